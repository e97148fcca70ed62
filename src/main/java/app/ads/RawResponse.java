package app.ads;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * A response, consisting of headers and a body.
 */
public final class RawResponse {

    /**
     * The headers of the response. May be empty, but not null.
     */
    public final List headers;

    /**
     * The response body.
     */
    public final byte[] payload;

    /**
     * Creates an instance with the specified {@code headers} and {@code body}.
     *
     * @param statusCode The status code.
     * @param statusMessage The status message.
     * @param headers The headers. May be {@code null}.
     * @param body The response body.
     */
    public RawResponse(
            int statusCode,
            @Nullable String statusMessage,
            @Nullable List headers,
            byte[] body) {
        this.headers =
                headers != null ? Collections.unmodifiableList(headers) : Collections.emptyList();
        this.payload = body;
    }

}
