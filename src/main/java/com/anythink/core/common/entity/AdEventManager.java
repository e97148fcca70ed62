/*
 * Records ad activity in two database-backed stores opened from the SDK application context: an
 * EventCacheDao for offer events and a FrequencyCapCache for show and click records. Writes and
 * the expiry cleanup are posted through SdkManager.runOnWorker, so they finish after the calling
 * method returns, while the list queries read on the calling thread. Both stores are opened in the
 * constructor only when the application context exists, and getInstance rebuilds the singleton
 * while its store is still null.
 */
package com.anythink.core.common.entity;

import app.measurement.StringDecoder;

import com.anythink.core.common.cache.DatabaseHelper;
import com.anythink.core.common.cache.EventCacheDao;
import com.anythink.core.common.cache.FrequencyCapCache;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.NativeAdInfo;

import java.util.List;

public class AdEventManager {

    private static volatile com.anythink.core.common.entity.AdEventManager instance;

    public final String className = AdEventManager.class.getName();

    private FrequencyCapCache storage;

    private EventCacheDao dao;

    /**
     * The instance is replaced whenever its store is null, so a manager built before the SDK
     * context existed is discarded on a later call instead of being kept without stores.
     */
    public static AdEventManager getInstance() {
        if (instance == null || instance.storage == null) {
            synchronized (AdEventManager.class) {
                if (instance == null || instance.storage == null) {
                    instance = new AdEventManager();
                }
            }
        }
        return instance;
    }

    private AdEventManager() {
        if (SdkManager.getInstance().getAppContext() != null) {
            this.storage = FrequencyCapCache.getInstance(DatabaseHelper.getDbHelper(SdkManager.getInstance().getAppContext()));
            this.dao = EventCacheDao.create(DatabaseHelper.getDbHelper(SdkManager.getInstance().getAppContext()));
        }
    }

    public static FrequencyCapCache getStorage(AdEventManager manager) {
        return manager.storage;
    }

    public static EventCacheDao getDao(AdEventManager manager) {
        return manager.dao;
    }

    /**
     * An EventRecord is written only when the record type is 1 and the event type is 1 or 4. For
     * example, record type 1 with event type 2, or record type 0, returns without writing.
     */
    public final void saveOfferEvent(final NativeAdInfo info) {
        if (info.getRecordType() == 1) {
            if (info.getEventType() == 1 || info.getEventType() == 4) {
                SdkManager.getInstance();
                SdkManager.runOnWorker(new Runnable() {
                    @Override
                    public final void run() {
                        StringDecoder.decodeString("");
                        info.getAdSourceId();
                        // The record copies the placement id, the ad-source id and the info's own
                        // timestamp, not the current time.
                        EventRecord eventRecord = new EventRecord();
                        eventRecord.placementId = info.getPlacementId();
                        eventRecord.adSourceId = info.getAdSourceId();
                        eventRecord.timestamp = info.getTimestamp();
                        AdEventManager.this.dao.insert(eventRecord);
                    }
                });
                return;
            }
            StringDecoder.decodeString("");
            info.getEventType();
            StringDecoder.decodeString("");
            return;
        }
        StringDecoder.decodeString("");
        info.getRecordType();
        StringDecoder.decodeString("");
    }

    /**
     * Reads from the event DAO, whereas getEvents reads the frequency store, so the two methods
     * return different record sets.
     */
    public final List<AdRecord> getEventsDao(int limit) {
        return this.dao.queryLatest(limit);
    }

    /**
     * Each show inserts a new type 1 frequency record, so repeated shows add one row each.
     */
    public final void recordShow(final NativeAdInfo info) {
        StringDecoder.decodeString("");
        info.getAdSourceId();
        SdkManager.getInstance();
        SdkManager.runOnWorker(new Runnable() {
            @Override
            public final void run() {
                FrequencyRecord frequencyRecord = new FrequencyRecord();
                frequencyRecord.placementId = info.getPlacementId();
                frequencyRecord.adSourceId = info.getAdSourceId();
                frequencyRecord.unitId = info.getUnitId();
                frequencyRecord.type = 1;
                AdEventManager.this.storage.insertRecord(frequencyRecord);
            }
        });
    }

    /**
     * Clicks are stored as type 0 through upsertRecord, whereas shows go through insertRecord.
     */
    public final void recordClick(final NativeAdInfo info) {
        StringDecoder.decodeString("");
        info.getAdSourceId();
        SdkManager.getInstance();
        SdkManager.runOnWorker(new Runnable() {
            @Override
            public final void run() {
                FrequencyRecord frequencyRecord = new FrequencyRecord();
                frequencyRecord.placementId = info.getPlacementId();
                frequencyRecord.adSourceId = info.getAdSourceId();
                frequencyRecord.unitId = info.getUnitId();
                frequencyRecord.type = 0;
                AdEventManager.this.storage.upsertRecord(frequencyRecord);
            }
        });
    }

    public final List<AdRecord> getEvents(int limit) {
        return this.storage.getLatestRecords(limit);
    }

    /**
     * Only records the store treats as expired are deleted, on the worker thread.
     */
    public final void clearEvents() {
        SdkManager.getInstance();
        SdkManager.runOnWorker(new Runnable() {
            @Override
            public final void run() {
                AdEventManager.this.storage.deleteExpired();
            }
        });
    }
}
