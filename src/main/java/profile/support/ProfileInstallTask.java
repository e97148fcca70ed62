/*
 * The version field picks the work. Version 0 schedules a delayed task on the main thread for a
 * ProfileInstallerInitializer and a Context. Any other value passes target and argument to
 * g_2.a_2.IiKaXw. Both paths cast the stored objects, so wrong types fail with ClassCastException.
 */
package profile.support;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.widget.fhtL_2;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.applovin.exoplayer2.b.g_2;

import java.util.Objects;
import java.util.Random;

public final class ProfileInstallTask implements Runnable {
  public final Object argument;
  public final Object target;
  public final int version;

  public ProfileInstallTask(Object target, Object argument, int version) {
    this.version = version;
    this.target = target;
    this.argument = argument;
  }

  @Override
  public final void run() {
    switch (version) {
      case 0: {
        ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) target;
        Context context = (Context) argument;
        Objects.requireNonNull(initializer);

        // On API 28 and up the Handler comes from xQ_2.e0nA; older versions use a plain
        // main-looper Handler.
        Handler handler = Build.VERSION.SDK_INT >= 28
            ? ProfileInstallerInitializer.xQ_2.e0nA(Looper.getMainLooper())
            : new Handler(Looper.getMainLooper());
        // nextInt(1000) gives 0 to 999, so the task runs 5000 to 5999 ms later.
        int delay = new Random().nextInt(Math.max(1000, 1));
        handler.postDelayed(new fhtL_2(context, 1), delay + 5000);
        return;
      }
      default:
        g_2.a_2.IiKaXw((g_2.a_2) target, (Exception) argument);
        return;
    }
  }
}
