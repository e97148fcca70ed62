/*
 * Hands one Bundle from a callback thread to a thread that blocks for it, using the
 * AtomicReference both as the slot and as the monitor. onResult stores the bundle, sets done and
 * wakes a waiter. awaitResult waits at most once and then returns whatever is stored. awaitString
 * pulls a String out of that bundle through getValue.
 */
package app.analytics2;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class BundleFuture extends BundleCallbackStub {
    public final AtomicReference result;
    public boolean done;
    
    public BundleFuture() {
        this.result = new AtomicReference();
    }
    
    /**
     * Returns null when the bundle is null or has no entry under the key. A value of the wrong
     * type rethrows the ClassCastException rather than returning null.
     */
    public static final Object getValue(final Bundle bundle, final Class clazz) {
        if (bundle == null) {
            return null;
        }
        final Object value = bundle.get(Constants.StringDecoder.decodeString(""));
        if (value == null) {
            return null;
        }
        try {
            return clazz.cast(value);
        }
        catch (ClassCastException ex) {
            final String decodeString = Constants.StringDecoder.decodeString("");
            final Object[] args = { clazz.getCanonicalName(), value.getClass().getCanonicalName() };
            Constants.StringDecoder.decodeString("");
            String.format(decodeString, args);
            throw ex;
        }
    }
    
    /**
     * The timeout is in milliseconds, and 0 waits with no limit, as with Object.wait. An interrupt
     * or a timeout before onResult yields null.
     */
    public final Bundle awaitResult(final long l) {
        final AtomicReference result = this.result;
        synchronized (result) {
            // Checking done under the lock keeps a result that arrived before this call from being
            // missed.
            if (!this.done) {
                try {
                    result.wait(l);
                }
                catch (InterruptedException ex) {
                    return null;
                }
            }
            return (Bundle) this.result.get();
        }
    }
    
    @Override
    public final void onResult(final Bundle bundle) {
        final AtomicReference result = this.result;
        synchronized (result) {
            try {
                this.result.set((Object)bundle);
                this.done = true;
            }
            finally {
                // notify wakes only one waiting thread, and the finally block still wakes it if
                // storing the result throws.
                this.result.notify();
            }
        }
    }
    
    public final String awaitString(final long l) {
        final Bundle result = this.awaitResult(l);
        return (String)getValue(result, String.class);
    }
}
