/*
 * Handles calls arriving over a web bridge that carry a JSON array of entries, and answers each
 * call with a Base64-encoded JSON result holding a status code and a message. One recognized
 * method joins two fields of every entry into a delimited string and posts it to the report URL.
 * Another reads up to eleven positional values and stores them as one database record for later
 * reporting. A null or empty array, or an error reaching the outer catch, yields the failure code;
 * otherwise the success code is sent. One shared instance is reached through a holder class.
 */
package com.mbridge.msdk.mbsignalcommon.signal;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.HashUtil;
import com.mbridge.msdk.foundation.entity.JsonWriter2;
import com.mbridge.msdk.foundation.same.net.config.UrlConfig;
import com.mbridge.msdk.foundation.same.net.params.BaseParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ImpressionReporter;
import com.mbridge.msdk.foundation.same.report.request.ReportRequest;
import com.mbridge.msdk.foundation.same.report.request.ReportResponseListener;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignalReporter {
    private static final String TAG = "";
    private String defaultText;
    /**
     * Status codes sent back to the bridge. The constructor sets them to 1 and 0, and because they
     * are public, other code can change them for every later call.
     */
    public int failureCode;
    public int successCode;

    /**
     * The instance is created when the holder class is first initialized, which the JVM does once
     * and thread-safely on first use.
     */
    public static final class InstanceHolder {
        private static SignalReporter instance = new SignalReporter();

        public static SignalReporter getInstance() {
            return instance;
        }
    }

    public static SignalReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The result is a two-key JSON object with the code and the message. It is Base64-encoded with
     * flag 2 (no line wrapping), so it reaches the bridge as a single line. Errors are only
     * logged, so a failed callback leaves the caller without an answer.
     */
    private void callbackResult(int code, String message, Object target) {
        try {
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decodeString(""), code);
            result.put(StringDecoder.decodeString(""), message);
            WindVaneBridge.getInstance().sendResult(target, Base64.encodeToString(result.toString().getBytes(), 2));
        } catch (JSONException e) {
            LogUtils.error(TAG, e.getMessage());
        } catch (Throwable t) {
            LogUtils.error(TAG, t.getMessage());
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Null or empty items fail at once, and the two known methods are matched case-insensitively.
     * Post and insert errors are caught inside their branches and still end in success. Any other
     * thrown error falls to the outer catch, which sends the failure code with the error's message
     * appended.
     */
    public final void handleResponse(Object target, String method, JSONArray items, int mode) {
        try {
            if (items == null) {
                callbackResult(this.failureCode, StringDecoder.decodeString(""), target);
                return;
            }
            int length = items.length();
            if (length == 0) {
                callbackResult(this.failureCode, StringDecoder.decodeString(""), target);
                return;
            }
            if (StringDecoder.decodeString("").equalsIgnoreCase(method)) {
                // Entries are written as field, separator, value, separator, except the last
                // entry, which gets no trailing separator. Example: with three entries, the loop
                // covers indexes 0 and 1, each ending in a separator, and entry 2 is appended
                // without one. A null entry in the middle produces no output, and a null last
                // entry leaves the string ending in a separator.
                StringBuffer stringBuffer = new StringBuffer();
                int index = 0;
                while (index < length - 1) {
                    JSONObject entry = items.optJSONObject(index);
                    if (entry != null) {
                        stringBuffer.append(entry.optString(StringDecoder.decodeString("")));
                        stringBuffer.append(StringDecoder.decodeString(""));
                        stringBuffer.append(entry.opt(StringDecoder.decodeString("")));
                        stringBuffer.append(StringDecoder.decodeString(""));
                    }
                    index++;
                }
                JSONObject lastEntry = items.optJSONObject(length - 1);
                if (lastEntry != null) {
                    stringBuffer.append(lastEntry.optString(StringDecoder.decodeString("")));
                    stringBuffer.append(StringDecoder.decodeString(""));
                    stringBuffer.append(lastEntry.opt(StringDecoder.decodeString("")));
                }
                String reportData = stringBuffer.toString();
                Context appContext = DeviceInfoManager.getInstance().getAppContext();
                // Nothing is posted without an app context or when every entry was null, yet the
                // call still answers with success.
                if (appContext != null && !TextUtils.isEmpty(reportData)) {
                    try {
                        BaseParams request = new ReportRequest(appContext);
                        RequestParams requestParams = ImpressionReporter.buildParams(reportData, appContext);
                        // Upload failures are only logged. The success result is sent whatever the
                        // upload outcome.
                        request.post(0, UrlConfig.getInstance().reportUrl, requestParams, new ReportResponseListener() {
                            public final void onTrackingFail(String message) {
                                LogUtils.d(SignalReporter.TAG, message);
                            }

                            public final void onTrackingSuccess(String message) {
                            }
                        });
                    } catch (Exception e) {
                        LogUtils.d(TAG, e.getMessage());
                    }
                }
            } else if (StringDecoder.decodeString("").equalsIgnoreCase(method)) {
                // Empty-string and -1 defaults fill positions beyond the array's length or held by
                // null entries, so a short array still yields a record.
                String stringAt0 = "";
                int intAt1 = -1;
                int intAt2 = -1;
                int intAt3 = -1;
                int intAt4 = -1;
                String stringAt5 = "";
                String stringAt6 = "";
                int intAt7 = -1;
                String stringAt8 = "";
                int intAt9 = -1;
                String stringAt10 = "";
                if (length > 0) {
                    JSONObject entry = items.optJSONObject(0);
                    if (entry != null) {
                        // getString and getInt throw when the key is missing or its value cannot
                        // be converted. This aborts the whole branch before anything is stored,
                        // and the outer catch sends the failure code.
                        stringAt0 = entry.getString(StringDecoder.decodeString(""));
                    }
                }
                if (length > 1) {
                    JSONObject entry = items.optJSONObject(1);
                    if (entry != null) {
                        intAt1 = entry.getInt(StringDecoder.decodeString(""));
                    }
                }
                if (length > 2) {
                    JSONObject entry = items.optJSONObject(2);
                    if (entry != null) {
                        intAt2 = entry.getInt(StringDecoder.decodeString(""));
                    }
                }
                if (length > 3) {
                    JSONObject entry = items.optJSONObject(3);
                    if (entry != null) {
                        intAt3 = entry.getInt(StringDecoder.decodeString(""));
                    }
                }
                if (length > 4) {
                    JSONObject entry = items.optJSONObject(4);
                    if (entry != null) {
                        intAt4 = entry.getInt(StringDecoder.decodeString(""));
                    }
                }
                if (length > 5) {
                    JSONObject entry = items.optJSONObject(5);
                    if (entry != null) {
                        stringAt5 = entry.getString(StringDecoder.decodeString(""));
                    }
                }
                if (length > 6) {
                    JSONObject entry = items.optJSONObject(6);
                    if (entry != null) {
                        stringAt6 = entry.getString(StringDecoder.decodeString(""));
                    }
                }
                if (length > 7) {
                    JSONObject entry = items.optJSONObject(7);
                    if (entry != null) {
                        intAt7 = entry.getInt(StringDecoder.decodeString(""));
                    }
                }
                if (length > 8) {
                    JSONObject entry = items.optJSONObject(8);
                    if (entry != null) {
                        stringAt8 = entry.getString(StringDecoder.decodeString(""));
                    }
                }
                if (length > 9) {
                    JSONObject entry = items.optJSONObject(9);
                    if (entry != null) {
                        intAt9 = entry.getInt(StringDecoder.decodeString(""));
                    }
                }
                if (length > 10) {
                    JSONObject entry = items.optJSONObject(10);
                    if (entry != null) {
                        stringAt10 = entry.getString(StringDecoder.decodeString(""));
                    }
                }
                try {
                    Context context = DeviceInfoManager.getInstance().getAppContext();
                    if (context != null) {
                        // Each value's position in the array decides which constructor argument it
                        // fills, so the sender's order must match: strings at 0, 5, 6, 8 and 10,
                        // and integers at the other positions.
                        JsonWriter2 jsonWriter2 = new JsonWriter2(stringAt0, intAt1, intAt2, intAt3, intAt4, stringAt5, stringAt6, intAt7, stringAt8, intAt9, stringAt10);
                        HashUtil.getInstance(DatabaseHelper.getInstance(context)).insert(jsonWriter2);
                    }
                } catch (Throwable t) {
                    // A database failure is only logged, and the call still ends in success.
                    LogUtils.error(TAG, t.getMessage());
                }
            }
            // Every method not rejected above, known or not, reports success.
            callbackResult(this.successCode, StringDecoder.decodeString(""), target);
        } catch (Throwable t) {
            LogUtils.error(TAG, t.getMessage());
            callbackResult(this.failureCode, StringDecoder.decodeString("") + t.getMessage(), target);
        }
    }

    public SignalReporter() {
        this.successCode = 0;
        this.failureCode = 1;
        this.defaultText = StringDecoder.decodeString("");
    }
}
