/*
 * Holds one scanned file with the id of the header group it is listed under and a selection flag
 * that starts as true. isAppItem reports whether the item sits under the restricted header on
 * Android 11 or later. equals and hashCode compare all three fields, so their results change
 * whenever selected is toggled.
 */
package junk.scan;

import util.IntAppender;

import app.measurement.StringDecoder;

import android.os.Build;

import com.cyrito.ui.home.main.newjunk.adapter.data.JunkHeaderID;
import com.cyrito.utils.scanfiles.ScanFile;

import kotlin.jvm.internal.Intrinsics;

public final class JunkFileItem {

    public final ScanFile file;
    public final int headerId;
    public boolean selected;

    public JunkFileItem(ScanFile file,  int headerId) {
        this.file = file;
        this.headerId = headerId;
        this.selected = true; // Khởi tạo selected mặc định là true
    }

    public final boolean isAppItem() {
        // Both conditions must hold: headerId must match the restricted header's id, and the
        // device must run API level 30 (R) or newer. On older devices even a restricted item
        // returns false.
        if (JunkHeaderID.RESTRICTED.id != headerId || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        sb.append(file);
        sb.append(StringDecoder.decodeString(""));
        IntAppender.append(sb, headerId, "");
        sb.append(selected);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JunkFileItem)) {
            return false;
        }
        JunkFileItem junkFileItem = (JunkFileItem) obj;
        if (!Intrinsics.areEqual(this.file, junkFileItem.file)) {
            return false;
        }
        if (this.headerId != junkFileItem.headerId) {
            return false;
        }
        if (this.selected != junkFileItem.selected) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are combined with the usual multiplier 31: a file hash of 10, headerId 2 and
        // selected true give ((10*31)+2)*31+1 = 9673.
        int i = this.file.hashCode();
        int i10 = this.headerId;
        int i11 = ((i * 31) + i10) * 31;
        return i11 + (this.selected ? 1 : 0);
    }
}
