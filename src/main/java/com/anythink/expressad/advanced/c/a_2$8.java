/*
 * Cache listener that i_2 calls for the campaign's c() resource. It loads nothing itself; it turns
 * each outcome into a message on the loader's main-looper Handler, so the follow-up work runs
 * there.
 */
package com.anythink.expressad.advanced.c;

import app.measurement.StringDecoder;

import android.os.Message;

import com.anythink.expressad.videocommon.cache.i_2;

/**
 * 文件职责：资源缓存回调。
 *
 * - 成功：发送消息 1，由主线程加载 WebView。
 * - 失败：发送消息 2，由主线程回调失败。
 */
final class a_2$8 implements i_2.d_2 {
    public final a_2 this$0;
    public final com.anythink.expressad.foundation.d.c_2 val$a;
    public final int val$b;

    @Override
    public final void a(String url) {
        a_2.d();
        Message msg = Message.obtain();
        // Message 1 carries the campaign and, in arg1, the fixed type 2. Handler case 1 looks up
        // the cached local path of c() and loads it.
        msg.what = 1;
        msg.obj = val$a;
        msg.arg1 = val$b;
        a_2.d(this$0).sendMessage(msg);
    }

    @Override
    public final void a(String reason, String detail) {
        a_2.d();
        StringDecoder.decodeString("");
        Message msg = Message.obtain();
        msg.what = 2;
        // Message 2 carries only the reason. Handler case 2 reports the failure with the loader's
        // own t, not with val$b.
        msg.obj = reason;
        a_2.d(this$0).sendMessage(msg);
    }

    public a_2$8(a_2 loader, com.anythink.expressad.foundation.d.c_2 campaign) {
        this$0 = loader;
        val$a = campaign;
        val$b = 2;
    }
}
