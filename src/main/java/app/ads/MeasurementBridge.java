/*
 * Connects ad code to a measurement service reached in one of two ways. When isDynamiteLoadable
 * passes, it goes through the RemoteAdService held in measurementService; otherwise it uses
 * reflection on a proxy object built by a static factory of a class loaded from the context's
 * class loader. isAvailable gates the app id, instance id and timestamp queries and the logging
 * built on logEventInternal, caching a Play services check in state. A failure reported to
 * logFailure with disable set turns the bridge off for the rest of its life. The proxy, reflected
 * methods and executor are created lazily and shared across threads.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.dynamite.DynamiteModule;

import app.apiutil.PlayServicesAvailability;
import app.strings.Strings;

import java.lang.reflect.Method;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

@ParametersAreNonnullByDefault
public final class MeasurementBridge {
    /**
     * Holds the pool that getExecutor creates on first use.
     */
    public final AtomicReference executor = new AtomicReference<>(null);
    public final Object appIdLock = new Object();
    /**
     * Cached app id guarded by appIdLock in getAppId; a null result does not count as cached, so
     * the lookup repeats on the next call.
     */
    @Nullable
    @GuardedBy("gmpAppIdLock")
    public String appId = null;
    @Nullable
    @GuardedBy("gmpAppIdLock")
    public String appIdCache = null;
    /**
     * Once logFailure sets this, isAvailable returns false and logFailure logs nothing more;
     * nothing in this class clears it.
     */
    public final AtomicBoolean disabled = new AtomicBoolean(false);
    /**
     * Result of the Play services check: -1 not yet checked, 0 unavailable, 1 available.
     */
    public final AtomicInteger state = new AtomicInteger(-1);
    /**
     * Proxy instance shared by callRemote, invokeStringEvent and the reflection path of
     * logEventInternal, stored once by ensureProxy.
     */
    public final AtomicReference proxy = new AtomicReference<>(null);
    public final AtomicReference cachedProxy = new AtomicReference<>(null);
    /**
     * Reflected methods keyed by name, so each class load and lookup happens once per key.
     */
    public final ConcurrentHashMap methodCache = new ConcurrentHashMap<>(9);
    /**
     * Remote service used on the dynamite path, and also the lock that remote calls and runOrQueue
     * hold.
     */
    public final AtomicReference measurementService = new AtomicReference<>(null);
    /**
     * Holds up to 20 tasks while no service is set; offer returns false when it is full, and
     * runOrQueue ignores that result.
     */
    @GuardedBy("proxyReference")
    public final ArrayBlockingQueue pendingTasks = new ArrayBlockingQueue<>(20);
    public final Object queueLock = new Object();

    /**
     * Returns true only when the dynamite flag is on, the value DynamiteModule.e0nA reports for
     * the module is at least minDynamiteVersion, and either the class-loader flag is off or the
     * named class is missing from the app's class loader. For example, a reported 5 against a
     * minimum of 7 gives false without loading anything.
     */
    public static final boolean isDynamiteLoadable(Context context) {
        BooleanPreference dynamiteFlag = AdsConstants.dynamiteFlag;
        Boolean dynamiteEnabled = (Boolean) zzba.zzc().e0nA(dynamiteFlag);
        if (!dynamiteEnabled) {
            return false;
        } else {
            String moduleName = Strings.decodeString("");
            int moduleVersion = DynamiteModule.e0nA(context, moduleName);
            IntPreference minDynamiteVersion = AdsConstants.minDynamiteVersion;
            Integer minVersion = (Integer) zzba.zzc().e0nA(minDynamiteVersion);
            if (moduleVersion < minVersion.intValue()) {
                return false;
            } else {
                BooleanPreference classLoaderFlag = AdsConstants.classLoaderFlag;
                Boolean checkClassLoader = (Boolean) zzba.zzc().e0nA(classLoaderFlag);
                if (!checkClassLoader) {
                    return true;
                } else {
                    try {
                        ClassLoader classLoader = context.getClassLoader();
                        String className = Strings.decodeString("");
                        // A successful load falls through to false; only ClassNotFoundException
                        // makes the check pass.
                        classLoader.loadClass(className);
                    } catch (ClassNotFoundException e) {
                        return true;
                    }

                    return false;
                }
            }
        }
    }

    /**
     * Returns the cached id when set. Otherwise it asks the remote service on the dynamite path or
     * calls the proxy method by reflection, then caches the result. The whole lookup runs under
     * appIdLock, so concurrent callers wait for one lookup instead of issuing several.
     */
    @Nullable
    public final String getAppId(Context context) {
        if (!this.isAvailable(context)) {
            return null;
        } else {
            synchronized (this.appIdLock) {
                String cached = this.appId;
                if (cached != null) {
                    return cached;
                } else {
                    if (isDynamiteLoadable(context)) {
                        String methodName = Strings.decodeString("");
                        String result = this.appId;
                        // Holds measurementService during the call, the same lock runOrQueue uses;
                        // with no service set, the result stays null and the next call tries
                        // again.
                        synchronized (this.measurementService) {
                            if ((RemoteAdService) this.measurementService.get() != null) {
                                try {
                                    result = ((RemoteAdService) this.measurementService.get()).getGmpAppId();
                                } catch (Exception e) {
                                    // A failing service call is logged without disabling the
                                    // bridge.
                                    this.logFailure(methodName, false);
                                }
                            }
                        }

                        this.appId = result;
                    } else {
                        String methodName = Strings.decodeString("");
                        this.appId = (String) this.callRemote(methodName, context);
                    }

                    return this.appId;
                }
            }
        }
    }

    /**
     * Checks in order the enabled flag, the disabled latch, the bypass flag and then the cached
     * Play services result, so disabled wins over bypass.
     */
    public final boolean isAvailable(Context context) {
        BooleanPreference enabledFlag = AdsConstants.enabledFlag;
        Boolean enabled = (Boolean) zzba.zzc().e0nA(enabledFlag);
        if (!enabled) {
            return false;
        } else if (this.disabled.get()) {
            return false;
        } else {
            BooleanPreference bypassFlag = AdsConstants.bypassFlag;
            Boolean bypass = (Boolean) zzba.zzc().e0nA(bypassFlag);
            if (bypass) {
                return true;
            } else {
                // Runs the Play services check only while state is -1 and stores the outcome, so
                // later calls just read it.
                if (this.state.get() == -1) {
                    zzay.zzb();
                    if (!AdUtils.isPlayServicesAvailable(context, 12451000)) {
                        zzay.zzb();
                        int status = PlayServicesAvailability.INSTANCE.checkAvailability(context, 12451000);
                        // When the first check fails, status 0 or 2 from checkAvailability marks
                        // the service unavailable and any other status marks it available.
                        if (status == 0 || status == 2) {
                            String message = Strings.decodeString("");
                            AdLog.log(message);
                            this.state.set(0);
                        } else {
                            this.state.set(1);
                        }
                    } else {
                        this.state.set(1);
                    }
                }

                return this.state.get() == 1;
            }
        }
    }

    /**
     * Wraps the callback in a FutureTask and, while holding measurementService, runs it on the
     * calling thread if a service is set or queues it otherwise.
     */
    public final void runOrQueue(String name, ResultCallback callback) {
        synchronized (this.measurementService) {
            FutureTask task = new FutureTask<>(new FutureRunnable(this, callback, name), null);
            if (this.measurementService.get() != null) {
                task.run();
            } else {
                this.pendingTasks.offer(task);
            }
        }
    }

    /**
     * Logs the name between a fixed prefix and suffix. With disable set, it also sets disabled,
     * which makes isAvailable false from then on. It does nothing once disabled, so later failures
     * are not logged.
     */
    public final void logFailure(String name, boolean disable) {
        if (!this.disabled.get()) {
            String prefix = Strings.decodeString("");
            StringBuilder builder = (new StringBuilder(prefix)).append(name);
            String suffix = Strings.decodeString("");
            String message = builder.append(suffix).toString();
            AdLog.log(message);
            if (disable) {
                message = Strings.decodeString("");
                AdLog.log(message);
                this.disabled.set(true);
            }
        }
    }

    /**
     * A negative timeoutFlag value means a direct call on this thread. Otherwise the lookup runs
     * on the executor and this thread waits at most that many milliseconds, for example 500. A
     * timeout returns a fixed decoded string rather than null, other failures return null, and a
     * timed-out task is not cancelled.
     */
    @Nullable
    public final String getAppInstanceId(Context context) {
        boolean available = this.isAvailable(context);
        String result = null;
        if (!available) {
            return null;
        } else {
            LongFlag timeoutFlag = AdsConstants.timeoutFlag;
            long timeout = (Long) zzba.zzc().e0nA(timeoutFlag);
            if (isDynamiteLoadable(context)) {
                try {
                    if (timeout < 0L) {
                        String methodName = Strings.decodeString("");
                        synchronized (this.measurementService) {
                            if ((RemoteAdService) this.measurementService.get() != null) {
                                try {
                                    result = ((RemoteAdService) this.measurementService.get()).getAppInstanceId();
                                } catch (Exception e) {
                                    this.logFailure(methodName, false);
                                }
                            }

                            return result;
                        }
                    }

                    Future future = this.getExecutor().submit(new AppIdCallable(this, 0));
                    return (String) future.get(timeout, TimeUnit.MILLISECONDS);
                } catch (TimeoutException e) {
                    return Strings.decodeString("");
                } catch (Exception e) {
                    return null;
                }
            } else {
                if (timeout < 0L) {
                    String methodName = Strings.decodeString("");
                    return (String) this.callRemote(methodName, context);
                } else {
                    Future future = this.getExecutor().submit(new ContextCallable(this, context));
                    try {
                        return (String) future.get(timeout, TimeUnit.MILLISECONDS);
                    } catch (TimeoutException e) {
                        return Strings.decodeString("");
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
    }

    /**
     * Looks up a no-argument method of the proxy class by name and caches it; a failure is logged
     * without disabling the bridge and yields null.
     */
    @Nullable
    public final Method findMethod(Context context, String name) {
        Method method = (Method) this.methodCache.get(name);
        if (method != null) {
            return method;
        } else {
            try {
                ClassLoader classLoader = context.getClassLoader();
                String className = Strings.decodeString("");
                Class proxyClass = classLoader.loadClass(className);
                method = proxyClass.getDeclaredMethod(name);
                this.methodCache.put(name, method);
                return method;
            } catch (Exception e) {
                this.logFailure(name, false);
                return null;
            }
        }
    }

    /**
     * Returns the timestamp as a decimal string, so 1234L becomes "1234"; it returns null when
     * unavailable, when no service is set or when the call fails.
     */
    @Nullable
    public final String getTimestamp(Context context) {
        if (!this.isAvailable(context)) {
            return null;
        } else {
            if (isDynamiteLoadable(context)) {
                String methodName = Strings.decodeString("");
                Long timestamp = null;
                synchronized (this.measurementService) {
                    if ((RemoteAdService) this.measurementService.get() != null) {
                        try {
                            timestamp = ((RemoteAdService) this.measurementService.get()).getTimestamp();
                        } catch (Exception e) {
                            this.logFailure(methodName, false);
                        }
                    }
                }

                if (timestamp != null) {
                    return Long.toString(timestamp.longValue());
                } else {
                    return null;
                }
            } else {
                String methodName = Strings.decodeString("");
                Object result = this.callRemote(methodName, context);
                if (result != null) {
                    return result.toString();
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Calls a one-String method on the proxy, then passes prefix, method name, separator and value
     * to zze.zza. It does not consult isAvailable. Lookup and call failures only log, while a
     * failed proxy creation disables the bridge.
     */
    public final void invokeStringEvent(Context context, String value, String methodName) {
        String className = Strings.decodeString("");
        if (this.ensureProxy(context, className, this.proxy, true)) {
            Method method = (Method) this.methodCache.get(methodName);
            if (method == null) {
                try {
                    ClassLoader classLoader = context.getClassLoader();
                    String proxyClassName = Strings.decodeString("");
                    Class proxyClass = classLoader.loadClass(proxyClassName);
                    method = proxyClass.getDeclaredMethod(methodName, String.class);
                    this.methodCache.put(methodName, method);
                } catch (Exception e) {
                    this.logFailure(methodName, false);
                    method = null;
                }
            }

            try {
                method.invoke(this.proxy.get(), value);
                String prefix = Strings.decodeString("");
                StringBuilder builder = (new StringBuilder(prefix)).append(methodName);
                String separator = Strings.decodeString("");
                builder = builder.append(separator);
                builder = builder.append(value);
                zze.zza(builder.toString());
            } catch (Exception e) {
                this.logFailure(methodName, false);
            }
        }
    }

    /**
     * Fills reference with the object that a static factory of className returns for the context,
     * if reference is still empty, and returns true once it holds a value. Racing threads may each
     * call the factory, but only the first object stored is kept. On failure it logs, disables the
     * bridge when disableOnFailure is set, and returns false.
     */
    public final boolean ensureProxy(Context context, String className, AtomicReference reference, boolean disableOnFailure) {
        if (reference.get() == null) {
            try {
                ClassLoader classLoader = context.getClassLoader();
                Class proxyClass = classLoader.loadClass(className);
                String factoryName = Strings.decodeString("");
                Method factory = proxyClass.getDeclaredMethod(factoryName, Context.class);
                Object instance = factory.invoke(null, context);

                // Retry until this or another thread has set the value.
                while (!reference.compareAndSet(null, instance) && reference.get() == null) {
                }
            } catch (Exception e) {
                String message = Strings.decodeString("");
                this.logFailure(message, disableOnFailure);
                return false;
            }
        }

        return true;
    }

    /**
     * Invokes a no-argument proxy method by name and returns its result; an exception from the
     * call disables the bridge, unlike a failed lookup in findMethod.
     */
    @Nullable
    public final Object callRemote(String name, Context context) {
        String className = Strings.decodeString("");
        if (!this.ensureProxy(context, className, this.proxy, true)) {
            return null;
        } else {
            Method method = this.findMethod(context, name);

            try {
                return method.invoke(this.proxy.get());
            } catch (Exception e) {
                this.logFailure(name, true);
                return null;
            }
        }
    }

    /**
     * Packs source, label and count into extras, sends the event through logEventInternal, then
     * passes label and count to zze.zza; availability is checked here and again inside
     * logEventInternal.
     */
    public final void logEventWithValue(Context context, String value, String source, String label, int count) {
        if (!this.isAvailable(context)) {
            return;
        } else {
            Bundle bundle = new Bundle();
            String key = Strings.decodeString("");
            bundle.putString(key, source);
            key = Strings.decodeString("");
            bundle.putString(key, label);
            key = Strings.decodeString("");
            bundle.putInt(key, count);
            String eventName = Strings.decodeString("");
            this.logEventInternal(context, eventName, value, bundle);
            String prefix = Strings.decodeString("");
            StringBuilder builder = (new StringBuilder(prefix)).append(label);
            String separator = Strings.decodeString("");
            builder = builder.append(separator).append(count);
            zze.zza(builder.toString());
        }
    }

    /**
     * Reads poolSize for both the core and the maximum size, with a one-minute keep-alive and an
     * unbounded queue. A pool that loses the race to be stored is dropped, and it has started no
     * threads because nothing was submitted to it.
     */
    public final ExecutorService getExecutor() {
        if (this.executor.get() == null) {
            IntPreference poolSize = AdsConstants.poolSize;
            int corePoolSize = (Integer) zzba.zzc().e0nA(poolSize);
            int maximumPoolSize = (Integer) zzba.zzc().e0nA(poolSize);
            TimeUnit unit = TimeUnit.MINUTES;
            LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
            NamedThreadFactory threadFactory = new NamedThreadFactory();
            ThreadPoolExecutor pool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 1L, unit, queue, threadFactory);
            AtomicReference executor = this.executor;

            // Retry until this or another thread has set the value.
            while (!executor.compareAndSet(null, pool) && executor.get() == null) {
            }
        }

        return (ExecutorService) this.executor.get();
    }

    /**
     * Builds the parameter bundle from value, a marker for one decoded event name, and extras. It
     * then sends the bundle through runOrQueue on the dynamite path, or through a reflected proxy
     * method taking two Strings and a Bundle otherwise. Failures on that reflection path disable
     * the bridge.
     */
    public final void logEventInternal(Context context, String eventName, String value, @Nullable Bundle extras) {
        if (!this.isAvailable(context)) {
            return;
        } else {
            Bundle params = new Bundle();

            // The value must parse as a long: "42" is stored as 42, while null or "abc" is logged,
            // the key is left out and the event is still sent.
            try {
                String key = Strings.decodeString("");
                params.putLong(key, Long.parseLong(value));
            } catch (NullPointerException | NumberFormatException e) {
                String text = String.valueOf(value);
                String message = Strings.decodeString("");
                AdLog.logError(message.concat(text), e);
            }

            String specialEvent = Strings.decodeString("");
            if (specialEvent.equals(eventName)) {
                String key = Strings.decodeString("");
                params.putInt(key, 1);
            }

            // Extras are added last, so any key they share with the parameters above replaces it.
            if (extras != null) {
                params.putAll(extras);
            }

            if (isDynamiteLoadable(context)) {
                ResultCollector collector = new ResultCollector(eventName, params, 2);
                String name = Strings.decodeString("");
                this.runOrQueue(name, collector);
            } else {
                String className = Strings.decodeString("");
                AtomicReference proxy = this.proxy;
                if (this.ensureProxy(context, className, proxy, true)) {
                    String cacheKey = Strings.decodeString("");
                    Method method = (Method) this.methodCache.get(cacheKey);
                    if (method == null) {
                        try {
                            ClassLoader classLoader = context.getClassLoader();
                            String proxyClassName = Strings.decodeString("");
                            Class proxyClass = classLoader.loadClass(proxyClassName);
                            String methodName = Strings.decodeString("");
                            method = proxyClass.getDeclaredMethod(methodName, String.class, String.class, Bundle.class);
                            String methodKey = Strings.decodeString("");
                            this.methodCache.put(methodKey, method);
                        } catch (Exception e) {
                            String message = Strings.decodeString("");
                            this.logFailure(message, true);
                            method = null;
                        }
                    }

                    try {
                        String origin = Strings.decodeString("");
                        method.invoke(this.proxy.get(), origin, eventName, params);
                    } catch (Exception e) {
                        String message = Strings.decodeString("");
                        this.logFailure(message, true);
                    }
                }
            }
        }
    }

    /**
     * Sends the event name decoded here with value and no extras.
     */
    public final void logUserEvent(Context context, String value) {
        String eventName = Strings.decodeString("");
        this.logEventInternal(context, eventName, value, null);
    }

    /**
     * Sends the event name decoded here with value and no extras.
     */
    public final void logAdEvent(Context context, String value) {
        String eventName = Strings.decodeString("");
        this.logEventInternal(context, eventName, value, null);
    }
}
