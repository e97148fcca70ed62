/*
 * Reports whether the device has a connected active network once the task has started. A missing
 * connectivity service, a SecurityException while reading network info, or no active network all
 * produce false.
 */
package app.measurement;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityChecker extends StatefulTask {
    @Override
    public final void onStart() {
    }

    public ConnectivityChecker(AppMeasurement appMeasurement) {
        super(appMeasurement);
    }

    public final boolean isNetworkConnected() {
        checkStarted();
        ConnectivityManager connectivityManager = (ConnectivityManager) components.context.getSystemService(StringDecoder.decodeString(""));
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            try {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
                // Without permission to read the network state, report no connection.
            }
        }
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
