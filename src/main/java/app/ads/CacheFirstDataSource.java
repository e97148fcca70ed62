/*
 * Serves a data request from a cached response when one can be obtained and is accepted, and
 * otherwise hands the request to the upstream source. open builds a CacheRequest from the spec's
 * URI. Depending on the Boolean looked up for AdSettingsKt.cacheFlag, it either waits a bounded
 * time on an asynchronous CacheFetcher result or makes a direct lookup that returns a descriptor
 * holder. When shouldUseCachedData does not reject the result, later reads come from cachedStream;
 * otherwise upstream is opened. read and close both throw unless open came first, and they route
 * by whether cachedStream is null.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

/** A cache-first implementation of {@link AdError2} that falls back to the upstream source. */
public final class CacheFirstDataSource implements AdError2 {

  public final Context context;
  public final AdError2 upstream;
  public final String cacheKey;
  public final int cacheOrigin;
  public final boolean cacheEnabled;

  public boolean opened;
  public Uri dataUri;

  public DataSpec dataSpec;

  public volatile CacheRequest cacheRequest;

  public InputStream cachedStream;
  public boolean fromCache;
  public boolean usedNetwork;

  public CacheFirstDataSource(
      Context context, AdError2 upstream, String cacheKey, int cacheOrigin) {
    this.context = context;
    this.upstream = upstream;
    this.cacheKey = cacheKey;
    this.cacheOrigin = cacheOrigin;
    this.fromCache = false;
    this.usedNetwork = false;
    new AtomicLong(-1L);
    this.cacheEnabled = ((Boolean) zzba.zzc().e0nA(AdSettingsKt.cacheChecksFlag));
  }

  @Override
  public final long open(DataSpec dataSpec) throws IOException {
    // Opening twice without an intervening close throws.
    if (opened) {
      throw new IOException(Strings.Decoder.decodeString(""));
    }
    opened = true;
    this.dataUri = dataSpec.uri;
    this.dataSpec = dataSpec;

    // A null request skips both cache branches, and upstream then opens the unchanged spec.
    cacheRequest = CacheRequest.fromUri(dataUri);

    if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.cacheFlag))) {
      if (cacheRequest != null) {
        cacheRequest.origin = dataSpec.length;
        cacheRequest.hashedKey = com.google.android.gms.internal.ads.e0nA.b(cacheKey);
        cacheRequest.cacheOrigin = cacheOrigin;
        // The request's useLongTimeout decides which of the two configured Long timeouts bounds
        // the wait below.
        long timeoutMillis =
            cacheRequest.useLongTimeout
                ? ((Long) zzba.zzc().e0nA(AdSettingsKt.longTimeoutFlag))
                : ((Long) zzba.zzc().e0nA(AdSettingsKt.shortTimeoutFlag));
        zzt.zzB().elapsedRealtime();
        zzt.zzd();

        Future cacheFuture = CacheFetcher.fetch(context, cacheRequest);

        try {
          try {
            // On timeout or fetch failure the future is cancelled without interrupting it, and
            // control falls through to the upstream path.
            CacheResponse response =
                (CacheResponse) cacheFuture.get(timeoutMillis, TimeUnit.MILLISECONDS);
            fromCache = response.sealed;
            usedNetwork = response.encrypted;
            if (!shouldUseCachedData()) {
              cachedStream = response.inputStream;
              // And use the cached response instead.
              return -1;
            }
          } catch (ExecutionException | TimeoutException e) {
            cacheFuture.cancel(false);
          } catch (InterruptedException e) {
            cacheFuture.cancel(false);
            // Restores the interrupt flag that the interrupted wait cleared, so callers can still
            // observe it.
            Thread.currentThread().interrupt();
          }
        } catch (Throwable t) {
          zzt.zzB().elapsedRealtime();
          throw t;
        }
        zzt.zzB().elapsedRealtime();
      }
    } else {
      if (cacheRequest != null) {
        cacheRequest.origin = dataSpec.length;
        cacheRequest.hashedKey = com.google.android.gms.internal.ads.e0nA.b(cacheKey);
        cacheRequest.cacheOrigin = cacheOrigin;

        final ParcelableFileDescriptorHolder cachedDescriptor =
            zzt.zzc().e0nA(cacheRequest);
        // The cache is used only when a holder came back and it actually carries a descriptor.
        if (cachedDescriptor != null && cachedDescriptor.hasDescriptor()) {
          fromCache = cachedDescriptor.isSealed();
          usedNetwork = cachedDescriptor.isEncrypted();
          if (!shouldUseCachedData()) {
            cachedStream = cachedDescriptor.takeInputStream();
            // And use the cached response instead.
            return -1;
          }
        }
      }
    }

    // Fall back to the upstream source.
    if (cacheRequest != null) {
      // Rewrite the data spec with the potentially modified Uri.
      this.dataSpec =
          new DataSpec(
              Uri.parse(cacheRequest.url),
              dataSpec.position,
              dataSpec.length,
              dataSpec.key,
              dataSpec.flags);
    }
    return upstream.open(this.dataSpec);
  }

  /**
   * Returns true when the cached result must be rejected. That happens only while cacheEnabled is
   * set and either the cacheFirstFlag is on and fromCache is false, or the networkFlag is on and
   * usedNetwork is false. Since && binds tighter than ||, each flag pairs only with its own field.
   */
  public final boolean shouldUseCachedData() {
    if (!cacheEnabled) {
      return false;
    }
    return ((Boolean) zzba.zzc().e0nA(AdSettingsKt.cacheFirstFlag))
            && !fromCache
        || ((Boolean) zzba.zzc().e0nA(AdSettingsKt.networkFlag)) && !usedNetwork;
  }

  @Override
  public final int read(byte[] buffer, int offset, int readLength) throws IOException {
    if (!opened) {
      throw new IOException(Strings.Decoder.decodeString(""));
    }

    // cachedStream is non-null exactly when open returned -1 through a cache branch.
    if (cachedStream != null) {
      return cachedStream.read(buffer, offset, readLength);
    } else {
      return upstream.read(buffer, offset, readLength);
    }
  }

  @Override
  public final void close() throws IOException {
    if (!opened) {
      throw new IOException(Strings.Decoder.decodeString(""));
    }
    // Clearing opened lets the same instance be opened again. getUri returns null until then.
    opened = false;
    dataUri = null;
    if (cachedStream != null) {
      // A failure while closing the cached stream is not propagated, and upstream is not closed in
      // this case because it was never opened.
      ContextHolder.IoUtils.closeQuietly(cachedStream);
      cachedStream = null;
    } else {
      upstream.close();
    }
  }

  @Override
  public final void addTransferListener(AdEventCallback transferListener) {}

  @Override
  public final Uri getUri() {
    return dataUri;
  }

  @Override
  public final Map getResponseHeaders() {
    // No headers are exposed, whichever source served the data.
    return Collections.emptyMap();
  }
}
