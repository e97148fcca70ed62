/*
 * Runs a background HandlerThread held as a process-wide instance, with a Handler bound to its own
 * looper. getInstance creates and starts the thread on first use and posts an upload task to it.
 * postJson is a blocking HTTP send of a JSON body that reports the status code.
 */
package app.session;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import app.measurement.StringDecoder;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

import org.json.JSONObject;

public final class UploadThread extends HandlerThread {
    public static UploadThread instance = null;
    public Context appContext = null;
    public Handler handler = null;
    public Environment2 listener = null;

    public UploadThread(String str, Context context) {
        super(str);
        // start must come before getLooper, which waits until the new thread has prepared its
        // looper. The Handler therefore runs posted work on this thread.
        start();
        this.handler = new Handler(getLooper());
        this.appContext = context;
    }

    public static UploadThread getInstance(Context context, Boolean bool) {
        if (instance == null) {
            synchronized (UploadThread.class) {
                UploadThread uploadThread = new UploadThread(StringDecoder.decodeString(""), context);
                instance = uploadThread;
                // The upload task is posted only when no listener is set and both the handler and
                // the context exist. The Boolean is passed through to the task.
                if (uploadThread.listener == null && instance.handler != null && instance.appContext != null) {
                    instance.handler.post(new UploadTask2(instance, bool));
                }
            }
        }
        return instance;
    }

    // Posts the JSON body and returns the HTTP status code, or -1 when the request fails.
    public static int postJson(UploadThread uploadThread, JSONObject jSONObject) {
        Objects.requireNonNull(uploadThread);
        // i stays -1 unless a response code is read, so any thrown error, timeouts included,
        // yields -1.
        int i = -1;
        try {
            URL url = new URL(StringDecoder.decodeString(""));
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod(StringDecoder.decodeString(""));
            httpURLConnection.setRequestProperty(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
            // Connecting and reading each time out after 10 seconds.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.setDoOutput(true);
            // getBytes uses the platform default charset, and the byte count is sent as the value
            // of a request header.
            byte[] bytes = jSONObject.toString().getBytes();
            httpURLConnection.setRequestProperty(StringDecoder.decodeString(""), Integer.toString(bytes.length));
            httpURLConnection.getOutputStream().write(bytes);
            httpURLConnection.connect();
            i = httpURLConnection.getResponseCode();
            return i;
        } catch (Throwable th) {
            return i;
        }
    }
}
