/*
 * Holds a cache id, a timestamp and two lists of BidItem entries, items and bids, each kept in
 * descending price order. addItem and addBid insert in place through insertSorted. fromJson
 * rebuilds a record by parsing each list with parseItems, which sorts after parsing, and toJson
 * writes the record back out. Instance methods synchronize on the record. Parse and serialization
 * errors are printed and swallowed, so callers get whatever was built before the failure rather
 * than an exception.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BidRecord {
    /**
     * These keys are read by fromJson and parseItems and written by toJson; BidItem.toJson builds
     * its keys separately instead of using these.
     */
    public static final String KEY_CACHE_ID = StringDecoder.decodeString("");
    public static final String KEY_TIMESTAMP = StringDecoder.decodeString("");
    public static final String KEY_ITEMS = StringDecoder.decodeString("");
    public static final String KEY_BIDS = StringDecoder.decodeString("");
    public static final String KEY_NAME = StringDecoder.decodeString("");
    public static final String KEY_PRICE = StringDecoder.decodeString("");
    public static final String KEY_RANK = StringDecoder.decodeString("");
    public static final String KEY_STATUS = StringDecoder.decodeString("");
    public static final String KEY_EXTRA = StringDecoder.decodeString("");
    public String cacheId;
    public long timestamp;
    /**
     * These default lists survive when fromJson fails before reaching the matching key.
     */
    public List<BidItem> items = new ArrayList<>(3);
    public List<BidItem> bids = new ArrayList<>(3);

    public static final class BidItem {
        public String name;
        public double price;
        public int rank;
        public int status;
        public String extra;

        /**
         * A failing put leaves the later keys out of the returned object.
         */
        public synchronized final JSONObject toJson() {
            JSONObject object = new JSONObject();

            try {
                object.put(StringDecoder.decodeString(""), this.name);
                object.put(StringDecoder.decodeString(""), this.price);
                object.put(StringDecoder.decodeString(""), this.rank);
                object.put(StringDecoder.decodeString(""), this.status);
                object.put(StringDecoder.decodeString(""), this.extra);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            return object;
        }

        public BidItem() {
        }

        /**
         * unitGroupInfo must be non-null. The price from a present bidResponse overrides the unit
         * group's own price.
         */
        public BidItem(OfferItem unitGroupInfo, BidResponse bidResponse) {
            this.name = unitGroupInfo.getAdId();
            if (bidResponse != null) {
                this.price = bidResponse.getPrice();
            } else {
                this.price = unitGroupInfo.getPrice();
            }

            this.rank = unitGroupInfo.getAdType();
            // Playable flag to status: 0 and 8 give 1; 1, 4 and 7 give 2; 2 gives 3; 3 gives 4.
            // Any other flag leaves status at its default 0.
            switch (unitGroupInfo.getPlayableFlag()) {
                case 0:
                    this.status = 1;
                    break;
                case 1:
                    this.status = 2;
                    break;
                case 2:
                    this.status = 3;
                    break;
                case 3:
                    this.status = 4;
                    break;
                case 4:
                case 7:
                    this.status = 2;
                    break;
                case 8:
                    this.status = 1;
            }

            // Applied after the switch, so ad type 35 yields status 2 whatever the playable flag.
            if (35 == unitGroupInfo.getAdType()) {
                this.status = 2;
            }

            if (bidResponse != null) {
                this.extra = bidResponse.requestId;
            } else {
                this.extra = "";
            }

        }
    }


    /**
     * A null or empty string gives an empty list. name, price, rank and status are required and
     * extra is optional. A missing required field aborts the whole loop, keeping the items parsed
     * so far and skipping the sort; e.g. a failure at the third of five elements returns the first
     * two in JSON order.
     */
    private synchronized List<BidItem> parseItems(String json) {
        ArrayList list = new ArrayList();

        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray array = new JSONArray(json);
                int len = array.length();

                for (int i = 0; i < len; ++i) {
                    BidItem item = new BidItem();
                    // Each element is read as a string and parsed again, so an element can be a
                    // JSON object or a string holding one.
                    String s = array.optString(i);
                    JSONObject object = new JSONObject(s);
                    item.name = object.getString(KEY_NAME);
                    item.price = object.getDouble(KEY_PRICE);
                    item.rank = object.getInt(KEY_RANK);
                    item.status = object.getInt(KEY_STATUS);
                    if (object.has(KEY_EXTRA)) {
                        item.extra = object.getString(KEY_EXTRA);
                    }

                    list.add(item);
                }


                // Collections.sort is stable, so equal prices keep their JSON order.
                Collections.sort(list, new Comparator() {

                    private static int compareByPrice(BidItem first, BidItem second) {
                        double firstPrice = first.price;
                        double secondPrice = second.price;
                        if (firstPrice > secondPrice) {
                            return -1;
                        } else if (firstPrice == secondPrice) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }

                    @Override
                    public final int compare(Object o1, Object o2) {
                        BidItem first = (BidItem) o1;
                        BidItem second = (BidItem) o2;
                        double firstPrice = first.price;
                        double secondPrice = second.price;
                        if (firstPrice > secondPrice) {
                            return -1;
                        } else {
                            return firstPrice == secondPrice ? 0 : 1;
                        }
                    }

                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return list;
    }

    private synchronized long getTimestamp() {
        return this.timestamp;
    }

    /**
     * A failing put stops the rest, so later keys are absent from the result.
     */
    public synchronized final JSONObject toJson() {
        JSONObject object = new JSONObject();

        try {
            object.put(KEY_CACHE_ID, this.cacheId);
            object.put(KEY_TIMESTAMP, this.timestamp);
            object.put(KEY_ITEMS, this.itemsJson());
            object.put(KEY_BIDS, this.bidsJson());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return object;
    }

    private synchronized void setBids(List<BidItem> bids) {
        this.bids = bids;
    }

    public synchronized final void setCacheId(String cacheId) {
        this.cacheId = cacheId;
    }

    public synchronized final String getCacheId() {
        return this.cacheId;
    }

    public synchronized final void addBid(BidItem bidItem) {
        insertSorted(bids, bidItem);
    }

    /**
     * Fields are read in order and the first failure stops the rest. A missing items key leaves
     * items and bids as the default empty lists, though cacheId and timestamp are already set. A
     * null or invalid string yields a record with every field at its default.
     */
    public static BidRecord fromJson(String json) {
        BidRecord bidRecord = new BidRecord();

        try {
            JSONObject object = new JSONObject(json);
            bidRecord.setCacheId(object.getString(KEY_CACHE_ID));
            bidRecord.setTimestamp(object.getLong(KEY_TIMESTAMP));
            bidRecord.setItems(bidRecord.parseItems(object.getString(KEY_ITEMS)));
            bidRecord.setBids(bidRecord.parseItems(object.getString(KEY_BIDS)));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return bidRecord;
    }

    public synchronized final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private synchronized void setItems(List<BidItem> items) {
        this.items = items;
    }

    /**
     * A null list gives an empty array, and an element that throws is skipped without stopping the
     * rest.
     */
    private synchronized JSONArray itemsToJson(List<BidItem> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            Iterator<BidItem> iterator = list.iterator();

            while (iterator.hasNext()) {
                BidItem item = iterator.next();

                try {
                    array.put(item.toJson());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

        return array;
    }

    public synchronized final void addItem(BidItem bidItem) {
        insertSorted(items, bidItem);
    }

    // Inserts the item before the first entry with a lower price, or at the end
    private synchronized void insertSorted(List<BidItem> items, BidItem newItem) {
        // A null item is ignored. E.g. with prices [5, 3], adding 4 goes in at index 1 for [5, 4,
        // 3]. Adding 3 finds no lower price and is appended, so equal prices land after existing
        // ones, matching the stable sort in parseItems.
        if (newItem == null) {
            return;
        }

        if (items.size() == 0) {
            items.add(newItem);
        } else {
            int index = -1;

            for (int i = 0; i < items.size(); ++i) {
                double newPrice = newItem.price;
                double existingPrice = items.get(i).price;
                if (newPrice > existingPrice) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                items.add(index, newItem);
            } else {
                items.add(newItem);
            }
        }

    }

    private synchronized JSONArray itemsJson() {
        return itemsToJson(this.items);
    }

    private synchronized JSONArray bidsJson() {
        return itemsToJson(this.bids);
    }
}
