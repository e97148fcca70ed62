/*
 * Serves an ad media stream either from a cached copy or from the upstream source, and decides
 * which inside open. open runs a cache lookup for the URI and copies the result's flags and length
 * into fields. It uses the result's stream only when shouldUseCache returns false; otherwise it
 * opens upstream, pointed at the cache entry's URI when one exists. read and close then follow
 * whichever source open chose, signalled by cachedStream being non-null. Calls must alternate:
 * open throws if already opened, and read and close throw if not.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

public final class CachingHttpDataSource extends BaseDataSource {
  public final Context context;
  public final AdError2 upstream;
  public final ListenerHolder listener;
  public final String cacheKey;
  public final int cacheMode;
  /**
   * Built afresh by each open from the data URI; its uri later replaces the URI of the spec passed
   * upstream.
   */
  public volatile CacheRequest cacheEntry;
  public boolean cacheHit;
  public boolean servedFromCache;
  public boolean isRangeSupported;
  public boolean isCompleteCache;
  public long contentLength;
  /**
   * Read once from settings in the constructor, so a later change to CACHE_ENABLED does not affect
   * an existing instance.
   */
  public final boolean cacheEnabled;
  public final AtomicLong totalBytesRead;
  public ExecutableFuture pendingWriter;
  public boolean opened;
  public Uri dataUri;
  public InputStream cachedStream;

  public CachingHttpDataSource(
      Context context, // 0
      AdError2 upstream, // 1
      String cacheKey, // 2
      int cacheMode, // 3
      AdEventCallback requestHeaders, // 4
      ListenerHolder listener /* 5 */) {
    super(false);
    this.context = context;
    this.upstream = upstream;
    this.listener = listener;
    this.cacheKey = cacheKey;
    this.cacheMode = cacheMode;
    cacheHit = false;
    servedFromCache = false;
    isRangeSupported = false;
    isCompleteCache = false;
    contentLength = 0L;
    totalBytesRead = new AtomicLong(-1L);
    pendingWriter = null;
    boolean featureEnabled =
        ((Boolean)
                zzba.zzc()
                    .e0nA(AdSettingsKt.CACHE_ENABLED))
            .booleanValue();
    cacheEnabled = featureEnabled;
    setEventCallback(requestHeaders);
  }

  @Override
  public final long open(DataSpec dataSpec) throws IOException {
    CachedContent cacheHolder = null;
    boolean hitFound;
    if (opened) {
      throw new IOException(Strings.Decoder.decodeString(""));
    }
    opened = true;
    dataUri = dataSpec.uri;
    if (!cacheEnabled) {
      startCaching(dataSpec);
    }
    this.cacheEntry =
        CacheRequest.create(dataSpec.uri);
    // The NEW_CACHE_PATH setting chooses between two lookup paths: an asynchronous fetch with a
    // timeout, or a direct lookup through zzt.zzc().
    if (((Boolean)
            (zzba.zzc()
                .e0nA(AdSettingsKt.NEW_CACHE_PATH)))
        .booleanValue()) {
      if (cacheEntry != null) {
        cacheEntry.startPosition = dataSpec.position;
        cacheEntry.keyHash = com.google.android.gms.internal.ads.e0nA.b(cacheKey);
        cacheEntry.mode = cacheMode;
        long timeout;
        // The wait limit comes from one of two settings, depending on whether the entry is
        // primary.
        if (cacheEntry.isPrimary) {
          timeout =
              (Long)
                  (zzba.zzc().e0nA(AdSettingsKt.CACHE_TIMEOUT_PRIMARY));
        } else {
          timeout =
              (Long)
                  (zzba.zzc().e0nA(AdSettingsKt.CACHE_TIMEOUT_FALLBACK));
        }
        long startTime = zzt.zzB().elapsedRealtime();
        zzt.zzd();
        Future future = CacheFetcher.fetch(context, cacheEntry);
        // Stays true once the cache lookup itself has returned a result.
        boolean fetched = true;
        try {
          CacheResult result;
          try {
            // Blocks for at most timeout milliseconds; any throw here clears fetched before it is
            // rethrown to the outer handlers, so the reported flag tells whether the lookup itself
            // returned.
            result = (CacheResult) future.get(timeout, TimeUnit.MILLISECONDS);
          } catch (Throwable th) {
            fetched = false;
            throw th;
          }
          cacheHit = result.hit;
          isRangeSupported = result.rangeSupported;
          isCompleteCache = result.completeCache;
          contentLength = result.contentLength;
          // A false result from shouldUseCache means the cached stream is accepted: it becomes the
          // read source, and -1 is returned instead of an upstream length.
          if (!shouldUseCache()) {
            cachedStream = result.stream;
            if (cacheEnabled) {
              startCaching(dataSpec);
            }
            long elapsed = zzt.zzB().elapsedRealtime() - startTime;

            ((com.google.android.gms.internal.ads.r6S_2) listener.delegate).Faw5v(true, elapsed);
            servedFromCache = true;
            StringBuilder sb = new StringBuilder();
            sb.append(Strings.Decoder.decodeString(""));
            sb.append(elapsed);
            sb.append(Strings.Decoder.decodeString(""));
            zze.zza(sb.toString());
            return -1L;
          }
          // A lookup that returned but was rejected is still reported as fetched, and open goes on
          // to the upstream.
          long elapsed = zzt.zzB().elapsedRealtime() - startTime;

          ((com.google.android.gms.internal.ads.r6S_2) listener.delegate).Faw5v(true, elapsed);
          servedFromCache = true;
          zze.zza(StringHelpers.Builders.concat("", new StringBuilder(), elapsed, ""));
        } catch (ExecutionException | TimeoutException unused) {
          ((CancellableFuture)future).cancel(true);
          long elapsedx = zzt.zzB().elapsedRealtime() - startTime;

          ((com.google.android.gms.internal.ads.r6S_2) listener.delegate).Faw5v(fetched, elapsedx);
          servedFromCache = fetched;
          zze.zza(StringHelpers.Builders.concat("", new StringBuilder(), elapsedx, ""));
        } catch (InterruptedException unused2) {
          ((CancellableFuture)future).cancel(true);
          // Restores the interrupt status that catching InterruptedException cleared, so callers
          // up the stack can still see it.
          Thread.currentThread().interrupt();
          long elapsedx = zzt.zzB().elapsedRealtime() - startTime;

          ((com.google.android.gms.internal.ads.r6S_2) listener.delegate).Faw5v(fetched, elapsedx);
          servedFromCache = fetched;
          zze.zza(StringHelpers.Builders.concat("", new StringBuilder(), elapsedx, ""));
        } catch (Throwable th2) {
          long elapsedx = zzt.zzB().elapsedRealtime() - startTime;

          ((com.google.android.gms.internal.ads.r6S_2) listener.delegate).Faw5v(fetched, elapsedx);
          servedFromCache = fetched;
          StringBuilder sb = new StringBuilder();
          sb.append(Strings.Decoder.decodeString(""));
          sb.append(elapsedx);
          sb.append(Strings.Decoder.decodeString(""));
          zze.zza(sb.toString());

          // Any other failure is reported and logged with the same timing before it is rethrown,
          // so open fails.
          throw th2;
        }
      }
      servedFromCache = false;
    } else {
      if (cacheEntry != null) {
        cacheEntry.startPosition = dataSpec.position;
        cacheEntry.keyHash = com.google.android.gms.internal.ads.e0nA.b(cacheKey);
        cacheEntry.mode = cacheMode;
         cacheHolder = zzt.zzc().e0nA(cacheEntry);
      }

      // A holder counts as a hit only when it is non-null and has a descriptor; with no cacheEntry
      // the holder stays null and the upstream is used.
      if (cacheHolder != null && cacheHolder.hasDescriptor()) {
        hitFound = true;
      } else {
        hitFound = false;
      }
      if (hitFound) {
        cacheHit = cacheHolder.isCompressed();
        isRangeSupported = cacheHolder.isSealed();
        isCompleteCache = cacheHolder.isEncrypted();
        contentLength = cacheHolder.getSize();
        servedFromCache = true;
        if (!shouldUseCache()) {
          cachedStream = cacheHolder.takeInputStream();
          if (cacheEnabled) {
            startCaching(dataSpec);
          }
          return -1L;
        }
      }
      servedFromCache = false;
    }
    // Rebuilds the spec with the cache entry's URI but keeps the caller's flags, position, length
    // and key.
    if (cacheEntry != null) {
      dataSpec =
          new DataSpec(
              Uri.parse(this.cacheEntry.uri),
              dataSpec.flags,
              dataSpec.position,
              dataSpec.length,
              dataSpec.key);
    }
    return upstream.open(dataSpec);
  }

  /**
   * Returns true, rejecting a cached result, when caching is enabled and a setting-gated
   * requirement fails: range support when RANGE_ON_UNSUPPORTED is on, or a complete cache when
   * RANGE_ON_INCOMPLETE is on. With caching disabled it is always false, so any hit is used.
   */
  public final boolean shouldUseCache() {
    if (!cacheEnabled) {
      return false;
    }
    if (((Boolean)
            zzba.zzc()
                    .e0nA(AdSettingsKt.RANGE_ON_UNSUPPORTED))
        .booleanValue()
        && !isRangeSupported) {
      return true;
    }
    if (((Boolean)
            zzba.zzc()
                    .e0nA(AdSettingsKt.RANGE_ON_INCOMPLETE))
        .booleanValue()
        && !isCompleteCache) {
      return true;
    }
    return false;
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) throws IOException {
    if (!opened) {
      throw new IOException(Strings.Decoder.decodeString(""));
    }
    InputStream inputStream = this.cachedStream;
    int bytesRead = inputStream != null ? inputStream.read(buffer, offset, length) : upstream.read(buffer, offset, length);
    // Bytes are tracked when caching is disabled or the cached stream is serving; the read result,
    // including -1 at end of stream, is returned unchanged.
    if (!cacheEnabled || this.cachedStream != null) {
      trackBytesRead(bytesRead);
    }
    return bytesRead;
  }

  @Override
  public final void close() throws IOException {
    if (!opened) {
      throw new IOException(Strings.Decoder.decodeString(""));
    }
    opened = false;
    dataUri = null;
    // The flag is computed before cachedStream is cleared below; computing it afterwards would
    // lose the cached case and skip completeCaching.
    boolean flag = !cacheEnabled || cachedStream != null;
    InputStream inputStream = this.cachedStream;
    if (inputStream != null) {
      IoHelpers.StreamCloser.closeQuietly(inputStream);
      this.cachedStream = null;
    } else {
      upstream.close();
    }
    if (flag) {
      completeCaching();
    }
  }

  @Override
  public final Uri getUri() {
    return this.dataUri;
  }
}
