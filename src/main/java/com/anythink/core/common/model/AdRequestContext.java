/*
 * Holds the inputs of one ad request and resolves which Context it should use. setContext stores
 * the SDK application context plus a weak reference when given an Activity; getContext picks the
 * best live candidate, and copy clones the holder for a related request.
 */
package com.anythink.core.common.model;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.common.RequestConfig;
import com.anythink.core.common.config.SdkManager;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class AdRequestContext {
    public String placementId;
    public ATMediationRequestInfo requestInfo;
    public String adSourceId;
    private WeakReference<Activity> activityRef;
    public com.anythink.core.common.config.AdConfig bidListener;
    public RequestConfig adUnitConfig;
    public Map<String, Object> extras;
    private Context context;
    public int level;

    public void setContext(Context context) {
        // The argument itself is never stored here; it only matters when it is an Activity.
        this.context = SdkManager.getInstance().getAppContext();
        if (context != null && context instanceof Activity) {
            this.activityRef = new WeakReference<>((Activity) context);
        }
    }

    /**
     * Prefers the Activity from setContext if it is still alive, then SdkManager's current
     * Activity, then the application context, which is null if setContext was never called.
     */
    public Context getContext() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                return activity;
            }
        }

        Activity activity = SdkManager.getInstance().getActivity();
        if (activity != null) {
            return activity;
        }

        return context;
    }

    /**
     * Shallow copy: extras and the other references are shared, so mutating extras through one
     * instance shows in the other.
     */
    public AdRequestContext copy() {
        AdRequestContext target = new AdRequestContext();
        target.placementId = this.placementId;
        target.requestInfo = this.requestInfo;
        target.adSourceId = this.adSourceId;
        target.context = this.context;
        target.activityRef = this.activityRef;

        target.level = this.level;

        target.bidListener = this.bidListener;
        target.adUnitConfig = this.adUnitConfig;
        target.extras = this.extras;
        target.requestType = this.requestType;

        return target;
    }

    private int getLevel() {
        return level;
    }

    public int requestType;
}
