/*
 * Gathers unrelated static helpers: a cursor column lookup that tolerates quoted or
 * table-qualified names, task log lines, rounded count strings, ARGB blending in linear light, set
 * builders, and resuming a continuation with a finished task's result. The shared INSTANCE also
 * serves as a ValueSupplier that reads a flag value on each get() and as an AppContextFactory that
 * hands out sorted sets.
 */
package app.measurement;

import app.ads.AdStringUtils;
import app.ads.LogStringHelper;
import app.ads.StringBuilderUtils;
import app.collections.CollectionHelpers;
import app.coroutines.context.Continuation2;
import app.coroutines.ThreadState;
import app.coroutines.TimeoutOutcome;
import app.dispatch.ContinuationWrapper;
import app.factory.AppContextFactory;
import dots.CommonHelpers;
import app.coroutines.AppUtils;
import app.tasks.Task2;
import app.tasks.TaskLogging;
import app.tasks.TaskQueue;
import app.text.StringUtils2;

import android.database.Cursor;
import android.os.Build;
import android.view.View;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import kotlin.collections.EmptySet;
import kotlin.collections.builders.MapBuilder;
import kotlin.collections.builders.SetBuilder;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.internal.ThreadContextKt;

public class CommonUtils2 implements ValueSupplier, AppContextFactory {
    public static final CommonUtils2 INSTANCE = new CommonUtils2();
    public static FlagConfig.FlagHolder sharedLogger;

    /**
     * Tries the exact name, then the backtick-quoted name, then on API 25 and older a suffix match
     * against table-qualified names; if none hits, it throws IllegalArgumentException whose
     * message lists the cursor's columns.
     */
    public static final int getColumnIndexOrThrow(Cursor cursor, String str) {
        CommonHelpers.checkNotNullParameter(cursor, Strings.decodeString(""));
        Strings.decodeString("");
        Strings.decodeString("");
        Strings.decodeString("");
        int columnIndex = cursor.getColumnIndex(str);
        if (columnIndex >= 0) {
            return columnIndex;
        }
        int columnIndex2 = cursor.getColumnIndex("`" + str + '`');
        if (columnIndex2 >= 0) {
            return columnIndex2;
        }
        // Older platforms may report columns qualified with their table name.
        if (Build.VERSION.SDK_INT <= 25 && str.length() != 0) {
            String[] columnNames = cursor.getColumnNames();
            CommonHelpers.checkNotNullExpressionValue(columnNames, Strings.decodeString(""));
            Strings.decodeString("");
            Strings.decodeString("");
            String str2 = "." + str;
            String str3 = "." + str + "`";
            int length = columnNames.length;
            for (int i = 0; i < length; i++) {
                String str4 = columnNames[i];
                // The length floor needs at least one character before the dot: for "id", the
                // column "t.id" (4 chars) matches, and "`t.id`" matches through the quoted test;
                // the first match in column order wins.
                if (str4.length() >= str.length() + 2 && (StringUtils2.endsWith(str4, str2) || (str4.charAt(0) == '`' && StringUtils2.endsWith(str4, str3)))) {
                    return i;
                }
            }
        }
        String columnList;
        // Reading the names again can itself fail; the fallback text keeps the
        // IllegalArgumentException below from being replaced by that failure.
        try {
            String[] columnNames2 = cursor.getColumnNames();
            CommonHelpers.checkNotNullExpressionValue(columnNames2, Strings.decodeString(""));
            columnList = CollectionHelpers.joinToString(columnNames2);
        } catch (Exception unused) {
            columnList = AdStringUtils.resolveString("",
                    "", "");
        }
        throw new IllegalArgumentException(LogStringHelper.appendFormatted("", new StringBuilder(), str,
                "", columnList));
    }

    /**
     * Writes one FINE line to the task logger: queue name, the message run through a format
     * pattern, then the task name.
     */
    public static final void logTaskFine(Task2 task2, TaskQueue taskQueue, String str) {
        TaskLogging.Level level = TaskLogging.LEVEL;
        Logger logger = TaskLogging.LOGGER;
        String queueName = taskQueue.name;
        String str2 = String.format(Strings.decodeString(""), Arrays.copyOf(new Object[]{str}, 1));
        CommonHelpers.checkNotNullExpressionValue(str2, Strings.decodeString(""));
        logger.fine(queueName + " " + str2 + Strings.decodeString("") + task2.name);
    }

    /**
     * Scales to thousands, millions or billions, rounding half away from zero, and appends the
     * unit text before a final format. Thresholds sit at 999500 so a value that would round to
     * 1000 moves up a unit: 999499 gives (999499+500)/1000 = 999, while 999500 gives
     * (999500+500000)/1000000 = 1. Negatives mirror this: -1499 gives -1999/1000 = -1, since Java
     * division truncates toward zero; 0 lands in the thousands branch as 0.
     */
    public static final String formatCount(long j) {
        String str;
        if (j <= -999500000) {
            str = (j - 500000000) / 1000000000 + Strings.decodeString("");
        } else if (j <= -999500) {
            str = (j - 500000) / 1000000 + Strings.decodeString("");
        } else if (j <= 0) {
            str = (j - 500) / 1000 + Strings.decodeString("");
        } else if (j < 999500) {
            str = (j + 500) / 1000 + Strings.decodeString("");
        } else if (j < 999500000) {
            str = (j + 500000) / 1000000 + Strings.decodeString("");
        } else {
            str = (j + 500000000) / 1000000000 + Strings.decodeString("");
        }
        String str2 = String.format(Strings.decodeString(""), Arrays.copyOf(new Object[]{str}, 1));
        CommonHelpers.checkNotNullExpressionValue(str2, Strings.decodeString(""));
        return str2;
    }

    public static final boolean isOneOrTwo(int i) {
        return i == 1 || i == 2;
    }

    /**
     * Undoes the sRGB transfer curve for one channel in 0..1: a linear segment up to 0.04045,
     * otherwise a 2.4 power; 0.5 becomes about 0.214.
     */
    public static float srgbToLinear(float f) {
        return f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Requires a SetBuilder, otherwise a ClassCastException is thrown; it marks the builder's
     * backing map read-only in place and returns the same object rather than a copy.
     */
    public static final Set toReadOnlySet(Set set) {
        Strings.decodeString("");
        SetBuilder setBuilder = (SetBuilder) set;
        MapBuilder mapBuilder = setBuilder.backing;
        mapBuilder.oz();
        mapBuilder.isReadOnly = true;
        return setBuilder;
    }

    /**
     * Presizes from the argument count through a capacity helper, then adds every element, so
     * duplicates collapse.
     */
    public static final HashSet hashSetOf(Object... objArr) {
        Strings.decodeString("");
        HashSet hashSet = new HashSet(com.facebook.appevents.YQutwv_2.rdQ(objArr.length));
        CollectionHelpers.addAll(objArr, hashSet);
        return hashSet;
    }

    /**
     * Returns i + 1 for i in 0..2 (1 gives 2) and 1 for any other input.
     */
    public static int mapIndexToValue(int i) {
        int[] iArr = {1, 2, 3};
        for (int i2 = 0; i2 < 3; i2++) {
            int i3 = iArr[i2];
            if (i3 == 0) {
                throw null;
            } else if (i3 - 1 == i) {
                return i3;
            }
        }
        return 1;
    }

    /**
     * Inverse of srgbToLinear: linear up to 0.0031308, else 1.055 times the 1/2.4 power minus
     * 0.055; 0.214 maps back to about 0.5.
     */
    public static float linearToSrgb(float f) {
        return (float) (f <= 0.0031308f ? f * 12.92f : (Math.pow(f, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
    }

    @Override // app.factory.AppContextFactory
    public Object createDefaultSet() {
        // A TreeSet keeps its elements in natural order, so whatever is added must be mutually
        // Comparable or the add throws.
        return new TreeSet<>();
    }

    /**
     * Mixes two ARGB colours by fraction f: red, green and blue are unpacked, moved into linear
     * light, combined through scaleOffset, converted back and rounded to 0..255, while alpha is
     * combined without the curve. Equal colours return unchanged, avoiding rounding drift from the
     * round trip.
     */
    public static int blendColors(float f, int i, int i2) {
        if (i == i2) {
            return i;
        }
        float f2 = ((float) ((i >> 24) & 255)) / 255.0f;
        float srgbToLinear = srgbToLinear(((float) ((i >> 16) & 255)) / 255.0f);
        float srgbToLinear2 = srgbToLinear(((float) ((i >> 8) & 255)) / 255.0f);
        float srgbToLinear3 = srgbToLinear(((float) (i & 255)) / 255.0f);
        float srgbToLinear4 = srgbToLinear(((float) ((i2 >> 16) & 255)) / 255.0f);
        float srgbToLinear5 = srgbToLinear(((float) ((i2 >> 8) & 255)) / 255.0f);
        float srgbToLinear6 = srgbToLinear(((float) (i2 & 255)) / 255.0f);
        float f3 = StringBuilderUtils.scaleOffset(((float) ((i2 >> 24) & 255)) / 255.0f, f2, f, f2);
        float scaleOffset = StringBuilderUtils.scaleOffset(srgbToLinear4, srgbToLinear, f, srgbToLinear);
        float scaleOffset2 = StringBuilderUtils.scaleOffset(srgbToLinear5, srgbToLinear2, f, srgbToLinear2);
        float scaleOffset3 = StringBuilderUtils.scaleOffset(srgbToLinear6, srgbToLinear3, f, srgbToLinear3);
        float f4 = linearToSrgb(scaleOffset) * 255.0f;
        float f5 = linearToSrgb(scaleOffset2) * 255.0f;
        float f6 = linearToSrgb(scaleOffset3) * 255.0f;
        // Repacks the channels as alpha<<24 | red<<16 | green<<8 | blue.
        return Math.round(f6) | (Math.round(f4) << 16) | (Math.round(f3 * 255.0f) << 24) | (Math.round(f5) << 8);
    }

    @Override // ValueSupplier
    public Object get() {
        FlagKey flagKey = FlagKeys.settingsRegistry;
        return com.google.android.gms.internal.measurement.QZu_2.F.zza().zzn();
    }

    /**
     * Passes a finished task's failure, or otherwise its result, to the continuation. With z set,
     * delegate must be a ContinuationWrapper: its saved thread-context value is installed around
     * the resume and restored in the finally block, unless a non-transparent
     * undispatched-completion state was returned, in which case it is not restored here.
     */
    public static final void resumeCoroutine(TimeoutOutcome task, Continuation2 delegate, boolean z) {
        Object state = task.getState();
        Throwable failure = task.getFailure(state);
        Object obj = failure != null ? AppUtils.failureResult(failure) : task.getResult(state);
        if (z) {
            ContinuationWrapper wrapper = (ContinuationWrapper) delegate;
            Continuation2 continuation = wrapper.delegate;
            Object obj2 = wrapper.oldValue;
            CoroutineContext context = continuation.getContext();
            Object oldState = ThreadContextKt.updateThreadContext(context, obj2);
            ThreadState threadState = oldState != ThreadContextKt.NO_THREAD_ELEMENTS ? CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldState) : null;
            try {
                wrapper.delegate.resumeWith(obj);
            } finally {
                if (threadState == null || threadState.isTransparent()) {
                    ThreadContextKt.restoreThreadContext(context, oldState);
                }
            }
        } else {
            delegate.resumeWith(obj);
        }
    }

    /**
     * Stores the value under a fixed resource id key, so getTag with that id reads it back without
     * touching the view's plain tag.
     */
    public static final void setViewTag(View view, androidx.activity.r6S_2 value) {
        CommonHelpers.checkNotNullParameter(view, Strings.decodeString(""));
        CommonHelpers.checkNotNullParameter(value, Strings.decodeString(""));
        view.setTag(2131363401, value);
    }

    /**
     * Empty input yields the shared EmptySet, one element an immutable singleton, and more a
     * LinkedHashSet that keeps first-seen order and drops duplicates, so (b, a, b) gives [b, a].
     */
    public static final Set setOf(Object... objArr) {
        Set set;
        Strings.decodeString("");
        if (objArr.length > 0) {
            Strings.decodeString("");
            int length = objArr.length;
            if (length == 0) {
                set = EmptySet.INSTANCE;
            } else if (length != 1) {
                set = new LinkedHashSet(com.facebook.appevents.YQutwv_2.rdQ(objArr.length));
                CollectionHelpers.addAll(objArr, set);
            } else {
                set = singletonSet(objArr[0]);
            }
        } else {
            set = EmptySet.INSTANCE;
        }
        return set;
    }

    public static final Set singletonSet(Object obj) {
        Set singleton = Collections.singleton(obj);
        CommonHelpers.checkNotNullExpressionValue(singleton, Strings.decodeString(""));
        return singleton;
    }

    /**
     * Maps 0..4 to 1..5 (2 gives 3); every other input gives 0.
     */
    public static int swapEnumValue(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        if (i == 2) {
            return 3;
        }
        if (i == 3) {
            return 4;
        }
        return i == 4 ? 5 : 0;
    }
}
