/*
 * Data source that picks a concrete source from the URI scheme on each open(). Each kind is
 * created lazily on first use and kept in a field for later opens. Transfer listeners go to the
 * default source and to every source already created, and are remembered so that sources created
 * later get them too. open() sets currentSource; read, close, getUri and getResponseHeaders act on
 * it; close clears it, so open and close must alternate.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.measurement.StringTable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public final class SchemeRoutingDataSource implements AdError2 {

    public final Context appContext;
    /**
     * Every listener added so far, in order; addListenersTo replays them onto each newly created
     * source.
     */
    public final ArrayList listeners;
    @Nullable
    public AssetSource assetSource;
    @Nullable
    public FileSource fileSource;
    /**
     * Serves any scheme not matched in open() and is the fallback for the reflection-created
     * source; it gets listeners directly in addTransferListener.
     */
    public final AdError2 defaultSource;
    @Nullable
    public ContentSource contentSource;
    @Nullable
    public AdError2 reflectionSource;

    @Nullable
    public RawResourceSource rawResourceSource;
    @Nullable
    public DataUriSource dataUriSource;
    @Nullable
    public ByteArraySource byteArraySource;
    /**
     * The source chosen by the last open(), or null before any open and after close.
     */
    @Nullable
    public AdError2 currentSource;

    public SchemeRoutingDataSource(Context context, AdError2 fallback) {
        // Only the application context is kept, and the sources created later receive it.
        this.appContext = context.getApplicationContext();
        this.defaultSource = fallback;
        this.listeners = new ArrayList();
    }

    @Override
    public final void addTransferListener(DataTransferListener listener) {
        // A null listener is rejected before any source sees it.
        Objects.requireNonNull(listener);
        this.defaultSource.addTransferListener(listener);
        // Recorded here, so sources created after this call receive the listener through
        // addListenersTo.
        this.listeners.add(listener);
        addListenerIfPresent(this.fileSource, listener);
        addListenerIfPresent(this.assetSource, listener);
        addListenerIfPresent(this.contentSource, listener);
        addListenerIfPresent(this.reflectionSource, listener);
        addListenerIfPresent(this.dataUriSource, listener);
        addListenerIfPresent(this.byteArraySource, listener);
        addListenerIfPresent(this.rawResourceSource, listener);
    }

    @Override
    public final long open(SourceSpec dataSpec) throws IOException {
        // A second open() without a close in between fails this state check.
        CommonUtils.checkState(this.currentSource == null);
        String scheme = dataSpec.uri.getScheme();
        Uri uri = dataSpec.uri;
        int sdkVersion = PlatformInfo.SDK_VERSION;
        String uriScheme = uri.getScheme();

        // An empty scheme, or one equal to the decoded constant, is treated as a local path; the
        // path prefix then chooses the asset source over the file source.
        if (TextUtils.isEmpty(uriScheme) || StringTable.StringDecoder.decodeString("").equals(uriScheme)) {
            String path = dataSpec.uri.getPath();
            if (path != null && path.startsWith(StringTable.StringDecoder.decodeString(""))) {
                // Asset and file sources are created once and reused on later opens.
                if (this.assetSource == null) {
                    AssetSource assetDataSource = new AssetSource(this.appContext);
                    this.assetSource = assetDataSource;
                    addListenersTo(assetDataSource);
                }
                this.currentSource = this.assetSource;
            } else {
                if (this.fileSource == null) {
                    FileSource localFileSource = new FileSource();
                    this.fileSource = localFileSource;
                    addListenersTo(localFileSource);
                }
                this.currentSource = this.fileSource;
            }
        } else {
            // Other schemes are compared with decoded constants in turn, and the first match picks
            // the source.
            if (StringTable.StringDecoder.decodeString("").equals(scheme)) {
                if (this.assetSource == null) {
                    AssetSource assetDataSource2 = new AssetSource(this.appContext);
                    this.assetSource = assetDataSource2;
                    addListenersTo(assetDataSource2);
                }
                this.currentSource = this.assetSource;
            } else if (StringTable.StringDecoder.decodeString("").equals(scheme)) {
                if (this.contentSource == null) {
                    ContentSource contentDataSource = new ContentSource(this.appContext);
                    this.contentSource = contentDataSource;
                    addListenersTo(contentDataSource);
                }
                this.currentSource = this.contentSource;
            } else if (StringTable.StringDecoder.decodeString("").equals(scheme)) {
                // The reflection lookup runs only while the field is null; once it is set, even to
                // the fallback, it is not tried again.
                if (this.reflectionSource == null) {
                    AdError2 fallback = this.defaultSource;
                    try {
                        Class cls = Class.forName(StringTable.StringDecoder.decodeString(""));
                        this.reflectionSource = (AdError2) cls.getConstructor().newInstance();
                        addListenersTo(this.reflectionSource);
                    } catch (ClassNotFoundException e) {
                        AppLog.warn("", "");
                    } catch (Exception e) {
                        throw new RuntimeException(StringTable.StringDecoder.decodeString(""), e);
                    }
                    // No replay is needed for the fallback, because the default source already
                    // received each listener in addTransferListener.
                    if (this.reflectionSource == null) {
                        this.reflectionSource = fallback;
                    }
                }
                this.currentSource = this.reflectionSource;
            } else if (StringTable.StringDecoder.decodeString("").equals(scheme)) {
                if (this.dataUriSource == null) {
                    DataUriSource dataSource = new DataUriSource();
                    this.dataUriSource = dataSource;
                    addListenersTo(dataSource);
                }
                this.currentSource = this.dataUriSource;
            } else if (StringTable.StringDecoder.decodeString("").equals(scheme)) {
                if (this.byteArraySource == null) {
                    ByteArraySource byteSource = new ByteArraySource();
                    this.byteArraySource = byteSource;
                    addListenersTo(byteSource);
                }
                this.currentSource = this.byteArraySource;
            } else if (StringTable.StringDecoder.decodeString("").equals(scheme) || StringTable.StringDecoder.decodeString("").equals(scheme)) {
                if (this.rawResourceSource == null) {
                    RawResourceSource resourceSource = new RawResourceSource(this.appContext);
                    this.rawResourceSource = resourceSource;
                    addListenersTo(resourceSource);
                }
                this.currentSource = this.rawResourceSource;
            } else {
                // Unmatched schemes use the default source, which is never replaced.
                this.currentSource = this.defaultSource;
            }
        }
        // currentSource is already set, so if this open throws, the source stays current until
        // close() resets it.
        return this.currentSource.open(dataSpec);
    }

    /**
     * Replays every remembered listener, in the order added, onto a newly created source.
     */
    public final void addListenersTo(AdError2 source) {
        for (int i = 0; i < this.listeners.size(); i++) {
            source.addTransferListener((DataTransferListener) this.listeners.get(i));
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        // Reading before open, or after close, fails here with a NullPointerException.
        InputStream2 source = this.currentSource;
        Objects.requireNonNull(source);
        return source.read(bArr, i, i2);
    }

    @Override
    public final void close() throws IOException {
        // Closing when no source is open does nothing.
        if (this.currentSource != null) {
            try {
                this.currentSource.close();
            } finally {
                // The field is cleared in finally, so even a failing close leaves this object
                // ready for the next open.
                this.currentSource = null;
            }
        }
    }

    /**
     * Skips source kinds that have not been created yet.
     */
    public static final void addListenerIfPresent(@Nullable AdError2 source, DataTransferListener listener) {
        if (source != null) {
            source.addTransferListener(listener);
        }
    }

    @Override
    @Nullable
    public final Uri getUri() {
        // Returns null when no source is open.
        AdError2 source = this.currentSource;
        if (source == null) {
            return null;
        }
        return source.getUri();
    }

    @Override
    public final Map getResponseHeaders() {
        AdError2 source = this.currentSource;
        // Returns an empty map when no source is open.
        return source == null ? Collections.emptyMap() : source.getResponseHeaders();
    }
}
