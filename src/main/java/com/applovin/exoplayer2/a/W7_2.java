/*
 * Wraps one untyped source object that each of its four callbacks casts to a different type.
 * invoke uses an event time, execute a ConsentController, apply a LicenseManager and onComplete a
 * StartCompressImgPage. Which callback may be used therefore depends on what was passed to the
 * constructor.
 */
package com.applovin.exoplayer2.a;

import store.ConsentController;
import store.LicenseManager;

import android.database.Cursor;

import com.applovin.exoplayer2.l.p;
import com.cyrito.ui.home.more.compress.StartCompressImgPage;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.Objects;

import guard.DebugLog;

public final class W7_2 implements p.a_2, DebugLog, Serializers.DebugLog.Parser, LicenseManager.DebugLog {
    public final Object source;

    @Override
    public final void invoke(Object obj) {
        a_2.EG0Bxd((b_2.a_2) this.source, (b_2) obj);
    }

    public W7_2(Object source) {
        this.source = source;
    }

    /**
     * Returns whatever call() returns, unchanged.
     */
    @Override
    public final Object execute() {
        return ((ConsentController) this.source).call();
    }

    // Records every row of the cursor as dropped events.
    @Override
    public final Object apply(Object obj) {
        LicenseManager licenseManager = (LicenseManager) this.source;
        Cursor cursor = (Cursor) obj;
        String tag = LicenseManager.TAG;
        // Fails fast with a NullPointerException when built with null, before the cursor is read.
        Objects.requireNonNull(licenseManager);
        // Column 0 supplies the number passed to recordDrop and column 1 the key. An empty cursor
        // records nothing, and the method still returns null.
        while (cursor.moveToNext()) {
            int i = cursor.getInt(0);
            String string = cursor.getString(1);
            licenseManager.recordDrop(i, LogEventDropped.Reason.jb, string);
        }
        return null;
    }

    @Override
    public final void onComplete(app.range.IndexRange indexRange) {
        // Hands the page and the completed range to the page's static showMenu.
        StartCompressImgPage.showMenu((StartCompressImgPage) this.source, indexRange);
    }
}
