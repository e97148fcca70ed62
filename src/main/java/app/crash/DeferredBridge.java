package app.crash;

import ads.AdPaidEventReporter;
import app.measurement.StringDecoder;
import model.DeviceInfo2;

import providerimpl.OptionalProvider;

import callback.HttpClient;

import provider.LazyProvider;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReference;

/**
 * {@link CrashBridge} that forwards queries to a delegate once one is set; until then
 * queries report false and sessions get a no-op handle. Events are handed to the provider.
 */
public final class DeferredBridge implements CrashBridge {

  public final AtomicReference<CrashBridge> delegate = new AtomicReference<>(null);
  public final LazyProvider<CrashBridge> provider;

  public static final class NoOpHandle implements Handle {}

  /** Stable no-op handle for sessions opened before the backend is ready. */
  public static final NoOpHandle NO_OP_HANDLE = new NoOpHandle();

  public DeferredBridge(LazyProvider<CrashBridge> provider) {
    this.provider = provider;
    ((OptionalProvider) provider).whenAvailable(new HttpClient(this));
  }

  @Override
  public final boolean isEnabled() {
    CrashBridge live = delegate.get();
    return live != null && live.isEnabled();
  }

  @Override
  public final boolean hasSession(@NonNull String appInstanceId) {
    CrashBridge live = delegate.get();
    return live != null && live.hasSession(appInstanceId);
  }

  @NonNull
  @Override
  public final Handle openSession(@NonNull String appInstanceId) {
    // after resolution: delegate to the live handle; before: the stable no-op handle.
    CrashBridge live = delegate.get();
    return live == null ? NO_OP_HANDLE : live.openSession(appInstanceId);
  }

  @Override
  public final void recordEvent(@NonNull String name, @NonNull String action, long byteCount,
      @NonNull DeviceInfo2 scope) {
    Logger2 logger = Logger2.INSTANCE;
    StringDecoder.decodeString("");
    logger.isLoggable(2);
    ((OptionalProvider) provider).whenAvailable(new AdPaidEventReporter(name, action, byteCount, scope));
  }
}
