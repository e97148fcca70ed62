/*
 * Routes system-service lookups and activity starts through the activity stored in the public
 * field when one is set. While that field is null, the application context handles both calls.
 */
package app.consent;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;

/**
 * A temporary wrapper that wraps current activity used for starting activity and get system service
 */
public final class ActivityContextWrapper extends ContextWrapper
{
  public Activity activity;

  public ActivityContextWrapper(Application application)
  {
    super(application);
  }

  @Override
  public Object getSystemService(String name)
  {
    if (activity != null)
      return activity.getSystemService(name);
    else
      return super.getSystemService(name);
  }

  @Override
  public void startActivity(Intent intent)
  {
    if (activity != null)
      activity.startActivity(intent);

    else {
      // An application context has no task of its own, so starting an activity from it needs the
      // new-task flag. setFlags replaces any flags the intent already carried.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      super.startActivity(intent);
    }
  }
}
