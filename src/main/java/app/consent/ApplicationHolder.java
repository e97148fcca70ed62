/*
 * An immutable holder that hands the Application instance to collaborators such as ConsentFlow.
 */
package app.consent;

import android.app.Application;

public final class ApplicationHolder
{
  @SuppressWarnings("WeakerAccess")
  public final Application application;

  public ApplicationHolder(Application application)
  {
    this.application = application;
  }
}
