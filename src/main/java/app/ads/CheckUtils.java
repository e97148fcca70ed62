/*
 * Groups static precondition helpers, a compare-and-set retry loop and a shared instance that
 * implements several callback interfaces. Three of its five interface methods throw
 * UnsupportedOperationException. Only matchIterator and onResult do work: the first wraps its
 * arguments in a TokenIterator, and the second casts its argument to zzo and calls zzby on it.
 */
package app.ads;

import com.google.android.gms.ads.internal.overlay.zzo;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class CheckUtils implements SampleSink, TrackOutputProvider, TokenSplitter, Resumable, AdapterCallback {
    public static final CheckUtils INSTANCE = new CheckUtils();

    public static final EmptyTable CHECKER = new EmptyTable(3);

    public static final int TABLE[] = {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};

    public static final int EMPTY_INTS_A[] = {};
    public static final int EMPTY_INTS_B[] = {};

    public CheckUtils() {
    }

    public CheckUtils(int i) {
    }

    /**
     * Throws NullPointerException when arg is null, with msg's toString appended to a decoded
     * prefix. It also throws when msg is null, with arg placed between two decoded strings. The
     * arg check runs first, so if both are null the arg case is reported.
     */
    public static void checkNotNull(Object arg, Object msg) {
        if (arg == null) {
            String errorMessagePrefix = Strings.decodeString("");
            String objStr = Objects.toString(msg);
            String finalErrorMessage = errorMessagePrefix.concat(String.valueOf(objStr));
            throw new NullPointerException(finalErrorMessage);
        }
        if (msg == null) {
            String errorMessagePrefix2 = Strings.decodeString("");
            String finalErrorMessage2 = errorMessagePrefix2 + arg + Strings.decodeString("");
            throw new NullPointerException(finalErrorMessage2);
        }
    }

    /**
     * Returns arg unchanged when it is zero or positive. For example, -1 with msg throws an
     * IllegalArgumentException whose text combines the formatted msg and the value -1.
     */
    public static int checkNonNegative(int arg, String msg) {
        if (arg < 0) {
            throw new IllegalArgumentException(AdStringUtils.appendLabeled("", Utils2.TextBuilder.format(msg), arg));
        }
        return arg;
    }

    /**
     * Retries compareAndSet while the field still holds expect, so a spurious failure does not end
     * the loop. Returns true once this call installs update, and false once another writer has
     * changed the field away from expect.
     */
    public static boolean compareAndSetLoop(AtomicReferenceFieldUpdater updater, Object obj, Object expect, Object update) {
        while (true) {
            if (updater.compareAndSet(obj, expect, update)) {
                return true;
            }
            if (updater.get(obj) == expect) {
                continue;
            }
            if (updater.get(obj) != expect) {
                return false;
            }
        }
    }

    @Override
    public void setSource(ChunkSource source) {
        throw new UnsupportedOperationException();
    }

    @Override
    public TrackOutput track(int id, int type) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator matchIterator(Wrapper wrapper, CharSequence tokenizer) {
        return new TokenIterator(wrapper, tokenizer);
    }

    @Override
    public void resume() {
        throw new UnsupportedOperationException();
    }

    /**
     * obj must be a zzo; any other type fails here with ClassCastException.
     */
    @Override
    public void onResult(Object obj) {
        ((zzo) obj).zzby();
    }
}
