/*
 * A Runnable that posts one report body to the analytics host taken from DomainConfig. run builds
 * a ReportNetworkClient on the app context, turns url and body into request params through
 * ImpressionReporter.buildRequestParams, and posts them. The callback and the catch only log, so
 * success or failure never reaches whoever scheduled the task.
 */
package com.mbridge.msdk.foundation.same.task;

import app.measurement.StringDecoder;

import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.BaseParams;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ImpressionReporter;
import com.mbridge.msdk.foundation.same.report.network.ReportCallback;
import com.mbridge.msdk.foundation.same.report.network.ReportNetworkClient;
import com.mbridge.msdk.foundation.tools.LogUtils;

public final class ReportTask implements Runnable {

    /**
     * Set once in the constructor and read only by run. A null value is passed as-is to
     * buildRequestParams.
     */
    private String url;
    private String body;

    public ReportTask(String url, String body) {
        this.url = url;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            BaseParams baseParams = new ReportNetworkClient(DeviceInfoManager.getInstance().getAppContext());
            RequestParams params = ImpressionReporter.buildRequestParams(
                    url, DeviceInfoManager.getInstance().getAppContext(), body);
            // The outcome arrives only through this callback, and both branches just log the
            // response text.
            baseParams.post(0, DomainConfig.getInstance().analyticsHost, params, new ReportCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.debug(StringDecoder.decodeString(""), s);
                }

                @Override
                public void onFailed(String s) {
                    LogUtils.debug(StringDecoder.decodeString(""), s);
                }
            });
        } catch (Throwable throwable) {
            // Throwable is caught, so any error, including one thrown while building params, ends
            // the run here instead of propagating to the pool thread.
            LogUtils.debug(StringDecoder.decodeString(""), throwable.getMessage());
        }
    }
}
