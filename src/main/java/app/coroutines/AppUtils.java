/*
 * Collects unrelated static helpers, plus instance methods for three callback interfaces. The
 * helpers box primitive classes, escape byte sequences into printable text with octal escapes, and
 * cache coroutine dispatchers in a Room database's shared map. Others run a blocking response
 * fetch with a timeout, wrap and rethrow Kotlin Result failures, and narrow longs to ints. Most
 * string constants go through StringDecoder.decodeString before use, so literal text is never
 * compared or appended directly. Shared state touched here is the database's map, filled lazily by
 * the dispatcher getters, and the static TaskLogger.logVersion, written by fetchResponse.
 */
package app.coroutines;

import app.ads.ParcelableBytes;
import app.ads.ResponseFetcher;
import app.ads.TaskLogger;

import app.measurement.FlagValue;
import app.measurement.SettingsRegistry;
import app.measurement.StringDecoder;
import app.measurement.ValueSupplier;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.siE_2;
import androidx.room.RoomDatabase;

import app.work.AppInfo2;

import text.TextBuilder;

import com.facebook.appevents.YQutwv_2;
import com.google.android.gms.internal.ads.zzgpe;
import com.google.android.gms.internal.measurement.zzje;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.math.BigInteger;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Result;

import kotlinx.coroutines.CoroutineDispatcher;

import app.http2.ConsentInfoManager;

import app.timeout.LifecycleCallbacks;

import app.messaging.ScheduledRequestManager;

import app.coroutines.context.Continuation2;

import dispatch.CoroutineContinuation;

import dots.CommonHelpers;

import reflect.TypeReference;

public final class AppUtils implements ValueSupplier, SuccessContinuation, ConsentInfoManager {

    /**
     * The class declares no instance fields, so INSTANCE and FALLBACK behave identically and
     * differ only by identity.
     */
    public static final AppUtils INSTANCE = new AppUtils();
    public static final AppUtils FALLBACK = new AppUtils();

    /**
     * Casts the reference to TypeHolder, so any other TypeReference fails with ClassCastException;
     * non-primitive classes come back unchanged.
     */
    public static final Class toWrapperClass(TypeReference reference) {
        CommonHelpers.checkNotNullParameter(reference, StringDecoder.decodeString(""));
        Class type = ((TypeHolder) reference).getType();
        if (!type.isPrimitive()) {
            StringDecoder.decodeString("");
            return type;
        }
        // Replace a primitive class with its boxed counterpart
        String name = type.getName();
        // The hash switch only narrows the candidates; each case still checks the full name with
        // equals, so a colliding non-matching name breaks out and the primitive class is returned
        // as is.
        switch (name.hashCode()) {
            case -1325958191:
                if (!name.equals(StringDecoder.decodeString(""))) {
                    break;
                }
                type = Double.class;
                break;
            case 104431:
                if (!name.equals(StringDecoder.decodeString(""))) {
                    break;
                }
                type = Integer.class;
                break;
            case 3039496:
                if (!name.equals(StringDecoder.decodeString(""))) {
                    break;
                }
                type = Byte.class;
                break;
            case 3052374:
                if (!name.equals(StringDecoder.decodeString(""))) {
                    break;
                }
                type = Character.class;
                break;
            case 3327612:
                if (!name.equals(StringDecoder.decodeString(""))) {
                    break;
                }
                type = Long.class;
                break;
            case 3625364:
                if (!name.equals(StringDecoder.decodeString(""))) {
                    break;
                }
                type = Void.class;
                break;
            case 64711720:
                if (!name.equals(StringDecoder.decodeString(""))) {
                    break;
                }
                type = Boolean.class;
                break;
            case 97526364:
                if (!name.equals(StringDecoder.decodeString(""))) {
                    break;
                }
                type = Float.class;
                break;
            case 109413500:
                if (!name.equals(StringDecoder.decodeString(""))) {
                    break;
                }
                type = Short.class;
                break;
            // Primitive names that match no case keep their original primitive class.
            default:
                break;
        }
        StringDecoder.decodeString("");
        return type;
    }

    /**
     * Builds the escaped text byte by byte, sizing the builder to the input length since most
     * bytes map to one char.
     */
    public static String escapeBytes(zzgpe bytes) {
        StringBuilder stringBuilder = new StringBuilder(bytes.xtKLh());
        for (int i = 0; i < bytes.xtKLh(); i++) {
            byte value = bytes.QZu(i);
            // Bytes 34, 39 and 92 and the control bytes 7 through 13 each get their own decoded
            // replacement text instead of the generic octal form.
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            case 7:
                                stringBuilder.append(StringDecoder.decodeString(""));
                                break;
                            case 8:
                                stringBuilder.append(StringDecoder.decodeString(""));
                                break;
                            case 9:
                                stringBuilder.append(StringDecoder.decodeString(""));
                                break;
                            case 10:
                                stringBuilder.append(StringDecoder.decodeString(""));
                                break;
                            case 11:
                                stringBuilder.append(StringDecoder.decodeString(""));
                                break;
                            case 12:
                                stringBuilder.append(StringDecoder.decodeString(""));
                                break;
                            case 13:
                                stringBuilder.append(StringDecoder.decodeString(""));
                                break;
                            default:
                                // The byte is signed, so values above 127 arrive negative and fail
                                // this range test, ending up octal-escaped.
                                if (value >= 32 && value <= 126) {
                                    stringBuilder.append((char) value);
                                    break;
                                }
                                // Non-printable bytes are written as an octal escape
                                stringBuilder.append('\\');
                                // Three octal digits come from bits 7-6, 5-3 and 2-0; for byte -1
                                // (0xFF) the unsigned shift of the sign-extended int still yields
                                // 3, 7, 7, giving backslash 377, and byte 1 gives backslash 001.
                                stringBuilder.append((char) ((value >>> 6 & 3) + 48));
                                stringBuilder.append((char) ((value >>> 3 & 7) + 48));
                                stringBuilder.append((char) ((value & 7) + 48));
                                break;
                        }
                    } else {
                        stringBuilder.append(StringDecoder.decodeString(""));
                    }
                } else {
                    stringBuilder.append(StringDecoder.decodeString(""));
                }
            } else {
                stringBuilder.append(StringDecoder.decodeString(""));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the dispatcher cached in the database's map under a decoded key, creating it on
     * first use from the database's R executor.
     */
    public static final CoroutineDispatcher getDispatcherWithConfig(RoomDatabase roomDatabase) {
        CommonHelpers.checkNotNullParameter(roomDatabase, StringDecoder.decodeString(""));
        Map<String, Object> map = roomDatabase.EG0Bxd;
        String key = StringDecoder.decodeString("");
        Object obj = map.get(key);
        if (obj == null) {
            AppInfo2 executor = roomDatabase.R;
            // An unset executor ends here; control never continues past this branch.
            if (executor == null) {
                CommonHelpers.throwUninitializedProperty(StringDecoder.decodeString(""));
                throw null;
            }
            obj = YQutwv_2.ANYI(executor);
            // Caching means later calls return the same dispatcher object rather than wrapping the
            // executor again.
            map.put(key, obj);
        }
        StringDecoder.decodeString("");
        return (CoroutineDispatcher) obj;
    }

    /**
     * Same lazy caching as getDispatcherWithConfig, but the dispatcher is built from ZM7k() and
     * needs no null check on it.
     */
    public static final CoroutineDispatcher getDispatcher(RoomDatabase roomDatabase) {
        CommonHelpers.checkNotNullParameter(roomDatabase, StringDecoder.decodeString(""));
        Map<String, Object> map = roomDatabase.EG0Bxd;
        String key = StringDecoder.decodeString("");
        Object obj = map.get(key);
        if (obj == null) {
            obj = YQutwv_2.ANYI(roomDatabase.ZM7k());
            map.put(key, obj);
        }
        StringDecoder.decodeString("");
        return (CoroutineDispatcher) obj;
    }

    public static StringBuilder newStringBuilder(String str) {
        return TextBuilder.create(str);
    }

    /**
     * Plain continuations get a new LifecycleCallbacks in mode 1; a CoroutineContinuation reuses
     * its own callbacks when they report reusable, otherwise a new one in mode 2 is made.
     */
    public static final LifecycleCallbacks wrapResult(Continuation2 continuation) {
        if (!(continuation instanceof CoroutineContinuation)) {
            return new LifecycleCallbacks<>(continuation, 1);
        }
        LifecycleCallbacks callbacks = ((CoroutineContinuation) continuation).getReusableCallbacks();
        if (callbacks != null) {
            if (!callbacks.isReusable()) {
                callbacks = null;
            }
            if (callbacks != null) {
                return callbacks;
            }
        }
        return new LifecycleCallbacks<>(continuation, 2);
    }

    /**
     * Same escaping as escapeBytes, reading length and bytes through rdQ and xQ instead.
     */
    public static String escapeByteString(zzje bytes) {
        StringBuilder stringBuilder = new StringBuilder(bytes.rdQ());
        for (int i = 0; i < bytes.rdQ(); i++) {
            byte value = bytes.xQ(i);
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            case 7:
                                stringBuilder.append(StringDecoder.decodeString(""));
                                break;
                            case 8:
                                stringBuilder.append(StringDecoder.decodeString(""));
                                break;
                            case 9:
                                stringBuilder.append(StringDecoder.decodeString(""));
                                break;
                            case 10:
                                stringBuilder.append(StringDecoder.decodeString(""));
                                break;
                            case 11:
                                stringBuilder.append(StringDecoder.decodeString(""));
                                break;
                            case 12:
                                stringBuilder.append(StringDecoder.decodeString(""));
                                break;
                            case 13:
                                stringBuilder.append(StringDecoder.decodeString(""));
                                break;
                            default:
                                if (value >= 32 && value <= 126) {
                                    stringBuilder.append((char) value);
                                    break;
                                }
                                // Non-printable bytes are written as an octal escape
                                stringBuilder.append('\\');
                                // Same octal split as above: byte 127 (0x7F) gives digits 1, 7, 7.
                                stringBuilder.append((char) ((value >>> 6 & 3) + 48));
                                stringBuilder.append((char) ((value >>> 3 & 7) + 48));
                                stringBuilder.append((char) ((value & 7) + 48));
                                break;
                        }
                    } else {
                        stringBuilder.append(StringDecoder.decodeString(""));
                    }
                } else {
                    stringBuilder.append(StringDecoder.decodeString(""));
                }
            } else {
                stringBuilder.append(StringDecoder.decodeString(""));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Blocks the calling thread up to 50000 ms (50 seconds) waiting for the fetcher to queue a
     * response.
     */
    public static ParcelableBytes fetchResponse(Context context, int i, String str, String str2, TaskLogger taskLogger) {
        StringDecoder.decodeString("");
        ResponseFetcher responseFetcher = new ResponseFetcher(context, i, str, str2, taskLogger);
        ParcelableBytes parcelableBytes;
        try {
            // poll returns null on timeout, which is handled the same way as an interrupt below.
            parcelableBytes = (ParcelableBytes) responseFetcher.responseQueue.poll(50000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // An interrupt is logged with code 2009 and treated as no response; the thread's
            // interrupt flag is not restored here.
            responseFetcher.logFailure(2009, responseFetcher.startTime, e);
            parcelableBytes = null;
        }
        // Code 3004 is logged on every path, after the wait ends, whether or not a response
        // arrived.
        responseFetcher.logFailure(3004, responseFetcher.startTime, null);
        if (parcelableBytes != null) {
            // Only a received response updates the static logVersion: extra equal to 7 selects 3,
            // any other value 2.
            if (parcelableBytes.extra == 7) {
                TaskLogger.logVersion = 3;
            } else {
                TaskLogger.logVersion = 2;
            }
        }
        // Callers never get null; a missing response becomes an empty ParcelableBytes.
        return parcelableBytes == null ? new ParcelableBytes() : parcelableBytes;
    }

    /**
     * Appends a short identity tag: the class name, a brace, then the identity hash in hex, or
     * decoded placeholder text for null.
     */
    public static void appendIdentity(Object obj, StringBuilder stringBuilder) {
        if (obj == null) {
            stringBuilder.append(StringDecoder.decodeString(""));
        } else {
            String simpleName = obj.getClass().getSimpleName();
            if (simpleName.length() <= 0) {
                // Anonymous classes have no simple name; use the part after the last dot
                simpleName = obj.getClass().getName();
                // 46 is the char code of '.', so "a.b.Foo$1" becomes "Foo$1"; a name with no dot
                // (index -1) or a leading dot (index 0) is kept whole.
                int lastIndexOf = simpleName.lastIndexOf(46);
                if (lastIndexOf > 0) {
                    lastIndexOf++;
                    simpleName = simpleName.substring(lastIndexOf);
                }
            }
            stringBuilder.append(simpleName);
            stringBuilder.append('{');
            stringBuilder.append(Integer.toHexString(System.identityHashCode(obj)));
        }
    }

    /**
     * Only the sign is checked; toByteArray still returns two's-complement bytes, so 255 yields
     * two bytes, 0x00 then 0xFF.
     */
    public static byte[] toUnsignedByteArray(BigInteger bigInteger) {
        if (bigInteger.signum() == -1) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        return bigInteger.toByteArray();
    }

    @Override
    public Task then(Object obj) {
        BaseBundle bundle = (Bundle) obj;
        int i = ScheduledRequestManager.pendingCount;
        return (bundle != null && bundle.containsKey(StringDecoder.decodeString("")) ? 1 : 0) != 0
                ? Tasks.forResult(null) : Tasks.forResult(bundle);
    }

    @Override
    public Object get() {
        FlagValue flag = SettingsRegistry.DEFAULT;
        return com.google.android.gms.internal.measurement.QZu_2.F.zza().zza();
    }

    /**
     * Stores the owner as a view tag under a fixed resource id, so lookups with the same id on
     * this view return it.
     */
    public static final void setViewTreeLifecycleOwner(View view, siE_2 owner) {
        CommonHelpers.checkNotNullParameter(view, StringDecoder.decodeString(""));
        view.setTag(2131363400, owner);
    }

    /**
     * Codes 2 through 8 each select their own encoded literal, any other code the default one; the
     * chosen literal is decoded before return.
     */
    public static String intToName(int i) {
        String str;
        switch (i) {
            case 2:
                str = "";
                break;
            case 3:
                str = "";
                break;
            case 4:
                str = "";
                break;
            case 5:
                str = "";
                break;
            case 6:
                str = "";
                break;
            case 7:
                str = "";
                break;
            case 8:
                str = "";
                break;
            default:
                str = "";
                break;
        }
        return StringDecoder.decodeString(str);
    }

    /**
     * Saturates instead of wrapping: 3000000000L returns Integer.MAX_VALUE and -3000000000L
     * returns Integer.MIN_VALUE.
     */
    public static int clampToInt(long j) {
        if (j > 2147483647L) {
            return Integer.MAX_VALUE;
        }
        if (j < -2147483648L) {
            return Integer.MIN_VALUE;
        }
        return (int) j;
    }

    /**
     * Non-failure values return normally; a Result.Failure's exception is thrown from the try,
     * caught, and rethrown unchanged through sneakyThrow, so checked exceptions escape without a
     * throws clause.
     */
    public static final void throwIfFailure(Object obj) {
        try {
            if (obj instanceof Result.Failure) {
                throw ((Result.Failure) obj).exception;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Produces the Result.Failure form that throwIfFailure recognizes and rethrows.
     */
    public static final Object failure(Throwable th) {
        CommonHelpers.checkNotNullParameter(th, StringDecoder.decodeString(""));
        return new Result.Failure(th);
    }

    /**
     * Only decodes a string and discards it; there is no other effect visible here.
     */
    public static void initialize() {
        StringDecoder.decodeString("");
    }

    public static int toIntExact(long j) {
        // Narrowing and comparing back detects overflow: 2147483648L casts to -2147483648, the
        // values differ, and an IllegalArgumentException is thrown with a message formatted from
        // the value.
        int i = (int) j;
        if (i != j) {
            Object[] args = {j};
            String message = com.google.android.gms.internal.ads.e0nA.R(StringDecoder.decodeString(""), args);
            throw new IllegalArgumentException(message);
        }
        return i;
    }

    /**
     * Looks up a Throwable method taking one Throwable by decoded name and invokes it on th with
     * th2.
     */
    public static void addSuppressedReflective(Throwable th, Throwable th2) {
        // Best effort: any reflection failure is ignored
        try {
            Throwable.class.getDeclaredMethod(StringDecoder.decodeString(""), Throwable.class).invoke(th, th2);
        } catch (Exception ignored) {}
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable passes through, and the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
