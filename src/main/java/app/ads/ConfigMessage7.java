/*
 * Message type holding one int key length, with a shared default instance registered when the
 * class loads. dynamicMethod answers the base class's requests for instances, builders and message
 * info.
 */
package app.ads;

import app.measurement.StringDecoder;

public final class ConfigMessage7
  extends GeneratedMessageBase<ConfigMessage7, ConfigMessage7Builder>
  implements MessageInfoProvider
{
    public static ConfigMessage7 getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0)
    {
        // The code is shifted by one, so codes 1 to 6 land on cases 0 to 5. Any other code returns
        // null.
        switch (method - 1)
        {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new RawMessage(DEFAULT_INSTANCE,
                        "",
                        new Object[] {
                                StringDecoder.decodeString("")
                        });
            case 3:
                return new ConfigMessage7();
            case 4:
                return new ConfigMessage7Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }

    public final int getKeyLength()
    {
        return zzd;
    }

    public static ConfigMessage7Builder newBuilder()
    {
        return (ConfigMessage7Builder) DEFAULT_INSTANCE.createBuilder();
    }

    private int zzd;

    /**
     * This is the only writer of the key length in this class, and it always stores 16.
     */
    public static void setKeyLength(ConfigMessage7 instance) {
        instance.zzd = 16;
    }

    /**
     * The instance is created before the static block registers it, because static initialisers
     * run in textual order.
     */
    private static final ConfigMessage7 DEFAULT_INSTANCE = new ConfigMessage7();
    public static ConfigMessage7 getInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage7.class, DEFAULT_INSTANCE);
    }
}
