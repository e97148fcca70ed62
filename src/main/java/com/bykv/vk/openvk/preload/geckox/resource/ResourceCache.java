/*
 * Holds the root directory of one named cache and creates one VersionedDir per channel under it on
 * first lookup. The root is cacheName under baseDir, or a path built under the app's files
 * directory when baseDir is null. getVersions reports each known channel's resolved version.
 */
package com.bykv.vk.openvk.preload.geckox.resource;

import textformat.MessageFormatter;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ResourceCache
{
    /**
     * Channel to its VersionedDir. Every read and write synchronizes on this map.
     */
    public final Map<String, VersionedDir> folders;
    public String rootDir;
    private String cacheName;
    public AtomicBoolean released;



    public ResourceCache(Context context, String cacheName, File baseDir) {
        this.folders = new HashMap<>();
        this.released = new AtomicBoolean(false);

        // A null or empty cache name is rejected before any path is built.
        if (TextUtils.isEmpty(cacheName)) {
            throw new RuntimeException(StringDecoder.decodeString(""));
        }
        this.cacheName = cacheName;
        if (baseDir == null) {
            this.rootDir = new File(context.getFilesDir(), MessageFormatter.build(new StringBuilder(StringDecoder.decodeString("")), File.separator, cacheName)).getAbsolutePath();
        } else {
            this.rootDir = new File(baseDir, cacheName).getAbsolutePath();
        }
    }

    public final VersionedDir getFolder(String filePath) {
        // The channel is the text before the first match. A path without a match throws a
        // RuntimeException that includes the path.
        int index = filePath.indexOf(StringDecoder.decodeString(""));
        if(index == -1){
            throw new RuntimeException(StringDecoder.decodeString("")+ filePath);
        }
        String channel = filePath.substring(0, index);
        synchronized (this.folders) {
            VersionedDir versionedDir = this.folders.get(channel);
            if (versionedDir == null) {
                versionedDir = new VersionedDir(this.rootDir, channel);
                this.folders.put(channel, versionedDir);
            }
            return versionedDir;
        }
    }

    public final Map<String, Long> getVersions() {
        Map<String, Long> versions = new HashMap<>();
        synchronized (this.folders) {
            Collection<VersionedDir> versionedDirs = this.folders.values();
            if (versionedDirs == null) {
                return versions;
            }
            for ( VersionedDir versionedDir : versionedDirs){
                // The version may be null for a channel that has never been resolved, or -1 when
                // no version was found.
                versions.put(versionedDir.channel, versionedDir.version);
            }
            return versions;
        }
    }
}
