package com.applovin.impl.b;

import app.measurement.StringDecoder;

import android.content.Context;

import text.TextBuilder;

import com.applovin.impl.sdk.cache.d_2;
import com.applovin.impl.sdk.cache.e;
import com.applovin.impl.sdk.y;

public class ConsentStore {
    private static final BooleanSetting primarySetting;
    private static final BooleanSetting secondarySetting;
    private static final BooleanSetting tertiarySetting;

    static {
        primarySetting = new BooleanSetting(StringDecoder.decodeString(""), d_2.o);
        secondarySetting = new BooleanSetting(StringDecoder.decodeString(""), d_2.n);
        tertiarySetting = new BooleanSetting(StringDecoder.decodeString(""), d_2.p);
    }

    private static String formatSetting(BooleanSetting setting, Context context) {
        return TextBuilder.newBuilder("\n").append(setting.getLabel()).append(StringDecoder.decodeString("")).append(setting.valueText(context)).toString();
    }

    public static BooleanSetting getPrimarySetting() {
        return primarySetting;
    }

    public static BooleanSetting getSecondarySetting() {
        return secondarySetting;
    }

    public static BooleanSetting getTertiarySetting() {
        return tertiarySetting;
    }

    public static boolean applyPrimary(boolean setting, Context context) {
        return storeSetting(d_2.o, Boolean.valueOf(setting), context);
    }

    public static boolean applySecondary(boolean setting, Context context) {
        return storeSetting(d_2.n, Boolean.valueOf(setting), context);
    }

    public static boolean applyTertiary(boolean setting, Context context) {
        return storeSetting(d_2.p, Boolean.valueOf(setting), context);
    }

    public static String formatAll(Context context) {
        return formatSetting(primarySetting, context) + formatSetting(secondarySetting, context) + formatSetting(tertiarySetting, context);
    }

    /**
     * Method for marking whether a particular setting has changed state from what was previously stored.
     * <p>
     * Returns {@code false} if the {@code context} is null or the {@code value} is the same as previous stored value.
     * Returns {@code true} if:
     * - The {@code value} is the first ever for the setting key.
     * - The old stored value of the setting key doesn't match the new {@code value}.
     * <p>
     * Is saving the new value for the setting key.
     *
     * @param settingKey Key of the setting to store.
     * @param value      New value to desired setting key.
     * @param context    Context.
     * @return Has the setting changed from previous stored value?
     */
    private static boolean storeSetting(final d_2<Boolean> settingKey, final Boolean value, final Context context) {
        if (context == null) {
            y.i(StringDecoder.decodeString(""), StringDecoder.decodeString("") + settingKey);
            return false;
        }

        final Boolean storedValue = e.b(settingKey, null, context);
        e.a(settingKey, value, context);

        if (storedValue != null) {
            return storedValue != value;
        }
        return true;
    }

    public static class BooleanSetting {
        private final String label;
        private final d_2<Boolean> setting;

        public BooleanSetting(final String label, final d_2<Boolean> setting) {
            this.label = label;
            this.setting = setting;
        }

        public String getLabel() {
            return label;
        }

        public Boolean readValue(final Context context) {
            if (context == null) {
                y.i(StringDecoder.decodeString(""), StringDecoder.decodeString("") + setting);
                return null;
            }
            return e.b(setting, null, context);
        }

        public String valueText(final Context context) {
            Boolean boolSetting = readValue(context);
            return boolSetting != null ? boolSetting.toString() : StringDecoder.decodeString("");
        }
    }
}
