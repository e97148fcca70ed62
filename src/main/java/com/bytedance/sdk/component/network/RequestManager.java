/*
 * Builds one HTTP client from a Builder's timeouts and interceptors, then passes that same client
 * to the POST, GET and resumable-download request objects it creates. initialize checks its
 * arguments and registers the debug flag, the config and the process kind with ConfigRegistry
 * under the config's id. start then refreshes and starts the controller for that id, so calling
 * start before initialize uses clientId's default of 0.
 */
package com.bytedance.sdk.component.network;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import text.TextBuilder;

import com.bytedance.sdk.component.http.client.Interceptor2;
import com.bytedance.sdk.component.http.client.DownloadConfig;
import com.bytedance.sdk.component.download.GetRequest;
import com.bytedance.sdk.component.download.PostRequest;
import com.bytedance.sdk.component.download.ResumableDownload;
import com.bytedance.sdk.component.cache.ConfigRegistry;
import com.bytedance.sdk.component.cache.LoggingInterceptor;
import com.bytedance.sdk.component.cache.ReportScheduler;
import com.bytedance.sdk.component.cache.SdkConfig;
import com.bytedance.sdk.component.f.log.Logger2;
import com.bytedance.sdk.component.utils.SystemUtils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RequestManager {
    /**
     * Built once in the constructor and shared by every request object that the factory methods
     * return.
     */
    private DownloadConfig client;
    /**
     * Set only when retryOnFailure is true; otherwise it stays null and initialize skips handing
     * it the id.
     */
    private LoggingInterceptor monitor;
    private int clientId;

    public void initialize(Context context,boolean isDebug, SdkConfig config) {
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        if (config == null) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        // Kept for start, and also handed to the monitor when one exists, so both use the id that
        // the registry settings are keyed by.
        clientId = config.getId();
        if (monitor != null) {
            monitor.setClientId(clientId);
        }
        ConfigRegistry.getInstance().getSettings(clientId).setDebug(isDebug);
        ConfigRegistry.getInstance().getSettings(clientId).setConfig(config);
        ConfigRegistry.getInstance().getSettings(clientId).init(context, SystemUtils.isMainProcess(context));
    }

    private RequestManager(Builder builder) {
        DownloadConfig.HttpClientBuilder clientBuilder = new DownloadConfig.HttpClientBuilder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS);
        // The LoggingInterceptor is registered before any caller-supplied interceptor.
        if (builder.retryOnFailure) {
            monitor = new LoggingInterceptor();
            clientBuilder.addInterceptor(monitor);
        }

        if (builder.interceptors != null && builder.interceptors.size() > 0) {
            for (Interceptor2 interceptor : builder.interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
        }
        client = clientBuilder.build();
    }


    public void start(Context context, boolean debug) {
        ReportScheduler.setEnabled(true);
        // Java precedence reads this as isTargetProcess(context) || (!main && debug). A process
        // whose name has either suffix, or a non-main process in debug mode, gets its controller
        // refreshed and started here.
        if (isTargetProcess(context) || !SystemUtils.isMainProcess(context) && debug) {
            ConfigRegistry.getInstance()
                    .getController(clientId, context)
                    .refresh();
            ConfigRegistry.getInstance()
                    .getController(clientId, context)
                    .start();
        }

        // Non-main processes stop here. The main process always refreshes and starts the
        // controller below, so a main process that also matched above does both steps a second
        // time.
        if (!SystemUtils.isMainProcess(context)) {
            return;
        }
        ConfigRegistry.getInstance()
                .getController(clientId, context)
                .refresh();
        ConfigRegistry.getInstance()
                .getController(clientId, context)
                .start();
    }

    public static void initLog() {
        Logger2.setLevel(Logger2.LogLevel2.DEBUG);
    }

    /**
     * A null process name counts as no match.
     */
    private static boolean isTargetProcess(Context context) {
        String processName = SystemUtils.getProcessName(context);
        return processName != null && (
                processName.endsWith(StringDecoder.decodeString(""))
                        ||
                        processName.endsWith(StringDecoder.decodeString(""))
        );
    }

    /**
     * Each factory wraps the one shared client, so all requests share its timeouts and
     * interceptors.
     */
    public PostRequest createCallFactory() {
        return new PostRequest(client);
    }

    public GetRequest createConnectionFactory() {
        return new GetRequest(client);
    }

    public ResumableDownload createStreamFactory() {
        return new ResumableDownload(client);
    }

    public DownloadConfig getClient() {
        return client;
    }

    /**
     * By default the monitor interceptor is on and the connect, read and write timeouts are each
     * 10000 ms. Callers can add interceptors straight to the public list before build.
     */
    public static final class Builder {
        public boolean retryOnFailure = true;
        public final List<Interceptor2> interceptors = new ArrayList<>();
        public int connectTimeout = 10 * 1000;
        public int readTimeout = 10 * 1000;
        public int writeTimeout = 10 * 1000;

        public Builder setConnectTimeout(long timeout, TimeUnit unit) {
            connectTimeout = toMillisChecked(StringDecoder.decodeString(""), timeout, unit);
            return this;
        }

        public Builder setRetryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        /**
         * Converts a duration to whole milliseconds. The checks run in order, so a negative
         * duration fails before a null unit is noticed.
         */
        private static int toMillisChecked(String name, long duration, TimeUnit unit) {
            if (duration < 0) {
                throw new IllegalArgumentException(LogStringHelper.appendLocalized("",TextBuilder.wrap(name)));
            }
            if (unit == null) {
                throw new NullPointerException(StringDecoder.decodeString(""));
            }

            long millis = unit.toMillis(duration);

            // Rejects values too large for the int fields, for example Long.MAX_VALUE seconds.
            if (millis > Integer.MAX_VALUE) {
                throw new IllegalArgumentException(LogStringHelper.appendLocalized("",TextBuilder.wrap(name)));
            }
            // Rejects positive durations that truncate to zero, such as 500 microseconds, which
            // toMillis turns into 0. An explicit 0 passes, and 3 seconds becomes 3000.
            if (millis == 0 && duration > 0) {
                throw new IllegalArgumentException(LogStringHelper.appendLocalized("",TextBuilder.wrap(name)));
            }
            return (int) millis;
        }

        public RequestManager build() {
            return new RequestManager(this);
        }

        public Builder setReadTimeout(long timeout, TimeUnit unit) {
            readTimeout = toMillisChecked(StringDecoder.decodeString(""), timeout, unit);
            return this;
        }

        public Builder setWriteTimeout(long timeout, TimeUnit unit) {
            writeTimeout = toMillisChecked(StringDecoder.decodeString(""), timeout, unit);
            return this;
        }
    }
}
