/*
 * Message class whose behaviour is reached through dynamicMethod, an integer-coded dispatcher that
 * returns a marker byte, a RawMessage description, a new instance, a builder or the shared default
 * instance. The default instance is created and registered with GeneratedMessageBase when the
 * class loads, and the private fields hold each instance's values.
 */
package app.ads;

public final class ProtoSettings extends GeneratedMessageBase implements MessageInfoProvider {

        private int bitField0;
        private ProtoMessage nestedSettings;
        private int flagsA;
        private int flagsB;
        private int flagsC;
        private int flagsD;
        private int flagsE;
        private int flagsF;
        private int flagsG;
        private int flagsH;
        /**
         * Both watermarks start at 1000 in every new instance, DEFAULT_INSTANCE included.
         */
        private int lowWatermark = 1000;
        private int highWatermark = 1000;

        private static final ProtoSettings DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ProtoSettings();
            registerDefaultInstance(ProtoSettings.class, DEFAULT_INSTANCE);
        }

        public static ProtoSettings getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public final Object dynamicMethod(int method, Object arg) {
            // The switch works on method - 1, so case k answers method k + 1; for example method 4
            // lands on case 3 and returns a fresh ProtoSettings, while methods 2 and 7 fall to the
            // default and return null.
            switch (method - 1) {
                case 0:
                    return (byte) 1;
                case 2: {
                    Object[] objects = new Object[] {
                            Strings.Strings.decodeString(""),
                            Strings.Strings.decodeString(""),
                            SettingsFieldVerifier.INSTANCE,
                            Strings.Strings.decodeString(""),
                            SettingsFieldVerifier.INSTANCE,
                            Strings.Strings.decodeString(""),
                            Strings.Strings.decodeString(""),
                            Strings.Strings.decodeString(""),
                            Strings.Strings.decodeString(""),
                            Strings.Strings.decodeString(""),
                            Strings.Strings.decodeString(""),
                            Strings.Strings.decodeString(""),
                            Strings.Strings.decodeString(""),
                            Strings.Strings.decodeString("")
                    };
                    String info =
                            Strings.Strings.decodeString("");
                    // The description ties DEFAULT_INSTANCE to the info string and the object
                    // array, in the order listed.
                    return new RawMessage(DEFAULT_INSTANCE, info, objects);
                }
                case 3:
                    return new ProtoSettings();
                case 4:
                    return new ProtoSettingsBuilder((com.google.android.gms.internal.ads.zuehF_2) null);
                case 5:
                    return DEFAULT_INSTANCE;
                default:
                    return null;
            }
        }
    }
