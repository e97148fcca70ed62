/*
 * A mutable holder for a single optional package name.
 */
package app.consent;

import androidx.annotation.Nullable;

public final class PackageHolder
{

  public @Nullable
  String packageName;
}
