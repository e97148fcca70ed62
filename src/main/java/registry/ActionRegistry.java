package registry;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;

import phone.PhoneStateKt;

/** Page and device checks the pages share. */
public final class ActionRegistry {
    private ActionRegistry() {
    }

    // The page base draws pages under the status bar; a page registered here keeps its content below it.
    public static void register(Activity activity) {
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(true);
            content.requestApplyInsets();
        }
    }

    // Pop-ups and monitor notifications keep back while the phone rings or a call is going on
    public static boolean isBlocked(Context context) {
        return PhoneStateKt.isRinging(context);
    }

    // The same check under the names that the monitors' pages and receivers call it by
    public static boolean isRestricted(Context context) {
        return isBlocked(context);
    }

    public static boolean isSuppressed(Context context) {
        return isBlocked(context);
    }

    public static boolean shouldBlockChargePush(Context context) {
        return isBlocked(context);
    }

    public static boolean shouldBlockLowBatteryNotice(Context context) {
        return isBlocked(context);
    }

    public static boolean isWifiAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }
}
