/*
 * A mutable record of an optional name and a version that starts at 1.
 */
package app.consent;

import androidx.annotation.Nullable;

public final class VersionedName
{
  @Nullable public String name;
  public int version = 0b001;
}
