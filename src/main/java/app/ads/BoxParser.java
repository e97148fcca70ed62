/*
 * Reads one box header from a ByteBufferDataSource, works out how many payload bytes follow, and
 * hands reading of the payload to a box made by the subclass through createBox. The header is a
 * 4-byte unsigned size and a 4-byte type, staged in a buffer reached through buffer.get(). A size
 * of 1 means a 64-bit size follows, and 0 means the box runs to the end of the data. Sizes 2 to 7
 * are logged as SEVERE and give null.
 */
package app.ads;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class BoxParser implements BoxReader {
    public static final Logger logger = Logger.getLogger(BoxParser.class.getName());
    public final ThreadLocals.ThreadLocalSecureState buffer = new ThreadLocals.ThreadLocalSecureState();

    public final BufferWriter readBox(ByteBufferDataSource dataSource, BoxContainer containerBox) throws IOException {
        long startPos = dataSource.position2();
        ((Buffer) this.buffer.get()).rewind().limit(8);
        while (true) {
            // The loop ends when a read call returns 8. At end of data, the position is restored
            // before EOFException is thrown, so the caller can retry or stop with the source where
            // it was.
            int read = dataSource.read((ByteBuffer) this.buffer.get());
            if (read == 8) {
                break;
            }
            if (read < 0) {
                dataSource.seek(startPos);
                throw new EOFException();
            }
        }
        ((Buffer) this.buffer.get()).rewind();
        long rawSize = AdsUtils2.readUnsignedInt((ByteBuffer) this.buffer.get());
        // Valid sizes are 0, 1, or at least 8. Example: rawSize 5 is smaller than its own 8-byte
        // header, so it reaches the SEVERE log below and null.
        if (rawSize >= 8 || rawSize <= 1) {
            ByteBuffer header = (ByteBuffer) this.buffer.get();
            byte[] typeBytes = new byte[4];
            header.get(typeBytes);
            String type;
            try {
                type = new String(typeBytes, Res.Strings.get(""));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            long size;
            if (rawSize == 1) {
                // a 64-bit size follows the 8-byte header
                ((Buffer) this.buffer.get()).limit(16);
                dataSource.read((ByteBuffer) this.buffer.get());
                ((Buffer) this.buffer.get()).position(8);
                // The 64-bit size counts the whole 16-byte header, so 16 is taken off. A stored
                // size of 100 leaves 84 payload bytes.
                size = AdsUtils2.readUnsignedInt64((ByteBuffer) this.buffer.get()) + (-16);
            } else if (rawSize == 0) {
                // the box runs to the end of the data
                size = dataSource.data.limit() - dataSource.position2();
            } else {
                // The 32-bit size includes the 8 header bytes. rawSize 24 leaves 16 payload bytes.
                size = rawSize + (-8);
            }
            // For one type name, 16 more header bytes are read by raising the buffer limit past
            // the current header, and the payload size drops by 16 to match.
            if (Res.Strings.get("").equals(type)) {
                ((Buffer) this.buffer.get()).limit(((ByteBuffer) this.buffer.get()).limit() + 16);
                dataSource.read((ByteBuffer) this.buffer.get());
                byte[] bytes = new byte[16];
                for (int i = ((ByteBuffer) this.buffer.get()).position() - 16; i < ((ByteBuffer) this.buffer.get()).position(); i++) {
                    bytes[i - (((ByteBuffer) this.buffer.get()).position() - 16)] = ((ByteBuffer) this.buffer.get()).get(i);
                }
                size += -16;
            }
            if (containerBox instanceof BufferWriter) {
                ((BufferWriter) containerBox).name();
            }
            BufferWriter box = createBox(type);
            box.close();
            ((Buffer) this.buffer.get()).rewind();
            box.writeBuffer(dataSource, (ByteBuffer) this.buffer.get(), size, this);
            return box;
        }
        Logger log = logger;
        Level level = Level.SEVERE;
        // The message carries the rejected rawSize, so a bad header can be traced from the log.
        String message = FormatHelper.IntAppender.build("", new StringBuilder(80), rawSize, "");
        log.logp(level, Res.Strings.get(""), Res.Strings.get(""), message);
        return null;
    }

    public abstract BufferWriter createBox(String str);
}
