/*
 * Contract for a crash backend: an enabled check, session lookup and opening per app instance
 * returning a non-null Handle, and event recording.
 */
package app.crash;

import model.DeviceInfo2;

import androidx.annotation.NonNull;

public interface CrashBridge {

  boolean isEnabled();

  boolean hasSession(@NonNull String appInstanceId);

  @NonNull
  Handle openSession(@NonNull String appInstanceId);

  void recordEvent(@NonNull String name, @NonNull String action, long byteCount,
      @NonNull DeviceInfo2 scope);
}
