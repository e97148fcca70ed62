/*
 * Surface over a SurfaceTexture produced by a dedicated SurfaceThread. newInstance starts that
 * thread, sends it message 1 with the secure flags, and blocks on the thread's monitor until the
 * thread sets a surface, a RuntimeException or an Error, rethrowing either failure. release()
 * sends message 2 to the thread's handler once. isSecureSupported works out a level of 0, 1 or 2
 * from the SDK level, device checks and EGL extensions, and keeps it in static fields after the
 * first call.
 */
package app.ads;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.os.Handler;
import android.view.Surface;

import java.util.Objects;

import Ab5w6H.FMD;

public final class DummySurface extends Surface {
    public final SurfaceThread surfaceThread;
    public final boolean secure;
    /**
     * Read and set under the SurfaceThread monitor, so message 2 is sent at most once however
     * often release is called.
     */
    public boolean released;
    public static boolean secureCheckDone;
    /**
     * 0 when secure surfaces are unsupported, else 1 or 2; newInstance passes it as the message
     * argument for secure requests.
     */
    public static int secureSupported;

    public DummySurface(SurfaceThread surfaceThread, SurfaceTexture surfaceTexture, boolean secure) {
        super(surfaceTexture);
        this.surfaceThread = surfaceThread;
        this.secure = secure;
    }

    @Override
    public final void release() {
        super.release();
        synchronized(this.surfaceThread) {
            if (!this.released) {
                Handler handler = this.surfaceThread.handler;
                Objects.requireNonNull(handler);
                handler.sendEmptyMessage(2);
                this.released = true;
            }

        }
    }

    public static DummySurface newInstance(Context context, boolean secure) {
        // False only when a secure surface is requested and isSecureSupported returns false; it is
        // checked by FMD.uFI before any thread starts.
        boolean secureAllowed = !secure || isSecureSupported(context);
        FMD.uFI(secureAllowed);
        SurfaceThread surfaceThread = new SurfaceThread();
        int flags = secure ? secureSupported : 0;
        surfaceThread.start();
        // The handler and EglHelper are built after start(), since they need the running thread's
        // looper.
        surfaceThread.handler = new Handler(surfaceThread.getLooper(), surfaceThread);
        surfaceThread.eglHelper = new EglHelper(surfaceThread.handler);
        boolean wasInterrupted = false;
        synchronized(surfaceThread) {
            surfaceThread.handler.obtainMessage(1, flags, 0).sendToTarget();

            // Wait until the thread has produced a surface or failed
            while(surfaceThread.surface == null && surfaceThread.runtimeError == null && surfaceThread.errorResult == null) {
                try {
                    surfaceThread.wait();
                } catch (InterruptedException e) {
                    // An interrupt does not end the wait; it is remembered and the thread's
                    // interrupt flag is restored once the lock is released.
                    wasInterrupted = true;
                }
            }
        }

        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }

        // RuntimeException is checked before Error; when neither is set, the wait loop ensured a
        // surface exists.
        RuntimeException runtimeError = surfaceThread.runtimeError;
        if (runtimeError != null) {
            throw runtimeError;
        } else {
            Error errorResult = surfaceThread.errorResult;
            if (errorResult != null) {
                throw errorResult;
            } else {
                DummySurface dummySurface = surfaceThread.surface;
                Objects.requireNonNull(dummySurface);
                return dummySurface;
            }
        }
    }

    public static boolean isSecureSupported(Context context) {
        synchronized(DummySurface.class) {
            // Computed once under the class lock; later calls only read the cached level.
            if (!secureCheckDone) {
                int sdkInt = ObjectUtils.sdkInt;
                // Starts at 2, drops to 1 when the second extension check passes, and becomes 0 if
                // any first condition fails; SDK 26 with the first extension but not the second
                // keeps 2.
                int secureSupportedValue = 2;
                String extensions;
                // 12373 is EGL_EXTENSIONS
                if (sdkInt >= 24
                        && (sdkInt >= 26 || !Strings.Strings.decode("").equals(ObjectUtils.model) && !Strings.Strings.decode("").equals(ObjectUtils.device))
                        && (sdkInt >= 26 || context.getPackageManager().hasSystemFeature(Strings.Strings.decode("")))
                        && (extensions = EGL14.eglQueryString(EGL14.eglGetDisplay(0), 12373)) != null
                        && extensions.contains(Strings.Strings.decode(""))) {
                    String eglExtensions = EGL14.eglQueryString(EGL14.eglGetDisplay(0), 12373);
                    if (eglExtensions != null && eglExtensions.contains(Strings.Strings.decode(""))) {
                        secureSupportedValue = 1;
                    }
                } else {
                    secureSupportedValue = 0;
                }

                secureSupported = secureSupportedValue;
                secureCheckDone = true;
            }

            return secureSupported != 0;
        }
    }
}
