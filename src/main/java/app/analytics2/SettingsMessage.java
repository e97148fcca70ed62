/*
 * Lite message holding an enabled flag, a consent flag, a session timeout and a user id. Presence
 * is tracked in bitField0_, and generic behaviour is reached through dynamicMethod.
 */
package app.analytics2;

import app.measurement.StringTable;

import java.util.Objects;

public final class SettingsMessage extends GeneratedMessageLite2 implements MessageProvider {
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
    /**
     * Presence bits are 1 for userId_, 2 for enabled_, 4 for consentGranted_ and 8 for
     * sessionTimeout_, as read by the has methods and set by setUserId.
     */
    private int bitField0_;
    private boolean enabled_;
    private boolean consentGranted_;
    private int sessionTimeout_;
    private String userId_ = "";

    static {
        GeneratedMessageLite2.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Uses the same request numbering as the other messages here: 1 gives byte 1, 3 the five-entry
     * field-layout info, 4 a new message, 5 a NameCountBuilder, and 6 the default instance. Any
     * other number gives null.
     */
    @Override
    public final Object dynamicMethod(int i) {
        int i1 = i - 1;
        if (i1 != 0) {
            if (i1 == 2) {
                Object[] objects = {StringTable.decodeString(""), StringTable.decodeString(""), StringTable.decodeString(""), StringTable.decodeString(""),
                        StringTable.decodeString("")};
                String info = StringTable.decodeString("");
                return new RawMessageInfo(DEFAULT_INSTANCE, info, objects);
            } else if (i1 == 3) {
                return new SettingsMessage();
            } else {
                if (i1 == 4) {
                    return new NameCountBuilder(null);
                }
                if (i1 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
        } else {
            return (byte) 1;
        }
    }

    /**
     * Rejects null with NullPointerException before touching state, then sets bit 1. For example,
     * bitField0_ 0b1000 becomes 0b1001, and hasEnabled stays false because bit 2 is untouched.
     */
    public static void setUserId(SettingsMessage settingsMessage, String str) {
        Objects.requireNonNull(str);
        settingsMessage.bitField0_ |= 1;
        settingsMessage.userId_ = str;
    }

    public final String getUserId() {
        return this.userId_;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final boolean isConsentGranted() {
        return this.consentGranted_;
    }

    public final boolean hasSessionTimeout() {
        if ((this.bitField0_ & 8) != 0) {
            return true;
        }
        return false;
    }

    public final boolean hasConsentGranted() {
        if ((this.bitField0_ & 4) != 0) {
            return true;
        }
        return false;
    }

    public final boolean hasEnabled() {
        if ((this.bitField0_ & 2) != 0) {
            return true;
        }
        return false;
    }

    public static SettingsMessage defaultInstance5() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the field as is. Because it starts at 0, hasSessionTimeout is what tells a stored 0
     * from no value.
     */
    public final int getSessionTimeout() {
        return this.sessionTimeout_;
    }
}
