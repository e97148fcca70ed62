/*
 * Groups unrelated helpers: coroutine start and resume wrappers that pass a thrown failure to the
 * completion and then rethrow it, wrapping and unwrapping of results around FormHolder, a call
 * evaluator for a script scope, small string and integer utilities, and key creation. createKey
 * checks a key format's type URL and curve, then builds sizes, an event type and a key entry from
 * the parsed key bytes. The static fields are built once when the class loads, and no method reads
 * or writes instance state.
 */
package app.coroutines;

import app.ads.AdMarker3;
import app.ads.BufferPool;
import app.ads.AdapterCallback;
import app.ads.CallbackHandler;
import app.ads.EcdhAeadKey;
import app.ads.EventType2;
import app.ads.ExtensionRegistry;
import app.ads.IntCodec;
import app.ads.KeyEntryBuilder;
import app.ads.KeyFormat;
import app.ads.KeyFormatBase;
import app.ads.KeyFormats;
import app.ads.KeyParams;
import app.ads.MetadataBundle;
import app.ads.ParametersBuilder;
import app.ads.SingleSetFactory;
import app.ads.VersionedKey;

import app.measurement.FlagValue;
import app.measurement.SettingsRegistry;
import app.measurement.StringDecoder;
import app.measurement.ValueSupplier;

import app.config.ConfigUpdateAction;
import app.config.FoldOperation;

import app.analytics2.Environment2;
import app.analytics2.LifecycleCallbacks;
import app.analytics2.NativeFunction;
import app.analytics2.StringValue;
import app.analytics2.Value;
import app.analytics2.ValueUtils;

import app.timeout.BaseComponent;
import app.timeout.ContinuationHandle;
import app.timeout.FormHolder;
import app.timeout.FormManager;

import app.coroutines.context.Continuation2;

import app.coroutines.internal.CoroutineRunner;
import app.coroutines.internal.ResultTransform;

import app.util2.FieldValidator;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.ads.zzgme;
import com.google.android.gms.internal.ads.zzgqy;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.functions.UnitInstance;

import dots.CommonHelpers;

public final class KeyManagerAdapter implements AdapterCallback, OnUserEarnedRewardListener, CallbackHandler, ValueSupplier {

    /**
     * The class has no instance fields, so these four instances differ only by identity.
     */
    public static final KeyManagerAdapter defaultInstance = new KeyManagerAdapter();
    public static final KeyManagerAdapter secondaryInstance = new KeyManagerAdapter();
    public static final KeyManagerAdapter tertiaryInstance = new KeyManagerAdapter();
    public static final KeyManagerAdapter quaternaryInstance = new KeyManagerAdapter();
    public static final BufferPool bufferPool = new BufferPool(1);
    public static final IntCodec fourCodec = new IntCodec(4);
    public static final SingleSetFactory fiveSink = new SingleSetFactory(5);

    /**
     * Creates a coroutine from block with receiver o, intercepts it and runs it with Unit. If that
     * throws, completion is resumed with the wrapped failure and the same throwable is rethrown to
     * the caller; completion must be a ContinuationHandle, or the cast in the handler fails.
     */
    public static void startCoroutine(FoldOperation block, Object o, Continuation2 completion) {
        try {
            CoroutineRunner.INSTANCE.run(FieldValidator.intercepted(FieldValidator.createCoroutine(block, o, completion)), UnitInstance.INSTANCE, null);
        } catch (Throwable exception) {
            Object failure = AppContextFactory.wrapFailure(exception);
            ((ContinuationHandle) completion).resumeWith(failure);
            throw exception;
        }
    }

    /**
     * target must be a StringValue naming a function. A name bound in scope must resolve to a
     * NativeFunction, which is invoked with env and list. An unbound name is accepted only when it
     * equals one fixed name; then at least one argument is required, and the result is TRUE when
     * scope has the string that the first argument evaluates to. Any other unbound name throws.
     * list must be an ArrayList.
     */
    public static Value evaluateCall(LifecycleCallbacks scope, Value target, Environment2 env, List list) {
        StringValue _this = (StringValue) target;
        if (scope.has(_this.value)) {
            Value resolved = scope.get(_this.value);
            if (!(resolved instanceof NativeFunction)) {
                throw new IllegalArgumentException(String.format(StringDecoder.decodeString(""), _this.value));
            }
            return ((NativeFunction) resolved).invoke(env, list);
        } else if (!StringDecoder.decodeString("").equals(_this.value)) {
            throw new IllegalArgumentException(String.format(StringDecoder.decodeString(""), _this.value));
        } else {
            ValueUtils.checkArgsAtLeast(StringDecoder.decodeString(""), 1, list);
            if (scope.has(env.evaluate((Value) ((ArrayList) list).get(0)).asString())) {
                return Value.TRUE;
            }
            return Value.FALSE;
        }
    }

    // Alternates the characters of s and s1; s may be at most one character longer than s1.
    public static String interleave(String s, String s1) {
        // Only a length difference of 0 or 1 is allowed; for example "ace" and "bd" give "abcde",
        // while "a" and "bc" throw.
        if (s.length() - s1.length() < 0 || s.length() - s1.length() > 1) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }
        StringBuilder stringbuilder = new StringBuilder(s.length() + s1.length());
        for (int i = 0; i < s.length(); i++) {
            stringbuilder.append(s.charAt(i));
            // When s1 is one shorter, the last character of s has no partner and is appended
            // alone.
            if (s1.length() > i) {
                stringbuilder.append(s1.charAt(i));
            }
        }
        return stringbuilder.toString();
    }

    /**
     * Runs block directly with coroutine as its continuation and turns anything block throws into
     * a FormHolder. A suspended block returns the suspension marker. Otherwise the result goes to
     * completeWithResult: a suspended completion also returns the marker, a FormHolder has its
     * cause thrown, and any other value is returned through FormManager.wrap.
     */
    public static final Object invokeCoroutine(ResultTransform coroutine, Object o, FoldOperation block) {
        Object obj;
        try {
            Object result;
            try {
                ConsentStorage.probe(block, 2);
                Object obj1 = block.invoke(o, coroutine);
                result = obj1;
            } catch (Throwable t) {
                result = new FormHolder(t);
            }
            // obj is assigned inside the condition, so both suspended paths below return
            // COROUTINE_SUSPENDED.
            if (result != (obj = CoroutineSingletons.COROUTINE_SUSPENDED)) {
                Object obj2 = coroutine.completeWithResult(result);
                if (obj2 != FormManager.SUSPENDED) {
                    if (obj2 instanceof FormHolder) {
                        throw ((FormHolder) obj2).cause;
                    }
                    return FormManager.wrap(obj2);
                }
                return obj;
            }
            return obj;
        } catch (Throwable exception) {
            // Rethrows checked throwables as they are, without wrapping them; the throw keyword
            // only satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(exception);
        }
    }

    /**
     * Same failure handling as startCoroutine, but for an already created continuation, and
     * completion is used without a cast.
     */
    public static final void resumeCoroutine(Continuation2 continuation, Continuation2 completion) {
        try {
            CoroutineRunner.INSTANCE.run(FieldValidator.intercepted(continuation), UnitInstance.INSTANCE, null);
        } catch (Throwable exception) {
            completion.resumeWith(AppContextFactory.wrapFailure(exception));
            throw exception;
        }
    }

    /**
     * When no throwable is extracted from o, o is returned as it is, or paired with onCancellation
     * in a BaseComponent when one is given. Otherwise the throwable is stored in a FormHolder.
     */
    public static final Object wrapResult(Object o, ConfigUpdateAction onCancellation) {
        Throwable exception = Result.e0nA(o);
        if (exception == null) {
            return onCancellation != null ? new BaseComponent(o, onCancellation) : o;
        }
        return new FormHolder(exception);
    }

    /**
     * Turns a FormHolder back into a failure value built from its cause; any other value passes
     * through unchanged.
     */
    public static final Object unwrapFailure(Object o) {
        return o instanceof FormHolder ? AppContextFactory.wrapFailure(((FormHolder) o).cause) : o;
    }

    /**
     * Returns i + 1 for i from 0 to 5 and 1 otherwise; for example 3 gives 4, and 9 or -1 gives 1.
     */
    public static int findMatchingSlot(int i) {
        int[] iarr = {1, 2, 3, 4, 5, 6};

        for (int j = 0; j < 6; j++) {
            int k = iarr[j];
            if (k == 0) {
                throw null;
            }
            if (k - 1 == i) {
                return k;
            }
        }

        return 1;
    }

    @Override
    public KeyFormatBase createKey(AdMarker3 format) throws GeneralSecurityException {
        KeyParams defaultParams = KeyFormats.DEFAULT;
        if (!((KeyFormat) format).typeUrl.equals(StringDecoder.decodeString(""))) {
            throw new IllegalArgumentException(StringDecoder.decodeString(""));
        }

        try {
            EcdhAeadKey eckey = EcdhAeadKey.parse(((KeyFormat) format).keyBytes, ExtensionRegistry.EMPTY_REGISTRY);
            // Only curve id 0 is accepted.
            if (eckey.curveId() != 0) {
                throw new GeneralSecurityException(StringDecoder.decodeString(""));
            }

            ParametersBuilder builder = new ParametersBuilder();
            builder.setKeySize(eckey.keyValue().size());
            builder.setTagSize(eckey.params().tagSize());

            zzgme firstPrefix = zzgme.F;
            // Ordinals 1 to 4 choose the event type; ordinal 0 or any higher ordinal is rejected,
            // with the prefix's zza() value appended to the message.
            switch (((KeyFormat) format).outputPrefix.ordinal()) {
                case 1:
                    builder.eventType = EventType2.PRIMARY;
                    break;
                case 2:
                    builder.eventType = EventType2.SECONDARY;
                    break;
                case 3:
                    builder.eventType = EventType2.TERTIARY;
                    break;
                case 4:
                    builder.eventType = EventType2.QUATERNARY;
                    break;
                default:
                    throw new GeneralSecurityException(StringDecoder.decodeString("") + ((KeyFormat) format).outputPrefix.zza());
            }

            VersionedKey aesgcmKey = builder.build();
            KeyEntryBuilder eckBuilder = new KeyEntryBuilder();
            eckBuilder.keyData = aesgcmKey;
            // The metadata is derived from the raw key bytes, and the id is copied from the
            // format.
            eckBuilder.metadata = MetadataBundle.encodeId(eckey.keyValue().toByteArray());
            eckBuilder.id = ((KeyFormat) format).keyId;
            return eckBuilder.build();
        } catch (zzgqy | IllegalArgumentException e) {
            throw new GeneralSecurityException(StringDecoder.decodeString(""));
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {}

    @Override
    public Object get() {
        FlagValue unusedFlag = SettingsRegistry.settingsRegistry;
        return com.google.android.gms.internal.measurement.QZu_2.F.zza().oz();
    }

    @Override
    public void handle(Object object) {
        ((zzo) object).zzbF();
    }

    /**
     * The identity check makes two nulls equal; a null left with a non-null right is unequal, and
     * otherwise left.equals decides.
     */
    public static boolean equalsNullable(Object left, Object right) {
        return left == right || ((left != null) && left.equals(right));
    }

    /**
     * For example 1 gives 0, 8 gives 3 and 9 gives 3. Zero gives -1 because it has 32 leading
     * zeros, and any negative value gives 31.
     */
    public static final int log2Floor(int value) {
        return 31 - Integer.numberOfLeadingZeros(value);
    }

    /**
     * Both arguments are null-checked, then joined with fixed text before, between and after them,
     * using their string forms.
     */
    public static final String concatNonNull(Object left, Object right) {
        CommonHelpers.checkNotNullParameter(left, StringDecoder.decodeString(""));
        CommonHelpers.checkNotNullParameter(right, StringDecoder.decodeString(""));
        return StringDecoder.decodeString("") + left + StringDecoder.decodeString("") + right + StringDecoder.decodeString("");
    }

    // Murmur3 32-bit mixing step for a single block.
    public static int mixHashCode(int value) {
        // Each product is computed as a long and cast back to int, which keeps the low 32 bits,
        // the same as wrapping int multiplication.
        return (int) ((Integer.rotateLeft((int) (value * -862048943L), 15) * 461845907L));
    }

    /**
     * Assumes min <= max; for example clamp(12, 0, 10) is 10. If min > max, a value below min
     * returns min, and any other value returns max.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        return value > max ? max : value;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged, and
        // the declared return is never reached.
        throw (T) thrown;
    }
}
