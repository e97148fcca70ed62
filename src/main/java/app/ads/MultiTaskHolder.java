/*
 * Serves several callback interfaces with one class and two untyped slots, first and second. Each
 * interface method casts the slots to the types it needs, so whoever builds the holder must fill
 * them to match the method that will be called. The kind field affects only toString: kind 0
 * treats the slots as a Base64 stream over a byte buffer, as set up by the no-argument
 * constructor. Other methods start an ad adapter, insert a request record into SQLite, or send
 * overlay request info through a transport.
 */
package app.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.util.Base64OutputStream;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbr;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzded;
import com.google.android.gms.internal.ads.zzezc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Objects;

import strings.Strings;
import app.ads.ObjectWrapperImpl;

public final class MultiTaskHolder implements ThrowingFunction, AdHandler, ThrowingTask, ResultCallback4 {
    /**
     * Typed only as Object; runAdHandler, apply and execute each cast it to a different type, and
     * a mismatch throws ClassCastException.
     */
    public Object first;
    public Object second;
    /**
     * Kind 0 makes toString close the streams and return the encoded text, and any other value
     * falls back to Object.toString.
     */
    public final int kind;

    public MultiTaskHolder(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Marks the holder immersive, then starts the adapter. Requests whose info version is below
     * the configured versionThreshold use start(), and others use startWithContext with the
     * wrapped context; with a threshold of 5, version 4 calls start() and version 5 calls
     * startWithContext. Any Throwable from starting is wrapped in zzezc, logged, and rethrown as
     * zzded carrying the original cause.
     */
    @Override
    public final void runAdHandler(boolean b, Context context, Callback2 callback) throws zzded {
        AdRequestHolder adRequestHolder = (AdRequestHolder) first;
        final ListenerHolder listenerHolder = (ListenerHolder) second;
        Objects.requireNonNull(adRequestHolder);
        try {
            ((AdHolder2) listenerHolder.holder).setImmersive(b);
            if (adRequestHolder.info.version < ((Integer) zzba.zzc().e0nA(AdSettingsKt.versionThreshold)).intValue()) {
                AdHolder2 adHolder2 = (AdHolder2) listenerHolder.holder;
                Objects.requireNonNull(adHolder2);
                try {
                    adHolder2.adapter.start();
                } catch (Throwable th) {
                    throw new zzezc(th);
                }
            } else {
                AdHolder2 adHolder2 = (AdHolder2) listenerHolder.holder;
                Objects.requireNonNull(adHolder2);
                try {
                    adHolder2.adapter.startWithContext(new ObjectWrapperImpl<>(context));
                } catch (Throwable th) {
                    throw new zzezc(th);
                }
            }
        } catch (zzezc e) {
            AdLog.warn(Strings.decodeString(""));
            throw new zzded(e.getCause());
        }
    }

    /**
     * Closing the Base64 stream first flushes its remaining encoded bytes into the buffer before
     * the buffer is read. An IOException there is only logged, and the buffer is still returned.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                try {
                    ((Base64OutputStream) second).close();
                } catch (IOException e) {
                    AdLog.error(Strings.decodeString(""), e);
                }
                try {
                    ((ByteArrayOutputStream) first).close();
                    return ((ByteArrayOutputStream) first).toString();
                } catch (IOException e) {
                    AdLog.error(Strings.decodeString(""), e);
                    return "";
                } finally {
                    // Both slots are cleared after the first call, so the encoded text can be
                    // taken only once.
                    first = null;
                    second = null;
                }
            default:
                return super.toString();
        }
    }

    /**
     * Builds one row from the record and inserts it into a table named by a decoded string, then
     * wraps the tracker's context and passes it to the listener that zzs.zzv returns, if there is
     * one. A RemoteException from the listener is logged, and the method always returns null.
     */
    @Override
    public final Object apply(Object obj) {
        AdRequestTracker tracker = (AdRequestTracker) first;
        RequestRecord record = (RequestRecord) second;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        Objects.requireNonNull(tracker);
        ContentValues contentValues = new ContentValues();
        Long timestamp = record.timestamp;
        contentValues.put(Strings.decodeString(""), timestamp);
        contentValues.put(Strings.decodeString(""), record.adUnit);
        contentValues.put(Strings.decodeString(""), record.adType);
        // The stored count is one less than the record's, so a count of 3 is saved as 2.
        int count = record.count - 1;
        contentValues.put(Strings.decodeString(""), Integer.valueOf(count));
        // With a null nullColumnHack, the insert relies on contentValues being non-empty, which
        // the four puts above ensure.
        sQLiteDatabase.insert(Strings.decodeString(""), null, contentValues);
        zzt.zzp();
        zzbr listener = zzs.zzv(tracker.context);
        if (listener != null) {
            try {
                Context context = tracker.context;
                listener.zze(new ObjectWrapperImpl<>(context));
            } catch (RemoteException e2) {
                zze.zzb(Strings.decodeString(""), e2);
            }
        }
        return null;
    }

    /**
     * Sets up kind 0 with a 4096-byte initial buffer wrapped by a Base64 stream; flag value 10 is
     * URL_SAFE combined with NO_WRAP.
     */
    public MultiTaskHolder() {
        kind = 0;
        first = new ByteArrayOutputStream(4096);
        second = new Base64OutputStream((ByteArrayOutputStream) first, 10);
    }

    /**
     * Sends the overlay request info from the second slot through the sender's transport, and a
     * RemoteException reaches the caller.
     */
    @Override
    public final void execute() throws RemoteException {
        RequestSender sender = (RequestSender) first;
        OverlayRequestInfo requestInfo = (OverlayRequestInfo) second;
        sender.transport.send(requestInfo);
    }

    @Override
    public final void onResult(Object obj) {
        // An argument that is not a LoadResult throws ClassCastException.
        LoadResult result = (LoadResult) obj;
    }
}
