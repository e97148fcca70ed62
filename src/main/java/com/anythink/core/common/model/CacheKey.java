/*
 * Builds a cache key by starting from a decoded text and passing prefix, count, endTime and
 * startTime, in that order, to helper appenders, with suffix added last; changing that order
 * changes every key produced.
 */
package com.anythink.core.common.model;

import text.IntAppender;

import app.measurement.StringDecoder;

import app.bundle.ParamUtils;

import android.support.v4.media.session.xQ_2;

public final class CacheKey {
    public String label;
    public int kind;
    public long startTime;
    public long endTime;
    public int count;
    public String prefix;
    public String suffix;

    public final String buildKey() {
        StringBuilder sb = new StringBuilder(StringDecoder.decodeString(""));
        ParamUtils.append(sb, this.prefix, "");
        IntAppender.append(sb, this.count, "");
        xQ_2.xQ(sb, this.endTime, "");
        xQ_2.xQ(sb, this.startTime, "");
        return sb.append(this.suffix).toString();
    }
}
