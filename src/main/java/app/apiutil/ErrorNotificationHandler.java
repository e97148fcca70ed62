/*
 * Handler that rechecks Play services status when it receives message 1, and posts an error
 * notification only if the new status is one the user can resolve.
 * GoogleApiAvailabilityHelper.postErrorNotification schedules this message with a two-minute delay
 * when the status is 18. Any other message code returns after two StringTable lookups.
 */
package app.apiutil;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;

import app.handler.HandlerBase;
import app.measurement.StringTable;
import app.pending.PendingIntentFlags;

@SuppressLint("HandlerLeak")
public final class ErrorNotificationHandler extends HandlerBase {

    public final GoogleApiAvailabilityHelper apiAvailability;
    public final Context appContext;

    public ErrorNotificationHandler(GoogleApiAvailabilityHelper apiAvailabilityHelper, Context context) {

        // Uses the calling thread's looper when it has one and otherwise the main looper, so
        // construction from a thread without a looper does not throw.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.apiAvailability = apiAvailabilityHelper;
        // The application context outlives any Activity passed in, so the delayed message does not
        // keep an Activity reachable.
        this.appContext = context.getApplicationContext();

    }

    @Override
    public final void handleMessage(Message msg) {

        if (msg.what != 1) {

            StringTable.StringDecoder.decodeString("");
            StringTable.StringDecoder.decodeString("");
            return;

        }
        int status = this.apiAvailability.getPlayServicesStatus(this.appContext);
        GoogleApiAvailabilityHelper apiA =  this.apiAvailability;
        Objects.requireNonNull(apiA);
        int minVersionCode = PackageStateChecker.minVersionCode;
        // Only statuses 1, 2, 3 and 9 lead to a notification. For example, if the status is still
        // 18 after the delay, nothing is posted and no new delay is scheduled.
        boolean resolvable = status == 1 || status == 2 || status == 3 || status == 9;
        int i2 = 0;
        if (resolvable) {

            i2 = 1;

        }
        if (i2 != 0) {

            apiA = this.apiAvailability;
            Context appContext = this.appContext;
            Objects.requireNonNull(apiA);
            Intent intent = apiA.getErrorResolutionIntent(appContext, status, StringTable.StringDecoder.decodeString(""));
            GoogleApiAvailabilityHelper apiAv = this.apiAvailability;
            Context appCtx = this.appContext;
            PendingIntent p = null;
            // A null resolution intent still reaches postErrorNotification with a null
            // PendingIntent, which returns without notifying. The 0x8000000 flag is Android's
            // FLAG_UPDATE_CURRENT, so an existing matching PendingIntent receives the new intent's
            // extras.
            if (intent != null)
                p = PendingIntent.getActivity(appCtx, 0, intent, PendingIntentFlags.baseFlags | 0x8000000);
            apiAv.postErrorNotification(appCtx, status, p);

        }

    }

}
