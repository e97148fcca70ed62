// Stand-in for the TopOn (AnyThink) SDK API (not served by the registry): only the members the app calls.
package com.anythink.core.api;

public class AdError {
    public String getCode() {
        return "4001";
    }

    public String getDesc() {
        return "No fill";
    }
}
