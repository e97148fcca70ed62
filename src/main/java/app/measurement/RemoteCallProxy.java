/*
 * Binder-facing measurement service that checks each caller's package and then runs the work on
 * the host's dispatcher. One-way calls wrap their work in a task and either run it inline on the
 * priority thread or post it. Query calls submit a callable and block on its future, returning an
 * empty list or null when waiting fails. checkCallerAccess stores the first allowed package it
 * sees in callerPackage, so later calls must name that same package. Calls that pass
 * requiresUpdate can instead get through on a cached authorization result.
 */
package app.measurement;

import androidx.annotation.Nullable;

import app.checks.Checks;
import app.platform.UidChecker;
import app.playservices.internal.StartupTask;
import app.apiutil.PackageStateChecker;
import app.apiutil.SignatureVerifier;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class RemoteCallProxy extends MeasurementServiceStub {

  public final AppMeasurement host;
  /**
   * The package name that this object is tracking, used for filtering out calls from non-matching
   * packages.
   */
  @Nullable public String callerPackage;
  /** Cached result of the trusted-caller check. */
  @Nullable public Boolean authorized;

  public RemoteCallProxy(AppMeasurement host) {
    Checks.checkNotNull(host);
    this.host = host;
    this.callerPackage = null;
  }

  /**
   * On the priority thread the runnable runs at once; from any other thread it is posted and runs
   * later.
   */
  public void dispatch(Runnable runnable) {
    if (host.getDispatcher().isOnPriorityThread()) {
      runnable.run();
    } else {
      host.getDispatcher()
          .post(runnable);
    }
  }

  public void dispatchRequest(EventParcel data, Action action) {
    // Marks the host as pending before handing the event over.
    host.markPending();
    host.dispatchEvent(data, action);
  }

  /**
   * Rejects a null action or an empty name. It then checks access with requiresUpdate false, so
   * the cached authorization is never consulted and the name must match callerPackage.
   */
  public void validateRequest(Action action) {
    Checks.checkNotNull(action);
    Checks.checkNotEmpty(action.name);
    checkCallerAccess(action.name, false);
    host.getEventHelper()
        .isOutdated(action.timestamp, action.expiry);
  }

  public void checkCallerAccess(String packageName, boolean requiresUpdate) {
    // An empty package name is logged and rejected before any lookup.
    if (TextUtils.isEmpty(packageName)) {
      host.getLogger().errorLogger.error(StringDecoder.decode(""));
      throw new SecurityException(StringDecoder.decode(""));
    }
    try {
      if (requiresUpdate) {
        // Computed once from the calling UID and then reused for every later call on this object,
        // whichever UID makes it.
        if (authorized == null) {
          authorized =
              StringDecoder.decode("").equals(callerPackage)
                  || UidChecker.isAllowedUid(host.components.context, Binder.getCallingUid())
                  || SignatureVerifier.getInstance(host.components.context)
                      .verifyUid(Binder.getCallingUid());
        }
        if (authorized) {
          return;
        }
      }
      // Only the first package that UidChecker accepts for the calling UID is stored. A rejected
      // package leaves callerPackage null, and the equality check below then throws.
      if (callerPackage == null) {
        Context context = host.components.context;
        int callingUid = Binder.getCallingUid();
        int minVersionCode = PackageStateChecker.minVersionCode;
        if (UidChecker.isAllowedPackage(
            context,
            callingUid,
            packageName)) {
          callerPackage = packageName;
        }
      }
      if (!packageName.equals(callerPackage)) {
        throw new SecurityException(
            String.format(
                StringDecoder.decode(""), packageName));
      }
    } catch (SecurityException e) {
      // Every SecurityException from this method, including the ones thrown above, is logged with
      // the package name and rethrown unchanged.
      host.getLogger()
          .errorLogger
          .log(StringDecoder.decode(""), AppLogger.wrapAsLogValue(packageName));
      throw e;
    }
  }

  @Override
  public void sendConfigRequest(EventParcel data, Action action) {
    Checks.checkNotNull(data);
    validateRequest(action);
    dispatch(new EventDispatchTask2(this, data, action));
  }

  @Override
  public void uploadBundle(Bundle bundle, Action action) {
    validateRequest(action);
    String packageName = action.name;
    Checks.checkNotNull(packageName);
    dispatch(new app.ads.DispatchTask(this, packageName, bundle, 3));
  }

  @Override
  public @Nullable byte[] fetchConfigBytes(EventParcel data, String appId) {
    Checks.checkNotEmpty(appId);
    Checks.checkNotNull(data);
    // Uses requiresUpdate true, so a cached authorization lets the call through without a package
    // match.
    checkCallerAccess(appId, true);
    host.getLogger()
        .debugLogger
        .log(
            StringDecoder.decode(""),
            host.components.sdkInfo.formatName(data.name));

    Objects.requireNonNull(host.getServiceFactory());
    // The start is kept in milliseconds, while the end below stays in nanoseconds until it is
    // divided. Example: a start of 5,000,000,000 ns is 5000 ms, and an end of 5,250,000,000 ns
    // gives 5250 - 5000 = 250 ms.
    long startTime = System.nanoTime() / 1000000L;

    TaskDispatcher dispatcher = host.getDispatcher();
    ResultCallable2 callable2 = new ResultCallable2(this, data, appId);
    dispatcher.ensureStarted();
    StringDecoder.decode("");
    PriorityTask task = new PriorityTask(dispatcher, callable2, true);
    // Runs the task inline on the priority thread; elsewhere it is enqueued, and get below blocks
    // with no timeout until it finishes.
    if (Thread.currentThread() == dispatcher.priorityThread) {
      task.run();
    } else {
      dispatcher.enqueue(task);
    }

    try {
      @Nullable byte[] data2 = (byte[]) task.get();

      // A null result is logged and replaced by an empty array, so callers get null only when
      // waiting fails.
      if (data2 == null) {
        host.getLogger()
            .errorLogger
            .log(StringDecoder.decode(""), AppLogger.wrapAsLogValue(appId));
        data2 = new byte[0];
      }

      Objects.requireNonNull(host.getServiceFactory());
      long endTime = System.nanoTime();

      host.getLogger()
          .debugLogger
          .logDetails(
              StringDecoder.decode(""),
              host.components.sdkInfo.formatName(data.name),
              data2.length,
              endTime / 1000000L - startTime);

      return data2;

    } catch (InterruptedException | ExecutionException e) {
      host.getLogger()
          .errorLogger
          .logDetails(
              StringDecoder.decode(""),
              AppLogger.wrapAsLogValue(appId),
              host.components.sdkInfo.formatName(data.name),
              e);
    }

    // Reached only after an interrupt or execution failure, which is logged with the app id.
    return null;
  }

  @Override
  public void logEventToService(
      long timestamp, String eventName, String appId,
      String origin) {
    dispatch(
        new CallbackTask(this, appId,
            origin, eventName, timestamp));
  }

  @Override
  public void startSession(Action action) {
    Checks.checkNotEmpty(action.name);
    Checks.checkNotNull(action.callback);
    DeferredUploadTask task = new DeferredUploadTask(this, action);
    // Off the priority thread the task goes through postToFront instead of the post used by
    // dispatch.
    if (host.getDispatcher().isOnPriorityThread()) {
      task.run();
    } else {
      host.getDispatcher().postToFront(task);
    }
  }

  @Override
  public void clearData(Action action) {
    Checks.checkNotEmpty(action.name);
    // Checks only the caller's package, without the event-helper step that validateRequest adds.
    checkCallerAccess(action.name, false);
    dispatch(new DispatchTask(this, action, 0));
  }

  @Override
  public void registerListener(ParcelableRequestData requestData, Action action) {
    Checks.checkNotNull(requestData);
    Checks.checkNotNull(requestData.type);
    validateRequest(action);
    // The request is copied and the copy's name is set to the caller's package, so the object
    // passed in isn't modified.
    ParcelableRequestData copy = new ParcelableRequestData(requestData);
    copy.name = action.name;
    dispatch(new ConditionalDispatchTask(this, copy, action));
  }

  @Override
  public void disconnectListener(Action action) {
    validateRequest(action);
    dispatch(new TaskRunnable(this, action, 1));
  }

  @Override
  public List queryConditionalProperties(String appId, String packageName, String s2) {
    checkCallerAccess(appId, true);
    try {
      // Blocks with no timeout until the dispatcher finishes the query; an interrupt or task
      // failure is logged and yields an empty list.
      return (List)
          host.getDispatcher()
              .submit(new TripleArgCallable(this, appId, packageName, s2)).get();
    } catch (InterruptedException | ExecutionException e) {
      host.getLogger()
          .errorLogger
          .log(StringDecoder.decode(""), e);
      return Collections.emptyList();
    }
  }

  @Override
  public void resetData(Action action) {
    validateRequest(action);
    dispatch(new StartupTask(this, action, 2));
  }

  @Override
  public void setConsent(ParcelableValue value, Action action) {
    Checks.checkNotNull(value);
    validateRequest(action);
    dispatch(new ConditionalSyncTask(this, value, action));
  }

  @Override
  public String getAppInstanceId(Action action) {
    validateRequest(action);
    AppMeasurement host = this.host;
    try {
      // Waits at most 30 seconds; a timeout, interrupt or task failure is logged with the package
      // name and returns null.
      return (String)
          host.getDispatcher()
              .submit(new TokenFetchCallable(host, action)).get(30000L, TimeUnit.MILLISECONDS);
    } catch (TimeoutException | InterruptedException | ExecutionException e) {
      host.getLogger()
          .errorLogger
          .logException(
              StringDecoder.decode(""),
              AppLogger.wrapAsLogValue(action.name),
              e);
      return null;
    }
  }

  @Override
  public List queryConditionalPropertiesByName(String s, String s1, Action action) {
    validateRequest(action);
    String packageName = action.name;
    Checks.checkNotNull(packageName);
    try {
      return (List)
          host.getDispatcher()
              .submit(new ServiceTaskCallable(this, packageName, s, s1)).get();
    } catch (InterruptedException | ExecutionException e) {
      host.getLogger()
          .errorLogger
          .log(StringDecoder.decode(""), e);
      return Collections.emptyList();
    }
  }

  @Override
  public List queryUserProperties(String appId, String origin, String origin2, boolean z) {
    checkCallerAccess(appId, true);
    Future<List<EventRecord>> future2 =
        host.getDispatcher()
            .submit(new UserPropertiesQueryTask(this, appId, origin, origin2));
    try {
      List<EventRecord> future = future2.get();
      // Records are wrapped as ParcelableValue in query order. When z is false, names that
      // BundleSanitizer.isInternalKey accepts are dropped; when z is true they are kept.
      List arrayList = new ArrayList(future.size());
      for (EventRecord record : future) {
        if (!z && BundleSanitizer.isInternalKey(record.name)) {
        } else {
          arrayList.add(new ParcelableValue(record));
        }
      }
      return arrayList;
    } catch (InterruptedException | ExecutionException e) {
      host.getLogger()
          .errorLogger
          .logException(
              StringDecoder.decode(""), AppLogger.wrapAsLogValue(appId), e);
      return Collections.emptyList();
    }
  }

  @Override
  public List queryUserPropertiesByName(String s, String s2, boolean z, Action action) {
    validateRequest(action);
    String packageName = action.name;
    Checks.checkNotNull(packageName);
    String packageName2 = packageName;

    // Same query flow as queryUserProperties, but the package comes from the validated action
    // instead of an appId argument.
    Future<List<EventRecord>> future =
        host.getDispatcher()
            .submit(new DatabaseQueryTask(this, packageName2, s, s2));
    try {
      List<EventRecord> future2 = future.get();
      ArrayList arrayList = new ArrayList(future2.size());
      for (EventRecord record : future2) {
        if (!z && BundleSanitizer.isInternalKey(record.name)) {
        } else {
          arrayList.add(new ParcelableValue(record));
        }
      }
      return arrayList;
    } catch (InterruptedException | ExecutionException e) {
      host.getLogger()
          .errorLogger
          .logException(
              StringDecoder.decode(""), AppLogger.wrapAsLogValue(action.name), e);
      return Collections.emptyList();
    }
  }
}
