/*
 * Box whose content parsing skips every remaining byte by moving the buffer position to position
 * plus remaining, which is the limit: position 8 with 24 remaining moves to 32.
 */
package app.ads;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class TrailingBox extends BoxBase {
    public TrailingBox(String str) {
        super(str);
    }

    @Override
    public final void parseContent(ByteBuffer byteBuffer) {
        int position = byteBuffer.position();
        ((Buffer) byteBuffer).position(byteBuffer.remaining() + position);
    }
}
