/*
 * Provides the shared state and request logic for a download task. Each task gets a serial number,
 * byte and time counters, and a state value that starts at 0 and is moved only from 0, to 1 by
 * cancel or to 2 by pause. The task also carries the URL, key, headers, queue and source fields
 * that subclasses fill in. executeRequest turns one queue item into an HttpRequest: it copies the
 * caller headers minus a filtered set, adds range and session headers, and sends it through the
 * shared HttpClient. updateProgress turns byte counts into a whole percentage and posts it to the
 * listener on the main thread, but only when it rises.
 */
package com.bykv.vk.openvk.component.video.cache3;

import app.measurement.StringDecoder;

import com.bykv.vk.openvk.component.video.cache.cache3.error.CancelledException;
import com.bykv.vk.openvk.component.video.cache.cache3.listener.DownloadListener2;
import com.bykv.vk.openvk.component.video.cache.db.CacheDatabase;
import com.bykv.vk.openvk.component.video.cache.disk.CacheDirectoryListener;
import com.bykv.vk.openvk.component.video.cache.disk.FileCache;
import com.bykv.vk.openvk.component.video.cache4.HttpUtils;
import com.bykv.vk.openvk.component.video.network.response.AbstractResponse;
import com.bykv.vk.openvk.component.video.network.response.HttpClient;
import com.bykv.vk.openvk.component.video.network.response.HttpClientFactory;
import com.bykv.vk.openvk.component.video.cache.cache3.network.HttpRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

abstract class BaseDownloadTask implements Downloadable {
  /**
   * Shared by all tasks, so incrementAndGet gives each instance a distinct, increasing
   * serialNumber, starting at 1.
   */
  private static final AtomicLong idSequence = new AtomicLong();
  public final AtomicInteger bytesRead = new AtomicInteger();
  public final AtomicLong elapsedTime = new AtomicLong();
  public final CacheDatabase writer;
  /**
   * 此下载task是否被中断，若为true则下一次请求立即返回null，并重置该状态
   */
  public volatile boolean interrupted = false;
  public DownloadListener2 listener;
  public volatile String url;
  public volatile String cacheKey;
  public volatile List<HttpRequestParser.HeaderLine> headers;
  public volatile UrlQueue requestQueue;
  public volatile HttpRequestParser source;
  public volatile CacheDirectoryListener cache;
  public final long serialNumber = BaseDownloadTask.idSequence.incrementAndGet();
  /**
   * 0 is the initial value, 1 cancelled, 2 paused; cancel and pause both compare-and-set from 0,
   * so once one has taken effect the other does nothing.
   */
  private final AtomicInteger state = new AtomicInteger(0);
  /**
   * Highest percentage reported so far; it starts at -1 so that a first report of 0 still passes
   * the rising check.
   */
  private int lastProgress = -1;

  public BaseDownloadTask(CacheDirectoryListener cache, CacheDatabase writer) {
    this.cache = cache;
    this.writer = writer;
  }

  public void throwIfCancelled() throws CancelledException {
    if (isCancelled()) throw new CancelledException();
  }

  /**
   * A source parser, when set, decides the type from its info; without one, a FileCache gives 1
   * and any other cache gives 0.
   */
  public int getSourceType() {
    if (source != null) {
      return source.info.sourceType;
    }
    return this.cache instanceof FileCache ? 1 : 0;
  }

  public void cancel() {
    state.compareAndSet(0, 1);
  }

  public boolean isCancelled() {
    return this.state.get() == 1;
  }

  public void pause() {
    state.compareAndSet(0, 2);
  }

  public boolean isPaused() {
    return this.state.get() == 2;
  }

  public boolean isLocalSource() {
    return getSourceType() == 1;
  }

  /**
   * Returns null without sending anything if interrupted was set, clearing it; otherwise returns
   * the client's response for the item's URL.
   */
  public AbstractResponse executeRequest(UrlQueue.UrlItem e, int rangeStart, int rangeEnd, String method)
          throws IOException {
    HttpClient client = HttpClientFactory.getInstance().getClient();
    HttpRequest request = new HttpRequest();
    Map<String, String> headers = new HashMap<>();

    request.url = e.url;
    request.flags = 0;
    // Flag 4 is set only when method matches the decoded name, ignoring case; any other method
    // leaves flags at 0.
    if (StringDecoder.decodeString("").equalsIgnoreCase(method)) request.flags = 4;

    List<HttpRequestParser.HeaderLine> headerLines = this.headers;
    if (headerLines != null && !headerLines.isEmpty()) {
      for (HttpRequestParser.HeaderLine line : headerLines) {
        // Lines whose name matches any of the four decoded names are not copied; a repeated name
        // keeps only its last value in the map.
        if (!StringDecoder.decodeString("").equalsIgnoreCase(line.name)
                && !StringDecoder.decodeString("").equalsIgnoreCase(line.name)
                && !StringDecoder.decodeString("").equalsIgnoreCase(line.name)
                && !StringDecoder.decodeString("").equalsIgnoreCase(line.name)) {
          headers.put(line.name, line.value);
        }
      }
    }

    String rangeHeader = HttpUtils.rangeHeader(rangeStart, rangeEnd);
    // rangeHeader may return null, and then no range header is sent.
    if (rangeHeader != null) headers.put(StringDecoder.decodeString(""), rangeHeader);

    if (VideoCacheConfig.mobileDataAllowed)
      headers.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));

    VideoPreloadManager preloadManager = VideoPreloadManager.getInstance();
    HttpProxyServer server = HttpProxyServer.getInstance();
    // A task without a source parser counts as a preload and takes its sessions from
    // VideoPreloadManager; otherwise they come from HttpProxyServer.
    boolean preload = source == null;
    CacheSession primarySession = preload
            ? preloadManager.getPrimarySession()
            : server.getPrimarySession();
    CacheSession secondarySession = preload
            ? preloadManager.getBackupSession()
            : server.getBackupSession();

    if (primarySession != null || secondarySession != null) {
      // Each session supplies its header for this item's order value.
      if (primarySession != null) request.primaryHeader = primarySession.getRangeHeader(e.order);
      if (secondarySession != null) request.backupHeader = secondarySession.getRangeHeader(e.order);
    }

    request.headers = headers;

    // Checked only after the request is fully built, so one interrupt skips exactly one call and
    // the next call proceeds.
    if (this.interrupted) {
      this.interrupted = false;
      return null;
    }

    AbstractResponse response = client.execute(request);
    return response;
  }

  public void updateProgress(final int cachedByteSize, int downloadedByteSize) {
    // A zero or negative total, or a negative count, reports nothing; this also keeps the division
    // below from dividing by zero.
    if (cachedByteSize <= 0 || downloadedByteSize < 0) return;
    final int logLevel = VideoCacheConfig.logLevel;
    int type = getSourceType();
    // Reports only at log level 1, or at level 2 when the source type is 1.
    if (!(logLevel == 1 || logLevel == 2 && type == 1)) return;
    // Example: 512 of 2048 bytes gives 25; 3000 of 2048 gives 146, which is capped at 100.
    int progress = (int) (downloadedByteSize / (float) cachedByteSize * 100);
    if (progress > 100) progress = 100;

    // The lock stops two callers from both passing with the same value; a percentage not above the
    // last reported one is dropped.
    synchronized (this) {
      if (progress > this.lastProgress) this.lastProgress = progress;
      else return;
    }

    HttpUtils.runOnMainThread(
            new Runnable() {
              @Override
              public void run() {
                // Copied to a local so the listener is read once and the null check and the call
                // see the same object.
                DownloadListener2 currentListener = listener;
                if (currentListener != null) currentListener.onProgress(requestQueue, lastProgress);
              }
            });
  }

  public void reportError(Boolean type, String url, Throwable e) {}
}
