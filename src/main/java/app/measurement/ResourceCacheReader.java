/*
 * Adjusts an incoming list message, optionally using a cached earlier message identified by a
 * token read from it. A message without a token is only rebuilt. A token-bearing message under one
 * specific label becomes the cache, with a remaining-use count persisted through MeasurementStore.
 * A token-bearing message under that label borrows from the cache. It loads the cache from the
 * database when the in-memory copy is missing or has another id, decrements the count, and deletes
 * or re-stores the row. Cached items that the incoming message does not name are prepended to its
 * items.
 */
package app.measurement;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Pair;

import app.analytics2.Callbacks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ResourceCacheReader {
    public final ConfigResolver owner;
    /**
     * cachedResponse, cachedId and remainingCount persist across calls, so consecutive follow-ups
     * with the same token skip the database read.
     */
    public Callbacks.ListMessage cachedResponse;
    public Long cachedId;
    public long remainingCount;

    public ResourceCacheReader(ConfigResolver owner) {
        this.owner = owner;
    }

    /**
     * Returns null when the follow-up's label is empty or no cached message can be loaded.
     * Otherwise it returns a copy of incoming with origin label2 and the merged item list.
     */
    public final Callbacks.ListMessage fetchResponse(String label, Callbacks.ListMessage incoming) {
        String label2 = incoming.getLabel();
        List<Callbacks.EventMessage> items = incoming.getItemsList();
        owner.storage.ensureLoaded();
        // A null token skips all cache handling. The result then differs from incoming only in
        // being rebuilt with its own label and items.
        Long token = (Long) EventConverter.getValueByName(incoming, StringDecoder.decodeString(""));
        if (token != null) {
            if (label2.equals(StringDecoder.decodeString(""))) {
                owner.storage.ensureLoaded();
                label2 = (String) EventConverter.getValueByName(incoming, StringDecoder.decodeString(""));
                // Without a usable replacement label the message is dropped, and the cache state
                // stays untouched.
                if (TextUtils.isEmpty(label2)) {
                    owner.components.getLogger().errorSanitizedLogger.logWithOneArg(StringDecoder.decodeString(""), token);
                    return null;
                }
                // Reload the cached response for this id from the store.
                if (cachedResponse == null || cachedId == null || token.longValue() != cachedId.longValue()) {
                    MeasurementStore measurementManager2 = owner.storage.measurementStore;
                    AppMeasurement.ensureInitialized(measurementManager2);
                    measurementManager2.disconnectDelegate();
                    measurementManager2.checkStarted();
                    Cursor cursor = null;
                    Pair<Callbacks.ListMessage, Long> pair = null;
                    try {
                        // The query is keyed by label and token. Column 0 holds the serialized
                        // message and column 1 its remaining count.
                        cursor = measurementManager2.openDatabase().rawQuery(StringDecoder.decodeString(""), new String[]{label, token.toString()});
                        if (!cursor.moveToFirst()) {
                            measurementManager2.components.getLogger().verboseLogger.logMessage(StringDecoder.decodeString(""));
                        } else {
                            byte[] blobe = cursor.getBlob(0);
                            Long storedCount = cursor.getLong(1);
                            try {
                                Callbacks.ListMessage stored = (Callbacks.ListMessage) ((Callbacks.BundleBuilder) EventConverter.parseFrom(Callbacks.ListMessage.newBuilder8(), blobe)).build();
                                pair = Pair.create(stored, storedCount);
                            } catch (IOException e) {
                                Logger logger2 = measurementManager2.components.getLogger();
                                logger2.errorLogger.logWithThreeArgs(StringDecoder.decodeString(""), AppLogger.wrapAsLogValue(label), token, e);
                            }
                        }
                    } catch (SQLiteException e) {
                        Logger logger = measurementManager2.components.getLogger();
                        logger.errorLogger.logWithOneArg(StringDecoder.decodeString(""), e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (pair == null) {
                        owner.components.getLogger().errorSanitizedLogger.logWithValues(StringDecoder.decodeString(""), label2, token);
                        return null;
                    }
                    Object obj = pair.first;
                    if (obj == null) {
                        owner.components.getLogger().errorSanitizedLogger.logWithValues(StringDecoder.decodeString(""), label2, token);
                        return null;
                    }
                    cachedResponse = (Callbacks.ListMessage) obj;
                    remainingCount = ((Long) pair.second).longValue();
                    owner.storage.ensureLoaded();
                    // The id is read back from the stored message rather than taken from token. If
                    // the two differ, the next call with this token reloads from the database.
                    cachedId = (Long) EventConverter.getValueByName(cachedResponse, StringDecoder.decodeString(""));
                }
                // Each follow-up consumes one use. For a stored count of 3, this call leaves 2 and
                // re-stores the row; the third follow-up reaches 0 and deletes it.
                remainingCount--;
                if (remainingCount <= 0) {
                    MeasurementStore measurementManager3 = owner.storage.measurementStore;
                    AppMeasurement.ensureInitialized(measurementManager3);
                    measurementManager3.disconnectDelegate();
                    measurementManager3.components.getLogger().verboseLogger.logWithOneArg(StringDecoder.decodeString(""), label);
                    try {
                        SQLiteDatabase writableDatabase = measurementManager3.openDatabase();
                        String[] strArr = {label};
                        // Only label is bound here, so the deletion is scoped by label, not by
                        // token.
                        writableDatabase.execSQL(StringDecoder.decodeString(""), strArr);
                    } catch (SQLiteException e2) {
                        Logger logger4 = measurementManager3.components.getLogger();
                        logger4.errorLogger.logWithOneArg(StringDecoder.decodeString(""), e2);
                    }
                } else {
                    MeasurementStore measurementManager4 = owner.storage.measurementStore;
                    AppMeasurement.ensureInitialized(measurementManager4);
                    measurementManager4.storeBundle(label, token, remainingCount, cachedResponse);
                }
                // Prepend the cached items that the incoming message lacks.
                ArrayList<Callbacks.EventMessage> arrayList = new ArrayList<>();
                for (Callbacks.EventMessage eventMessage : cachedResponse.getItemsList()) {
                    owner.storage.ensureLoaded();
                    // A cached item is kept only when incoming has no field of that name, so
                    // incoming values take precedence.
                    if (EventConverter.findFieldByName(incoming, eventMessage.getName()) == null) {
                        arrayList.add(eventMessage);
                    }
                }
                if (!arrayList.isEmpty()) {
                    // Cached items come first. With cached [a, b] and incoming [b, c], the result
                    // is [a, b, c], where b is the incoming one.
                    arrayList.addAll(items);
                    items = arrayList;
                } else {
                    owner.components.getLogger().errorSanitizedLogger.logWithOneArg(StringDecoder.decodeString(""), label2);
                }
            } else {
                // The in-memory cache is replaced even when the count below is 0 or less. In that
                // case nothing is written to the store.
                cachedId = token;
                cachedResponse = incoming;
                owner.storage.ensureLoaded();
                // A missing count defaults to 0L, which leads to the logged, unstored branch.
                Object value = 0L;
                Object valueByName = EventConverter.getValueByName(incoming, StringDecoder.decodeString(""));
                if (valueByName != null) {
                    value = valueByName;
                }
                remainingCount = (Long) value;
                if (remainingCount <= 0) {
                    owner.components.getLogger().errorSanitizedLogger.logWithOneArg(StringDecoder.decodeString(""), label2);
                } else {
                    MeasurementStore measurementManager = owner.storage.measurementStore;
                    AppMeasurement.ensureInitialized(measurementManager);
                    measurementManager.storeBundle(label, token, remainingCount, incoming);
                }
            }
        }
        // Rebuilds the message from incoming with origin label2 and its items replaced.
        // ensureMutable is called before each direct edit of builder.message.
        Callbacks.BundleBuilder builder = (Callbacks.BundleBuilder) incoming.toBuilder();
        builder.withOrigin(label2);
        builder.ensureMutable();
        Callbacks.ListMessage.clearItems((Callbacks.ListMessage) builder.message);
        builder.ensureMutable();
        Callbacks.ListMessage.addAllItems((Callbacks.ListMessage) builder.message, items);
        Callbacks.ListMessage payload = (Callbacks.ListMessage) builder.build();
        return payload;
    }
}
