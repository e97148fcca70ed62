/*
 * Reads conditional properties for three string arguments from the manager's storage helper. The
 * query runs on whichever executor submits this task, and its result becomes the future's value.
 */
package app.measurement;

import java.util.concurrent.Callable;

/**
 * Queries the conditional properties from storage and returns the result.
 */
public final class DatabaseQueryTask implements Callable
{

    public final RemoteCallProxy host;
    public final String arg1;
    public final String arg2;
    public final String arg3;

    @Override
    public final Object call() throws Exception
    {
        // The pending count is raised before storage is touched, as DispatchTask kind 0 does
        // before it dispatches.
        host.manager.incrementPending();
        StorageHelper storage = host.manager.storageHelper;
        Checks.requireNonNull(storage);
        return storage.getConditionalProperties(arg1, arg2, arg3);
    }

    public DatabaseQueryTask(RemoteCallProxy host, String arg1, String arg2, String arg3)
    {
        this.host = host;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

}
