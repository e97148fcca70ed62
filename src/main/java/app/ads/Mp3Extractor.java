/*
 * Extractor that recognises a stream by scanning for chained frame headers, then streams raw bytes
 * to a FrameReader. sniff passes any leading tags, then searches up to 8192 bytes for a run of
 * frames that follow one another. init wires the FrameReader to the output, and read feeds it
 * 2048-byte chunks. seek resets it so the next read restarts it at the new timestamp.
 */
package app.ads;

import java.io.IOException;

public final class Mp3Extractor implements Extractor {

    public final BitReader headerParser; // 帧头解析器
    public final ByteArrayReader headerBuffer; // 帧头缓冲区
    public final ByteArrayReader readBuffer; // 读取缓冲区

    public final FrameReader frameBuffer;

    public boolean sentSeekMap; // 标记是否已发送SeekMap
    public TrackOutputProvider output; // 轨道输出提供者
    /**
     * Stays -1 until sniff records the first byte after the tags, and is set only once.
     */
    public long firstSyncPosition; // 第一个同步位置
    public long timestampUs;
    public boolean seenFirstFrame; // 标记是否已经读取到第一个帧

    public Mp3Extractor() {
        this.frameBuffer = new FrameReader(true, null);
        this.readBuffer = new ByteArrayReader(2048);
        this.firstSyncPosition = -1;
        this.headerBuffer = new ByteArrayReader(10);
        // Shares headerBuffer.data, so bytes loaded into headerBuffer are readable bit by bit here
        // without copying.
        this.headerParser = new BitReader(headerBuffer.data, headerBuffer.data.length);
    }

    @Override
    public final void init(TrackOutputProvider output) {
        this.output = output;
        // frameBuffer registers its track through output; endTracks then declares that no more
        // tracks follow.
        frameBuffer.init(output, new SequenceCounter(Integer.MIN_VALUE, 0, 1));
        output.endTracks();
    }

    @Override
    public final boolean sniff(StreamInput input) throws IOException {
        int headerEndPosition = 0;
        for (; ; ) {
            byte[] data = this.headerBuffer.data;
            AdInputStream ad = (AdInputStream) input;
            ad.readFullyOptional(data, 0, 10, false);
            // Each pass reads a 10-byte tag-header candidate at the current position.
            this.headerBuffer.setPosition(0);
            if (this.headerBuffer.readUnsignedInt24BE() != 4801587) { // 匹配文件开头的'ID3'标签
                AdInputStream ad2 = (AdInputStream) input;
                // Peeking restarts at 0 and skips just past all tags, so scanning begins at the
                // first byte after them.
                ad2.peekPosition = 0;
                ad.skipFully(headerEndPosition, false); // 跳转到headerEndPosition指定的位置
                if (this.firstSyncPosition == -1) {
                    this.firstSyncPosition = headerEndPosition;
                }
                int searchIngStart = headerEndPosition;
                int validFramesCount = 0;
                int totalBytesSearched = 0;
                do {
                    ad.readFullyOptional(this.headerBuffer.data, 0, 2, false);
                    this.headerBuffer.setPosition(0);
                    // 如果没有匹配到帧同步标记，则从下一个字节重新搜索
                    if ((((this.headerBuffer.readUnsignedShort() & 65526) == 65520 ? 1 : 0) == 0)) {
                        searchIngStart++;
                        ad2.peekPosition = 0;
                        ad.skipFully(searchIngStart, false);
                    } else {
                        // A header counts only when it follows the previous frame. Success needs
                        // the 4th consecutive header and over 188 bytes of earlier frames; with
                        // 200-byte frames, for example, the total is 600 at the 4th header.
                        if ((validFramesCount = validFramesCount + 1) >= 4 && totalBytesSearched > 188) {
                            return true;
                        }
                        ad.readFullyOptional(this.headerBuffer.data, 0, 4, false); // 读取4个字节帧头
                        // The frame size is 13 bits starting at bit 14 of the four bytes just
                        // read.
                        this.headerParser.setPosition(14);
                        int frameSize = this.headerParser.readBits(13);
                        if (frameSize > 6) {
                            // Six bytes of this frame were already read, so only the rest is
                            // skipped; continue jumps to the loop test and bypasses the counter
                            // reset.
                            ad.skipFully(frameSize - 6, false);
                            totalBytesSearched += frameSize;
                            continue;
                        }
                        // A size of 6 or less is treated as a false match, so the search restarts
                        // one byte later.
                        searchIngStart++;
                        ad2.peekPosition = 0; // 重置
                        ad.skipFully(searchIngStart, false);
                    }
                    // Reached only after a mismatch, so the chain count restarts from zero.
                    validFramesCount = 0;
                    totalBytesSearched = 0;
                } while (searchIngStart - headerEndPosition < 8192); // 只搜索8192个字节
                // 搜索8192个字节后仍没有找到有效帧，返回false
                return false;
            }
            // Tag case: the rest of the fixed fields are skipped to reach the size, and
            // headerEndPosition adds the size plus the 10 header bytes. Example: a size of 1000
            // moves it from 0 to 1010, and the loop then checks for another tag.
            this.headerBuffer.skipBytes(3);
            int tagSize = this.headerBuffer.readSynchsafeInt();
            headerEndPosition += tagSize + 10;
            ad.skipFully(tagSize, false);
        }
    }

    @Override
    public final int read(StreamInput input, PositionHolder seekPosition) throws IOException {
        // init must be called first.
        Assertions.checkNotNull(this.output);
        // 读取数据到缓冲区
        int bytesRead = input.read(this.readBuffer.data, 0, 2048);
        // The seek map is sent once, before the end check, so even an empty stream gets one.
        if (!sentSeekMap) {
            output.setSeekMap(new SimpleSeekMap(-9223372036854775807L, 0L));
            sentSeekMap = true;
        }
        // 如果已经读取到流的末尾，则返回-1
        if (bytesRead == -1) {
            return -1;
        }
        // The limit marks how many bytes of the chunk are valid for consume.
        readBuffer.setPosition(0);
        readBuffer.setLimit(bytesRead);
        if (!seenFirstFrame) {
            // Started once per seek, with the timestamp that seek stored.
            frameBuffer.startStream(timestampUs, 4);
            seenFirstFrame = true;
        }
        // Pass data to the sample reader.
        frameBuffer.consume(this.readBuffer);
        // 0 asks the caller to call read again; the -1 above signals end of input.
        return 0;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Clearing the flag makes the next read call startStream with timeUs.
        seenFirstFrame = false;
        frameBuffer.reset();
        timestampUs = timeUs;
    }

}
