/*
 * Handles the JSON reply of a network request and turns it into campaign data for subclasses
 * through three abstract callbacks. One callback takes a parsed campaign unit with its list, one
 * takes a list of frames, and one takes failures as a code and a message. onSuccess picks its path
 * from the field b: with 0 the unit is parsed off the calling thread and the callbacks run from a
 * posted task; with 1, parsing and callbacks happen inline. The string c must be set through
 * a(String) before a reply is handled, because it is passed to every parse call. onError reports
 * network errors through the same failure callback.
 */
package com.mbridge.msdk.reward.c;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.f_2;
import com.mbridge.msdk.foundation.same.net.k_2;
import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

public abstract class c_2 extends f_2<JSONObject> {
    /**
     * Selects the onSuccess path. Only 0 and 1 are handled; any other value leaves onSuccess doing
     * nothing after the super call.
     */
    private int b;
    private String c;
    /**
     * Tag passed to x.d when an error is logged.
     */
    private static final String a = "";

    /**
     * Static accessor so that the anonymous Runnable in onSuccess can read c from the outer
     * request.
     */
    public static String a(c_2 request) {
        return request.c;
    }

    @Override
    public void onSuccess(final k_2<JSONObject> netResponse) {
        super.onSuccess(netResponse);
        // A null response, or a null c field on it, ends the method without firing any subclass
        // callback.
        if (netResponse == null || netResponse.c == null) {
            return;
        }
        if (this.b == 0) {
            final List<com.mbridge.msdk.foundation.same.net.c.b_2> list = netResponse.c.d;
            final JSONObject json = netResponse.a;
            // optInt yields 0 when the key is absent, which leads to the failure branch below;
            // only 1 counts as success.
            final int optInt = json.optInt(StringDecoder.decodeString(""));
            if (1 == optInt) {
                calcRequestTime(System.currentTimeMillis());
                // This value is compared below to choose between the V5 parser and the plain one.
                final String optString = json.optString(StringDecoder.decodeString(""));
                // The unit is parsed on the executor and the result is handed over through the handler.
                com.mbridge.msdk.foundation.same.f.b_2.a().execute(new Runnable() {
                    @Override
                    public final void run() {
                        final CampaignUnit parseCampaignUnit = StringDecoder.decodeString("").equals(optString) ? CampaignUnit.parseV5CampaignUnit(json.optJSONObject(StringDecoder.decodeString("")), a(c_2.this)) : CampaignUnit.parseCampaignUnit(json.optJSONObject(StringDecoder.decodeString("")), a(c_2.this));
                        com.mbridge.msdk.foundation.same.f.b_2.h().post(new Runnable() {
                            @Override
                            public final void run() {
                                // An empty unit still counts as a failure. The code passed then is
                                // optInt, which is 1 here, so the failure callback can receive 1
                                // together with a message.
                                if (parseCampaignUnit == null || parseCampaignUnit.getAds() == null || parseCampaignUnit.getAds().size() <= 0) {
                                    // The unit's own message is preferred. When it is null or
                                    // empty, a message read from the JSON is used instead.
                                    String msg = parseCampaignUnit != null ? parseCampaignUnit.getMsg() : null;
                                    if (TextUtils.isEmpty(msg)) {
                                        msg = json.optString(StringDecoder.decodeString("o+3W"));
                                    }
                                    c_2.this.b(optInt, msg);
                                    return;
                                }
                                // The success callback runs before saveRequestTime, which receives
                                // the number of ads, for example 3 for a unit with three ads.
                                c_2.this.a(list, parseCampaignUnit);
                                c_2.this.saveRequestTime(parseCampaignUnit.getAds()
                                        .size());
                            }
                        });
                    }
                });
                return;
            }
            // A status other than 1 goes straight to the failure callback with that status and the
            // message from the response.
            b(optInt, json.optString(StringDecoder.decodeString("")));
            return;
        }
        if (this.b == 1) {
            List<com.mbridge.msdk.foundation.same.net.c.b_2> list = netResponse.c.d;
            JSONObject json = netResponse.a;
            int optInt = json.optInt(StringDecoder.decodeString(""));
            if (1 == optInt) {
                calcRequestTime(System.currentTimeMillis());
                String optString = json.optString(StringDecoder.decodeString(""));
                // Same parser choice as the first path, but it runs on the current thread, so the
                // callbacks below fire before onSuccess returns.
                CampaignUnit parseV5CampaignUnit = (StringDecoder.decodeString("")).equals(optString) ? CampaignUnit.parseV5CampaignUnit(json.optJSONObject(StringDecoder.decodeString("")), this.c) : CampaignUnit.parseCampaignUnit(json.optJSONObject(StringDecoder.decodeString("")), this.c);
                // This path checks the frame list rather than the ads list, so a unit that has ads
                // but no frames is reported as a failure.
                if (parseV5CampaignUnit == null || parseV5CampaignUnit.getListFrames() == null || parseV5CampaignUnit.getListFrames()
                        .size() <= 0) {
                    String msg = parseV5CampaignUnit != null ? parseV5CampaignUnit.getMsg() : null;
                    if (TextUtils.isEmpty(msg)) {
                        msg = json.optString(StringDecoder.decodeString(""));
                    }
                    b(optInt, msg);
                } else {
                    List<Frame> listFrames = parseV5CampaignUnit.getListFrames();
                    a(listFrames);
                    saveRequestTime(listFrames.size());
                }
            } else {
                b(optInt, json.optString(StringDecoder.decodeString("")));
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onError(com.mbridge.msdk.foundation.same.net.a.a_2 error) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        // The error code is appended to the log text and reused below as the failure code.
        sb.append(error.a);
        x.d(a, sb.toString());
        // f.a_2.a derives the message from the error object.
        b(error.a, com.mbridge.msdk.foundation.same.net.f.a_2.a(error));
    }

    public abstract void a(List<com.mbridge.msdk.foundation.same.net.c.b_2> list, CampaignUnit campaignUnit);

    public abstract void a(List<Frame> list);

    public abstract void b(int i, String str);

    /**
     * Stores the value given to every parse call. If it is not set before a reply is handled, null
     * is passed to the parsers.
     */
    public final void a(String str) {
        this.c = str;
    }
}
