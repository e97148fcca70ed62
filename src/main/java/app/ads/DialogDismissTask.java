/*
 * When the timer fires, the task dismisses the dialog, cancels its timer, and then notifies the
 * listener if one was given.
 */
package app.ads;

import android.app.AlertDialog;

import com.google.android.gms.ads.internal.overlay.zzl;

import java.util.Timer;
import java.util.TimerTask;

public final class DialogDismissTask extends TimerTask {
    public final AlertDialog dialog;
    public final Timer timer;
    public final zzl listener;

    public DialogDismissTask(AlertDialog dialog, Timer timer, zzl listener) {
        this.dialog = dialog;
        this.timer = timer;
        this.listener = listener;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        // Cancelling the Timer discards every task scheduled on it, not only this one, so it will
        // not run again.
        timer.cancel();
        zzl listener = this.listener;
        if (listener != null) {
            listener.zzb();
        }
    }
}
