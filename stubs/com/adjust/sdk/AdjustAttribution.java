// Stand-in for the Adjust SDK's attribution record: the fields the app reads.
package com.adjust.sdk;

public final class AdjustAttribution {
    public String network;
    public String adgroup;
}
