/*
 * Accessor chosen when a version directory holds an index file instead of the marker subdirectory.
 * hasEntry always returns false, and openStream logs the canonical name and then returns null.
 */
package com.bykv.vk.openvk.preload.geckox.resource.access;

import app.measurement.StringDecoder;

import com.bykv.vk.openvk.preload.geckox.logging.GeckoLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class FileResourceAccessor extends ResourceAccessor
{
    public FileResourceAccessor(File rootDir) {
        super(rootDir);
    }

    @Override
    public final boolean hasEntry(File rootDir, String file) throws IOException {
        String canonicalPath = new File(file).getCanonicalPath();
        return false;
    }

    @Override
    public final InputStream openStream(File rootDir, String file) throws IOException {
        // getCanonicalPath may throw IOException, which reaches the caller before anything is
        // logged.
        String canonicalPath = new File(file).getCanonicalPath();
        GeckoLogger.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""), canonicalPath);
        return null;
    }
}
