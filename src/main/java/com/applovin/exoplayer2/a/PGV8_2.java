/*
 * Holds three untyped values and a kind code, and gives them meaning only when one of its two
 * callbacks runs. invoke casts the values for one of two listener dispatches, chosen by kind, and
 * passes them with the listener to static methods of a_2. apply treats the same values as a
 * LicenseManager, ConsentCallbacks and ListResult and writes one event into an SQLite database.
 * The write goes in order: a capacity check, a parent row, the event row, optional chunk rows,
 * then one row per extra.
 */
package com.applovin.exoplayer2.a;

import dbutil.ValuesWriter;

import store.LicenseManager;

import encoding.DebugLog;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.m;
import com.applovin.exoplayer2.l.p;
import com.applovin.exoplayer2.v;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import transport.ConsentCallbacks;
import transport.ListResult;

public final class PGV8_2 implements p.a_2, LicenseManager.DebugLog {
    public final int kind;
    public final Object payload;
    public final Object extra;
    public final Object source;

    @Override
    public final void invoke(Object obj) {
        // Kind 0 expects payload, extra and source to be b_2.a_2, v and h_2; any other kind
        // expects b_2.a_2, j_2 and m. A mismatch between kind and the constructor arguments
        // surfaces here as a ClassCastException.
        switch (this.kind) {
            case 0:
                a_2.XRJkd((b_2.a_2) this.payload, (v) this.extra, (h_2) this.source, (b_2) obj);
                return;
            default:
                a_2.n((b_2.a_2) this.payload, (com.applovin.exoplayer2.h.j_2) this.extra, (m) this.source, (b_2) obj);
                return;
        }
    }

    /**
     * Argument order differs from field order, with kind last. Nothing is checked, so the caller
     * must pair the values with the kind and with the callback that will be used.
     */
    public PGV8_2(Object payload, Object extra, Object source, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        this.source = source;
    }

    // Stores an event; payloads larger than the block size are split into numbered chunks.
    // Returns -1 when the store is already full.
    @Override
    public final Object apply(Object obj) {
        // The same three fields that invoke reads are cast to different types here, so an instance
        // built for invoke cannot serve apply.
        LicenseManager licenseManager = (LicenseManager) this.payload;
        ConsentCallbacks consentCallbacks = (ConsentCallbacks) this.extra;
        ListResult listResult = (ListResult) this.source;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        String tag = LicenseManager.TAG;
        long simpleQueryForLong = licenseManager.openDatabase().compileStatement(app.measurement.StringDecoder.decodeString("")).simpleQueryForLong();
        // The product of two single-value queries is the size measure compared with
        // settings.maxSize(). Reaching the limit counts as full, not only going past it.
        long total = licenseManager.openDatabase().compileStatement(app.measurement.StringDecoder.decodeString("")).simpleQueryForLong()
                * simpleQueryForLong;
        long maxSize = licenseManager.settings.maxSize();
        int i = 1;
        Long result;
        if ((total >= maxSize ? 1 : 0) != 0) {
            // A full store records one dropped event under the callbacks' key and writes no rows
            // at all.
            licenseManager.recordDrop(1L, LogEventDropped.Reason.PGV8, consentCallbacks.getKey());
            result = -1L;
        } else {
            // An existing parent row for listResult is reused, and a new one is inserted only when
            // none is found. Either way longValue ends up holding the row id that the event row
            // points to.
            Long existing = licenseManager.findExisting(database, listResult);
            long longValue;
            if (existing != null) {
                longValue = existing;
            } else {
                ContentValues values = new ContentValues();
                values.put(app.measurement.StringDecoder.decodeString(""), listResult.getName());
                values.put(app.measurement.StringDecoder.decodeString(""), Integer.valueOf(DebugLog.toValue(listResult.getPriority())));
                values.put(app.measurement.StringDecoder.decodeString(""), Integer.valueOf(0));
                if (listResult.getExtraBytes() != null) {
                    // Extra bytes are stored as Base64 text with flag 0, the default encoding. The
                    // column is left out entirely when there are none.
                    values.put(app.measurement.StringDecoder.decodeString(""), Base64.encodeToString(listResult.getExtraBytes(), 0));
                }
                longValue = database.insert(app.measurement.StringDecoder.decodeString(""), null, values);
            }
            int blockSize = licenseManager.settings.blockSize();
            byte[] data = consentCallbacks.getChunkHolder().data;
            boolean inline;
            // Payloads of up to and including blockSize bytes stay in the event row; one byte more
            // moves them into chunk rows.
            if (data.length <= blockSize) {
                inline = true;
            } else {
                inline = false;
            }
            ContentValues values = new ContentValues();
            values.put(ValuesWriter.putThenKey(longValue, values, app.measurement.StringDecoder.decodeString(""), ""), consentCallbacks.getKey());
            values.put(app.measurement.StringDecoder.decodeString(""), Long.valueOf(consentCallbacks.getTimestamp()));
            values.put(app.measurement.StringDecoder.decodeString(""), Long.valueOf(consentCallbacks.getExpiry()));
            values.put(app.measurement.StringDecoder.decodeString(""), consentCallbacks.getChunkHolder().meta.value);
            values.put(app.measurement.StringDecoder.decodeString(""), consentCallbacks.getType());
            values.put(app.measurement.StringDecoder.decodeString(""), Integer.valueOf(0));
            values.put(app.measurement.StringDecoder.decodeString(""), Boolean.valueOf(inline));
            // A chunked event keeps an empty array in its own row, so the bytes are stored only
            // once, in the chunks.
            values.put(app.measurement.StringDecoder.decodeString(""), inline ? data : new byte[0]);
            // The new event row's id becomes the key for its chunk and extra rows, and it is also
            // the value returned.
            long insert = database.insert(app.measurement.StringDecoder.decodeString(""), null, values);
            if (!inline) {
                // Worked case: 2500 bytes with blockSize 1000 gives ceil(2.5) = 3 parts, copied as
                // ranges 0–1000, 1000–2000 and 2000–2500. The last chunk is short because of the
                // Math.min bound, and numbering starts at 1 from the i set above.
                int parts = (int) Math.ceil((double) data.length / blockSize);
                for (; i <= parts; i++) {
                    byte[] chunk = Arrays.copyOfRange(data, (i - 1) * blockSize, Math.min(i * blockSize, data.length));
                    ContentValues chunkValues = new ContentValues();
                    chunkValues.put(ValuesWriter.putThenKey(insert, chunkValues, app.measurement.StringDecoder.decodeString(""), ""),
                            Integer.valueOf(i));
                    chunkValues.put(app.measurement.StringDecoder.decodeString(""), chunk);
                    database.insert(app.measurement.StringDecoder.decodeString(""), null, chunkValues);
                }
            }
            // Each extra entry becomes one row tied to the event id. Keys and values are cast to
            // String, so other types would throw, and an empty map adds no rows.
            for (Map.Entry entry : Collections.unmodifiableMap(consentCallbacks.getExtras()).entrySet()) {
                ContentValues extraValues = new ContentValues();
                extraValues.put(ValuesWriter.putThenKey(insert, extraValues, app.measurement.StringDecoder.decodeString(""), ""),
                        (String) entry.getKey());
                extraValues.put(app.measurement.StringDecoder.decodeString(""), (String) entry.getValue());
                database.insert(app.measurement.StringDecoder.decodeString(""), null, extraValues);
            }
            result = insert;
        }
        return result;
    }
}
