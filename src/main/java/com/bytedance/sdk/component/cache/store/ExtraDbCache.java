/*
 * Reuses BaseDbCache's loading, counting and deletion for a separate table, the extra table from
 * the app config, and marks its messages with sub-code 3 while keeping code 1.
 */
package com.bytedance.sdk.component.cache.store;

import app.measurement.StringDecoder;

import android.content.Context;

import com.bytedance.sdk.component.e.a.SdkContext;
import com.bytedance.sdk.component.e.a.retry.RetryPolicy;

public class ExtraDbCache extends BaseDbCache {

    public ExtraDbCache(Context context, RetryPolicy retryPolicy) {
        super(context, retryPolicy);
    }

    /**
     * Builds the table-definition text by joining decoded fragments around the extra table name.
     */
    public static String buildTableSql3() {
        StringBuilder sb3 = new StringBuilder();
        sb3.append(StringDecoder.decode(""));
        sb3.append(SdkContext.getInstance().getAppConfig().getExtraTable());
        sb3.append(StringDecoder.decode(""));
        sb3.append(StringDecoder.decode(""));
        sb3.append(StringDecoder.decode(""));
        sb3.append(StringDecoder.decode(""));
        sb3.append(StringDecoder.decode(""));
        sb3.append(StringDecoder.decode(""));
        sb3.append(StringDecoder.decode(""));
        sb3.append(StringDecoder.decode(""));
        sb3.append(StringDecoder.decode(""));
        sb3.append(StringDecoder.decode(""));
        sb3.append(StringDecoder.decode(""));
        sb3.append(StringDecoder.decode(""));
        return sb3.toString();
    }

    @Override
    public String tableName() {
        return SdkContext.getInstance().getAppConfig().getExtraTable();
    }

    /**
     * Sub-code 3 tells this table's messages apart from BaseDbCache's, which use 2.
     */
    @Override
    public byte type() {
        return (byte) 3;
    }

    @Override
    public byte eventPriority() {
        return (byte) 1;
    }
}
