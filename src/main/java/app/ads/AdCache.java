/*
 * Keeps a bounded map from CacheKey to CacheEntry, where each entry queues up to config.capacity
 * requests, and addEntry is where requests and entries are added. addEntry finds or creates the
 * entry for a key. When the map already holds config.maxEntries, it first evicts one entry by the
 * configured policy. It then appends the request if there is room, snapshots and resets the shared
 * CacheStats flags and the entry's request history, packs them into a protocol message posted to
 * the request's callbacks, and ends by calling dumpState. dumpState writes the stats and every
 * entry to AdLog, but only while the logging flag setting is on.
 */
package app.ads;

import static app.measurement.StringDecoder.decodeString;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import format.Appenders;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.concurrent.GuardedBy;

public final class AdCache implements CacheContract {
    public final CacheConfig config;
    public final CacheStats stats;
    /**
     * addEntry tries to evict one entry before inserting a new key once the size equals
     * config.maxEntries; the initial capacity hint is config.capacity.
     */
    @GuardedBy("this")
    public final ConcurrentHashMap entries;

    public AdCache(CacheConfig config) {
        this.entries = new ConcurrentHashMap(config.capacity);
        this.config = config;
        this.stats = new CacheStats();
    }

    /**
     * Builds the log text in one StringBuilder: a header line with the cache name, the four
     * counters and lastUpdate, then two lines per entry, then numbered placeholder rows up to
     * config.maxEntries.
     */
    public final void dumpState() {
        if ((Boolean) zzba.zzc().e0nA(AdSettingsKt.CACHE_LOG_FLAG)) {
            StringBuilder builder = new StringBuilder();
            builder.append(this.config.cacheName);
            builder.append(decodeString(""));
            CacheStats cacheStats = this.stats;
            Objects.requireNonNull(cacheStats);
            StringBuilder statsLine = new StringBuilder();
            statsLine.append(decodeString(""));
            Appenders.appendInt(statsLine, cacheStats.hits, "");
            Appenders.appendInt(statsLine, cacheStats.inserts, "");
            Appenders.appendInt(statsLine, cacheStats.evictions, "");
            Appenders.appendInt(statsLine, cacheStats.lookups, "");
            builder.append(statsLine.append(cacheStats.lastUpdate).append("\n").toString());
            int index = 0;

            // index counts listed entries from 1, so the padding loop below continues the
            // numbering where this loop stops.
            for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
                index++;
                builder.append(index);
                builder.append(decodeString(""));
                builder.append(entry.getValue());
                builder.append(decodeString(""));
                builder.append(((CacheKey) entry.getKey()).hashCode());
                builder.append("    ");

                // One token per queued request, then one per free slot up to config.capacity, so
                // each row is capacity tokens wide; e.g. size 2 with capacity 5 gives 2 filled
                // plus 3 empty.
                for (int filled = 0; filled < ((CacheEntry) entry.getValue()).size(); ++filled) {
                    builder.append(decodeString(""));
                }

                for (int empty = ((CacheEntry) entry.getValue()).size(); empty < this.config.capacity; ++empty) {
                    builder.append(decodeString(""));
                }

                builder.append("\n");
                RequestStats requestStats = ((CacheEntry) entry.getValue()).stats;
                Objects.requireNonNull(requestStats);
                StringBuilder requestLine = new StringBuilder();
                requestLine.append(decodeString(""));
                android.support.v4.media.session.xQ_2.xQ(requestLine, requestStats.startTime, "");
                android.support.v4.media.session.xQ_2.xQ(requestLine, requestStats.lastRequestTime, "");
                Appenders.appendInt(requestLine, requestStats.failureCount, "");
                Appenders.appendInt(requestLine, requestStats.successCount, "");
                builder.append(requestLine.append(requestStats.retryCount).toString());
                builder.append("\n");
            }

            // Pads the listing with numbered rows; with 3 entries and maxEntries 5 it appends 4
            // and 5, and nothing when the map already holds maxEntries or more.
            while (index < this.config.maxEntries) {
                index++;
                Appenders.appendInt(builder, index, "");
            }

            AdLog.log(builder.toString());
        }
    }

    /**
     * Returns true only when the request was appended; false means the entry still held
     * entry.limit requests after expired ones were dropped. The stats and event work below runs in
     * both cases, and the method is synchronized so the eviction scan, counter updates and flag
     * snapshot-and-reset happen together for each call.
     */
    public final synchronized boolean addEntry(CacheKey key, CacheRequest request) {
        CacheEntry entry = (CacheEntry) this.entries.get(key);
        // Stamps the request's beginTimestamp with the current clock value before anything is
        // stored.
        request.beginTimestamp = zzt.zzB().xQ();
        if (entry == null) {
            // A new entry holds up to config.capacity requests; ttlSeconds is converted to
            // milliseconds, e.g. 30 becomes 30000.
            entry = new CacheEntry(this.config.capacity, this.config.ttlSeconds * 1000);
            CacheKey evictKey = null;
            // Eviction is considered only when the map size is exactly maxEntries before this
            // insert.
            if (this.entries.size() == this.config.maxEntries) {
                // A policy of 0 is rejected with a NullPointerException; other values are shifted
                // down by one to pick a case.
                if (this.config.policy == 0) {
                    throw new NullPointerException();
                }
                // Policy 1 evicts the earliest startTime, 2 the oldest lastRequestTime, 3 the
                // smallest failureCount; any other value evicts nothing. Each scan uses a strict
                // less-than, so among ties the first entry in map iteration order wins.
                switch (this.config.policy - 1) {
                    default: {
                        break;
                    }
                    case 2: {
                        // Starting at Integer.MAX_VALUE lets any smaller count become the
                        // candidate; if every count equals MAX_VALUE, evictKey stays null and
                        // nothing is removed.
                        int minFails = 0x7fffffff;

                        for (Map.Entry e : (Set<Map.Entry>) entries.entrySet()) {
                            if (((CacheEntry) e.getValue()).stats.failureCount < minFails) {
                                minFails = ((CacheEntry) e.getValue()).stats.failureCount;
                                evictKey = (CacheKey) e.getKey();
                            }
                        }

                        if (evictKey != null) {
                            entries.remove(evictKey);
                        }
                        break;
                    }
                    case 1: {
                        long oldestTime = Long.MAX_VALUE;

                        for (Map.Entry e : (Set<Map.Entry>) entries.entrySet()) {
                            if (((CacheEntry) e.getValue()).stats.lastRequestTime < oldestTime) {
                                oldestTime = ((CacheEntry) e.getValue()).stats.lastRequestTime;
                                evictKey = (CacheKey) e.getKey();
                            }
                        }

                        if (evictKey != null) {
                            entries.remove(evictKey);
                        }
                        break;
                    }
                    case 0: {
                        long oldestTime = Long.MAX_VALUE;

                        for (Map.Entry e : (Set<Map.Entry>) entries.entrySet()) {
                            if (((CacheEntry) e.getValue()).stats.startTime < oldestTime) {
                                oldestTime = ((CacheEntry) e.getValue()).stats.startTime;
                                evictKey = (CacheKey) e.getKey();
                            }
                        }

                        if (evictKey != null) {
                            entries.remove(evictKey);
                        }
                        break;
                    }
                }

                // Counted and flagged whenever the map was full, even when the policy removed
                // nothing.
                this.stats.evictions++;
                this.stats.flags.flagged = true;
            }

            // Only new keys are put; an existing entry is reused as is.
            this.entries.put(key, entry);
            this.stats.inserts += 1;
            this.stats.flags.dirty = true;
        }

        RequestStats entryStats = entry.stats;
        Objects.requireNonNull(entryStats);
        // Each call updates lastRequestTime and increments failureCount on the entry, whether or
        // not the request ends up added.
        entryStats.lastRequestTime = zzt.zzB().xQ();
        ++entryStats.failureCount;
        // evictExpired runs before the size test, so anything it removes frees room for this
        // request.
        entry.evictExpired();
        boolean added;
        if (entry.values.size() == entry.limit) {
            added = false;
        } else {
            entry.values.add(request);
            added = true;
        }

        ++this.stats.lookups;
        CacheStats cacheStats = this.stats;
        // Snapshot then reset: the copy carries the dirty and flagged bits set since the previous
        // call into the message, and clearing them means each change is reported once.
        CacheFlags flagsSnapshot = cacheStats.flags.copy();
        cacheStats.flags.dirty = false;
        cacheStats.flags.flagged = false;

        RequestStats requestStats = entry.stats;
        // Same snapshot-and-reset for the entry's request history, so count covers only requests
        // since the last report.
        RequestHistory historySnapshot = requestStats.requestHistory.copy();
        requestStats.requestHistory.changed = false;
        requestStats.requestHistory.count = 0;

        // The snapshot values go into a secondary payload, inside a bundle, inside the request
        // message; ensureMutable is called on a builder before each setter.
        ProtoRequestBuilder requestBuilder = ProtoRequest.newBuilder();
        ProtoBundleBuilder bundleBuilder = ProtoBundle.newBuilder();
        bundleBuilder.clear();

        SecondaryPayloadBuilder payloadBuilder = SecondaryPayloadType.newBuilder();

        boolean dirty = flagsSnapshot.dirty;
        payloadBuilder.ensureMutable();
        SecondaryPayloadType.setDirty((SecondaryPayloadType) payloadBuilder.message, dirty);

        boolean flagged = flagsSnapshot.flagged;
        payloadBuilder.ensureMutable();
        SecondaryPayloadType.setFlagged((SecondaryPayloadType) payloadBuilder.message, flagged);

        int count = historySnapshot.count;
        payloadBuilder.ensureMutable();
        SecondaryPayloadType.setCount((SecondaryPayloadType) payloadBuilder.message, count);

        bundleBuilder.ensureMutable();
        ProtoBundle.setSecondaryPayload((ProtoBundle) bundleBuilder.message, (SecondaryPayloadType) payloadBuilder.build());
        requestBuilder.setBundle(bundleBuilder);
        ProtoRequest protoRequest = (ProtoRequest) requestBuilder.build();
        CallbackSet callbackSet = request.contextSupplier.getRequestInfo().callbacks;
        Objects.requireNonNull(callbackSet);
        // Posts the message with event code 3 to the callbacks of the request's context; state
        // logging follows.
        callbackSet.post(new EventTask(protoRequest, 3));
        this.dumpState();
        return added;
    }
}
