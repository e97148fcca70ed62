/*
 * Handler for Java crashes that adds steps after the base class processes each stage. Stage 0 adds
 * two fields, calls g, then builds a header, attaches it and passes it to s.a. Stage 1 calls d and
 * e on the entity's header, stage 2 calls Header.a on it and stage 5 calls Header.b. Any other
 * stage returns the base result as is.
 */
package com.ralnevan.insight.runtime.a;

import app.measurement.StringDecoder;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.util.s;

/**
 * Java崩溃处理器
 */
class j_2 extends c_2 {


    public j_2(Context context, b_2 stats, d_2 monitor) {
        super(CrashType.JAVA, context, stats, monitor);
    }

    @Override
    public com.ralnevan.insight.entity.a_2 a(int type, com.ralnevan.insight.entity.a_2 entity) {
        com.ralnevan.insight.entity.a_2 e = super.a(type, entity);
        switch (type) {
            case 0:
                // Stage 0 sets an integer field to 1 and a string field before the header is
                // built.
                e.a(StringDecoder.decodeString(""), Integer.valueOf(1));
                e.a(StringDecoder.decodeString(""), (Object) StringDecoder.decodeString(""));
                g(e);
                Header header = Header.a(b);
                header.c();
                e.a(header);
                s.a(e, header, a);
                break;
            case 1:
                header = e.i();
                header.d();
                header.e();
                break;
            case 2:
                Header.a(e.i());
                break;
            case 5:
                Header.b(e.i());
                break;
            default:
                break;
        }
        return e;
    }
}
