/*
 * Builds human-readable debug records for ad-source requests, events, statuses and offer details.
 * Every entry point except printLog checks ATSDK.isNetworkLogDebug() itself or through logDetail,
 * so nothing is built while network logging is off. Most methods pack their arguments into a
 * JSONObject under decoded keys and pass the serialized text to printLog. printLog re-indents
 * JSON, splits the text on a separator read from a system property and rejoins the pieces line by
 * line. logStatus maps a status code to a phase text before delegating to logDetail, and
 * logRequest delegates to logRequestWithList; no state is kept between calls except the static
 * tag.
 */
package com.anythink.core.common.adselect;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.text.TextUtils;

import builder.TextBuilder;

import com.anythink.core.api.ATSDK;
import com.anythink.core.common.KeyValueStore;
import com.anythink.core.common.config.CommonConstants;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.OfferItem;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkLogger {
    /**
     * Tag used by logRequestInfo; decoded once when the class loads.
     */
    public static final String defaultLogTag = StringDecoder.decodeString("");

    /**
     * Passes a null list, which logRequestWithList records as an empty string.
     */
    public static void logRequest(String ctxId, com.anythink.core.common.model.OfferInfo2 offer, String unitId,
                                  OfferItem offerItem, int hbtype, int orderItem) {
        logRequestWithList(ctxId, offer, unitId, offerItem, hbtype, orderItem, null);
    }

    public static void logRequestWithList(final String ctxId, final com.anythink.core.common.model.OfferInfo2 offerInfo, final String placementId, final OfferItem offerItem,
                                             final int hbType, final int orderItem, final List<String> list) {
        // Any Throwable below is caught and dropped, including a NullPointerException from a null
        // offerInfo or offerItem. In that case nothing is logged and the caller is not affected.
        if (ATSDK.isNetworkLogDebug()) {
            try {
                JSONObject msg = new JSONObject();
                msg.put(StringDecoder.decodeString(""), placementId);
                msg.put(StringDecoder.decodeString(""), ctxId);
                msg.put(StringDecoder.decodeString(""), offerInfo.getOfferType());
                msg.put(StringDecoder.decodeString(""), offerItem.getAdId());
                msg.put(StringDecoder.decodeString(""), offerItem.getAdType());
                msg.put(StringDecoder.decodeString(""), offerInfo.getCategory());
                msg.put(StringDecoder.decodeString(""), hbType);
                msg.put(StringDecoder.decodeString(""), offerItem.getSourceLevel());
                msg.put(StringDecoder.decodeString(""), orderItem);
                msg.put(StringDecoder.decodeString(""), offerItem.getSourceType());
                msg.put(StringDecoder.decodeString(""), offerItem.getLoadedTime());
                msg.put(StringDecoder.decodeString(""), offerItem.getLoadTime());
                // org.json drops a key whose value is put as null, so a null list is replaced by
                // "" to keep the key present in every record.
                msg.put(StringDecoder.decodeString(""), list == null ? "" : list);

                // The last argument is fixed to true, so request records always take printLog's
                // isIntell branch.
                printLog(StringDecoder.decodeString(""), msg.toString(), true);
            } catch (Throwable ignored) {

            }
        }
    }

    public static void logMessage(String tag, String msg) {
        if (ATSDK.isNetworkLogDebug()) {
            // String.valueOf turns a null tag into the text "null" rather than failing; messages
            // from here never take the isIntell branch.
            printLog(StringDecoder.decodeString("").concat(String.valueOf(tag)), msg, false);
        }
    }

    private static void logEvent(String adtype, String namme, String msg, String ctxId) {
        if (ATSDK.isNetworkLogDebug()) {
            try {
                JSONObject msgEvent = new JSONObject();
                msgEvent.put(StringDecoder.decodeString(""), CommonConstants.PrefKeys.eventType);
                msgEvent.put(StringDecoder.decodeString(""), adtype);
                msgEvent.put(StringDecoder.decodeString(""), namme);
                msgEvent.put(StringDecoder.decodeString(""), msg);
                msgEvent.put(StringDecoder.decodeString(""), ctxId);
                // TextUtils.equals is null-safe, so isIntell is true only when adtype equals the
                // intell type, or when both are null.
                printLog(StringDecoder.decodeString(""), msgEvent.toString(), TextUtils.equals(CommonConstants.PrefKeys.intellType, adtype));
            } catch (Throwable t) {
                //ignore
            }
        }
    }

    public static void logRequestInfo(String sdkver, String reqid, String type, OfferItem offerItem) {
        if (ATSDK.isNetworkLogDebug()) {
            try {
                JSONObject msg = new JSONObject();
                msg.put(StringDecoder.decodeString(""), CommonConstants.PrefKeys.requestInfoType);
                msg.put(StringDecoder.decodeString(""), sdkver);
                msg.put(StringDecoder.decodeString(""), reqid);
                msg.put(StringDecoder.decodeString(""), type);
                msg.put(StringDecoder.decodeString(""), offerItem.getAdId());
                msg.put(StringDecoder.decodeString(""), offerItem.getAdType());
                msg.put(StringDecoder.decodeString(""), offerItem.getSourceCode());
                msg.put(StringDecoder.decodeString(""), offerItem.getSessionTag());

                // Unlike logEvent, the isIntell flag here is decided by comparing sdkver, not the
                // type, against the intell type.
                printLog(defaultLogTag, msg.toString(), TextUtils.equals(CommonConstants.PrefKeys.intellType, sdkver));
            } catch (Throwable ignored) {

            }
        }
    }

    public static void printLog(String tag, String msg, boolean isIntell) {
        // The property value is used below as the regular expression that splits msg into lines.
        String s = System.getProperty(StringDecoder.decodeString(""));
        // JSON payloads are re-indented before being split into lines
        try {
            if (msg.startsWith(StringDecoder.decodeString(""))) {
                JSONObject jsonObject = new JSONObject(msg);
                // toString(4) indents nested members by four spaces, so a one-line JSON payload
                // becomes one member per line before the split.
                msg = jsonObject.toString(4);
            } else if (msg.startsWith(StringDecoder.decodeString(""))) {
                JSONArray jsonArray = new JSONArray(msg);
                msg = jsonArray.toString(4);
            }
        } catch (JSONException ignored) {}

        String printmsg = StringDecoder.decodeString("");
        String[] split = msg.split(s);
        for (String item : split) {
            // The newline is combined with the accumulated text before each piece is appended, so
            // every piece, including the first, is preceded by a line break.
            printmsg = TextAppendUtil.append("", TextBuilder.from(LogStringHelper.combine(printmsg, "\n")), item);
        }
        String log = LogStringHelper.wrap("", TextBuilder.from(printmsg));

        // The early return means only one of the two branches runs for a given call.
        if (isIntell) {
            if (SdkManager.getInstance().isDebuggerActive()) {
                StringDecoder.decodeString("");
            }
            " \n".concat(String.valueOf(log));
            return;
        }
        if (SdkManager.getInstance().isDebuggerActive()) {
            StringDecoder.decodeString("");
        }
        " \n".concat(String.valueOf(log));
    }

    public static void logStatus(String name, String status, String msgName, String msg, String inlistName) {
        if (ATSDK.isNetworkLogDebug()) {
            // Maps the status code to its display text
            String phase;
            // The five codes are compared in order and the first match wins; any other code maps
            // to an empty phase. A null status throws NullPointerException here, because this
            // chain is outside any try block.
            if (status.equals(StringDecoder.decodeString(""))) {
                phase = CommonConstants.PrefKeys.firstStatus;
            } else if (status.equals(StringDecoder.decodeString(""))) {
                phase = CommonConstants.PrefKeys.secondStatus;
            } else if (status.equals(StringDecoder.decodeString(""))) {
                phase = CommonConstants.PrefKeys.thirdStatus;
            } else if (status.equals(StringDecoder.decodeString(""))) {
                phase = CommonConstants.PrefKeys.fourthStatus;
            } else if (status.equals(StringDecoder.decodeString(""))) {
                phase = CommonConstants.PrefKeys.fifthStatus;
            } else {
                phase = "";
            }

            // Parameters are never attached for status records, since logParams is passed as
            // false.
            logDetail(name, phase, msgName, msg, inlistName,false);
        }
    }

    /**
     * The status is passed through unmapped, and there is no debug check here; logDetail performs
     * that check itself.
     */
    public static void logStatusDefault(String name, String status, String msgName, String msg, String inlistName) {

        logDetail(name, status, msgName, msg, inlistName, false);

    }

    public static void logDetail(String parentName, String status, String msgName,
                          String msg, String inlistName, boolean logParams) {

        if (ATSDK.isNetworkLogDebug()) {
            try {
                JSONObject msgEvent = new JSONObject();
                msgEvent.put(StringDecoder.decodeString(""), parentName);
                msgEvent.put(StringDecoder.decodeString(""), status);
                msgEvent.put(StringDecoder.decodeString(""), msgName);
                msgEvent.put(StringDecoder.decodeString(""), msg);
                msgEvent.put(StringDecoder.decodeString(""), inlistName);
                // Both callers in this class pass false, so this block runs only for callers that
                // ask for parameters.
                if (logParams) {
                    String payLoad = "";
                    if (!TextUtils.isEmpty(parentName)) {
                        // The stored parameters are looked up by parentName. An empty or null
                        // name, or an empty map, leaves payLoad as "".
                        Map<String, Object> paramsMap = KeyValueStore.getInstance().getParams(parentName);
                        String cotent = "";
                        if (paramsMap.size() > 0) {
                            Iterator iter = paramsMap.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                String key = (String) entry.getKey();
                                Object val = entry.getValue();
                                // Each entry becomes decoded prefix + key + separator + value +
                                // suffix, and the pieces are concatenated in iterator order. A
                                // null value throws here; the outer catch then drops the whole
                                // record.
                                String temp = StringDecoder.decodeString("") + key + StringDecoder.decodeString("") + val.toString() + StringDecoder.decodeString("");
                                cotent = cotent + temp;
                            }
                            // The joined entries are wrapped once more by a decoded opening and
                            // closing string.
                            payLoad = StringDecoder.decodeString("") + cotent + StringDecoder.decodeString("");
                        }
                    }
                    msgEvent.put(StringDecoder.decodeString(""), payLoad);
                }

                StringDecoder.decodeString("");
                if (SdkManager.getInstance().isDebuggerActive()) {
                    StringDecoder.decodeString("");
                }
                msgEvent.toString();
            } catch (Throwable t) {
                //ignore
            }
        }
    }

    public static void logOfferInfo(com.anythink.core.common.model.OfferInfo2 info, String networkType, String reqtype, String orderStatus) {
        if (ATSDK.isNetworkLogDebug() && info != null) {
            JSONObject infoEvent = new JSONObject();
            try {
                // A platform type of 0 is left out of the record rather than written as 0.
                if (info.getPlatformType() != 0) {
                    infoEvent.put(StringDecoder.decodeString(""), info.getPlatformType());
                }
                infoEvent.put(StringDecoder.decodeString(""), info.getSlotCount());
                infoEvent.put(StringDecoder.decodeString(""), info.getOfferType());
                infoEvent.put(StringDecoder.decodeString(""), info.getAdsourceLevel());
                infoEvent.put(StringDecoder.decodeString(""), networkType);
                infoEvent.put(StringDecoder.decodeString(""), info.getSortIndex());
                infoEvent.put(StringDecoder.decodeString(""), reqtype);
                infoEvent.put(StringDecoder.decodeString(""), info.getNetworkType2());
                infoEvent.put(StringDecoder.decodeString(""), info.getPlacementId2());
                infoEvent.put(StringDecoder.decodeString(""), info.getLoadLimit());
                infoEvent.put(StringDecoder.decodeString(""), info.getUnitType());
                infoEvent.put(StringDecoder.decodeString(""), info.getTimeoutValue());
                infoEvent.put(StringDecoder.decodeString(""), info.title);
                infoEvent.put(StringDecoder.decodeString(""), info.getCategory());
                infoEvent.put(StringDecoder.decodeString(""), info.getPriceType());
                infoEvent.put(StringDecoder.decodeString(""), orderStatus);
                infoEvent.put(StringDecoder.decodeString(""), info.getRank());
                infoEvent.put(StringDecoder.decodeString(""), info.getPriority2());
                infoEvent.put(StringDecoder.decodeString(""), info.getPackageName());
                infoEvent.put(StringDecoder.decodeString(""), info.getPosition());
                infoEvent.put(StringDecoder.decodeString(""), info.getBidToken());
            } catch (Throwable ignored) {
            }
            logMessage(StringDecoder.decodeString(""), infoEvent.toString());
        }
    }

}
