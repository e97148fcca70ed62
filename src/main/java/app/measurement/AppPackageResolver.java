package app.measurement;

import android.content.Context;
import android.content.res.Resources;

public final class AppPackageResolver {
  // Package that owns the resource, or the app's own package when the resource is missing.
  public static String resolvePackageName(Context context) {
    String packageName;
    try {
      packageName = context.getResources().getResourcePackageName(2131951914);
    } catch (Resources.NotFoundException e) {
      packageName = context.getPackageName();
    }
    return packageName;
  }
}
