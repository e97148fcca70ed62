/*
 * Two static helpers over zzlg maps passed in as Object: one accepts only an empty map, and the
 * other copies a second map's entries into the first.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zzlg;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapMerger {
    public static final void rejectEntries(Object obj, Object obj2) {
        zzlg map = (zzlg) obj;
        EmptyMarker emptyMarker = (EmptyMarker) obj2;
        if (map.isEmpty()) {
            return;
        }
        Iterator it = map.entrySet().iterator();
        if (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            entry.getKey();
            entry.getValue();
            // A non-empty map is not supported here.
            throw null;
        }
    }

    /**
     * Returns the first map untouched when the second is empty. Otherwise, when R is false, it
     * continues with the map returned by e0nA(), calls oz() on it and puts every entry of the
     * second map in.
     */
    public static final Object mergeMaps(Object obj, Object obj2) {
        zzlg map = (zzlg) obj;
        AbstractMap other = (zzlg) obj2;
        if (!other.isEmpty()) {
            if (!map.R) {
                map = map.e0nA();
            }
            map.oz();
            if (!other.isEmpty()) {
                map.putAll(other);
            }
        }
        return map;
    }
}
