/*
 * Builder whose starting message depends on the constructor used: the RequestOptionsProto default,
 * the ProtoMessageB default, or, for the int form, AlternateHeaderValue when i is 2 and
 * HeaderValue otherwise.
 */
package app.ads;

public final class ProtoBuilder extends Builder implements MessageFactory {
    public ProtoBuilder(RequestOptions requestOptions) {
        super(RequestOptionsProto.getDefaultInstance());
    }

    public ProtoBuilder() {
        super(ProtoMessageB.getDefaultInstance());
    }

    public ProtoBuilder(int i) {
        // For example, i = 2 starts from AlternateHeaderValue, while 0, 1 or 3 start from
        // HeaderValue.
        super(i != 2 ? HeaderValue.getDefaultInstance() : AlternateHeaderValue.getDefaultInstance());
    }
}
