/*
 * A MessageBuilder2 starting from MessageInfo's default instance; the no-argument constructor
 * delegates with null.
 */
package app.ads;

public final class DefaultMessageBuilder extends MessageBuilder2 implements MessageInfoProvider
{

    public DefaultMessageBuilder(final com.google.android.gms.internal.ads.e0nA config)
    {
        super(MessageInfo.defaultInstance());
    }

    public DefaultMessageBuilder()
    {
        this(null);
    }
}
