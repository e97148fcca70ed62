/*
 * Builds requests for an AttributePair, each with its limit set to 1. One carries a fixed key and
 * value as a constant. The other computes its value from a Context, which the request declares as
 * a requirement.
 */
package app.attributes;

import app.request.Constant;
import app.request.HttpRequest;
import app.request.Request;

import android.content.Context;

public final class RequestFactory {
    public static Request<?> buildNamedRequest(String key, String value) {
        SimpleAttributePair pair = new SimpleAttributePair(key, value);
        Request.Builder builder = Request.of(AttributePair.class);
        builder.limit = 1;
        builder.add(new Constant(pair));
        return builder.build();
    }

    public static Request<?> buildContextRequest(String key, Resolver<Context> resolver) {
        Request.Builder builder = Request.of(AttributePair.class);
        builder.limit = 1;
        // ContextRequest.evaluate reads a Context from its input, so the request lists that type
        // as a requirement before adding the operation.
        builder.addRequirement(HttpRequest.forType(Context.class));
        builder.add(new ContextRequest(key, resolver));
        return builder.build();
    }

    public interface Resolver<T> {
        String resolve(T t);
    }
}
