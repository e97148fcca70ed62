/*
 * Runs on a TaskExecutor thread to write one TransportMessage through the shared SocketClient,
 * read a one-byte status, and pass the outcome to the message and the optional callback. A
 * SocketException on the first attempt closes the socket and retries once. Any other error, a
 * non-1 status or a failed retry calls message.onFailure with host, port and stack trace, then
 * callback.onThrowable.
 */
package com.anythink.core.common.net.tcp;

import app.measurement.StringDecoder;

import com.anythink.core.common.adselect.ArrayUtils;
import com.anythink.core.common.thread.ThreadTask;

import java.net.SocketException;

final class SendTask extends ThreadTask {
    public final SocketClient client;
    public final TransportMessage message;
    public final TransportMessage.ResultCallback callback;

    public SendTask(SocketClient client, TransportMessage message, TransportMessage.ResultCallback callback) {
        this.client = client;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final void runTask() {
        try {
            try {
                SocketClient.sendMessage(client, message);
                int status = SocketClient.readByte(client);
                // Only status 1 counts as success; any other byte becomes an exception that the
                // outer catch handles.
                if (status != 1) {
                    // 失败error
                    throw new Exception(StringDecoder.decodeString("").concat(String.valueOf(status)));
                }
                // 成功success
                if (callback != null) {
                    callback.onSuccess(message);
                }
            } catch (SocketException e) {
                // 连接异常时关闭后重试一次
                SocketClient.closeSocket(client);
                SocketClient.sendMessage(client, message);
                int status = SocketClient.readByte(client);
                if (status != 1) {
                    throw new Exception(StringDecoder.decodeString("").concat(String.valueOf(status)));
                }
                if (callback != null) {
                    callback.onSuccess(message);
                }
            }
        } catch (Throwable t) {
            // The error text is the exception message followed by the joined stack trace.
            message.onFailure("", t.getMessage() + StringDecoder.decodeString("") + ArrayUtils.join(t.getStackTrace()),
                    SocketClient.getHost(client), SocketClient.getPort(client));
            if (callback != null) {
                callback.onThrowable(t);
            }
        }
    }
}
