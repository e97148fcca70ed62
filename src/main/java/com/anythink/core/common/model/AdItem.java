/*
 * Represents one loaded ad: its adapter and BaseAd, load time, cache duration, show count and
 * release state. Items order by AdUtils.getScore descending, then rank ascending, then expire time
 * ascending, so sorting puts the preferred ad first. isAvailable combines a time check with
 * isAdReady, and AdCache drops a bucket whose first item fails it. release works only once; for an
 * item not yet shown, it destroys the adapter and ad on the main thread.
 */
package com.anythink.core.common.model;

import format.IntAppender;

import app.measurement.StringDecoder;

import android.os.Looper;
import android.support.v4.media.session.xQ_2;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.BaseAd;
import com.anythink.core.common.adselect.AdUtils;
import com.anythink.core.common.config.SdkManager;

public class AdItem implements Comparable {
    private String className = this.getClass().getSimpleName();
    private ATBaseAdAdapter adapter;
    private BaseAd baseAd;
    private long cacheDuration;
    /**
     * Set to 1 by markLoaded and reset to 0 by setShowCount with a positive count; isCacheValid
     * needs 1.
     */
    private int state;
    private long loadTime;
    private long lastShownTime;
    private int showCount;
    private boolean released;
    private String extraInfo = StringDecoder.decodeString("");

    private int compareWith(AdItem item) {
        OfferItem oi1 = this.adapter.getUnitGroupInfo();
        OfferItem oi2 = item.adapter.getUnitGroupInfo();
        if (AdUtils.getScore(oi1) > AdUtils.getScore(oi2)) {
            return -1;
        } else if (AdUtils.getScore(oi1) == AdUtils.getScore(oi2)) {
            if (oi1.rank < oi2.rank) {
                return -1;
            } else if (oi1.rank == oi2.rank) {
                if (this.getExpireTime() < item.getExpireTime()) {
                    return -1;
                } else if (this.getExpireTime() == item.getExpireTime()) {
                    return 0;
                } else {
                    return 1;
                }
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    public final ATBaseAdAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Released or already shown items are never ready. With both adapter and BaseAd set it answers
     * true without asking the adapter; otherwise it defers to the adapter, or returns false if
     * there is none. Any exception also yields false.
     */
    public final boolean isAdReady() {
        try {
            if (this.released) {
                return false;
            } else if (this.showCount > 0) {
                return false;
            } else if (this.adapter == null || this.baseAd == null) {
                try {
                    // Gives the calling thread a Looper before the adapter is asked; failures here
                    // are ignored.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }
                } catch (Throwable ignored) {
                }

                if (this.adapter != null) {
                    return this.adapter.internalIsAdReady();
                }
            } else {
                return true;
            }

            return false;
        } catch (Exception exception) {
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
            exception.getMessage();
            return false;
        }
    }

    /**
     * Repeat calls return at once because of the released flag. An item with a positive show count
     * is only marked released, and nothing is destroyed here.
     */
    public synchronized final void release() {
        if (this.released) {
            return;
        }

        this.released = true;
        if (this.showCount <= 0) {
            SdkManager.getInstance().postToMain(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Checked again on the main thread, since the show count can change
                        // between posting and running.
                        if (showCountOf(AdItem.this) <= 0) {
                            if (adapterOf(AdItem.this) != null) {
                                adapterOf(AdItem.this).internalDestory();
                            }

                            if (baseAdOf(AdItem.this) != null) {
                                baseAdOf(AdItem.this).destroy();
                            }
                        }

                    } catch (Throwable ignored) {

                    }
                }
            });
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder(StringDecoder.decodeString("")));
        builder.append(this.adapter.getUnitGroupInfo().toString());
        builder.append(StringDecoder.decodeString(""));
        IntAppender.appendInt(builder, this.showCount, "");
        xQ_2.xQ(builder, this.lastShownTime, "");
        IntAppender.appendInt(builder, this.state, "");
        builder.append(this.loadTime + this.cacheDuration);
        builder.append(StringDecoder.decodeString("")).append(this.released).append('}');
        return builder.toString();
    }

    public final boolean isCacheValid() {
        // E.g. loaded at 1000 with duration 500: valid at 1400, expired at 1500, because the age
        // must be strictly below the duration.
        return this.state == 1 && System.currentTimeMillis() - this.loadTime < this.cacheDuration;
    }

    /**
     * This sum is the final tiebreak in compareTo and is also shown in toString.
     */
    public final long getExpireTime() {
        return this.loadTime + this.cacheDuration;
    }

    public final int getShowCount() {
        return this.showCount;
    }

    public final void setCacheDuration(long cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public final void setLastShownTime(long lastShownTime) {
        this.lastShownTime = lastShownTime;
    }

    public final void markLoaded(long loadTime) {
        this.state = 1;
        this.loadTime = loadTime;
    }

    public final void setShowCount(int showCount) {
        this.showCount = showCount;
        // Only a positive count resets state; setting 0 leaves it unchanged.
        if (showCount > 0) {
            this.state = 0;
        }

    }

    public final void setAdapter(ATBaseAdAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setBaseAd(BaseAd baseAd) {
        this.baseAd = baseAd;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    private long getLastShownTime() {
        return this.lastShownTime;
    }

    private long getLoadTime() {
        return this.loadTime;
    }

    public final BaseAd getBaseAd() {
        return this.baseAd;
    }

    public final boolean isReleased() {
        return this.released;
    }

    public final OfferInfo2 getTrackingInfo() {
        // Prefers the BaseAd's detail; when BaseAd is null, the adapter must be set.
        return this.baseAd != null ? this.baseAd.getDetail() : this.adapter.getTrackingInfo();
    }

    public final boolean isWithinLimit() {
        return this.loadTime + this.lastShownTime > System.currentTimeMillis();
    }

    public final boolean isAvailable() {
        return this.isWithinLimit() && this.isAdReady();
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException for anything that is not an AdItem. E.g. equal scores with
        // ranks 1 and 3 put the rank-1 item first; equal score and rank with expire times 5000 and
        // 6000 put the 5000 one first. Scores are compared with exact double equality.
        AdItem other = (AdItem) o;
        OfferItem info = this.adapter.getUnitGroupInfo();
        OfferItem otherInfo = other.adapter.getUnitGroupInfo();
        if (AdUtils.getScore(info) > AdUtils.getScore(otherInfo)) {
            return -1;
        } else if (AdUtils.getScore(info) == AdUtils.getScore(otherInfo)) {
            if (info.rank < otherInfo.rank) {
                return -1;
            } else if (info.rank == otherInfo.rank) {
                if (this.getExpireTime() < other.getExpireTime()) {
                    return -1;
                } else {
                    return this.getExpireTime() == other.getExpireTime() ? 0 : 1;
                }
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    /**
     * Static accessors used by the Runnable in release to read this item's fields.
     */
    public static int showCountOf(AdItem obj) {
        return obj.showCount;
    }

    public static ATBaseAdAdapter adapterOf(AdItem obj) {
        return obj.adapter;
    }

    public static BaseAd baseAdOf(AdItem obj) {
        return obj.baseAd;
    }


}
