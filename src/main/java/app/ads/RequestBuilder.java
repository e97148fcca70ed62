/*
 * Builds AdsLogEvent messages from the default instance; each setter calls copyOnWrite before
 * writing one field into instance and returns this, so calls can be chained. Both constructors
 * start the same way.
 */
package app.ads;

public final class RequestBuilder extends MessageBuilder2 implements MessageInfoProvider {
    public RequestBuilder() {
        super(AdsLogEvent.getDefaultInstance());
    }

    public final RequestBuilder setTimeout(long j) {
        copyOnWrite();
        AdsLogEvent.setTimeout((AdsLogEvent) this.instance, j);
        return this;
    }

    public final RequestBuilder setFlags(int i) {
        copyOnWrite();
        AdsLogEvent.setFlags((AdsLogEvent) this.instance, i);
        return this;
    }

    public final RequestBuilder setName(String str) {
        copyOnWrite();
        AdsLogEvent.setName((AdsLogEvent) this.instance, str);
        return this;
    }

    public final RequestBuilder setTag(String str) {
        copyOnWrite();
        AdsLogEvent.setTag((AdsLogEvent) this.instance, str);
        return this;
    }

    public RequestBuilder(Assertions assertions) {
        super(AdsLogEvent.getDefaultInstance());
    }
}
