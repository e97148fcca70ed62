/*
 * Pairs a response with its headers map; the constructor stores its metadata argument as headers.
 */
package app.ads;

import java.util.Map;

public final class HttpResponseData {
    public final Map headers;
    public final PreferenceRegistry response;

    public HttpResponseData(PreferenceRegistry response, Map metadata) {
        this.headers = metadata;
        this.response = response;
    }

}
