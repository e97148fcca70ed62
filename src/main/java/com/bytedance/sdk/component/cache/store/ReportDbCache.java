/*
 * Stores report data in the report table named by the app config, reusing EventDbCache's loading,
 * deleting and limit logic unchanged; it changes only the table name and sub-code 1, and keeps
 * code 0.
 */
package com.bytedance.sdk.component.cache.store;

import app.measurement.StringDecoder;

import android.content.Context;

import com.bytedance.sdk.component.e.a.SdkContext;
import com.bytedance.sdk.component.cache.dispatch.AppConfig;
import com.bytedance.sdk.component.e.a.retry.RetryPolicy;

/**
 * 上报数据缓存到本地DB
 */
public class ReportDbCache extends EventDbCache {


    public ReportDbCache(Context context, RetryPolicy retryPolicy) {
        super(context, retryPolicy);
    }

    /**
     * Builds the table-definition text by joining decoded fragments around the report table name.
     */
    public static String buildTableSql2() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append(StringDecoder.decode(""));
        sb2.append(SdkContext.getInstance().getAppConfig().getReportTable());
        sb2.append(StringDecoder.decode(""));
        sb2.append(StringDecoder.decode(""));
        sb2.append(StringDecoder.decode(""));
        sb2.append(StringDecoder.decode(""));
        sb2.append(StringDecoder.decode(""));
        sb2.append(StringDecoder.decode(""));
        sb2.append(StringDecoder.decode(""));
        sb2.append(StringDecoder.decode(""));
        sb2.append(StringDecoder.decode(""));
        sb2.append(StringDecoder.decode(""));
        sb2.append(StringDecoder.decode(""));
        sb2.append(StringDecoder.decode(""));
        return sb2.toString();
    }

    /**
     * Returns null when the app config is not available.
     */
    @Override
    public String tableName() {
        AppConfig appConfig = SdkContext.getInstance().getAppConfig();
        return appConfig != null ? appConfig.getReportTable() : null;
    }

    /**
     * Sub-code 1 tells report rows apart from EventDbCache's rows, which use 2.
     */
    @Override
    public byte type() {
        return (byte) 1;
    }

    /**
     * Same value as EventDbCache.priority, so both tables produce messages with code 0.
     */
    @Override
    public byte priority() {
        return (byte) 0;
    }
}
