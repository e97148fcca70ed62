/*
 * Evaluates one app's stored filter configurations against a batch of list messages and scalar
 * messages, and returns one ConfigEntry for each filter id that survives. processConfigs resets
 * the per-call state, loads stored filter data, and clears session-recorded bits when the batch
 * holds the matching label. It then seeds a FilterState for each stored filter id. For each
 * message it loads the configs keyed by the message's label or title, runs a ConfigEvaluator or
 * ConfigValueSetter on each config, merges passing results into that filter's handler, and marks
 * the filter failed at its first rejection. Failed filters are dropped, and the rest are
 * converted, written to storage and returned; getOrCreateHandler and isFlagSet read the handlers
 * field, so they need processConfigs to have set it first.
 */
package app.measurement;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import app.analytics2.Config;
import app.analytics2.ConfigBuilder;
import app.analytics2.ConfigBuilder2;
import app.analytics2.ConfigEntry;
import app.analytics2.ConfigFactory;
import app.analytics2.ContextFactory;
import app.analytics2.FilterDataBuilder;
import app.analytics2.FilterDataProto;
import app.analytics2.IntListProto;
import app.analytics2.ListMessage;
import app.analytics2.ScalarMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds per-call evaluation state in public fields, all of which stay null until processConfigs
 * assigns them.
 */
public final class ConfigResolver extends CacheEntry {
    public String appId;
    public Long endTime;
    /**
     * Filter ids rejected during the current call; an id in this set is skipped for every later
     * message, and its handler is removed before output.
     */
    public HashSet failedIds;
    /**
     * Maps each filter id (boxed Integer) to its FilterState, rebuilt from scratch on each
     * processConfigs call.
     */
    public F.e0nA handlers;
    /**
     * Lower bound of the evaluation window; it is divided by 1000 when a session config asks for
     * the start time, so a value of 12000 becomes 12.
     */
    public Long startTime;

    /**
     * Returns the existing handler for the id, or creates one bound to the current appId, stores
     * it and returns it, so that repeated merges for one filter accumulate in a single
     * FilterState.
     */
    public final FilterState getOrCreateHandler(final Integer id) {
        FilterState filterState;
        if (this.handlers.containsKey(id)) {
            filterState = (FilterState) this.handlers.getOrDefault(id, null);
        } else {
            FilterState handler = new FilterState(this, this.appId);
            this.handlers.put(id, handler);
            filterState = handler;
        }

        return filterState;
    }

    /**
     * Reports whether bit index is set in the handler's trueBits for filter id; an id with no
     * handler yields false instead of throwing, which lets evaluators run on filters with no
     * stored state.
     */
    public final boolean isFlagSet(final int id, final int index) {
        FilterState handler = (FilterState) this.handlers.getOrDefault(id, null);
        boolean flagSet;
        if (handler == null) {
            flagSet = false;
        } else {
            flagSet = handler.trueBits.get(index);
        }

        return flagSet;
    }

    @Override
    public final void onStart() {
    }

    /**
     * Runs the full pipeline for one app: reset state, seed handlers from storage, evaluate list
     * messages and then scalar messages, then persist and return the surviving entries.
     */
    public final List processConfigs(final String appId, final List messages, final List scalarMessages, final Long startTime, final Long endTime) {
        UD.r6S_2.oz(appId);
        UD.r6S_2.ANYI(messages);
        UD.r6S_2.ANYI(scalarMessages);
        // Every field is replaced here, so failures and handlers from an earlier call never carry
        // over into this one.
        this.appId = appId;
        this.failedIds = new HashSet();
        this.handlers = new F.e0nA();
        this.startTime = startTime;
        this.endTime = endTime;

        // Stops at the first message whose label equals the fixed decoded label; hasSessionStart
        // then turns on the column reset below and the pruning of session bits.
        boolean hasSessionStart = false;
        Iterator iterator = messages.iterator();
        while (iterator.hasNext()) {
            if (StringDecoder.decode("").equals(((ListMessage) iterator.next()).getLabel())) {
                hasSessionStart = true;
                break;
            }
        }

        com.google.android.gms.internal.measurement.xtKLh_2.xQ();
        boolean sessionFiltersEnabled = host.config().isEnabled(this.appId, FlagKeys.SESSION_FILTERS);
        com.google.android.gms.internal.measurement.xtKLh_2.xQ();
        boolean sessionTimestampsEnabled = host.config().isEnabled(this.appId, FlagKeys.SESSION_FILTER_TIMESTAMPS);

        // Writes 0 into one column of this app's rows when a session-start message is present; an
        // SQLite failure is only logged, so evaluation still proceeds.
        if (hasSessionStart) {
            ConsentStorage storage = service.getStorage();
            String storageAppId = this.appId;
            storage.checkOnWorkerThread();
            storage.checkInitialized();
            UD.r6S_2.oz(storageAppId);
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), Integer.valueOf(0));

            try {
                SQLiteDatabase database = storage.openDatabase();
                database.update(StringDecoder.decode(""), values, StringDecoder.decode(""), new String[]{storageAppId});
            } catch (SQLiteException e) {
                storage.host.log().error().log(StringDecoder.decode(""), DatabaseContext.wrapAsLogValue(storageAppId), e);
            }
        }

        // Session-scoped configs, grouped by filter id
        Map configMap = Collections.emptyMap();
        // Groups session-scoped configs by the filter id in column 0, parsing the blob in column
        // 1; if either flag is off, configMap stays empty.
        if (sessionTimestampsEnabled && sessionFiltersEnabled) {
            ConsentStorage sessionStorage = service.getStorage();
            String sessionAppId = this.appId;
            UD.r6S_2.oz(sessionAppId);
            F.e0nA loaded = new F.e0nA();
            SQLiteDatabase sessionDatabase = sessionStorage.openDatabase();
            Cursor cursor = null;

            try {
                cursor = sessionDatabase.query(StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{sessionAppId}, null, null, null);
                if (!cursor.moveToFirst()) {
                    configMap = Collections.emptyMap();
                } else {
                    do {
                        byte[] blob = cursor.getBlob(1);
                        ConfigFactory config;
                        try {
                            config = (ConfigFactory) ((ConfigBuilder) BitSetUtils.parseFrom(ConfigFactory.newBuilder(), blob)).build();
                        } catch (IOException e) {
                            sessionStorage.host.log().error().log(StringDecoder.decode(""), DatabaseContext.wrapAsLogValue(sessionAppId), e);
                            // Inside a do-while, continue jumps to the moveToNext() condition, so
                            // an unparsable row is skipped and the loop still advances.
                            continue;
                        }

                        // Configs that are not session-scoped are ignored, so only session configs
                        // can override timestamps later.
                        if (!config.isSessionScoped()) {
                            continue;
                        }

                        Integer configFilterId = cursor.getInt(0);
                        List configs = (List) loaded.get(configFilterId);
                        if (configs == null) {
                            configs = new ArrayList();
                            loaded.put(configFilterId, configs);
                        }

                        configs.add(config);
                    } while (cursor.moveToNext());

                    configMap = loaded;
                }
            } catch (SQLiteException e) {
                sessionStorage.host.log().error().log(StringDecoder.decode(""), DatabaseContext.wrapAsLogValue(sessionAppId), e);
                configMap = Collections.emptyMap();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Loads the stored filter data for every filter id of this app; if the query fails or
        // returns no rows, filterMap is empty and no handlers are seeded.
        ConsentStorage filterStorage = service.getStorage();
        String filterAppId = this.appId;
        filterStorage.checkOnWorkerThread();
        filterStorage.checkInitialized();
        UD.r6S_2.oz(filterAppId);
        SQLiteDatabase filterDatabase = filterStorage.openDatabase();
        Cursor filterCursor = null;

        Map filterMap;
        try {
            filterCursor = filterDatabase.query(StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{filterAppId}, null, null, null);
            if (!filterCursor.moveToFirst()) {
                filterMap = Collections.emptyMap();
            } else {
                F.e0nA loaded = new F.e0nA();
                filterMap = loaded;
                do {
                    int storedFilterId = filterCursor.getInt(0);
                    byte[] blob = filterCursor.getBlob(1);
                    FilterDataProto filterDataProto;
                    try {
                        filterDataProto = (FilterDataProto) ((FilterDataBuilder) BitSetUtils.parseFrom(FilterDataProto.newBuilder(), blob)).build();
                    } catch (IOException e) {
                        // The bad row's filter id is logged and the row is dropped, so that filter
                        // starts with no stored state.
                        filterStorage.host.log().error().log(StringDecoder.decode(""), DatabaseContext.wrapAsLogValue(filterAppId), storedFilterId, e);
                        continue;
                    }

                    loaded.put(storedFilterId, filterDataProto);
                } while (filterCursor.moveToNext());
            }
        } catch (SQLiteException e) {
            filterStorage.host.log().error().log(StringDecoder.decode(""), DatabaseContext.wrapAsLogValue(filterAppId), e);
            filterMap = Collections.emptyMap();
        } finally {
            if (filterCursor != null) {
                filterCursor.close();
            }
        }

        if (!filterMap.isEmpty()) {
            HashSet filterIds = new HashSet(filterMap.keySet());
            Map prunedMap;
            // Pruning runs only when this batch contains a session-start message; otherwise the
            // stored data is used unchanged.
            if (hasSessionStart) {
                String currentAppId = this.appId;
                ConsentStorage sessionStorage = service.getStorage();
                String sessionAppId = this.appId;
                sessionStorage.checkOnWorkerThread();
                sessionStorage.checkInitialized();
                UD.r6S_2.oz(sessionAppId);
                F.e0nA sessionFilters = new F.e0nA();
                Map sessionMap = sessionFilters;
                SQLiteDatabase sessionDatabase = sessionStorage.openDatabase();
                Cursor sessionCursor = null;

                try {
                    // The app id is bound twice, to the two placeholders of the raw query; each
                    // row adds a bit index (column 1) to the list for its filter id (column 0).
                    sessionCursor = sessionDatabase.rawQuery(StringDecoder.decode(""), new String[]{sessionAppId, sessionAppId});
                    if (sessionCursor.moveToFirst()) {
                        do {
                            Integer sessionFilterId = sessionCursor.getInt(0);
                            List indices = (List) sessionFilters.get(sessionFilterId);
                            if (indices == null) {
                                indices = new ArrayList();
                                sessionFilters.put(sessionFilterId, indices);
                            }

                            indices.add(Integer.valueOf(sessionCursor.getInt(1)));
                        } while (sessionCursor.moveToNext());
                    } else {
                        sessionMap = Collections.emptyMap();
                    }
                } catch (SQLiteException e) {
                    sessionStorage.host.log().error().log(StringDecoder.decode(""), DatabaseContext.wrapAsLogValue(sessionAppId), e);
                    sessionMap = Collections.emptyMap();
                } finally {
                    if (sessionCursor != null) {
                        sessionCursor.close();
                    }
                }

                UD.r6S_2.oz(currentAppId);
                F.e0nA pruned = new F.e0nA();
                if (!filterMap.isEmpty()) {
                    for (Integer key : (Set<Integer>) filterMap.keySet()) {
                        int filterId = key;
                        Integer boxedId = filterId;
                        FilterDataProto filterDataProto = (FilterDataProto) filterMap.get(boxedId);
                        List indices = (List) sessionMap.get(boxedId);
                        // A filter with no recorded session indices is copied to pruned untouched.
                        if (indices != null && !indices.isEmpty()) {
                            // Clear whatever the current session has recorded for this filter
                            List resultBits = service.getProtoUtils().clearBits(filterDataProto.getResultBits(), indices);
                            if (!resultBits.isEmpty()) {
                                FilterDataBuilder builder = (FilterDataBuilder) filterDataProto.toBuilder();
                                builder.clearResultBits();
                                builder.addAllResultBits(resultBits);
                                List evaluatedBits = service.getProtoUtils().clearBits(filterDataProto.getEvaluatedBits(), indices);
                                builder.clearEvaluatedBits();
                                builder.addAllEvaluatedBits(evaluatedBits);
                                com.google.android.gms.internal.measurement.F_2.xQ();
                                // With the flag on, the timestamp and sequence lists are rebuilt
                                // so that they keep only entries whose index is not among the
                                // cleared indices.
                                if (host.config().isEnabled(null, FlagKeys.FILTER_LIST_PRUNING)) {
                                    ArrayList timestamps = new ArrayList();
                                    for (ContextFactory item : (List<ContextFactory>) filterDataProto.getTimestampList()) {
                                        if (!indices.contains(item.getIndex())) {
                                            timestamps.add(item);
                                        }
                                    }

                                    builder.clearTimestamps();
                                    builder.addAllTimestamps(timestamps);
                                    ArrayList sequences = new ArrayList();
                                    for (IntListProto item : (List<IntListProto>) filterDataProto.getSequenceList()) {
                                        if (!indices.contains(item.getIndex())) {
                                            sequences.add(item);
                                        }
                                    }

                                    builder.clearSequences();
                                    builder.addAllSequences(sequences);
                                } else {
                                    // Without the flag, matching entries are removed from the
                                    // builder by their position in the original list.
                                    for (int i = 0; i < filterDataProto.getTimestampCount(); i++) {
                                        if (indices.contains(filterDataProto.getTimestamp(i).getIndex())) {
                                            builder.removeTimestamp(i);
                                        }
                                    }

                                    for (int i = 0; i < filterDataProto.getSequenceCount(); i++) {
                                        if (indices.contains(filterDataProto.getSequence(i).getIndex())) {
                                            builder.removeSequence(i);
                                        }
                                    }
                                }

                                pruned.put(filterId, (FilterDataProto) builder.build());
                            }
                        } else {
                            pruned.put(boxedId, filterDataProto);
                        }
                    }
                }

                prunedMap = pruned;
            } else {
                prunedMap = filterMap;
            }

            // Rebuilds each filter's state from the pruned data: positive and evaluated bit sets,
            // current timestamps by index, and last sequence values by index.
            for (Integer filterKey : (HashSet<Integer>) filterIds) {
                int filterId = filterKey;
                FilterDataProto filterDataProto = (FilterDataProto) prunedMap.get(filterId);
                BitSet positives = new BitSet();
                BitSet evaluated = new BitSet();
                F.e0nA currentTs = new F.e0nA();
                if (filterDataProto != null && filterDataProto.getTimestampCount() != 0) {
                    for (ContextFactory flag : (List<ContextFactory>) filterDataProto.getTimestampList()) {
                        if (flag.hasIndex()) {
                            // An entry with an index but no timestamp is still recorded, with a
                            // null value, so its key exists for the override step.
                            currentTs.put(flag.getIndex(), flag.hasTimestamp() ? Long.valueOf(flag.getTimestamp()) : null);
                        }
                    }
                }

                F.e0nA lastEventTs = new F.e0nA();
                if (filterDataProto != null && filterDataProto.getSequenceCount() != 0) {
                    for (IntListProto it : (List<IntListProto>) filterDataProto.getSequenceList()) {
                        // Keeps only the last value of each non-empty sequence; for example, index
                        // 3 with values [10, 20, 30] becomes 3 → 30.
                        if (it.hasIndex() && it.getCount() > 0) {
                            lastEventTs.put(it.getIndex(), it.getValue(it.getCount() - 1));
                        }
                    }
                }

                if (filterDataProto != null) {
                    // Each evaluated word holds 64 bits, so two words scan positions 0 to 127.
                    for (int i = 0; i < filterDataProto.getEvaluatedBitsCount() * 64; i++) {
                        if (BitSetUtils.isBitSet(filterDataProto.getEvaluatedBits(), i)) {
                            host.log().verbose().log(StringDecoder.decode(""), filterId, i);
                            // Evaluated is set whether the result bit is true or false, which
                            // keeps evaluated-but-false positions apart from positions never
                            // evaluated.
                            evaluated.set(i);
                            if (BitSetUtils.isBitSet(filterDataProto.getResultBits(), i)) {
                                positives.set(i);
                                continue;
                            }
                        }

                        // Reached for every position that is not both evaluated and positive, so
                        // currentTs keeps timestamps only for positive bits.
                        currentTs.remove(Integer.valueOf(i));
                    }
                }

                Integer boxedId = filterId;
                // FilterState receives the unpruned stored proto along with the bit sets rebuilt
                // from the pruned one.
                FilterDataProto original = (FilterDataProto) filterMap.get(boxedId);
                if (sessionTimestampsEnabled && sessionFiltersEnabled) {
                    List configs = (List) configMap.get(boxedId);
                    // Requires both ends of the window, since either one may be chosen below.
                    if (configs != null && this.endTime != null && this.startTime != null) {
                        for (ConfigFactory it : (List<ConfigFactory>) configs) {
                            int configId = it.getFilterId();
                            // The end time is divided by 1000 unless the config asks for the start
                            // time; for example, an endTime of 90000 gives 90.
                            long timestamp = this.endTime / 1000L;
                            if (it.usesStartTime()) {
                                timestamp = this.startTime / 1000L;
                            }

                            Integer key = configId;
                            // Only indices that already have an entry are overwritten; an override
                            // never adds a new key.
                            if (currentTs.containsKey(key)) {
                                currentTs.put(key, timestamp);
                            }

                            if (lastEventTs.containsKey(key)) {
                                lastEventTs.put(key, timestamp);
                            }
                        }
                    }
                }

                // Replaces any handler created for this id, so each stored filter starts from the
                // state rebuilt here.
                FilterState newHandler = new FilterState(this, this.appId, original, positives, evaluated, currentTs, lastEventTs);
                this.handlers.put(filterId, newHandler);
            }
        }

        if (!messages.isEmpty()) {
            ResourceCacheReader reader = new ResourceCacheReader(this);
            Map cache = new F.e0nA();

            for (ListMessage message : (List<ListMessage>) messages) {
                // A message for which fetchResponse returns null is skipped entirely: its event
                // counters are not updated and no configs run for it.
                ListMessage response = reader.fetchResponse(this.appId, message);
                if (response != null) {
                    ConsentStorage eventStorage = service.getStorage();
                    String eventAppId = this.appId;
                    String label = response.getLabel();
                    ListResult previous = eventStorage.getTimedEvent(eventAppId, message.getLabel());
                    ListResult stored;
                    // A first sighting logs a warning and starts all three counters at 1 with the
                    // message's start time; otherwise each counter is incremented, so a previous
                    // totalCount of 4 yields 5.
                    if (previous == null) {
                        eventStorage.host.log().warn().log(StringDecoder.decode(""), DatabaseContext.wrapAsLogValue(eventAppId), eventStorage.host.nameFormatter().formatEventName(label));
                        stored = new ListResult(eventAppId, message.getLabel(), 1L, 1L, 1L, message.getStartTime(), 0L, null, null, null, null);
                    } else {
                        stored = new ListResult(previous.name, previous.id, previous.totalCount + 1L, previous.endTime + 1L, previous.count + 1L, previous.duration, previous.sequence, previous.flagA, previous.flagB, previous.flagC, previous.flag);
                    }

                    // The updated counts are stored before evaluation, so total already includes
                    // this message.
                    service.getStorage().insertEvent(stored);
                    long total = stored.totalCount;
                    String responseLabel = response.getLabel();
                    // The cache lives only for this call; each distinct label is queried once, and
                    // an empty result is cached as well, so a missing label is not queried again.
                    Map configs = (Map) cache.get(responseLabel);
                    if (configs == null) {
                        ConsentStorage configStorage = service.getStorage();
                        String configAppId = this.appId;
                        configStorage.checkOnWorkerThread();
                        configStorage.checkInitialized();
                        UD.r6S_2.oz(configAppId);
                        UD.r6S_2.oz(responseLabel);
                        F.e0nA loaded = new F.e0nA();
                        SQLiteDatabase configDatabase = configStorage.openDatabase();
                        Cursor configCursor = null;

                        try {
                            configCursor = configDatabase.query(StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{configAppId, responseLabel}, null, null, null);
                            if (!configCursor.moveToFirst()) {
                                configs = Collections.emptyMap();
                            } else {
                                do {
                                    byte[] blob = configCursor.getBlob(1);
                                    ConfigFactory config;
                                    try {
                                        config = (ConfigFactory) ((ConfigBuilder) BitSetUtils.parseFrom(ConfigFactory.newBuilder(), blob)).build();
                                    } catch (IOException e) {
                                        configStorage.host.log().error().log(StringDecoder.decode(""), DatabaseContext.wrapAsLogValue(configAppId), e);
                                        continue;
                                    }

                                    Integer configFilterId = configCursor.getInt(0);
                                    List list = (List) loaded.get(configFilterId);
                                    if (list == null) {
                                        list = new ArrayList();
                                        loaded.put(configFilterId, list);
                                    }

                                    list.add(config);
                                } while (configCursor.moveToNext());

                                configs = loaded;
                            }
                        } catch (SQLiteException e) {
                            configStorage.host.log().error().log(StringDecoder.decode(""), DatabaseContext.wrapAsLogValue(configAppId), e);
                            configs = Collections.emptyMap();
                        } finally {
                            if (configCursor != null) {
                                configCursor.close();
                            }
                        }

                        cache.put(responseLabel, configs);
                    }

                    // Filters are evaluated one by one; a filter that failed on an earlier message
                    // is skipped and only logged.
                    for (Integer key : (Set<Integer>) configs.keySet()) {
                        int filterId = key;
                        Integer boxedId = filterId;
                        if (this.failedIds.contains(boxedId)) {
                            host.log().verbose().log(StringDecoder.decode(""), boxedId);
                            continue;
                        }

                        boolean passed = true;
                        // Configs run in list order, and the first rejection marks the filter
                        // failed and stops its remaining configs; each passing evaluator is merged
                        // into the handler before the next config runs.
                        for (ConfigFactory it : (List<ConfigFactory>) configs.get(boxedId)) {
                            ConfigEvaluator evaluator = new ConfigEvaluator(this, this.appId, filterId, it);
                            passed = evaluator.runEvaluator(this.startTime, this.endTime, response, total, stored, this.isFlagSet(filterId, it.getFilterId()));
                            if (!passed) {
                                this.failedIds.add(filterId);
                                break;
                            }

                            this.getOrCreateHandler(filterId).mergeFrom(evaluator);
                        }

                        if (!passed) {
                            this.failedIds.add(filterId);
                        }
                    }
                }
            }
        }

        // Scalar messages follow the same load, cache and evaluate pattern, keyed by title and
        // parsed as Config instead of ConfigFactory.
        if (!scalarMessages.isEmpty()) {
            Map cache = new F.e0nA();

            for (ScalarMessage message : (List<ScalarMessage>) scalarMessages) {
                String title = message.getTitle();
                Map configs = (Map) cache.get(title);
                if (configs == null) {
                    ConsentStorage configStorage = service.getStorage();
                    String configAppId = this.appId;
                    configStorage.checkOnWorkerThread();
                    configStorage.checkInitialized();
                    UD.r6S_2.oz(configAppId);
                    UD.r6S_2.oz(title);
                    F.e0nA loaded = new F.e0nA();
                    SQLiteDatabase configDatabase = configStorage.openDatabase();
                    Cursor configCursor = null;

                    try {
                        configCursor = configDatabase.query(StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, StringDecoder.decode(""), new String[]{configAppId, title}, null, null, null);
                        if (!configCursor.moveToFirst()) {
                            configs = Collections.emptyMap();
                        } else {
                            do {
                                byte[] blob = configCursor.getBlob(1);
                                Config config;
                                try {
                                    config = (Config) ((ConfigBuilder2) BitSetUtils.parseFrom(Config.newBuilder(), blob)).build();
                                } catch (IOException e) {
                                    configStorage.host.log().error().log(StringDecoder.decode(""), DatabaseContext.wrapAsLogValue(configAppId), e);
                                    continue;
                                }

                                Integer configFilterId = configCursor.getInt(0);
                                List list = (List) loaded.get(configFilterId);
                                if (list == null) {
                                    list = new ArrayList();
                                    loaded.put(configFilterId, list);
                                }

                                list.add(config);
                            } while (configCursor.moveToNext());

                            configs = loaded;
                        }
                    } catch (SQLiteException e) {
                        configStorage.host.log().error().log(StringDecoder.decode(""), DatabaseContext.wrapAsLogValue(configAppId), e);
                        configs = Collections.emptyMap();
                    } finally {
                        if (configCursor != null) {
                            configCursor.close();
                        }
                    }

                    cache.put(title, configs);
                }

                for (Integer key : (Set<Integer>) configs.keySet()) {
                    int filterId = key;
                    Integer boxedId = filterId;
                    if (this.failedIds.contains(boxedId)) {
                        host.log().verbose().log(StringDecoder.decode(""), boxedId);
                        continue;
                    }

                    boolean passed = true;
                    for (Config it : (List<Config>) configs.get(boxedId)) {
                        // Level 2 is Log.VERBOSE, so the config is formatted for logging only when
                        // verbose logging is enabled for the tag.
                        if (Log.isLoggable(host.log().getTag(), 2)) {
                            LogChannel channel = host.log().verbose();
                            Integer configId = it.hasFilterId() ? Integer.valueOf(it.getFilterId()) : null;
                            channel.log(StringDecoder.decode(""), Integer.valueOf(filterId), configId, host.nameFormatter().formatPropertyName(it.getPropertyName()));
                            host.log().verbose().log(StringDecoder.decode(""), service.getProtoUtils().toLogString(it));
                        }

                        // A config with no filter id, or an id above 256, fails the whole filter;
                        // for example, 300 fails, while 256 passes this check.
                        if (!it.hasFilterId() || it.getFilterId() > 256) {
                            LogChannel channel = host.log().warn();
                            Object appIdValue = DatabaseContext.wrapAsLogValue(this.appId);
                            Integer configId = it.hasFilterId() ? Integer.valueOf(it.getFilterId()) : null;
                            channel.log(StringDecoder.decode(""), appIdValue, String.valueOf(configId));
                            passed = false;
                            break;
                        }

                        ConfigValueSetter setter = new ConfigValueSetter(this, this.appId, filterId, it);
                        // A false result stops this filter's remaining configs before any merge,
                        // and the check below then records the failure.
                        passed = setter.applyValue(this.startTime, this.endTime, message, this.isFlagSet(filterId, it.getFilterId()));
                        if (!passed) {
                            break;
                        }

                        this.getOrCreateHandler(filterId).mergeFrom(setter);
                    }

                    if (!passed) {
                        this.failedIds.add(filterId);
                    }
                }
            }
        }

        ArrayList result = new ArrayList();
        // Removing from the key view also drops the handlers of failed filters
        Set keys = this.handlers.keySet();
        keys.removeAll(this.failedIds);
        Iterator keyIterator = keys.iterator();

        while (keyIterator.hasNext()) {
            // Each surviving handler is converted to an entry, which is added to the result before
            // the write is attempted.
            int filterId = (Integer) keyIterator.next();
            Integer boxedId = filterId;
            FilterState filterState = (FilterState) this.handlers.get(boxedId);
            UD.r6S_2.ANYI(filterState);
            ConfigEntry entry = filterState.toProto(filterId);
            result.add(entry);
            ConsentStorage resultStorage = service.getStorage();
            String resultAppId = this.appId;
            com.google.android.gms.internal.measurement.oz_2 sourceEvent = entry.getSourceEvent();
            resultStorage.checkOnWorkerThread();
            resultStorage.checkInitialized();
            UD.r6S_2.oz(resultAppId);
            UD.r6S_2.ANYI(sourceEvent);
            // Serializes the entry's source event, which is stored alongside the app id and filter
            // id.
            byte[] bytes = sourceEvent.XRJkd();
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), resultAppId);
            values.put(StringDecoder.decode(""), boxedId);
            values.put(StringDecoder.decode(""), bytes);

            try {
                // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so an existing row for
                // the same key is overwritten; a -1 return is only logged, and the entry stays in
                // the result.
                if (resultStorage.openDatabase().insertWithOnConflict(StringDecoder.decode(""), null, values, 5) == -1L) {
                    resultStorage.host.log().error().log(StringDecoder.decode(""), DatabaseContext.wrapAsLogValue(resultAppId));
                }
            } catch (SQLiteException e) {
                resultStorage.host.log().error().log(StringDecoder.decode(""), DatabaseContext.wrapAsLogValue(resultAppId), e);
            }
        }

        // Results follow the iteration order of the handler keys; an empty list means no filter
        // survived or none was seeded or created.
        return result;
    }

    /**
     * Only passes the service to CacheEntry; every field stays null until processConfigs runs.
     */
    public ConfigResolver(MeasurementService service) {
        super(service);
    }
}
