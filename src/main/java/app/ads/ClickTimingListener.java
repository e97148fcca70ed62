/*
 * Times clicks on one watched view. When that view is clicked and both a click name and a start
 * time are set, it posts the name and the elapsed milliseconds through the AdRequestManager, then
 * detaches itself from the view.
 */
package app.ads;

import android.view.View;

import androidx.annotation.Nullable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ClickTimingListener implements View.OnClickListener {
    public final AdRequestManager requestManager;
    public final ContextHolder.AdsIdentity clock;
    @Nullable
    public MessageListener clickInfo;
    @Nullable
    public WeakReference viewRef;
    @Nullable
    public String clickName;
    @Nullable
    public ClickConfig clickConfig;
    @Nullable
    public Long clickTimeMillis;

    public ClickTimingListener(AdRequestManager requestManager, ContextHolder.AdsIdentity clock) {
        this.requestManager = requestManager;
        this.clock = clock;
    }

    public final void reset() {
        this.clickName = null;
        this.clickTimeMillis = null;

        // If the view has already been collected, viewRef stays set, but onClick still ignores
        // every view because get returns null.
        if (this.viewRef == null) {
            return;
        }

        View view = (View) this.viewRef.get();
        if (view == null) {
            return;
        }

        view.setClickable(false);
        view.setOnClickListener(null);
        this.viewRef = null;
    }

    @Override
    public final void onClick(View view) {
        if (this.viewRef == null) {
            return;
        }

        if (this.viewRef.get() != view) {
            return; // if view reference is cleared th eview equality will also return false
        }

        // Example: clickTimeMillis 1000 and clock.now() 1750 post the string 750.
        if (this.clickName != null && this.clickTimeMillis != null) {
            HashMap adParams = new HashMap();
            String clickName = this.clickName;
            adParams.put(Strings.decodeString(""), clickName);
            long timeInMillis = this.clock.now();
            long timeDifferenceMillis = timeInMillis - this.clickTimeMillis;
            long lb = timeDifferenceMillis;
            adParams.put(Strings.decodeString(""), String.valueOf(lb));
            adParams.put(Strings.decodeString(""), Strings.decodeString(""));
            Strings.decodeString("");
            this.requestManager.postParams(adParams);
        }

        // Reset runs on every matching click, even when nothing was posted, so each watched view
        // yields at most one report.
        this.reset();
    }
}
