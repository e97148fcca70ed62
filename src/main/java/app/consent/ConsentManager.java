/*
 * Gives access to consent services through one process-wide ConsentComponent, created on the first
 * request.
 */
package app.consent;

import android.app.Application;
import android.content.Context;
import android.graphics.Path;

import java.util.Objects;

public abstract class ConsentManager {

  public abstract ConsentStateHolder getConsentForm();

  public abstract ConsentHolder getConsentHolder();

  public abstract Path buildRect(float left, float top, float right, float bottom);

  public static ConsentComponent instance;

  /**
   * Creation runs under the class lock, so concurrent first calls build only one instance. The
   * context's application context must be an Application, or the cast throws.
   */
  public static ConsentManager getInstance(Context context) {
    synchronized (ConsentManager.class) {
      if (instance == null) {
        instance =
            new ConsentComponent(Objects.requireNonNull(((Application) context.getApplicationContext())));
      }
      return instance;
    }
  }

}
