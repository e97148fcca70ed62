/*
 * Listens to image-load stages and writes each one to the log, tagged with a per-instance name
 * built from a global creation counter. a() marks the start of a stage and b() its end, so b()
 * reports the time since the most recent a() and a running total across all stages. Both turn the
 * event name into readable text through c().
 */
package com.bytedance.sdk.openadsdk.g;

import app.measurement.StringDecoder;
import text.BuilderHelper;

import com.bytedance.sdk.component.d.i_2;
import com.bytedance.sdk.component.d.s;
import com.bytedance.sdk.component.utils.l;

public class e implements s {
    /**
     * Shared by all instances and bumped in the constructor, so the first instance gets suffix 1,
     * the second 2, and so on.
     */
    private static int a = 0;
    private String e;
    private long b = 0L;
    /**
     * Set after the first a() call, so the key's a(), b() and c() values are logged only once per
     * instance.
     */
    private boolean d;
    private long c;

    public e() {
        a++;
        this.e = StringDecoder.decodeString("") + a;
    }

    @Override
    public void a(String eventName, i_2 cacheKey) {
        if (!d) {
            l.b(StringDecoder.decodeString(""),
                    StringDecoder.decodeString("") + e + StringDecoder.decodeString("") + cacheKey.a() + StringDecoder.decodeString("") + cacheKey.b() + StringDecoder.decodeString("") + cacheKey.c());
            d = true;
        }
        // Start of the current stage; b() expects a() to have run first, since from the initial 0
        // the elapsed time would equal the full epoch time.
        b = System.currentTimeMillis();
        String tag = StringDecoder.decodeString("");
        StringBuilder builder = new StringBuilder();
        BuilderHelper.append(builder, e, "");
        l.b(tag, builder.append(c(eventName, cacheKey)).toString());
    }

    @Override
    public void b(String eventName, i_2 cacheKey) {
        // For example, a() at 1000 and b() at 1040 logs 40; a later pair at 2000 and 2025 logs 25
        // and a total of 65.
        long elapsed = System.currentTimeMillis() - b;
        c += elapsed;
        String tag = StringDecoder.decodeString("");
        StringBuilder builder = new StringBuilder();
        BuilderHelper.append(builder, e, "");
        l.b(tag, builder.append(c(eventName, cacheKey)).append(StringDecoder.decodeString("")).append(elapsed)
                .append(StringDecoder.decodeString("")).append(StringDecoder.decodeString("")).append(c)
                .append("\r\n").toString());
    }

    private String c(String eventName, i_2 cacheKey) {
        // Null names are returned as they are, before hashCode() could throw.
        if (eventName == null) return eventName;
        // 先按 hashCode 匹配事件名，再生成对应描述
        int index = -1;
        // The hash only picks a candidate and equals() must confirm it, so an unknown name with a
        // matching hash keeps index -1 and falls through.
        switch (eventName.hashCode()) {
            case -1867169789:
                if (eventName.equals(StringDecoder.decodeString(""))) {
                    index = 8;
                }
                break;
            case -1584526165:
                if (eventName.equals(StringDecoder.decodeString(""))) {
                    index = 4;
                }
                break;
            case -1442758754:
                if (eventName.equals(StringDecoder.decodeString(""))) {
                    index = 10;
                }
                break;
            case -1428113824:
                if (eventName.equals(StringDecoder.decodeString(""))) {
                    index = 5;
                }
                break;
            case -1335717394:
                if (eventName.equals(StringDecoder.decodeString(""))) {
                    index = 1;
                }
                break;
            case -1281977283:
                if (eventName.equals(StringDecoder.decodeString(""))) {
                    index = 9;
                }
                break;
            case -1076854124:
                if (eventName.equals(StringDecoder.decodeString(""))) {
                    index = 2;
                }
                break;
            case 1017400004:
                if (eventName.equals(StringDecoder.decodeString(""))) {
                    index = 3;
                }
                break;
            case 1478448621:
                if (eventName.equals(StringDecoder.decodeString(""))) {
                    index = 7;
                }
                break;
            case 1718821013:
                if (eventName.equals(StringDecoder.decodeString(""))) {
                    index = 6;
                }
                break;
            case 2067979407:
                if (eventName.equals(StringDecoder.decodeString(""))) {
                    index = 0;
                }
                break;
            default:
                break;
        }
        // Most indices return a fixed text at once; index 0 instead replaces eventName and reaches
        // the final return, and unmatched names come back unchanged.
        switch (index) {
            case 0:
                eventName = StringDecoder.decodeString("");
                break;
            case 1:
                return StringDecoder.decodeString("");
            case 2:
                return StringDecoder.decodeString("");
            case 3:
                return StringDecoder.decodeString("");
            case 4:
                return StringDecoder.decodeString("");
            case 5:
                return StringDecoder.decodeString("");
            case 6:
                // This text also shows the key's e() value.
                return StringDecoder.decodeString("") + cacheKey.e();
            case 7:
                return StringDecoder.decodeString("");
            case 8:
                return StringDecoder.decodeString("");
            case 9:
                // Details are added only for a c_2 key whose q() is non-null: its a() and b()
                // values plus the exception message, or a fixed text when there is no exception;
                // any other key gets the plain text.
                if (cacheKey instanceof com.bytedance.sdk.component.d.c.c_2) {
                    com.bytedance.sdk.component.d.c.a_2 image = ((com.bytedance.sdk.component.d.c.c_2) cacheKey).q();
                    if (image != null) {
                        Throwable exception = image.c();
                        return StringDecoder.decodeString("") + image.a() + StringDecoder.decodeString("") + image.b() + StringDecoder.decodeString("") + (exception != null ? exception.getMessage() : StringDecoder.decodeString(""));
                    }
                }
                return StringDecoder.decodeString("");
            case 10:
                return StringDecoder.decodeString("");
            default:
                break;
        }
        return eventName;
    }
}
