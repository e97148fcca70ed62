/*
 * Declares a fixed set of typed setting descriptors as public static final fields, each built once
 * when the class is initialized from a name string and a default value. Duration fields go through
 * TextBuilder.defineDuration with a time unit, an amount and a name, while the other fields pass a
 * name and a literal default to b_2.a. SettingsStore loads this class by name before its first
 * load(), so these fields exist by the time it walks b_2.c() to read, write and match settings.
 * The boxed type of each default later decides how SettingsStore reads a JSON value for that
 * setting.
 */
package com.applovin.impl.sdk.cache;

import app.measurement.StringDecoder;

import builder.TextBuilder;

import com.applovin.impl.sdk.cache.b_2;
import com.applovin.impl.sdk.utils.Utils;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Extends b_2 only to hold constants; the protected constructor passes null for both superclass
 * arguments, and nothing in this class creates an instance.
 */
public class SettingKeys<T>
        extends b_2<T> {
    protected SettingKeys() {
        super(null, null);
    }

    /**
     * The literal default is an empty string, while most other String fields below take their
     * default from a second StringDecoder call.
     */
    public static final b_2<String> emptyString = b_2.a(StringDecoder.encryptString(""),
            "");

    /**
     * Durations take unit, amount and name in that order, the reverse of b_2.a which takes the
     * name first; here the amount is 5 in seconds.
     */
    public static final b_2<Long> shortTimeout = TextBuilder.defineDuration(TimeUnit.SECONDS, 0x5L,
            StringDecoder.encryptString(""));

    public static final b_2<String> secondaryString = b_2.a(StringDecoder.encryptString(""),
            StringDecoder.encryptString(""));

    public static final b_2<String> tertiaryString = b_2.a(StringDecoder.encryptString(""),
            StringDecoder.encryptString(""));

    public static final b_2<Long> timeout2s = TextBuilder.defineDuration(TimeUnit.SECONDS, 0x2L,
            StringDecoder.encryptString(""));

    public static final b_2<Long> timeout5s = TextBuilder.defineDuration(TimeUnit.SECONDS, 0x5L,
            StringDecoder.encryptString(""));

    public static final b_2<Long> timeout7s = TextBuilder.defineDuration(TimeUnit.SECONDS, 0x7L,
            StringDecoder.encryptString(""));

    /**
     * Boolean literals autobox to Boolean, which getJsonValue in SettingsStore matches with
     * instanceof to read the JSON value with getBoolean.
     */
    public static final b_2<Boolean> enabledByDefault = b_2.a(StringDecoder.encryptString(""),
            true);

    public static final b_2<String> stringPairI = b_2.a(StringDecoder.encryptString(""),
            StringDecoder.encryptString(""));

    /**
     * 0x1E is 30 seconds; the next field's 0xA is 10 seconds, and the two after it are 30 seconds
     * again.
     */
    public static final b_2<Long> timeout30s = TextBuilder.defineDuration(TimeUnit.SECONDS, 0x1EL,
            StringDecoder.encryptString(""));

    public static final b_2<Long> timeout10s = TextBuilder.defineDuration(TimeUnit.SECONDS, 0xAL,
            StringDecoder.encryptString(""));

    public static final b_2<Long> longTimeout30sL = TextBuilder.defineDuration(TimeUnit.SECONDS, 0x1EL,
            StringDecoder.encryptString(""));

    public static final b_2<Long> longTimeout30sM = TextBuilder.defineDuration(TimeUnit.SECONDS, 0x1EL,
            StringDecoder.encryptString(""));

    public static final b_2<String> stringPairN = b_2.a(StringDecoder.encryptString(""),
            StringDecoder.encryptString(""));

    /**
     * Long.valueOf(0L) boxes explicitly, while later Long defaults such as 600L autobox; either
     * way the default is a Long, so JSON updates for these keys are read with getLong.
     */
    public static final b_2<Long> zeroLong = b_2.a(StringDecoder.encryptString(""),
            Long.valueOf(0L));

    public static final b_2<Boolean> trueFlagP = b_2.a(StringDecoder.encryptString(""),
            true);

    public static final b_2<Boolean> trueFlagQ = b_2.a(StringDecoder.encryptString(""),
            true);

    public static final b_2<Boolean> falseFlagR = b_2.a(StringDecoder.encryptString(""),
            false);

    public static final b_2<Boolean> falseFlagS = b_2.a(StringDecoder.encryptString(""),
            false);

    public static final b_2<Boolean> falseFlagT = b_2.a(StringDecoder.encryptString(""),
            false);

    /**
     * Plain numeric defaults like 600, 500 and 246 carry no time unit, unlike the defineDuration
     * fields, and are kept exactly as written.
     */
    public static final b_2<Long> timeout600 = b_2.a(StringDecoder.encryptString(""),
            600L);

    public static final b_2<Boolean> falseFlagV = b_2.a(StringDecoder.encryptString(""),
            false);

    public static final b_2<Long> timeout500 = b_2.a(StringDecoder.encryptString(""),
            500L);

    public static final b_2<Long> timeout246 = b_2.a(StringDecoder.encryptString(""),
            246L);

    public static final b_2<Boolean> trueFlagY = b_2.a(StringDecoder.encryptString(""),
            true);

    public static final b_2<Boolean> trueFlagZ = b_2.a(StringDecoder.encryptString(""),
            true);

    public static final b_2<Boolean> falseFlagA = b_2.a(StringDecoder.encryptString(""),
            false);

    public static final b_2<Boolean> falseFlagB = b_2.a(StringDecoder.encryptString(""),
            false);

    /**
     * TimeUnit.HOURS with 0x4 gives an amount of four hours; this and the next field share the
     * same unit and amount.
     */
    public static final b_2<Long> timeout4hC = TextBuilder.defineDuration(TimeUnit.HOURS, 0x4L,
            StringDecoder.encryptString(""));

    public static final b_2<Long> timeout4hD = TextBuilder.defineDuration(TimeUnit.HOURS, 0x4L,
            StringDecoder.encryptString(""));

    public static final b_2<Boolean> trueFlagE = b_2.a(StringDecoder.encryptString(""),
            true);

    /**
     * A negative default is kept as written, and because it is a Long, JSON values for this and
     * the next key are read with getLong.
     */
    public static final b_2<Long> minusOneLongF = b_2.a(StringDecoder.encryptString(""),
            -1L);

    public static final b_2<Long> minusOneLongG = b_2.a(StringDecoder.encryptString(""),
            -1L);

    public static final b_2<Boolean> falseFlagH = b_2.a(StringDecoder.encryptString(""),
            false);

    public static final b_2<Long> timeout1s = TextBuilder.defineDuration(TimeUnit.SECONDS, 0x1L,
            StringDecoder.encryptString(""));

    public static final b_2<Boolean> falseFlagJ = b_2.a(StringDecoder.encryptString(""),
            false);

    /**
     * An Integer default rather than a Long, so getJsonValue reads this key with getInt instead of
     * getLong.
     */
    public static final b_2<Integer> twoInt = b_2.a(StringDecoder.encryptString(""),
            2);

    public static final b_2<String> emptyStringL = b_2.a(StringDecoder.encryptString(""),
            "");

    public static final b_2<String> emptyStringM = b_2.a(StringDecoder.encryptString(""),
            "");

    /**
     * Integer -1, so this default goes through the Integer branch of getJsonValue, unlike the Long
     * -1 defaults above.
     */
    public static final b_2<Integer> minusOneInt = b_2.a(StringDecoder.encryptString(""),
            -1);

    public static final b_2<String> stringPairO = b_2.a(StringDecoder.encryptString(""),
            StringDecoder.encryptString(""));

    public static final b_2<Boolean> falseFlagP = b_2.a(StringDecoder.encryptString(""),
            false);

    public static final b_2<Boolean> trueFlagQ2 = b_2.a(StringDecoder.encryptString(""),
            true);

    public static final b_2<Boolean> trueFlagR = b_2.a(StringDecoder.encryptString(""),
            true);

    public static final b_2<Boolean> trueFlagS = b_2.a(StringDecoder.encryptString(""),
            true);

    public static final b_2<Boolean> trueFlagT = b_2.a(StringDecoder.encryptString(""),
            true);

    public static final b_2<Boolean> falseFlagU = b_2.a(StringDecoder.encryptString(""),
            false);

    /**
     * The default is computed once at class initialization by checking membership in a list of ten
     * package-name strings; it is fixed afterwards, though a loaded or JSON value stored in
     * SettingsStore takes its place when read.
     */
    public static final b_2<Boolean> packageAllowlisted = b_2.a(StringDecoder.encryptString(""),
            Boolean.valueOf(Utils.isMemberOfPackageNameList(Arrays.asList(new String[]{
                    StringDecoder.encryptString(""),
                    StringDecoder.encryptString(""),
                    StringDecoder.encryptString(""),
                    StringDecoder.encryptString(""),
                    StringDecoder.encryptString(""),
                    StringDecoder.encryptString(""),
                    StringDecoder.encryptString(""),
                    StringDecoder.encryptString(""),
                    StringDecoder.encryptString(""),
                    StringDecoder.encryptString("")

            }))));

    public static final b_2<Boolean> falseFlagW = b_2.a(StringDecoder.encryptString(""),
            false);

    public static final b_2<String> stringPairX = b_2.a(StringDecoder.encryptString(""),
            StringDecoder.encryptString(""));

    public static final b_2<Boolean> trueFlagY2 = b_2.a(StringDecoder.encryptString(""),
            true);

    public static final b_2<Boolean> trueFlagZ2 = b_2.a(StringDecoder.encryptString(""),
            true);

    public static final b_2<Boolean> falseFlagAa2 = b_2.a(StringDecoder.encryptString(""),
            false);

    public static final b_2<Boolean> falseFlagAb2 = b_2.a(StringDecoder.encryptString(""),
            false);

}
