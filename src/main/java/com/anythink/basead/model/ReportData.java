/*
 * Plain mutable record of report statuses, counts, a timestamp, two durations and a type code,
 * with named int constants and a toString dump.
 */
package com.anythink.basead.model;

import appenders.IntAppender;

import app.measurement.StringDecoder;

import android.support.v4.media.session.xQ_2;

import app.ads.StringBuilderUtils;

public class ReportData {

    /**
     * All fields default to 0 and nothing here validates them.
     */
    public int statusF;

    public int statusB;

    public int statusE;

    public int statusC;

    public int statusD;

    public int statusA;

    public int countA;

    public int countC;

    public int countB;

    public long timestamp;

    public long durationEnd;

    public long durationStart;

    public int typeCode;

    /**
     * Several constants share values (TYPE_SHOW, PHASE_ONE and FLAG_ONE are all 1), so a bare int
     * cannot tell which group it came from.
     */
    public static final int TYPE_SHOW = 1;

    public static final int TYPE_CLICK = 4;

    public static final int PHASE_ONE = 1;

    public static final int PHASE_TWO = 2;

    public static final int STATE_NONE = 0;

    public static final int STATE_TWO = 2;

    public static final int FLAG_ONE = 1;

    public static final int FLAG_TWO = 2;


    @Override
    public String toString() {
        // Writes timestamp, typeCode, countA, countB, countC and statusC through statusF. statusA,
        // statusB, durationStart and durationEnd are left out of the text.
        StringBuilder builder = new StringBuilder(StringDecoder.decodeString(""));
        xQ_2.xQ(builder, timestamp, "");
        IntAppender.appendInt(builder, typeCode, "");
        IntAppender.appendInt(builder, countA, "");
        IntAppender.appendInt(builder, countB, "");
        IntAppender.appendInt(builder, countC, "");
        IntAppender.appendInt(builder, this.statusC, "");
        IntAppender.appendInt(builder, this.statusD, "");
        IntAppender.appendInt(builder, this.statusE, "");
        return StringBuilderUtils.appendIntAndClose(builder, this.statusF, '}');
    }

}
