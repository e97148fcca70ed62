/*
 * Decides whether a unit may be shown. Type 1 units always may. Others need a non-null result with
 * show type 1 that is cacheable, and a null unit never may.
 */
package com.anythink.basead.frequency;

import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.model.AdUnitInfo;

public final class AdShowGate {
    public static boolean canShow(AdUnitInfo unitInfo, AdResultInfo unitResult) {
        if (unitInfo == null) {
            return false;
        }
        if (unitInfo.adType == 1) {
            return true;
        }
        if (unitResult == null || unitResult.getShowType() != 1 || !unitResult.isCacheable()) {
            return false;
        }
        return true;
    }
}
