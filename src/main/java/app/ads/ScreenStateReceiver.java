/*
 * BroadcastReceiver that registers itself for two actions on construction and tracks them in
 * screenOn: one action sets it true, another false, and any other leaves it as is. It is true
 * before any broadcast arrives.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

public final class ScreenStateReceiver extends BroadcastReceiver {
    public boolean screenOn = true;

    public ScreenStateReceiver(@NonNull Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Strings.Strings.decode(""));
        intentFilter.addAction(Strings.Strings.decode(""));
        context.registerReceiver(this, intentFilter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Strings.Strings.decode("").equals(intent.getAction())) {
            this.screenOn = true;
        } else if (Strings.Strings.decode("").equals(intent.getAction())) {
            this.screenOn = false;
        }
    }
}
