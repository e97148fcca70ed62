/*
 * Thread-safe store of bid responses grouped by a string key; addBid appends under a key and
 * pollBestBid takes out the highest priced one, so repeated polls drain a key's bids in descending
 * price order.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BidCache {
    public HashMap<String, List<BidResponse>> bidsByKey = new HashMap<>(2);

    public synchronized void addBid(String requestId, BidResponse br) {

        List<BidResponse> result = bidsByKey.get(requestId);
        // The list for a key is created on its first bid.
        if (result == null) {
            result = new ArrayList();
            bidsByKey.put(requestId, result);
        }

        result.add(br);
    }

    // Removes and returns the highest priced bid stored under the key
    public synchronized BidResponse pollBestBid(String adUnitId) {
        if (bidsByKey == null) {
            return null;
        }

        List<BidResponse> bidList = bidsByKey.get(adUnitId);
        BidResponse best = null;

        if (bidList == null) {
            return null;
        }

        if (bidList.size() == 0) {
            return null;
        }

        for (BidResponse br :
                bidList) {
            StringDecoder.decodeString("");
            double score = br.price;
            StringDecoder.decodeString("");
            if (best == null) {
                best = br;
            } else {
                // The strict comparison keeps the earliest of tied bids: prices 1.0, 2.5, 2.5
                // return the first 2.5.
                if (br.price > best.price) {
                    best = br;
                }
            }
        }

        if (best != null) {
            // remove(Object) drops the first element equal to best.
            bidList.remove(best);
            StringDecoder.decodeString("");
            StringDecoder.decodeString("");
        }

        return best;
    }
}
