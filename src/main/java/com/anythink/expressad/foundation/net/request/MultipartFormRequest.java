/*
 * Builds a multipart upload from one boundary string shared by three methods so their markers
 * agree. prepareHeaders sends the boundary in a header. getBody renders the string params as
 * parts. writeTo streams each ResourceData part and then a closing boundary. The response is
 * decoded as text using a charset taken from the response headers.
 */
package com.anythink.expressad.foundation.net.request;

import app.measurement.StringDecoder;

import com.anythink.expressad.foundation.net.http.AdLoader2;
import com.anythink.expressad.foundation.net.http.Request;
import com.anythink.expressad.foundation.net.http.BatchTaskQueue;
import com.anythink.expressad.foundation.net.http.error.NetworkError;
import com.anythink.expressad.foundation.net.entity.ResourceData;
import com.anythink.expressad.foundation.network.basic.NetworkResponse;
import com.anythink.expressad.foundation.request.constants.HeaderUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MultipartFormRequest extends Request<String> {
    private static final String EMPTY = "";
    private String boundary = StringDecoder.decodeString("");
    private ResourceData[] files = null;
    private Map<String, String> params;

    /**
     * params must be non-null, since getBody iterates it without a check.
     */
    private MultipartFormRequest(int method, String url, Map<String, String> params, ResourceData[] files, AdLoader2<String> delivery) {
        super(method, url, delivery);
        this.params = params;
        this.files = files;
    }

    @Override // com.anythink.expressad.foundation.net.http.Request
    public final void writeTo(OutputStream outputStream) {
        // Callers must pass a DataOutputStream; any other stream type throws ClassCastException
        // here.
        DataOutputStream dataOutputStream = (DataOutputStream) outputStream;
        try {
            try {
                ResourceData[] resourceDataArr = this.files;
                if (resourceDataArr != null) {
                    for (ResourceData resourceData : resourceDataArr) {
                        // Each part opens with the boundary line, then header text built from the
                        // tag and key, then the encoding followed by a blank line. That blank line
                        // separates the part headers from the content.
                        dataOutputStream.write(((((StringDecoder.decodeString("") + this.boundary) + "\r\n") + new StringBuilder(StringDecoder.decodeString("")).append(resourceData.getTag()).append(StringDecoder.decodeString("")).append(resourceData.getKey()).append(StringDecoder.decodeString("")).toString()) + new StringBuilder(StringDecoder.decodeString("")).append(resourceData.getEncoding()).append("\r\n\r\n").toString()).getBytes());
                        // Stream content is copied in 1024-byte chunks, and progress is reported
                        // per chunk. For example, reads of 1024, 1024 and 452 bytes report 1024,
                        // 2048 and 2500 against getLength(). The count restarts for each file, and
                        // the stream is closed when it ends.
                        if (resourceData.getStream() != null) {
                            byte[] buffer = new byte[1024];
                            int written = 0;
                            while (true) {
                                int read = resourceData.getStream().read(buffer);
                                if (read == -1) {
                                    resourceData.getStream().close();
                                    break;
                                }
                                dataOutputStream.write(buffer, 0, read);
                                written += read;
                                AdLoader2<String> listener = this.listener;
                                if (listener != null) {
                                    listener.onProgress(resourceData.getLength(), written);
                                }
                            }
                        } else {
                            // When there is no stream, the byte array is written whole and must be
                            // non-null.
                            dataOutputStream.write(resourceData.getData(), 0, resourceData.getData().length);
                        }
                        // A CRLF ends each part's content before the next boundary.
                        dataOutputStream.write("\r\n".getBytes());
                    }
                }
                // The closing boundary is written even when there are no files.
                dataOutputStream.writeBytes(new StringBuilder(StringDecoder.decodeString("")).append(this.boundary).append(StringDecoder.decodeString("")).toString());
                dataOutputStream.flush();
            } catch (IOException e) {
                e.getMessage();
                // An I/O failure reaches the listener as error 2; the finally block closes the
                // stream either way.
                this.listener.onError(new NetworkError(2, null));
            }
        } finally {
            try {
                // The output stream is closed here, so the caller cannot write more after writeTo
                // returns.
                dataOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.anythink.expressad.foundation.net.http.Request
    public final byte[] getBody() {
        StringBuilder sb = new StringBuilder();
        // Each param becomes a part made of the boundary, a CRLF, header text around the key, the
        // value, and a CRLF. No closing boundary is added here.
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            sb.append(StringDecoder.decodeString(""));
            sb.append(this.boundary);
            sb.append("\r\n");
            sb.append(new StringBuilder(StringDecoder.decodeString("")).append(entry.getKey()).append(StringDecoder.decodeString("")).toString());
            sb.append(entry.getValue());
            sb.append("\r\n");
        }
        return sb.toString().getBytes();
    }

    @Override // com.anythink.expressad.foundation.net.http.Request
    public final void prepareHeaders() {
        super.prepareHeaders();
        HashMap<String, String> hashMap = new HashMap<>();
        // Runs after the base preparation and passes a new map holding one header whose value
        // carries this request's boundary.
        hashMap.put(StringDecoder.decodeString(""), new StringBuilder(StringDecoder.decodeString("")).append(this.boundary).toString());
        setHeaders(hashMap);
    }

    @Override // com.anythink.expressad.foundation.net.http.Request
    public final BatchTaskQueue<String> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // The charset is the first value parsed from the response headers. An unsupported
            // charset becomes error 8 instead of an exception.
            return BatchTaskQueue.success(new String(networkResponse.data, HeaderUtils.parseFirstValue(networkResponse.headers)), networkResponse);
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
            return BatchTaskQueue.error(new NetworkError(8, networkResponse));
        }
    }
}
