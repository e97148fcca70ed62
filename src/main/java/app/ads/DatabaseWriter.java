/*
 * Serves one of two roles, chosen by the constructor used. As a ThrowingFunction it writes a
 * serialized window record into a SQLite database for a session task. As a TrackOutputProvider it
 * forwards every call to a wrapped provider. The shared target field holds whichever object the
 * constructor received, so calling a method of the other role throws ClassCastException.
 */
package app.ads;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseWriter implements TrackOutputProvider, ThrowingFunction {
    public final Object target;
    public final long windowMicros;

    public DatabaseWriter(SessionTask sessionTask, long windowMicros) {
        this.target = sessionTask;
        this.windowMicros = windowMicros;
    }

    @Override
    public final Object apply(Object obj) {
        SessionTask sessionTask = (SessionTask) this.target;
        long windowMicros = this.windowMicros;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // Once the session task reports complete, nothing is written, and the call still returns
        // null.
        if (!sessionTask.isComplete()) {
            MessageBuilder2 newBuilder = ProtoConfig3.newBuilder();
            newBuilder.clear();
            // The freshly cleared message carries only the window value, so the stored bytes
            // depend on windowMicros alone.
            ProtoConfig3.setWindowMicros((ProtoConfig3) newBuilder.message, windowMicros);
            byte[] byteArray = ((ProtoConfig3) newBuilder.build()).toByteArray();
            MiscUtils.updateSchema(database, false, false);
            MiscUtils.upsertBlob(database, windowMicros, byteArray);
        }
        return null;
    }

    public DatabaseWriter(long windowMicros, TrackOutputProvider trackOutputProvider) {
        this.windowMicros = windowMicros;
        this.target = trackOutputProvider;
    }

    /**
     * Wraps the chunk source in an Adapter2 that also holds this object, then subscribes that
     * adapter on the wrapped provider.
     */
    @Override
    public final void subscribe(ChunkSource chunkSource) {
        ((TrackOutputProvider) this.target).subscribe(new Adapter2(this, chunkSource));
    }

    @Override
    public final TrackOutput requestRange(int start, int end) {
        return ((TrackOutputProvider) this.target).requestRange(start, end);
    }

    @Override
    public final void close() {
        ((TrackOutputProvider) this.target).close();
    }
}
