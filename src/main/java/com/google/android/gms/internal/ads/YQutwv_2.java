/*
 * Reads an HTTP resource as a series of byte-range requests whose input streams are joined into
 * one. IiKaXw must be called first: it records the DataSpec, requests up to fgbCS bytes from the
 * start position, and parses a response header with dwlT2 to set the last requested position PBo
 * and the last allowed position F. Each xQ read then requests the next range once the read plus
 * YHBGR would pass PBo, and caps each read at PBo. zzd closes the joined stream, disconnects every
 * connection queued in rdQ and ends the transfer.
 */
package com.google.android.gms.internal.ads;

import app.ads.AdEventCallback;
import app.ads.AdLog;
import app.ads.Assertions;
import app.ads.BaseDataSource;
import app.ads.DataSpec;
import common.HttpDataSource;
import common.RequestProperties;

import app.measurement.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class YQutwv_2 extends BaseDataSource implements HttpDataSource {
    public static final Pattern dwlT2 = Pattern.compile(StringDecoder.decodeString(""));
    // Header value sent with every request.
    public final String XRJkd;
    // Connect timeout.
    public final int oz;
    // Read timeout.
    public final int b;
    public final RequestProperties ANYI;
    // Connections opened so far, disconnected on close.
    public final ArrayDeque rdQ;
    // Maximum length of one requested range.
    public final long fgbCS;
    // Bytes to keep requested ahead of the read position.
    public final long YHBGR;
    /**
     * True from a successful open until zzd, so transferEnded runs once for each transferStarted.
     */
    public boolean QZu;
    /**
     * Set only by IiKaXw to the first range's connection, so zzc and zze report that one; cleared
     * whenever the connections are disconnected.
     */
    public HttpURLConnection ZM7k;
    /**
     * Reads of later ranges continue from this chained stream; it is reset to null on close.
     */
    public InputStream EG0Bxd;
    public DataSpec NE;
    // Bytes read since open.
    public long siE;
    // Start position of the data.
    public long xtKLh;
    // Last position requested so far.
    public long PBo;
    // Last position that may be requested.
    public long F;
    // Length of the data.
    public long YQutwv;
    /**
     * Response code of the most recent request.
     */
    public int r6S;

    public YQutwv_2(String headerValue, AdEventCallback defaultRequestProperties, int connectTimeoutMillis, int readTimeoutMillis, long chunkLength, long minReadAhead) {
        super(true);
        // headerValue must be non-null; the callback is optional and is registered as a transfer
        // listener only when given.
        Assertions.checkNotNull(headerValue);
        this.XRJkd = headerValue;
        this.ANYI = new RequestProperties();
        this.oz = connectTimeoutMillis;
        this.b = readTimeoutMillis;
        this.rdQ = new ArrayDeque<>();
        this.fgbCS = chunkLength;
        this.YHBGR = minReadAhead;
        if (defaultRequestProperties != null) {
            this.addTransferListener(defaultRequestProperties);
        }

    }

    @Override
    public final long IiKaXw(DataSpec dataSpec) throws zzfz {
        this.NE = dataSpec;
        this.siE = 0L;
        long position = dataSpec.position;
        long requestLength = dataSpec.length;
        // Example: position 100 with length -1 and fgbCS 1000 requests 100..1099; with length 500
        // it requests 100..599, because the end position is inclusive.
        long maxRequestLength = requestLength == -1L ? this.fgbCS : Math.min(this.fgbCS, requestLength);
        long requestEndPosition = position + maxRequestLength - 1L;
        this.xtKLh = position;
        this.ZM7k = this.r6S(position, requestEndPosition, 1);
        String headerField = this.ZM7k.getHeaderField(StringDecoder.decodeString(""));
        if (!TextUtils.isEmpty(headerField)) {
            Matcher matcher = dwlT2.matcher(headerField);
            if (matcher.find()) {
                long parsedEnd;
                long parsedTotal;
                try {
                    // Group 1 is parsed only to check that it is a number; groups 2 and 3 give the
                    // last returned position and the total length.
                    Long.parseLong(matcher.group(1));
                    parsedEnd = Long.parseLong(matcher.group(2));
                    parsedTotal = Long.parseLong(matcher.group(3));
                } catch (NumberFormatException e) {
                    AdLog.logWarning(StringDecoder.decodeString("") + headerField + StringDecoder.decodeString(""));
                    throw new zzcdw(headerField, dataSpec);
                }
                // With a known length, F covers it: position 100, length 500 and parsedEnd 599
                // give F 599. Without one, a total of 5000 gives YQutwv 4900 and F 4999.
                if (dataSpec.length != -1L) {
                    this.YQutwv = dataSpec.length;
                    this.F = Math.max(parsedEnd, position + this.YQutwv - 1L);
                } else {
                    this.YQutwv = parsedTotal - position;
                    this.F = parsedTotal - 1L;
                }

                this.PBo = parsedEnd;
                this.QZu = true;
                transferStarted(dataSpec);
                return (long) this.YQutwv;
            }
        }

        // A missing header, or one the pattern does not match, is also reported as zzcdw.
        throw new zzcdw(headerField, dataSpec);
    }

    public final void YQutwv() {
        // Failures are logged rather than thrown, so every queued connection is still removed and
        // disconnected.
        while (!this.rdQ.isEmpty()) {
            HttpURLConnection connection = (HttpURLConnection) this.rdQ.remove();

            try {
                connection.disconnect();
            } catch (Exception e) {
                AdLog.logException(StringDecoder.decodeString(""), e);
            }
        }

        this.ZM7k = null;
    }

    // Opens a connection for the given range and appends its stream to the current input.
    public final HttpURLConnection r6S(long position, long requestEndPosition, int operationType) throws zzfz {
        HttpURLConnection connection;

        String urlString = this.NE.uri.toString();
        try {
            connection = (HttpURLConnection) (new URL(urlString)).openConnection();
            connection.setConnectTimeout(this.oz);
            connection.setReadTimeout(this.b);
            // Caller-set properties go first; the fixed headers set after them replace any with
            // the same name.
            for (Map.Entry property : (Set<Map.Entry>) this.ANYI.getSnapshot().entrySet()) {
                connection.setRequestProperty((String) property.getKey(), (String) property.getValue());
            }

            String requestValue = StringDecoder.decodeString("") + position + StringDecoder.decodeString("") + requestEndPosition;
            connection.setRequestProperty(StringDecoder.decodeString(""), requestValue);
            connection.setRequestProperty(StringDecoder.decodeString(""), this.XRJkd);
            connection.setRequestProperty(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            connection.setRequestMethod(StringDecoder.decodeString(""));
            connection.connect();
            // Queued only after connect succeeds, so YQutwv() later disconnects it.
            this.rdQ.add(connection);
        } catch (IOException e) {
            // operationType is 1 when called from open and 2 when called from a read, and it is
            // carried into the error.
            throw new zzfz(StringDecoder.decodeString("").concat(String.valueOf(urlString)), e, 2000, operationType);
        }

        String exceptionInfo = this.NE.uri.toString();
        try {
            this.r6S = connection.getResponseCode();
        } catch (IOException e) {
            this.YQutwv();
            throw new zzfz(StringDecoder.decodeString("").concat(String.valueOf(exceptionInfo)), e, 2000, operationType);
        }

        // Any status outside 200..299 disconnects every queued connection and fails with that
        // code.
        if (this.r6S < 200 || this.r6S > 299) {
            connection.getHeaderFields();
            this.YQutwv();
            throw new zzcdx(this.r6S, this.NE, operationType);
        }
        try {
            InputStream inputStream = connection.getInputStream();
            // Chaining lets a read run on from the end of the previous range into the new one.
            this.EG0Bxd = this.EG0Bxd != null ? new SequenceInputStream(this.EG0Bxd, inputStream) : inputStream;
            return connection;
        } catch (IOException e) {
            this.YQutwv();
            throw new zzfz(e, 2000, operationType);
        }
    }

    @Override
    public final int xQ(byte[] buffer, int offset, int readLength) throws zzfz {
        try {
            // A zero-length read returns 0 before the end-of-data check.
            if (readLength == 0) {
                return 0;
            }
            // Returns -1 once all YQutwv bytes have been read.
            if (this.YQutwv - this.siE == 0L) {
                return -1;
            }

            long requestPosition = this.xtKLh + this.siE;
            long maxRequestPosition = requestPosition + (long) readLength + this.YHBGR;
            // Request the next range once the read would come too close to the end of the requested data.
            if (maxRequestPosition > this.PBo + 1L && this.PBo < this.F) {
                // Example: PBo 1099, fgbCS 1000, YHBGR 200 and readLength 100 give 1899 and 1199,
                // so the next range is 1100..1899 unless F is smaller.
                long maxRequestLength = this.fgbCS + this.PBo + 1L - this.YHBGR - 1L;
                long requestEndPosition = this.PBo + 1L + (long) readLength - 1L;
                long segmentEnd = Math.min(this.F, Math.max(maxRequestLength, requestEndPosition));
                this.r6S(this.PBo + 1L, segmentEnd, 2);
                this.PBo = segmentEnd;
            }

            // Caps the read at what has been requested: xtKLh 100, siE 900 and PBo 1899 leave 900
            // bytes.
            long bytesRemaining = this.PBo + 1L - this.xtKLh - this.siE;
            readLength = (int) Math.min((long) readLength, bytesRemaining);
            int bytesRead = this.EG0Bxd.read(buffer, offset, readLength);
            // If the stream ends before the requested end, the server sent fewer bytes than were
            // asked for; this is reported as an EOFException wrapped with code 2000.
            if (bytesRead == -1) {
                throw new EOFException();
            } else {
                this.siE += (long) bytesRead;
                this.bytesTransferred(bytesRead);
                return bytesRead;
            }
        } catch (IOException e) {
            throw new zzfz(e, 2000, 2);
        }
    }

    @Override
    public final void zzd() throws zzfz {
        try {
            InputStream stream = this.EG0Bxd;
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    throw new zzfz(e, 2000, 3);
                }
            }
        } finally {
            // Runs even when close throws, so the stream is always dropped, the connections are
            // disconnected and the transfer is ended.
            this.EG0Bxd = null;
            this.YQutwv();
            if (this.QZu) {
                this.QZu = false;
                this.transferEnded();
            }

        }
    }

    @Override
    @Nullable
    public final Uri zzc() {
        // Null before open and after close, because YQutwv() clears ZM7k.
        URLConnection connection = this.ZM7k;
        return connection == null ? null : Uri.parse(connection.getURL().toString());
    }

    @Override
    @Nullable
    public final Map zze() {
        URLConnection connection = this.ZM7k;
        return connection == null ? null : connection.getHeaderFields();
    }

}
