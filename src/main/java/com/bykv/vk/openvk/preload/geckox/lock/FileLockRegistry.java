/*
 * Keeps one file lock per path for this process, counting how many callers hold it so they can
 * share it. The first acquire of a path takes the lock with the process id, and the last release
 * unlocks it. removeAsync renames an unheld directory away and deletes it in the background. Every
 * method synchronizes on the shared map, so counts and locks change together.
 */
package com.bykv.vk.openvk.preload.geckox.lock;

import app.measurement.StringDecoder;

import android.os.Process;
import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.utils.ExecutorHolder;
import com.bykv.vk.openvk.preload.geckox.utils.FileLock;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class FileLockRegistry {
    /**
     * Maps a path to its lock and the number of acquires not yet released.
     */
    private static final Map<String, Pair<FileLock, AtomicLong>> locks = new HashMap<>(); // filePath, <fileLock, ownerNumber>

    public static void acquire(String filePath) throws Exception {
        synchronized (locks) {
            Pair<FileLock, AtomicLong> pair = locks.get(filePath);
            if (pair == null) {
                // Only the first acquirer takes the file lock. For example, two acquires and then
                // one release leave the count at 1 with the lock still held.
                FileLock fileLock = FileLock.lock(filePath, Process.myPid());
                pair = new Pair<>(fileLock, new AtomicLong(0));
                locks.put(filePath, pair);
            }
            pair.second.incrementAndGet();
        }
    }

    public static void release(String filePath) throws Exception {
        synchronized (locks) {
            Pair<FileLock, AtomicLong> pair = locks.get(filePath);
            if (pair == null) {
                throw new RuntimeException(StringDecoder.decodeString(""));
            }

            long count = pair.second.decrementAndGet();
            // At zero, the entry is removed, so the next acquire of that path locks afresh.
            if (count < 0) {
                throw new RuntimeException(StringDecoder.decodeString(""));
            } else if (count == 0) {
                pair.first.unlock();
                locks.remove(filePath);
            }
        }
    }

    public static void removeAsync(String dir) throws Exception {
        synchronized (locks) {
            FileLock fileExclusiveLock = FileLock.tryLock(dir);
            // A null result means the exclusive lock was not obtained, so nothing is touched.
            if (fileExclusiveLock == null) {
                return;
            }

            Pair<FileLock, AtomicLong> pair = locks.get(dir);
            if(pair == null || pair.second.get()==0) {

                // rename the directory, then delete it in the background
                File src = new File(dir).getParentFile();
                File target = new File(src.getAbsolutePath() + StringDecoder.decodeString(""));
                // The lock is released only after a successful rename. The recursive delete runs
                // on the executor, outside the map's monitor.
                if (src.renameTo(target)) {
                    fileExclusiveLock.unlock(); // unlock origin directory lock

                    fileExclusiveLock.close();

                    final File barrel = target;
                    ExecutorHolder.get().execute(new Runnable() {
                        @Override
                        public final void run() {
                            FileUtils2.delete(barrel);
                        }
                    });
                }
            }else {
                // A holder in this process still counts on dir, so the directory stays and is
                // locked again with this process id.
                fileExclusiveLock.unlock(); // unlock origin directory lock
                // lock it
                FileLock.lock(dir, Process.myPid());
            }
        }
    }
}
