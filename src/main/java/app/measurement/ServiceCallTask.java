/*
 * Runs once AppServiceConnection has resolved a service, reading the owner and package name from
 * that connection. It drains the owner's task executor, sends the service a Bundle holding the
 * package name, and drains again. A null reply and a thrown exception are both logged as errors,
 * and the steps after the send still run.
 */
package app.measurement;

import android.content.ServiceConnection;
import android.os.Bundle;

/**
 * Runnable posted by {@link AppServiceConnection#onServiceConnected} that calls
 * the connected service with a Bundle holding the package name.
 */
public final class ServiceCallTask implements Runnable
{

    public final AppServiceConnection connection;

    public final ConfigHolder.RemoteService service;

    @Override
    public final void run()
    {
        VersionChecker owner = connection.owner;
        String packageName = connection.packageName;
        ConfigHolder.RemoteService service = this.service;
        owner.context.getTaskExecutor().drain();
        Bundle parameters = new Bundle();
        parameters.putString(StringDecoder.decodeString(""), packageName);
        try
        {
            // Only a null return counts as a failed send; any other return value is ignored.
            if (service.sendBundle(parameters) == null)
            {
                owner.context.getLogger().error.log(
                        StringDecoder.decodeString(""));
            }
        }
        catch (Exception e)
        {
            // Only the exception's message is logged, not the exception itself.
            owner.context.getLogger().error.logValue(
                    StringDecoder.decodeString(""), e.getMessage());
        }
        owner.context.getTaskExecutor().drain();
        MeasurementManager.throwNotInitialized();
        throw null;
    }

    public ServiceCallTask(AppServiceConnection connection, ConfigHolder.RemoteService service,
            ServiceConnection serviceConnection)
    {
        this.connection = connection;
        this.service = service;
    }

}
