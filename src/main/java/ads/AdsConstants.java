/*
 * Registers a long run of typed settings (boolean, int, long, string, float) through the FlagDef
 * factories, once, during class initialization, and stores the returned handles in public static
 * final fields for other code to read. Each key comes from Strings.table.decode. Each default is a
 * literal, one of two shared Boolean locals, or a TimeUnit conversion. None of the three static
 * methods reads those fields: getTestDeviceIds merges values from the object returned by
 * zzba.zza() with non-empty per-definition values and extra settings, getTestDeviceList returns
 * the base values alone, and registerContext passes a Context to TaskRunner. Calling any method or
 * reading any field first runs the whole static block.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static state. Because each field is static final, Java requires exactly one
 * assignment on every path through the static block, so a new field needs its one registration
 * added there as well. The JVM runs that block under its class-initialization lock. A thread that
 * reaches the class while another thread is still initializing it waits until the block finishes,
 * so it never reads a half-filled set of handles. Only code running inside the same
 * initialization, on the same thread, can see fields that have not been assigned yet.
 */
public final class AdsConstants {
    /**
     * Each handle's declared type must match the cast on its registration in the static block. If
     * a factory returns an object of another type, the cast throws ClassCastException there. That
     * aborts class initialization with ExceptionInInitializerError on first use, and
     * NoClassDefFoundError on every later use of the class, so one bad cast makes every flag here
     * unreachable.
     */
    public static final StringFlag stringSetting1;
    public static final IntFlag intSetting1;
    /**
     * Defaults to 1048576, which is 1024 × 1024. intSetting40 is registered much later with the
     * same literal, but it is a separate registration with its own key, so changing either default
     * leaves the other as it is.
     */
    public static final IntFlag intSetting2;
    public static final IntFlag intSetting3;
    /**
     * Defaults, like intSetting5 on the next line, to Integer.MAX_VALUE (2147483647). Any int
     * arithmetic that adds to this default wraps around: default + 1 becomes -2147483648. Code
     * that sums or scales it must widen to long first.
     */
    public static final IntFlag intSetting4;
    public static final IntFlag intSetting5;
    public static final IntFlag intSetting6;
    /**
     * Registered with -1 as its default, next to intSetting6 with 0. Code that compares it with a
     * count or size, or uses it as an index, must handle a negative value.
     */
    public static final IntFlag intSetting7;
    public static final BooleanFlag boolSetting1;
    public static final BooleanFlag boolSetting2;
    public static final BooleanFlag boolSetting3;
    public static final IntFlag intSetting8;
    /**
     * Shares the default 8388608 with intSetting10. That number is 8 × 1048576, eight times
     * intSetting3's default. Each registration passes its own literal, so any such ratio holds
     * only while all three literals are edited together.
     */
    public static final IntFlag intSetting9;
    public static final IntFlag intSetting10;
    public static final LongFlag longSetting1;
    public static final LongFlag longSetting2;
    public static final IntFlag intSetting11;
    public static final StringFlag stringSetting2;
    public static final LongFlag longSetting3;
    public static final BooleanFlag boolSetting4;
    public static final LongFlag longSetting4;
    public static final BooleanFlag boolSetting5;
    public static final BooleanFlag boolSetting6;
    public static final IntFlag intSetting12;
    public static final LongFlag longSetting5;
    public static final BooleanFlag boolSetting7;
    public static final BooleanFlag boolSetting8;
    public static final StringFlag stringSetting3;
    public static final IntFlag intSetting13;
    public static final StringFlag stringSetting4;
    public static final StringFlag stringSetting5;
    public static final StringFlag stringSetting6;
    public static final StringFlag stringSetting7;
    public static final BooleanFlag boolSetting9;
    public static final BooleanFlag boolSetting10;
    public static final IntFlag intSetting14;
    public static final IntFlag intSetting15;
    public static final IntFlag intSetting16;
    public static final StringFlag stringSetting8;
    public static final StringFlag stringSetting9;
    public static final BooleanFlag boolSetting11;
    public static final BooleanFlag boolSetting12;
    public static final BooleanFlag boolSetting13;
    public static final BooleanFlag boolSetting14;
    public static final StringFlag stringSetting10;
    public static final StringFlag stringSetting11;
    public static final BooleanFlag boolSetting15;
    public static final StringFlag stringSetting12;
    /**
     * Defaults to -1L. Any reader that treats it as a duration, size or count must cope with a
     * negative value, because nothing in the registration restricts the sign.
     */
    public static final LongFlag longSetting6;
    public static final IntFlag intSetting17;
    public static final BooleanFlag boolSetting16;
    public static final IntFlag intSetting18;
    public static final BooleanFlag boolSetting17;
    public static final BooleanFlag boolSetting18;
    public static final BooleanFlag boolSetting19;
    public static final BooleanFlag boolSetting20;
    public static final BooleanFlag boolSetting21;
    public static final BooleanFlag boolSetting22;
    public static final BooleanFlag boolSetting23;
    public static final BooleanFlag boolSetting24;
    public static final StringFlag stringSetting13;
    public static final BooleanFlag boolSetting25;
    public static final BooleanFlag boolSetting26;
    public static final BooleanFlag boolSetting27;
    public static final StringFlag stringSetting14;
    public static final BooleanFlag boolSetting28;
    public static final BooleanFlag boolSetting29;
    public static final BooleanFlag boolSetting30;
    public static final BooleanFlag boolSetting31;
    public static final IntFlag intSetting19;
    public static final BooleanFlag boolSetting32;
    public static final BooleanFlag boolSetting33;
    public static final BooleanFlag boolSetting34;
    public static final BooleanFlag boolSetting35;
    public static final BooleanFlag boolSetting36;
    public static final StringFlag stringSetting15;
    public static final BooleanFlag boolSetting37;
    public static final BooleanFlag boolSetting38;
    public static final BooleanFlag boolSetting39;
    public static final LongFlag longSetting7;
    /**
     * Its default is computed rather than written out. TimeUnit.MINUTES.toMillis(5L) gives 5 × 60
     * × 1000 = 300000, which is passed to longFlag when longSetting8 is registered.
     */
    public static final LongFlag longSetting8;
    public static final BooleanFlag boolSetting40;
    public static final LongFlag longSetting9;
    public static final BooleanFlag boolSetting41;
    public static final LongFlag longSetting10;
    public static final BooleanFlag boolSetting42;
    public static final BooleanFlag boolSetting43;
    public static final BooleanFlag boolSetting44;
    public static final StringFlag stringSetting16;
    /**
     * Defaults to 0L. Any reader that divides by this value, or uses it as a period or modulus,
     * must guard against zero until a non-zero value replaces the default.
     */
    public static final LongFlag longSetting11;
    public static final BooleanFlag boolSetting45;
    public static final BooleanFlag boolSetting46;
    public static final BooleanFlag boolSetting47;
    public static final IntFlag intSetting20;
    public static final BooleanFlag boolSetting48;
    public static final StringFlag stringSetting17;
    public static final StringFlag stringSetting18;
    public static final BooleanFlag boolSetting49;
    public static final LongFlag longSetting12;
    public static final LongFlag longSetting13;
    public static final BooleanFlag boolSetting50;
    public static final BooleanFlag boolSetting51;
    public static final StringFlag stringSetting19;
    public static final LongFlag longSetting14;
    public static final StringFlag stringSetting20;
    public static final BooleanFlag boolSetting52;
    public static final BooleanFlag boolSetting53;
    public static final BooleanFlag boolSetting54;
    public static final BooleanFlag boolSetting55;
    public static final BooleanFlag boolSetting56;
    public static final BooleanFlag boolSetting57;
    public static final BooleanFlag boolSetting58;
    public static final BooleanFlag boolSetting59;
    public static final BooleanFlag boolSetting60;
    public static final BooleanFlag boolSetting61;
    public static final BooleanFlag boolSetting62;
    public static final IntFlag intSetting21;
    public static final BooleanFlag boolSetting63;
    public static final BooleanFlag boolSetting64;
    public static final BooleanFlag boolSetting65;
    public static final BooleanFlag boolSetting66;
    public static final IntFlag intSetting22;
    public static final LongFlag longSetting15;
    public static final LongFlag longSetting16;
    public static final BooleanFlag boolSetting67;
    public static final BooleanFlag boolSetting68;
    public static final BooleanFlag boolSetting69;
    public static final BooleanFlag boolSetting70;
    /**
     * Defaults to 614400L, six times longSetting18's 102400L. The two are registered one after the
     * other with separate literals, so if that ratio matters, both lines have to change together.
     */
    public static final LongFlag longSetting17;
    public static final LongFlag longSetting18;
    public static final BooleanFlag boolSetting71;
    public static final BooleanFlag boolSetting72;
    public static final BooleanFlag boolSetting73;
    public static final BooleanFlag boolSetting74;
    public static final BooleanFlag boolSetting75;
    public static final BooleanFlag boolSetting76;
    public static final BooleanFlag boolSetting77;
    public static final BooleanFlag boolSetting78;
    public static final BooleanFlag boolSetting79;

    // Registers every setting with its key and default value.
    static {
        // Java evaluates arguments left to right, so on this and every two-argument line the key
        // is decoded before the default. Each decode call in this block runs once, on whichever
        // thread first triggers class initialization, and other threads touching the class wait
        // for the block to finish.
        FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        FlagScope scope = FlagScopes.defaultScope;
        // Registers an int with default 10000. intSetting11 is registered further down with the
        // same number through its own literal and its own decoded key, so the two defaults can
        // diverge without affecting each other.
        FlagDef.intFlag(Strings.table.decode(""), 10000);
        stringSetting1 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), Strings.table.decode(""));
        // intSetting1 and intSetting2 are registered back to back with the same default, 8000, but
        // with separately decoded keys. They are independent settings that only start out equal.
        intSetting1 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 8000);
        intSetting2 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 8000);
        intSetting3 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1048576);
        intSetting4 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""),
                Integer.MAX_VALUE);
        intSetting5 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""),
                Integer.MAX_VALUE);
        intSetting6 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 0);
        intSetting7 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), -1);
        // From here on, every boolean default is chosen by naming either on or off, which hold the
        // shared Boolean.TRUE and Boolean.FALSE instances. To flip a default, swap the local named
        // on that line. No new Boolean objects are created for any registration.
        Boolean on = Boolean.TRUE;
        // The leading argument to booleanFlag is 1 on most lines. The few registrations that pass
        // 2 are marked where they occur, and copying any line as a template carries its leading
        // number with it.
        boolSetting1 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        // The key is decoded into a local before the call rather than inline. decode runs exactly
        // once either way and s is not read again, so the registration behaves the same as the
        // inline form used everywhere else.
        String s = Strings.table.decode("");
        Boolean off = Boolean.FALSE;
        FlagDef.booleanFlag(1, s, off);
        boolSetting2 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), on);
        FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        // The default 500 is passed here as an int, while longSetting3 and longSetting7 receive
        // the same number as 500L through longFlag. Matching numbers in int and long registrations
        // do not link those settings; each has its own key.
        FlagDef.intFlag(Strings.table.decode(""), 500);
        boolSetting3 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting8 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 5);
        intSetting9 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 8388608);
        intSetting10 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 8388608);
        longSetting1 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 300L);
        longSetting2 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 125L);
        intSetting11 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 10000);
        // Unlike most string registrations, this default is the literal empty string rather than a
        // decoded value. stringSetting17, stringSetting18, stringSetting19 and several later ones
        // do the same. Android's TextUtils.isEmpty treats such a value the same as null.
        stringSetting2 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), "");
        longSetting3 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 500L);
        boolSetting4 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        // longSetting4 defaults to 1000L. longSetting14 and longSetting31 are registered later
        // with the same 1000L literal, and each keeps its own key and its own value.
        longSetting4 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 1000L);
        boolSetting5 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting6 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting12 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 4);
        longSetting5 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 50L);
        boolSetting7 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting8 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        stringSetting3 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), "");
        intSetting13 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 16);
        stringSetting4 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting5 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting6 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting7 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), Strings.table.decode(""));
        boolSetting9 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting10 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting14 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 100);
        intSetting15 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 23);
        intSetting16 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 3);
        stringSetting8 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), Strings.table.decode(""));
        stringSetting9 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), Strings.table.decode(""));
        boolSetting11 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                off);
        boolSetting12 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting13 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting14 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        stringSetting10 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting11 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        boolSetting15 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        stringSetting12 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        longSetting6 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), -1L);
        intSetting17 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 5);
        boolSetting16 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting18 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""),
                20290);
        boolSetting17 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting18 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting19 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting20 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting21 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting22 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting23 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting24 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        // unit is set to TimeUnit.DAYS here and reused much further down for the 30-day and
        // 390-day defaults, so changing this line would change those two defaults as well. Ninety
        // days is 90 × 86400000 = 7776000000 ms, which is larger than Integer.MAX_VALUE
        // (2147483647), so the result has to stay a long.
        TimeUnit unit = TimeUnit.DAYS;
        long ninetyDays = unit.toMillis(90L);
        FlagDef.longFlag(Strings.table.decode(""), ninetyDays);
        stringSetting13 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        boolSetting25 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting26 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting27 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        stringSetting14 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        boolSetting28 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting29 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting30 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting31 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting19 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""),
                204890000);
        boolSetting32 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting33 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting34 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting35 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting36 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        stringSetting15 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        boolSetting37 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting38 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting39 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        longSetting7 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""),
                500L);
        // Computed in place and passed as longSetting8's default on the next registration. 5 ×
        // 60000 = 300000, well inside both the int and long ranges. The local is not used after
        // that registration.
        long fiveMinutes = TimeUnit.MINUTES.toMillis(5L);
        longSetting8 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""),
                fiveMinutes);
        boolSetting40 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        longSetting9 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 2000L);
        boolSetting41 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        longSetting10 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 5000L);
        boolSetting42 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting43 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting44 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        stringSetting16 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), Strings.table.decode(""));
        longSetting11 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 0L);
        boolSetting45 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting46 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting47 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting20 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 60);
        boolSetting48 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                off);
        stringSetting17 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), "");
        stringSetting18 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), "");
        boolSetting49 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        longSetting12 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 200L);
        longSetting13 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 33L);
        boolSetting50 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting51 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        stringSetting19 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), "");
        longSetting14 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 1000L);
        stringSetting20 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), Strings.table.decode(""));
        boolSetting52 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                off);
        boolSetting53 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting54 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting55 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting56 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), on);
        boolSetting57 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting58 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), off);
        boolSetting59 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting60 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting61 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""),
                off);
        boolSetting62 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), off);
        intSetting21 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 204890000);
        boolSetting63 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting64 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting65 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting66 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting22 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 15301000);
        // longSetting15 (30L) and longSetting16 (10L) are bare numbers with no TimeUnit
        // conversion, unlike the minute-, second- and day-based defaults elsewhere in this block.
        // Whatever unit they carry is decided by the code that reads them.
        longSetting15 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 30L);
        longSetting16 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 10L);
        boolSetting67 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting68 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting69 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting70 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        longSetting17 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""),
                614400L);
        longSetting18 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 102400L);
        boolSetting71 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), on);
        boolSetting72 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting73 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting74 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting75 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting76 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting77 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting78 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        FlagDef.intFlag(Strings.table.decode(""), 0);
        boolSetting79 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting80 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting81 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting82 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting83 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        stringSetting21 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting22 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        boolSetting84 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        // Reads a static field of SharedFlags instead of registering a new setting. Unless that
        // field is a compile-time constant, the read runs SharedFlags's own initialization at this
        // point if it has not run yet. If that initialization in turn reads AdsConstants fields,
        // it sees every field assigned below this line as still null.
        sharedSetting = SharedFlags.value;
        boolSetting85 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        longSetting19 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 2000L);
        boolSetting86 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting87 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting88 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting89 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting90 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting91 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting92 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting93 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting94 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                off);
        boolSetting95 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                off);
        boolSetting96 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        longSetting20 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 2000L);
        boolSetting97 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting98 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                off);
        boolSetting99 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting100 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting101 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting102 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting103 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting104 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting105 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting106 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), off);
        boolSetting107 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), off);
        boolSetting108 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting109 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting110 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        stringSetting23 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        // Reuses unit, which still holds TimeUnit.DAYS: 30 × 86400000 = 2592000000 ms. That
        // already exceeds Integer.MAX_VALUE, so the default has to go to longFlag as a long, as
        // the ninety-day value above does.
        long thirtyDays = unit.toMillis(30L);
        longSetting21 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), thirtyDays);
        // Same unit: 390 × 86400000 = 33696000000 ms. The thirty-day value just above and this one
        // are passed to longFlag unchanged, in registration order.
        long threeHundredNinetyDays = unit.toMillis(390L);
        longSetting22 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), threeHundredNinetyDays);
        boolSetting111 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting112 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        stringSetting24 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), "");
        boolSetting113 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting114 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                off);
        boolSetting115 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting116 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        FlagDef.intFlag(Strings.table.decode(""), 0);
        boolSetting117 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting118 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting119 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting120 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting121 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting122 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting123 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting124 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting125 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting126 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), off);
        boolSetting127 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting128 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting129 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting130 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting23 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 0);
        intSetting24 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 400);
        Strings.table.decode("");
        // Called once, between two runs of registrations. Whatever FlagDef does on this call
        // happens after every registration above it and before every one below it, so moving a
        // registration across this line changes that order.
        FlagDef.endSection();
        stringSetting25 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), "");
        FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        stringSetting26 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting27 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        boolSetting131 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting25 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 10);
        stringSetting28 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        boolSetting132 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting133 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting134 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting135 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting136 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), off);
        boolSetting137 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), off);
        boolSetting138 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting139 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting140 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting141 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting142 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting143 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting26 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 500);
        boolSetting144 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        // 7200000L is twice the 3600000L literal passed later for longSetting29 and longSetting30.
        // All three are plain literals, not TimeUnit conversions, so a change to one does not
        // carry over to the others.
        longSetting23 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""),
                7200000L);
        longSetting24 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 2000L);
        FlagDef.intFlag(Strings.table.decode(""), 250);
        FlagDef.intFlag(Strings.table.decode(""), 10);
        FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        FlagDef.longFlag(Strings.table.decode(""), 5000L);
        boolSetting145 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting146 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting147 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        // TimeUnit.SECONDS.toMillis(30L) gives 30 × 1000 = 30000, passed as the default on the
        // next line. It is the only seconds-based conversion in the block; the others use minutes
        // or days.
        long thirtySeconds = TimeUnit.SECONDS.toMillis(30L);
        longSetting25 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), thirtySeconds);
        boolSetting148 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting149 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        longSetting26 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 5000L);
        longSetting27 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 5000L);
        boolSetting150 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting151 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), off);
        FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        FlagDef.longFlag(Strings.table.decode(""), 5000L);
        FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting152 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        stringSetting29 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        intSetting27 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 100);
        boolSetting153 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting154 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting155 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting156 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting157 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting158 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting159 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        stringSetting30 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), "");
        // This booleanFlag call passes 2 instead of the usual 1 as its leading argument, as do the
        // registrations of boolSetting243, boolSetting253, boolSetting293, boolSetting325 and
        // boolSetting326. Keep that number when editing, copying or moving any of them.
        boolSetting160 = (BooleanFlag) FlagDef.booleanFlag(2, Strings.table.decode(""), off);
        longSetting28 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 2000L);
        stringSetting31 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting32 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting33 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting34 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        intSetting28 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 5000);
        intSetting29 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1);
        boolSetting161 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting162 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting163 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting164 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting30 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 0);
        boolSetting165 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting166 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting167 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        stringSetting35 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                "");
        stringSetting36 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                "");
        intSetting31 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 8);
        boolSetting168 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        intSetting32 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1000);
        FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting169 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), on);
        boolSetting170 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting171 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                off);
        boolSetting172 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), off);
        FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        FlagDef.stringFlag(Strings.table.decode(""), Strings.table.decode(""));
        FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        FlagDef.intFlag(Strings.table.decode(""), 999999999);
        intSetting33 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 202490999);
        boolSetting173 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        FlagDef.stringFlag(Strings.table.decode(""), Strings.table.decode(""));
        boolSetting174 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        FlagDef.stringFlag(Strings.table.decode(""), Strings.table.decode(""));
        FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        stringSetting37 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        boolSetting175 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting176 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting177 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting178 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting179 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting180 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        intSetting34 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 60);
        boolSetting181 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting182 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting183 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting184 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        stringSetting38 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        intSetting35 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1000);
        boolSetting185 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), on);
        boolSetting186 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting187 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting188 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting189 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting190 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting191 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting192 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting193 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting194 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting195 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting196 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting197 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        longSetting29 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""),
                3600000L);
        intSetting36 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 27);
        intSetting37 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 26);
        intSetting38 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 27);
        intSetting39 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 26);
        boolSetting198 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting199 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting200 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                on);
        stringSetting39 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), "");
        boolSetting201 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        // Uses 1048576 again, the same literal as intSetting3's default. The two registrations are
        // independent, so a change to one default has to be repeated by hand if they should stay
        // equal.
        intSetting40 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1048576);
        boolSetting202 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting203 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting41 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 100);
        boolSetting204 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting205 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                on);
        boolSetting206 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting207 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting208 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting209 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting210 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting211 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting42 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 0);
        intSetting43 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 0);
        stringSetting40 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting41 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting42 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting43 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        intSetting44 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1);
        intSetting45 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1);
        intSetting46 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1200);
        intSetting47 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1200);
        stringSetting44 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting45 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting46 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting47 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        intSetting48 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 0);
        stringSetting48 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        intSetting49 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1);
        intSetting50 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 14400);
        boolSetting212 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting213 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting214 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting215 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting216 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                on);
        boolSetting217 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting218 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting219 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        stringSetting49 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), Strings.table.decode(""));
        boolSetting220 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting221 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting222 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting223 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        intSetting51 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 200);
        longSetting30 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 3600000L);
        boolSetting224 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting225 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting226 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting227 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting228 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting229 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting230 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        longSetting31 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 1000L);
        boolSetting231 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting232 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting233 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting234 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting235 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        stringSetting50 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), Strings.table.decode(""));
        boolSetting236 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        stringSetting51 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), Strings.table.decode(""));
        stringSetting52 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), Strings.table.decode(""));
        boolSetting237 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        stringSetting53 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting54 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting55 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        stringSetting56 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        boolSetting238 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting239 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting240 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting241 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting242 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        intSetting52 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1000);
        boolSetting243 = (BooleanFlag) FlagDef.booleanFlag(2, Strings.table.decode(""), off);
        boolSetting244 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting245 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting246 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting53 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 300);
        intSetting54 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 250);
        boolSetting247 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting248 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting249 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting250 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting251 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting252 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        stringSetting57 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""), "");
        intSetting55 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 808);
        boolSetting253 = (BooleanFlag) FlagDef.booleanFlag(2, Strings.table.decode(""), on);
        intSetting56 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 350);
        intSetting57 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 140);
        boolSetting254 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting255 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting256 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting257 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                off);
        boolSetting258 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), off);
        stringSetting58 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        boolSetting259 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting260 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting58 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 202006000);
        boolSetting261 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting262 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting59 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 999999999);
        boolSetting263 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting60 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1);
        boolSetting264 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting265 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting266 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting267 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                on);
        boolSetting268 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting269 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                on);
        boolSetting270 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting271 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), on);
        boolSetting272 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting273 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting61 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 60000);
        intSetting62 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 500);
        stringSetting59 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        intSetting63 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 300000);
        intSetting64 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1000);
        intSetting65 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 30000);
        stringSetting60 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        boolSetting274 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting66 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 20);
        boolSetting275 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting276 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting277 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        stringSetting61 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        intSetting67 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1000);
        intSetting68 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 2000);
        boolSetting278 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        // The F suffix makes 2.0F a float literal. Without it, 2.0 is a double, and Java does not
        // narrow a double to a float implicitly. 45.0F on floatSetting2's registration follows the
        // same rule.
        floatSetting1 = (FloatFlag) FlagDef.floatFlag(Strings.table.decode(""), 2.0F);
        intSetting69 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 500);
        intSetting70 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 3000);
        intSetting71 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 3);
        boolSetting279 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        floatSetting2 = (FloatFlag) FlagDef.floatFlag(Strings.table.decode(""), 45.0F);
        intSetting72 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 3000);
        intSetting73 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 2);
        intSetting74 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 256);
        intSetting75 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 256);
        boolSetting280 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting281 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting282 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting283 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting284 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting285 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting286 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting287 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting288 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting289 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting290 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting291 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting76 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 1000);
        boolSetting292 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting293 = (BooleanFlag) FlagDef.booleanFlag(2, Strings.table.decode(""), off);
        boolSetting294 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting295 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting296 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        stringSetting62 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        boolSetting297 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting298 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        intSetting77 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 10);
        intSetting78 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 5000);
        stringSetting63 = (StringFlag) FlagDef.stringFlag(Strings.table.decode(""),
                Strings.table.decode(""));
        boolSetting299 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting300 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting301 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting302 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting303 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting79 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 90);
        boolSetting304 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting305 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting306 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        intSetting80 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 3000);
        boolSetting307 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting308 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting309 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""),
                on);
        boolSetting310 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting311 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting312 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting313 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting314 = (BooleanFlag) FlagDef.booleanFlag(1,
                Strings.table.decode(""), off);
        boolSetting315 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting316 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting317 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting318 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting319 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting320 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting321 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting322 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting323 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting324 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting325 = (BooleanFlag) FlagDef.booleanFlag(2, Strings.table.decode(""), off);
        boolSetting326 = (BooleanFlag) FlagDef.booleanFlag(2, Strings.table.decode(""), off);
        intSetting81 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 221080000);
        intSetting82 = (IntFlag) FlagDef.intFlag(Strings.table.decode(""), 221909000);
        boolSetting327 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting328 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting329 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting330 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting331 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting332 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        boolSetting333 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        boolSetting334 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
        longSetting32 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 60000L);
        longSetting33 = (LongFlag) FlagDef.longFlag(Strings.table.decode(""), 60000L);
        boolSetting335 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), on);
        // Last registration. Once this statement completes, the static block ends and class
        // initialization is marked done. Every handle assigned above then becomes visible to all
        // threads without any further synchronization.
        boolSetting336 = (BooleanFlag) FlagDef.booleanFlag(1, Strings.table.decode(""), off);
    }

    /**
     * Builds and returns a list in three stages. First come the values of the AdSettings object
     * from zzba.zza(). Next come the non-empty values that zzba.zzc() reports for that object's
     * definitions, in definition order. Last comes whatever AdHelper.addIfNotEmpty put into a
     * fresh list from ExtraSettings.values. For example, base values [X], definition values "A1",
     * "" and null, and one extra E give [X, A1, E]. Nothing is deduplicated, so a string present
     * in more than one stage appears more than once.
     */
    public static List getTestDeviceIds() {
        // Fetched once. getValues and definitions below are both read from this same object, so
        // the base list and the definitions being walked come from one source.
        AdSettings flags = zzba.zza();
        // Entries are appended into the List that getValues returns, not into a new list. If that
        // list is held by the settings object, every call grows it again; if it is unmodifiable,
        // the add calls below throw UnsupportedOperationException.
        List topFlags = (List) flags.getValues();

        //add the non-empty value of each registered flag
        for (FlagDef flag : (ArrayList<FlagDef>) flags.definitions) {
            // zzba.zzc() is called again for every definition, and the result of getValue is cast
            // to String. A value of any other type throws ClassCastException, which ends the whole
            // method, so the caller gets no list at all. Entries already appended stay in the list
            // object returned by getValues.
            String hexId = (String) zzba.zzc().getValue(flag);
            // TextUtils.isEmpty returns true for null and for a string of length zero, so both
            // kinds of missing value are skipped. A string made only of spaces is not empty and is
            // kept.
            if (!TextUtils.isEmpty(hexId))
                topFlags.add(hexId);
        }

        //get the extra settings
        ArrayList flatList = new ArrayList<>();
        // A fresh list is filled first and then appended with addAll, so extras always come after
        // every base and flag value. If addIfNotEmpty adds nothing, addAll of an empty list leaves
        // topFlags unchanged.
        AdHelper.addIfNotEmpty(flatList, ExtraSettings.values);
        topFlags.addAll(flatList);

        // Returns the same object that getValues produced, now extended. If getTestDeviceList
        // hands back that same list object, a caller of it also sees the entries appended here.
        return topFlags;
    }

    /**
     * Wraps context in a new ContextTask and passes it to TaskRunner.submit. This method neither
     * checks context for null nor reads it, and it keeps no reference of its own once submit
     * returns.
     */
    public static void registerContext(Context context) {
        TaskRunner.submit(new ContextTask(context));
    }

    /**
     * Returns the result of getValues on the object from zzba.zza() as it is, without the
     * per-definition values or extras that getTestDeviceIds appends. No new list is made, so
     * changes a caller makes to the result go into that same List object.
     */
    public static List getTestDeviceList() {
        return zzba.zza().getValues();
    }
}
