/*
 * Downloads a video URL into a fixed-size in-memory buffer through an HTTP source, which may be
 * wrapped in a caching source. It posts progress reports to the main handler and tells the base
 * class when the download finishes or fails. onAdLoaded collects any YQU8Jn_2 source it is given,
 * so publishProgress can take a numeric header value from its responses. cancel sets a flag that
 * the read loop checks after each chunk. preload runs the whole transfer on the calling thread.
 */
package app.ads;

import android.net.Uri;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.YQU8Jn_2;
import com.google.android.gms.internal.ads.zzfnq;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class VideoPreloader extends PreloadBase implements AdEventCallback {
    /**
     * Once set, later chunks are not stored, and the loop throws at its next check unless the
     * buffer is already full.
     */
    public boolean cancelled;
    public ByteBuffer buffer;
    public String lastUrl;
    public boolean downloadComplete;
    public boolean ready;
    public final RemoteFlags config;
    /**
     * Holds the sources passed to onAdLoaded plus the largest header value seen so far.
     * publishProgress removes each source once it has read it.
     */
    public final TimestampedList bandwidthSamples;
    public final ConsentInfoManager sizeEstimator;
    public final Object lock;
    public final String cacheKey;
    public final int bufferLimit;

    public VideoPreloader(AdWebView webView, RemoteFlags remoteFlags) {
        super(webView);
        this.config = remoteFlags;
        this.bandwidthSamples = new TimestampedList();
        this.sizeEstimator = new ConsentInfoManager();
        this.lock = new Object();
        this.cacheKey = (String) zzfnq.R(webView.getPreloadKey()).xQ();
        this.bufferLimit = webView.getPreloadBufferSize();
    }

    @Override
    public final boolean preload(String url) {
        this.lastUrl = url;
        String methodName = Codec.StringDecoder.decode("");
		String hashCode = String.valueOf(AdUtils.hashString(url));
		String key = Codec.StringDecoder.decode("").concat(hashCode);

		try {
			RequestHeaders requestHeaders = new RequestHeaders();
			String userAgent = this.userAgent;
			RemoteFlags chunkSize = this.config;
			int timeoutMs = chunkSize.thirdValue;
			int bufferSize = chunkSize.fourthValue;
			YQU8Jn_2 httpSource = new YQU8Jn_2(userAgent, timeoutMs, bufferSize, true, requestHeaders);
			AdError2 loader = httpSource;
			httpSource.ANYI(this);
			if (this.config.useCache) {
				AdError2 platformLoader = loader;
				// Reads then go through the caching layer, which uses the web view's preload key
				// and buffer size.
				loader = new CachingSource(this.context, platformLoader, this.cacheKey, this.bufferLimit);
			}

			Uri uRL = Uri.parse(url);

			loader.open(new jf0(uRL, 0L, Collections.emptyMap(), 0L, -1L, 0));
			AdWebView webView = (AdWebView) this.webViewReference.get();
            if (webView != null) {
                // If the web view reference is empty, the download still runs, just without
                // registering.
                webView.registerPreload(key, this);
            }

            ContextHolder.AdsIdentity adsIdentity = zzt.zzB();
            long currentTime = adsIdentity.currentTimeMillis();
            LongFlag cacheExpiry = AdSettingsKt.progressInterval;
            // expiryMs is the minimum gap between progress reports. duration is the overall limit
            // in seconds, which is multiplied by 1000 before the comparison.
            long expiryMs = (Long) zzba.zzc().getFlag(cacheExpiry);
            LongFlag minCacheTime = AdSettingsKt.downloadTimeout;
            long duration = (Long) zzba.zzc().getFlag(minCacheTime);
            // The buffer capacity sets the maximum download size, and filling it ends the download
            // successfully.
            this.buffer = ByteBuffer.allocate(this.config.bufferCapacity);
            byte[] bArr = new byte[8192];
            long currentTime2 = currentTime;

            while (true) {
                // Never asks for more than the buffer has left, so put cannot overflow.
                int bytesRead = loader.read(bArr, 0, Math.min(this.buffer.remaining(), 8192));
                if (bytesRead == -1) {
                    break;
                } else {
                    // The cancelled check and the put are done together under lock, so a chunk is
                    // either stored in full or skipped.
                    synchronized(lock) {
                        if (!this.cancelled) {
                            this.buffer.put(bArr, 0, bytesRead);
                        }
                    }

                    // A full buffer returns true even if the stream has more data. On this path
                    // downloadComplete stays false and onPreloadFinished is not called.
                    if (this.buffer.remaining() <= 0) {
                        publishProgress();
                        return true;
                    } else if (this.cancelled) {
                        methodName = Codec.StringDecoder.decode("");
                        int limit = this.buffer.limit();

                        String str3 = Codec.StringDecoder.decode("");
                        String str4 = Codec.StringDecoder.decode("");
                        StringBuilder str5 = new StringBuilder(str3);
                        str5.append(limit);
                        str5.append(str4);

                        throw new IOException(str5.toString());
                    }

                    long currentTime3 = adsIdentity.currentTimeMillis();
                    // Reports go out at most once per expiryMs. With 1000 ms, chunks at 400, 900
                    // and 1100 ms report only at 1100.
                    if (currentTime3 - currentTime2 >= expiryMs) {
                        publishProgress();
                        currentTime2 = currentTime3;
                    }

                    // Going past the total time limit throws, and the catch below handles it like
                    // any other failure.
                    if (currentTime3 - currentTime > duration * 1000) {
                        methodName = Codec.StringDecoder.decode("");
                        String canonicalName = Codec.StringDecoder.decode("");
                        StringBuilder str5 = new StringBuilder(canonicalName);
                        str5.append(duration);
                        str5.append(Codec.StringDecoder.decode(""));

                        throw new IOException(str5.toString());
                    }
                }
            }

            // At the end of the stream, the size sent is the estimator's value for the buffer, not
            // a count of bytes read.
            downloadComplete = true;
			onPreloadFinished(url, key, (int) this.sizeEstimator.estimateSize(this.buffer));
			return true;
        } catch (Exception e) {
            String canonicalName = e.getClass().getCanonicalName();
            String exceptionMessage = e.getMessage();
            String message = LogUtil.Formatter.format("", Utils2.TextBuilder.orEmpty(canonicalName),
                    exceptionMessage);
            AdLog.logMessage(Codec.StringDecoder.decode("") + url + Codec.StringDecoder.decode("") + message);
            onPreloadFailed(url, key, methodName, message);
            return false;
        }
	}

    @Override
    public final void onAdLoaded(AdError2 source, jf0 spec, boolean z) {
        // Only YQU8Jn_2 sources are kept, so a caching wrapper passed here is ignored.
        if (source instanceof YQU8Jn_2) {
            TimestampedList timestampedList = this.bandwidthSamples;
            YQU8Jn_2 httpSource = (YQU8Jn_2) source;
            timestampedList.entries.add(httpSource);
        }
    }

    @Override
    public final void onAdFailed(jf0 spec, boolean z, int i) {
    }

    @Override
    public final void onAdDismissed(jf0 spec, boolean z) {
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

    /**
     * Keeps a running maximum of one header's value across all collected sources, removing each
     * source after reading it. It then posts a ReportTask with the position, that maximum, a
     * scaled byte count and the hJf counts.
     */
    public final void publishProgress() {
		TimestampedList timestampedList = this.bandwidthSamples;

		Iterator it = timestampedList.entries.iterator();
		while (it.hasNext()) {
			YQU8Jn_2 httpSource = (YQU8Jn_2) it.next();
			Iterator it2 = httpSource.zze().entrySet().iterator();
            while (it2.hasNext()) {
                Map.Entry entry = (Map.Entry) it2.next();

                try {
                    if (Codec.StringDecoder.decode("").equalsIgnoreCase((String) entry.getKey())) {
                        // Only the header's first value is parsed. A non-numeric value, an empty
                        // list or a non-string entry throws a RuntimeException that is swallowed,
                        // leaving the maximum unchanged.
                        long parseLong = Long.parseLong((String) ((List) entry.getValue()).get(0));
                        timestampedList.timestamp = Math.max(timestampedList.timestamp, parseLong);
                    }
                } catch (RuntimeException unused) {
                }
            }

            it.remove();
        }

        int i = (int) timestampedList.timestamp;
        int estimatedSize = (int) this.sizeEstimator.estimateSize(this.buffer);
        int position = this.buffer.position();
        // Scales position against the header total by the estimated size: position 500, total 1000
        // and estimate 2000 give 1000. With a total of 0, the division gives infinity or NaN,
        // which Math.round turns into Integer.MAX_VALUE or 0.
        int round = Math.round((position / ((float) i)) * estimatedSize);
        int activeCount = hJf.activeCount();
        int pendingCount = hJf.pendingCount();
        String str = this.lastUrl;

        String concat = Codec.StringDecoder.decode("").concat(String.valueOf(AdUtils.hashString(str)));
        long j = (long) round;
        long j2 = (long) estimatedSize;
        // The flag is true only when the scaled count is positive.
        boolean z = round > 0;
        AdUtils.mainHandler.post(new ReportTask(this, str, concat, position, i, j, j2, z, activeCount, pendingCount));
    }

    @Override public final void onAdCompleted() {
   }
}
