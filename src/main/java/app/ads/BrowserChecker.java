package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class BrowserChecker {
  /**
   * Checks whether the activity that resolves by default for a fixed intent belongs to the
   * package given by {@link Assertions#getPackageName}.
   *
   * @param context used to access the PackageManager.
   * @return true if the default activity belongs to that package, false otherwise.
   */
  public static boolean isDefaultBrowser(final Context context) {
    final PackageManager packageManager = context.getPackageManager();
    if (packageManager == null) {
      // Without a package manager nothing can be resolved.
      return false;
    }

    final String url = Strings.Strings.decodeString("");
    final String action = Strings.Strings.decodeString("");
    final Intent browserIntent = new Intent(action, Uri.parse(url));
    final ResolveInfo defaultResolve = packageManager.resolveActivity(browserIntent, 0);
    List<ResolveInfo> resolved = packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);

    if (resolved != null && defaultResolve != null) {
      for (int i = 0; i < resolved.size(); i++) {
        final ResolveInfo info = resolved.get(i);

        if (defaultResolve.activityInfo.name.equals(info.activityInfo.name)) {
          return defaultResolve.activityInfo.packageName.equals(Assertions.getPackageName(context));
        }
      }
    }

    return false;
  }

  @Nullable public browser.IntentListener intentListener;
  @Nullable public browser.PageListener pageListener;
  @Nullable public ActivityLauncher launcher;
  @Nullable public Completion browserPicker;
}
