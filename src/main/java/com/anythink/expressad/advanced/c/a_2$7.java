/*
 * Background task that makes the campaign's d() value available as a readable local file. If d()
 * already names an existing file, that file is used as is. Otherwise d() is wrapped into a new
 * file in a resource directory, named from a hash of d(). On success the path is stored on the
 * campaign and a_2$7$1 is handed to n_2 to load it. Every failure, including exceptions, reaches
 * the loader's failure exit with this task's type.
 */
package com.anythink.expressad.advanced.c;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.anythink.core.common.config.n_2;
import com.anythink.expressad.foundation.resource.d_2;
import com.anythink.expressad.foundation.util.p;
import com.anythink.expressad.foundation.util.x;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件职责：为 Campaign 的 d() 准备本地文件，成功后切主线程加载 WebView，失败时回调错误信息。
 */
final class a_2$7 implements Runnable {
    public final a_2 this$0;
    public final com.anythink.expressad.foundation.d.c_2 val$a;
    public final int val$b;

    @Override
    public final void run() {
        try {
            FileOutputStream stream = null;
            File file = null;
            try {
                String path = val$a.d();
                file = new File(path);
                // When d() is not an existing file it is treated as content. The file name is the
                // hash of d(), or the current time in milliseconds when the hash is empty,
                // followed by a decoded suffix.
                if (!file.exists()) {
                    String dir = d_2.b(com.anythink.expressad.foundation.g.c.a_2.i);
                    String hash = p.a(x.a(val$a.d()));
                    String fileName = (TextUtils.isEmpty(hash) ? String.valueOf(System.currentTimeMillis())
                            : hash).concat(StringDecoder.decodeString(""));
                    file = new File(dir, fileName);
                    // A file already written under the same name is reused, so the same d()
                    // content is written only once.
                    if (!file.exists()) {
                        stream = new FileOutputStream(file);
                        String prefix = StringDecoder.decodeString("");
                        com.anythink.expressad.d.b.a_2.a();
                        // The content is a decoded prefix, the value of
                        // com.anythink.expressad.d.b.a_2.b(), a decoded separator and then d().
                        // getBytes() encodes it with the platform default charset.
                        stream.write((prefix + com.anythink.expressad.d.b.a_2.b()
                                + StringDecoder.decodeString("") + val$a.d()).getBytes());
                        stream.flush();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A write error is logged and the campaign's j value is set to an empty string.
                // The check below then decides whether the task succeeds.
                val$a.j("");
            } finally {
                if (stream != null) {
                    stream.close();
                }
            }
            // Success needs an existing, regular, readable file. If new File(...) threw, file is
            // still null here and this line throws; the outer catch turns that into a failure
            // carrying the exception message.
            if (file.exists() && file.isFile() && file.canRead()) {
                val$a.b(file.getAbsolutePath());
                a_2.d();
                n_2.a().a(new a_2$7$1(this, file));
                return;
            }
            a_2.d();
            String reason = StringDecoder.decodeString("");
            a_2.c(this$0);
            a_2.a(this$0, reason, val$b);
        } catch (Exception e) {
            String message = e.getMessage();
            a_2.c(this$0);
            a_2.a(this$0, message, val$b);
        }
    }

    public a_2$7(a_2 loader, com.anythink.expressad.foundation.d.c_2 campaign) {
        this$0 = loader;
        val$a = campaign;
        // The type is fixed at 2 for every instance, whatever the caller passes elsewhere.
        val$b = 2;
    }
}
