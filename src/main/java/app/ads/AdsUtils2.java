/*
 * Static helpers for the ad code: blocking on futures without losing interrupts, fetching remote
 * config with a timeout and a fallback, set-once atomic references, hash-capacity sizing, listener
 * notification and parsing of unsigned and fixed-point numbers from byte buffers. The class also
 * acts as a stateless callback for several interfaces. Its two static instances and two static
 * pools are created when the class loads.
 */
package app.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.ads.rdQ_2;
import com.google.android.gms.internal.ads.zuehF_2;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class AdsUtils2 implements AdCallback, zzbb, AdapterCallback, OnUserEarnedRewardListener
{
    /**
     * Retries get() after each InterruptedException, then sets the thread's interrupt flag again
     * before returning or rethrowing, so the caller still sees the interrupt. ExecutionException
     * and other failures propagate unchanged.
     */
    public static Object getUninterruptibly(Future future) throws ExecutionException
    {
        boolean interrupted = false;
        while (true) {
            try {
                Object result = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return result;
            } catch (InterruptedException e) {
                interrupted = true;
            } catch (Throwable t) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw t;
            }
        }
    }

    /**
     * Waits up to 5000 ms for RemoteConfigFetcher to put a result on its queue. A timeout, an
     * interrupt during the wait or a null entry all fall back to buildDefaultResponse.
     */
    public static AdsLogEvent fetchConfig(Context context, String flagName, String flagPrefix)
    {
        RemoteConfigFetcher serviceConnection = new RemoteConfigFetcher(context, flagName, flagPrefix);
        AdsLogEvent result = null;
        try {
            result = (AdsLogEvent) serviceConnection.resultQueue.poll(5000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignored) {
        }
        if (result == null) {
            result = RemoteConfigFetcher.buildDefaultResponse();
        }
        return result;
    }

    /**
     * Returns true only if this call stored value into an empty holder. A failed compareAndSet is
     * retried while the holder still reads null; once another thread's value is seen, it returns
     * false.
     */
    public static boolean setIfAbsent(AtomicReference holder, Object value)
    {
        do {
            if (holder.compareAndSet(null, value)) {
                return true;
            }
        } while (holder.get() == null);
        return false;
    }

    /**
     * Capacity for a hash table expected to hold currentSize entries at a 0.75 load factor.
     * Example: 3 gives (int)(1 + 3/0.75) = 5 and 12 gives 17. Sizes below 3 just add one, and 2^30
     * or more clamps to Integer.MAX_VALUE.
     */
    public static int nextCapacity(int currentSize)
    {
        if (currentSize < 3) {
            return currentSize + 1;
        }
        if (currentSize < 1073741824) {
            return (int) (1.0f + ((float) currentSize / 0.75f));
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Does nothing while the holder is empty. Otherwise it passes the value on, logs a
     * RemoteException as an error and a NullPointerException as a warning, and lets neither reach
     * the caller.
     */
    public static void notifyListener(AtomicReference holder, Callback listener)
    {
        Object value = holder.get();
        if (value == null) {
            return;
        }
        try {
            listener.onResult(value);
        } catch (RemoteException e) {
            AdLogger.logError(Strings.Strings.decode(""), e);
        } catch (NullPointerException e) {
            AdLogger.logWarning(Strings.Strings.decode(""), e);
        }
    }

    /**
     * Attaches an ErrorLoggerCallback with the message and selector 0 to the future, using rdQ_2.b
     * as the executor.
     */
    public static void attachErrorLogger(ExecutableFuture executableFuture, String message)
    {
        zuehF_2.xtKLh(executableFuture, new ErrorLoggerCallback(message, 0), rdQ_2.b);
    }

    /**
     * Reads four bytes in the buffer's current byte order as an unsigned 32-bit value. A negative
     * int gains 2^32, so -1 becomes 4294967295.
     */
    public static long readUnsignedInt(ByteBuffer buffer)
    {
        long value = buffer.getInt();
        if (value < 0L) {
            return value + 4294967296L;
        }
        return value;
    }

    /**
     * Reads the high half first, then the low half. If the high half's top bit is set, the shift
     * makes the long negative and the method throws, so results stay within 0 to 2^63-1. Example:
     * halves 1 and 2 give 4294967298.
     */
    public static long readUnsignedInt64(ByteBuffer buffer)
    {
        long high = readUnsignedInt(buffer) << 32;
        if (high < 0L) {
            throw new RuntimeException(Strings.Strings.decode(""));
        }
        return readUnsignedInt(buffer) + high;
    }

    /**
     * Assembles the bytes big-endian whatever the buffer's order, then divides by 2^16. Example:
     * bytes 00 01 80 00 give 98304 / 65536 = 1.5.
     */
    public static double readFixed16Dot16(ByteBuffer data)
    {
        // 16.16 fixed point, signed
        byte[] b = new byte[4];
        data.get(b);
        int raw = (b[0] << 24 & 0xFF000000) | (b[1] << 16 & 0xFF0000) | (b[2] << 8 & 0xFF00) | (b[3] & 0xFF);
        return (raw / 65536.0);
    }

    /**
     * Uses the same big-endian assembly, divided by 2^30, giving values from -2 up to just under
     * 2. Example: bytes 40 00 00 00 give 1.0.
     */
    public static double readFixed2Dot30(ByteBuffer data)
    {
        // 2.30 fixed point, signed
        byte[] b = new byte[4];
        data.get(b);
        int raw = (b[0] << 24 & 0xFF000000) | (b[1] << 16 & 0xFF0000) | (b[2] << 8 & 0xFF00) | (b[3] & 0xFF);
        return (raw / 1073741824.0);
    }

    /**
     * Any argument that is not an AdEvent throws ClassCastException before zzf() is reached.
     */
    @Override
    public void onResult(Object adEvent)
    {
        AdEvent event = (AdEvent) adEvent;
        event.zzf();
    }

    public static final AdsUtils2 firstInstance = new AdsUtils2();

    public static final SingleThreadPool singleThreadPool = new SingleThreadPool(1);

    public static final AdsUtils2 secondInstance = new AdsUtils2();

    public static final ScheduledPool scheduledPool = new ScheduledPool(5);

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {}

    /**
     * Maps 0 to 13 to the next integer and everything else, including 14 and negatives, to 0.
     * Example: 13 gives 14 and 14 gives 0.
     */
    public static int incrementBounded(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            case 13:
                return 14;
            default:
                return 0;
        }
    }
}
