/*
 * Runs once a_2$7 has a readable local file: it joins a decoded prefix with the file's absolute
 * path and passes that URL, with the outer task's campaign and type, to a_2.a so the loader can
 * attach the JS bridge and load the WebView.
 */
package com.anythink.expressad.advanced.c;

import app.measurement.StringDecoder;

import java.io.File;

/**
 * 文件职责：本地文件准备完成后，在主线程调用 {@link a_2#a(a_2, String, com.anythink.expressad.foundation.d.c_2, int)} 加载 WebView。
 */
final class a_2$7$1 implements Runnable {
    public final a_2$7 this$1;
    public final File val$a; // 本地文件，供后续 WebView 渲染使用。

    public a_2$7$1(a_2$7 task, File file) {
        this$1 = task;
        val$a = file;
    }

    @Override
    public final void run() {
        a_2 loader = this$1.this$0;
        String url = new StringBuilder(StringDecoder.decodeString("")).append(val$a.getAbsolutePath()).toString();
        a_2$7 task = this$1;
        a_2.a(loader, url, task.val$a, task.val$b);
    }
}
