/*
 * Holds one mutable Cursor that is null until set; the second constructor ignores its argument.
 */
package ipc.loader;

import android.database.Cursor;

import com.facebook.appevents.YQutwv_2;

public final class CursorHolder {
    public Cursor cursor;

    public CursorHolder() {
    }

    public CursorHolder(YQutwv_2 owner) {
    }
}
