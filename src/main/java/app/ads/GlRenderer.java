/*
 * A render thread that draws the frames arriving on a SurfaceTexture onto a window surface with
 * OpenGL ES 2.0, turning the view with a rotation-vector sensor and touch drags. run() first sets
 * up EGL, the shaders, an external texture and the sensor, counting down readyLatch on every
 * return, and enters the render loop only on success. Other threads signal the loop by changing
 * shared fields and calling notifyAll on lock: onFrameAvailable counts frames, setSize posts
 * dimensions and requestStop sets released. Each pass composes pitch, sensor, yaw and correction
 * matrices into a 3x3 shader uniform, and on exit the sensor, frame listener and EGL objects are
 * released.
 */
package app.ads;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.HandlerThread;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Render thread that draws the frames of a {@link SurfaceTexture}, rotated by the device
 * orientation and by touch drags.
 */
public final class GlRenderer extends Thread implements SurfaceTexture.OnFrameAvailableListener, RotationCallback {

    /**
     * −π/2 serves as the fixed X rotation when there is no sensor reading, its negation +π/2
     * builds the correction matrix, and it offsets the starting yaw.
     */
    private static final float NEUTRAL_PITCH = (float) (-Math.PI / 2);
    /**
     * 50° in radians, about 0.873; the longer screen side gets this field of view and the shorter
     * side a proportional share.
     */
    private static final float FIELD_OF_VIEW = (float) Math.toRadians(50.0);

    /**
     * Read by the loop without holding lock, so volatile makes a requestStop from another thread
     * visible at the next loop check.
     */
    public volatile boolean released;
    /**
     * Raised by onFrameAvailable and drained by the loop, which calls updateTexImage once per
     * counted frame.
     */
    public int pendingFrames;
    public int width;
    public int height;

    /**
     * Touch angles in radians set by applyTouchRotation; yaw is unbounded while tiltAngle stays
     * within ±π/2.
     */
    public float yaw;
    public float tiltAngle;
    /**
     * NaN means no sensor reading has been seen; the first reading sets it once and it then stays
     * fixed.
     */
    public float initialYaw = Float.NaN;

    /**
     * Set by setSize and at loop start, cleared once the viewport and field-of-view uniforms are
     * updated.
     */
    public volatile boolean sizeChanged;

    /**
     * Window passed to eglCreateWindowSurface; initializeGl gives up when it is null, and
     * requestStop clears it.
     */
    public SurfaceTexture pendingSurface;
    public SurfaceTexture surfaceTexture;

    /**
     * Row-major 3x3 matrices reused every pass so the per-frame math allocates no arrays.
     */
    public final float[] sensorRotation = new float[9];
    public final float[] correction = new float[9];
    public final float[] tempMatrixA = new float[9];
    public final float[] tempMatrixB = new float[9];
    public final float[] pitchMatrix = new float[9];
    public final float[] yawMatrix = new float[9];
    public final float[] finalMatrix = new float[9];

    /**
     * Counted down on each return of initializeGl, so a waiting thread can then check
     * surfaceTexture, which is non-null only after success.
     */
    public final CountDownLatch readyLatch;
    public final SensorTracker sensorTracker;

    /**
     * Four corners at z = −1 drawn as a triangle strip; 12 floats / 3 = 4 vertices.
     */
    public static final float[] QUAD_VERTICES = {
            -1f, -1f, -1f,   // bottom-left
             1f, -1f, -1f,   // bottom-right
            -1f,  1f, -1f,   // top-left
             1f,  1f, -1f    // top-right
    };

    /**
     * Direct, native-order copy of QUAD_VERTICES from which glVertexAttribPointer reads.
     */
    public final FloatBuffer vertexBuffer;

    // EGL
    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLContext eglContext;
    public EGLSurface eglSurface;

    // Shader program and uniform locations
    public int program;
    public int transformLocation;

    /**
     * Monitor the loop waits on; requestStop, setSize and onFrameAvailable call notifyAll on it.
     */
    public final Object lock = new Object();

    public GlRenderer(Context context) {
        super(Strings.instance.val(""));
        // 12 floats × 4 bytes = 48 bytes; rewinding to position 0 after the put lets GL read from
        // the first vertex.
        vertexBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        ((Buffer) vertexBuffer.put(QUAD_VERTICES)).position(0);
        // The tracker reports to this renderer but is only started later, by initializeGl on the
        // render thread.
        sensorTracker = new SensorTracker(context);
        sensorTracker.listener = this;
        readyLatch = new CountDownLatch(1);
    }

    /**
     * The loop finishes its current pass after this and then releases the sensor and EGL itself.
     */
    public final void requestStop() {
        synchronized (lock) {
            released = true;
            pendingSurface = null;
            lock.notifyAll();
        }
    }

    /**
     * The loop picks up the new size after its next draw.
     */
    public final void setSize(int width, int height) {
        synchronized (lock) {
            this.width = width;
            this.height = height;
            sizeChanged = true;
            lock.notifyAll();
        }
    }

    /**
     * Initializes EGL, the shader program and the texture, then starts the rotation sensor.
     * Returns false if initialization fails.
     */
    private boolean initializeGl() {
        // With no window to draw into, EGL is left untouched and waiters are released at once.
        if (pendingSurface == null) {
            AdLog.error(Strings.instance.val(""));
            readyLatch.countDown();
            return false;
        }

        egl = (EGL10) EGLContext.getEGL();
        eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // The result is checked only further down; the GL setup in between runs either way.
        boolean ready = createEglContext();
        ConfigFlag vertexFlag = ConfigFlags.VERTEX_SHADER;
        // Each shader takes the configured source for its flag when that differs from the flag's
        // default, otherwise the one from Strings.instance.
        int vertexShader = GlRenderer.compileShader(GLES20.GL_VERTEX_SHADER,
                !((String) zzba.zzc().get(vertexFlag)).equals(vertexFlag.defaultValue)
                        ? (String) zzba.zzc().get(vertexFlag) : Strings.instance.val(""));
        int fragmentShader = 0;
        // The fragment shader is only compiled when the vertex shader compiled.
        if (vertexShader != 0) {
            ConfigFlag fragmentFlag = ConfigFlags.FRAGMENT_SHADER;
            fragmentShader = GlRenderer.compileShader(GLES20.GL_FRAGMENT_SHADER,
                    !((String) zzba.zzc().get(fragmentFlag)).equals(fragmentFlag.defaultValue)
                            ? (String) zzba.zzc().get(fragmentFlag) : Strings.instance.val(""));
        }
        // Yields 0 when either shader is 0 or linking fails, which the check below turns into a
        // failed start.
        program = createShaderProgram(vertexShader, fragmentShader);

        GLES20.glUseProgram(program);
        Strings.instance.val("");
        GlRenderer.checkGlError();

        int positionHandle = GLES20.glGetAttribLocation(program, Strings.instance.val(""));
        // Three floats per vertex, so the stride is 3 × 4 = 12 bytes.
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer);
        Strings.instance.val("");
        GlRenderer.checkGlError();
        GLES20.glEnableVertexAttribArray(positionHandle);
        Strings.instance.val("");
        GlRenderer.checkGlError();

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        Strings.instance.val("");
        GlRenderer.checkGlError();
        int textureId = textures[0];

        // SurfaceTexture frames are sampled through the GL_TEXTURE_EXTERNAL_OES target, which
        // receives linear filtering and edge clamping here.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        Strings.instance.val("");
        GlRenderer.checkGlError();
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        Strings.instance.val("");
        GlRenderer.checkGlError();
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        Strings.instance.val("");
        GlRenderer.checkGlError();
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        Strings.instance.val("");
        GlRenderer.checkGlError();
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        Strings.instance.val("");
        GlRenderer.checkGlError();

        float[] identity = {1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f};
        transformLocation = GLES20.glGetUniformLocation(program, Strings.instance.val(""));
        GLES20.glUniformMatrix3fv(transformLocation, 1, false, identity, 0);

        // An EGL failure or a zero program ends here: the EGL error string is logged and reported,
        // EGL is released and the latch counted down before returning false.
        if (!ready || program == 0) {
            String errorMessage = Strings.instance.val("").concat(String.valueOf(GLUtils.getEGLErrorString(egl.eglGetError())));
            AdLog.error(errorMessage);
            zzt.zzo().report(new Throwable(errorMessage), Strings.instance.val(""));
            releaseEgl();
            readyLatch.countDown();
            return false;
        }

        // The listener is attached before the countdown, so waiters that proceed find the texture
        // already reporting frames here.
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        readyLatch.countDown();

        SensorTracker tracker = sensorTracker;
        // The sensor is started only if the tracker has no handler yet; a missing rotation-vector
        // sensor is just logged and initialization still succeeds.
        if (tracker.handler == null) {
            Sensor rotationSensor = tracker.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            if (rotationSensor == null) {
                AdLog.error(Strings.instance.val(""));
            } else {
                HandlerThread thread = new HandlerThread(Strings.instance.val(""));
                thread.start();
                // Sensor events arrive at the fastest rate on their own HandlerThread, not on the
                // render thread.
                SensorHandler handler = tracker.handler = new SensorHandler(thread.getLooper());
                if (!tracker.sensorManager.registerListener(tracker, rotationSensor, SensorManager.SENSOR_DELAY_FASTEST, handler)) {
                    AdLog.error(Strings.instance.val(""));
                    tracker.release();
                }
            }
        }
        return true;
    }

    /**
     * Main render loop. Updates the texture, applies sensor and touch rotation,
     * draws the quad and updates the viewport after size changes.
     */
    private void runRenderLoop() {
        try {
            // Forces the viewport and field-of-view uniforms to be set on the first pass.
            sizeChanged = true;
            while (!released) {
                while (pendingFrames > 0) {
                    surfaceTexture.updateTexImage();
                    pendingFrames--;
                }

                // With a reading, the touch yaw is added to the fixed starting offset; without
                // one, sensorRotation becomes a plain −π/2 X rotation and only touch yaw applies.
                if (sensorTracker.getRotation(sensorRotation)) {
                    if (Float.isNaN(initialYaw)) {
                        // Rotating (0, 1, 0) selects the second column, giving atan2(m[4], m[1]);
                        // if that column is (0, 1, 0) the angle is π/2 and initialYaw = −(π/2 −
                        // π/2) = 0.
                        initialYaw = -(GlRenderer.getDeviceRoll(sensorRotation, new float[]{0f, 1f, 0f}) + NEUTRAL_PITCH);
                    }
                    GlRenderer.setRotationZ(yawMatrix, initialYaw + yaw);
                } else {
                    GlRenderer.setRotationX(sensorRotation, NEUTRAL_PITCH);
                    GlRenderer.setRotationZ(yawMatrix, yaw);
                }

                // Builds final = pitch · sensor · (yaw · correction); changing the multiply order
                // changes which rotation acts first.
                GlRenderer.setRotationX(correction, -NEUTRAL_PITCH);
                GlRenderer.multiply3x3(tempMatrixA, yawMatrix, correction);
                GlRenderer.multiply3x3(tempMatrixB, sensorRotation, tempMatrixA);
                GlRenderer.setRotationX(pitchMatrix, tiltAngle);
                GlRenderer.multiply3x3(finalMatrix, pitchMatrix, tempMatrixB);

                // GL reads the array column by column, so the shader receives the transpose of
                // this row-major product.
                GLES20.glUniformMatrix3fv(transformLocation, 1, false, finalMatrix, 0);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, QUAD_VERTICES.length / 3);
                Strings.instance.val("");
                GlRenderer.checkGlError();

                GLES20.glFinish();
                egl.eglSwapBuffers(eglDisplay, eglSurface);

                // Runs after the swap, so a new viewport and field of view apply from the next
                // drawn frame.
                if (sizeChanged) {
                    GLES20.glViewport(0, 0, width, height);
                    Strings.instance.val("");
                    GlRenderer.checkGlError();

                    int horizontalFovHandle = GLES20.glGetUniformLocation(program, Strings.instance.val(""));
                    int verticalFovHandle = GLES20.glGetUniformLocation(program, Strings.instance.val(""));

                    // E.g. 1080 × 1920 gives vertical 0.873 and horizontal 1080 × 0.873 / 1920 ≈
                    // 0.491 radians.
                    if (width > height) {
                        GLES20.glUniform1f(horizontalFovHandle, FIELD_OF_VIEW);
                        GLES20.glUniform1f(verticalFovHandle, height * FIELD_OF_VIEW / width);
                    } else {
                        GLES20.glUniform1f(horizontalFovHandle, width * FIELD_OF_VIEW / height);
                        GLES20.glUniform1f(verticalFovHandle, FIELD_OF_VIEW);
                    }

                    sizeChanged = false;
                }

                // Rechecking under lock keeps a notify from slipping between the check and the
                // wait; an interrupt just returns to the released check.
                try {
                    synchronized (lock) {
                        if (!released && !sizeChanged && pendingFrames == 0) {
                            lock.wait();
                        }
                    }
                } catch (InterruptedException ignored) {
                }
            }
        } catch (IllegalStateException e) {
            // IllegalStateException is only logged as a warning; any other Throwable is also
            // reported.
            AdLog.warn(Strings.instance.val(""));
        } catch (Throwable t) {
            AdLog.error(Strings.instance.val(""), t);
            zzt.zzo().report(t, Strings.instance.val(""));
        } finally {
            // Runs on every exit, whether the loop stopped or failed.
            sensorTracker.release();
            surfaceTexture.setOnFrameAvailableListener(null);
            surfaceTexture = null;
            releaseEgl();
        }
    }

    /**
     * On failure initializeGl has already counted down the latch and, if it got that far, released
     * EGL.
     */
    @Override
    public final void run() {
        if (initializeGl()) {
            runRenderLoop();
        }
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // The count is raised before the notify, so the woken loop sees the new frame.
        pendingFrames++;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Initializes the EGL display and creates a context and a window surface made current
     * on this thread.
     *
     * @return true if EGL was successfully initialized.
     */
    private boolean createEglContext() {
        // The int[2] receives the EGL major and minor version, which go unused.
        if (eglDisplay == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(eglDisplay, new int[2])) {
            return false;
        }
        int[] configCount = new int[1];
        EGLConfig[] configs = new EGLConfig[1];
        // Asks for one config able to render OpenGL ES 2.0; zero matches or a null entry count as
        // failure.
        if (!egl.eglChooseConfig(eglDisplay, new int[]{EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE}, configs, 1, configCount) || configCount[0] <= 0 || configs[0] == null) {
            return false;
        }
        eglContext = egl.eglCreateContext(eglDisplay, configs[0], EGL10.EGL_NO_CONTEXT, new int[]{
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE
        });
        if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
            return false;
        }
        eglSurface = egl.eglCreateWindowSurface(eglDisplay, configs[0], pendingSurface, null);
        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
            return false;
        }
        // Binds the context to the calling thread, so setup must run on the thread issuing GL
        // calls, which is why run() does it.
        return egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
    }

    /**
     * Links vertex and fragment shaders into a program.
     *
     * @return program handle, or 0 on failure.
     */
    private int createShaderProgram(int vertexShader, int fragmentShader) {
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        Strings.instance.val("");
        int program = GLES20.glCreateProgram();
        GlRenderer.checkGlError();
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        Strings.instance.val("");
        GlRenderer.checkGlError();
        GLES20.glAttachShader(program, fragmentShader);
        Strings.instance.val("");
        GlRenderer.checkGlError();
        GLES20.glLinkProgram(program);
        Strings.instance.val("");
        GlRenderer.checkGlError();
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        Strings.instance.val("");
        GlRenderer.checkGlError();
        // A failed link deletes the program and returns 0; a successful one is validated and its
        // handle returned.
        if (status[0] != GLES20.GL_TRUE) {
            Strings.instance.val("");
            Strings.instance.val("");
            GLES20.glGetProgramInfoLog(program);
            Strings.instance.val("");
            GLES20.glDeleteProgram(program);
            Strings.instance.val("");
            GlRenderer.checkGlError();
            program = 0;
        } else {
            GLES20.glValidateProgram(program);
            Strings.instance.val("");
            GlRenderer.checkGlError();
        }
        return program;
    }

    /**
     * Returns the compiled shader's handle, or 0 when creation or compilation fails, in which case
     * the shader is deleted.
     */
    public static final int compileShader(int shaderType, String source) {
        Strings.instance.val("");
        int shader = GLES20.glCreateShader(shaderType);
        GlRenderer.checkGlError();
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            Strings.instance.val("");
            GlRenderer.checkGlError();
            GLES20.glCompileShader(shader);
            Strings.instance.val("");
            GlRenderer.checkGlError();
            int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
            Strings.instance.val("");
            GlRenderer.checkGlError();
            if (compileStatus[0] == 0) {
                Strings.instance.val("");
                Strings.instance.val("");
                Strings.instance.val("");
                GLES20.glGetShaderInfoLog(shader);
                Strings.instance.val("");
                GLES20.glDeleteShader(shader);
                Strings.instance.val("");
                shader = 0;
                GlRenderer.checkGlError();
            }
        }
        return shader;
    }

    /**
     * Frees surface, context and display in that order and returns true if any release call
     * succeeded; with all handles null it returns false without calling EGL.
     */
    public final boolean releaseEgl() {
        boolean success = false;
        // The surface is unbound from the current thread before being destroyed.
        if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
            success |= egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            success |= egl.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = null;
        }
        if (eglContext != null) {
            success |= egl.eglDestroyContext(eglDisplay, eglContext);
            eglContext = null;
        }
        if (eglDisplay != null) {
            success |= egl.eglTerminate(eglDisplay);
            eglDisplay = null;
        }
        return success;
    }

    /**
     * Applies user touch drag to yaw and tilt, clamping tilt to ±90°.
     */
    public final void applyTouchRotation(float deltaX, float deltaY) {
        final float MAX_TILT = (float) (Math.PI / 2);
        // A drag across the longer side turns 100°; e.g. with 1080 × 1920, a 192-pixel horizontal
        // drag changes yaw by 192 × 1.745 / 1920 ≈ 0.175 rad, about 10°.
        float sensitivity = (float) Math.toRadians(100.0);
        float maxDimension;
        if (width > height) {
            maxDimension = width;
        } else {
            maxDimension = height;
        }
        // Both angles move against the drag; only tiltAngle is clamped, so yaw keeps accumulating.
        yaw -= deltaX * sensitivity / maxDimension;
        tiltAngle -= deltaY * sensitivity / maxDimension;
        if (tiltAngle < -MAX_TILT) {
            tiltAngle = -MAX_TILT;
        }
        if (tiltAngle > MAX_TILT) {
            tiltAngle = MAX_TILT;
        }
    }

    /**
     * Sets up a rotation matrix about the Z axis by the given angle in radians.
     */
    public static final void setRotationZ(float[] outMatrix, float angle) {
        // Row-major: with angle π/2, multiplying by (1, 0, 0) gives (0, 1, 0).
        outMatrix[0] = (float) Math.cos(angle);
        outMatrix[1] = (float) -Math.sin(angle);
        outMatrix[2] = 0f;
        outMatrix[3] = (float) Math.sin(angle);
        outMatrix[4] = (float) Math.cos(angle);
        outMatrix[5] = 0f;
        outMatrix[6] = 0f;
        outMatrix[7] = 0f;
        outMatrix[8] = 1f;
    }

    /**
     * Rotates the vector by the matrix and returns the angle of the result in the plane
     * of its first two components, in radians.
     */
    private static float getDeviceRoll(float[] rotationMatrix, float[] forwardVector) {
        // Each component is one row of rotationMatrix dotted with forwardVector.
        float[] right = new float[3];
        right[0] = rotationMatrix[0] * forwardVector[0] + rotationMatrix[1] * forwardVector[1] + rotationMatrix[2] * forwardVector[2];
        right[1] = rotationMatrix[3] * forwardVector[0] + rotationMatrix[4] * forwardVector[1] + rotationMatrix[5] * forwardVector[2];
        right[2] = rotationMatrix[6] * forwardVector[0] + rotationMatrix[7] * forwardVector[1] + rotationMatrix[8] * forwardVector[2];
        return (float) Math.atan2(right[1], right[0]);
    }

    /**
     * Sets up a rotation matrix about the X axis by the given angle in radians.
     *
     */
    public static final void setRotationX(float[] outMatrix, float angle) {
        // Row-major rotation fixing the first axis; angle π/2 maps (0, 1, 0) to (0, 0, 1).
        outMatrix[0] = 1f;
        outMatrix[1] = 0f;
        outMatrix[2] = 0f;
        outMatrix[3] = 0f;
        outMatrix[4] = (float) Math.cos(angle);
        outMatrix[5] = (float) -Math.sin(angle);
        outMatrix[6] = 0f;
        outMatrix[7] = (float) Math.sin(angle);
        outMatrix[8] = (float) Math.cos(angle);
    }

    /**
     * out = left × right for row-major arrays; out must be distinct from both inputs, since
     * entries are written while they are still being read.
     */
    public static final void multiply3x3(float[] out, float[] left, float[] right) {
        out[0] = left[0] * right[0] + left[1] * right[3] + left[2] * right[6];
        out[1] = left[0] * right[1] + left[1] * right[4] + left[2] * right[7];
        out[2] = left[0] * right[2] + left[1] * right[5] + left[2] * right[8];
        out[3] = left[3] * right[0] + left[4] * right[3] + left[5] * right[6];
        out[4] = left[3] * right[1] + left[4] * right[4] + left[5] * right[7];
        out[5] = left[3] * right[2] + left[4] * right[5] + left[5] * right[8];
        out[6] = left[6] * right[0] + left[7] * right[3] + left[8] * right[6];
        out[7] = left[6] * right[1] + left[7] * right[4] + left[8] * right[7];
        out[8] = left[6] * right[2] + left[7] * right[5] + left[8] * right[8];
    }

    /**
     * glGetError returns and clears the flag it reports, so checks after each step don't see
     * earlier errors; nothing is thrown.
     */
    public static final void checkGlError() {
        if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
            Strings.instance.val("");
            Strings.instance.val("");
        }
    }
}
