/*
 * Operation that takes a Context from the scoped request input, turns it into a string with the
 * resolver and pairs it with the fixed key.
 */
package app.attributes;

import app.request.Operation;
import app.request.RequestInput;
import app.request.ScopedRequestInput;

import android.content.Context;

public final class ContextRequest implements Operation {

    public final String key;

    public final RequestFactory.Resolver resolver;

    public ContextRequest(String str, RequestFactory.Resolver resolver) {
        this.key = str;
        this.resolver = resolver;
    }

    @Override
    public final Object evaluate(RequestInput input) {
        // A null from the resolver makes the pair constructor throw NullPointerException.
        return new SimpleAttributePair(this.key, this.resolver.resolve((Context) ((ScopedRequestInput) input).get(Context.class)));
    }
}
