/*
 * DelayedTask for an UploadService. Its run only writes one warning-level log message, and the
 * host goes to the DelayedTask constructor.
 */
package app.measurement;

public final class SessionEndTask extends DelayedTask {
    public final UploadService service;

    public SessionEndTask(UploadService service, TaskHost host) {
        super(host);
        this.service = service;
    }

    @Override
    public final void run() {
        this.service.appContext.getLogger().warningLogger.log(HexCodec.decodeString(""));
    }
}
