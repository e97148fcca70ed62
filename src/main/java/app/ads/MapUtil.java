/*
 * Helpers over zzgrq maps that are passed as Object and cast, so other types fail with
 * ClassCastException.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgrq;

import java.util.Iterator;
import java.util.Map;

public final class MapUtil {
  /**
   * With an empty source, returns target untouched. Otherwise, if target's R is false, it works on
   * the map that e0nA returns, calls oz, copies in all source entries and returns that map.
   */
  public static final Object mergeMutable(Object target, Object source) {
    zzgrq merged = (zzgrq) target;
    zzgrq additions = (zzgrq) source;
    if (!additions.isEmpty()) {
      if (!merged.R) {
        merged = merged.e0nA();
      }
      merged.oz();
      if (!additions.isEmpty()) {
        merged.putAll(additions);
      }
    }
    return merged;
  }


  /**
   * An empty map returns normally; a non-empty one reads its first entry and then throws
   * NullPointerException through throw null.
   */
  public static final void assertNoEntries(Object map, Object meta) {
    zzgrq entries = (zzgrq) map;

    MapEntryMeta entryMeta = (MapEntryMeta) meta;
    if (!entries.isEmpty()) {
      Iterator iterator = entries.entrySet().iterator();
      if (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        entry.getKey();
        entry.getValue();
        throw null;
      }
    }
  }

  public static final boolean isMutable(Object map) {
    return !((zzgrq) map).R;
  }
}
