/*
 * Downloads one cache entry into a file, resuming from the file's current length and trying the
 * queue's URL items in turn. run brackets the work with the cache's beginTask and endTask, records
 * the elapsed time, and then notifies the completion listener. runWithRetries calls download for
 * each item. It moves to the next item after response or I/O errors and stops on storage or
 * length-mismatch errors, recording them for the getters. download skips work when the file
 * already reaches maxLength or the stored length. Otherwise it checks the response, stores its
 * metadata, and appends the body while updating counters, progress and waiting threads.
 */
package com.bykv.vk.openvk.component.video.cache3;

import app.bundle.ParamUtils;
import app.measurement.StringDecoder;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.cache.cache3.error.CancelledException;
import com.bykv.vk.openvk.component.video.cache.cache3.error.LengthMismatchException;
import com.bykv.vk.openvk.component.video.cache.cache3.error.ResponseException;
import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.cache.db.CacheEntry;
import com.bykv.vk.openvk.component.video.cache.disk.CacheDirectoryListener;
import com.bykv.vk.openvk.component.video.cache4.HttpUtils;
import com.bykv.vk.openvk.component.video.network.response.AbstractResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.List;

class FileDownloadTask extends BaseDownloadTask {
  /**
   * Zero or less means no limit; otherwise download stops once the file position reaches this many
   * bytes.
   */
  private final int maxLength;
  private final CompletionListener listener2;
  public final Object callbackToken;
  /**
   * The task itself; when a source parser is set, threads waiting on it are woken after each chunk
   * written.
   */
  public final Object lock;
  /**
   * Set by runWithRetries when a download fails this way, and read through the getters once run
   * has ended.
   */
  private volatile StorageFile.StorageException storageError;
  private volatile LengthMismatchException mismatchError;

  public FileDownloadTask(FileDownloadTask.Builder builder) {
    super(builder.cache, builder.writer);
    this.maxLength = builder.maxLength;
    this.listener2 = builder.listener;
    this.lock = this;
    this.url = builder.url;
    this.cacheKey = builder.cacheKey;
    this.headers = builder.headers;
    this.requestQueue = builder.requestQueue;
    this.source = builder.source;
    this.callbackToken = builder.token;
  }

  private void download(UrlQueue.UrlItem e)
          throws IOException, StorageFile.StorageException, CancelledException, LengthMismatchException {
    File tempFile = this.cache.obtainFile(this.cacheKey);
    long tempFileExistingLength = tempFile.length();

    // The file is already long enough, for example 1200 bytes on disk with maxLength 1000, so
    // nothing is requested.
    if (this.maxLength > 0 && tempFileExistingLength >= this.maxLength) {
      if (VideoCacheConfig.debug) ParamUtils.touchStrings(""
              , ""
              , ""
              , "YprckeybaA==");
      return;
    }

    int type = getSourceType();
    CacheEntry cachedEntry = this.writer.findEntry(this.cacheKey, type);
    // The file already holds at least the stored entry's length, so the content counts as
    // complete.
    if (cachedEntry != null && tempFileExistingLength >= cachedEntry.length) {
      if (VideoCacheConfig.debug) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
      }
      return;
    }

    throwIfCancelled();

    // The existing length becomes the range start, so a file holding 4096 bytes resumes at byte
    // 4096.
    int downloadedDataLength = (int) tempFileExistingLength;
    AbstractResponse response;
    response = executeRequest(e, downloadedDataLength, this.maxLength, StringDecoder.decodeString(""));

    // executeRequest gives null after an interrupt; returning normally here makes runWithRetries
    // report success.
    if (response == null) {
      return;
    }

    // stays true unless the body was read to its end; the task is then cancelled in the finally block
    boolean unlockEntryFailed = true;
    StorageFile tempFileObject = null;

    try {
      throwIfCancelled();

      String errorMessage =
              HttpUtils.checkResponse(response, this.source == null && VideoCacheConfig.enabled, true);
      if (errorMessage != null) {
        throw new ResponseException(errorMessage + StringDecoder.decodeString("") + this.url + StringDecoder.decodeString("") + e);
      }

      int responseTargetLength = HttpUtils.getContentLength(response);
      // The bytes on disk belong to an entry of a different length, so appending would mix them;
      // the exception ends runWithRetries and is kept for getMismatchError.
      if (cachedEntry != null && cachedEntry.length != responseTargetLength) {
        if (VideoCacheConfig.debug) {
          StringDecoder.decodeString("");
          StringDecoder.decodeString("");
          StringDecoder.decodeString("");
          StringDecoder.decodeString("");
        }
        throw new LengthMismatchException(StringDecoder.decodeString("") + cachedEntry.length + StringDecoder.decodeString("") + responseTargetLength + StringDecoder.decodeString("") + this.url + StringDecoder.decodeString("") + e + StringDecoder.decodeString("") + cachedEntry.description);
      }

      HttpUtils.storeResponse(response, this.writer, this.cacheKey, type);
      // Read again after storing so the progress total uses the saved length; with no entry the
      // total is 0 and updateProgress reports nothing.
      cachedEntry = this.writer.findEntry(this.cacheKey, type);
      int cachedDataLength = cachedEntry == null ? 0 : cachedEntry.length;

      InputStream responseBodyStream = response.getBody();
      String mode = StringDecoder.decodeString(VideoCacheConfig.syncWrites ? "" : "");
      tempFileObject = new StorageFile(tempFile, mode);

      tempFileObject.allocate(tempFileExistingLength);

      if (VideoCacheConfig.debug) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
      }

      int readBytesLength;
      byte[] buffer = new byte[8192];
      // Tracks the absolute file position, so progress counts bytes already on disk plus bytes
      // read now.
      int writeOffset = downloadedDataLength;
      // read returns -1 at the end of the body; a 0-byte read writes nothing but still checks the
      // limit.
      while ((readBytesLength = responseBodyStream.read(buffer)) >= 0) {
        throwIfCancelled();

        if (readBytesLength > 0) {
          tempFileObject.write(buffer, 0, readBytesLength);
          writeOffset += readBytesLength;

          // Only tasks with a source parser wake threads waiting on lock each time new bytes land
          // in the file.
          if (this.source != null) {
            synchronized (this.lock) {
              this.lock.notifyAll();
            }
          }

          this.bytesRead.addAndGet(readBytesLength);
          updateProgress(cachedDataLength, writeOffset);
        }

        // Checked after a whole chunk is written, so the file can pass maxLength by less than one
        // 8192-byte buffer, for example 16384 bytes with a limit of 10000.
        if (this.maxLength > 0 && writeOffset >= this.maxLength) {
          if (VideoCacheConfig.debug) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
          }
          return;
        }

        throwIfCancelled();
      }

      unlockEntryFailed = false;
      // A full read moves the state from 0 to 2, so isPaused marks a completed body and a later
      // cancel has no effect.
      pause();
      if (VideoCacheConfig.debug) {
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
      }
    } finally {
      // Runs on every exit, including the limit return and exceptions, so the body stream and any
      // opened file are closed.
      HttpUtils.closeQuietly(response.getBody());
      if (tempFileObject != null) tempFileObject.close();
      if (unlockEntryFailed) {
        cancel();
        if (VideoCacheConfig.debug) {
          StringDecoder.decodeString("");
          StringDecoder.decodeString("");
        }
      }
    }
  }

  /**
   * Returns true once a download returns without an exception, and false on a storage, mismatch or
   * other error, or when the queue runs out.
   */
  private boolean runWithRetries() throws CancelledException {
    UrlQueue.UrlItem e;
    while (this.requestQueue.hasNext()) {
      throwIfCancelled();
      e = this.requestQueue.next();
      try {
        download(e);
        return true;
      } catch (ResponseException e2) {
        // The failing item is marked with addToPinnedKeys before the loop tries the next item.
        e.addToPinnedKeys();
        reportError(Boolean.valueOf(isLocalSource()), this.url, e2);
      } catch (IOException e3) {
        // Timeouts also mark the item with addToDeferredKeys; a cancelled task skips the report,
        // and if another item remains, the next cancel check throws CancelledException.
        if (e3 instanceof SocketTimeoutException) {
          e.addToDeferredKeys();
        }
        if (isCancelled()) continue;
        reportError(Boolean.valueOf(isLocalSource()), this.url, e3);
      } catch (StorageFile.StorageException e4) {
        this.storageError = e4;
        reportError(Boolean.valueOf(isLocalSource()), this.url, e4);
        return false;
      } catch (LengthMismatchException e5) {
        this.mismatchError = e5;
        return false;
      } catch (Throwable th) {
        return false;
      }
    }
    return false;
  }

  @Override
  public void run() {
    // beginTask and endTask use the same key; anything thrown by runWithRetries is swallowed so
    // endTask and the listener still run.
    this.cache.beginTask(this.cacheKey);

    long startTime = SystemClock.elapsedRealtime();
    try {
      runWithRetries();
    } catch (Throwable e) {
    }
    // elapsedRealtime is monotonic, so the measured time is unaffected by wall-clock changes.
    this.elapsedTime.set(SystemClock.elapsedRealtime() - startTime);
    this.cache.endTask(this.cacheKey);
    CompletionListener completionListener = this.listener2;
    if (completionListener != null) {
      completionListener.onTaskFinished(this);
    }
  }

  public StorageFile.StorageException getStorageError() {
    return this.storageError;
  }

  public LengthMismatchException getMismatchError() {
    return this.mismatchError;
  }

  /**
   * Fields are public and not every setter validates; build checks the five required values again,
   * so an empty url assigned directly still fails.
   */
  public static final class Builder {
    public CacheDatabase writer;
    public CacheDirectoryListener cache;
    public String url;
    public String cacheKey;
    public UrlQueue requestQueue;
    public List<HttpRequestParser.HeaderLine> headers;
    public int maxLength;
    public HttpRequestParser source;
    public FileDownloadTask.CompletionListener listener;
    public Object token;

    public FileDownloadTask.Builder setUrl(String url) {
      // Null and empty strings are both rejected here and again in build.
      if (TextUtils.isEmpty(url)) throw new IllegalArgumentException(StringDecoder.decodeString(""));
      this.url = url;
      return this;
    }

    public FileDownloadTask.Builder setCacheKey(String cacheKey) {
      if (TextUtils.isEmpty(cacheKey)) throw new IllegalArgumentException(StringDecoder.decodeString(""));
      this.cacheKey = cacheKey;
      return this;
    }

    public FileDownloadTask.Builder setRequestQueue(UrlQueue requestQueue) {
      if (requestQueue == null) throw new IllegalArgumentException(StringDecoder.decodeString(""));
      this.requestQueue = requestQueue;
      return this;
    }

    public FileDownloadTask.Builder setCache(CacheDirectoryListener cache) {
      if (cache == null) throw new IllegalArgumentException(StringDecoder.decodeString(""));
      this.cache = cache;
      return this;
    }

    public FileDownloadTask.Builder setWriter(CacheDatabase writer) {
      if (writer == null) throw new IllegalArgumentException(StringDecoder.decodeString(""));
      this.writer = writer;
      return this;
    }

    public FileDownloadTask.Builder setHeaders(List<HttpRequestParser.HeaderLine> headers) {
      this.headers = headers;
      return this;
    }

    /**
     * Left at its default of 0, the task downloads with no length limit.
     */
    public FileDownloadTask.Builder setMaxLength(int maxLength) {
      this.maxLength = maxLength;
      return this;
    }

    public FileDownloadTask.Builder setListener(FileDownloadTask.CompletionListener listener) {
      this.listener = listener;
      return this;
    }

    public FileDownloadTask.Builder setSource(HttpRequestParser source) {
      this.source = source;
      return this;
    }

    public FileDownloadTask.Builder setToken(Object token) {
      this.token = token;
      return this;
    }

    /**
     * headers, maxLength, listener, source and token may stay unset; only cache, writer, url,
     * cacheKey and requestQueue are required.
     */
    public FileDownloadTask build() {
      if (this.cache == null || this.writer == null || TextUtils.isEmpty(this.url) || TextUtils.isEmpty(this.cacheKey) || this.requestQueue == null)
        throw new IllegalArgumentException();
      return new FileDownloadTask(this);
    }
  }

  /**
   * Invoked by run on the thread that executed the task, after endTask and the elapsed time are
   * recorded.
   */
  public interface CompletionListener {
    void onTaskFinished(FileDownloadTask task);
  }
}
