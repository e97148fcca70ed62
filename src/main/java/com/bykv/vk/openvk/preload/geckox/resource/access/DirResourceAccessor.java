/*
 * Serves resources as files under a root directory, found by joining a built prefix, a separator
 * and the requested name.
 */
package com.bykv.vk.openvk.preload.geckox.resource.access;

import textformat.MessageFormatter;

import app.measurement.StringDecoder;

import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DirResourceAccessor extends ResourceAccessor
{
    public DirResourceAccessor(File rootDir) {
        super(rootDir);
    }

    @Override
    public final InputStream openStream(File rootDir, String file) throws IOException {
        File subFile = new File(rootDir, MessageFormatter.build(new StringBuilder(StringDecoder.decodeString("")), File.separator, file));
        // refuse paths that leave the root directory
        if (!subFile.getCanonicalPath().startsWith(rootDir.getCanonicalPath())) {
            throw new IOException(StringDecoder.decodeString(""));
        }
        GeckoLogger.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), subFile.getAbsolutePath());
        return new FileInputStream(subFile.getCanonicalFile());
    }

    @Override
    public final boolean hasEntry(File rootDir, String file) throws IOException {
        // Only checks that the same joined path exists. It does not repeat the canonical-path
        // comparison.
        return new File(rootDir, MessageFormatter.build(new StringBuilder(StringDecoder.decodeString("")), File.separator, file)).exists();
    }
}
