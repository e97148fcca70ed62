/*
 * Holds the SDK core's shared constants, grouped into nested holder classes that have no methods
 * and no instances. Integer, long and boolean fields set to literals are compile-time constants,
 * so their values are copied into calling code when it compiles, and changing one here means
 * recompiling its users. String fields are filled by calls to StringDecoder.decodeString, so each
 * nested class makes those calls the first time it is initialized, separately from the outer class
 * and from its sibling classes. Several fields lack final and can be reassigned at runtime by any
 * code in the program.
 */
package com.anythink.core.common.config;

import app.measurement.StringDecoder;

/**
 * Shared constant values of the SDK core. String values are decoded when the
 * class is initialized.
 */
public final class CommonConstants {

    /**
     * Three distinct values starting at 1, so an int field that was never assigned, and is still
     * zero, matches none of them.
     */
    public static final class LoadState {
        public static final int stateA = 1;
        public static final int stateB = 2;
        public static final int stateC = 3;
    }

    /**
     * Uses the same 1-to-3 numbering as LoadState, so a bare int cannot show which of the two sets
     * it was taken from.
     */
    public static final class NetworkType {
        public static final int typeA = 1;
        public static final int typeB = 2;
        public static final int typeC = 3;
    }

    /**
     * Bit flags.
     */
    public static final class ViewFlags {
        /**
         * Each flag after flagNone holds one bit: 1, 2, 4, 8 and 16. Flags combine with bitwise
         * OR; for example, flagOne | flagFour gives 5. A flag is tested with (value & flag) != 0.
         * flagNone sets no bit, so testing it with & is always false and it only works as an
         * equality check.
         */
        public static final int flagNone = 0;
        public static final int flagOne = 1;
        public static final int flagTwo = 1 << 1;
        public static final int flagFour = 1 << 2;
        public static final int flagEight = 1 << 3;
        public static final int flagSixteen = 1 << 4;
    }

    /**
     * Values 1 to 3; like the other small int sets here, zero is not one of them.
     */
    public static final class ShowType {
        public static final int showA = 1;
        public static final int showB = 2;
        public static final int showC = 3;
    }

    /**
     * Only two values, 1 and 2. Code that flips between them can use 3 - value, so 1 becomes 2 and
     * 2 becomes 1.
     */
    public static final class ToggleMode {
        public static final int toggleA = 1;
        public static final int toggleB = 2;
    }

    /**
     * Nineteen keys, eventKeyA to eventKeyS, decoded once when this class is first initialized. If
     * decodeString throws here, EventKeys fails to initialize with ExceptionInInitializerError,
     * and every later access gives NoClassDefFoundError.
     */
    public static final class EventKeys {
        public static final String eventKeyA = StringDecoder.decodeString("");
        public static final String eventKeyB = StringDecoder.decodeString("");
        public static final String eventKeyC = StringDecoder.decodeString("");
        public static final String eventKeyD = StringDecoder.decodeString("");
        public static final String eventKeyE = StringDecoder.decodeString("");
        public static final String eventKeyF = StringDecoder.decodeString("");
        public static final String eventKeyG = StringDecoder.decodeString("");
        public static final String eventKeyH = StringDecoder.decodeString("");
        public static final String eventKeyI = StringDecoder.decodeString("");
        public static final String eventKeyJ = StringDecoder.decodeString("");
        public static final String eventKeyK = StringDecoder.decodeString("");
        public static final String eventKeyL = StringDecoder.decodeString("");
        public static final String eventKeyM = StringDecoder.decodeString("");
        public static final String eventKeyN = StringDecoder.decodeString("");
        public static final String eventKeyO = StringDecoder.decodeString("");
        public static final String eventKeyP = StringDecoder.decodeString("");
        public static final String eventKeyQ = StringDecoder.decodeString("");
        public static final String eventKeyR = StringDecoder.decodeString("");
        public static final String eventKeyS = StringDecoder.decodeString("");
    }

    /**
     * Sixteen codes, each with a different value between 1 and 67. They are not in the order of
     * their names, so code must compare by name and not rely on the ordering of the letters.
     */
    public static final class ResultCodes {
        public static final int resultA = 66;
        public static final int resultB = 41;
        public static final int resultC = 42;
        public static final int resultD = 67;
        public static final int resultE = 47;
        public static final int resultF = 28;
        public static final int resultG = 34;
        public static final int resultH = 8;
        public static final int resultI = 29;
        public static final int resultJ = 6;
        public static final int resultK = 2;
        public static final int resultL = 35;
        public static final int resultM = 59;
        public static final int resultN = 50;
        public static final int resultO = 46;
        public static final int resultP = 1;
        /**
         * Exceeds the largest code in this group, 67, so none of the codes above equals it.
         */
        public static final int resultLimit = 100000;
    }

    public static final class TrackingKeys {
        /**
         * Compile-time constant 0, inlined into every caller.
         */
        public static final int trackingCode = 0;
        /**
         * A null literal is not a constant expression, so unlike trackingCode this field is read
         * at runtime. Users must handle null; for example, string concatenation with it produces
         * the text "null".
         */
        public static final String trackingNull = null;
        public static final String trackingA = StringDecoder.decodeString("");
        public static final String trackingB = StringDecoder.decodeString("");
        /**
         * Unlike the fields around it, this one is not final. Any code can replace it at runtime,
         * and readers then see the last value assigned rather than the decoded one.
         */
        public static String trackingD = StringDecoder.decodeString("");
        public static final String trackingE = StringDecoder.decodeString("");
        public static final String trackingF = StringDecoder.decodeString("");
        public static final String trackingG = StringDecoder.decodeString("");
        public static final String trackingH = StringDecoder.decodeString("");
        public static final String trackingI = StringDecoder.decodeString("");
        public static final String trackingJ = StringDecoder.decodeString("");
        public static final String trackingK = StringDecoder.decodeString("");
        public static final String trackingL = StringDecoder.decodeString("");
        public static final String trackingM = StringDecoder.decodeString("");
        public static final String trackingO = StringDecoder.decodeString("");
        public static final String trackingP = StringDecoder.decodeString("");
        public static final String trackingQ = StringDecoder.decodeString("");
        public static final String trackingR = StringDecoder.decodeString("");
        public static final String trackingS = StringDecoder.decodeString("");
        public static final String trackingT = StringDecoder.decodeString("");
        public static final String trackingU = StringDecoder.decodeString("");
        public static final String trackingV = StringDecoder.decodeString("");
        public static final String trackingW = StringDecoder.decodeString("");
        public static final String trackingX = StringDecoder.decodeString("");
        public static final String trackingY = StringDecoder.decodeString("");
        public static final String trackingZ = StringDecoder.decodeString("");
        public static final String trackingAUpper = StringDecoder.decodeString("");
        public static final String trackingBUpper = StringDecoder.decodeString("");
    }

    /**
     * Seventeen final keys, paramA to paramQ, all decoded together the first time ParamKeys is
     * touched.
     */
    public static final class ParamKeys {
        public static final String paramA = StringDecoder.decodeString("");
        public static final String paramB = StringDecoder.decodeString("");
        public static final String paramC = StringDecoder.decodeString("");
        public static final String paramD = StringDecoder.decodeString("");
        public static final String paramE = StringDecoder.decodeString("");
        public static final String paramF = StringDecoder.decodeString("");
        public static final String paramG = StringDecoder.decodeString("");
        public static final String paramH = StringDecoder.decodeString("");
        public static final String paramI = StringDecoder.decodeString("");
        public static final String paramJ = StringDecoder.decodeString("");
        public static final String paramK = StringDecoder.decodeString("");
        public static final String paramL = StringDecoder.decodeString("");
        public static final String paramM = StringDecoder.decodeString("");
        public static final String paramN = StringDecoder.decodeString("");
        public static final String paramO = StringDecoder.decodeString("");
        public static final String paramP = StringDecoder.decodeString("");
        public static final String paramQ = StringDecoder.decodeString("");
    }

    /**
     * None of these thirty fields is final. Each starts with the result of decodeString when
     * PrefKeys is first initialized, and any later assignment replaces that value for the rest of
     * the process.
     */
    public static final class PrefKeys {
        public static String prefA = StringDecoder.decodeString("");
        public static String prefB = StringDecoder.decodeString("");
        public static String prefC = StringDecoder.decodeString("");
        public static String prefD = StringDecoder.decodeString("");
        public static String prefE = StringDecoder.decodeString("");
        public static String prefF = StringDecoder.decodeString("");
        public static String prefG = StringDecoder.decodeString("");
        public static String prefH = StringDecoder.decodeString("");
        public static String prefI = StringDecoder.decodeString("");
        public static String prefJ = StringDecoder.decodeString("");
        public static String prefK = StringDecoder.decodeString("");
        public static String prefL = StringDecoder.decodeString("");
        public static String prefM = StringDecoder.decodeString("");
        public static String prefN = StringDecoder.decodeString("");
        public static String prefO = StringDecoder.decodeString("");
        public static String prefP = StringDecoder.decodeString("");
        public static String prefQ = StringDecoder.decodeString("");
        public static String prefR = StringDecoder.decodeString("");
        public static String prefS = StringDecoder.decodeString("");
        public static String prefT = StringDecoder.decodeString("");
        public static String prefU = StringDecoder.decodeString("");
        public static String prefV = StringDecoder.decodeString("");
        public static String prefW = StringDecoder.decodeString("");
        public static String prefX = StringDecoder.decodeString("");
        public static String prefY = StringDecoder.decodeString("");
        public static String prefZ = StringDecoder.decodeString("");
        public static String prefAUpper = StringDecoder.decodeString("");
        public static String prefBUpper = StringDecoder.decodeString("");
        public static String prefC2 = StringDecoder.decodeString("");
        public static String prefDUpper = StringDecoder.decodeString("");
    }

    /**
     * Two single-bit values, 1 and 2, which OR together to 3. Because the fields are not final
     * they are not compile-time constants: they are read at runtime, they cannot be switch case
     * labels, and if either is reassigned they may stop being distinct bits.
     */
    public static final class SortOrder {
        public static int orderA = 1;
        public static int orderB = 1 << 1;
    }

    /**
     * Ten consecutive values from 0 to 9, so a value v belongs to this set exactly when 0 <= v <=
     * 9, and it can index an array of length 10.
     */
    public static final class Position2 {
        public static final int positionA = 0;
        public static final int positionB = 1;
        public static final int positionC = 2;
        public static final int positionD = 3;
        public static final int positionE = 4;
        public static final int positionF = 5;
        public static final int positionG = 6;
        public static final int positionH = 7;
        public static final int positionI = 8;
        public static final int positionJ = 9;
    }

    /**
     * errorNone is -1, while the others are the positive values 5, 9, 10 and 11, so it never
     * collides with them.
     */
    public static final class ErrorCode2 {
        public static final int errorNone = -1;
        public static final int errorB = 5;
        public static final int errorC = 9;
        public static final int errorD = 10;
        public static final int errorE = 11;
    }

    /**
     * A single code with value 12, inlined into callers like the other int constants.
     */
    public static final class RequestCode {
        public static final int requestCodeA = 12;
    }

    /**
     * Four keys, decoded when UrlKeys is first initialized, which is independent of HostNames.
     */
    public static final class UrlKeys {
        public static final String urlA = StringDecoder.decodeString("");
        public static final String urlB = StringDecoder.decodeString("");
        public static final String urlC = StringDecoder.decodeString("");
        public static final String urlD = StringDecoder.decodeString("");
    }

    /**
     * Values run from 0 to 9 but skip 2, so a range check alone does not prove a value is one of
     * these nine constants.
     */
    public static final class EventType2 {
        public static final int eventA = 0;
        public static final int eventB = 1;
        public static final int eventC = 3;
        public static final int eventD = 4;
        public static final int eventE = 5;
        public static final int eventF = 6;
        public static final int eventG = 7;
        public static final int eventH = 8;
        public static final int eventI = 9;
    }

    /**
     * Five final keys, decoded together on first use of AdKeys.
     */
    public static final class AdKeys {
        public static final String adA = StringDecoder.decodeString("");
        public static final String adB = StringDecoder.decodeString("");
        public static final String adC = StringDecoder.decodeString("");
        public static final String adD = StringDecoder.decodeString("");
        public static final String adE = StringDecoder.decodeString("");
    }

    /**
     * Declared on the outer class rather than in a holder, and inlined into callers as 11.
     */
    public static final int retryLimit = 11;

    /**
     * Five final keys, decoded when ReportKeys is first initialized.
     */
    public static final class ReportKeys {
        public static final String reportA = StringDecoder.decodeString("");
        public static final String reportB = StringDecoder.decodeString("");
        public static final String reportC = StringDecoder.decodeString("");
        public static final String reportD = StringDecoder.decodeString("");
        public static final String reportE = StringDecoder.decodeString("");
    }

    public static final int noneType = 0;
    /**
     * A final false literal is a compile-time constant, so the Java compiler may leave out of the
     * class file any block guarded by if (enabledFlag).
     */
    public static final boolean enabledFlag = false;
    /**
     * Numerically equal to ErrorCode2.errorNone (-1), so a stored int cannot tell these two apart.
     * failedCode (-2) is different from both.
     */
    public static final int unknownCode = -1;

    public static final int failedCode = -2;
    public static final int bufferSize = 16;
    public static final int timeoutCode = 13;
    public static final int modeThree = 3;
    /**
     * stateOne and stateOneAlt both equal 1, so no comparison can tell them apart.
     */
    public static final int stateOne = 1;
    public static final int stateOneAlt = 1;

    /**
     * Two host keys, decoded on first use of HostNames, separately from UrlKeys.
     */
    public static final class HostNames {
        public static final String hostA = StringDecoder.decodeString("");
        public static final String hostB = StringDecoder.decodeString("");
    }
    /**
     * These twenty-six outer-class keys are decoded while CommonConstants itself is initialized.
     * Initializing a nested class does not start that, and initializing the outer class does not
     * decode the nested classes' strings.
     */
    public static final String defaultKeyA = StringDecoder.decodeString("");
    public static final String defaultKeyE = StringDecoder.decodeString("");
    public static final String defaultKeyF = StringDecoder.decodeString("");
    public static final String defaultKeyN = StringDecoder.decodeString("");
    public static final String defaultKeyO = StringDecoder.decodeString("");
    public static final String defaultKeyP = StringDecoder.decodeString("");
    public static final String defaultKeyQ = StringDecoder.decodeString("");
    public static final String defaultKeyR = StringDecoder.decodeString("");
    public static final String defaultKeyS = StringDecoder.decodeString("");
    public static final String defaultKeyT = StringDecoder.decodeString("");
    public static final String defaultKeyU = StringDecoder.decodeString("");
    public static final String defaultKeyV = StringDecoder.decodeString("");
    public static final String defaultKeyW = StringDecoder.decodeString("");
    public static final String defaultKeyX = StringDecoder.decodeString("");
    public static final String defaultKeyY = StringDecoder.decodeString("");
    public static final String defaultKeyZ = StringDecoder.decodeString("");
    public static final String defaultKeyAUpper = StringDecoder.decodeString("");
    public static final String defaultKeyBUpper = StringDecoder.decodeString("");
    public static final String defaultKeyC = StringDecoder.decodeString("");
    public static final String defaultKeyD = StringDecoder.decodeString("");
    public static final String defaultKeyEUpper = StringDecoder.decodeString("");
    public static final String defaultKeyFUpper = StringDecoder.decodeString("");
    public static final String defaultKeyG = StringDecoder.decodeString("");
    public static final String defaultKeyH = StringDecoder.decodeString("");
    public static final String defaultKeyI = StringDecoder.decodeString("");
    public static final String defaultKeyJ = StringDecoder.decodeString("");

    /**
     * Two hours in milliseconds.
     */
    public static final class CacheDuration {
        /**
         * Starting with 1000L makes the product long from the first step: 1000 * 60 = 60,000, * 60
         * = 3,600,000, * 2 = 7,200,000 ms. That value would also fit in an int, but the long start
         * keeps longer durations from overflowing.
         */
        public static final long cacheDurationMillis = 1000L * 60 * 60 * 2;
    }

    /**
     * Has no members and is never instantiated here, so it can serve only as a type.
     */
    public static final class EmptyMarker {}
}
