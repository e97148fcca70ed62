/*
 * Holds the inputs of one ad request as public mutable fields with no behaviour of its own; a
 * ThreadTask can carry one in its params field.
 */
package com.anythink.core.common.info;

import android.content.Context;

import com.anythink.core.adsource.AdSourceConfig;
import com.anythink.core.common.model.OfferInfo2;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class RequestInfo {
    public String requestId;
    public String unitId;
    public WeakReference<Context> contextRef;
    public AdSourceConfig adUnit;
    public Map<String, Object> extras;
    public OfferInfo2 config;
    public int requestType;
    public Context context;
}
