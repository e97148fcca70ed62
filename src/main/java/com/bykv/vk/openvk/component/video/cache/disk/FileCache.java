/*
 * Maps each key directly to a file of that name inside the directory, with no size limit and no
 * in-memory tracking. obtainFile and lookupFile build the same path whether or not the file
 * exists. clearing also resets preload state and the type-1 database records.
 */
package com.bykv.vk.openvk.component.video.cache.disk;

import strings.Strings;

import com.bykv.vk.openvk.component.video.cache3.VideoCacheConfig;
import com.bykv.vk.openvk.component.video.cache3.VideoPreloadManager;
import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.cache4.HttpUtils;
import com.bytedance.sdk.component.executor.NamedRunnable;

import android.content.Context;

import java.io.File;

public class FileCache extends CacheDirectoryListener {
   public File directory;

   /**
    * Database removal is queued, but file deletion runs on the calling thread. The directory must
    * be assigned before this call. When listFiles returns null, for example for a missing
    * directory, nothing is deleted. File.delete fails on non-empty subdirectories, and those are
    * left in place.
    */
   public void clear() {
      VideoPreloadManager.getInstance().clearAll();
      Context context = VideoCacheConfig.getContext();
      if (context != null) {
         CacheDatabase.getInstance(context).removeAllOfType(1);
      }

      File[] files = this.directory.listFiles();
      if (files == null) {
         return;
      }
      int count = files.length;

      for(int i = 0; i < count; ++i) {
         File file = files[i];

         try {
            file.delete();
         } catch (Throwable ignored) {
         }
      }

   }

   /**
    * Runs clear as a named task through HttpUtils, off the caller's thread.
    */
   public void clearAsync() {
      HttpUtils.executeTask(new NamedRunnable(Strings.decodeString("")) {
         @Override
         public void run() {
            FileCache.this.clear();
         }
      });
   }

   @Override
   public File obtainFile(String key) {
      return this.fileFor(key);
   }

   @Override
   public File lookupFile(String key) {
      return this.fileFor(key);
   }

   /**
    * Returns a File object only; nothing is created on disk.
    */
   public File fileFor(String key) {
      return new File(this.directory, key);
   }
}
