/*
 * Fluent builder contract for a ResponseResult: the setters return the builder for chaining, build
 * may return null, and isReady and isCancelled report its state.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zze;

public interface ResponseBuilder {
    ResponseBuilder setReady(boolean ready);

    ResponseBuilder markFinished();

    ResponseBuilder reset();

    boolean isReady();

    boolean isCancelled();

    @Nullable
    ResponseResult build();

    ResponseBuilder withJsonReader(JsonReader jsonReader);

    ResponseBuilder withMessage(String message);

    ResponseBuilder withCode(int code);

    ResponseBuilder withSource(String source);

    ResponseBuilder withId(String id);

    ResponseBuilder withError(Throwable error);

    ResponseBuilder withClientError(zze clientError);
}
