/*
 * Chooses and builds a file-backed Buffer2 for a target file, then logs the class that was built.
 * create delegates to createBuffer, which picks the implementation from preAllocLength. If
 * construction fails, createBuffer wraps the error with the file's absolute path and the cause's
 * message.
 */
package com.bykv.vk.openvk.preload.geckox.buffer.impl;

import C.luJu_2;

import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;

import java.io.File;
import java.io.IOException;

public final class BufferFactory {

    public static Buffer2 create(File file, long preAllocLength) throws IOException {
        Buffer2 buffer2 = createBuffer(file, preAllocLength);
        // The log line runs only after construction succeeded, and it records which of the two
        // implementations was chosen.
        GeckoLogger.log(luJu_2.xQ(""), new StringBuilder(luJu_2.xQ("")).append(buffer2.getClass()).toString());
        return buffer2;
    }

    // A non-positive length gives a growable file buffer, otherwise the file is preallocated to that length.
    private static Buffer2 createBuffer(File file, long preAllocLength) throws IOException {
        if (preAllocLength <= 0) {
            try {
                return new RandomFileBuffer(file);
            } catch (Exception e) {
                // The growable path reports failure as a checked IOException, keeping the original
                // exception as the cause.
                throw new IOException(new StringBuilder(luJu_2.xQ("")).append(file.getAbsolutePath()).append(luJu_2.xQ("")).append(e.getMessage()).toString(), e);
            }
        } else {
            try {
                return new PreallocatedFileBuffer(preAllocLength, file);
            } catch (Exception e) {
                // The preallocated path rethrows as an unchecked RuntimeException, so a caller
                // that catches only IOException from create will not catch a failed preallocation.
                throw new RuntimeException(new StringBuilder(luJu_2.xQ("")).append(file.getAbsolutePath()).append(luJu_2.xQ("")).append(e.getMessage()).toString(), e);
            }
        }
    }
}
