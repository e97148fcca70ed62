/*
 * A provider that builds the consent SDK's e0nA object around the Application obtained from the
 * wrapped provider. Each get call creates a new instance.
 */
package app.consent;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import app.measurement.StringTable;
import app.tasks.TaskRegistry;
import dots.CommonHelpers;
import executors.ExecutorHolder;

@SuppressWarnings("AccessStaticViaInstance")
public final class ApplicationProvider2 implements Provider2
{
  public final Object provider;

  public ApplicationProvider2(Provider2 provider)
  {
    this.provider = provider;
  }

  /**
   * This form stores an ExecutorHolder over the task registry's executor. get casts whatever is
   * stored to Provider2.
   */
  public ApplicationProvider2()
  {
    CommonHelpers.checkNotNull(TimeUnit.MINUTES, StringTable.decode(""));
    ExecutorHolder holder = new ExecutorHolder(TaskRegistry.EXECUTOR);
    StringTable.decode("");
    this.provider = holder;
  }

  @Override
  public Object get()
  {
    Application application = (Application)((Provider2)provider).get();
    return new com.google.android.gms.internal.consent_sdk.e0nA(application);
  }
}
