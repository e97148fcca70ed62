/*
 * Output sink that passes each frame through an optional delegate and stores the result in its own
 * BufferWriter2. When a delegate is set, the writer receives the delegate's zzc result instead of
 * the input frame. zzc likewise reports the delegate's settings when there is one, and otherwise
 * the writer's playbackSettings.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class BufferedOutput implements OutputSink {

    public final CallbackMarker config;
    public final BufferWriter2 writer;
    public boolean isInitial;
    public boolean isClosed;
    @Nullable
    public OutputSink delegate;
    @Nullable
    public StreamCallback callback;

    /**
     * The writer is created here from the factory and belongs to this object; isInitial starts as
     * true.
     */
    public BufferedOutput(CallbackMarker config, PacketFactory factory) {
        this.config = config;
        this.writer = new BufferWriter2(factory);
        this.isInitial = true;
    }

    @Override
    public final void write(PlaybackSettings frame) {
        OutputSink current = delegate;
        if (current != null) {
            current.write(frame);
            frame = delegate.zzc();
        }
        writer.write(frame);
    }

    @Override
    public final long zza() {
        throw null;
    }

    @Override
    public final PlaybackSettings zzc() {
        PlaybackSettings result;
        OutputSink current = delegate;
        if (current != null) {
            PlaybackSettings last = current.zzc();
            result = last;
        } else {
            result = writer.playbackSettings;
        }
        return result;
    }
}
