/*
 * Defines measurement settings as static FlagValue objects, all built once when the class loads.
 * Each createSetting call wraps a key, a default value, a test value and an optional ValueSupplier
 * in a FlagValue and appends it to settingDefs. That list therefore holds every setting in the
 * order the static block creates them, including several that have no field of their own.
 * queryValues does not use the registry: it fetches a key-value map through a ContentObserverCache
 * bound to the context's ContentResolver and the URI from FlagUriProvider.
 */
package app.measurement;

import app.ads.ClientSignalCollector;
import app.ads.FalseFlagKSupplier;
import app.ads.FalseFlagLSupplier;
import app.ads.LargeIntFlagSupplier;
import app.ads.MinusThreeFlagSupplier;
import app.ads.MinusTwoFlagSupplier;
import app.ads.ServiceHolder2;
import app.ads.TrueFlagKSupplier;
import app.coroutines.AppUtils;
import app.coroutines.KeyManagerAdapter;
import batching.TwoHundredFlagSupplier;
import configstore.CacheInvalidator;
import app.analytics2.ContentObserverCache;
import app.analytics2.FlagUriProvider;
import counts.FourFlagSupplier;
import delays.HalfSecondFlagSupplier;
import dots.StringFlagDSupplier;
import limits.HundredFlagSupplier;
import limits.WeekFlagSupplier;
import retention.TwentyEightDayFlagSupplier;
import scheduling.WeekFlagBSupplier;
import timing.FifteenSecondFlagSupplier;
import ttl.DayTtlFlagSupplier;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class FlagKeys {
    public static final FlagValue int100Flag;

    /**
     * This field must stay declared, with its initializer, above the static block. Static
     * initializers run in textual order, so moving it below would leave it null when createSetting
     * first adds to it. synchronizedList guards each single add and get, but iterating over it
     * still needs a synchronized block on the list.
     */
    public static final List settingDefs = Collections.synchronizedList(new ArrayList());

    public static final FlagValue settingsRegistry;

    public static final FlagValue dayTtlFlag;

    public static final FlagValue hourTtlFlag;

    public static final FlagValue sdkInfoFlag;

    public static final FlagValue measurementConfigFlag;

    public static final FlagValue largeIntFlag;

    public static final FlagValue largeIntFlagB;

    public static final FlagValue thousandFlag;

    public static final FlagValue hundredThousandFlag;

    public static final FlagValue exIntFlag;

    public static final FlagValue fiftyThousandFlag;

    public static final FlagValue tenThousandFlag;

    public static final FlagValue tenFlag;

    public static final FlagValue hundredThousandFlagB;

    public static final FlagValue stringFlagC;

    public static final FlagValue halfDayFlag;

    public static final FlagValue hourFlagB;

    public static final FlagValue hourFlagC;

    public static final FlagValue tenSecondFlag;

    public static final FlagValue secondFlag;

    public static final FlagValue halfSecondFlag;

    public static final FlagValue minuteFlag;

    public static final FlagValue dayFlagB;

    public static final FlagValue weekFlag;

    public static final FlagValue fifteenSecondFlag;

    public static final FlagValue halfHourFlag;

    public static final FlagValue sixFlag;

    public static final FlagValue twentyEightDayFlag;

    public static final FlagValue fourFlag;

    public static final FlagValue twoHundredFlag;

    public static final FlagValue twentyFiveFlag;

    public static final FlagValue fiveHundredFlag;

    public static final FlagValue twentyFiveFlagB;

    public static final FlagValue fiveSecondFlag;

    public static final FlagValue falseFlagA;

    public static final FlagValue stringFlagD;

    public static final FlagValue minusOneFlag;

    public static final FlagValue minusTwoFlag;

    public static final FlagValue minusThreeFlag;

    public static final FlagValue fiftyFlag;

    public static final FlagValue hundredFlag;

    public static final FlagValue weekFlagB;

    public static final FlagValue twoHourFlag;

    public static final FlagValue falseFlagB;

    public static final FlagValue falseFlagC;

    public static final FlagValue falseFlagD;

    public static final FlagValue falseFlagE;

    public static final FlagValue trueFlagB;

    public static final FlagValue falseFlagF;

    public static final FlagValue falseFlagG;

    public static final FlagValue falseFlagH;

    public static final FlagValue falseFlagI;

    public static final FlagValue trueFlagC;

    public static final FlagValue trueFlagD;

    public static final FlagValue int203600Flag;

    public static final FlagValue trueFlagE;

    public static final FlagValue trueFlagF;

    public static final FlagValue trueFlagG;

    public static final FlagValue trueFlagH;

    public static final FlagValue falseFlagJ;

    public static final FlagValue trueFlagI;

    public static final FlagValue trueFlagJ;

    public static final FlagValue trueFlagK;

    public static final FlagValue trueFlagL;

    public static final FlagValue trueFlagM;

    public static final FlagValue trueFlagN;

    /**
     * The two values are stored as given, with no check that they match each other. A duplicate
     * key just adds a second entry, because the list never checks what it already holds. The
     * supplier may be null, as several calls below pass it.
     */
    public static FlagValue createSetting(String key, Object defaultValue, Object testValue, ValueSupplier supplier) {
        FlagValue flag = new FlagValue(key, defaultValue, testValue, supplier);
        settingDefs.add(flag);
        return flag;
    }

    /**
     * Returns the map held by the observer cache, or an immutable empty map when getOrCreate
     * yields null. Callers never get null, but they cannot put entries into the empty result.
     */
    public static Map queryValues(Context context) {
        ContentResolver cr = context.getContentResolver();
        StringDecoder.decodeString("");
        // CacheInvalidator::invalidate is handed to the cache as a method reference, along with
        // the resolver and the URI.
        ContentObserverCache observerCache = ContentObserverCache.getOrCreate(cr, FlagUriProvider.getUri(), CacheInvalidator::invalidate);
        if (observerCache == null) {
            return Collections.emptyMap();
        }
        return observerCache.getMap();
    }

    static {
        Collections.synchronizedSet(new HashSet());
        // The boxed value in l is shared by settingsRegistry and, later, by tenSecondFlag. Locals
        // such as l2, l3, num, num3 and num4 are reused the same way, so editing one local changes
        // every setting built from it.
        Long l = 10000L;
        settingsRegistry = createSetting(StringDecoder.decodeString(""), l, l, AppUtils.INSTANCE);
        Long l2 = 86400000L;
        // 86,400,000 = 24 × 60 × 60 × 1000. The other longs relate to it: l3 = l2 / 24, l4 = l2 /
        // 2, l8 = 7 × l2, l11 = 28 × l2, l10 = l3 / 2, l14 = 2 × l3.
        dayTtlFlag = createSetting(StringDecoder.decodeString(""), l2, l2, DayTtlFlagSupplier.INSTANCE);
        Long l3 = 3600000L;
        // Here the default (l2, 86,400,000) and the test value (l3, 3,600,000) differ by a factor
        // of 24. Every other call in this block passes the same value for both.
        hourTtlFlag = createSetting(StringDecoder.decodeString(""), l2, l3, StringDecoder.INSTANCE);
        String str = StringDecoder.decodeString("");
        // One decoded string, held in str, serves as both default and test value.
        sdkInfoFlag = createSetting(StringDecoder.decodeString(""), str, str, SdkInfoFlagSupplier.INSTANCE);
        String str2 = StringDecoder.decodeString("");
        measurementConfigFlag = createSetting(StringDecoder.decodeString(""), str2, str2, MeasurementConfigFlagSupplier.INSTANCE);
        Integer num = 100;
        // int100Flag is created here, after five other settings, so its place in settingDefs
        // follows this call and not its field being declared first.
        int100Flag = createSetting(StringDecoder.decodeString(""), num, num, Int100FlagSupplier.INSTANCE);
        Integer num2 = 65536;
        // 65,536 is 2^16. largeIntFlagB on the next line registers a separate FlagValue with the
        // same boxed value.
        largeIntFlag = createSetting(StringDecoder.decodeString(""), num2, num2, LargeIntFlagSupplier.INSTANCE);
        largeIntFlagB = createSetting(StringDecoder.decodeString(""), num2, num2, LargeIntFlagBSupplier.INSTANCE);
        Integer num3 = 1000;
        thousandFlag = createSetting(StringDecoder.decodeString(""), num3, num3, ThousandFlagSupplier.INSTANCE);
        Integer num4 = 100000;
        hundredThousandFlag = createSetting(StringDecoder.decodeString(""), num4, num4, HundredThousandFlagSupplier.INSTANCE);
        // exIntFlag reuses num3, so it starts at 1,000, like thousandFlag.
        exIntFlag = createSetting(StringDecoder.decodeString(""), num3, num3, ExIntFlagSupplier.INSTANCE);
        Integer num5 = 50000;
        fiftyThousandFlag = createSetting(StringDecoder.decodeString(""), num5, num5, FiftyThousandFlagSupplier.INSTANCE);
        Integer num6 = 10000;
        tenThousandFlag = createSetting(StringDecoder.decodeString(""), num6, num6, TenThousandFlagSupplier.INSTANCE);
        Integer num7 = 10;
        tenFlag = createSetting(StringDecoder.decodeString(""), num7, num7, TenFlagSupplier.INSTANCE);
        hundredThousandFlagB = createSetting(StringDecoder.decodeString(""), num4, num4, HundredThousandFlagBSupplier.INSTANCE);
        String str3 = StringDecoder.decodeString("");
        stringFlagC = createSetting(StringDecoder.decodeString(""), str3, str3, StringFlagCSupplier.INSTANCE);
        Long l4 = 43200000L;
        halfDayFlag = createSetting(StringDecoder.decodeString(""), l4, l4, HalfDayFlagSupplier.INSTANCE);
        hourFlagB = createSetting(StringDecoder.decodeString(""), l3, l3, HourFlagBSupplier.INSTANCE);
        hourFlagC = createSetting(StringDecoder.decodeString(""), l3, l3, HourFlagCSupplier.INSTANCE);
        tenSecondFlag = createSetting(StringDecoder.decodeString(""), l, l, TenSecondFlagSupplier.INSTANCE);
        Long l5 = 1000L;
        // secondFlag, and dayFlagB below, take their suppliers from static fields of other classes
        // rather than from an INSTANCE field.
        secondFlag = createSetting(StringDecoder.decodeString(""), l5, l5, com.facebook.appevents.rdQ_2.R);
        Long l6 = 500L;
        halfSecondFlag = createSetting(StringDecoder.decodeString(""), l6, l6, HalfSecondFlagSupplier.INSTANCE);
        Long l7 = 60000L;
        minuteFlag = createSetting(StringDecoder.decodeString(""), l7, l7, MinuteFlagSupplier.INSTANCE);
        dayFlagB = createSetting(StringDecoder.decodeString(""), l2, l2, com.facebook.appevents.YQutwv_2.PGV8);
        Long l8 = 604800000L;
        weekFlag = createSetting(StringDecoder.decodeString(""), l8, l8, WeekFlagSupplier.INSTANCE);
        Long l9 = 15000L;
        fifteenSecondFlag = createSetting(StringDecoder.decodeString(""), l9, l9, FifteenSecondFlagSupplier.INSTANCE);
        Long l10 = 1800000L;
        halfHourFlag = createSetting(StringDecoder.decodeString(""), l10, l10, KeyManagerAdapter.INSTANCE);
        Integer num8 = 6;
        sixFlag = createSetting(StringDecoder.decodeString(""), num8, num8, SixFlagSupplier.INSTANCE);
        // 2,419,200,000 is larger than Integer.MAX_VALUE (2,147,483,647), so this literal needs
        // its L suffix to compile.
        Long l11 = 2419200000L;
        twentyEightDayFlag = createSetting(StringDecoder.decodeString(""), l11, l11, TwentyEightDayFlagSupplier.INSTANCE);
        Integer num9 = 4;
        fourFlag = createSetting(StringDecoder.decodeString(""), num9, num9, FourFlagSupplier.INSTANCE);
        Integer num10 = 200;
        twoHundredFlag = createSetting(StringDecoder.decodeString(""), num10, num10, TwoHundredFlagSupplier.INSTANCE);
        Integer num11 = 25;
        // This setting, the next two integer settings and falseFlagB all pass a null supplier, so
        // whatever FlagValue does in that case applies to all four.
        twentyFiveFlag = createSetting(StringDecoder.decodeString(""), num11, num11, null);
        Integer num12 = 500;
        fiveHundredFlag = createSetting(StringDecoder.decodeString(""), num12, num12, null);
        twentyFiveFlagB = createSetting(StringDecoder.decodeString(""), num11, num11, null);
        Long l12 = 5000L;
        fiveSecondFlag = createSetting(StringDecoder.decodeString(""), l12, l12, FiveSecondFlagSupplier.INSTANCE);
        // bool and bool2 are the shared Boolean.FALSE and Boolean.TRUE constants, so every boolean
        // setting below starts from one of those two objects.
        Boolean bool = Boolean.FALSE;
        falseFlagA = createSetting(StringDecoder.decodeString(""), bool, bool, FalseFlagASupplier.INSTANCE);
        String str4 = StringDecoder.decodeString("");
        stringFlagD = createSetting(StringDecoder.decodeString(""), str4, str4, StringFlagDSupplier.INSTANCE);
        // These defaults are negative and of three different boxed types: Long -1, Integer -2 and
        // Double -3.0. The literal's suffix picks the type, so changing -1L to -1 would register
        // an Integer instead.
        Long l13 = -1L;
        minusOneFlag = createSetting(StringDecoder.decodeString(""), l13, l13, MinusOneFlagSupplier.INSTANCE);
        Integer num13 = -2;
        minusTwoFlag = createSetting(StringDecoder.decodeString(""), num13, num13, MinusTwoFlagSupplier.INSTANCE);
        Double d = -3.0d;
        minusThreeFlag = createSetting(StringDecoder.decodeString(""), d, d, MinusThreeFlagSupplier.INSTANCE);
        Integer num14 = 50;
        fiftyFlag = createSetting(StringDecoder.decodeString(""), num14, num14, FiftyFlagSupplier.INSTANCE);
        // hundredFlag reuses num, the same boxed 100 given to int100Flag.
        hundredFlag = createSetting(StringDecoder.decodeString(""), num, num, HundredFlagSupplier.INSTANCE);
        weekFlagB = createSetting(StringDecoder.decodeString(""), l8, l8, WeekFlagBSupplier.INSTANCE);
        Long l14 = 7200000L;
        twoHourFlag = createSetting(StringDecoder.decodeString(""), l14, l14, TwoHourFlagSupplier.INSTANCE);
        Boolean bool2 = Boolean.TRUE;
        // The result is discarded, so this setting exists only as an entry in settingDefs. The
        // same holds for the bare calls below that use the FalseFlagK, FalseFlagL, FalseFlagM,
        // FalseFlagN and TrueFlagO suppliers.
        createSetting(StringDecoder.decodeString(""), bool2, bool2, TrueFlagASupplier.INSTANCE);
        falseFlagB = createSetting(StringDecoder.decodeString(""), bool, bool, null);
        falseFlagC = createSetting(StringDecoder.decodeString(""), bool, bool, FalseFlagCSupplier.INSTANCE);
        falseFlagD = createSetting(StringDecoder.decodeString(""), bool, bool, FalseFlagDSupplier.INSTANCE);
        falseFlagE = createSetting(StringDecoder.decodeString(""), bool, bool, FalseFlagESupplier.INSTANCE);
        trueFlagB = createSetting(StringDecoder.decodeString(""), bool2, bool2, TrueFlagBSupplier.INSTANCE);
        falseFlagF = createSetting(StringDecoder.decodeString(""), bool, bool, FalseFlagFSupplier.INSTANCE);
        falseFlagG = createSetting(StringDecoder.decodeString(""), bool, bool, FalseFlagGSupplier.INSTANCE);
        falseFlagH = createSetting(StringDecoder.decodeString(""), bool, bool, FalseFlagHSupplier.INSTANCE);
        falseFlagI = createSetting(StringDecoder.decodeString(""), bool, bool, FalseFlagISupplier.INSTANCE);
        trueFlagC = createSetting(StringDecoder.decodeString(""), bool2, bool2, ServiceHolder2.INSTANCE);
        trueFlagD = createSetting(StringDecoder.decodeString(""), bool2, bool2, TrueFlagDSupplier.INSTANCE);
        createSetting(StringDecoder.decodeString(""), bool, bool, FalseFlagKSupplier.INSTANCE);
        Integer num15 = 203600;
        int203600Flag = createSetting(StringDecoder.decodeString(""), num15, num15, Int203600FlagSupplier.INSTANCE);
        createSetting(StringDecoder.decodeString(""), bool, bool, FalseFlagLSupplier.INSTANCE);
        createSetting(StringDecoder.decodeString(""), bool, bool, FalseFlagMSupplier.INSTANCE);
        trueFlagE = createSetting(StringDecoder.decodeString(""), bool2, bool2, TrueFlagESupplier.INSTANCE);
        trueFlagF = createSetting(StringDecoder.decodeString(""), bool2, bool2, TrueFlagFSupplier.INSTANCE);
        createSetting(StringDecoder.decodeString(""), bool, bool, FalseFlagNSupplier.INSTANCE);
        trueFlagG = createSetting(StringDecoder.decodeString(""), bool2, bool2, TrueFlagGSupplier.INSTANCE);
        trueFlagH = createSetting(StringDecoder.decodeString(""), bool2, bool2, TrueFlagHSupplier.INSTANCE);
        falseFlagJ = createSetting(StringDecoder.decodeString(""), bool, bool, FalseFlagJSupplier.INSTANCE);
        trueFlagI = createSetting(StringDecoder.decodeString(""), bool2, bool2, TrueFlagISupplier.INSTANCE);
        trueFlagJ = createSetting(StringDecoder.decodeString(""), bool2, bool2, TrueFlagJSupplier.INSTANCE);
        trueFlagK = createSetting(StringDecoder.decodeString(""), bool2, bool2, TrueFlagKSupplier.INSTANCE);
        createSetting(StringDecoder.decodeString(""), bool2, bool2, TrueFlagOSupplier.INSTANCE);
        trueFlagL = createSetting(StringDecoder.decodeString(""), bool2, bool2, ClientSignalCollector.INSTANCE);
        trueFlagM = createSetting(StringDecoder.decodeString(""), bool2, bool2, TrueFlagMSupplier.INSTANCE);
        // This is the last entry appended, so a new setting added after it lands at the end of
        // settingDefs.
        trueFlagN = createSetting(StringDecoder.decodeString(""), bool2, bool2, TrueFlagNSupplier.INSTANCE);
    }
}
