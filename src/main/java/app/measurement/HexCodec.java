/*
 * Puts several callback and supplier roles on one class with three shared instances, next to
 * helpers for hexadecimal digits. hexValue turns one hex character into its value, and HEX_DIGITS
 * maps a value back to its lowercase character.
 */
package app.measurement;

import app.consent.ConsentForm;
import dots.CommonHelpers;

public final class HexCodec implements StringBiFunction, ValueSupplier, ConsentForm.FormShowCallback {
    public static final HexCodec FIRST_INSTANCE;
    public static final HexCodec SECOND_INSTANCE;
    public static final char[] HEX_DIGITS;
    public static final HexCodec THIRD_INSTANCE;

    @Override
    public void onEvent(ConsentForm.Event event) {
        String value = String.valueOf(event.value);
        // the message built here is never used
        StringDecoder.decodeString("");
        StringDecoder.decodeString("").concat(value);
    }

    @Override
    public Object getValue() {
        FlagKey delegate = SettingsRegistry.settingsRegistry;
        // The result is cast to int, so it comes back boxed as an Integer.
        return (int) com.google.android.gms.internal.measurement.QZu_2.F.zza().zzE();
    }

    /**
     * Accepts 0-9, a-f and A-F: '7' gives 7, 'c' gives 12 and 'F' gives 15. Any other character
     * throws IllegalArgumentException.
     */
    public static final int hexValue(char c) {
        if ('0' <= c) {
            if ('9' >= c) {
                return c - '0';
            }
        }
        if ('a' <= c) {
            if ('f' >= c) {
                return (c - 'a') + 10;
            }
        }
        if ('A' <= c) {
            if ('F' >= c) {
                return (c - 'A') + 10;
            }
        }
        throw new IllegalArgumentException(CommonHelpers.concatToString(StringDecoder.decodeString(""), Character.valueOf(c)));
    }

    @Override
    public String apply(String first, String second) {
        return null;
    }

    static {
        HexCodec instance = new HexCodec();
        FIRST_INSTANCE = instance;
        // Index i holds the digit whose hexValue is i, so HEX_DIGITS[hexValue(c)] gives the
        // lowercase form of any valid digit.
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        SECOND_INSTANCE = new HexCodec();
        THIRD_INSTANCE = new HexCodec();
    }
}
