/*
 * Loads an XML ad response and routes each parsed tree to the next step. Three subclasses supply
 * the tree: JsonLoadTask parses a string read from the context's JSON, UrlLoadTask parses its
 * stored string, and XmlResultTask uses a node that is already parsed. Each passes its tree to
 * handleResponse, which appends it to a ResultCollector shared across the chain. Then, by what m
 * reports about the tree, it queues an x task or a BidResponseTask with the same collector and
 * listener, or reports an error. Every failure goes through reportError, which hands the
 * collector, listener, error and -6 to m.a.
 */
package com.applovin.impl.sdk.task;

import app.measurement.StringDecoder;

import androidx.annotation.Nullable;

import com.applovin.impl.tracking.e;
import com.applovin.impl.tracking.f_2;
import com.applovin.impl.tracking.m;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.task.a_2;
import com.applovin.impl.sdk.task.x;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.t_2;
import com.applovin.impl.sdk.utils.u_2;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;

public abstract class AdLoadTask2
        extends a_2 {
    private final AppLovinAdLoadListener listener;
    /**
     * The collector is shared with the tasks this one queues, so trees added here stay visible to
     * later steps.
     */
    private final ResultCollector resultCollector;

    public AdLoadTask2(e vastAdContext, AppLovinAdLoadListener appLovinAdLoadListener, p sdk) {
        super(StringDecoder.decodeString(""), sdk);
        // A null context throws IllegalArgumentException, and a non-null one that is not a
        // ResultCollector fails the cast with ClassCastException.
        if (vastAdContext != null) {
            this.listener = appLovinAdLoadListener;
            this.resultCollector = (ResultCollector) vastAdContext;
            return;
        }
        throw new IllegalArgumentException(StringDecoder.decodeString(""));
    }

    public static AdLoadTask2 createJsonTask(JSONObject json, JSONObject extraJson, com.applovin.impl.sdk.ad.b_2 adSpec, AppLovinAdLoadListener appLovinAdLoadListener,  p sdk) {
        // The JSON and string factories each start a new collector, while createResultTask reuses
        // the context passed in, which must already be a ResultCollector.
        ResultCollector collector = new ResultCollector(json, extraJson, adSpec, sdk);
        return new JsonLoadTask(collector, appLovinAdLoadListener, sdk);
    }

    public static AdLoadTask2 createUrlTask(String str, JSONObject json, JSONObject extraJson, com.applovin.impl.sdk.ad.b_2 adSpec, AppLovinAdLoadListener appLovinAdLoadListener,  p sdk) {
        ResultCollector collector = new ResultCollector(json, extraJson, adSpec, sdk);
        return new UrlLoadTask(str, collector, appLovinAdLoadListener, sdk);
    }

    public static AdLoadTask2 createResultTask(t_2 xmlNode, e vastAdContext, AppLovinAdLoadListener appLovinAdLoadListener,  p sdk) {
        return new XmlResultTask(xmlNode, vastAdContext, appLovinAdLoadListener, sdk);
    }

    /**
     * When the parser throws anything, Errors included, this reports f_2.e and returns null, so
     * callers must treat null as already reported.
     */
    @Nullable
    public t_2 parseResponse(String xmlSource) {
        try {
            return u_2.a(xmlSource, f);
        } catch (Throwable th) {
            if (y.a()) {
                h.b(g, StringDecoder.decodeString(""), th);
            }
            reportError(f_2.e);
            return null;
        }
    }

    public void handleResponse(t_2 responseRoot) {
        if (responseRoot == null) {
            return; // parseResponse has already reported the error
        }
        // The count is read before the new tree is added, so the limit check below counts only the
        // trees collected by earlier steps.
        int previousNodeCount = resultCollector.a();
        if (y.a()) {
            h.b(g, StringDecoder.decodeString("") + previousNodeCount);
        }
        resultCollector.addResult(responseRoot);
        if (m.a(responseRoot)) {
            Integer nodeLimit = f.a(com.applovin.impl.sdk.c.b_2.eK);
            // With an eK limit of 5, a collector that held 4 trees before this one queues the x
            // task, while one that held 5 reports f_2.h instead.
            if (previousNodeCount < nodeLimit) {
                if (y.a()) {
                    h.b(g, StringDecoder.decodeString(""));
                }
                x resourceHandlingTask = new x(resultCollector, listener, f);
                f.M().a(resourceHandlingTask);
            } else {
                if (y.a()) {
                    h.e(g, StringDecoder.decodeString("") + nodeLimit);
                }
                reportError(f_2.h);
            }
        } else if (m.b(responseRoot)) {
            if (y.a()) {
                h.b(g, StringDecoder.decodeString(""));
            }
            BidResponseTask wrapperHandlingTask = new BidResponseTask(resultCollector, listener, f);
            f.M().a(wrapperHandlingTask);
        } else {
            if (y.a()) {
                h.e(g, StringDecoder.decodeString(""));
            }
            reportError(f_2.i);
        }
    }

    public void reportError(f_2 adErrorCode) {
        if (y.a()) {
            h.e(g, StringDecoder.decodeString("") + adErrorCode);
        }
        m.a(resultCollector, listener, adErrorCode, -6, f);
    }

    public static final class ResultCollector extends e {
        /**
         * A null result throws IllegalArgumentException; valid ones are appended to the inherited
         * list a in arrival order.
         */
        public void addResult(t_2 result) {
            if (result != null) {
                a.add(result);
                return;
            }
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }

        public ResultCollector(JSONObject json, JSONObject extraJson, com.applovin.impl.sdk.ad.b_2 adSpec,  p sdk) {
            super(json, extraJson, adSpec, sdk);
        }
    }

    public static final class JsonLoadTask
            extends AdLoadTask2 {
        private final JSONObject json;

        public JsonLoadTask(e vastAdContext, AppLovinAdLoadListener appLovinAdLoadListener,  p sdk) {
            super(vastAdContext, appLovinAdLoadListener, sdk);
            // The JSON is taken from the context once, at construction.
            this.json = vastAdContext.c();
        }

        @Override
        public void run() {
            if (y.a()) {
                h.b(g, StringDecoder.decodeString(""));
            }
            String stringVal = JsonUtils.getString(json, StringDecoder.decodeString(""), null);
            // A missing or invalid string reports f_2.i. One whose length reaches the eJ limit
            // reports f_2.e without parsing; with a limit of 10000, a string of exactly 10000
            // characters is rejected.
            if (StringUtils.isValidString(stringVal)) {
                Integer maxSize = f.a(com.applovin.impl.sdk.c.b_2.eJ);
                if (stringVal.length() < maxSize) {
                    handleResponse(parseResponse(stringVal));
                } else {
                    if (y.a()) {
                        h.e(g, StringDecoder.decodeString(""));
                    }
                    reportError(f_2.e);
                }
            } else {
                if (y.a()) {
                    h.e(g, StringDecoder.decodeString(""));
                }
                reportError(f_2.i);
            }
        }
    }

    public static final class UrlLoadTask
            extends AdLoadTask2 {
        private final String url;

        public UrlLoadTask(String str, e vastAdContext, AppLovinAdLoadListener appLovinAdLoadListener,  p sdk) {
            super(vastAdContext, appLovinAdLoadListener, sdk);
            this.url = str;
        }

        @Override
        public void run() {
            handleResponse(parseResponse(url));
        }
    }

    public static final class XmlResultTask
            extends AdLoadTask2 {
        private final t_2 xmlNode;

        public XmlResultTask(t_2 node, e vastAdContext, AppLovinAdLoadListener appLovinAdLoadListener,  p sdk) {
            super(vastAdContext, appLovinAdLoadListener, sdk);
            // The node and listener must each be non-null, or IllegalArgumentException is thrown.
            if (node == null) {
                throw new IllegalArgumentException(StringDecoder.decodeString(""));
            } else if (vastAdContext == null) {
                throw new IllegalArgumentException(StringDecoder.decodeString(""));
            } else if (appLovinAdLoadListener != null) {
                this.xmlNode = node;
            } else {
                throw new IllegalArgumentException(StringDecoder.decodeString(""));
            }
        }

        @Override
        public void run() {
            if (y.a()) {
                h.b(g, StringDecoder.decodeString(""));
            }
            // The node is handled as given, with no parsing step.
            handleResponse(xmlNode);
        }
    }
}
