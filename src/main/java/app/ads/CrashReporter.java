/*
 * Reports throwables by building a URI whose query parameters describe the error, device, app and
 * configuration, and sending it with a PingTask on a cached thread pool. Two lazily created
 * singletons are guarded by instanceLock. One also installs uncaught-exception handlers on the
 * main thread and as the process default, each wrapping the previous handler. The other installs
 * no handlers. Either becomes a NoopErrorReporter when the reporting flags disallow reporting.
 * logError and reportIfFromOurCode both go through logErrorSampled, which may reduce the cause
 * chain to frames from known packages, drops the report if no cause has such a frame, and samples
 * by rate.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class CrashReporter implements IErrorReporter {
  public static IErrorReporter instanceWithoutHandlers;
  public static IErrorReporter instanceWithHandlers;
  public static final Object instanceLock = new Object();
  /**
   * Guards mainThreads; instanceLock guards only the two static instances.
   */
  public final Object threadLock = new Object();

  public final Context appContext;
  public final ReporterConfig config;
  /**
   * Weak keys let a registered thread be collected. Each value is Boolean.TRUE.
   */
  public final WeakHashMap mainThreads = new WeakHashMap<>();
  /**
   * The wrapper keeps callers from reconfiguring the pool, which creates threads as pings need
   * them.
   */
  public final ExecutorService executor =
      Executors.unconfigurableExecutorService(Executors.newCachedThreadPool());

  public CrashReporter(Context context, ReporterConfig config) {
    this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    this.config = config;
  }

  /**
   * Creates the singleton instance of {@link IErrorReporter} with uncaught exception handlers.
   *
   * <p>After this call the main thread and default uncaught exception handlers are set to forward
   * uncaught exceptions to the singleton instance.
   *
   * @param context {@link Context}; its application context is used when available.
   * @param config {@link ReporterConfig} used by the reporter.
   * @return the singleton instance of {@link IErrorReporter} or a NO-OP implementation based on
   *     reporter related flags.
   */
  public static IErrorReporter installUncaughtHandlers(Context context, ReporterConfig config) {
    synchronized (instanceLock) {
      // Only the first call creates the instance and installs handlers. Later calls return it and
      // ignore their context and config.
      if (instanceWithHandlers == null) {
        if (((Boolean) FlagDefaults.reportingEnabled.get())
            && !((Boolean) zzba.zzc().e0nA(AdSettingsKt.crashReportingDisabled))) {
          final CrashReporter api = new CrashReporter(context, config);
          final Thread mainThread = Looper.getMainLooper().getThread();
          if (mainThread != null) {
            synchronized (api.threadLock) {
              api.mainThreads.put(mainThread, Boolean.TRUE);
            }
            // The previous handler is handed to the new one, so existing handling is kept in the
            // chain.
            final Thread.UncaughtExceptionHandler prev =
                mainThread.getUncaughtExceptionHandler();
            mainThread.setUncaughtExceptionHandler(new CrashHandler(api, prev));
          }
          final Thread.UncaughtExceptionHandler prev = Thread.getDefaultUncaughtExceptionHandler();
          Thread.setDefaultUncaughtExceptionHandler(new DefaultCrashHandler(api, prev));
          instanceWithHandlers = api;
        } else {
          instanceWithHandlers = new NoopErrorReporter();
        }
      }
      return instanceWithHandlers;
    }
  }

  /**
   * Gets the singleton instance without installing uncaught exception handlers.
   *
   * @param context {@link Context}; its application context is used when available. The default
   *     {@link ReporterConfig} is used.
   * @return the singleton instance of {@link IErrorReporter} or a NO-OP implementation based on
   *     reporter related flags.
   */
  public static IErrorReporter getWithoutHandlers(Context context) {
    synchronized (instanceLock) {
      // Uses the default config. This instance is separate from instanceWithHandlers, so both can
      // exist at once.
      if (instanceWithoutHandlers == null) {
        if (((Boolean) FlagDefaults.reportingEnabled.get())
            && !((Boolean) zzba.zzc().e0nA(AdSettingsKt.crashReportingDisabled))) {
          instanceWithoutHandlers = new CrashReporter(context, ReporterConfig.createDefault());
        } else {
          instanceWithoutHandlers = new NoopErrorReporter();
        }
      }
      return instanceWithoutHandlers;
    }
  }

  /**
   * Hashes the full printed stack trace with AdUtils.hashString, then passes the hash through
   * e0nA.b.
   */
  public static String encodeStackTrace(Throwable throwable) {
    String stackTrace = stackTraceToString(throwable);
    return com.google.android.gms.internal.ads.e0nA.b(AdUtils.hashString(stackTrace, Strings.Decoder.decodeString("")));
  }

  public static String stackTraceToString(Throwable throwable) {
    StringWriter stringWriter = new StringWriter();
    throwable.printStackTrace(new PrintWriter(stringWriter));
    return stringWriter.toString();
  }

  /**
   * Reports the throwable when its cause chain contains frames from known packages but none from
   * this class.
   *
   * @param throwable the throwable to check, may be null.
   */
  public final void reportIfFromOurCode(Throwable throwable) {
    if (throwable == null) {
      return;
    }

    boolean isFromOurCode = false;
    boolean isFromSameReportingClass = false;

    // Scans every frame of every cause. A single frame from this class suppresses the report, so
    // failures inside the reporter are not reported through itself.
    for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
      for (StackTraceElement elem : cause.getStackTrace()) {
        isFromOurCode |= AdUtils.hasKnownPrefix(elem.getClassName());
        isFromSameReportingClass |= CrashReporter.class.getName().equals(elem.getClassName());
      }
    }

    if (isFromOurCode && !isFromSameReportingClass) {
      // A rate of 1.0 always passes the sampling test, since Math.random() is below 1.0.
      logErrorSampled(throwable, "", 1.0f);
    }
  }

  @Override
  public final void logError(Throwable throwable, String message) {
    logErrorSampled(throwable, message, 1.0f);
  }

  @Override
  public final void logErrorSampled(Throwable throwable, String message, float samplingRate) {
    Throwable filtered;
    if ((Boolean) FlagDefaults.fullStackTraces.get()) {
      filtered = throwable;
    } else {
      // Rebuild the cause chain from the root, masking frames of unknown classes; causes without
      // frames from known packages are left out.
      LinkedList<Throwable> chain = new LinkedList<>();
      // push adds to the front, so the root cause is popped first. For A caused by B caused by C,
      // the pops yield C, B, A. Each kept cause then wraps the chain built so far, giving A→B→C
      // again, minus causes without known frames.
      for (Throwable cause = throwable; cause != null; cause = cause.getCause()) {
        chain.push(cause);
      }
      filtered = null;
      while (!chain.isEmpty()) {
        Throwable current = chain.pop();
        StackTraceElement[] stackTrace = current.getStackTrace();
        ArrayList<StackTraceElement> frames = new ArrayList<>();
        // Every rebuilt Throwable is plain, so this leading frame records the original exception
        // class name.
        frames.add(new StackTraceElement(current.getClass().getName(), Strings.Decoder.decodeString(""),
            Strings.Decoder.decodeString(""), 1));
        boolean hasOwnFrame = false;
        for (StackTraceElement elem : stackTrace) {
          if (AdUtils.hasKnownPrefix(elem.getClassName())) {
            frames.add(elem);
            hasOwnFrame = true;
          } else {
            String className = elem.getClassName();
            // Frames with an empty class name, or with a name matching neither prefix, are
            // replaced by a fixed placeholder frame. The rest are kept as they are.
            if (TextUtils.isEmpty(className) || !className.startsWith(Strings.Decoder.decodeString(""))
                && !className.startsWith(Strings.Decoder.decodeString(""))) {
              frames.add(new StackTraceElement(Strings.Decoder.decodeString(""),
                  Strings.Decoder.decodeString(""), Strings.Decoder.decodeString(""), 1));
            } else {
              frames.add(elem);
            }
          }
        }
        if (hasOwnFrame) {
          filtered = filtered == null
              ? new Throwable(current.getMessage())
              : new Throwable(current.getMessage(), filtered);
          filtered.setStackTrace(frames.toArray(new StackTraceElement[0]));
        }
      }
    }
    if (filtered == null) {
      return;
    }
    // The class name and full trace come from the original throwable, not the filtered one. The
    // filtered chain only decides whether to send.
    final String cause = throwable.getClass().getName();
    final String complete = stackTraceToString(throwable);
    final String encodedStackTrace =
        ((Boolean) zzba.zzc().e0nA(AdSettingsKt.stackTraceFlag))
            ? encodeStackTrace(throwable)
            : "";
    double d2 = Math.random();

    // The weight is the inverse rate, truncated: 0.25 gives 4 and 0.3 gives 3. At rate 0 the
    // weight stays 1, but nothing is sent, because Math.random() is never below 0.
    int sampleWeight = 1;
    if (samplingRate > 0.0f) {
      sampleWeight = (int) (1.0f / samplingRate);
    }

    if (d2 < samplingRate) {
      final ArrayList<String> toPost = new ArrayList<>();
      boolean isLatencyEnabled = false;
      try {
        // A failure is logged, and the value then stays false.
        isLatencyEnabled = Packages.PackageHelper.forContext(appContext).isEnabled();
      } catch (Throwable t) {
        AdLog.logError(Strings.Decoder.decodeString(""), t);
      }

      String packageName = Strings.Decoder.decodeString("");
      try {
        // If the lookup throws, the default string set just above is kept.
        packageName = appContext.getPackageName();
      } catch (Throwable t) {
        AdLog.logWarning(Strings.Decoder.decodeString(""));
      }
      Uri.Builder builder =
          new Uri.Builder()
              .scheme(Strings.Decoder.decodeString(""))
              .path(Strings.Decoder.decodeString(""))
              .appendQueryParameter(
                  Strings.Decoder.decodeString(""),
                  Boolean.toString(isLatencyEnabled))
              .appendQueryParameter(
                  Strings.Decoder.decodeString(""),
                  Strings.Decoder.decodeString(""))
              .appendQueryParameter(
                  Strings.Decoder.decodeString(""), Build.VERSION.RELEASE)
              .appendQueryParameter(Strings.Decoder.decodeString(""),
                  String.valueOf(Build.VERSION.SDK_INT));
      String model = Build.MODEL;
      String manufacturer = Build.MANUFACTURER;
      String deviceId = model;
      // The manufacturer is prefixed only when the model lacks it: manufacturer Foo with model Bar
      // gives "Foo Bar", while model "Foo Bar" stays as it is.
      if (!model.startsWith(manufacturer)) {
        deviceId = manufacturer + " " + model;
      }

      builder.appendQueryParameter(Strings.Decoder.decodeString(""), deviceId);

      builder
          .appendQueryParameter(
              Strings.Decoder.decodeString(""),
              config.version)
          .appendQueryParameter(
              Strings.Decoder.decodeString(""), packageName)
          .appendQueryParameter(Strings.Decoder.decodeString(""),
              cause)
          .appendQueryParameter(
              Strings.Decoder.decodeString(""),
              complete)
          .appendQueryParameter(
              Strings.Decoder.decodeString(""),
              TextUtils.join(Strings.Decoder.decodeString(""), AdSettingsKt.getTestDeviceList()))
          .appendQueryParameter(
              Strings.Decoder.decodeString(""), message);

      builder
          .appendQueryParameter(Strings.Decoder.decodeString(""),
              Strings.Decoder.decodeString(""))
          .appendQueryParameter(Strings.Decoder.decodeString(""),
              Strings.Decoder.decodeString(""))
          .appendQueryParameter(Strings.Decoder.decodeString(""),
              Integer.toString(sampleWeight));
      builder.appendQueryParameter(Strings.Decoder.decodeString(""),
          String.valueOf(FlagDefaults.sessionFlag.get()));
      builder.appendQueryParameter(
          Strings.Decoder.decodeString(""),
          String.valueOf(AdIdHolder.PlayServicesAvailability.INSTANCE.getInstalledVersion(appContext)));

      builder.appendQueryParameter(
          Strings.Decoder.decodeString(""),
          config.debugMode
              ? Strings.Decoder.decodeString("")
              : Strings.Decoder.decodeString(""));
      // The encoded trace is empty whenever stackTraceFlag is off, and then the parameter is
      // omitted.
      if (!TextUtils.isEmpty(encodedStackTrace)) {
        builder.appendQueryParameter(Strings.Decoder.decodeString(""), encodedStackTrace);
      }
      toPost.add(builder.toString());

      for (final String url : toPost) {
        final UrlChecker urlChecker = new UrlChecker(null);
        // Each URL is sent on the executor, so logging does not block the calling thread.
        executor.execute(new PingTask(urlChecker, url, 0));
      }
    }
  }
}
