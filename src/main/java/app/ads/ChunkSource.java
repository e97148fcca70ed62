/*
 * Supplies timed chunks of a source whose total duration is known.
 */
package app.ads;

public interface ChunkSource {
    long getDuration();

    Pair2 getChunk(long currentTimeMs);

    boolean hasNext();
}
