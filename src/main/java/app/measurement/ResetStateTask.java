/*
 * Runnable that restores the owner's current screen to its last named screen.
 */
package app.measurement;

public final class ResetStateTask implements Runnable {
    public final ScreenTracker owner;

    @Override
    public final void run() {
    	this.owner.currentScreen = this.owner.lastNamedScreen;
    }

    public ResetStateTask(ScreenTracker owner) {
        this.owner = owner;
    }
}
