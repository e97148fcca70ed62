// Stand-in for the Singular SDK's ad revenue record: only the members the app calls.
package com.singular.sdk;

public final class SingularAdData {
    final String adPlatform;
    final String currency;
    final double revenue;

    public SingularAdData(String adPlatform, String currency, double revenue) {
        this.adPlatform = adPlatform;
        this.currency = currency;
        this.revenue = revenue;
    }

    @Override
    public String toString() {
        return adPlatform + " " + revenue + " " + currency;
    }
}
