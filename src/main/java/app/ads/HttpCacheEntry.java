/*
 * Holds the metadata of one cached HTTP response: its key, entity tag, server date, last-modified
 * time, hard and soft TTLs, and header pairs. An entry comes either from a CacheEntry, whose
 * header list is reused or built from its map, or from a cache stream through read, which reads
 * the fields in a fixed order. Both routes end in the full constructor, which turns an empty etag
 * into null.
 */
package app.ads;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HttpCacheEntry {
    public final String etag;
    public final String key;
    public final long lastModified;
    /**
     * This is the only mutable field. No constructor here sets it, so it starts at 0.
     */
    public long size;
    public final long softTtl;
    public final long ttl;
    public final List responseHeaders;
    public final long serverDate;

    public HttpCacheEntry(String str, CacheEntry cacheEntry) {
        this(str, cacheEntry.etag, cacheEntry.serverDate, cacheEntry.lastModified, cacheEntry.ttl, cacheEntry.softTtl, headersOf(cacheEntry));
    }

    // Uses the header list when present, otherwise builds one from the header map.
    private static List headersOf(CacheEntry cacheEntry) {
        List list = cacheEntry.headerList;
        if (list != null) {
            return list;
        }
        Map map = cacheEntry.headers;
        // The list gets one pair per map entry, in the map's iteration order.
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            arrayList.add(new KeyValuePair((String) entry.getKey(), (String) entry.getValue()));
        }
        return arrayList;
    }

    public static HttpCacheEntry read(CacheInputStream stream) throws IOException {
        List list;
        // The stream must start with exactly this int. Any other value fails with an IOException
        // that carries no message.
        if (CacheStreams.readInt(stream) == 538247942) {
            String key = CacheStreams.readString(stream);
            String etag = CacheStreams.readString(stream);
            long serverDate = CacheStreams.readLong(stream);
            long lastModified = CacheStreams.readLong(stream);
            long ttl = CacheStreams.readLong(stream);
            long softTtl = CacheStreams.readLong(stream);
            int headerCount = CacheStreams.readInt(stream);
            // A negative count throws an IOException whose message includes the count. A count of
            // zero yields the immutable empty list, which works because the loop then adds
            // nothing.
            if (headerCount >= 0) {
                if (headerCount == 0) {
                    list = Collections.emptyList();
                } else {
                    list = new ArrayList();
                }
                for (int i = 0; i < headerCount; i++) {
                    // For each pair the name is read before the value, and both strings are
                    // interned.
                    list.add(new KeyValuePair(CacheStreams.readString(stream).intern(), CacheStreams.readString(stream).intern()));
                }
                return new HttpCacheEntry(key, etag, serverDate, lastModified, ttl, softTtl, list);
            }
            throw new IOException(AppContextFactory.appendLabeled("", new StringBuilder(), headerCount));
        }
        throw new IOException();
    }

    public HttpCacheEntry(String str, String str2, long j, long j2, long j3, long j4, List list) {
        this.key = str;
        this.etag = "".equals(str2) ? null : str2;
        this.serverDate = j;
        this.lastModified = j2;
        this.ttl = j3;
        this.softTtl = j4;
        this.responseHeaders = list;
    }
}
