/*
 * Finds the newest version directory of one channel under a root path, caches it, and opens a
 * ResourceAccessor for it. The lookup runs while holding a lock handle inside the channel folder.
 * It then registers a counted hold on the chosen version through FileLockRegistry, so removeAsync
 * leaves that directory in place. openAccessor picks an accessor by which marker entry exists.
 */
package com.bykv.vk.openvk.preload.geckox.resource;

import app.measurement.StringDecoder;

import com.bykv.vk.openvk.preload.geckox.lock.FileLockRegistry;
import com.bykv.vk.openvk.preload.geckox.lock.LockHandle;
import com.bykv.vk.openvk.preload.geckox.resource.access.DirResourceAccessor;
import com.bykv.vk.openvk.preload.geckox.resource.access.FileResourceAccessor;
import com.bykv.vk.openvk.preload.geckox.resource.access.ResourceAccessor;
import com.bykv.vk.openvk.preload.geckox.utils.FileVersionUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VersionedDir
{
    public String rootPath;
    public volatile File cacheDir;
    /**
     * Null until the first lookup, then either the found version or -1. Once it is -1, later
     * lookups return null without reading the disk.
     */
    public volatile Long version;
    public AtomicBoolean initialized = new AtomicBoolean(false);
    private volatile ResourceAccessor accessor;
    public String channel;

    /**
     * Drops the prefix plus one separator character. For example, prefix "a/b" and path "a/b/c.js"
     * give "c.js".
     */
    public static String stripPrefix(String prefix, String path) {
        return path.substring(prefix.length() + 1);
    }

    public VersionedDir(String rootPath, String channel) {
        this.rootPath = rootPath;
        this.channel = channel;
    }

    private synchronized File resolveVersionDir(String folder) throws Exception {
        if (this.cacheDir != null) {
            return this.cacheDir;
        }

        if (this.version != null && this.version == -1L) { // no version was found before
            return null;
        } else {
            // hold the lock while the version is resolved
            LockHandle noteLock = LockHandle.acquire(this.rootPath + File.separator + folder + File.separator + StringDecoder.decodeString(""));
            try {
                if (this.version == null) {
                    this.version = FileVersionUtils.findLatestVersion(new File(this.rootPath, folder));
                }
                if (this.version == null) {
                    this.version = -1L; // no version found
                    return null;
                }

                File versionedFolder = new File(this.rootPath, File.separator + folder + File.separator + this.version + File.separator + StringDecoder.decodeString(""));
                this.cacheDir = versionedFolder.getParentFile();
                // The registry key is the entry inside the version folder, so removeAsync on that
                // key sees it as held.
                FileLockRegistry.acquire(versionedFolder.getAbsolutePath());
                return this.cacheDir;
            } finally {
                // Released in finally, so a failing lookup or registry call still frees the note
                // lock.
                noteLock.release();
            }
        }
    }

    public final synchronized ResourceAccessor openAccessor(String folder) throws Exception {
        if (accessor != null) {
            return accessor;
        }

        ResourceAccessor accessor;
        File cacheDir = this.resolveVersionDir(folder);
        if (cacheDir == null) {
            throw new FileNotFoundException(StringDecoder.decodeString("") + folder);
        }

        File indexFile = new File(cacheDir, StringDecoder.decodeString(""));
        File versionDir = new File(cacheDir, StringDecoder.decodeString(""));
        // The directory marker wins when both markers exist. With neither, opening fails with the
        // directory's path.
        if (versionDir.exists() && versionDir.isDirectory()) {
            accessor = new DirResourceAccessor(cacheDir);
        } else if (indexFile.exists() && indexFile.isFile()) {
            accessor = new FileResourceAccessor(cacheDir);
        } else {
            throw new RuntimeException(StringDecoder.decodeString("") + cacheDir.getAbsolutePath());
        }

        this.accessor = accessor;
        return accessor;
    }

    public final int getLatestVersion(String folder){
        int version = 0;
        try {
            File cacheDir = resolveVersionDir(folder);
            File dirVersion = new File(cacheDir, StringDecoder.decodeString(""));
            if(dirVersion.exists() && dirVersion.isDirectory()){
                // The result is the entry count minus one, so three entries give 2. No entries, a
                // missing directory or any exception give 0.
                int len = dirVersion.listFiles().length;
                if(len > 0){
                    version = len - 1;
                }
            }
        } catch (Exception exception){
            exception.printStackTrace();
        }
        return version;
    }
}
