/*
 * Immutable record of one named value with origin, key and timestamp. The constructor throws
 * before any field is set unless the name and key are non-empty and the value is non-null; origin
 * is not checked and may be null or empty. Note the argument order: the third argument is the key
 * and the second is the origin.
 */
package app.measurement;

import util.Preconditions;

public final class EventRecord {
    public final String key;
    public final String name;
    public final String origin;
    public final long timestamp;
    public final Object value;

    public EventRecord(String str, String str2, String str3, long j, Object obj) {
        Preconditions.checkNotEmpty(str);
        Preconditions.checkNotEmpty(str3);
        Preconditions.checkNotNull(obj);
        this.name = str;
        this.origin = str2;
        this.key = str3;
        this.timestamp = j;
        this.value = obj;
    }
}
