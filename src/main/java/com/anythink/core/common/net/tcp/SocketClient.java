/*
 * Holds one process-wide socket, connected to a host and port read from the app's ad config, and
 * writes framed messages to it. write opens the connection lazily when the socket is missing,
 * unconnected or closed, then prefixes the body with a 7-byte header. readByteSync reads the
 * one-byte status reply that SendTask checks. Writes, reads and closes all lock the instance, so
 * concurrent tasks do not interleave bytes on the stream, though a write and its status read take
 * the lock separately.
 */
package com.anythink.core.common.net.tcp;

import app.measurement.StringDecoder;

import com.anythink.core.adsource.AdConfig;
import com.anythink.core.adsource.SettingsLoader;
import com.anythink.core.common.thread.TaskExecutor;
import com.anythink.core.common.config.SdkManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

public final class SocketClient {
    private static SocketClient instance;
    private final int initialState = 0;
    private String host;
    private final int headerLength = 7;
    private final int successCode = 1;
    private int port;
    private final String emptyString = "";

    private Socket socket;
    /**
     * Reused across writes and grown only when a frame needs more room; only the first total bytes
     * are sent.
     */
    public byte[] sendBuffer = null;
    /**
     * One-byte buffer for the status reply, zeroed after each read.
     */
    public byte[] readBuffer = new byte[1];

    private SocketClient() {


    }

    /**
     * Lazy singleton; synchronized so concurrent first calls create a single instance.
     */
    public static synchronized SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }

        return instance;
    }


    public static String getHost(SocketClient client) {
        return client.host;
    }

    public static int getPort(SocketClient client) {
        return client.port;
    }

    public static int readByte(SocketClient client) throws IOException {
        return client.readByteSync();
    }

    public static void sendMessage(SocketClient client, TransportMessage transportMessage) throws IOException {
        client.write(transportMessage);
    }

    /**
     * Setting the socket to null after close makes the next write reconnect; close errors are
     * swallowed.
     */
    public static void closeSocket(SocketClient client) {
        synchronized (client) {
            try {
                if (client.socket != null) {
                    client.socket.close();
                    client.socket = null;
                }
            } catch (Exception e) {
            }
        }
    }


    private void connect() throws IOException {
        synchronized (this) {
            if (socket == null) {
                socket = new Socket();
                socket.setSoTimeout(60000);
            }
            // get domain
            AdConfig adConfig = SettingsLoader.getInstance(SdkManager.getInstance().getAppContext())
                    .getConfig(SdkManager.getInstance().getAppId());
            if (adConfig != null) {
                host = adConfig.getTemplateId();
                port = adConfig.getFormat();

                socket.connect(new InetSocketAddress(host, port), 30000);
            }
        }
    }

    /**
     * Throws SocketException at end of stream, which SendTask treats as a broken connection and
     * retries once; the byte is signed, so values above 127 come back negative.
     */
    private synchronized int readByteSync() throws IOException {
        InputStream inputStream = socket.getInputStream();
        if (inputStream.read(readBuffer, 0, 1) == -1) {
            throw new SocketException(StringDecoder.decodeString(""));
        }
        int r = readBuffer[0];
        readBuffer[0] = 0;
        return r;
    }

    private void disconnect() {
        synchronized (this) {
            try {
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (Exception e) {
            }
        }
    }

    private boolean isConnected() {
        return (socket != null && socket.isConnected() && !socket.isClosed());
    }

    private void sendAsync(TransportMessage transportMessage, TransportMessage.ResultCallback callback) {
        SendTask sendTask = new SendTask(this, transportMessage, callback);
        // Mode 4 matches the mode TransportMessage.send uses.
        TaskExecutor.getInstance().executeInMode(sendTask, 4);
    }

    private void write(TransportMessage transportMessage) throws IOException {
        synchronized (this) {
            // Reconnects while holding the same lock as the write, using a 60-second read timeout
            // and a 30-second connect timeout.
            if (!(socket != null && socket.isConnected() && !socket.isClosed())) {
                synchronized (this) {
                    if (socket == null) {
                        socket = new Socket();
                        socket.setSoTimeout(60000);
                    }
                    // get domain
                    AdConfig adConfig = SettingsLoader.getInstance(SdkManager.getInstance().getAppContext())
                            .getConfig(SdkManager.getInstance().getAppId());
                    // With no config the socket stays unconnected, and getOutputStream below then
                    // throws a SocketException.
                    if (adConfig != null) {
                        host = adConfig.getTemplateId();
                        port = adConfig.getFormat();

                        socket.connect(new InetSocketAddress(host, port), 30000);
                    }
                }
            }

            byte[] body = transportMessage.getBody();
            // A null body, which gzipCompress returns for empty text, sends nothing.
            if (body == null) {
                return;
            }

            int total = body.length;
            if (body.length != 0) {
                total += 7;
                if (sendBuffer == null || sendBuffer.length < total) {
                    sendBuffer = new byte[total];
                }

                // 7字节包头：0、3、传输类型、4字节大端长度
                sendBuffer[0] = initialState;
                sendBuffer[1] = TransportMessage.TYPE_3;
                sendBuffer[2] = (byte) transportMessage.getTransportType();
                // The length excludes the header: for a 100-byte body total is 107, and bytes 3 to
                // 6 are 0, 0, 0, 100.
                sendBuffer[3] = (byte) (total - 7 >>> 24 & 0xFF);
                sendBuffer[4] = (byte) (total - 7 >>> 16 & 0xFF);
                sendBuffer[5] = (byte) (total - 7 >>> 8 & 0xFF);
                sendBuffer[6] = (byte) (total - 7 >>> 0 & 0xFF);
                System.arraycopy(body, 0, sendBuffer, 7, body.length);
                OutputStream out = socket.getOutputStream();
                out.write(sendBuffer, 0, total);
                out.flush();
            }
        }
    }
}
