/*
 * Supplies signal type 14 by passing a SwitchTaskCallable built from this reader to the background
 * executor. readBatteryStatus builds a BatteryStatus from the extras of a sticky broadcast, as a
 * ratio and a charging flag.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.android.gms.ads.internal.client.zzba;

public final class BatteryStatusReader implements SignalProvider {

    public final ListeningExecutorService backgroundExecutor;
    public final Context context;


    @Override // app.ads.SignalProvider
    public final int getSignalType() {
        return 14;
    }

    @Override // app.ads.SignalProvider
    @SuppressLint({"UnprotectedReceiver"})
    public final ExecutableFuture getSignal() {
        return this.backgroundExecutor.submitListenableCallable(new SwitchTaskCallable(this, 0));
    }

    public BatteryStatusReader(ListeningExecutorService backgroundExecutor, Context context) {
        this.backgroundExecutor = backgroundExecutor;
        this.context = context;
    }

    public final BatteryStatus readBatteryStatus() throws Exception {
        Intent registerReceiver;
        boolean charging;
        IntentFilter intentFilter = new IntentFilter(Strings.decodeString(""));
        // The three-argument registerReceiver with a flags value exists only from API 33, so the
        // SDK check keeps older devices on the two-argument form. The settings flag can also turn
        // the flagged path off.
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.BATTERY_FLAG)).booleanValue() && Build.VERSION.SDK_INT >= 33) {
            // Passing a null receiver registers nothing and only returns the current sticky intent
            // matching the filter, or null if there is none.
            registerReceiver = this.context.registerReceiver(null, intentFilter, 4);
        } else {
            registerReceiver = this.context.registerReceiver(null, intentFilter);
        }
        // Stays -1.0 when no sticky intent is returned.
        double ratio = -1.0d;
        if (registerReceiver != null) {
            int status = registerReceiver.getIntExtra(Strings.decodeString(""),  -1);
            double value = registerReceiver.getIntExtra(Strings.decodeString(""),  -1);
            double maximum = registerReceiver.getIntExtra(Strings.decodeString(""),  -1);
            // A status of 2 or 5 counts as charging. Any other value, including the -1 default for
            // a missing extra, does not.
            if (status != 2) {
                charging = status == 5;
            } else {
                charging = true;
            }
            // Both operands are doubles, so nothing is truncated: a value of 45 with a maximum of
            // 100 gives 0.45.
            ratio = value / maximum;
        } else {
            charging = false;
        }
        return new BatteryStatus(ratio, charging);
    }
}
