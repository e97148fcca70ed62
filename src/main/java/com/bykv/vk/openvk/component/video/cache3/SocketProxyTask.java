/*
 * Serves one client connection accepted on a local socket. It parses the HTTP request, picks a
 * cache directory by source type, and writes the requested range back either from the cached file
 * or from the network. run drives the flow: openConnection builds a CacheWriter that tracks how
 * far the client has been served, serveWithRetry walks the candidate URLs, and dispatch chooses a
 * header-only reply or a body reply. A body reply either reads the cache file while a background
 * FileDownloadTask fills it, or streams the network response to the client while copying it into
 * the partial file; the downloader and useCache fields carry state between attempts.
 */
package com.bykv.vk.openvk.component.video.cache3;

import app.measurement.StringDecoder;

import android.os.SystemClock;
import android.util.Log;

import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.cache.db.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.disk.CacheDirectoryListener;
import com.bykv.vk.openvk.component.video.cache.proxy.error.CancelledException;
import com.bykv.vk.openvk.component.video.cache.proxy.error.LengthMismatchException;
import com.bykv.vk.openvk.component.video.cache.proxy.error.ResponseException;
import com.bykv.vk.openvk.component.video.cache.proxy.error.WriteException;
import com.bykv.vk.openvk.component.video.network.response.AbstractResponse;
import com.bykv.vk.openvk.component.video.cache4.HttpUtils;
import com.bytedance.sdk.component.executor.NamedRunnable;
import com.bytedance.sdk.component.executor.PriorityTask;
import com.bytedance.sdk.component.executor.ThreadPools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Relies on state inherited from BaseDownloadTask (cache, writer, source, url, cacheKey,
 * requestQueue, headers, bytesRead, elapsedTime); most of it is filled in by openConnection, so
 * every other method assumes openConnection succeeded.
 */
class SocketProxyTask extends BaseDownloadTask {
   private final Socket socket;
   private final TaskListener listener3;
   private final VideoPreloadManager cacheManager;
   /**
    * Background download currently filling the cache file. It is read in the downloadAndServe loop
    * and cleared by stopCurrentDownload, which cancel may reach from another thread, hence
    * volatile.
    */
   private volatile FileDownloadTask downloader;
   /**
    * Starts true and is set false by serveWithRetry after a StorageException, so later URL
    * attempts skip the cached file and do not copy to disk.
    */
   private volatile boolean useCache = true;

   /**
    * The builder's config and CacheDatabase go to the superclass; cacheManager is the shared
    * VideoPreloadManager instance used to publish network state.
    */
   public SocketProxyTask(Builder builder) {
      super(builder.config, builder.cacheKey);
      this.socket = builder.socket;
      this.listener3 = builder.listener;
      this.cacheManager = VideoPreloadManager.getInstance();
   }

   /**
    * Header-only reply. Headers come from the stored entry, or from a network request when none is
    * stored. A null result means no response was obtained and nothing is written, which still
    * counts as success in serveWithRetry.
    */
   private void writeCachedBytes(SocketProxyTask.CacheWriter cacheWriter, UrlQueue.UrlItem item) throws IOException, WriteException {
      byte[] bytes = this.readCacheBytes(this.writer.findEntry(this.cacheKey, this.source.info.sourceType), cacheWriter, item);
      if (bytes == null) {
         return;
      }

      cacheWriter.writeHeadersOnce(bytes, 0, bytes.length);
   }

   /**
    * Chooses the body source. When the file on disk extends past the client's offset it is served
    * from disk, otherwise from the network. For example, a 300000-byte file with offset 100000
    * gives remaining 200000 and is read from disk; offset 300000 falls through to
    * streamFromNetwork. With useCache false the network is always used.
    */
   private void serveCachedFile(SocketProxyTask.CacheWriter cacheWriter, UrlQueue.UrlItem item) throws StorageFile.StorageException, WriteException, IOException, CancelledException, LengthMismatchException {
      if (this.useCache) {
         File file = this.cache.getFile(this.cacheKey);
         long fileLength = file.length();
         CacheEntry entry = this.writer.findEntry(this.cacheKey, this.source.info.sourceType);
         int offset = cacheWriter.getOffset();
         // Bytes on disk past the client's position; negative when the file is shorter than the
         // offset.
         int remaining = (int)(fileLength - offset);
         int entryLength;
         if (entry == null) {
            entryLength = -1;
         } else {
            entryLength = entry.length;
         }

         if (fileLength > cacheWriter.getOffset()) {
            if (VideoCacheConfig.debug) {
               StringDecoder.decodeString("");
               StringDecoder.decodeString("");
            }
            this.reportProgress(true, remaining, entryLength, (int)fileLength, offset);
            this.downloadAndServe(entry, file, cacheWriter, item);
            return;
         }

         this.reportProgress(false, remaining, entryLength, (int)fileLength, offset);
      } else {
         this.reportProgress(false, 0, 0, 0, cacheWriter.getOffset());
      }

      this.streamFromNetwork(cacheWriter, item);
   }

   /**
    * Streams the network response directly. Any background downloader is cancelled first, then a
    * range request runs from the client's offset to rangeEnd. A null response returns without
    * writing anything.
    */
   private void streamFromNetwork(SocketProxyTask.CacheWriter cacheWriter, UrlQueue.UrlItem item) throws WriteException, IOException, CancelledException, LengthMismatchException {
      this.stopCurrentDownload();
      long startTime = SystemClock.elapsedRealtime();
      int offset = cacheWriter.getOffset();
      AbstractResponse response = this.executeRequest(item, offset, this.source.info.rangeEnd, StringDecoder.decodeString(""));
      if (response == null) {
         return;
      }

      int totalRead = 0;
      StorageFile storageFile = null;
      try {
         // A rejected response becomes a ResponseException, which serveWithRetry handles by
         // marking this URL and moving to the next one.
         String error = HttpUtils.checkResponse(response, false, true);
         if (error != null) {
            throw new ResponseException(error + StringDecoder.decodeString("") + this.url + StringDecoder.decodeString("") + item);
         }

         CacheEntry entry = this.writer.findEntry(this.cacheKey, this.getSourceType());
         int contentLength = HttpUtils.getContentLength(response);
         // The stored length must match the new response's length. A mismatch raises
         // LengthMismatchException, which makes serveWithRetry stop entirely instead of trying
         // another URL.
         if (entry != null && entry.length != contentLength) {
            if (VideoCacheConfig.debug) {
               StringDecoder.decodeString("");
               StringDecoder.decodeString("");
               StringDecoder.decodeString("");
               StringDecoder.decodeString("");
            }
            throw new LengthMismatchException(StringDecoder.decodeString("") + entry.length + StringDecoder.decodeString("") + contentLength
                  + StringDecoder.decodeString("") + this.url + StringDecoder.decodeString("") + item
                  + StringDecoder.decodeString("") + entry.tag);
         }

         // Headers go out only once per connection; after a retry the earlier headers stand. The
         // offset is passed so the headers describe the resumed range.
         if (!cacheWriter.isHeadersSent()) {
            String responseHeaders = HttpUtils.buildResponseString(response, offset);
            this.throwIfCancelled();
            byte[] headerBytes = responseHeaders.getBytes(HttpUtils.charset);
            cacheWriter.writeHeadersOnce(headerBytes, 0, headerBytes.length);
         }

         this.throwIfCancelled();
         File file = this.cache.getPartialFile(this.cacheKey);
         // Disk copying needs the cache enabled, a partial file, and a file at least as long as
         // the client offset, so written bytes never leave a gap. Example: a 50000-byte file with
         // offset 60000 is streamed but not copied. Otherwise the file is opened at the offset, so
         // new bytes land at their own positions.
         if (!this.useCache || file == null || file.length() < cacheWriter.getOffset()) {
            if (VideoCacheConfig.debug) {
               StringDecoder.decodeString("");
               StringDecoder.decodeString("");
               file.length();
               StringDecoder.decodeString("");
               cacheWriter.getOffset();
            }
         } else {
            HttpUtils.storeResponse(response, this.writer, this.cacheKey, this.source.info.sourceType);
            try {
               storageFile = new StorageFile(file, StringDecoder.decodeString(""));
               storageFile.seek(cacheWriter.getOffset());
            } catch (StorageFile.StorageException e) {
               e.printStackTrace();
               storageFile = null;
            }

            if (VideoCacheConfig.debug) {
               StringDecoder.decodeString("");
               StringDecoder.decodeString("");
               file.length();
               StringDecoder.decodeString("");
               cacheWriter.getOffset();
            }
         }

         // Re-read after storeResponse so it reflects the entry just stored. It is 0 when none
         // exists and is used only for progress.
         CacheEntry storedEntry = this.writer.findEntry(this.cacheKey, this.getSourceType());
         int expectedLength = storedEntry == null ? 0 : storedEntry.length;
         byte[] buffer = new byte[8192];
         InputStream body = response.getBody();

         while (true) {
            // A negative read ends the body. A zero-length read writes nothing, but cancellation
            // is still checked.
            int read = body.read(buffer);
            if (read < 0) {
               break;
            }

            this.throwIfCancelled();
            if (read > 0) {
               // The client write comes first. Its failure throws WriteException and ends the
               // attempt, whereas a disk write failure below only drops caching.
               cacheWriter.writeAndCount(buffer, 0, read);
               totalRead += read;
               if (storageFile != null) {
                  try {
                     storageFile.write(buffer, 0, read);
                  } catch (Throwable e) {
                     // Stop caching to disk but keep streaming to the client
                     storageFile.close();
                     if (VideoCacheConfig.debug) {
                        StringDecoder.decodeString("");
                        StringDecoder.decodeString("");
                        Log.getStackTraceString(e);
                     }
                     storageFile = null;
                  }
               }

               this.updateProgress(expectedLength, cacheWriter.getOffset());
            }

            this.throwIfCancelled();
         }

         if (VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
         }
         this.pause();
      } finally {
         // Runs on every exit path: the body and the file are closed, and the bytes sent to the
         // client plus the elapsed time are added to the shared counters.
         HttpUtils.closeQuietly(response.getBody());
         if (storageFile != null) {
            storageFile.close();
         }

         this.bytesRead.addAndGet(totalRead);
         this.elapsedTime.addAndGet(SystemClock.elapsedRealtime() - startTime);
      }
   }

   /**
    * Parses the request from the socket. Source type 1 selects the shared directory and any other
    * type the regular cache directory. A missing directory returns null silently. IO or parse
    * failures close the socket, report the error and return null, so run stops before any listener
    * callback.
    */
   private SocketProxyTask.CacheWriter openConnection() {
      try {
         this.source = HttpRequestParser.parse(this.socket.getInputStream());
         OutputStream outputStream = this.socket.getOutputStream();
         CacheDirectoryListener directory;
         if (this.source.info.sourceType == 1) {
            directory = VideoCacheConfig.sharedDirectory;
         } else {
            directory = VideoCacheConfig.cacheDirectory;
         }

         if (directory == null) {
            if (VideoCacheConfig.debug) {
               StringDecoder.decodeString("");
               StringDecoder.decodeString("");
            }

            return null;
         }

         this.cache = directory;
         this.url = this.source.info.url;
         this.cacheKey = this.source.info.cacheKey;
         this.requestQueue = new UrlQueue(this.source.info.urls);
         this.headers = this.source.headers;
         if (VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            this.source.toString();
         }

         // The writer starts at the offset the client asked for, so every later file seek and
         // range request resumes there.
         return new SocketProxyTask.CacheWriter(outputStream, this.source.info.offset);
      } catch (IOException e) {
         HttpUtils.closeQuietly(this.socket);
         if (VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            Log.getStackTraceString(e);
         }

         // The local-source flag is passed as null when no cache directory has been assigned yet,
         // since isLocalSource depends on it.
         this.reportError(this.cache == null ? null : Boolean.valueOf(this.isLocalSource()), this.url, e);
      } catch (HttpRequestParser.RequestParseException e) {
         HttpUtils.closeQuietly(this.socket);
         if (VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            Log.getStackTraceString(e);
         }

         this.reportError(this.cache == null ? null : Boolean.valueOf(this.isLocalSource()), this.url, e);
      }

      return null;
   }

   /**
    * The field is copied and cleared before cancelling, so a concurrent reader sees null rather
    * than a task being cancelled. The downloadAndServe loop turns that null into a
    * ResponseException when it runs out of data.
    */
   private void stopCurrentDownload() {
      BaseDownloadTask task = this.downloader;
      this.downloader = null;
      if (task != null) {
         task.cancel();
      }
   }

   /**
    * Tries each queued URL until one succeeds. Returns true on success or on a client
    * WriteException, since the client side is gone. Returns false on a length mismatch or when the
    * URLs run out. A cancellation raised inside dispatch lands in a catch block, and the check at
    * the top of the next pass rethrows it if URLs remain.
    */
   private boolean serveWithRetry(SocketProxyTask.CacheWriter cacheWriter) throws CancelledException {
      while (this.requestQueue.hasNext()) {
         this.throwIfCancelled();
         UrlQueue.UrlItem item = this.requestQueue.next();

         try {
            this.dispatch(cacheWriter, item);
            return true;
         } catch (ResponseException e) {
            // The URL that gave a rejected response is added to the pinned keys and reported; the
            // loop then tries the next URL.
            item.addToPinnedKeys();
            this.reportError(this.isLocalSource(), this.url, e);
         } catch (IOException e) {
            if (e instanceof SocketTimeoutException) {
               // Timeouts put the URL in the deferred keys. Other IO errors are reported unless
               // the task was already cancelled, in which case they are skipped quietly.
               item.addToDeferredKeys();
            }

            if (this.isCancelled()) {
               if (VideoCacheConfig.debug) {
                  if (StringDecoder.decodeString("").equalsIgnoreCase(e.getMessage())) {
                     StringDecoder.decodeString("");
                     StringDecoder.decodeString("");
                     continue;
                  }
                  StringDecoder.decodeString("");
                  Log.getStackTraceString(e);
               }
               continue;
            }

            this.reportError(this.isLocalSource(), this.url, e);
         } catch (WriteException e) {
            if (VideoCacheConfig.debug) {
               StringDecoder.decodeString("");
               Log.getStackTraceString(e);
            }

            return true;
         } catch (StorageFile.StorageException e) {
            if (VideoCacheConfig.debug) {
               StringDecoder.decodeString("");
               Log.getStackTraceString(e);
            }

            // Storage failure turns off the cache for the remaining attempts, so the next URL is
            // streamed from the network.
            this.useCache = false;
            this.reportError(this.isLocalSource(), this.url, e);
         } catch (LengthMismatchException e) {
            if (VideoCacheConfig.debug) {
               StringDecoder.decodeString("");
               Log.getStackTraceString(e);
            }

            return false;
         } catch (Exception e) {
            if (VideoCacheConfig.debug) {
               StringDecoder.decodeString("");
               Log.getStackTraceString(e);
            }
         }
      }

      return false;
   }

   private void dispatch(SocketProxyTask.CacheWriter cacheWriter, UrlQueue.UrlItem item) throws IOException, WriteException, StorageFile.StorageException, CancelledException, LengthMismatchException {
      // A request whose method matches this fixed name, compared without case, gets headers only;
      // every other method gets a body.
      if (StringDecoder.decodeString("").equalsIgnoreCase(this.source.requestLine.method)) {
         this.writeCachedBytes(cacheWriter, item);
      } else {
         this.serveCachedFile(cacheWriter, item);
      }
   }

   /**
    * With a stored entry, headers are built from it at the current offset without touching the
    * network. Otherwise an open-ended request from byte 0 is made, checked, and stored, and
    * headers are built from the stored entry. The body is closed unread in the finally block.
    */
   private byte[] readCacheBytes(CacheEntry entry, SocketProxyTask.CacheWriter cacheWriter, UrlQueue.UrlItem item) throws IOException {
      if (entry != null) {
         if (VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
         }

         return HttpUtils.buildCachedResponseString(entry, cacheWriter.getOffset()).getBytes(HttpUtils.charset);
      }

      AbstractResponse response = this.executeRequest(item, 0, -1, StringDecoder.decodeString(""));
      if (response == null) {
         return null;
      }

      try {
         String error = HttpUtils.checkResponse(response, false, false);
         if (error != null) {
            throw new ResponseException(error + StringDecoder.decodeString("") + this.url + StringDecoder.decodeString("") + item);
         }

         CacheEntry storedEntry = HttpUtils.storeResponse(response, this.writer, this.cacheKey, this.source.info.sourceType);
         if (VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
         }

         return HttpUtils.buildCachedResponseString(storedEntry, cacheWriter.getOffset()).getBytes(HttpUtils.charset);
      } finally {
         HttpUtils.closeQuietly(response.getBody());
      }
   }

   /**
    * Serves the body from the cache file, starting a background download when the file is
    * incomplete. Headers are written first when not yet sent; a null header result means no
    * response, and the method returns.
    */
   private void downloadAndServe(CacheEntry entry, File file, SocketProxyTask.CacheWriter cacheWriter, UrlQueue.UrlItem item) throws IOException, WriteException, StorageFile.StorageException, CancelledException, LengthMismatchException {
      if (!cacheWriter.isHeadersSent()) {
         byte[] headerBytes = this.readCacheBytes(entry, cacheWriter, item);
         this.throwIfCancelled();
         if (headerBytes == null) {
            return;
         }

         cacheWriter.writeHeadersOnce(headerBytes, 0, headerBytes.length);
      }

      StorageFile storageFile = null;
      // When no entry is stored yet, a network request is forced to create one. Its header bytes
      // are discarded because headers are already handled. If still no entry exists, the URL is
      // treated as failed.
      if (entry == null) {
         entry = this.writer.findEntry(this.cacheKey, this.source.info.sourceType);
         if (entry == null) {
            if (VideoCacheConfig.debug) {
               StringDecoder.decodeString("");
               StringDecoder.decodeString("");
            }

            this.readCacheBytes(null, cacheWriter, item);
            entry = this.writer.findEntry(this.cacheKey, this.source.info.sourceType);
            if (entry == null) {
               throw new ResponseException(StringDecoder.decodeString("") + this.url + StringDecoder.decodeString("") + item);
            }
         }
      }

      PriorityTask backgroundTask;
      // Downloading starts only when the file is shorter than the entry. A running downloader is
      // reused, and backgroundTask stays null so the finally block waits only on a task started
      // here.
      if (file.length() < entry.length) {
         BaseDownloadTask current = this.downloader;
         if (current == null || current.isCancelled() || current.isPaused()) {
            FileDownloadTask task = this.downloader = new FileDownloadTask.Builder()
                  .setCache(this.cache)
                  .setWriter(this.writer)
                  .setUrl(this.url)
                  .setCacheKey(this.cacheKey)
                  .setRequestQueue(new UrlQueue(item.url))
                  .setHeaders(this.headers)
                  .setSource(this.source)
                  .setListener(new FileDownloadTask.CompletionListener() {
                     // Merges the download's counters into this task's counters, wakes readers
                     // waiting on its lock, and clears the published network state if the download
                     // ended paused.
                     @Override
                     public void onTaskFinished(FileDownloadTask finishedTask) {
                        SocketProxyTask.this.bytesRead.addAndGet(finishedTask.bytesRead.get());
                        SocketProxyTask.this.elapsedTime.addAndGet(finishedTask.elapsedTime.get());
                        synchronized (finishedTask.lock) {
                           finishedTask.lock.notifyAll();
                        }

                        if (finishedTask.isPaused()) {
                           SocketProxyTask.this.cacheManager.updateNetworkState(SocketProxyTask.this.isLocalSource(), null);
                        }
                     }
                  })
                  .build();
            backgroundTask = new PriorityTask<>(task, null, 10, 1);
            final PriorityTask runnableTask = backgroundTask;
            ThreadPools.executeBackground(new NamedRunnable(StringDecoder.decodeString("")) {
               @Override
               public void run() {
                  runnableTask.run();
               }
            });
            if (VideoCacheConfig.debug) {
               StringDecoder.decodeString("");
               StringDecoder.decodeString("");
            }
         } else {
            backgroundTask = null;
         }
      } else {
         backgroundTask = null;
      }

      byte[] buffer = new byte[8192];
      try {
         storageFile = new StorageFile(file, StringDecoder.decodeString(""));
         storageFile.seek(cacheWriter.getOffset());
         // Reading stops at rangeEnd when one is set, otherwise at the entry length. Example:
         // entry 1000000 with rangeEnd 500000 gives 500000; rangeEnd 0 gives 1000000.
         int end = this.source.info.rangeEnd > 0 ? Math.min(entry.length, this.source.info.rangeEnd) : entry.length;
         while (cacheWriter.getOffset() < end) {
            this.throwIfCancelled();
            int read = storageFile.read(buffer);
            // No bytes means the reader caught up with what is on disk. Errors recorded by the
            // downloader are rethrown for serveWithRetry to handle. With no live downloader the
            // data will not grow, so the URL counts as failed.
            if (read <= 0) {
               FileDownloadTask current = this.downloader;
               if (current != null) {
                  LengthMismatchException mismatchError = current.getMismatchError();
                  if (mismatchError != null) {
                     throw mismatchError;
                  }

                  StorageFile.StorageException storageError = current.getStorageError();
                  if (storageError != null) {
                     throw storageError;
                  }
               }

               if (current == null || current.isCancelled() || current.isPaused()) {
                  if (VideoCacheConfig.debug) {
                     StringDecoder.decodeString("");
                     StringDecoder.decodeString("");
                  }

                  throw new ResponseException(StringDecoder.decodeString("") + this.url + StringDecoder.decodeString("") + item);
               }

               this.throwIfCancelled();
               // Wait for the background download to append more data
               synchronized (current.lock) {
                  try {
                     current.lock.wait(1000L);
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                  }
               }
            } else {
               cacheWriter.writeAndCount(buffer, 0, read);
            }

            this.throwIfCancelled();
         }

         if (VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            cacheWriter.getOffset();
            StringDecoder.decodeString("");
         }

         this.pause();
      } finally {
         if (storageFile != null) {
            storageFile.close();
         }

         // Blocks until the background task started here finishes. Any failure it reports is
         // printed, not rethrown.
         if (backgroundTask != null) {
            try {
               backgroundTask.get();
            } catch (Throwable e) {
               e.printStackTrace();
            }
         }
      }
   }

   private void reportProgress(boolean fromCache, int remaining, int entryLength, int fileLength, int offset) {
   }

   @Override
   public void cancel() {
      super.cancel();
      this.stopCurrentDownload();
   }

   /**
    * Order matters: the start callback fires only after a successful parse, and onDownloadStart
    * and onDownloadEnd bracket the serving. In a non-zero cache mode an incomplete or unknown
    * entry publishes this key as busy. Every failure from serveWithRetry is swallowed, so the
    * cleanup always runs: clear network state, cancel, close the socket, then notify the end
    * listener.
    */
   @Override
   public void run() {
      SocketProxyTask.CacheWriter cacheWriter = this.openConnection();
      if (cacheWriter == null) {
         return;
      }

      TaskListener startListener = this.listener3;
      if (startListener != null) {
         startListener.onTaskStart(this);
      }

      this.cache.onDownloadStart(this.cacheKey);
      if (VideoCacheConfig.cacheMode != 0) {
         CacheEntry entry = this.writer.findEntry(this.cacheKey, this.source.info.sourceType);
         if (entry == null || this.cache.getFile(this.cacheKey).length() < entry.length) {
            this.cacheManager.updateNetworkState(this.isLocalSource(), this.cacheKey);
         }
      }

      try {
         this.serveWithRetry(cacheWriter);
      } catch (CancelledException e) {
         if (VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            Log.getStackTraceString(e);
         }
      } catch (Throwable e) {
         if (VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            Log.getStackTraceString(e);
         }
      }

      this.cache.onDownloadEnd(this.cacheKey);
      this.cacheManager.updateNetworkState(this.isLocalSource(), null);
      this.cancel();
      HttpUtils.closeQuietly(this.socket);
      TaskListener endListener = this.listener3;
      if (endListener != null) {
         endListener.onTaskEnd(this);
      }
   }

   /**
    * setCacheKey takes the CacheDatabase and rejects null, as does setSocket. config has no setter
    * here, and the listener is optional; build requires the database and the socket.
    */
   public static final class Builder {
      public CacheDirectoryListener config;
      public CacheDatabase cacheKey;
      public Socket socket;
      public TaskListener listener;

      public SocketProxyTask.Builder setCacheKey(CacheDatabase database) {
         if (database == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
         }
         this.cacheKey = database;
         return this;
      }

      public SocketProxyTask.Builder setSocket(Socket socket) {
         if (socket == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
         }
         this.socket = socket;
         return this;
      }

      public SocketProxyTask.Builder setListener(TaskListener listener) {
         this.listener = listener;
         return this;
      }

      public SocketProxyTask build() {
         if (this.cacheKey == null || this.socket == null) {
            throw new IllegalArgumentException();
         }
         return new SocketProxyTask(this);
      }
   }

   /**
    * Wraps the client output stream. offset is the position in the resource of the next byte to
    * send, starting from the requested offset. Output failures are rethrown as WriteException so
    * callers can tell client failures apart from network failures.
    */
   public static class CacheWriter {
      private boolean headersSent;
      private final OutputStream output;
      private int offset;

      public CacheWriter(OutputStream output, int offset) {
         this.output = output;
         this.offset = offset;
      }

      public boolean isHeadersSent() {
         return this.headersSent;
      }

      /**
       * offset advances only after the write succeeds, so a failed write leaves the resume
       * position unchanged.
       */
      public void writeAndCount(byte[] bytes, int start, int count) throws WriteException {
         try {
            this.output.write(bytes, start, count);
            this.offset += count;
         } catch (IOException e) {
            throw new WriteException(e);
         }
      }

      /**
       * Repeat calls are ignored once headers are sent. If the write fails the flag stays false,
       * and a later attempt may send headers again.
       */
      public void writeHeadersOnce(byte[] bytes, int start, int count) throws WriteException {
         if (!this.headersSent) {
            try {
               this.output.write(bytes, start, count);
               this.headersSent = true;
            } catch (IOException e) {
               throw new WriteException(e);
            }
         }
      }

      public int getOffset() {
         return this.offset;
      }
   }

   /**
    * onTaskStart is called after the request is parsed; onTaskEnd is called after the socket is
    * closed and the task cancelled.
    */
   public interface TaskListener {
      void onTaskStart(SocketProxyTask task);

      void onTaskEnd(SocketProxyTask task);
   }
}
