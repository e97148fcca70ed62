/*
 * Serves two roles, depending on which interface is called. As a cursor handler it treats its
 * three values as a LicenseManager, a destination list and a ListResult, and turns every cursor
 * row into a storage.Row appended to that list. As a p.a_2 it casts the same values to event
 * arguments for a_2.QZu. The constructor values must fit the role the instance is used in, or the
 * casts throw.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;

import com.applovin.exoplayer2.h.m;
import com.applovin.exoplayer2.l.p;

import encoding.ConditionalPropertyParcel;

import java.util.List;
import java.util.Objects;

import storage.LicenseManager;

import app.measurement.StringDecoder;

import transport.ConsentCallbacks;
import transport.FormLoader;
import transport.ListResult;

public final class jb_2 implements p.a_2, LicenseManager.CursorHandler {
    public final Object R;
    public final Object F;
    public final Object qZ;

    @Override
    public final Object apply(Object obj) {
        LicenseManager licenseManager = (LicenseManager) this.R;
        List list = (List) this.F;
        ListResult listResult = (ListResult) this.qZ;
        Cursor cursor = (Cursor) obj;
        String tag = LicenseManager.TAG;
        Objects.requireNonNull(licenseManager);
        while (cursor.moveToNext()) {
            // The row id is reused twice: for the Row added below, and, when the payload is not
            // inline, as the only argument of the follow-up query.
            long id = cursor.getLong(0);
            // Column 7 marks rows whose payload bytes are stored inline in column 5
            boolean inlinePayload = cursor.getInt(7) != 0;
            ConsentCallbacks.Builder builder = ConsentCallbacks.builder();
            builder.setTitle(cursor.getString(1));
            builder.setStart(cursor.getLong(2));
            builder.setEnd(cursor.getLong(3));
            if (inlinePayload) {
                String name = cursor.getString(4);
                // A null name in column 4 falls back to LicenseManager.DEFAULT_KEY.
                builder.setPayload(new transport.ResultEntry(name == null ? LicenseManager.DEFAULT_KEY : new ConditionalPropertyParcel(name), cursor.getBlob(5)));
            } else {
                String name = cursor.getString(4);
                // Otherwise the bytes come from a second query for each row, read through
                // LicenseManager.readBlob.
                builder.setPayload(new transport.ResultEntry(name == null ? LicenseManager.DEFAULT_KEY : new ConditionalPropertyParcel(name), (byte[]) LicenseManager.readBlob(licenseManager.getDatabase().query(StringDecoder.decodeString(""), new String[]{StringDecoder.decodeString("")}, StringDecoder.decodeString(""), new String[]{String.valueOf(id)}, null, null, StringDecoder.decodeString("")), com.applovin.exoplayer2.e.g.xQ_2.qZ)));
            }
            // Column 6 may be NULL, and only a present value overrides the builder's version.
            if (!cursor.isNull(6)) {
                ((FormLoader.Builder) builder).version = cursor.getInt(6);
            }
            ConsentCallbacks callbacks = builder.build();
            list.add(new storage.Row(id, listResult, callbacks));
        }
        return null;
    }

    public jb_2(Object first, Object second, Object third) {
        this.R = first;
        this.F = second;
        this.qZ = third;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.QZu((b_2.a_2) this.R, (com.applovin.exoplayer2.h.j_2) this.F, (m) this.qZ, (b_2) obj);
    }
}
