/*
 * Contract for a dispatcher that is bound to a loader and counter, executes byte readers,
 * schedules delayed work, and is started and stopped.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzbu;

public interface Dispatcher {
    void bind(Loader loader, SequenceCounter sequenceCounter);

    void execute(ByteArrayReader byteArrayReader) throws zzbu;

    void scheduleDelayed(long j, int i);

    void start();

    void stop();
}
