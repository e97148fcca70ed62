/*
 * Growable file buffer over a RandomAccessFile. The constructor creates parent directories and
 * opens the file without sizing it, so writes past the end extend the file and length() reports
 * its current size. Unlike the preallocated variant, it has no upper bound and reads position
 * directly from the file pointer. An AtomicBoolean closes the file once, and later position, seek,
 * skip, read and write calls throw IOException.
 */
package com.bykv.vk.openvk.preload.geckox.buffer.impl;

import C.luJu_2;

import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.utils.CloseableUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

final class RandomFileBuffer implements Buffer2 {

    private RandomAccessFile randomAccessFile;
    private File file;
    private AtomicBoolean closed = new AtomicBoolean(false);

    public RandomFileBuffer(File file) throws IOException {
        this.file = file;
        // Missing parent directories are created and the mkdirs result is ignored, so a failure
        // shows up when the file is opened.
        file.getParentFile().mkdirs();
        try {
            randomAccessFile = new RandomAccessFile(file, luJu_2.xQ(""));
        } catch (Exception e) {
            // Releases any handle that was opened before the failure, then rethrows with the path
            // attached.
            CloseableUtils.close(randomAccessFile);
            throw new IOException(new StringBuilder(luJu_2.xQ("")).append(file.getAbsolutePath()).append(luJu_2.xQ("")).append(e.getMessage()).toString(), e);
        }
    }

    @Override
    public void ensureOpen() throws IOException {
        if (closed.get()) {
            throw new IOException(luJu_2.xQ(""));
        }
    }

    @Override
    public long length() throws IOException {
        // The size is read from the file on each call, so it grows as writes go past the previous
        // end.
        return randomAccessFile.length();
    }

    @Override
    public long position() throws IOException {
        if (closed.get()) {
            throw new IOException(luJu_2.xQ(""));
        }
        // No position is cached here; the RandomAccessFile pointer is the only record of it.
        return randomAccessFile.getFilePointer();
    }

    @Override
    public void close() {
        if (!closed.getAndSet(true)) {
            CloseableUtils.close(randomAccessFile);
        }
    }

    @Override
    public void seek(long pos) throws IOException {
        if (closed.get()) {
            throw new IOException(luJu_2.xQ(""));
        }
        // Only negative targets are clamped; seeking past the end is allowed, and a later write
        // there extends the file.
        if (pos < 0) {
            pos = 0;
        }
        randomAccessFile.seek(pos);
    }

    @Override
    public void write(int bt) throws IOException {
        write(new byte[]{(byte) bt});
    }

    @Override
    public void write(byte[] buffer) throws IOException {
        write(buffer, 0, buffer.length);
    }

    @Override
    public synchronized long skip(long offset) throws IOException {
        if (closed.get()) {
            throw new IOException(luJu_2.xQ(""));
        }
        // Offsets outside the int range fail the cast comparison and throw instead of being
        // silently truncated.
        int i = (int) offset;
        if (i != offset) {
            throw new IOException(luJu_2.xQ("") + offset);
        }
        // skipBytes stops at the end of the file, so the returned count can be less than offset.
        return randomAccessFile.skipBytes(i);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }

    @Override
    public int read(byte[] buffer, int offset, int len) throws IOException {
        if (closed.get()) {
            throw new IOException(luJu_2.xQ(""));
        }
        // Bad arguments, including a null array or a negative offset, return 0 instead of
        // throwing.
        if (buffer == null || len <= 0 || offset < 0 || offset >= buffer.length) {
            return 0;
        }
        if (offset + len > buffer.length) {
            len = buffer.length - offset;
        }
        synchronized (this) {
            // At the end of the file, the -1 from RandomAccessFile is passed straight through.
            return randomAccessFile.read(buffer, offset, len);
        }
    }

    @Override
    public int write(byte[] buffer, int offset, int len) throws IOException {
        if (closed.get()) {
            throw new IOException(luJu_2.xQ(""));
        }
        if (buffer == null || buffer.length == 0 || len <= 0 || offset < 0 || offset >= buffer.length) {
            return 0;
        }
        if (offset + len > buffer.length) {
            len = buffer.length - offset;
        }
        // The lock covers only the file write, which completes fully or throws, so len is returned
        // as the number of bytes written.
        synchronized (this) {
            randomAccessFile.write(buffer, offset, len);
        }

        return len;
    }

    @Override
    public int read() throws IOException {
        byte[] b = new byte[1];
        int read = read(b);
        // End of data and zero-length reads both become -1; the mask maps the signed byte to
        // 0–255.
        if (read <= 0) {
            return -1;
        }
        return b[0] & 0xFF;
    }

    @Override
    public File getFile() {
        return file;
    }
}
