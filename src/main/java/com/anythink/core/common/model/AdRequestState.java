/*
 * Holds the state of one ad request. That state is a loaded flag, a request key joined from an
 * array, ids copied from an ATAdInfo, loaders stored by string key, and lazily created maps for
 * headers, pending parameters and local extras. Pending parameters are removed as they are read.
 * No method here uses the exposed lock object.
 */
package com.anythink.core.common.model;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.common.BaseAdLoader;
import com.anythink.core.common.adselect.ArrayUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdRequestState {
    private boolean loaded;
    private String requestKey = "";
    private GroupFilter adInfo;

    public final Object lock = new Object();
    private Map<String, String> pendingParams;
    private Map<String, String> headers;
    private Map<String, Object> localExtras;

    private Map<String, BaseAdLoader> sourceMap = new ConcurrentHashMap<>(1);

    public final Object getLock() {
        return lock;
    }

    public final Map<String, Object> getLocalExtras() {
        return this.localExtras;
    }

    public final GroupFilter getAdInfo() {
        return this.adInfo;
    }

    public final BaseAdLoader getSource(String str) {
        return this.sourceMap.get(str);
    }

    /**
     * Returns "" when no parameter was ever stored, but null when the map exists and lacks the
     * key. A found value is removed, so each one can be read only once.
     */
    public final String takePendingParam(String str) {
        Map<String, String> map = this.pendingParams;
        if (map == null) {
            return "";
        }
        return map.remove(str);
    }

    public final String getHeader(String str) {
        Map<String, String> map = this.headers;
        if (map != null) {
            return map.get(str);
        }
        return null;
    }

    public final void putSource(String str, BaseAdLoader baseAdLoader) {
        this.sourceMap.put(str, baseAdLoader);
    }

    /**
     * Replaces the map outright. If the given map is not null, later putLocalExtra calls write
     * into the caller's map instead of creating a new one.
     */
    public final void setLocalExtras(Map<String, Object> map) {
        this.localExtras = map;
    }

    public final void putHeader(String str, String str2) {
        if (this.headers == null) {
            this.headers = new ConcurrentHashMap<>(2);
        }
        this.headers.put(str, str2);
    }

    public final void putLocalExtra(String str, Object obj) {
        if (this.localExtras == null) {
            this.localExtras = new ConcurrentHashMap<>(2);
        }
        this.localExtras.put(str, obj);
    }

    /**
     * Keeps only the ad source id, show id and network firm id in a new GroupFilter; a null info
     * clears the stored value.
     */
    public final void setAdInfo(ATAdInfo aTAdInfo) {
        if (aTAdInfo != null) {
            this.adInfo = new GroupFilter(aTAdInfo.getAdsourceId(), aTAdInfo.getShowId(), aTAdInfo.getNetworkFirmId());
        } else {
            this.adInfo = null;
        }
    }

    /**
     * Only the map creation is synchronized on this instance. ConcurrentHashMap rejects null keys
     * and values with NullPointerException.
     */
    public final void putPendingParam(String str, String str2) {
        synchronized (this) {
            if (this.pendingParams == null) {
                this.pendingParams = new ConcurrentHashMap<>(2);
            }
        }
        this.pendingParams.put(str, str2);
    }

    public final void setLoaded(boolean z) {
        this.loaded = z;
    }

    public final void setRequestKey(Object[] objArr) {
        this.requestKey = ArrayUtils.join(objArr);
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    public final String getRequestKey() {
        return this.requestKey;
    }
}
