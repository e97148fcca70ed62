/*
 * Captures an AdSourceConfig together with flags and ordering values derived from it at
 * construction. Those cached fields never change afterwards, while the remaining getters read
 * through to the config on every call. The ad source id passed by the caller steers the
 * derivations: id 8 forces enabled off, and id 9 swaps in the bid priority and bid sort order.
 */
package com.anythink.core.common.model;

import format.IntAppender;

import app.measurement.StringDecoder;

import android.support.v4.media.session.xQ_2;

import com.anythink.core.adsource.AdSourceConfig;

public final class AdConfigWrapper {
    private final String label = "";
    private AdSourceConfig config;
    private boolean enabled;
    private long timeout;
    private boolean priorityFlag;
    private int priority;
    private int sortOrder;
    private boolean nonBidding;

    /**
     * config must be non-null, as it is dereferenced at once.
     */
    public AdConfigWrapper(int adSourceId, AdSourceConfig config) {
        this.config = config;
        // E.g. enable flag 1 with id 3 gives true, while the same flag with id 8 gives false.
        this.enabled = config.getEnableFlag() == 1 && adSourceId != 8;
        this.timeout = config.getTimeout();
        // True only for a source that is enabled by its flag and does not have bidding flag 1;
        // unlike enabled, it ignores the id.
        this.priorityFlag = config.getBiddingFlag() != 1 && config.getEnableFlag() == 1;
        this.priority = adSourceId == 9 ? config.getBidPriority() : config.getPriority();
        this.sortOrder = adSourceId == 9 ? config.getBidSortOrder() : config.getSortOrder();
        this.nonBidding = config.getBiddingFlag() != 1;
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        this.toString();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(StringDecoder.decodeString(""));
        xQ_2.R(builder, this.enabled, "");
        xQ_2.xQ(builder, this.timeout, "");
        xQ_2.R(builder, this.priorityFlag, "");
        IntAppender.appendInt(builder, this.priority, "");
        IntAppender.appendInt(builder, this.sortOrder, "");
        xQ_2.R(builder, this.nonBidding, "");
        // The id appended here comes from the config, not from the constructor argument.
        builder.append(this.config.getAdSourceId());
        builder.append('}');
        return builder.toString();
    }

    private long getVersionCode() {
        return this.config.getVersionCode();
    }

    public final AdSourceConfig getConfig() {
        return this.config;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final long getTimeout() {
        return this.timeout;
    }

    public final boolean isPriorityFlag() {
        return this.priorityFlag;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final boolean isNonBidding() {
        return this.nonBidding;
    }

    public final int getAdSourceId() {
        return this.config.getAdSourceId();
    }

    /**
     * Read-through getters like this one reflect later changes to the config object, unlike the
     * fields set in the constructor.
     */
    public final long getWaterfallTime() {
        return this.config.getWaterfallTime();
    }

    public final long getStartTime() {
        return this.config.getStartTime();
    }

    public final int getRetryCount() {
        return this.config.getRetryCount();
    }

    public final long getMaxLoadTime() {
        return this.config.getMaxLoadTime();
    }

    public final long getPlatformCost() {
        return this.config.getPlatformCost();
    }

    public final long getEndTime() {
        return this.config.getEndTime();
    }

    public final long getAdTimestamp() {
        return this.config.getAdTimestamp();
    }
}
