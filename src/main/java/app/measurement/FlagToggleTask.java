/*
 * Stores the enable value as the AppContext's flag. It logs at verbose level when the flag did not
 * change, logs a notice in the case below, and then always calls updateState.
 */
package app.measurement;

public final class FlagToggleTask implements Runnable {
    public final boolean enable;
    public final AppComponents components;

    public FlagToggleTask(AppComponents components, boolean enable) {
        this.components = components;
        this.enable = enable;
    }

    @Override
    public final void run() {
        boolean wasActive = this.components.appContext.isActive();
        boolean previousFlag = this.components.appContext.getStoredFlag();
        this.components.appContext.storedFlag = this.enable;
        if (previousFlag == this.enable) {
            this.components.appContext.getLogger().verboseLogger.log(HexCodec.decodeString(""), this.enable);
        }
        // Notices are logged when the write left the active state unchanged, or when the active
        // state now differs from the stored flag.
        if (this.components.appContext.isActive() == wasActive || this.components.appContext.isActive() != this.components.appContext.getStoredFlag()) {
            this.components.appContext.getLogger().noticeLogger
                    .log(HexCodec.decodeString(""), this.enable, wasActive);
        }
        this.components.updateState();
    }
}
