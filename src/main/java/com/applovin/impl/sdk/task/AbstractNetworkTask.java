/*
 * Runs one network request for the SDK with retries and endpoint switching, and hands the final
 * outcome to the subclass hooks. The constructor wraps the subclass's two a(...) methods in an
 * inner callback. run() checks SDK state and the request URL, then passes the request,
 * requestConfig and that callback to d().O(). On a retryable failure the callback lowers the
 * request's retry count and resubmits this same task through sdk.M() with the stored priority and
 * a delay, so run() executes again. Only success, a non-retryable code or exhausted retries reach
 * the subclass; primaryUrl and fallbackUrl are optional config keys set before the task runs.
 */
package com.applovin.impl.sdk.task;

import app.measurement.StringDecoder;

import util.text.TextAppendUtil;

import android.text.TextUtils;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.task.a_2;
import com.applovin.impl.sdk.task.o_2;
import com.applovin.impl.sdk.network.b_2;
import com.applovin.impl.sdk.network.c_2;
import com.applovin.impl.sdk.utils.StringUtils;

import java.util.concurrent.TimeUnit;

public abstract class AbstractNetworkTask<T>
        extends a_2
        implements b_2.c_2<T> {
    /**
     * Built in the constructor, this wrapper is what d().O() receives, so the subclass hooks are
     * only reached through it.
     */
    private final b_2.c_2<T> callback;
    private o_2.a_2 priority = o_2.a_2.c;
    private final c_2<T> request;
    private com.applovin.impl.sdk.c.b_2<String> primaryUrl = null;
    private com.applovin.impl.sdk.c.b_2<String> fallbackUrl = null;
    /**
     * Public and created once per task, so callers may adjust it before run() passes it along with
     * the request.
     */
    public b_2.a_2 requestConfig;

    public AbstractNetworkTask(c_2<T> networkRequest, p sdk) {
        this(networkRequest, sdk, false);
    }

    public AbstractNetworkTask(c_2<T> networkRequest, p sdk, boolean taskFlag) {
        super(StringDecoder.decodeString(""), sdk, taskFlag);
        // A null request is rejected with IllegalArgumentException, so request, requestConfig and
        // callback are never null after construction.
        if (networkRequest != null) {
            this.request = networkRequest;
            this.requestConfig = new b_2.a_2();
            this.callback = new b_2.c_2<T>() {
                @Override
                public void a(T t, int i) {
                    // Sets the request's retry count to zero before the subclass sees the success.
                    AbstractNetworkTask.this.request.a(0);
                    AbstractNetworkTask.this.a(t, i);
                }

                @Override
                public void a(int i, String str, T t) {
                    boolean switchedEndpoint = false;
                    // Code -1009 never retries or touches the URL keys and goes straight to the
                    // subclass failure hook. So do codes 200 to 499 other than 429, unless
                    // request.m() is true; for example 503 and 429 are retried while 404 is not.
                    boolean retryable = i != -1009;
                    if (retryable && ((i < 200 || i >= 500) || i == 429 || AbstractNetworkTask.this.request.m())) {
                        String backupEndpoint = AbstractNetworkTask.this.request.f();
                        if (AbstractNetworkTask.this.request.h() > 0) {
                            if (y.a()) {
                                StringBuilder builder = new StringBuilder();
                                TextAppendUtil.append("", builder, i, "");
                                AbstractNetworkTask.this.h.d(AbstractNetworkTask.this.g, builder.append(AbstractNetworkTask.this.request.h()).append(StringDecoder.decodeString("")).append(TimeUnit.MILLISECONDS.toSeconds(AbstractNetworkTask.this.request.k())).append(StringDecoder.decodeString("")).toString());
                            }
                            // The count is read again and decremented. For example, with h() at 1
                            // a failure drops it to 0, which handles primaryUrl and may move the
                            // request to the backup endpoint before this last resubmission.
                            int remainingRetries = AbstractNetworkTask.this.request.h() - 1;
                            AbstractNetworkTask.this.request.a(remainingRetries);
                            if (remainingRetries == 0) {
                                AbstractNetworkTask.this.enqueueUrl(AbstractNetworkTask.this.primaryUrl);
                                // The backup endpoint must be a valid string of at least 4
                                // characters, the same minimum run() enforces on the request URL.
                                if (StringUtils.isValidString(backupEndpoint) && backupEndpoint.length() >= 4) {
                                    if (y.a()) {
                                        AbstractNetworkTask.this.h.c(AbstractNetworkTask.this.g, StringDecoder.decodeString("") + backupEndpoint);
                                    }
                                    AbstractNetworkTask.this.request.a(backupEndpoint);
                                    switchedEndpoint = true;
                                }
                            }
                            // Retry immediately after switching endpoint, else use exponential backoff or the fixed delay
                            long millis = (!sdk.a(com.applovin.impl.sdk.c.b_2.du) || !switchedEndpoint) ? AbstractNetworkTask.this.request.l() ? TimeUnit.SECONDS.toMillis((long) Math.pow(2.0d, AbstractNetworkTask.this.request.i())) : AbstractNetworkTask.this.request.k() : 0;
                            sdk.M().a(AbstractNetworkTask.this, AbstractNetworkTask.this.priority, millis);
                            // Returning here keeps the subclass failure hook from firing while a
                            // retry is pending.
                            return;
                        }
                        // Reached with no retries left: if the request already targets the backup
                        // endpoint, fallbackUrl is handled, otherwise primaryUrl.
                        if (backupEndpoint == null || !backupEndpoint.equals(AbstractNetworkTask.this.request.a())) {
                            AbstractNetworkTask.this.enqueueUrl(AbstractNetworkTask.this.primaryUrl);
                        } else {
                            AbstractNetworkTask.this.enqueueUrl(AbstractNetworkTask.this.fallbackUrl);
                        }
                    }
                    AbstractNetworkTask.this.a(i, str, t);
                }
            };
            return;
        }
        throw new IllegalArgumentException(StringDecoder.decodeString(""));
    }

    @Override
    public abstract void a(int i, String str, T t);

    @Override
    public abstract void a(T t, int i);

    public void setPriority(o_2.a_2 queueType) {
        this.priority = queueType;
    }

    public void setPrimaryUrl(com.applovin.impl.sdk.c.b_2<String> configKey) {
        this.primaryUrl = configKey;
    }

    public void setFallbackUrl(com.applovin.impl.sdk.c.b_2<String> configKey) {
        this.fallbackUrl = configKey;
    }

    /**
     * Null keys are ignored; otherwise the key and its b() value are passed to d().N().a.
     */
    private <ST> void enqueueUrl(com.applovin.impl.sdk.c.b_2<ST> configKey) {
        if (configKey != null) {
            d().N().a(configKey, configKey.b());
        }
    }

    @Override
    public void run() {
        b_2 service = d().O();
        // Unless d().c() or d().d() holds, the task logs and reports code -22 without making any
        // request.
        if (d().c() || d().d()) {
            // A URL that is invalid or shorter than 4 characters fails with code -900 before any
            // network call.
            if (!StringUtils.isValidString(this.request.a()) || this.request.a().length() < 4) {
                if (y.a()) {
                    this.h.e(this.g, StringDecoder.decodeString(""));
                }
                a(-900, null, null);
                return;
            }
            // A missing b() value is filled in, choosing between two values by whether request.e()
            // is null.
            if (TextUtils.isEmpty(this.request.b())) {
                this.request.b(StringDecoder.decodeString(this.request.e() != null ? "" : ""));
            }
            service.a(this.request, this.requestConfig, this.callback);
            return;
        }
        y.i(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
        a(-22, null, null);
    }
}
