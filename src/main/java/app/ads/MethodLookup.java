/*
 * Records a reflective lookup target (class name, method name and parameter types) on a
 * CallbackHost whose executor and cipher it uses. The ready latch starts at one and method starts
 * null. decrypt unwraps bytes with the host cipher and decodes them as text.
 */
package app.ads;

import app.strings.Strings;

import com.google.android.gms.internal.ads.zzaqb;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public final class MethodLookup {
    public final CountDownLatch ready = new CountDownLatch(1);
    public final CallbackHost host;
    public final String className;
    public final String methodName;
    public final Class[] paramTypes;
    public volatile Method method = null;

    public MethodLookup(CallbackHost host, String className, String methodName, Class... paramTypes) {
        this.host = host;
        this.className = className;
        this.methodName = methodName;
        this.paramTypes = paramTypes;
        // All fields are set before submitting, since the task may run before the constructor
        // returns.
        this.host.executor.submit(new DelayedDestroy(this, 0));
    }

    public final String decrypt(byte[] data, String key) throws zzaqb, UnsupportedEncodingException {
        byte[] decrypted = this.host.cipher.unwrap(data, key);
        String charset = Strings.decodeString("");
        return new String(decrypted, charset);
    }
}
