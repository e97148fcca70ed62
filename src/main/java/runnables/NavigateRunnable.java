package runnables;

import com.cyrito.ui.home.main.batteryinfo.StartBatteryResultPage;

/** The battery result page's step once its ad has shown (kind 2): hides the scan animation. */
public final class NavigateRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public NavigateRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((StartBatteryResultPage) this.target).hideAnimation();
    }
}
