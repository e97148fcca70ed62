/*
 * Handles the bind callbacks for a remote service owned by a VersionChecker. On connect it turns
 * the binder into a RemoteService, either the in-process object or a proxy over the binder. It
 * then hands that service and this connection to a ServiceCallTask on the owner's task executor,
 * and the task reads the owner and package name back from here. A disconnect is only logged and
 * clears no state.
 */
package app.measurement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service-bind callback: on connect, wraps the binder in a
 * {@code ConfigHolder.RemoteService} and posts a {@link ServiceCallTask}.
 */
public final class AppServiceConnection implements ServiceConnection
{

    /**
     * Supplies the logger and task executor used by both callbacks; ServiceCallTask reaches the
     * owner through this field.
     */
    public final VersionChecker owner;

    /**
     * ServiceCallTask puts this package name into the Bundle it sends to the service.
     */
    public final String packageName;

    public AppServiceConnection(VersionChecker owner, String packageName)
    {
        this.owner = owner;
        this.packageName = packageName;
    }

    /**
     * Uses the local interface of the binder when present, else a proxy
     * over it. A null binder logs a warning.
     */
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder)
    {
        if (binder == null)
        {
            owner.context.getLogger().warning.log(
                    StringDecoder.decodeString(""));
            return;
        }
        try
        {
            int config = ConfigHolder.Constants.value;
            // queryLocalInterface returns a non-null object only when the service lives in this
            // process, so in-process calls skip IPC.
            IInterface service = binder.queryLocalInterface(StringDecoder.decodeString(""));
            ConfigHolder.RemoteService remoteService = null;
            if (service instanceof ConfigHolder.RemoteService)
            {
                remoteService = (ConfigHolder.RemoteService) service;
            }
            else
            {
                // Otherwise each call goes across the binder through the proxy.
                remoteService = new ConfigHolder.RemoteProxy(binder);
            }
            if (remoteService == null)
            {
                owner.context.getLogger().warning.log(
                        StringDecoder.decodeString(""));
                return;
            }
            owner.context.getLogger().info.log(
                    StringDecoder.decodeString(""));
            // The service call runs on the executor, not on the thread that delivers this
            // callback.
            owner.context.getTaskExecutor().execute(new ServiceCallTask(this, remoteService, this));
        }
        catch (RuntimeException e)
        {
            // A runtime failure while resolving the service or posting the task is logged with the
            // exception, and the callback returns normally.
            owner.context.getLogger().warning.logValue(
                    StringDecoder.decodeString(""), e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName)
    {
        owner.context.getLogger().info.log(StringDecoder.decodeString(""));
    }

}
