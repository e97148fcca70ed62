/*
 * Keeps named OfferBatch buckets for one placement and ad type, holding at most maxSize of them.
 * Every walk over the buckets goes through forEachBucket. That walk visits only buckets whose
 * first item is available and deletes the rest from the map. So updating priorities, collecting
 * bid items and eviction all prune stale buckets as a side effect. putBucket first makes room by
 * evicting the cheapest bucket, then stores the new one. collectBidItems gathers each visited
 * bucket's first item into a score-sorted WaterfallResult and picks the one whose ad source token
 * matches a bid response.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.text.TextUtils;

import text.TextBuilder;

import com.anythink.core.common.adselect.AdUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AdCache {

    public interface BucketVisitor {
        boolean visit(OfferBatch bucket);
    }

    private final String cacheTag;
    /**
     * Upper bound on stored buckets, checked in evictLowestPriority; starts at 1 and never drops
     * below 1 because setMaxSize ignores zero or negative values.
     */
    private int maxSize;
    /**
     * Keyed by the name passed to putBucket, while eviction and removeItem delete by the bucket's
     * getName(), so a bucket's key has to equal its name for those removals to hit it.
     */
    private ConcurrentHashMap<String, OfferBatch> buckets;
    private String cacheKey;

    public AdCache(String placementId, String adType) {
        cacheTag = new StringBuilder(StringDecoder.decodeString("")).append("").toString();
        maxSize = 1;
        buckets = new ConcurrentHashMap<>(3);
        cacheKey = TextAppendUtil.join("", TextBuilder.build(placementId), adType);
    }

    public final void setMaxSize(int max) {
        if (max <= 0) {
            return;
        }
        maxSize = max;
    }


    /**
     * Applies the given value to every available bucket.
     */
    public synchronized final void updateAllPriorities(final int startPriority) {
        StringDecoder.decodeString("");
        forEachBucket(new BucketVisitor() {
            @Override
            public boolean visit(OfferBatch bucket) {
                // Every visited bucket gets the same startPriority, not an increasing one; buckets
                // pruned by forEachBucket are not updated.
                bucket.setUnitGroupPosition(startPriority);
                return true;
            }
        });
        StringDecoder.decodeString("");
    }

    public synchronized final void putBucket(String name, OfferBatch bucket) {
        // Eviction runs before the put, so with maxSize 1 and bucket a stored, putBucket(b)
        // removes and releases a and then stores b; a name already present is overwritten by the
        // put.
        evictLowestPriority();
        buckets.put(name, bucket);
    }

    private synchronized void evictLowestPriority() {
        if (buckets.entrySet() == null) {
            return;
        }

        if (buckets.size() < maxSize) {
            StringDecoder.decodeString("");
            return;
        }
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        buckets.size();
        final OfferBatch[] lowest = new OfferBatch[1];
        forEachBucket(new BucketVisitor() {
            @Override
            public boolean visit(OfferBatch bucket) {
                boolean replaceWithBucket = false;
                if (lowest[0] == null) {
                    replaceWithBucket = true;
                } else if (bucket.getFirstPrice() < lowest[0].getFirstPrice() || (bucket.getFirstPrice() == lowest[0].getFirstPrice() && bucket.getFirstDuration() < lowest[0].getFirstDuration())) {
                    replaceWithBucket = true;
                }
                if (replaceWithBucket) {
                    lowest[0] = bucket;
                }
                return true;
            }
        });
        // Re-checked because the walk may have pruned unavailable buckets: with maxSize 2 and one
        // of two buckets stale, the size falls to 1 and nothing is evicted.
        if (buckets.size() < maxSize) {
            StringDecoder.decodeString("");
            buckets.size();
        } else if (lowest[0] != null) {
            StringDecoder.decodeString("");
            lowest[0].getName();
            buckets.remove(lowest[0].getName());
            lowest[0].releaseAll();
        }

        StringDecoder.decodeString("");
    }

    /**
     * Not synchronized itself; the locking comes from forEachBucket. With no available bucket,
     * units stays empty and nothing is selected.
     */
    public final WaterfallResult collectBidItems(final BidResponse bidResponse) {
        StringDecoder.decodeString("");
        final WaterfallResult result = new WaterfallResult();
        final List<AdItem> units = result.units = new ArrayList<>(3);
        forEachBucket(new BucketVisitor() {
            @Override
            public boolean visit(OfferBatch bucket) {
                if (!result.finished) {
                    result.finished = bucket.isFirstValid();
                }

                AdItem adItem = bucket.first();
                if (adItem != null) {
                    if (units.size() == 0) {
                        units.add(adItem);
                    } else {
                        // Insertion sort by AdUtils.getScore, highest first, with ties placed
                        // after existing entries. E.g. scores [5, 3] plus 4: 4 is not above 5 but
                        // is above 3, so it goes in at index 1 giving [5, 4, 3]; a 2 reaches the
                        // last index and is appended.
                        for (int i = 0; i < units.size(); i++) {
                            OfferItem sortItemInfo = units.get(i).getAdapter().getUnitGroupInfo();
                            OfferItem cacheItemInfo = adItem.getAdapter().getUnitGroupInfo();
                            double p1 = AdUtils.getScore(cacheItemInfo);
                            double p2 = AdUtils.getScore(sortItemInfo);
                            if (p1 > p2) {
                                units.add(i, adItem);
                                break;
                            } else if (i == units.size() - 1) {
                                units.add(adItem);
                                break;
                            }
                        }
                    }

                    AdapterBidResult cacheItemSource = adItem.getAdapter().getUnitGroupInfo().getAdSource();
                    // TextUtils.equals treats two null tokens as equal, so a bid response without
                    // a token matches a source without one; if several items match, the last
                    // visited wins.
                    if (bidResponse != null
                            && cacheItemSource != null
                            && TextUtils.equals(bidResponse.token, cacheItemSource.token)) {
                        result.selected = adItem;
                    }
                }

                return true;
            }
        });
        return result;
    }

    /**
     * Looks the bucket up by the item's network name, removes the item, and unmaps the bucket once
     * it is empty; a null item or an unknown network changes nothing.
     */
    public final synchronized void removeItem(final AdItem adItem) {
        if (buckets == null) {
            return;
        }

        StringDecoder.decodeString("");
        if (adItem != null) {
            OfferInfo info = adItem.getTrackingInfo();
            OfferBatch offerBatch = buckets.get(info.getNetworkName());
            if (offerBatch != null) {
                offerBatch.removeItem(adItem);
                if (offerBatch.size() == 0) {
                    buckets.remove(offerBatch.getName());
                    StringDecoder.decodeString("");
                    offerBatch.getName();
                }
            }
        }

        StringDecoder.decodeString("");
    }

    /**
     * Removing entries while iterating is allowed because ConcurrentHashMap iterators are weakly
     * consistent and do not throw ConcurrentModificationException. Visit order is the map's, not
     * price order, which is why collectBidItems sorts on its own.
     */
    private synchronized void forEachBucket(BucketVisitor visitor) {
        if (buckets == null) {
            return;
        }

        Set<Map.Entry<String, OfferBatch>> entries = buckets.entrySet();

        if (entries == null) {
            return;
        }

        Iterator<Map.Entry<String, OfferBatch>> iterator = entries.iterator();

        while (iterator.hasNext()) {
            final Map.Entry<String, OfferBatch> entry = iterator.next();

            final OfferBatch bucket = entry.getValue();
            AdItem firstItem = bucket.first();
            if (firstItem != null && firstItem.isAvailable()) {
                StringDecoder.decodeString("");
                entry.getKey();
                StringDecoder.decodeString("");
                bucket.getFirstPrice();
                firstItem.toString();
                visitor.visit(bucket);
            } else {
                StringDecoder.decodeString("");
                entry.getKey();
                StringDecoder.decodeString("");
                // The bucket's first item is missing or no longer available, so the bucket is dropped
                StringDecoder.decodeString("");
                entry.getKey();
                StringDecoder.decodeString("");
                buckets.remove(entry.getKey());
            }
        }
    }
}
