/*
 * Turns commands sent from a WindVane bridge page into operations on native Android views for ad
 * units. These include creating web views, video views, layouts and containers, nesting and
 * ordering them, changing their look, driving playback and navigation, and tearing them down. Each
 * view a create handler builds is registered in the map that getViewMap returns for a (unit id,
 * rid) pair, under a numeric instance id from nextInstanceId. Later commands find the view by
 * resolving the instance id's rid through ridByInstance, falling back to the sending web view's
 * rid. Handlers reply through sendSuccess, sendSuccessTo or sendFailure, which send a
 * Base64-encoded JSON status object over the bridge. All state sits in static maps behind the
 * single instance from getInstance, so a create call must come before any call that addresses the
 * instance id it returns.
 */
package com.mbridge.msdk.video.bt.control;

import errorlog.ErrorLogger;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.click.ClickHandler;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignRecord;
import com.mbridge.msdk.foundation.same.dedup.CampaignDedupHelper;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.tools.CacheUtils;
import com.mbridge.msdk.foundation.tools.CommonUtils;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.NotchUtils;
import com.mbridge.msdk.foundation.tools.ViewUtils2;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneBridge;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneContext;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneWebView;
import com.mbridge.msdk.video.bt.module.BTBaseView;
import com.mbridge.msdk.video.bt.module.MBTempContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTContainer;
import com.mbridge.msdk.video.bt.module.MBridgeBTLayout;
import com.mbridge.msdk.video.bt.module.MBridgeBTNativeEC;
import com.mbridge.msdk.video.bt.module.MBridgeBTVideoView;
import com.mbridge.msdk.video.bt.module.MBridgeBTWebView;
import com.mbridge.msdk.video.signal.campaign.CampaignSignal;
import com.mbridge.msdk.videocommon.config.TemplateEntry;
import com.mbridge.msdk.videocommon.config2.UnitSettings;
import com.mbridge.msdk.videocommon.download.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *      内部静态变量：
 *      viewMaps：所有加到View里面的都需要进行统一管理，key为unitId与rid拼接后的值，value为对应的子View列表
 *      ridByInstance:保存当前InstanceId对应的rid
 *      campaignByInstance:保存当前instanceId对应的Campaign内容
 *      rewardByInstance:保存当前instanceId的UnitSettings的配置
 *      unitIdByInstance:保存当前instanceId的unitId
 *      stateByUnit:保存UnitId的状态
 * </pre>
 */
public final class BtController {
    /**
     * Returns the one shared controller. Holder is a nested class that the JVM initializes on
     * first use, so the instance is built lazily and exactly once, without explicit locking.
     */
    public static BtController getInstance() {
        return Holder.get();
    }

    //所有加到View里面的都需要进行统一管理
    private static ConcurrentHashMap<String, LinkedHashMap<String, View>> viewMaps = new ConcurrentHashMap<>();
    //保存当前InstanceId对应的rid
    private static LinkedHashMap<String, String> ridByInstance = new LinkedHashMap<>();
    //保存当前instanceId对应的Campaign内容
    private static LinkedHashMap<String, CampaignEx> campaignByInstance = new LinkedHashMap<>();
    //保存当前instanceId的UnitSettings的配置
    private static LinkedHashMap<String, UnitSettings> rewardByInstance = new LinkedHashMap<>();
    //保存当前instanceId的unitId
    private static LinkedHashMap<String, String> unitIdByInstance = new LinkedHashMap<>();
    //保存UnitId的状态
    private static LinkedHashMap<String, Integer> stateByUnit = new LinkedHashMap<>();
    /**
     * Activities keyed by unit id. setActivity writes this map and removeActivity deletes from it;
     * no handler in this class reads it.
     */
    private static LinkedHashMap<String, Activity> activityByUnit = new LinkedHashMap<>();

    /**
     * Counter behind nextInstanceId. It is incremented before use, so the first id handed out is
     * "10001". It is static, so ids are unique within one process run and start again at 10000
     * after a restart.
     */
    private static volatile int instanceSeq = 10000;
    /**
     * Status code placed in every success reply built by sendSuccess, sendSuccessTo,
     * sendSuccessToWebView, getVideoMute and queryCampaignStates.
     */
    private static int resultOk = 0;
    /**
     * Status code placed in every failure reply, and in the error replies of queryCampaignStates.
     */
    private static int resultFail = 1;

    /**
     * Exposes the live instance-to-rid map, not a copy. The delayed tasks in createWebView and
     * createLayout write their new ids through it, so changes made here are seen by getRidOf.
     */
    public static LinkedHashMap getRidMap() {
        return ridByInstance;
    }

    /**
     * Sets a registered view's background colour from a colour string in the message. Most view
     * handlers below follow the same steps: resolve the rid, require the nested parameters object,
     * look the instance up in the (unit, rid) map, act, then reply.
     */
    public final void setBackgroundColor(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            // getRidOf returns "" for an instance id it has never seen. The empty check below then
            // falls back to the rid of the web view that sent the command, so the lookup can still
            // find views registered under that rid.
            rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                // The sender must be a WindVaneContext. Any other object makes this cast throw,
                // and the catch at the bottom turns that into a failure reply carrying the
                // exception message.
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            // The nested parameters object is required. Without it the handler replies with
            // failure and returns before touching any view.
            JSONObject arg = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (arg == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            String color = arg.optString(StringDecoder.decodeString(""));
            // An empty or missing colour string is rejected here, before Color.parseColor could be
            // reached.
            if (TextUtils.isEmpty(color)) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }

            // getViewMap never returns null; for an unknown pair it creates and stores an empty
            // map. An unknown instance therefore falls through to the "not found" failure branch
            // rather than throwing.
            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view != null) {
                    // The success reply is sent before the colour is parsed. If Color.parseColor
                    // then throws on a malformed string, the catch still sends a failure reply, so
                    // the caller receives the success callback first and the failure callback
                    // after it.
                    this.sendSuccess(sender, instanceId);

                    view.setBackgroundColor(Color.parseColor(color));
                    // sendSuccessTo also fires a named event on the sender with the same payload,
                    // so page listeners learn of the change as well as the caller's callback.
                    this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            // e.getMessage() may be null; sendFailure then puts null, and org.json drops the key
            // for a null value, so the reply has no message field.
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Sets a registered view's opacity. The value is read as a double and applied as a float.
     */
    public final void setAlpha(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            JSONObject arg = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (arg == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            // A missing key yields the default 1.0, which is fully opaque. org.json also converts
            // numeric strings, so "0.5" reads as 0.5. Values outside 0 to 1 are passed on to
            // View.setAlpha unchanged.
            double alpha = arg.optDouble(StringDecoder.decodeString(""), 1.0);

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view != null) {
                    // Here the alpha is applied before the success reply, unlike
                    // setBackgroundColor, so an exception from the view leads only to a failure
                    // reply.
                    view.setAlpha((float) alpha);
                    this.sendSuccess(sender, instanceId);
                    this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Sets a registered view's horizontal and vertical scale from two values in the parameters
     * object.
     */
    public final void setScale(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }


            JSONObject arg = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (arg == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            // Each scale factor defaults to 1.0 when its key is missing, so a message that sets
            // only one axis leaves the other at its natural size.
            double y = arg.optDouble(StringDecoder.decodeString(""), 1.0);
            double x = arg.optDouble(StringDecoder.decodeString(""), 1.0);

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view != null) {
                    // Scale is applied around the view's current pivot, which this handler does
                    // not change.
                    view.setScaleX((float) x);
                    view.setScaleY((float) y);
                    this.sendSuccess(sender, instanceId);
                    this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Inserts the instance's view directly after a sibling view (the "group") inside that
     * sibling's parent. Both ids must be registered in the same (unit, rid) map. The moved view is
     * not detached first.
     */
    public final void insertAfterSibling(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            // The outer parameters object is required. The inner geometry object read below is
            // optional.
            JSONObject args = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (args == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            String groupId = args.optString(StringDecoder.decodeString(""));
            JSONObject arg = args.optJSONObject(StringDecoder.decodeString(""));

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            // Both the view to insert and the anchor sibling must be registered under this unit
            // and rid. Otherwise the handler fails without changing any layout.
            if (map.containsKey(instanceId) && map.containsKey(groupId)) {
                View view = map.get(instanceId);
                View group = map.get(groupId);

                // The anchor must already be attached, because its parent is the ViewGroup that
                // receives the new view. A detached anchor leads to the failure branch.
                if (group != null && group.getParent() != null) {
                    ViewGroup parent = (ViewGroup) group.getParent();
                    // Position of the anchor among its parent's children. For example, an anchor
                    // at index 2 makes the view go in at index 3, just after it.
                    int index = parent.indexOfChild(group);

                    Rect rect = null;
                    int width = 0;
                    int height = 0;

                    // Without a geometry object, a BTBaseView reuses the rect and size it already
                    // stores. Any other view keeps a null rect and zero sizes, which
                    // buildLayoutParams turns into MATCH_PARENT with no margins.
                    if (arg == null) {
                        if (view instanceof BTBaseView) {
                            rect = ((BTBaseView) view).getRect();
                            width = ((BTBaseView) view).getViewWidth();
                            height = ((BTBaseView) view).getViewHeight();
                        }
                    } else {
                        // -999 is the sentinel that buildLayoutParams reads as "leave this margin
                        // unset". A missing coordinate therefore adds no margin on that side.
                        int x1 = arg.optInt(StringDecoder.decodeString(""), -999);
                        int y1 = arg.optInt(StringDecoder.decodeString(""), -999);
                        int x2 = arg.optInt(StringDecoder.decodeString(""), -999);
                        int y2 = arg.optInt(StringDecoder.decodeString(""), -999);

                        // The four values become left, top, right and bottom margins in
                        // buildLayoutParams, not corner coordinates.
                        rect = new Rect(x1, y1, x2, y2);
                        // optInt defaults to 0 here, and buildLayoutParams ignores sizes that are
                        // not positive, so a missing width or height stays MATCH_PARENT.
                        width = arg.optInt(StringDecoder.decodeString(""));
                        height = arg.optInt(StringDecoder.decodeString(""));
                    }

                    // The parameters class is chosen to match the parent's layout type so that
                    // buildLayoutParams takes the matching branch. For any other parent type the
                    // plain LayoutParams comes back unchanged, filling the parent in both
                    // directions.
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    if (parent instanceof FrameLayout) {
                        lp = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (parent instanceof RelativeLayout) {
                        lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (parent instanceof LinearLayout) {
                        lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    }

                    lp = this.buildLayoutParams(lp, rect, width, height);
                    // addView requires the view to have no parent. A view that is still attached
                    // makes it throw, and the catch reports a failure.
                    parent.addView(view, index + 1, lp);

                    this.sendSuccess(sender, instanceId);
                    this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId + StringDecoder.decodeString("") + groupId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * 插入到兄弟View之后，detach为true时先从原父控件中移除
     */
    public final void insertViewAfter(Object sender, JSONObject jsonObject, boolean detach) {
        // Inserts after a sibling like insertAfterSibling, with the detach flag controlling
        // removal from the current parent. The anchor's index is taken before the detach happens.
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));
            String rid = this.getRidOf(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            // Without the parameters object nothing is moved and a failure reply is sent.
            JSONObject args = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (args == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            String groupId = args.optString(StringDecoder.decodeString(""));
            JSONObject arg = args.optJSONObject(StringDecoder.decodeString(""));

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            // Both ids must be registered in the same (unit, rid) map, as in insertAfterSibling.
            if (map.containsKey(instanceId) && map.containsKey(groupId)) {
                View view = map.get(instanceId);
                View group = map.get(groupId);

                if (group != null && group.getParent() != null) {
                    ViewGroup parent = (ViewGroup) group.getParent();
                    int index = parent.indexOfChild(group);

                    Rect rect = null;
                    int width = 0;
                    int height = 0;

                    // Geometry comes from the message if present, otherwise from the view's own
                    // stored rect and size when it is a BTBaseView.
                    if (arg == null) {
                        if (view instanceof BTBaseView) {
                            rect = ((BTBaseView) view).getRect();
                            width = ((BTBaseView) view).getViewWidth();
                            height = ((BTBaseView) view).getViewHeight();
                        }
                    } else {
                        int x1 = arg.optInt(StringDecoder.decodeString(""), -999);
                        int y1 = arg.optInt(StringDecoder.decodeString(""), -999);
                        int x2 = arg.optInt(StringDecoder.decodeString(""), -999);
                        int y2 = arg.optInt(StringDecoder.decodeString(""), -999);

                        rect = new Rect(x1, y1, x2, y2);
                        width = arg.optInt(StringDecoder.decodeString(""));
                        height = arg.optInt(StringDecoder.decodeString(""));
                    }

                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    if (parent instanceof FrameLayout) {
                        lp = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (parent instanceof RelativeLayout) {
                        lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (parent instanceof LinearLayout) {
                        lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    }

                    lp = this.buildLayoutParams(lp, rect, width, height);
                    // With detach false, the view must already be free of any parent, or the
                    // addView below throws and the handler replies with failure.
                    if (detach) {
                        ViewUtils2.removeFromParent(view);
                    }
                    // Inserted at one past the anchor's index as computed before the detach. For
                    // example, an anchor at index 1 in an unrelated parent puts the view at index
                    // 2.
                    parent.addView(view, index + 1, lp);

                    this.sendSuccess(sender, instanceId);
                    this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId + StringDecoder.decodeString("") + groupId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * 插入到兄弟View之前，detach为true时先从原父控件中移除
     */
    public final void insertViewBefore(Object sender, JSONObject jsonObject, boolean detach) {
        // Inserts the view before a sibling anchor in the anchor's parent. Otherwise it follows
        // insertViewAfter: same lookups, the same geometry sources, and optional detach.
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));
            String rid = this.getRidOf(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            JSONObject args = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (args == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            String groupId = args.optString(StringDecoder.decodeString(""));
            JSONObject arg = args.optJSONObject(StringDecoder.decodeString(""));

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId) && map.containsKey(groupId)) {
                View view = map.get(instanceId);
                View group = map.get(groupId);

                if (group != null && group.getParent() != null) {
                    ViewGroup parent = (ViewGroup) group.getParent();
                    // Anchor index, read before any detach. The insert position below is derived
                    // from it.
                    int index = parent.indexOfChild(group);

                    Rect rect = null;
                    int width = 0;
                    int height = 0;

                    if (arg == null) {
                        if (view instanceof BTBaseView) {
                            rect = ((BTBaseView) view).getRect();
                            width = ((BTBaseView) view).getViewWidth();
                            height = ((BTBaseView) view).getViewHeight();
                        }
                    } else {
                        int x1 = arg.optInt(StringDecoder.decodeString(""), -999);
                        int y1 = arg.optInt(StringDecoder.decodeString(""), -999);
                        int x2 = arg.optInt(StringDecoder.decodeString(""), -999);
                        int y2 = arg.optInt(StringDecoder.decodeString(""), -999);

                        rect = new Rect(x1, y1, x2, y2);
                        width = arg.optInt(StringDecoder.decodeString(""));
                        height = arg.optInt(StringDecoder.decodeString(""));
                    }

                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    if (parent instanceof FrameLayout) {
                        lp = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (parent instanceof RelativeLayout) {
                        lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    } else if (parent instanceof LinearLayout) {
                        lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    }

                    lp = this.buildLayoutParams(lp, rect, width, height);
                    if (detach) {
                        ViewUtils2.removeFromParent(view);
                    }
                    // The index is decremented first. An anchor at index 3 gives an insert
                    // position of 2, and an anchor that is the first child (index 0) gives -1,
                    // which is clamped to 0 so the view becomes the first child.
                    parent.addView(view, --index > -1 ? index : 0, lp);

                    this.sendSuccess(sender, instanceId);
                    this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * 加载网页
     */
    public final void loadWebView(Object sender, JSONObject jsonObject) {
        // Configures a registered MBridgeBTWebView with content, geometry, campaigns and settings,
        // then starts loading it. Only views of that type are accepted.
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));
            String rid = this.getRidOf(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject params = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (params == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            // Content settings sit one level deeper than the parameters object, and both levels
            // are required.
            JSONObject data = params.optJSONObject(StringDecoder.decodeString(""));
            if (data == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            String fileURL = data.optString(StringDecoder.decodeString(""));
            String filePath = data.optString(StringDecoder.decodeString(""));
            String html = data.optString(StringDecoder.decodeString(""));

            // At least one of the three content sources (URL, file path or inline HTML) must be
            // non-empty. All three are still passed to the view, empty or not.
            if (TextUtils.isEmpty(fileURL) && TextUtils.isEmpty(filePath) && TextUtils.isEmpty(html)) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }

            // Each array element must be a JSON object, or getJSONObject throws and the whole
            // command fails. Elements that parse to null campaigns are skipped, and the others are
            // tagged with this unit id.
            JSONArray camps = data.optJSONArray(StringDecoder.decodeString(""));
            ArrayList<CampaignEx> campaigns = new ArrayList<>();
            if (camps != null && camps.length() > 0) {
                int count = camps.length();
                for (int j = 0; j < count; j++) {
                    JSONObject object = camps.getJSONObject(j);
                    CampaignEx campaign = CampaignEx.parseCampaignWithBackData(object);
                    if (campaign != null) {
                        campaign.setCampaignUnitId(unitId);
                        campaigns.add(campaign);
                    }
                }
            }
            String adConf = data.optString(StringDecoder.decodeString(""));
            // parseFromJson may return null, for example when the settings object is missing; the
            // view then receives null settings.
            UnitSettings reward = UnitSettings.parseFromJson(data.optJSONObject(StringDecoder.decodeString("")));
            if (reward != null) {
                // The string read just above from the same data object is stored as the settings'
                // unit id, not the unitId read from the message header.
                reward.setUnitId(adConf);
            }

            // Geometry is read from the top-level message, not from the nested data. When absent,
            // every margin is the -999 "unset" sentinel and both sizes are 0.
            JSONObject g = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            Rect rect = new Rect(-999, -999, -999, -999);
            int width = 0;
            int height = 0;
            if (g != null) {
                int x1 = g.optInt(StringDecoder.decodeString(""), -999);
                int y1 = g.optInt(StringDecoder.decodeString(""), -999);
                int x2 = g.optInt(StringDecoder.decodeString(""), -999);
                int y2 = g.optInt(StringDecoder.decodeString(""), -999);
                rect = new Rect(x1, y1, x2, y2);
                width = g.optInt(StringDecoder.decodeString(""));
                height = g.optInt(StringDecoder.decodeString(""));
            }

            // Mute flag handed to webviewLoad. It is 0 when the key is missing.
            int mute = data.optInt(StringDecoder.decodeString(""), 0);

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view instanceof MBridgeBTWebView) {
                    MBridgeBTWebView webView = (MBridgeBTWebView) view;
                    // All setters run before webviewLoad so the load sees the complete
                    // configuration.
                    webView.setHtml(html);
                    webView.setFilePath(filePath);
                    webView.setFileURL(fileURL);
                    webView.setRect(rect);
                    webView.setLayout(width, height);
                    webView.setCampaigns(campaigns);
                    webView.setRewardUnitSetting(reward);
                    webView.webviewLoad(mute);
                    this.sendSuccess(sender, instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                    return;
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                    return;
                }
            }
            // Reached only when the instance id is not in the map; the two branches above each
            // return.
            this.sendFailure(sender, StringDecoder.decodeString(""));
            LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Asks a registered MBridgeBTWebView to reload. The boolean from webviewReload decides between
     * the success and failure replies.
     */
    public final void reloadWebView(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            // Only the presence of the parameters object is checked; its contents are not used by
            // this handler.
            JSONObject c = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (c == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view instanceof MBridgeBTWebView) {
                    boolean success = ((MBridgeBTWebView) view).webviewReload();
                    if (success) {
                        this.sendSuccess(sender, instanceId);
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                    } else {
                        this.sendFailure(sender, StringDecoder.decodeString(""));
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                    }
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Navigates a registered MBridgeBTWebView back one history entry. A false result from
     * webviewGoBack is reported as a failure.
     */
    public final void goBackWebView(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            // The parameters object must be present even though nothing in it is read.
            JSONObject data = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (data == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }


            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view instanceof MBridgeBTWebView) {
                    boolean success = ((MBridgeBTWebView) view).webviewGoBack();
                    if (success) {
                        this.sendSuccess(sender, instanceId);
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                    } else {
                        this.sendFailure(sender, StringDecoder.decodeString(""));
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                    }
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Navigates a registered MBridgeBTWebView forward one history entry. A false result from
     * webviewGoForward is reported as a failure.
     */
    public final void goForwardWebView(Object sender, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            String rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            // Presence check only; w is not used after this point.
            JSONObject w = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (w == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view instanceof MBridgeBTWebView) {
                    boolean success = ((MBridgeBTWebView) view).webviewGoForward();
                    if (success) {
                        this.sendSuccess(sender, instanceId);
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                    } else {
                        this.sendFailure(sender, StringDecoder.decodeString(""));
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                    }
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Starts playback on a registered MBridgeBTVideoView. Any other registered view type gets a
     * failure reply.
     */
    public final void playVideo(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            // Required only as a presence check, like the other video commands.
            JSONObject a = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (a == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view instanceof MBridgeBTVideoView) {
                    ((MBridgeBTVideoView) view).play();
                    this.sendSuccess(sender, instanceId);
                    // The success log line here carries no instance id, unlike the failure lines.
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Pauses a registered MBridgeBTVideoView. The lookup and reply steps are the same as in
     * playVideo.
     */
    public final void pauseVideo(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            JSONObject a = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (a == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }


            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view instanceof MBridgeBTVideoView) {
                    ((MBridgeBTVideoView) view).pause();
                    this.sendSuccess(sender, instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Resumes a registered MBridgeBTVideoView after a pause, with the same lookup and reply steps.
     */
    public final void resumeVideo(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            JSONObject a = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (a == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view instanceof MBridgeBTVideoView) {
                    ((MBridgeBTVideoView) view).resume();
                    this.sendSuccess(sender, instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Stops playback on a registered MBridgeBTVideoView, with the same lookup and reply steps.
     */
    public final void stopVideo(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            JSONObject a = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (a == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view instanceof MBridgeBTVideoView) {
                    ((MBridgeBTVideoView) view).stop();
                    this.sendSuccess(sender, instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Replies with failure only when the parameters object is missing. When it is present nothing
     * is sent back, and the string read on the next line is discarded.
     */
    public final void checkVideoParams(Object sender, JSONObject jsonObject) {
        try {
            jsonObject.optString(StringDecoder.decodeString(""));
            if (jsonObject.optJSONObject(StringDecoder.decodeString("")) == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
        }
    }

    /**
     * Mutes a registered MBridgeBTVideoView. playMute's boolean result decides between the success
     * and failure replies.
     */
    public final void muteVideo(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            JSONObject a = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (a == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view instanceof MBridgeBTVideoView) {
                    boolean isMute = ((MBridgeBTVideoView) view).playMute();
                    if (isMute) {
                        this.sendSuccess(sender, instanceId);
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    } else {
                        this.sendFailure(sender, StringDecoder.decodeString(""));
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    }
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Unmutes a registered MBridgeBTVideoView and on success also fires the change event.
     */
    public final void unmuteVideo(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            JSONObject a = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (a == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }


            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view instanceof MBridgeBTVideoView) {
                    boolean isSuccess = ((MBridgeBTVideoView) view).playUnMute();
                    if (isSuccess) {
                        this.sendSuccess(sender, instanceId);
                        this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    } else {
                        // When playUnMute returns false this still sends a success reply, but with
                        // a fixed string in the instance-id field instead of instanceId, and no
                        // event is fired.
                        this.sendSuccess(sender, StringDecoder.decodeString(""));
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    }
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Reports the mute status of a registered MBridgeBTVideoView. The reply is built by hand
     * because it needs an extra status field next to the instance id.
     */
    public final void getVideoMute(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            JSONObject a = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (a == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }


            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view instanceof MBridgeBTVideoView) {
                    // Status value as returned by the video view. It is passed through to the page
                    // without interpretation.
                    int status = ((MBridgeBTVideoView) view).getMute();
                    JSONObject json = new JSONObject();
                    json.put(StringDecoder.decodeString(""), resultOk);
                    JSONObject data = new JSONObject();
                    data.put(StringDecoder.decodeString(""), instanceId);
                    data.put(StringDecoder.decodeString(""), status);
                    json.put(StringDecoder.decodeString(""), data);


                    // Same encoding as sendSuccess: the JSON text is turned into bytes with the
                    // platform default charset (UTF-8 on Android) and Base64-encoded with NO_WRAP,
                    // so the result has no line breaks.
                    WindVaneBridge.getInstance().callback(sender, Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + status);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Replies with failure only when the parameters object is missing, and sends nothing when it
     * is present.
     */
    public final void checkParams(Object sender, JSONObject jsonObject) {
        try {
            jsonObject.optString(StringDecoder.decodeString(""));
            if (jsonObject.optJSONObject(StringDecoder.decodeString("")) == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
        }
    }

    /**
     * Every path replies with failure: one message for a missing parameters object, another for a
     * present one, and the exception message if reading the message throws.
     */
    public final void unsupportedOperation(Object sender, JSONObject jsonObject) {
        try {
            jsonObject.optString(StringDecoder.decodeString(""));
            jsonObject.optString(StringDecoder.decodeString(""));
            if (jsonObject.optJSONObject(StringDecoder.decodeString("")) == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            this.sendFailure(sender, StringDecoder.decodeString(""));
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
        }
    }

    /**
     * Echoes the instance id back as a success whenever a parameters object is present. It does
     * not check that the id is registered.
     */
    public final void confirmInstance(Object sender, JSONObject jsonObject) {
        try {
            jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));
            if (jsonObject.optJSONObject(StringDecoder.decodeString("")) == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            this.sendSuccess(sender, instanceId);
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
        }
    }

    /**
     * Creates a detached MBTempContainer for a unit and registers it in the view map and in the
     * unit, campaign and settings maps. This is the only handler here that fills unitIdByInstance,
     * which setRewardInfo requires.
     */
    public final void createBigOfferContainer(Object sender, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            JSONObject parameters = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            // Both the unit id and the parameters object are required before anything is built.
            if (parameters == null || TextUtils.isEmpty(unitId)) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }

            int mute = parameters.optInt(StringDecoder.decodeString(""));

            String rid = "";

            JSONObject campObj = parameters.optJSONObject(StringDecoder.decodeString(""));
            CampaignEx campaign = CampaignEx.parseCampaignWithBackData(campObj);
            if (campaign != null && !TextUtils.isEmpty(unitId)) {
                campaign.setCampaignUnitId(unitId);
                // The campaign's request id becomes the rid. The sender's web view rid is used
                // only when the campaign is missing or has no request id.
                rid = campaign.getRequestId();
            }

            JSONObject unitSettingsObject = parameters.optJSONObject(StringDecoder.decodeString(""));
            UnitSettings unitSettings = UnitSettings.parseFromJson(unitSettingsObject);
            if (unitSettings != null) {
                {
                    // The settings object's unit id is overwritten with the unit id of this
                    // command.
                    unitSettings.setUnitId(unitId);
                }
            }

            String userId = parameters.optString(StringDecoder.decodeString(""));

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            // Fetching (or creating) the map now ensures the key exists before the container is
            // registered under it.
            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);

            String instanceId = this.nextInstanceId();
            // Binding the new id to this rid lets later commands find the container even when they
            // come from a web view whose rid is different.
            ridByInstance.put(instanceId, rid);

            // Built on the application context from DeviceInfoManager, not an Activity.
            MBTempContainer container = new MBTempContainer(DeviceInfoManager.getInstance().getAppContext());
            container.setInstanceId(instanceId);
            container.setUnitId(unitId);
            container.setCampaign(campaign);
            container.setRewardUnitSetting(unitSettings);

            container.setBigOffer(true);

            if (!TextUtils.isEmpty(userId)) {
                container.setUserId(userId);
            }

            JSONObject rewardVo = parameters.optJSONObject(StringDecoder.decodeString(""));
            if (rewardVo != null) {
                String rewardId = rewardVo.optString(StringDecoder.decodeString(""));

                // Reward name and amount come from the optional reward object. The entry is
                // applied only when its name is non-empty, and the reward id only when it is
                // non-empty.
                TemplateEntry rewardTemplateModel = new TemplateEntry(
                        rewardVo.optString(StringDecoder.decodeString("")),
                        rewardVo.optInt(StringDecoder.decodeString(""))
                );
                if (!TextUtils.isEmpty(rewardId)) {
                    container.setRewardId(rewardId);
                }
                if (!TextUtils.isEmpty(rewardTemplateModel.getName())) {
                    container.setReward(rewardTemplateModel);
                }
            }

            String developerExtraData = parameters.optString(StringDecoder.decodeString(""));
            if (!TextUtils.isEmpty(developerExtraData)) {
                container.setDeveloperExtraData(developerExtraData);
            }

            // Mute value read near the top of the method; 0 when the key was missing.
            container.setMute(mute);

            // All four maps are filled before the success reply, so the page can use the returned
            // id at once.
            map.put(instanceId, container);
            unitIdByInstance.put(instanceId, unitId);
            campaignByInstance.put(instanceId, campaign);
            rewardByInstance.put(instanceId, unitSettings);
            this.sendSuccess(sender, instanceId);
            LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Parses a campaign and records it through reportCampaign on a new background thread. The
     * success reply is sent right away, without waiting for that thread.
     */
    public final void startCampaignThread(Object sender, JSONObject jsonObject) {
        try {
            JSONObject cx = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (cx == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            final CampaignEx campaign = CampaignEx.parseCampaignWithBackData(cx);

            // A missing or unparseable campaign is refused before any thread starts.
            if (campaign == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Uses the unit id carried inside the parsed campaign data; this handler never
                    // sets one on it.
                    reportCampaign(BtController.this, campaign.getCampaignUnitId(), campaign);
                }
            }).start();
            // Empty instance id, because this command is not tied to a view.
            this.sendSuccess(sender, "");
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
        }
    }

    /**
     * Updates reward, user and expiry details on a registered MBTempContainer. Unlike most
     * handlers, the rid comes only from the sender's web view, never from ridByInstance.
     */
    public final void setRewardInfo(Object sender, JSONObject jsonObject) {
        try {
            WindVaneWebView webView = ((WindVaneContext) sender).webView;
            String rewardId = "";
            String rid = webView != null ? webView.getRid() : "";

            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));
            JSONObject data = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            // The data object is read without a null check, so a missing one makes this line throw
            // and the catch sends a failure.
            String userId = data.optString(StringDecoder.decodeString(""));
            boolean isCampaignExpired = data.optBoolean((StringDecoder.decodeString("")));
            JSONObject rewardObj = data.optJSONObject(StringDecoder.decodeString(""));
            String extraData = data.optString(StringDecoder.decodeString(""));

            TemplateEntry reward = null;

            // When the reward object is absent, reward stays null and rewardId stays "", and both
            // are still passed to the container below.
            if (rewardObj != null) {
                reward = new TemplateEntry(rewardObj.optString(StringDecoder.decodeString("")), rewardObj.optInt(StringDecoder.decodeString("")));
                rewardId = rewardObj.optString(StringDecoder.decodeString(""));
            }

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            // The instance must appear in unitIdByInstance, which only createBigOfferContainer
            // fills, and the map must be non-empty.
            if (map.size() > 0 && unitIdByInstance.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view instanceof MBTempContainer) {
                    MBTempContainer container = (MBTempContainer) view;
                    container.setReward(reward);
                    container.setUserId(userId);
                    container.setRewardId(rewardId);
                    container.setCampaignExpired(isCampaignExpired);
                    // Extra developer data is applied only when non-empty, so an empty value keeps
                    // whatever the container already holds.
                    if (!TextUtils.isEmpty(extraData)) {
                        container.setDeveloperExtraData(extraData);
                    }
                    this.sendSuccess(sender, instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Asks a registered MBTempContainer to preload. Any other registered type gets a failure
     * reply.
     */
    public final void preloadContainer(Object sender, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));
            String rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            // Presence check only; the parameters object is not otherwise read.
            JSONObject i = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (i == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view instanceof MBTempContainer) {
                    ((MBTempContainer) view).preload();
                    this.sendSuccess(sender, instanceId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Unregisters a view, detaches it, destroys it, and destroys those of its direct children that
     * are BT views. The unit id is required here, unlike most other handlers.
     */
    public final void removeView(Object sender, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            JSONObject p = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (p == null || TextUtils.isEmpty(unitId)) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }

            String rid = this.getRidOf(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            // map cannot be null because getViewMap creates one when missing; only the instance
            // check decides the branch.
            if (map != null && map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                // The entry is removed before teardown starts, so the id can no longer be looked
                // up even if a destroy call below throws.
                map.remove(instanceId);

                // 先从父控件中移除

                if (view != null && view.getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }

                    // Children are visited only when the view was attached at the start. Only
                    // direct children are handled, and grandchildren are not visited.
                    if (view instanceof ViewGroup) {
                        if (((ViewGroup) view).getChildCount() > 0) {
                            // The child count is read once. Children are destroyed and
                            // unregistered here but not removed from the view, so the count stays
                            // valid during the loop.
                            int childCount = ((ViewGroup) view).getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View childView = ((ViewGroup) view).getChildAt(i);
                                if (childView instanceof MBridgeBTWebView) {
                                    map.remove(((MBridgeBTWebView) childView).getInstanceId());
                                    ((MBridgeBTWebView) childView).onDestory();
                                } else if (childView instanceof MBridgeBTVideoView) {
                                    map.remove(((MBridgeBTVideoView) childView).getInstanceId());
                                    ((MBridgeBTVideoView) childView).onDestory();
                                } else if (childView instanceof MBTempContainer) {
                                    map.remove(((MBTempContainer) childView).getInstanceId());
                                    ((MBTempContainer) childView).onDestroy();
                                }

                            }
                        }
                    }
                }

                // The view's own destroy runs after its children, whether or not it was attached.
                if (view instanceof MBTempContainer) {
                    ((MBTempContainer) view).onDestroy();
                }

                if (view instanceof MBridgeBTWebView) {
                    ((MBridgeBTWebView) view).onDestory();
                }
                if (view instanceof MBridgeBTVideoView) {
                    ((MBridgeBTVideoView) view).onDestory();
                }

                this.sendSuccess(sender, instanceId);
                this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            // Unlike most handlers, errors here go only to LogUtils, not to ErrorLogger.
            LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        }
    }

    /**
     * 将View从父控件中移除，但不销毁
     */
    public final void detachView(Object sender, JSONObject jsonObject) {
        // Leaves the view registered in its map, so appendView, placeView or the insert handlers
        // can attach it again later.
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));
            String rid = this.getRidOf(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject p = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (p == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                // A view that is not attached counts as a failure rather than a no-op success.
                if (view != null && view.getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                        this.sendSuccess(sender, instanceId);
                        this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                    } else {
                        this.sendFailure(sender, StringDecoder.decodeString(""));
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                    }
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Shuts down every view registered under the unit and rid. Web, video and temporary container
     * views are destroyed, and the map is cleared only if an MBridgeBTContainer is found.
     */
    public final void closeContainer(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            rid = this.getRidOf(instanceId);

            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject i = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (i == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);

            MBridgeBTContainer container = null;
            // An empty map, which is what getViewMap creates for an unknown pair, fails at once
            // and reports the unit id in the log.
            if (map.size() > 0) {
                java.util.Collection<View> vs = map.values();
                Iterator<View> iterator = vs.iterator();
                while (iterator.hasNext()) {
                    View view = iterator.next();
                    if (view instanceof MBridgeBTContainer) {
                        // If more than one container is registered, the last one in insertion
                        // order is the one closed.
                        container = (MBridgeBTContainer) view;
                    } else if (view instanceof MBridgeBTWebView) {
                        ((MBridgeBTWebView) view).onDestory();
                    } else if (view instanceof MBridgeBTVideoView) {
                        ((MBridgeBTVideoView) view).getInstanceId();
                        BtStats.Tracker.getInstance();
                        ((MBridgeBTVideoView) view).onDestory();
                    } else if (view instanceof MBTempContainer) {
                        ((MBTempContainer) view).onDestroy();
                    }
                }


                // The views destroyed during the scan stay destroyed even when no container is
                // found and the failure branch runs.
                if (container != null) {
                    container.onAdClose();
                    viewMaps.remove(map);
                    // The map is emptied, and then its key (unit id, separator, rid, built the
                    // same way as in getViewMap) is dropped, so the next getViewMap call for this
                    // pair starts with an empty map.
                    map.clear();
                    viewMaps.remove(unitId + StringDecoder.decodeString("") + rid);
                    this.sendSuccess(sender, instanceId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + unitId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Creates an MBridgeBTNativeEC for a unit, registers it and starts its data preload. A missing
     * campaign is reported only after registration, and the entry is kept.
     */
    public final void createNativeContainer(Object sender, JSONObject jsonObject) {
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + jsonObject);
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            JSONObject p = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (p == null || TextUtils.isEmpty(unitId)) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }

            String rid = "";

            JSONObject campObj = p.optJSONObject(StringDecoder.decodeString(""));
            CampaignEx campaign = CampaignEx.parseCampaignWithBackData(campObj);
            if (campaign != null && !TextUtils.isEmpty(unitId)) {
                campaign.setCampaignUnitId(unitId);
                // A campaign request id is used as the rid only until the sender's web view, if
                // present, replaces it a few lines below.
                rid = campaign.getRequestId();
            }

            JSONObject unitSettingsObject = p.optJSONObject(StringDecoder.decodeString(""));
            UnitSettings unitSettings = UnitSettings.parseFromJson(unitSettingsObject);

            if (unitSettings != null) {
                {
                    unitSettings.setUnitId(unitId);
                }
            }

            MBridgeBTNativeEC container = new MBridgeBTNativeEC(DeviceInfoManager.getInstance().getAppContext());

            container.setCampaign(campaign);
            // The signal object gets the parsed campaign, which may be null, and this unit id.
            CampaignSignal campaignSignal = new CampaignSignal(null, campaign);
            campaignSignal.setUnitId(unitId);
            container.setJSCommon(campaignSignal);
            container.setUnitId(unitId);
            container.setRewardUnitSetting(unitSettings);
            WindVaneWebView webView = ((WindVaneContext) sender).webView;
            if (webView != null) {
                // When the sender has a web view, its rid wins over the campaign's request id.
                // This is the reverse of createBigOfferContainer's order.
                rid = webView.getRid();
                container.setCreateWebView(webView);
            }

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);

            String instanceId = this.nextInstanceId();
            // Binding the id to the rid lets later commands resolve the same map.
            ridByInstance.put(instanceId, rid);

            container.setInstanceId(instanceId);
            map.put(instanceId, container);
            // preLoadData runs before the reply, whether or not a campaign was parsed.
            container.preLoadData();
            if (campaign == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            } else {
                this.sendSuccess(sender, instanceId);
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * 创建视频View
     */
    public final void createVideoView(Object sender, JSONObject jsonObject) {
        // Like createNativeContainer: the video view is built, registered and preloaded even when
        // no campaign parses, and only the reply then differs.
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            JSONObject p = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (p == null || TextUtils.isEmpty(unitId)) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }

            String rid = "";

            CampaignEx campaign = CampaignEx.parseCampaignWithBackData(p.optJSONObject(StringDecoder.decodeString("")));
            if (campaign != null && !TextUtils.isEmpty(unitId)) {
                campaign.setCampaignUnitId(unitId);
                rid = campaign.getRequestId();
            }

            // Display options default to 0 when missing, except orientation, which defaults to 1.
            int showTime = p.optInt(StringDecoder.decodeString(""), 0);
            int showMute = p.optInt(StringDecoder.decodeString(""), 0);
            int showClose = p.optInt(StringDecoder.decodeString(""), 0);
            int orientation = p.optInt(StringDecoder.decodeString(""), 1);
            int progressBarState = p.optInt(StringDecoder.decodeString(""), 0);

            MBridgeBTVideoView videoView = new MBridgeBTVideoView(DeviceInfoManager.getInstance().getAppContext());
            videoView.setCampaign(campaign);
            videoView.setUnitId(unitId);
            videoView.setShowMute(showMute);
            videoView.setShowTime(showTime);
            videoView.setShowClose(showClose);
            videoView.setOrientation(orientation);
            videoView.setProgressBarState(progressBarState);

            WindVaneWebView webView = ((WindVaneContext) sender).webView;
            if (webView != null) {
                // As in createNativeContainer, the sender's web view rid overrides the campaign's
                // request id.
                rid = webView.getRid();
                videoView.setCreateWebView(webView);
            }

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);

            String instanceId = this.nextInstanceId();
            ridByInstance.put(instanceId, rid);

            videoView.setInstanceId(instanceId);
            map.put(instanceId, videoView);
            // Preload starts right after registration, before the reply.
            videoView.preLoadData();
            if (campaign == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            } else {
                this.sendSuccess(sender, instanceId);
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
            BtStats.Tracker.getInstance();
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * 在主线程中延迟创建网页View
     */
    public final void createWebView(final Object sender, JSONObject jsonObject) {
        // Builds and registers an MBridgeBTWebView on the main thread after an optional delay. The
        // new instance id reaches the page only through the success callback sent from the delayed
        // task.
        try {
            final String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            if (TextUtils.isEmpty(unitId)) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            JSONObject p = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            // The parameters object is used without a null check, so a missing one throws here and
            // the catch replies with failure. The delay is in milliseconds, and 0 still posts the
            // task asynchronously.
            int delay = p.optInt(StringDecoder.decodeString(""), 0);
            final String fileURL = p.optString(StringDecoder.decodeString(""));
            final String filePath = p.optString(StringDecoder.decodeString(""));
            final String html = p.optString(StringDecoder.decodeString(""));
            JSONObject g = p.optJSONObject(StringDecoder.decodeString(""));
            // Without a geometry object, all margins stay at the -999 "unset" sentinel and both
            // sizes stay 0.
            Rect rect = new Rect(-999, -999, -999, -999);
            int width;
            int height;
            if (g != null) {
                rect = new Rect(g.optInt(StringDecoder.decodeString(""), -999), g.optInt(StringDecoder.decodeString(""), -999),
                        g.optInt(StringDecoder.decodeString(""), -999), g.optInt(StringDecoder.decodeString(""), -999));
                width = g.optInt(StringDecoder.decodeString(""));
                height = g.optInt(StringDecoder.decodeString(""));
            } else {
                width = 0;
                height = 0;
            }
            // Final copies are needed so the anonymous Runnable can capture these values.
            final Rect viewRect = rect;
            final int viewWidth = width;
            final int viewHeight = height;
            Runnable task = new Runnable() {
                @Override
                public final void run() {
                    // The rid is read when the task runs, not when the command arrives. The view
                    // then joins whichever map matches the web view's rid at that moment.
                    WindVaneWebView webView = ((WindVaneContext) sender).webView;
                    String rid;
                    if (webView != null) {
                        rid = webView.getRid();
                    } else {
                        rid = "";
                        webView = null;
                    }
                    // getViewMap is synchronized, so the map is created and fetched safely even
                    // though this runs on the main thread rather than the caller's.
                    LinkedHashMap<String, View> map = BtController.this.getViewMap(unitId, rid);
                    String instanceId = BtController.this.nextInstanceId();
                    // Same map as ridByInstance, so getRidOf resolves this id from now on.
                    BtController.getRidMap().put(instanceId, rid);
                    MBridgeBTWebView btWebView = new MBridgeBTWebView(DeviceInfoManager.getInstance().getAppContext());
                    map.put(instanceId, btWebView);
                    btWebView.setInstanceId(instanceId);
                    btWebView.setUnitId(unitId);
                    btWebView.setFileURL(fileURL);
                    btWebView.setFilePath(filePath);
                    btWebView.setHtml(html);
                    btWebView.setRect(viewRect);
                    btWebView.setWebViewRid(rid);
                    btWebView.setCreateWebView(webView);
                    int w = viewWidth;
                    // Layout size is set only when at least one dimension is positive. For
                    // example, 0 by 0 leaves the view's defaults, while 0 by 50 calls setLayout(0,
                    // 50).
                    if (w > 0 || viewHeight > 0) {
                        btWebView.setLayout(w, viewHeight);
                    }
                    // preload starts before the success reply, so the page learns the id only
                    // after loading has begun.
                    btWebView.preload();
                    BtController.this.sendSuccess(sender, instanceId);
                    TextAppendUtil.appendLog("", new StringBuilder(), instanceId, StringDecoder.decodeString(""));
                }
            };
            // The task runs outside this try block. The catch below only covers reading the
            // message, and an exception inside the task is not turned into a failure reply.
            new Handler(Looper.getMainLooper()).postDelayed(task, delay);
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * 在主线程中延迟创建布局View
     */
    public final void createLayout(final Object sender, JSONObject jsonObject) {
        // Builds and registers an MBridgeBTLayout on the main thread after an optional delay. It
        // follows the same steps as createWebView, but there is no content and no preload.
        try {
            final String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            if (TextUtils.isEmpty(unitId)) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            JSONObject p = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            int delay = p.optInt(StringDecoder.decodeString(""), 0);
            // These three values are read and discarded; the layout takes no content.
            p.optString(StringDecoder.decodeString(""));
            p.optString(StringDecoder.decodeString(""));
            p.optString(StringDecoder.decodeString(""));
            JSONObject g = p.optJSONObject(StringDecoder.decodeString(""));
            // Unset margins use the -999 sentinel, and sizes default to 0.
            Rect rect = new Rect(-999, -999, -999, -999);
            int width;
            int height;
            if (g != null) {
                rect = new Rect(g.optInt(StringDecoder.decodeString(""), -999), g.optInt(StringDecoder.decodeString(""), -999),
                        g.optInt(StringDecoder.decodeString(""), -999), g.optInt(StringDecoder.decodeString(""), -999));
                width = g.optInt(StringDecoder.decodeString(""));
                height = g.optInt(StringDecoder.decodeString(""));
            } else {
                width = 0;
                height = 0;
            }
            final Rect viewRect = rect;
            final int viewWidth = width;
            final int viewHeight = height;
            Runnable task = new Runnable() {
                @Override
                public final void run() {
                    WindVaneWebView webView = ((WindVaneContext) sender).webView;
                    String rid;
                    if (webView != null) {
                        rid = webView.getRid();
                    } else {
                        rid = "";
                        webView = null;
                    }
                    LinkedHashMap<String, View> map = BtController.this.getViewMap(unitId, rid);
                    String instanceId = BtController.this.nextInstanceId();
                    BtController.getRidMap().put(instanceId, rid);
                    MBridgeBTLayout layout = new MBridgeBTLayout(DeviceInfoManager.getInstance().getAppContext());
                    map.put(instanceId, layout);
                    layout.setInstanceId(instanceId);
                    layout.setUnitId(unitId);
                    // The sender's web view (null when absent) is handed to the layout.
                    layout.setWebView(webView);
                    layout.setRect(viewRect);
                    int w = viewWidth;
                    // As in createWebView, setLayout runs only when a dimension is positive.
                    if (w > 0 || viewHeight > 0) {
                        layout.setLayout(w, viewHeight);
                    }
                    BtController.this.sendSuccess(sender, instanceId);
                    TextAppendUtil.appendLog("", new StringBuilder(), instanceId, StringDecoder.decodeString(""));
                }
            };
            // Delayed post to the main thread. The failure handler below does not cover the task
            // body.
            new Handler(Looper.getMainLooper()).postDelayed(task, delay);
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * 将参数中指定的子View添加到instanceId对应的容器中
     */
    public final void appendView(Object sender, JSONObject jsonObject) {
        // Moves the child view named in the parameters into the container addressed by instanceId.
        // MBTempContainer children go instead into the first MBridgeBTContainer registered under
        // the unit and rid.
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            String rid = this.getRidOf(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject p = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (p == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            // Id of the child to move. The instanceId names the receiving container.
            String childId = p.optString(StringDecoder.decodeString(""));
            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(childId) && map.containsKey(instanceId)) {
                // The receiving view must be a ViewGroup, or this cast throws and the catch sends
                // a failure.
                ViewGroup group = (ViewGroup) map.get(instanceId);
                View view = map.get(childId);
                // The child is detached before the null checks, so it leaves its old parent even
                // if the handler then fails.
                ViewUtils2.removeFromParent(view);
                if (group != null && view != null) {
                    JSONObject g = p.optJSONObject(StringDecoder.decodeString(""));

                    if (view instanceof MBTempContainer) {
                        // The notch values are the static fields last set by setNotchPadding; they
                        // are 0 until it has been called.
                        LogUtils.logDebug(StringDecoder.decodeString(""), StringDecoder.decodeString("")
                                + String.format(StringDecoder.decodeString(""), notchLeft, notchTop, notchRight, notchBottom, notchCutout));
                        ((MBTempContainer) view).setNotchPadding(notchLeft, notchTop, notchRight, notchBottom, notchCutout);
                        // LinkedHashMap iterates in insertion order, so the earliest registered
                        // MBridgeBTContainer receives the child. If none exists, the child is left
                        // detached and a success reply is still sent.
                        java.util.Collection<View> vs = map.values();
                        Iterator<View> iterator = vs.iterator();
                        while (iterator.hasNext()) {
                            View v = iterator.next();
                            if (v instanceof MBridgeBTContainer) {
                                ViewUtils2.removeFromParent(view);
                                ((MBridgeBTContainer) v).appendSubView((MBridgeBTContainer) v, (MBTempContainer) view, g);
                                break;
                            }
                        }
                    } else {
                        Rect rect = null;
                        int width = 0;
                        int height = 0;

                        // With no geometry object, a BTBaseView reuses its stored rect and size.
                        // Other views get MATCH_PARENT with no margins.
                        if (g == null) {
                            if (view instanceof BTBaseView) {
                                rect = ((BTBaseView) view).getRect();
                                width = ((BTBaseView) view).getViewWidth();
                                height = ((BTBaseView) view).getViewHeight();
                            }
                        } else {
                            int x1 = g.optInt(StringDecoder.decodeString(""), -999);
                            int y1 = g.optInt(StringDecoder.decodeString(""), -999);
                            int x2 = g.optInt(StringDecoder.decodeString(""), -999);
                            int y2 = g.optInt(StringDecoder.decodeString(""), -999);

                            rect = new Rect(x1, y1, x2, y2);
                            width = g.optInt(StringDecoder.decodeString(""));
                            height = g.optInt(StringDecoder.decodeString(""));
                        }

                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        // The parameters type follows the receiving group so that
                        // buildLayoutParams takes the matching branch.
                        if (group instanceof FrameLayout) {
                            lp = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (group instanceof RelativeLayout) {
                            lp = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (group instanceof LinearLayout) {
                            lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                        }

                        lp = this.buildLayoutParams(lp, rect, width, height);

                        ViewUtils2.removeFromParent(view);
                        // The child has been detached (twice), so addView will not throw for an
                        // existing parent.
                        group.addView(view, lp);
                    }

                    this.sendSuccess(sender, instanceId);
                    this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId + StringDecoder.decodeString("") + childId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * 将参数中指定的子View添加到instanceId对应的容器中，添加前不从原父控件中移除
     */
    public final void appendViewInGroup(Object sender, JSONObject jsonObject) {
        // Same as appendView except that an ordinary child is not detached first. It must
        // therefore have no parent, or addView throws and the command fails. MBTempContainer
        // children are still detached before being handed to the container.
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            String rid = this.getRidOf(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject p = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (p == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            String childId = p.optString(StringDecoder.decodeString(""));
            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(childId) && map.containsKey(instanceId)) {
                // As in appendView, a registered view that is not a ViewGroup makes this cast
                // throw.
                ViewGroup group = (ViewGroup) map.get(instanceId);
                View view = map.get(childId);
                if (group != null && view != null) {
                    JSONObject g = p.optJSONObject(StringDecoder.decodeString(""));

                    if (view instanceof MBTempContainer) {
                        LogUtils.logDebug(StringDecoder.decodeString(""), StringDecoder.decodeString("")
                                + String.format(StringDecoder.decodeString(""), notchLeft, notchTop, notchRight, notchBottom, notchCutout));
                        ((MBTempContainer) view).setNotchPadding(notchLeft, notchTop, notchRight, notchBottom, notchCutout);
                        // The earliest registered MBridgeBTContainer takes the temporary
                        // container. If none is found, nothing is attached and a success reply is
                        // still sent.
                        java.util.Collection<View> vs = map.values();
                        Iterator<View> iterator = vs.iterator();
                        while (iterator.hasNext()) {
                            View v = iterator.next();
                            if (v instanceof MBridgeBTContainer) {
                                ViewUtils2.removeFromParent(view);
                                ((MBridgeBTContainer) v).appendSubView((MBridgeBTContainer) v, (MBTempContainer) view, g);
                                break;
                            }
                        }
                    } else {
                        Rect rect = null;
                        int width = 0;
                        int height = 0;

                        if (g == null) {
                            if (view instanceof BTBaseView) {
                                rect = ((BTBaseView) view).getRect();
                                width = ((BTBaseView) view).getViewWidth();
                                height = ((BTBaseView) view).getViewHeight();
                            }
                        } else {
                            int x1 = g.optInt(StringDecoder.decodeString(""), -999);
                            int y1 = g.optInt(StringDecoder.decodeString(""), -999);
                            int x2 = g.optInt(StringDecoder.decodeString(""), -999);
                            int y2 = g.optInt(StringDecoder.decodeString(""), -999);

                            rect = new Rect(x1, y1, x2, y2);
                            width = g.optInt(StringDecoder.decodeString(""));
                            height = g.optInt(StringDecoder.decodeString(""));
                        }

                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        if (group instanceof FrameLayout) {
                            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (group instanceof RelativeLayout) {
                            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (group instanceof LinearLayout) {
                            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                        }

                        // Fails through the catch when the child is still attached elsewhere.
                        group.addView(view, this.buildLayoutParams(lp, rect, width, height));
                    }

                    this.sendSuccess(sender, instanceId);
                    this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId + StringDecoder.decodeString("") + childId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Like appendView with the roles named the other way round: instanceId is the view being moved
     * and groupId names the parent. MBTempContainer views get no notch padding here.
     */
    public final void placeView(Object sender, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            String rid = this.getRidOf(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject p = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            // The unit id is required here, as well as the parameters object.
            if (p == null || TextUtils.isEmpty(unitId)) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            String groupId = p.optString(StringDecoder.decodeString(""));
            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId) && map.containsKey(groupId)) {
                ViewGroup group = (ViewGroup) map.get(groupId);
                View view = map.get(instanceId);
                // Detached before the null checks, so a failed call can still leave the view
                // off-screen.
                ViewUtils2.removeFromParent(view);
                if (group != null && view != null) {
                    JSONObject g = p.optJSONObject(StringDecoder.decodeString(""));

                    if (view instanceof MBTempContainer) {
                        // The earliest registered MBridgeBTContainer receives the temporary
                        // container; with none registered it stays detached.
                        java.util.Collection<View> vs = map.values();
                        Iterator<View> iterator = vs.iterator();
                        while (iterator.hasNext()) {
                            View v = iterator.next();
                            if (v instanceof MBridgeBTContainer) {
                                ViewUtils2.removeFromParent(view);
                                ((MBridgeBTContainer) v).appendSubView((MBridgeBTContainer) v, (MBTempContainer) view, g);
                                break;
                            }
                        }
                    } else {
                        Rect rect = null;
                        int width = 0;
                        int height = 0;

                        if (g == null) {
                            if (view instanceof BTBaseView) {
                                rect = ((BTBaseView) view).getRect();
                                width = ((BTBaseView) view).getViewWidth();
                                height = ((BTBaseView) view).getViewHeight();
                            }
                        } else {
                            int x1 = g.optInt(StringDecoder.decodeString(""), -999);
                            int y1 = g.optInt(StringDecoder.decodeString(""), -999);
                            int x2 = g.optInt(StringDecoder.decodeString(""), -999);
                            int y2 = g.optInt(StringDecoder.decodeString(""), -999);

                            rect = new Rect(x1, y1, x2, y2);
                            width = g.optInt(StringDecoder.decodeString(""));
                            height = g.optInt(StringDecoder.decodeString(""));
                        }

                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        if (group instanceof FrameLayout) {
                            lp = new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (group instanceof RelativeLayout) {
                            lp = new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (group instanceof LinearLayout) {
                            lp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                        }

                        lp = this.buildLayoutParams(lp, rect, width, height);

                        ViewUtils2.removeFromParent(view);
                        // The view was detached above, so this addView does not fail for an
                        // existing parent.
                        group.addView(view, lp);
                    }

                    this.sendSuccess(sender, instanceId);
                    this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + groupId + StringDecoder.decodeString("") + instanceId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }


    /**
     * Like placeView but without detaching an ordinary view first, so it must already be free of
     * any parent. MBTempContainer views are still detached before appendSubView.
     */
    public final void placeViewInGroup(Object sender, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));
            String rid = this.getRidOf(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject p = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (p == null || TextUtils.isEmpty(unitId)) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            String groupId = p.optString(StringDecoder.decodeString(""));

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            // Both the moved view and the target group must be registered under the same unit and
            // rid.
            if (map.containsKey(instanceId) && map.containsKey(groupId)) {
                ViewGroup group = (ViewGroup) map.get(groupId);
                View view = map.get(instanceId);
                if (group != null && view != null) {
                    JSONObject g = p.optJSONObject(StringDecoder.decodeString(""));

                    if (view instanceof MBTempContainer) {
                        java.util.Collection<View> vs = map.values();
                        Iterator<View> iterator = vs.iterator();
                        while (iterator.hasNext()) {
                            View v = iterator.next();
                            if (v instanceof MBridgeBTContainer) {
                                ViewUtils2.removeFromParent(view);
                                ((MBridgeBTContainer) v).appendSubView((MBridgeBTContainer) v, (MBTempContainer) view, g);
                                break;
                            }
                        }
                    } else {
                        Rect rect = null;
                        int width = 0;
                        int height = 0;

                        if (g == null) {
                            if (view instanceof BTBaseView) {
                                rect = ((BTBaseView) view).getRect();
                                width = ((BTBaseView) view).getViewWidth();
                                height = ((BTBaseView) view).getViewHeight();
                            }
                        } else {
                            int x1 = g.optInt(StringDecoder.decodeString(""), -999);
                            int y1 = g.optInt(StringDecoder.decodeString(""), -999);
                            int x2 = g.optInt(StringDecoder.decodeString(""), -999);
                            int y2 = g.optInt(StringDecoder.decodeString(""), -999);

                            rect = new Rect(x1, y1, x2, y2);
                            width = g.optInt(StringDecoder.decodeString(""));
                            height = g.optInt(StringDecoder.decodeString(""));
                        }

                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        if (group instanceof FrameLayout) {
                            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (group instanceof RelativeLayout) {
                            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                        } else if (group instanceof LinearLayout) {
                            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                        }

                        lp = this.buildLayoutParams(lp, rect, width, height);

                        // Throws when the view still has a parent, which the catch reports as
                        // failure.
                        group.addView(view, lp);
                    }

                    this.sendSuccess(sender, instanceId);
                    this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + groupId + StringDecoder.decodeString("") + instanceId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    return;
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Moves a registered, attached view to the end of its parent's child list. It is then drawn
     * last, or placed last in a LinearLayout.
     */
    public final void bringToFront(Object sender, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));
            String rid = this.getRidOf(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject p = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (p == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                // A detached view is a failure, since it has no parent whose child order could
                // change.
                if (view != null && view.getParent() != null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.bringChildToFront(view);
                        this.sendSuccess(sender, instanceId);
                        this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                    } else {
                        this.sendFailure(sender, StringDecoder.decodeString(""));
                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    }
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Makes a registered view VISIBLE. It stays wherever it is in the hierarchy.
     */
    public final void showView(Object sender, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));

            String rid = this.getRidOf(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject p = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (p == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    this.sendSuccess(sender, instanceId);
                    this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Sets a registered view to GONE, which hides it and also frees its layout space, unlike
     * INVISIBLE.
     */
    public final void hideView(Object sender, JSONObject jsonObject) {
        try {
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));
            String rid = this.getRidOf(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }
            JSONObject p = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (p == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view != null) {
                    view.setVisibility(View.GONE);
                    this.sendSuccess(sender, instanceId);
                    this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Forwards an event and its data to every MBridgeBTWebView and MBridgeBTLayout registered
     * under the target unit and the sender's rid. Other registered types are skipped.
     */
    public final void broadcastToViews(Object sender, JSONObject jsonObject) {
        try {
            WindVaneWebView webView = ((WindVaneContext) sender).webView;
            String rid = "";
            if (webView != null) {
                rid = webView.getRid();
            }
            // The target unit comes from the message, while the rid comes only from the sender's
            // web view.
            String toUnitId = jsonObject.optString(StringDecoder.decodeString(""));
            String event = jsonObject.optString(StringDecoder.decodeString(""));
            JSONObject data = jsonObject.optJSONObject(StringDecoder.decodeString(""));

            LinkedHashMap<String, View> map = this.getViewMap(toUnitId, rid);
            // An unknown unit yields the empty map that getViewMap creates, and that is a failure.
            // A non-empty map gets a success reply even if none of its views accepted the
            // broadcast.
            if (map != null && map.size() > 0) {
                java.util.Collection<View> vs = map.values();
                Iterator<View> iterator = vs.iterator();
                while (iterator.hasNext()) {
                    View view = iterator.next();
                    if (view instanceof MBridgeBTWebView) {
                        ((MBridgeBTWebView) view).broadcast(event, data);
                    }
                    if (view instanceof MBridgeBTLayout) {
                        ((MBridgeBTLayout) view).broadcast(event, data);
                    }
                }
                this.sendSuccess(sender, "");
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Fires an event on the first direct child of the addressed view that is a WindVaneWebView.
     * The event data is Base64-encoded the same way as replies.
     */
    public final void sendToChildWebView(Object sender, JSONObject jsonObject) {
        try {
            WindVaneContext context = (WindVaneContext) sender;
            String rid = "";
            WindVaneWebView windVaneWebView = context.webView;
            if (windVaneWebView != null) {
                rid = windVaneWebView.getRid();
            }
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));
            JSONObject msg = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            // The message object is used without a null check, so a missing one throws and the
            // catch sends a failure.
            String event = msg.optString(StringDecoder.decodeString(""));
            JSONObject data = msg.optJSONObject(StringDecoder.decodeString(""));
            // Missing event data becomes an empty object, so the child always receives a valid
            // JSON payload.
            if (data == null) {
                data = new JSONObject();
            }

            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            if (map.size() > 0) {
                // An unknown id gives null, which fails the ViewGroup check and ends in the
                // failure reply below.
                View view = map.get(instanceId);
                if (view instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) view;
                    int count = parent.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = parent.getChildAt(i);
                        // Only the first matching child receives the event, and the method returns
                        // right after replying.
                        if (child instanceof WindVaneWebView) {
                            WindVaneWebView w = (WindVaneWebView) child;
                            WindVaneBridge.getInstance().fireEvent(w, event, Base64.encodeToString(data.toString().getBytes(), Base64.NO_WRAP));
                            this.sendSuccess(sender, instanceId);
                            LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                            return;
                        }
                    }
                }

                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * 检测广告状态
     */
    public final void queryCampaignStates(Object sender, JSONObject jsonObject) {

        // Answers a batch of state queries, one per entry, by type: 1 reads a stored campaign
        // record, 2 a download path, 3 a readable file in the SDK's folder, 4 a cache path. Each
        // answer is added to the result list as its own object, keyed by the query's key.
        JSONObject res = new JSONObject();
        // A null request gets a failure reply at once, so the try below can assume a message.
        if (jsonObject == null) {
            try {
                res.put(StringDecoder.decodeString(""), resultFail);
                res.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                WindVaneBridge.getInstance().callback(sender, Base64.encodeToString(res.toString().getBytes(), Base64.NO_WRAP));
            } catch (JSONException e) {
                LogUtils.log(StringDecoder.decodeString(""), e.getMessage());
            }
            return;
        }

        try {
            res.put(StringDecoder.decodeString(""), resultOk);
            res.put(StringDecoder.decodeString(""), "");
            // getJSONArray throws when the list is missing or not an array, and the outer catch
            // turns that into a failure reply carrying the exception's message.
            JSONArray statusList = jsonObject.getJSONArray(StringDecoder.decodeString(""));
            if (statusList != null && statusList.length() > 0) {
                int count = statusList.length();
                JSONArray valueList = new JSONArray();
                for (int i = 0; i < count; i++) {
                    JSONObject q = statusList.getJSONObject(i);
                    String key = q.optString(StringDecoder.decodeString(""), "");
                    // getInt throws when an entry has no type, which fails the whole query rather
                    // than skipping that entry.
                    int type = q.getInt(StringDecoder.decodeString(""));
                    JSONObject o = new JSONObject();

                    // Entries with an empty key or an unknown type produce nothing in the result
                    // list.
                    if (type == 1 && !TextUtils.isEmpty(key)) {
                        JSONObject report = new JSONObject();
                        // The record is looked up by key in the local campaign table. When no
                        // record exists the entry is left out of the result.
                        CampaignDao dao = CampaignDao.getInstance(DatabaseHelper.getInstance(DeviceInfoManager.getInstance().getAppContext()));
                        CampaignRecord record = dao.query(key);
                        if (record != null) {
                            LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                            report.put(StringDecoder.decodeString(""), type);
                            report.put(StringDecoder.decodeString(""), record.getData());
                            String adType = record.getAdType();
                            if (TextUtils.isEmpty(adType)) {
                                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                                // Both fields get the same value: empty when the record has no ad
                                // type, the ad type otherwise.
                                report.put(StringDecoder.decodeString(""), "");
                                report.put(StringDecoder.decodeString(""), "");
                            } else {
                                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                                report.put(StringDecoder.decodeString(""), adType);
                                report.put(StringDecoder.decodeString(""), adType);
                            }

                            // Status 5 maps to flag 1, and every other status maps to 0.
                            if (record.getStatus() == 5) {
                                report.put(StringDecoder.decodeString(""), 1);
                            } else {
                                report.put(StringDecoder.decodeString(""), 0);
                            }

                            o.put(key, report);
                            valueList.put(o);
                        } else {
                            LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                        }
                    } else if (type == 2 && !TextUtils.isEmpty(key)) {
                        JSONObject report = new JSONObject();
                        report.put(StringDecoder.decodeString(""), type);

                        // A missing download path becomes "", so the entry is still reported.
                        String path = DownloadManager.getInstance().getFilePath(key);
                        if (path == null) {
                            path = "";
                        }
                        report.put(StringDecoder.decodeString(""), path);

                        o.put(key, report);
                        valueList.put(o);
                    } else if (type == 3 && !TextUtils.isEmpty(key)) {
                        String path = "";
                        try {
                            File f = new File(key);
                            // only a file inside the SDK's own folder, which holds all its directories
                            File root = DirectoryManager.getDirectory(CacheConstants.BASE).getParentFile();

                            // Canonical paths resolve ".." and symbolic links before comparing.
                            // The trailing separator keeps out sibling folders that share the
                            // root's name as a prefix: with root /a/sdk, the path /a/sdkx/f fails
                            // because the required prefix is /a/sdk/.
                            if (f.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator) && f.exists()) {
                                if (f.isFile()) {
                                    if (f.canRead()) {
                                        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + key);
                                        // Built from the key as given, not from its canonical
                                        // form.
                                        path = StringDecoder.decodeString("") + key;
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            if (MBridgeConstans.DEBUG)
                                e.printStackTrace();
                        }
                        JSONObject report = new JSONObject();
                        report.put(StringDecoder.decodeString(""), type);
                        report.put(StringDecoder.decodeString(""), path);

                        o.put(key, report);
                        valueList.put(o);
                    } else if (type == 4 && !TextUtils.isEmpty(key)) {
                        JSONObject report = new JSONObject();
                        report.put(StringDecoder.decodeString(""), type);

                        // A missing cache path becomes "".
                        String path = CacheUtils.getCachedPath(key);
                        if (path == null) {
                            path = "";
                        }
                        report.put(StringDecoder.decodeString(""), path);
                        o.put(key, report);
                        valueList.put(o);
                    }
                }
                // The result list, possibly empty when every entry was skipped, goes out with the
                // success status set at the top.
                res.put(StringDecoder.decodeString(""), valueList);
                WindVaneBridge.getInstance().callback(sender, Base64.encodeToString(res.toString().getBytes(), Base64.NO_WRAP));
            } else {
                // An empty query list gets a failure reply.
                try {
                    res.put(StringDecoder.decodeString(""), resultFail);
                    res.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                    WindVaneBridge.getInstance().callback(sender, Base64.encodeToString(res.toString().getBytes(), Base64.NO_WRAP));
                } catch (JSONException e) {
                    LogUtils.log(StringDecoder.decodeString(""), e.getMessage());
                }
            }
        } catch (Throwable localThrowable) {
            // The status and message set earlier are overwritten with the failure values before
            // the reply is sent.
            try {
                res.put(StringDecoder.decodeString(""), resultFail);
                res.put(StringDecoder.decodeString(""), localThrowable.getLocalizedMessage());
                WindVaneBridge.getInstance().callback(sender, Base64.encodeToString(res.toString().getBytes(), Base64.NO_WRAP));
            } catch (JSONException e) {
                LogUtils.log(StringDecoder.decodeString(""), e.getMessage());
            }
        }
    }

    /**
     * 依次处理传入JSON数组中的每个链接
     */
    public final void handleClickUrls(Object sender, String urls) {
        // Opens each click URL described in a JSON array string, then replies with success once
        // all entries have been handled. An empty string or a parse error sends no reply at all.
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + urls);
        if (!TextUtils.isEmpty(urls)) {
            try {
                JSONArray array = new JSONArray(urls);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    int flag = item.optInt(StringDecoder.decodeString(""));
                    // A placeholder parameter in the URL is replaced with the value from
                    // DeviceUtils.getParamValue before the URL is opened.
                    String url = CommonUtils.replaceParam(item.optString(StringDecoder.decodeString("")), StringDecoder.decodeString(""), "" + DeviceUtils.getParamValue());
                    int type = item.optInt(StringDecoder.decodeString(""));
                    // Type 0 uses the shorter handleUrl overload, and any other type is passed on
                    // as the extra argument. A non-zero flag becomes true.
                    if (type == 0) {
                        ClickHandler.handleUrl(DeviceInfoManager.getInstance().getAppContext(), null, "", url,
                                false, flag != 0);
                    } else {
                        ClickHandler.handleUrl(DeviceInfoManager.getInstance().getAppContext(), null, "", url,
                                false, flag != 0, type);
                    }
                }
                this.sendSuccess(sender, "");
                return;
            } catch (Throwable e) {
                LogUtils.logError(StringDecoder.decodeString(""), StringDecoder.decodeString(""), e);
            }
        }
    }


    /**
     * Returns the rid bound to the instance id, or "" when none is bound, which makes callers fall
     * back to the sender's web view rid.
     */
    private String getRidOf(String instanceId) {
        if (ridByInstance.containsKey(instanceId)) {
            return ridByInstance.get(instanceId);
        }
        return "";
    }

    /**
     * Replaces any activity already stored for the unit.
     */
    public final void setActivity(String unitId, Activity activity) {
        activityByUnit.put(unitId, activity);
    }

    /**
     * 更改unitId的状态
     */
    public final void setState(String unitId, int state) {
        // Overwrites any earlier state stored for the unit.
        stateByUnit.put(unitId, state);
    }

    /**
     * 根据unitId获取状态，当unitId不存在时，返回默认值
     */
    public final int getStatus(String unitId) {
        // Unknown units report 2.
        if (stateByUnit.containsKey(unitId)) {
            return stateByUnit.get(unitId);
        }
        return 2;
    }

    /**
     * 清除状态信息
     */
    public final void clearStatus(String unitId) {
        // After removal, getStatus falls back to its default of 2 for this unit.
        if (stateByUnit.containsKey(unitId)) {
            stateByUnit.remove(unitId);
        }
    }

    /**
     * 清除instanceId对应的unitId、配置、Campaign和rid
     */
    public final void clearInstance(String instanceId) {
        // Drops the instance from the four side maps only. Its entry in the view map stays until
        // removeView or closeContainer removes it.
        if (unitIdByInstance.containsKey(instanceId)) {
            unitIdByInstance.remove(instanceId);
        }
        if (rewardByInstance.containsKey(instanceId)) {
            rewardByInstance.remove(instanceId);
        }
        if (campaignByInstance.containsKey(instanceId)) {
            campaignByInstance.remove(instanceId);
        }
        if (ridByInstance.containsKey(instanceId)) {
            ridByInstance.remove(instanceId);
        }
    }

    /**
     * After this, the unit has no stored activity.
     */
    public final void removeActivity(String unitId) {
        activityByUnit.remove(unitId);
    }

    /**
     * Binds an instance id to a rid so that the handlers look the instance up in the map for that
     * rid.
     */
    public final void setRid(String instanceId, String rid) {
        ridByInstance.put(instanceId, rid);
    }

    /**
     * 每次创建容器都有一个不同的instanceId，该方法在创建容器时生成该id
     */
    public final String nextInstanceId() {
        // The counter is incremented before it is read, so 10000 yields "10001", the next call
        // "10002", and so on.
        instanceSeq++;
        String id = String.valueOf(instanceSeq);
        return id;
    }

    /**
     * Stores the notch padding in static fields that appendView and appendViewInGroup later pass
     * to MBTempContainer. Until this is called those values are 0.
     */
    public final void setNotchPadding(int left, int top, int right, int bottom, int notchValue) {
        LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + String.format(StringDecoder.decodeString(""), left, top, right, bottom, notchValue));
        // A text form of the same values is also kept, built by NotchUtils.buildNotchString.
        notchDescription = NotchUtils.buildNotchString(left, top, right, bottom, notchValue);
        notchLeft = left;
        notchTop = top;
        notchRight = right;
        notchBottom = bottom;
        notchCutout = notchValue;
    }

    /**
     * 获取unitId与rid对应的View列表，不存在时创建
     */
    public final synchronized LinkedHashMap<String, View> getViewMap(String unitId, String rid) {
        // Synchronized on the singleton, so two threads asking for a new pair cannot store
        // different maps for it. The key joins the unit id, a fixed separator and the rid, and a
        // missing map is created and stored, so callers never get null.
        LinkedHashMap<String, View> unitViews = new LinkedHashMap<>();
        if (viewMaps.containsKey(unitId + StringDecoder.decodeString("") + rid)) {
            unitViews = viewMaps.get(unitId + StringDecoder.decodeString("") + rid);
        } else {
            viewMaps.put(unitId + StringDecoder.decodeString("") + rid, unitViews);
        }
        return unitViews;
    }

    /**
     * Private so that only Holder creates the instance.
     */
    private BtController() {
    }

    /**
     * Only containers created by createBigOfferContainer have an entry here. Any other id returns
     * "".
     */
    public final String getUnitId(String instanceId) {
        if (unitIdByInstance.containsKey(instanceId)) {
            return unitIdByInstance.get(instanceId);
        }
        return "";
    }

    /**
     * null for any instance not created by createBigOfferContainer, or whose entry clearInstance
     * removed.
     */
    public final CampaignEx getCampaign(String instanceId) {
        if (campaignByInstance.containsKey(instanceId)) {
            return campaignByInstance.get(instanceId);
        }
        return null;
    }

    /**
     * Returns null under the same conditions as getCampaign.
     */
    public final UnitSettings getRewardSettings(String instanceId) {
        if (rewardByInstance.containsKey(instanceId)) {
            return rewardByInstance.get(instanceId);
        }
        return null;
    }

    /**
     * Changes a registered view's margins and size. An attached view gets new layout parameters at
     * once; a detached BT web or video view stores them for when it is added.
     */
    public final void setViewLayout(Object sender, JSONObject jsonObject) {
        try {
            String rid = "";
            String unitId = jsonObject.optString(StringDecoder.decodeString(""));
            String instanceId = jsonObject.optString(StringDecoder.decodeString(""));
            rid = this.getRidOf(instanceId);
            if (TextUtils.isEmpty(rid)) {
                WindVaneWebView webView = ((WindVaneContext) sender).webView;
                if (webView != null) {
                    rid = webView.getRid();
                }
            }

            JSONObject args = jsonObject.optJSONObject(StringDecoder.decodeString(""));
            if (args == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            // The geometry object is required here, unlike the insert and append handlers where it
            // is optional.
            JSONObject b = args.optJSONObject(StringDecoder.decodeString(""));

            if (b == null) {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                return;
            }
            LinkedHashMap<String, View> map = this.getViewMap(unitId, rid);
            // Missing margins use the -999 "unset" sentinel, and missing sizes read as 0, which
            // buildLayoutParams ignores.
            int x1 = b.optInt(StringDecoder.decodeString(""), -999);
            int y1 = b.optInt(StringDecoder.decodeString(""), -999);
            int x2 = b.optInt(StringDecoder.decodeString(""), -999);
            int y2 = b.optInt(StringDecoder.decodeString(""), -999);
            Rect rect = new Rect(x1, y1, x2, y2);
            int width = b.optInt(StringDecoder.decodeString(""));
            int height = b.optInt(StringDecoder.decodeString(""));

            if (map.containsKey(instanceId)) {
                View view = map.get(instanceId);
                if (view != null) {
                    if (view.getParent() != null) {
                        // New parameters are built from the class of the view's current ones, so
                        // they match the parent it sits in. For a parent type outside the three
                        // handled ones the current parameters come back unchanged and nothing
                        // moves.
                        ViewGroup.LayoutParams lp = this.buildLayoutParams(
                                view.getLayoutParams(),
                                rect, width, height);
                        view.setLayoutParams(lp);
                        view.requestLayout();
                    } else {
                        // A detached view of any other type is left unchanged, but a success reply
                        // is still sent.
                        if (view instanceof MBridgeBTWebView) {
                            ((MBridgeBTWebView) view).setRect(rect);
                            ((MBridgeBTWebView) view).setLayout(width, height);
                        }
                        if (view instanceof MBridgeBTVideoView) {
                            ((MBridgeBTVideoView) view).setRect(rect);
                            ((MBridgeBTVideoView) view).setLayout(width, height);
                        }
                    }
                    this.sendSuccess(sender, instanceId);
                    this.sendSuccessTo(sender, StringDecoder.decodeString(""), instanceId);
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString("") + instanceId);
                } else {
                    this.sendFailure(sender, StringDecoder.decodeString(""));
                    LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                }
            } else {
                this.sendFailure(sender, StringDecoder.decodeString(""));
                LogUtils.log(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
        } catch (Throwable e) {
            this.sendFailure(sender, e.getMessage());
            ErrorLogger.log("", new StringBuilder(), e, StringDecoder.decodeString(""));
        }
    }

    /**
     * Sends {status: resultFail, message: err, data: {}} to the sender's callback as Base64
     * without line breaks. If err is null, org.json omits the message field. Exceptions are only
     * logged, which keeps this helper from recursing.
     */
    private void sendFailure(Object sender, String err) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decodeString(""), resultFail);
            json.put(StringDecoder.decodeString(""), err);
            JSONObject data = new JSONObject();
            json.put(StringDecoder.decodeString(""), data);

            WindVaneBridge.getInstance().callback(sender, Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtils.log(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    /**
     * Same failure reply as sendFailure, but sent to a WebView directly, for callers that hold no
     * bridge context.
     */
    public final void sendFailureToWebView(WebView webView, String err) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decodeString(""), resultFail);
            json.put(StringDecoder.decodeString(""), err);
            JSONObject data = new JSONObject();
            json.put(StringDecoder.decodeString(""), data);

            WindVaneBridge.getInstance().callback(webView, Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtils.log(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    /**
     * Sends {status: resultOk, data: {id: instanceId}} to the sender's callback as Base64. If
     * building or sending it throws, a failure reply is attempted instead.
     */
    public final void sendSuccess(Object sender, String instanceId) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decodeString(""), resultOk);
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decodeString(""), instanceId);
            json.put(StringDecoder.decodeString(""), data);

            WindVaneBridge.getInstance().callback(sender, Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            this.sendFailure(sender, e.getMessage());
            LogUtils.log(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    /**
     * Same payload as sendSuccess, but sent through fireEvent under the given event name instead
     * of the callback. Handlers call both, so the caller gets its callback and page listeners get
     * the event.
     */
    private void sendSuccessTo(Object sender, String event, String instanceId) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decodeString(""), resultOk);
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decodeString(""), instanceId);
            json.put(StringDecoder.decodeString(""), data);

            WindVaneBridge.getInstance().fireEvent(sender, event, Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            this.sendFailure(sender, e.getMessage());
            LogUtils.log(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    /**
     * The event form of a success reply, aimed at a WebView. Errors fall back to
     * sendFailureToWebView, not sendFailure.
     */
    public final void sendSuccessToWebView(WebView webView, String event, String instanceId) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decodeString(""), resultOk);
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decodeString(""), instanceId);
            json.put(StringDecoder.decodeString(""), data);

            WindVaneBridge.getInstance().fireEvent(webView, event, Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            this.sendFailureToWebView(webView, e.getMessage());
            LogUtils.log(StringDecoder.decodeString(""), e.getMessage());
        }
    }

    /**
     * 根据父控件的LayoutParams类型生成新的LayoutParams，-999表示不设置该边距，尺寸按dp换算
     */
    private ViewGroup.LayoutParams buildLayoutParams(
            ViewGroup.LayoutParams lp,
            Rect rect,
            int width, int height
    ) {
        // Only the class of lp matters: each branch builds fresh MATCH_PARENT parameters and sets
        // only the margins and sizes given. For example, rect (10, -999, -999, -999) with width
        // 100 and height 0 gives leftMargin dip2px(10), width dip2px(100), and MATCH_PARENT
        // height. A null rect means no margins.
        if (rect == null) {
            rect = new Rect(-999, -999, -999, -999);
        }
        Context context = DeviceInfoManager.getInstance().getAppContext();
        // Without an application context nothing can be converted from dp, so the input parameters
        // are returned as they are.
        if (context == null) {
            return lp;
        }
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (rect.left != -999) {
                frameParams.leftMargin = CommonUtils.dip2px(context, rect.left);
            }
            if (rect.top != -999) {
                frameParams.topMargin = CommonUtils.dip2px(context, rect.top);
            }
            if (rect.right != -999) {
                frameParams.rightMargin = CommonUtils.dip2px(context, rect.right);
            }
            if (rect.bottom != -999) {
                frameParams.bottomMargin = CommonUtils.dip2px(context, rect.bottom);
            }
            // Only positive sizes are applied. 0 from a missing key, and negative values, leave
            // MATCH_PARENT in place.
            if (width > 0) {
                frameParams.width = CommonUtils.dip2px(context, width);
            }
            if (height > 0) {
                frameParams.height = CommonUtils.dip2px(context, height);
            }
            return frameParams;
        }
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            if (rect.left != -999) {
                relativeParams.leftMargin = CommonUtils.dip2px(context, rect.left);
            }
            if (rect.top != -999) {
                relativeParams.topMargin = CommonUtils.dip2px(context, rect.top);
            }
            if (rect.right != -999) {
                relativeParams.rightMargin = CommonUtils.dip2px(context, rect.right);
            }
            if (rect.bottom != -999) {
                relativeParams.bottomMargin = CommonUtils.dip2px(context, rect.bottom);
            }
            if (width > 0) {
                relativeParams.width = CommonUtils.dip2px(context, width);
            }
            if (height > 0) {
                relativeParams.height = CommonUtils.dip2px(context, height);
            }
            return relativeParams;
        }
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Unlike the other two branches, this one assigns to lp and returns through the final
            // return below.
            lp = linearParams;
            if (rect.left != -999) {
                linearParams.leftMargin = CommonUtils.dip2px(context, rect.left);
            }
            if (rect.top != -999) {
                linearParams.topMargin = CommonUtils.dip2px(context, rect.top);
            }
            if (rect.right != -999) {
                linearParams.rightMargin = CommonUtils.dip2px(context, rect.right);
            }
            if (rect.bottom != -999) {
                linearParams.bottomMargin = CommonUtils.dip2px(context, rect.bottom);
            }
            if (width > 0) {
                linearParams.width = CommonUtils.dip2px(context, width);
            }
            if (height > 0) {
                linearParams.height = CommonUtils.dip2px(context, height);
            }
        }
        // Any other parameters class, including plain ViewGroup.LayoutParams, is returned
        // unchanged, so margins and sizes are not applied for such parents.
        return lp;
    }

    /**
     * Notch padding shared by all containers. setNotchPadding writes it, and appendView and
     * appendViewInGroup read it.
     */
    private static int notchLeft;
    private static int notchTop;
    private static int notchRight;
    private static int notchBottom;
    private static int notchCutout;
    /**
     * Text form of the notch values built by setNotchPadding. It starts empty.
     */
    private static String notchDescription = "";

    /**
     * Records the campaign with CampaignDedupHelper under the unit id, but only when the helper's
     * instance exists and the campaign has a non-empty id. The campaign must not be null, and
     * startCampaignThread checks this before calling.
     */
    public static void reportCampaign(BtController controller, String unitId, CampaignEx campaignEx) {

        if (CampaignDedupHelper.instance != null && !TextUtils.isEmpty(campaignEx.getId())) {
            CampaignDedupHelper.add(unitId, campaignEx, StringDecoder.decodeString(""));
        }
    }

    /**
     * Holds the singleton. The JVM initializes this class on first access from getInstance, which
     * makes creation lazy and thread-safe.
     */
    private static final class Holder {
        /**
         * Created when Holder is first initialized and never replaced.
         */
        private static BtController instance = new BtController();

        /**
         * Returns the instance created when Holder was initialized.
         */
        public static BtController get() {
            return instance;
        }
    }
}
