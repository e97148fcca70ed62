/*
 * Runnable that turns a Throwable into a JSON error report and passes it, with the UploadThread it
 * was built with, to UploadThread.postJson. When a throwable is present, the report carries its
 * class name, message and stack trace. It also gets a nested object of device and app fields when
 * the upload thread has a listener. Without a throwable, the report holds a single fixed entry.
 * Any exception raised while building or posting is swallowed, so running the task never throws.
 */
package app.session;

import android.util.Log;

import app.measurement.StringDecoder;

import org.json.JSONObject;

public final class ErrorReportTask implements Runnable {
    public final UploadThread reportInfo;
    public final Throwable throwable;

    public ErrorReportTask(UploadThread uploadThread, Throwable th) {
        this.reportInfo = uploadThread;
        this.throwable = th;
    }

    @Override
    public final void run() {
        try {
            JSONObject jSONObject = new JSONObject();
            if (this.throwable != null) {
                jSONObject.put(StringDecoder.decodeString(""), this.throwable.getClass().getSimpleName());
                // Android's JSONObject.put removes a key whose value is null, so a throwable with
                // no message leaves this field out.
                jSONObject.put(StringDecoder.decodeString(""), this.throwable.getMessage());
                jSONObject.put(StringDecoder.decodeString(""), Log.getStackTraceString(this.throwable));
                if (this.reportInfo.listener != null) {
                    // Groups the listener's fields under one key of the outer report; with no
                    // listener, that key is absent.
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(StringDecoder.decodeString(""), this.reportInfo.listener.sdkVersion);
                    jSONObject2.put(StringDecoder.decodeString(""), this.reportInfo.listener.platform);
                    jSONObject2.put(StringDecoder.decodeString(""), this.reportInfo.listener.appVersion);
                    jSONObject2.put(StringDecoder.decodeString(""), this.reportInfo.listener.deviceModel);
                    jSONObject2.put(StringDecoder.decodeString(""), this.reportInfo.listener.osVersion);
                    jSONObject2.put(StringDecoder.decodeString(""), this.reportInfo.listener.locale);
                    jSONObject2.put(StringDecoder.decodeString(""), this.reportInfo.listener.timezone);
                    jSONObject2.put(StringDecoder.decodeString(""), this.reportInfo.listener.packageName);
                    jSONObject2.put(StringDecoder.decodeString(""), this.reportInfo.listener.environment);
                    jSONObject.put(StringDecoder.decodeString(""), jSONObject2);
                }
            } else {
                jSONObject.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            }
            UploadThread.postJson(this.reportInfo, jSONObject);
        } catch (Throwable unused) {
            // Failures while reporting an error are ignored
        }
    }
}
