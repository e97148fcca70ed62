/*
 * Fetches a referrer value once from a remote endpoint and keeps it in shared preferences, with a
 * copy in memory. fetch returns early when a referrer is already known. Otherwise it sends the
 * environment params and the package key, and the response callback parses a JSON body, stores a
 * non-blank referrer field and reloads the in-memory copy. hasReferrer checks both the copy and
 * the stored key, so a value written earlier also stops a new fetch.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;

import app.session.AppUtils;
import app.session.Environment2;
import app.session.TagLogger;

import java.util.Objects;

import org.json.JSONObject;

public final class ReferrerFetcher {
    public static final TagLogger LOG = new TagLogger(ReferrerFetcher.class.getSimpleName());
    public String storedReferrer;

    /**
     * onResponse repeats the hasReferrer check, so a referrer stored between sending the request
     * and getting the response is not overwritten.
     */
    public final synchronized void fetch(Environment2 env, final Context context) {
        if (hasReferrer()) {
            LOG.debug(StringDecoder.decodeString(""));
            return;
        }
        HttpRequestSender requestSender = new HttpRequestSender();
        SingularParamsBase singularParams = new SingularParamsBase();
        singularParams.XRJkd(env);
        singularParams.put(StringDecoder.decodeString(""), AppUtils.getPackageKey());
        requestSender.sendRequest(StringDecoder.decodeString(""), singularParams, null, new BaseHttpClient.ResponseCallback() {
            @Override
            public final void onResponse(String message, int code) {
                // Only an HTTP 200 with a non-blank body is parsed; any other response is dropped
                // without logging and never reaches onFailure.
                if (code == 200 && !AppUtils.isBlank(message)) {
                    ReferrerFetcher.LOG.debug(StringDecoder.decodeString(""));
                    try {
                        if (ReferrerFetcher.this.hasReferrer()) {
                            ReferrerFetcher.LOG.debug(StringDecoder.decodeString(""));
                            return;
                        }
                        JSONObject json = new JSONObject(message);
                        if (json.has(StringDecoder.decodeString(""))) {
                            String ref = json.getString(StringDecoder.decodeString(""));
                            if (!AppUtils.isBlank(ref)) {
                                ReferrerFetcher.LOG.debugFormat(StringDecoder.decodeString(""), ref);
                                ReferrerFetcher.this.storeReferrer(context, ref);
                                Objects.requireNonNull(BundleWrapper.instance.settings);
                            }
                        } else {
                            ReferrerFetcher.LOG.debug(StringDecoder.decodeString(""));
                        }
                    } catch (Throwable t) {
                        ReferrerFetcher.LOG.errorFormat(StringDecoder.decodeString(""), AppUtils.stackTraceToString(t));
                    }
                }
            }

            @Override
            public final void onFailure(String message) {
                ReferrerFetcher.LOG.errorFormat(StringDecoder.decodeString(""), message);
            }
        });
    }

    /**
     * Writes the referrer with commit, then reloads storedReferrer from preferences so memory and
     * storage match.
     */
    public final void storeReferrer(Context context, String referrer) {
        LOG.debug(StringDecoder.decodeString("") + referrer);
        SharedPreferences.Editor editor = context.getSharedPreferences(StringDecoder.decodeString(""), 0).edit();
        editor.putString(StringDecoder.decodeString(""), referrer);
        editor.commit();
        loadStored(context);
    }

    public final boolean hasReferrer() {
        // The stored-key test counts a key that is present with any value, even a blank one, and
        // it reads through BundleWrapper's context rather than a passed one.
        return !AppUtils.isBlank(this.storedReferrer) || BundleWrapper.instance.context.getSharedPreferences(StringDecoder.decodeString(""), 0).contains(StringDecoder.decodeString(""));
    }

    public final void loadStored(Context context) {
        this.storedReferrer = context.getSharedPreferences(StringDecoder.decodeString(""), 0).getString(StringDecoder.decodeString(""), null);
    }
}
