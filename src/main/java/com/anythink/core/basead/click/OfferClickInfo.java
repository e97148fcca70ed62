/*
 * Mutable holder for one ad click: the ad unit and campaign, a position, the click URL, package
 * name, trace id and click count, plus the handler to call back.
 */
package com.anythink.core.basead.click;

import com.anythink.core.api.IOfferClickHandler;
import com.anythink.core.common.model.AdResultInfo;
import com.anythink.core.common.model.AdUnitInfo;

public final class OfferClickInfo {
    public AdUnitInfo adInfo;
    public AdResultInfo campaign;
    public int position;
    public IOfferClickHandler clickHandler;
    public String clickUrl;
    public String packageName;
    public String traceId;
    public int clickCount;
}
