/*
 * Tracks the files in one directory in access order and trims them when their total size passes
 * maxSize, which defaults to 104857600 bytes (100 MiB). Construction checks the directory, then
 * scans its existing files on a background thread, oldest modification time first. Each new key
 * from obtainFile, and each setMaxSize call, re-arms a 10-second delayed cleanup on the main
 * looper; the cleanup itself hands the trim to a background pool. Trimming skips keys held through
 * retainKey. Victims are renamed under the write lock and deleted later on a background thread,
 * and listeners are told about added and evicted keys.
 */
package com.bykv.vk.openvk.component.video.cache.disk;

import strings.Strings;

import util.text.TextAppendUtil;

import com.bykv.vk.openvk.component.video.cache3.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.cache3.VideoPreloadManager;
import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.executor.ThreadPools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LruDiskCache extends CacheDirectoryListener {
   /**
    * accessOrder is true, so get() moves a key to the end and even reads change the map. That is
    * why lookups take the write lock. Iteration therefore starts at the least recently used key.
    */
   private final LinkedHashMap<String, File> entries = new LinkedHashMap<>(0, 0.75F, true);
   private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
   private final ReentrantReadWriteLock.ReadLock readLock;
   private final ReentrantReadWriteLock.WriteLock writeLock;
   private final Set<CacheListener> listeners;
   private volatile long maxSize;
   /**
    * Once a trim starts, it continues until the total is at most limit * trimRatio. With a limit
    * of 100 MiB, files are removed until 50 MiB or less remain.
    */
   private volatile float trimRatio;
   /**
    * Counts the users of each key; any key with a positive count is skipped during eviction.
    */
   private final LruDiskCache.ReferenceCounter keyCounter;
   /**
    * Runs on the main thread but only posts the eviction to a background pool, so no file I/O
    * happens on the main thread. It reads maxSize when it runs, not when it was posted.
    */
   private final Runnable cleanupTask;
   public final File cacheDir;
   private final Handler handler;

   public LruDiskCache(File dir) throws IOException {
      this.readLock = this.lock.readLock();
      this.writeLock = this.lock.writeLock();
      this.listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());
      this.maxSize = 104857600L;
      this.trimRatio = 0.5F;
      this.keyCounter = new LruDiskCache.ReferenceCounter();
      this.cleanupTask = new Runnable() {
         @Override
         public void run() {
            ThreadPools.executeBackground(new NamedRunnable(Strings.decodeString(""), 1) {
               @Override
               public void run() {
                  LruDiskCache.this.evictToSize(LruDiskCache.this.maxSize);
               }
            });
         }
      };
      this.handler = new Handler(Looper.getMainLooper());
      StringBuilder messageBuilder;
      // The directory must exist, be a directory, and be readable and writable. Otherwise the
      // IOException message reports the result of each check. Scanning is asynchronous, so lookups
      // made right after construction may not yet see the existing files.
      if (dir != null && dir.exists() && dir.isDirectory() && dir.canRead() && dir.canWrite()) {
         this.cacheDir = dir;
         ThreadPools.executeBackground(new NamedRunnable(Strings.decodeString(""), 5) {
            @Override
            public void run() {
               LruDiskCache.this.scanExistingFiles();
            }
         });
      } else {
         String reason;
         if (dir == null) {
            reason = Strings.decodeString("");
         } else {
            StringBuilder builder = new StringBuilder();
            builder.append(Strings.decodeString(""));
            builder.append(dir.exists());
            builder.append(Strings.decodeString(""));
            builder.append(dir.isDirectory());
            builder.append(Strings.decodeString(""));
            builder.append(dir.canRead());
            builder.append(Strings.decodeString(""));
            builder.append(dir.canWrite());
            reason = builder.toString();
         }

         messageBuilder = new StringBuilder();
         throw new IOException(TextAppendUtil.appendTo("", messageBuilder, reason));
      }
   }

   /**
    * Removing the callback before posting it again means a burst of calls yields a single cleanup,
    * 10 seconds after the last call.
    */
   private void scheduleCleanup() {
      this.handler.removeCallbacks(this.cleanupTask);
      this.handler.postDelayed(this.cleanupTask, 10000L);
   }

   /**
    * Uses tryLock so it never blocks. When the lock is busy it returns null, exactly as for an
    * unknown key, so callers must treat null as "not available now." A hit also marks the key as
    * most recently used.
    */
   @Override
   public File lookupFile(String key) {
      if (this.writeLock.tryLock()) {
         File file = this.entries.get(key);
         this.writeLock.unlock();
         return file;
      }
      return null;
   }

   /**
    * Only regular files are added. Each is keyed by its file name and inserted in ascending
    * modification-time order, so the oldest sit at the head of the map and are evicted first.
    * Cleanup is scheduled after the lock is released.
    */
   private void scanExistingFiles() {
      this.writeLock.lock();

      try {
         File[] files = this.cacheDir.listFiles();
         if (files != null && files.length > 0) {
            // Modification times are read once, so the comparator sees stable values and does not
            // hit the file system on every comparison.
            final HashMap<File, Long> modifiedTimes = new HashMap<>(files.length);
            ArrayList<File> fileList = new ArrayList<>(files.length);
            int count = files.length;

            for(int i = 0; i < count; ++i) {
               File file = files[i];
               if (file.isFile()) {
                  fileList.add(file);
                  modifiedTimes.put(file, file.lastModified());
               }
            }

            // Oldest files first, so they are the first to be evicted.
            Collections.sort(fileList, new Comparator<File>() {
               @Override
               public int compare(File first, File second) {
                  // The sign of the long difference is returned rather than casting it to int. A
                  // difference of 4294967296 would cast to 0 and wrongly compare as equal.
                  long difference = modifiedTimes.get(first) - modifiedTimes.get(second);
                  if (difference < 0L) {
                     return -1;
                  } else {
                     return difference > 0L ? 1 : 0;
                  }
               }
            });
            Iterator<File> iterator = fileList.iterator();

            while(iterator.hasNext()) {
               File file = iterator.next();
               this.entries.put(this.keyOf(file), file);
            }
         }
      } finally {
         this.writeLock.unlock();
      }

      this.scheduleCleanup();
   }

   public void addListener(LruDiskCache.CacheListener listener) {
      if (listener != null) {
         this.listeners.add(listener);
      }
   }

   /**
    * A known key returns its tracked File and marks it recently used. An unknown key gets a new
    * File object, not a file on disk. The key is registered under the lock, listeners are told
    * outside the lock, and a cleanup is scheduled.
    */
   @Override
   public File obtainFile(String key) {
      this.writeLock.lock();
      File file = this.entries.get(key);
      this.writeLock.unlock();
      if (file != null) {
         return file;
      } else {
         file = new File(this.cacheDir, key);
         this.writeLock.lock();
         this.entries.put(key, file);
         this.writeLock.unlock();
         Iterator<CacheListener> iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            iterator.next().onFileAdded(key);
         }

         this.scheduleCleanup();
         return file;
      }
   }

   /**
    * The new limit takes effect at the next cleanup, up to 10 seconds later.
    */
   public void setMaxSize(long maxSize) {
      this.maxSize = maxSize;
      this.scheduleCleanup();
   }

   /**
    * Cancels any pending cleanup and evicts with a limit of 0, so every unretained file goes.
    * Retained keys survive. Type-0 database records are removed as well.
    */
   public void clear() {
      VideoPreloadManager.getInstance().clearAll();
      Context context = VideoCacheConfig.getContext();
      if (context != null) {
         CacheDatabase.getInstance(context).removeAllOfType(0);
      }

      this.handler.removeCallbacks(this.cleanupTask);
      ThreadPools.executeBackground(new NamedRunnable(Strings.decodeString(""), 1) {
         @Override
         public void run() {
            LruDiskCache.this.evictToSize(0L);
         }
      });
   }

   /**
    * Empty keys are ignored. Each retain needs a matching releaseKey, or the key is never evicted.
    */
   @Override
   public void retainKey(String key) {
      if (!TextUtils.isEmpty(key)) {
         this.keyCounter.retain(key);
      }
   }

   private String keyOf(File file) {
      return file.getName();
   }

   @Override
   public void releaseKey(String key) {
      if (!TextUtils.isEmpty(key)) {
         this.keyCounter.release(key);
      }
   }

   // Files are renamed under the lock and deleted later on a background thread.
   private void evictToSize(long limit) {
      final HashSet<File> renamedFiles = new HashSet<>();
      this.writeLock.lock();

      HashSet<String> removedKeys = null;
      try {
         long total = 0L;
         Iterator<Map.Entry<String, File>> sizeIterator = this.entries.entrySet().iterator();

         while(sizeIterator.hasNext()) {
            Map.Entry<String, File> entry = sizeIterator.next();
            total = total + entry.getValue().length();
         }

         if (total <= limit) {
            return;
         }

         // Computed in float. A limit of 104857600 at ratio 0.5 gives 52428800.
         long target = (long)((float)limit * this.trimRatio);
         removedKeys = new HashSet<>();
         Iterator<Map.Entry<String, File>> entryIterator = this.entries.entrySet().iterator();

         while(entryIterator.hasNext()) {
            Map.Entry<String, File> entry = entryIterator.next();
            File file = entry.getValue();
            if (file == null || !file.exists()) {
               removedKeys.add(entry.getKey());
            } else if (!this.keyCounter.isRetained(this.keyOf(file))) {
               long length = file.length();
               File renamed;
               StringBuilder pathBuilder = new StringBuilder();
               pathBuilder.append(file.getAbsolutePath());
               pathBuilder.append(Strings.decodeString(""));
               renamed = new File(pathBuilder.toString());
               // Renaming frees the key's path at once, so a new file for the same key can be
               // created while the old bytes wait to be deleted. When the rename fails, the entry
               // stays and its size still counts toward the total.
               if (file.renameTo(renamed)) {
                  renamedFiles.add(renamed);
                  total -= length;
                  removedKeys.add(entry.getKey());
               }
            }

            if (total <= target) {
               break;
            }
         }

         // Keys are removed after the walk, because removing them from the map during entry
         // iteration would break the iterator.
         Iterator<String> keyIterator = removedKeys.iterator();

         while(keyIterator.hasNext()) {
            String key = keyIterator.next();
            this.entries.remove(key);
         }
      } catch (Throwable t) {
         t.printStackTrace();
      } finally {
         this.writeLock.unlock();
      }

      // Listeners are called outside the lock with every key dropped in this pass.
      Iterator<CacheListener> listenerIterator = this.listeners.iterator();

      while(listenerIterator.hasNext()) {
         listenerIterator.next().onFilesEvicted(removedKeys);
      }

      // The renamed files are deleted on a background thread, after the lock has been released.
      ThreadPools.executeBackground(new NamedRunnable(Strings.decodeString(""), 1) {
         @Override
         public void run() {
            Iterator<File> iterator = renamedFiles.iterator();

            while(iterator.hasNext()) {
               File file = iterator.next();

               try {
                  file.delete();
               } catch (Throwable ignored) {
               }
            }

         }
      });
   }

   /**
    * Holds only positive counts: a key is removed when its count drops from 1. Releasing an
    * unknown key does nothing. For example, two retains and one release leave the key still
    * retained. Every method is synchronized on the counter itself.
    */
   public static final class ReferenceCounter {
      private final Map<String, Integer> counts;

      private ReferenceCounter() {
         this.counts = new HashMap<>();
      }

      public synchronized void retain(String key) {
         if (!TextUtils.isEmpty(key)) {
            Integer count = this.counts.get(key);
            if (count == null) {
               this.counts.put(key, 1);
            } else {
               this.counts.put(key, count + 1);
            }
         }

      }

      public synchronized void release(String key) {
         if (!TextUtils.isEmpty(key)) {
            Integer count = this.counts.get(key);
            if (count != null) {
               if (count == 1) {
                  this.counts.remove(key);
               } else {
                  this.counts.put(key, count - 1);
               }
            }
         }

      }

      public synchronized boolean isRetained(String key) {
         return TextUtils.isEmpty(key) ? false : this.counts.containsKey(key);
      }
   }

   public interface CacheListener {
      void onFileAdded(String key);

      void onFilesEvicted(Set<String> keys);
   }
}
