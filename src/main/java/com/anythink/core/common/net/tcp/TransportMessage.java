/*
 * Base for messages sent through SocketClient. Subclasses supply the body bytes, transport type,
 * version and command, plus a failure hook, and read the code and message set by setHeader into
 * their payloads. send queues a SendTask in mode 4 on the singleton client, and gzipCompress is
 * the shared body compressor.
 */
package com.anythink.core.common.net.tcp;

import app.measurement.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.net.ConfigJsonBuilder;

public abstract class TransportMessage {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_2_ALT = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public int code;
    public String message;
    private final int version = 0;

    public abstract boolean needsEncryption();

    /**
     * Must be called before getBody if the payload should carry a code and message.
     */
    public final void setHeader(int the_code, String the_message) {
        this.code = the_code;
        this.message = the_message;
    }

    public abstract int getTransportType();

    public abstract int getVersion();

    public int getCommand() {
        return 0;
    }

    public final JSONObject getBaseHeader() {
        // The command number passed in lets each subclass's header differ.
        JSONObject header = ConfigJsonBuilder.build(getCommand());

        return header;
    }

    public void onFailure(String errorCode, String errorMsg, String host, int port) {
    }

    public abstract byte[] getBody();

    public static byte[] gzipCompress(String text) {
        // Null or empty text returns null instead of an empty array, so write sends nothing.
        if (text == null || text.length() == 0) {
            return null;
        }

        ByteArrayOutputStream memOut = new ByteArrayOutputStream();
        try {
            OutputStream gzipOut = new GZIPOutputStream(memOut);
            gzipOut.write(text.getBytes(StringDecoder.decodeString("")));
            // Closing finishes the gzip trailer; if writing fails, whatever bytes were produced so
            // far are returned.
            gzipOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] memZipData = memOut.toByteArray();

        return memZipData;
    }

    public interface ResultCallback {
        void onSuccess(Object response);

        void onThrowable(Throwable e);
    }

    private static JSONObject buildConfigJson() {
        return ConfigJsonBuilder.build();
    }

    public final void send(ResultCallback callback) {
        // Always goes through the singleton client, so every message shares one connection.
        SendTask sendTask = new SendTask(SocketClient.getInstance(), this, callback);
        TaskExecutor.getInstance().executeInMode(sendTask, 4);
    }
}
