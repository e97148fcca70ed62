/*
 * Keeps the on-disk video cache within count limits: it builds four subdirectories under a cache
 * root, checks whether an item is cached, and trims old files. setCacheRoot must be called before
 * any directory getter, because each getter builds its path once from cacheRoot and creates the
 * directory. trimCache lists each directory with a limit from VideoConfig. For any directory at or
 * over its limit, it deletes the oldest files, sparing files named by open VideoDataSource
 * instances or CacheTaskManager tasks.
 */
package com.bykv.vk.openvk.component.video.cache;

import app.measurement.StringDecoder;

import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.cache.CacheManager;
import com.bykv.vk.openvk.component.video.api.cache.FileGroup;
import com.bykv.vk.openvk.component.video.api.model.CacheItem;
import com.bykv.vk.openvk.component.video.api.util.Logger;
import com.bykv.vk.openvk.component.video.config.VideoConfig;
import com.bykv.vk.openvk.component.video.datasource.VideoDataSource;
import com.bykv.vk.openvk.component.video.cache2.CacheTask;
import com.bykv.vk.openvk.component.video.core.datasource.task.CacheTaskManager;
import com.bykv.vk.openvk.component.video.util.FileUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileCacheManager implements CacheManager {
	/**
	 * Directory names under the cache root; each getter joins one of them to cacheRoot.
	 */
	private String videoDirName = StringDecoder.decodeString("");
	private String preloadDirName = StringDecoder.decodeString("");
	private String dataDirName = StringDecoder.decodeString("");
	private String tempDirName = StringDecoder.decodeString("");

	/**
	 * Set through setCacheRoot. The four path fields below stay null until their getter first
	 * runs, and once built they are not rebuilt if cacheRoot changes.
	 */
	private String cacheRoot = null;
	private String videoDirPath = null;
	private String preloadDirPath = null;
	private String dataDirPath = null;
	private String tempDirPath = null;

	/**
	 * Calling the getters here also creates any missing directory. listFiles gives null if a
	 * directory cannot be read, which trimCache treats as nothing to trim. Each group carries the
	 * limit from the VideoConfig getter beside it.
	 */
	private List<FileGroup> listCacheFiles() {
		List<FileGroup> list = new ArrayList<>();
		File fList[] = new File(getVideoDir()).listFiles();
		list.add(new FileGroup(fList, VideoConfig.getMaxPreloadSize()));

		fList = new File(getDataDir()).listFiles();
		list.add(new FileGroup(fList, VideoConfig.getMaxPreloadNum()));

		fList = new File(getPreloadDir()).listFiles();
		list.add(new FileGroup(fList, VideoConfig.getMaxCacheNum()));

		fList = new File(getTempDir()).listFiles();
		list.add(new FileGroup(fList, VideoConfig.getMaxCacheDays()));

		return list;
	}

	/**
	 * Gathers the absolute paths of files still in use, both the encoded and the plain file for
	 * each key, so they match File.getAbsolutePath in deleteOldFiles. Entries that are null or
	 * have no key or request are skipped.
	 */
	private Set<String> collectKeepPaths() {
		Set<String> keepPaths = new HashSet<>();
		Collection<VideoDataSource> videoDataSources = VideoDataSource.sources.values();
		for (VideoDataSource videoDataSource : videoDataSources) {
			if (videoDataSource == null || videoDataSource.getKey() == null) {
				continue;
			}
			CacheItem key = videoDataSource.getKey();
			keepPaths.add(FileUtils2.getEncodedFile(key.getDir(), key.getKey()).getAbsolutePath());
			keepPaths.add(FileUtils2.getFile(key.getDir(), key.getKey()).getAbsolutePath());
		}
		Collection<CacheTask> cacheTasks = CacheTaskManager.tasks.values();
		for (CacheTask cacheTask : cacheTasks) {
			if (cacheTask == null || cacheTask.getRequest() == null) {
				continue;
			}
			CacheItem key = cacheTask.getRequest();
			keepPaths.add(FileUtils2.getEncodedFile(key.getDir(), key.getKey()).getAbsolutePath());
			keepPaths.add(FileUtils2.getFile(key.getDir(), key.getKey()).getAbsolutePath());
		}

		return keepPaths;
	}

	@Override
	public void setCacheRoot(String cacheRoot) {
		this.cacheRoot = cacheRoot;
	}

	@Override
	public String getDataDir() {
		// The path is built on the first call and reused after, the same way as in the other three
		// directory getters.
		if (dataDirPath == null) {
			dataDirPath = cacheRoot + File.separator + dataDirName;
			File rootDir = new File(dataDirPath);
			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}
		}
		return dataDirPath;
	}

	@Override
	public String getTempDir() {
		if (tempDirPath == null) {
			tempDirPath = cacheRoot + File.separator + tempDirName;
			File rootDir = new File(tempDirPath);
			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}
		}
		return tempDirPath;
	}

	@Override
	public synchronized void trimCache() {
		Logger.info(StringDecoder.decodeString(""));
		Logger.info(cacheRoot);
		List<FileGroup> lFileGroups = listCacheFiles();
		// Nothing is trimmed below API 23; on those versions VideoConfig.init sets up
		// NetworkCacheManager instead.
		if (Build.VERSION.SDK_INT >= 23) {
			Set<String> keepPaths = null;
			for (FileGroup fileGroup : lFileGroups) {
				File[] files = fileGroup.getFiles();
				// A group is trimmed only when its file count reaches its limit: with a limit of
				// 10, 9 files are left alone, while 10 or more go on to deletion.
				if (files == null || files.length < fileGroup.getMaxCount()) {
					continue;
				}
				// In-use paths are collected at most once per trim, and only if some group needs
				// trimming.
				if (keepPaths == null) {
					// 首次扫描，才收集需要保留的缓存
					keepPaths = collectKeepPaths();
				}
				// Keep the newest files, two fewer than the group's limit
				int keep = fileGroup.getMaxCount() - 2;
				// A limit of 0 or 1 gives a negative keep, which is clamped to 0, so every file
				// not in use becomes deletable. Example: a limit of 10 with 12 files gives keep 8,
				// so the 4 oldest are candidates.
				if (keep < 0) {
					keep = 0;
				}
				deleteOldFiles(fileGroup.getFiles(), keep, keepPaths);
			}
		}
	}

	public String getPreloadDir() {
		if (preloadDirPath == null) {
			preloadDirPath = cacheRoot + File.separator + preloadDirName;
			File rootDir = new File(preloadDirPath);
			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}
		}
		return preloadDirPath;
	}

	@Override
	public String getVideoDir() {
		if (videoDirPath == null) {
			videoDirPath = cacheRoot + File.separator + videoDirName;
			File rootDir = new File(videoDirPath);
			if (!rootDir.exists()) {
				rootDir.mkdirs();
			}
		}
		return videoDirPath;
	}

	@Override
	public long getCachedLength(CacheItem key) {
		// A missing directory or key reports 0 without touching the disk.
		if (TextUtils.isEmpty(key.getDir()) || TextUtils.isEmpty(key.getKey())) {
			return 0;
		}
		return FileUtils2.getCachedLength(key.getDir(), key.getKey());
	}

	@Override
	public boolean isCached(CacheItem key) {
		if (TextUtils.isEmpty(key.getDir()) || TextUtils.isEmpty(key.getKey())) {
			return false;
		}
		// Checks only the plain file named by the key, not the encoded one.
		return new File(key.getDir(), key.getKey()).exists();
	}

	/**
	 * Sorts the files newest first and deletes all but the first {@code keep},
	 * sparing paths listed in {@code keepPaths}.
	 */
	private static void deleteOldFiles(File[] files, int keep, Set<String> keepPaths) {
		// Guards against a negative count; trimCache already clamps keep to 0 or more.
		if (keep < 0) {
			return;
		}
		try {
			if (files != null && files.length > keep) {
				// Arrays.asList wraps the array, so the sort reorders the caller's array too.
				List<File> lFiles = Arrays.asList(files);
				Collections.sort(lFiles, new Comparator<File>() {
					@Override
					public int compare(File o1, File o2) {
						// Uses the sign of the long difference rather than casting it to int,
						// which could overflow; a later lastModified sorts first.
						long result = o2.lastModified() - o1.lastModified();
						if (result == 0) {
							return 0;
						}
						if (result < 0) {
							return -1;
						}
						return 1;
					}
				});
				for (int i = keep; i < lFiles.size(); i++) {
					File file = lFiles.get(i);
					// A null set spares every file; files in use are skipped rather than deleted.
					if (keepPaths == null || keepPaths.contains(file.getAbsolutePath())) {
						// 在使用中的文件暂时不清理
						continue;
					}
					lFiles.get(i).delete();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
