/*
 * Fetches a remote configuration asynchronously, with bounded retries. load starts fetchConfig
 * with three retries. fetchConfig builds query parameters from the package key and, when an
 * environment exists, four environment fields, then runs a RequestTask through the client on a new
 * single-thread executor. A 200 response with a body is parsed into a RetryScheduler and passed to
 * the callback's onSuccess. Any other status, a JSON parse error or a transport failure goes to
 * scheduleRetry.
 */
package com.singular.sdk.internal;

import app.measurement.StringDecoder;
import app.session.AppUtils;
import app.session.Environment2;
import app.session.RetryScheduler;
import app.session.TagLogger;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigFetcher extends ConfigLoader
{
    public static final TagLogger logger = new TagLogger(ConfigFetcher.class.getSimpleName());

    public ConfigFetcher() { }
    public ConfigFetcher(BaseHttpClient client) { this.client = client; }

    @Override
    public final void save(RetryScheduler config) { }

    /**
     * With retries above zero, a RetryTask is scheduled to run after 3000 ms on a newly created
     * scheduler. At zero or below, a non-null callback gets onFailure, and with a null callback
     * the failure is dropped silently.
     */
    public static void scheduleRetry(ConfigFetcher fetcher, ConfigCallback callback, int retries) {
        Objects.requireNonNull(fetcher);
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        if (retries > 0) {
            service.schedule(new RetryTask(fetcher, callback, retries), 3000, TimeUnit.MILLISECONDS);
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Set by the second constructor. fetchConfig casts it to HttpRequestSender, so any other
     * subtype fails there with ClassCastException, and a null client fails at requireNonNull.
     */
    public BaseHttpClient client = null;

    public final void fetchConfig(ConfigCallback callback, int retries) {
        HashMap params = new HashMap<String, String>();
        params.put(StringDecoder.decode(""), AppUtils.getPackageKey());
        Environment2 env = Singular.instance.environment;
        // Environment fields are added only when Singular.instance has an environment; otherwise
        // the request carries just the package key.
        if (env != null) {
            params.put(StringDecoder.decode(""), env.sdkVersion);
            params.put(StringDecoder.decode(""), env.appId);
            params.put(StringDecoder.decode(""), env.osVersion);
            params.put(StringDecoder.decode(""), env.deviceModel);
        }
        HttpRequestSender sender = (HttpRequestSender) this.client;
        BaseHttpClient.ResponseCallback responseCallback = new BaseHttpClient.ResponseCallback() {
            @Override
            public final void onResponse(String response, int statusCode) {
                // Only status 200 with a non-null body counts as success. For example, a 204 or a
                // 500 response goes straight to a retry with the same retry count.
                if (statusCode == 200 && response != null) {
                    try {
                        JSONObject responseJson = new JSONObject(response);
                        RetryScheduler config = RetryScheduler.fromJson(responseJson);
                        if (callback != null) {
                            callback.onSuccess(config);
                        }
                    } catch (JSONException e) {
                        logger.error(AppUtils.stackTraceToString(e));
                        e.getMessage();
                        scheduleRetry(ConfigFetcher.this, callback, retries);
                    }
                } else {
                    StringDecoder.decode("");
                    scheduleRetry(ConfigFetcher.this, callback, retries);
                }
            }
            @Override
            public final void onFailure(String response) {
                scheduleRetry(ConfigFetcher.this, callback, retries);
            }
        };
        Objects.requireNonNull(sender);
        RequestTask task = new RequestTask(sender, StringDecoder.decode(""), params, responseCallback);
        Executors.newSingleThreadExecutor().execute(task);
    }

    @Override
    public final void load(ConfigCallback callback) {
        fetchConfig(callback, 3);
    }
}
