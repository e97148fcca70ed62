package com.cyrito.core.ad.impl.limit.platform.data;

/** The ad events counted per ad id each day; each has a bit of the limit flag. */
public enum LimitType {
    SHOW(1),
    CLICK(2),
    CLOSE(4),
    ERROR(8);

    public final int flag;

    LimitType(int flag) {
        this.flag = flag;
    }
}
