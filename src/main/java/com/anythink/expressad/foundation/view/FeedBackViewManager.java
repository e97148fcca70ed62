/*
 * Keeps one process-wide instance that maps each unit id to a FeedBackController, creating
 * controllers on demand. An empty or null unit id is first replaced by AppInfo2's default unit id.
 * Most public methods just forward a setting to the controller that getOrCreateView returns.
 * attachView checks the feedback switch, then moves the controller's button into a container: the
 * given one or the resolved Activity's content view. Static helpers find a usable Activity and
 * show a FeedBackDialog only when that Activity is still alive.
 */
package com.anythink.expressad.foundation.view;

import util.text.TextAppendUtil;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.foundation.sdk.AppInfo2;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.util.CommonUtils2;
import com.anythink.expressad.foundation.view.controller.FeedBackController;
import com.anythink.expressad.setting.AdCacheConfig;
import com.anythink.expressad.setting.SettingManager;
import com.anythink.expressad.widget.FeedBackButton;
import com.anythink.expressad.widget.dialog.FeedBackDialog;

import java.util.concurrent.ConcurrentHashMap;

public final class FeedBackViewManager {
    private AdCacheConfig settings;
    private final RelativeLayout.LayoutParams layoutParams;
    /**
     * Keyed by the normalized unit id, so every call made with a null or empty id shares the
     * default unit's entry.
     */
    private final ConcurrentHashMap<String, FeedBackController> viewCache = new ConcurrentHashMap<>();
    /**
     * Read by the private constructor. The static block sets them to WRAP_CONTENT, and it runs
     * before Holder can construct the instance.
     */
    public static int defaultWidth;
    public static int defaultHeight;
    public static volatile boolean initialized;

    /**
     * Holder is initialized only on first getInstance, and JVM class initialization creates
     * exactly one instance at that moment.
     */
    public static final class Holder {
        private static final FeedBackViewManager instance = new FeedBackViewManager((byte) 0);

        public static FeedBackViewManager getInstance() {
            return instance;
        }
    }

    /**
     * The argument is not used; construction delegates to the no-arg constructor.
     */
    public FeedBackViewManager(byte marker) {
        this();
    }

    private FeedBackViewManager() {
        // One LayoutParams object is shared by all units. attachView overwrites its margins each
        // time it falls back to it.
        this.layoutParams = new RelativeLayout.LayoutParams(defaultWidth, defaultHeight);
    }

    public static FeedBackViewManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Destroys the unit's controller if one exists, then removes the map entry (a no-op when
     * absent). Any exception is printed and swallowed.
     */
    public final void destroyView(String unitId) {
        try {
            if (TextUtils.isEmpty(unitId)) {
                unitId = AppInfo2.getInstance().getDefaultUnitId();
            }
            FeedBackController view = null;
            if (viewCache.containsKey(unitId)) {
                view = viewCache.get(unitId);
            }
            if (view != null) {
                view.destroy();
            }
            viewCache.remove(unitId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the default settings on every call and stores them in settings. A feedback switch of
     * 0 disables the feature; any other value enables it.
     */
    public final boolean checkSettings() {
        settings = SettingManager.getInstance().createDefaultSettings();
        return settings.getFeedbackSwitch() != 0;
    }

    public final void setFeedbackMode(String unitId, int mode) {
        // Like the other forwarding setters, this creates and caches a controller if the unit has
        // none yet.
        getOrCreateView(unitId).setFeedbackMode(mode);
    }

    public final void setCallback(String unitId, Campaign2 ad) {
        getOrCreateView(unitId).setCampaign(ad);
    }

    public final void addListener(String unitId, FeedBackListener listener) {
        // The listener is wrapped together with its unit id before the controller receives it.
        getOrCreateView(unitId).setListener(new FeedBackController.ListenerWrapper(unitId, listener));
    }

    public final void setDisplayMode(String unitId, int mode) {
        getOrCreateView(unitId).setDisplayMode(mode);
    }

    /**
     * Prefers the given context when it is a live Activity, otherwise falls back to the stored context.
     */
    public static Activity getActivity(Context context) {
        // Starts from the stored context if it is an Activity. A given Activity that is not
        // destroyed replaces it. Example: passing an application context while the stored context
        // is a live Activity returns the stored one. If setup throws, whatever Activity was chosen
        // so far is returned unchecked.
        Context appContext = AppInfo2.getInstance().getContext();
        Activity result = null;
        try {
            if (appContext instanceof Activity) {
                result = (Activity) appContext;
            }
            if ((context instanceof Activity) && !((Activity) context).isDestroyed()) {
                result = (Activity) context;
            }
            if (result != null && !result.isFinishing()) {
                if (result.isDestroyed()) {
                    return null;
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        return null;
    }

    /**
     * Looks up without creating, and returns null when the unit has no controller.
     */
    private FeedBackController findCachedView(String unitId) {
        String key = TextUtils.isEmpty(unitId) ? AppInfo2.getInstance().getDefaultUnitId() : unitId;
        return viewCache.containsKey(key) ? viewCache.get(key) : null;
    }

    public final FeedBackButton getFeedBackButton(String unitId) {
        return getOrCreateView(unitId).getFeedBackButton();
    }

    /**
     * Does nothing when the controller has no button. A visible value of 0 (View.VISIBLE) also
     * reattaches the button using the SDK's app context.
     */
    private void updateButton(String unitId, int visible, ViewGroup container) {
        FeedBackController view = getOrCreateView(unitId);
        if (view.getFeedBackButton() != null) {
            view.setVisibility(visible);
            if (visible == 0) {
                attachView(unitId, SdkManager.getInstance().getAppContext(), container, null, null);
            }
        }
    }

    public final void setButton(String unitId, FeedBackButton newButton) {
        getOrCreateView(unitId).setFeedBackButton(newButton);
    }

    private void resetView(String unitId) {
        getOrCreateView(unitId).reset();
    }

    /**
     * Converts each pixel value to dp with CommonUtils2.pxToDp. It passes them in the order x, y,
     * width, height, top margin, which differs from this method's parameter order.
     */
    private void applyLayout(String unitId, int widthPx, int heightPx, int marginTopPx, float xPx, float yPx, float alpha, String backgroundColor, String imageUrl) {
        FeedBackController view = getOrCreateView(unitId);
        Context appContext = SdkManager.getInstance().getAppContext();
        view.setLayout(CommonUtils2.pxToDp(appContext, xPx), CommonUtils2.pxToDp(appContext, yPx), CommonUtils2.pxToDp(appContext, widthPx), CommonUtils2.pxToDp(appContext, heightPx), CommonUtils2.pxToDp(appContext, marginTopPx), alpha, backgroundColor, imageUrl);
    }

    /**
     * Returns false when there is no usable Activity or dialog, when the Activity is destroyed or
     * finishing, or when the dialog is already showing. An exception from show() is printed and
     * reported as false.
     */
    private static boolean showIfPossible(Context context, FeedBackDialog dialog) {
        Activity activity = getActivity(context);
        if (activity == null || dialog == null) {
            return false;
        }
        if (activity.isDestroyed()) {
            return false;
        }
        try {
            if (dialog.isShowing() || activity.isFinishing()) {
                return false;
            }
            dialog.show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void showView(String unitId, Context context, ViewGroup container, ViewGroup.LayoutParams newParams) {
        attachView(unitId, context, container, newParams, null);
    }

    /**
     * Returns silently when checkSettings reports the switch off, though checkSettings still
     * refreshes settings. A non-null listener replaces the controller's listener first.
     */
    public final void attachView(String unitId, Context context, ViewGroup container, ViewGroup.LayoutParams newParams, FeedBackListener listener) {
        if (!checkSettings()) {
            return;
        }
        FeedBackController view = getOrCreateView(unitId);
        if (listener != null) {
            view.setListener(new FeedBackController.ListenerWrapper(unitId, listener));
        }
        View weightButton = view.getFeedBackButton();
        if (weightButton != null) {
            // Without caller params, the shared layoutParams gets a 10 dp margin on every side and
            // is used for the button.
            if (newParams == null) {
                int marginValue = TextAppendUtil.dpToPixels(10.0F);
                layoutParams.setMargins(marginValue, marginValue, marginValue, marginValue);
                newParams = layoutParams;
            }
            // A View can have only one parent, and addView throws if it already has one, so the
            // button is detached first.
            ViewGroup parentViewGroup = (ViewGroup) weightButton.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(weightButton);
            }
            Activity activity = getActivity(context);
            // An explicit container wins. Only without one is the Activity's android.R.id.content
            // used.
            if (activity != null && container == null) {
                container = activity.findViewById(android.R.id.content);
            }
            // When no container can be found, the button stays detached from its old parent and is
            // not re-added.
            if (container != null) {
                container.removeView(weightButton);
                container.addView(weightButton, newParams);
            }
        }
    }

    /**
     * Rejects a null dialog before any Activity lookup is done.
     */
    public static boolean showDialog(Context context, FeedBackDialog dialog) {
        if (dialog == null) {
            return false;
        }
        return showIfPossible(context, dialog);
    }

    /**
     * Normalizes an empty id to the default unit id, then returns the cached controller or creates
     * and stores a new one.
     */
    public final FeedBackController getOrCreateView(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            unitId = AppInfo2.getInstance().getDefaultUnitId();
        }
        FeedBackController controller;
        if (!viewCache.containsKey(unitId)) {
            controller = new FeedBackController(unitId);
            viewCache.put(unitId, controller);
        } else {
            controller = viewCache.get(unitId);
        }
        // ConcurrentHashMap holds no null values, so get returns null only if another thread
        // removed the entry after containsKey, for example through destroyView. A fresh controller
        // is then stored.
        if (controller == null) {
            controller = new FeedBackController(unitId);
            viewCache.put(unitId, controller);
        }
        return controller;
    }

    private void toggleView(String unitId, int enabled) {
        FeedBackController view = getOrCreateView(unitId);
        // Only 1 enables; 0 or any other value disables.
        if (enabled == 1) {
            view.enable();
        } else {
            view.disable();
        }
    }

    static {
        // Runs at class initialization, before Holder's constructor call reads these values.
        FeedBackViewManager.defaultWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        FeedBackViewManager.defaultHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        FeedBackViewManager.initialized = false;
    }
}
