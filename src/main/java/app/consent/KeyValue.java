/*
 * An immutable pair of a key and a scope, where only the scope is marked nullable.
 */
package app.consent;

import androidx.annotation.Nullable;

public final class KeyValue
{

  public final @Nullable
  String scope;
  public final String key;

  public KeyValue(@Nullable String scope, String key)
  {
    this.scope = scope;
    this.key = key;
  }

}
