/*
 * Adapts a Response2 to AbstractResponse. The constructor copies every header pair into HeaderLine
 * objects once, and later header lookups read that copy. Status, content type and body are read
 * from the wrapped response each time.
 */
package com.bykv.vk.openvk.component.video.network.response;

import strings.Strings;

import com.bykv.vk.openvk.component.video.cache3.HttpRequestParser;
import com.bytedance.sdk.component.net.http.Headers;
import com.bytedance.sdk.component.net.http.Response2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HttpResponseImpl extends AbstractResponse {

    private Response2 response;

    public HttpResponseImpl(Response2 response, HttpRequest request) {
        this.response = response;
        // The list is created even for a null response, so findHeader works; the status and body
        // methods still need a non-null response.
        this.headers = new ArrayList<>();
        if (response != null) {
            Headers headers = this.response.headers();
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    HttpRequestParser.HeaderLine header =
                            new HttpRequestParser.HeaderLine(headers.name(i), headers.value(i));
                    this.headers.add(header);
                }
            }
        }
        this.request = request;
    }

    @Override
    public int getStatusCode() {
        return response.code();
    }

    @Override
    public String getContentType() {
        return this.response == null || this.response.contentType() == null
                ? Strings.decodeString("")
                : this.response.contentType().toString();
    }

    @Override
    public String getHeader(String name, String defaultValue) {
        // Returns the first header whose name matches exactly, case-sensitive, else defaultValue.
        return this.findHeader(name) != null ? this.findHeader(name).value : defaultValue;
    }

    @Override
    public boolean isSuccessful() {
        // Any 2xx counts; for example, 206 is a success and 304 is not.
        return this.response.code() >= 200 && this.response.code() < 300;
    }

    @Override
    public List<HttpRequestParser.HeaderLine> getHeaders() {
        return headers;
    }

    @Override
    public InputStream getBody() {
        return this.response.body().byteStream();
    }

    @Override
    public String getStatusMessage() {
        // The message comes from the fixed table in describeStatus, not from the server's reason
        // phrase.
        return this.describeStatus(this.response.code());
    }
}
