/*
 * Decodes a byte array into a bitmap and times the decode with the injected clock. After a
 * successful decode it logs a debug line with the bitmap's width, height, allocation byte count,
 * elapsed time and whether the decode ran on the main thread.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import app.ads.ContextHolder;
import app.measurement.StringTable;

import com.google.android.gms.ads.internal.util.zzbo;
import com.google.android.gms.ads.internal.util.zze;

import java.util.concurrent.Executor;

public final class BitmapDecoder {
    public final ContextHolder.AdsIdentity clock;
    public final Executor executor;
    public final zzbo logger;

    public BitmapDecoder(zzbo logger, ContextHolder.AdsIdentity clock, Executor executor) {
        this.logger = logger;
        this.clock = clock;
        this.executor = executor;
    }

    /**
     * Decodes the whole array from offset 0 with the caller's options.
     */
    public final Bitmap decode(byte[] bArr, BitmapFactory.Options options) {
        long elapsedRealtime = this.clock.elapsedRealtime();
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
        long elapsedRealtime2 = this.clock.elapsedRealtime();
        // A null result, when BitmapFactory cannot decode the bytes or the options only ask for
        // bounds, is returned without logging.
        if (decodeByteArray != null) {
            // Elapsed time in the clock's units between the two readings taken around the decode.
            long j = elapsedRealtime2 - elapsedRealtime;
            int width = decodeByteArray.getWidth();
            int height = decodeByteArray.getHeight();
            int allocationByteCount = decodeByteArray.getAllocationByteCount();
            // True when the decode ran on the main looper's thread, useful for spotting decodes
            // that block the UI.
            boolean z = Looper.getMainLooper().getThread() == Thread.currentThread();
            StringBuilder sb = new StringBuilder();
            sb.append(StringTable.StringDecoder.decodeString(""));
            sb.append(width);
            sb.append(StringTable.StringDecoder.decodeString(""));
            sb.append(height);
            sb.append(StringTable.StringDecoder.decodeString(""));
            sb.append(allocationByteCount);
            sb.append(StringTable.StringDecoder.decodeString(""));
            sb.append(j);
            sb.append(StringTable.StringDecoder.decodeString(""));
            sb.append(z);
            zze.zza(sb.toString());
        }
        return decodeByteArray;
    }
}
