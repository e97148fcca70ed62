/*
 * A mutable record of a state value that starts at 1, plus an optional name and code.
 */
package app.consent;

import androidx.annotation.Nullable;

public final class SettingsState
{
  public int state = 0b001;

  @Nullable public String name;
  @Nullable public Integer code;
}
