/*
 * Wraps another data source, passes every call through to it and keeps its own record of the last
 * opened URI, its response headers and the running count of bytes read.
 */
package app.ads;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class TransferTrackingDataSource implements AdError2 {
    /**
     * The count adds up across every open() call, since open does not reset it.
     */
    public long bytesRead;
    public final AdError2 upstream;
    public Uri uri;
    public Map responseHeaders;

    public TransferTrackingDataSource(AdError2 adError2) {
        Objects.requireNonNull(adError2);
        this.upstream = adError2;
        this.uri = Uri.EMPTY;
        this.responseHeaders = Collections.emptyMap();
    }

    @Override
    public final void addTransferListener(AdEventCallback transferListener) {
        Objects.requireNonNull(transferListener);
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final long open(SourceSpec dataSpec) throws IOException {
        // The requested URI is stored and the headers cleared before the upstream opens, so if
        // open throws, the fields show the attempted spec with no headers.
        this.uri = dataSpec.uri;
        this.responseHeaders = Collections.emptyMap();
        long size = this.upstream.open(dataSpec);
        Uri uri = zzc();
        Objects.requireNonNull(uri);
        // After a successful open the stored URI becomes the one the upstream reports, which may
        // differ from the requested one. A null upstream URI throws NullPointerException.
        this.uri = uri;
        this.responseHeaders = zze();
        return size;
    }

    @Override
    public final int read(byte[] buffer, int i, int bytesCount) throws IOException {
        int count = this.upstream.read(buffer, i, bytesCount);
        // A return of -1 marks end of input and adds nothing; every other count, including 0, is
        // added.
        if (count != -1) {
            this.bytesRead += count;
        }
        return count;
    }

    @Override
    @Nullable
    public final Uri zzc() {
        return this.upstream.zzc();
    }

    @Override
    public final void zzd() throws IOException {
        this.upstream.zzd();
    }

    @Override
    public final Map zze() {
        return this.upstream.zze();
    }
}
