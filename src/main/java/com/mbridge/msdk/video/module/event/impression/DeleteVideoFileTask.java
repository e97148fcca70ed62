/*
 * Removes a handler's cached video: it deletes the database row keyed by the download task's
 * encoded video URL, then the local file at the task's h() path. Nothing happens when the z_2
 * setting read with default false is true, when the handler is inactive, or when it has no
 * download task.
 */
package com.mbridge.msdk.video.module.event.impression;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.foundation.tools.z_2;

import java.io.File;

final class DeleteVideoFileTask implements Runnable {
    public final CampaignEventHandler handler;

    public DeleteVideoFileTask(CampaignEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            if (!z_2.a().a(StringDecoder.decodeString(""), false) && this.handler.active && this.handler.downloadTask != null) {
                String videoUrl = null;
                // The row is removed only when the task's k() campaign has a non-empty encoded
                // video URL; the file step below runs regardless.
                if (!(this.handler.downloadTask.k() == null || TextUtils.isEmpty(this.handler.downloadTask.k().getVideoUrlEncode()))) {
                    videoUrl = this.handler.downloadTask.k().getVideoUrlEncode();
                    com.mbridge.msdk.foundation.db.o_2.a(com.mbridge.msdk.foundation.db.g_2.a(com.mbridge.msdk.foundation.controller.a_2.d().f())).b(videoUrl);
                }
                if (!TextUtils.isEmpty(this.handler.downloadTask.h())) {
                    String path = this.handler.downloadTask.h();
                    File file = new File(path);
                    // Deletion is tried only for an existing regular file, and the path is logged
                    // only when delete() succeeds.
                    if (file.exists() && file.isFile() && file.delete()) {
                        StringBuilder message = new StringBuilder(StringDecoder.decodeString(""));
                        message.append(file.getAbsolutePath());
                        x.a(StringDecoder.decodeString(""), message.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
