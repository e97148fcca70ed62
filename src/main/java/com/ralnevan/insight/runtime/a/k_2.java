/*
 * Handler for launch crashes that runs the same stage steps as the Java handler, with two
 * differences. Stage 0 adds no extra fields and does not call g. Stage 2 also puts a value from
 * i.a_2.a into the header's f() object.
 */
package com.ralnevan.insight.runtime.a;

import app.measurement.StringDecoder;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.util.s;

/**
 * 启动崩溃处理器
 */
class k_2 extends c_2 {


    public k_2(Context context, b_2 stats, d_2 monitor) {
        super(CrashType.LAUNCH, context, stats, monitor);
    }

    @Override
    public com.ralnevan.insight.entity.a_2 a(int type, com.ralnevan.insight.entity.a_2 entity) {
        com.ralnevan.insight.entity.a_2 e = super.a(type, entity);
        Header header;
        switch (type) {
            case 0:
                header = Header.a(b);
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
                // A failure while writing that value is swallowed, so the stage still returns the
                // entity.
                try {
                    e.i().f().put(StringDecoder.decodeString(""), com.ralnevan.insight.i.a_2.a(b));
                } catch (Throwable ignored) {
                }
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
