/*
 * Process-wide campaign cache backed by the e object created once with the single instance.
 * Callers store campaigns per unit id and request id, read them back filtered by ready state and
 * age, and prune expired or surplus entries. Age is now minus a campaign's timestamp in
 * milliseconds. It is compared with the campaign's own limit in seconds times 1000, or with a
 * configured limit when that own limit is not positive. Most methods catch exceptions and return
 * null, 0 or nothing, so when database stayed null they give empty results instead of crashing.
 */
package com.mbridge.msdk.videocommon.a;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.cache.b_2;
import com.mbridge.msdk.foundation.db.e;
import com.mbridge.msdk.foundation.db.g_2;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.a.d_2;
import com.mbridge.msdk.foundation.tools.x;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告缓存
 */
public class a_2 {
    private static final String TAG = "com.mbridge.msdk.videocommon.a.a";
    /**
     * Created lazily inside a() under the class lock and then reused for the life of the process.
     */
    private static a_2 instance;
    /**
     * Stays null when no context was available at construction. Each method then either checks for
     * null and skips, or catches the resulting exception.
     */
    private e database;

    /**
     * The context is read only once, here. A null context is only logged, which leaves database
     * null for the singleton's whole lifetime.
     */
    private a_2() {
        try {
            Context context = com.mbridge.msdk.foundation.controller.a_2.d().f();
            if (context != null) {
                database = e.a(g_2.a(context));
            } else {
                x.d(TAG, StringDecoder.decodeString(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The static synchronized method and the explicit block take the same class monitor, so only
     * one instance is ever created.
     */
    public static synchronized a_2 a() {
        a_2 campaignCache;
        synchronized (a_2.class) {
            if (instance == null) {
                instance = new a_2();
            }
            campaignCache = instance;
        }
        return campaignCache;
    }

    /**
     * Counts the unit's cached campaigns whose ready state is 0, with no age check. With consume
     * true the shareIdentityFlag read is used, else the read with false. Returns 0 for an empty
     * unit id, a null read result or any exception.
     */
    public final int b(String unitId, int campaignExpireDays, boolean consume, String shareIdentityFlag) {
        int size;
        try {
            if (!TextUtils.isEmpty(unitId)) {
                List<CampaignEx> arrayList = new ArrayList<>();
                List<CampaignEx> campaigns = consume ? this.database.a(unitId, 0, 0, campaignExpireDays, shareIdentityFlag) : this.database.a(unitId, 0, 0, campaignExpireDays, false);
                if (campaigns != null) {
                    for (CampaignEx campaignEx : campaigns) {
                        if (!(campaignEx == null || campaignEx.getReadyState() != 0)) {
                            arrayList.add(campaignEx);
                        }
                    }
                    size = arrayList.size();
                    return size;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        size = 0;
        return size;
    }

    /**
     * Returns the unit's ready campaigns (state 0) that also pass the age test. The result is null
     * for an empty unit id, a null read result or an exception before the list is created.
     * Otherwise it is a possibly empty list.
     */
    public final List<CampaignEx> c(String unitId, int campaignExpireDays, boolean consume, String shareIdentityFlag) {
        List<CampaignEx> list = null;
        try {
            String advertisingId = com.mbridge.msdk.foundation.controller.a_2.d().g();
            com.mbridge.msdk.c.a_2 loadConfig = b_2.a().b(advertisingId);
            // The per-id config is used when present, else the default from b_2.a().b(). Its M()
            // value is scaled from seconds to milliseconds. A null default config throws here and
            // the method returns null.
            long heartbeatInterval = (loadConfig != null ? loadConfig.M() : b_2.a().b().M()) * 1000L;
            if (!TextUtils.isEmpty(unitId)) {
                List<CampaignEx> campaigns = consume ? this.database.a(unitId, 0, 0, campaignExpireDays, shareIdentityFlag) : this.database.a(unitId, 0, 0, campaignExpireDays, false);
                long currentTimeMillis = System.currentTimeMillis();
                if (campaigns != null) {
                    list = new ArrayList<>();
                    Iterator<CampaignEx> it = campaigns.iterator();
                    while (it.hasNext()) {
                        CampaignEx campaignEx = it.next();
                        if (campaignEx != null && campaignEx.getReadyState() == 0) {
                            // Example: with plctb 3600 and a timestamp 10 minutes old, 3,600,000
                            // >= 600,000 keeps the campaign. With plctb 0 the configured limit
                            // decides instead.
                            long plctb = campaignEx.getPlctb() * 1000L;
                            long timestamp = currentTimeMillis - campaignEx.getTimestamp();
                            // A campaign's own lifetime wins over the configured one.
                            if ((plctb <= 0 && heartbeatInterval >= timestamp) || (plctb > 0 && plctb >= timestamp)) {
                                list.add(campaignEx);
                            }
                        }
                    }
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * Returns every non-null cached campaign for the unit, with no ready-state or age filter. It
     * is null when the unit id is empty, the read returns null or an error occurs.
     */
    public final CopyOnWriteArrayList<CampaignEx> a(String unitId, int campaignExpireDays) {
        CopyOnWriteArrayList<CampaignEx> copyOnWriteArrayList = null;
        try {
            if (!TextUtils.isEmpty(unitId)) {
                List<CampaignEx> campaigns = this.database.a(unitId, 0, 0, campaignExpireDays);
                if (campaigns != null) {
                    copyOnWriteArrayList = new CopyOnWriteArrayList<>();
                    Iterator<CampaignEx> it = campaigns.iterator();
                    while (it.hasNext()) {
                        CampaignEx campaignEx = it.next();
                        if (campaignEx != null) {
                            copyOnWriteArrayList.add(campaignEx);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copyOnWriteArrayList;
    }

    /**
     * Writes only when the unit id and request id are non-empty, the list has at least one element
     * and database exists; otherwise it does nothing.
     */
    public final void a(String unitId, List<CampaignEx> campaigns, String requestId, int type) {
        if (!(TextUtils.isEmpty(unitId) || campaigns == null || campaigns.size() <= 0 || TextUtils.isEmpty(requestId) || this.database == null)) {
            this.database.a(unitId, campaigns, requestId, type);
        }
    }

    /**
     * Unfiltered read that passes consume straight to the database. An exception's message goes to
     * x.d and null is returned.
     */
    public final List<CampaignEx> b(String unitId, int campaignExpireDays, boolean consume) {
        try {
            if (!TextUtils.isEmpty(unitId)) {
                return this.database.a(unitId, 0, 0, campaignExpireDays, consume);
            }
            return null;
        } catch (Exception e) {
            x.d(TAG, e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Same guards as the four-argument store but without a request id; the list goes to
     * database.b.
     */
    public final void a(String unitId, List<CampaignEx> campaigns) {
        if (!(TextUtils.isEmpty(unitId) || campaigns == null || campaigns.size() <= 0 || this.database == null)) {
            this.database.b(unitId, campaigns);
        }
    }

    /**
     * Removes expired entities for a unit. An entity is expired when d() seconds times 1000 plus
     * its e() time is before now. Example: d() 0, config M() 3600 and e() two hours ago gives
     * 3,600,000 + e < now, so it is removed. Expired entities with a non-empty b() are removed
     * through b(unitId, campaignId).
     */
    public final void b(String unitId) {
        try {
            if (!TextUtils.isEmpty(unitId)) {
                ConcurrentHashMap<String, com.mbridge.msdk.foundation.entity.b_2> campaignMap = this.database.e(unitId);
                if (campaignMap != null && campaignMap.size() > 0) {
                    String advertisingId = com.mbridge.msdk.foundation.controller.a_2.d().g();
                    com.mbridge.msdk.c.a_2 loadConfig = b_2.a().b(advertisingId);
                    if (loadConfig == null) {
                        loadConfig = b_2.a().b();
                    }
                    // With no config at all the fallback is 0. An entity without its own lifetime
                    // then expires as soon as its e() time is in the past.
                    long heartbeatInterval = loadConfig != null ? loadConfig.M() : 0L;
                    long currentTimeMillis = System.currentTimeMillis();
                    for (com.mbridge.msdk.foundation.entity.b_2 campaignEntity : campaignMap.values()) {
                        if (campaignEntity != null) {
                            long validSeconds = campaignEntity.d();
                            if (validSeconds <= 0) {
                                validSeconds = heartbeatInterval;
                            }
                            if (!((validSeconds * 1000) + campaignEntity.e() >= currentTimeMillis)) {
                                if (!TextUtils.isEmpty(campaignEntity.b())) {
                                    b(unitId, campaignEntity.b());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the unit id is checked; requestId goes to the database even when empty or null.
     */
    public final void a(String unitId, String requestId) {
        if (!(this.database == null || TextUtils.isEmpty(unitId))) {
            this.database.e(unitId, requestId);
        }
    }

    /**
     * Delegates with an empty shareIdentityFlag, so consume true takes the flagged database read
     * with "".
     */
    public final List<CampaignEx> a(String unitId, int campaignExpireDays, boolean consume) {
        return a(unitId, campaignExpireDays, consume, "");
    }

    /**
     * Keeps campaigns that are ready (state 0) or whose load timeout state is 1, then applies the
     * age test using getPlct seconds. The fallback limit is the videocommon config's e() value,
     * compared to the age without scaling. It is 0 when that config is null, so only a positive
     * plct can then keep a campaign older than 0 ms.
     */
    public final CopyOnWriteArrayList<CampaignEx> a(String unitId, int campaignExpireDays, boolean consume, String shareIdentityFlag) {
        CopyOnWriteArrayList<CampaignEx> copyOnWriteArrayList = null;
        try {
            com.mbridge.msdk.videocommon.d.a_2 cacheConfig = com.mbridge.msdk.videocommon.d.b_2.a().b();
            long retryIntervalMillis = cacheConfig != null ? cacheConfig.e() : 0L;
            if (!TextUtils.isEmpty(unitId)) {
                List<CampaignEx> campaigns = consume ? this.database.a(unitId, 0, 0, campaignExpireDays, shareIdentityFlag) : this.database.a(unitId, 0, 0, campaignExpireDays, false);
                long currentTimeMillis = System.currentTimeMillis();
                if (campaigns != null) {
                    copyOnWriteArrayList = new CopyOnWriteArrayList<>();
                    Iterator<CampaignEx> it = campaigns.iterator();
                    while (it.hasNext()) {
                        CampaignEx campaignEx = it.next();
                        if (campaignEx != null && (campaignEx.getReadyState() == 0 || campaignEx.getLoadTimeoutState() == 1)) {
                            long plct = campaignEx.getPlct() * 1000L;
                            long timestamp = currentTimeMillis - campaignEx.getTimestamp();
                            if ((plct > 0 && plct >= timestamp) || (plct <= 0 && retryIntervalMillis >= timestamp)) {
                                copyOnWriteArrayList.add(campaignEx);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return copyOnWriteArrayList;
        }
        return copyOnWriteArrayList;
    }

    /**
     * Synchronized on the instance. Config ax() equal to 0 disables all work. Otherwise both
     * database calls get a flag that is true only when ax() is 2. Each returned campaign's unit
     * id, id, request id notice and CMPT entry url are joined with decoded separators and passed
     * to videocommon a_2.b. Then database a is called with the same arguments. A null config
     * throws and only the message is passed to x.d.
     */
    public final synchronized void c(String campaignUnitId, int campaignExpireDays) {
        boolean isLogModeTwo = true;
        try {
            com.mbridge.msdk.c.a_2 loadConfig = b_2.a().b(com.mbridge.msdk.foundation.controller.a_2.d().g());
            com.mbridge.msdk.c.a_2 config = loadConfig == null ? b_2.a().b() : loadConfig;
            int logMode = config.ax();
            if (logMode != 0) {
                e campaignDatabase = this.database;
                if (logMode != 2) {
                    isLogModeTwo = false;
                }
                List<CampaignEx> campaigns = campaignDatabase.b(campaignUnitId, campaignExpireDays, isLogModeTwo);
                if (campaigns != null && campaigns.size() > 0) {
                    Iterator<CampaignEx> it = campaigns.iterator();
                    while (it.hasNext()) {
                        CampaignEx campaignEx = it.next();
                        String requestIdNotice = campaignEx.getRequestIdNotice();
                        String id = campaignEx.getId();
                        String unitIdOfCampaign = campaignEx.getCampaignUnitId();
                        String cmptEntryUrl = campaignEx.getCMPTEntryUrl();
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(unitIdOfCampaign);
                        stringBuilder.append(StringDecoder.decodeString(""));
                        stringBuilder.append(id);
                        stringBuilder.append(StringDecoder.decodeString(""));
                        stringBuilder.append(requestIdNotice);
                        stringBuilder.append(StringDecoder.decodeString(""));
                        stringBuilder.append(cmptEntryUrl);
                        com.mbridge.msdk.videocommon.a_2.b(stringBuilder.toString());
                    }
                }
                campaignDatabase = this.database;
                if (logMode != 2) {
                    isLogModeTwo = false;
                }
                campaignDatabase.a(campaignUnitId, campaignExpireDays, isLogModeTwo);
            }
        } catch (Exception e) {
            x.d(TAG, e.getMessage());
        }
    }

    /**
     * Trims a unit to maxCount entities by removing the first size minus maxCount entries of the
     * list database.d returns. Each is removed both from the database and through d_2.b. With 7
     * entities and maxCount 5, indexes 0 and 1 go. A maxCount at or above the size removes
     * nothing.
     */
    public final void b(String unitId, int maxCount) {
        try {
            List<com.mbridge.msdk.foundation.entity.b_2> entities = this.database.d(unitId);
            if (entities != null && entities.size() > 0) {
                int excess = entities.size() - maxCount;
                if (excess > 0) {
                    for (int index = 0; index < excess; index++) {
                        b(unitId, entities.get(index).b());
                        d_2.b(unitId, entities.get(index).b());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same age test as the four-argument read to a list supplied by the caller, with
     * no ready-state check. Returns null for a null or empty list; otherwise a new, possibly empty
     * list.
     */
    public final List<CampaignEx> a(List<CampaignEx> list) {
        List<CampaignEx> arrayList = null;
        if (list != null) {
            try {
                com.mbridge.msdk.videocommon.d.a_2 cacheConfig = com.mbridge.msdk.videocommon.d.b_2.a().b();
                long retryIntervalMillis = cacheConfig != null ? cacheConfig.e() : 0L;
                long currentTimeMillis = System.currentTimeMillis();
                if (list.size() > 0) {
                    arrayList = new ArrayList<>();
                    for (CampaignEx campaignEx : list) {
                        if (campaignEx != null) {
                            long plct = campaignEx.getPlct() * 1000L;
                            long timestamp = currentTimeMillis - campaignEx.getTimestamp();
                            if ((plct > 0 && plct >= timestamp) || (plct <= 0 && retryIntervalMillis >= timestamp)) {
                                arrayList.add(campaignEx);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /**
     * Synchronized with the instance's other synchronized methods. The arguments are passed to
     * database.c in swapped order, campaignId first.
     */
    public final synchronized void b(String unitId, String campaignId) {
        try {
            this.database.c(campaignId, unitId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns database.d's list for the unit, or null when the unit id is empty or the read
     * throws.
     */
    public final List<com.mbridge.msdk.foundation.entity.b_2> a(String unitId) {
        List<com.mbridge.msdk.foundation.entity.b_2> list = null;
        try {
            if (!TextUtils.isEmpty(unitId)) {
                list = this.database.d(unitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * For bid campaigns, the request id is first passed to d_2.b. Then database.a receives
     * campaign id, unit id, bid flag and request id.
     */
    public final void a(CampaignEx campaign, String unitId) {
        try {
            if (campaign != null && !TextUtils.isEmpty(unitId)) {
                if (campaign.isBidCampaign()) {
                    d_2.b(unitId, campaign.getRequestId());
                }
                this.database.a(campaign.getId(), unitId, campaign.isBidCampaign(), campaign.getRequestId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the campaign has a non-empty id; its request id is passed without a check.
     */
    public final void a(CampaignEx campaign) {
        try {
            if (campaign != null) {
                if (!TextUtils.isEmpty(campaign.getId())) {
                    this.database.b(campaign.getId(), campaign.getRequestId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here the request id comes first in the arguments, and the database call always receives 0 as
     * its last value. An empty list is skipped.
     */
    public final void a(String requestId, String unitId, List<CampaignEx> campaigns) {
        try {
            if (!TextUtils.isEmpty(unitId) && campaigns != null) {
                if (campaigns.size() > 0) {
                    this.database.a(campaigns, requestId, unitId, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with the other instance methods. A failure is both printed and its message
     * passed to x.d.
     */
    public final synchronized void a(long time, String unitId) {
        try {
            this.database.a(time, unitId);
        } catch (Exception e) {
            e.printStackTrace();
            x.d(TAG, e.getMessage());
        }
    }
}
