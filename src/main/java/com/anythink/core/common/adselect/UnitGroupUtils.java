/*
 * Static helpers over OfferItem lists: detecting playable units, flagging one unit type, and
 * gathering a unit's cached bid items together with its current bid from the two cache managers.
 */
package com.anythink.core.common.adselect;

import com.anythink.core.bidding.BidCacheManager;
import com.anythink.core.common.AdCacheManager;
import com.anythink.core.common.model.AdCache;
import com.anythink.core.common.model.BidItemSet;
import com.anythink.core.common.model.BidResponse;
import com.anythink.core.common.model.OfferItem;

import java.util.ArrayList;
import java.util.List;

public final class UnitGroupUtils {

    /**
     * Returns true at the first non-null playable unit; a null or empty list gives false.
     */
    public static boolean hasBiddingUnit(List<OfferItem> units) {
        if (units != null) {
            final int unitSize = units.size();
            for (int i = 0; i < unitSize; i++) {
                final OfferItem unit = units.get(i);
                if (unit != null && unit.isPlayable()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSpecialUnit(OfferItem unit) {
        // True only for units of ad type 15 that are not ready.
        return unit.getAdType() == 15 && !unit.isReady();
    }

    /**
     * Returns null for a null unit, or when the unit has no ad cache even if a valid bid exists.
     * An unexpired bid is appended as a BidItem to the list getBidItems returned, or to a new list
     * when that list was null.
     */
    public static List<BidItemSet.BidItem> collectOffers(String placementId, OfferItem unit) {
        if (unit == null) {
            return null;
        }
        List<BidItemSet.BidItem> cacheItems = null;
        final AdCache cache = AdCacheManager.getInstance().getCache(placementId, unit);
        if (cache == null) {
            return null;
        }

        cacheItems = cache.collectBidItems((BidResponse) null).getBidItems();

        final BidResponse availBid = BidCacheManager.getInstance().getBid(placementId, unit);
        if (availBid != null && !availBid.isExpired()) {
            if (cacheItems == null) {
                cacheItems = new ArrayList<>();
            }
            cacheItems.add(new BidItemSet.BidItem(unit, availBid));
        }

        return cacheItems;
    }

}
