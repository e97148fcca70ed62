/*
 * Reads the movie duration from MP4 bytes in a ByteBuffer and caches it in durationMillis. The
 * top-level boxes are walked to the first ContainerBox2, and the first MvhdBox inside it supplies
 * the duration and timescale.
 */
package app.ads;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.List;

public final class Mp4Duration {
    public long durationMillis;

    // Returns the movie duration in milliseconds, or 0 if it cannot be read.
    public long readDuration(ByteBuffer source) {
        if (durationMillis > 0) {
            return durationMillis;
        }
        try {
            ByteBuffer copy = source.duplicate();
            ((Buffer) copy).flip();
            Mp4BoxReader reader = new Mp4BoxReader(copy);
            Iterator iterator = new BoxIterable(reader, BoxFilters.ALL_BOXES).getBoxes().iterator();
            MvhdBox mvhd;
            ContainerBox box;
            while (true) {
                boolean next = iterator.hasNext();
                mvhd = null;
                if (!next) {
                    box = null;
                    break;
                }
                Box value = (Box) iterator.next();
                if (value instanceof ContainerBox2) {
                    box = (ContainerBox2) value;
                    break;
                }
            }
            for (Box value : (List<Box>) box.getBoxes()) {
                if (value instanceof MvhdBox) {
                    mvhd = (MvhdBox) value;
                    break;
                }
            }
            // Example: 1800 units at timescale 600 give 1800*1000/600 = 3000 ms. A missing box or
            // a zero timescale throws, and the catch returns 0, which is not cached, so the next
            // call parses again.
            return durationMillis = mvhd.duration *  1000L / mvhd.timescale;
        } catch (RuntimeException | IOException ignored) {
            return 0;
        }
    }
}
