/*
 * Read-only snapshot of a bid for outside callers: price, ad source type and shown flag are kept
 * directly, and every other getter reads from the OfferInfo2 taken at construction. When that info
 * is null, the string getters return an empty string, except getToken which returns null, and
 * getFormat returns 0.
 */
package com.anythink.core.common.model;

public final class BidInfo {
    private int adSourceType;
    public double price;
    private boolean shown;
    private OfferInfo2 adInfo;

    public String getName() {
        if (adInfo != null) {
            return adInfo.getNetworkName();
        } else {
            return "";
        }
    }

    public String getUnitId() {
        if (adInfo != null) {
            // Exposes getNetworkType2 as a string, so a value of 3 becomes "3".
            return String.valueOf(adInfo.getNetworkType2());
        } else {
            return "";
        }
    }

    public String getPriority() {
        if (adInfo != null) {
            // Group index as a decimal string.
            return String.valueOf(adInfo.getGroupIndex());
        } else {
            return "";
        }
    }

    public String getSubtitle() {
        if (adInfo != null) {
            return adInfo.getUnitId();
        } else {
            return "";
        }
    }

    public int getFormat() {
        if (adInfo != null) {
            return adInfo.getUnitType();
        } else {
            return 0;
        }
    }

    public String getNetworkName() {
        if (adInfo != null) {
            return adInfo.getPlacementId2();
        } else {
            return "";
        }
    }

    public String getAppId() {
        if (adInfo != null) {
            return adInfo.getAdFormat();
        } else {
            return "";
        }
    }

    public String getToken() {
        if (adInfo != null) {
            return adInfo.getAdTypeCode();
        } else {
            return null;
        }
    }

    public String getCountry() {
        if (adInfo != null) {
            return adInfo.getPlacementId();
        } else {
            return "";
        }
    }

    public String getRegion() {
        if (adInfo != null) {
            return adInfo.getSessionId();
        } else {
            return "";
        }
    }

    public BidInfo(int adSourceType, boolean shown, OfferInfo2 adInfo) {
        this.adSourceType = adSourceType;
        this.shown = shown;
        // Keeps the object returned by copy(), not the caller's reference; a null info leaves
        // every delegating getter on its fallback.
        this.adInfo = adInfo != null ? adInfo.copy() : null;
    }

    public BidInfo(int adSourceType, boolean shown, OfferInfo2 adInfo, double price) {
        // Price stays 0.0 unless this constructor is used.
        this(adSourceType, shown, adInfo);
        this.price = price;
    }

    public boolean isShown() {
        return shown;
    }

    public double getPrice() {
        return price;
    }

    public int getSourceType() {
        return adSourceType;
    }
}
