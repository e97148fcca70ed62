/*
 * One Runnable type serves three deferred calls, chosen by kind. Kind 0 dispatches an Action
 * through a RemoteCallProxy's manager, and kind 1 sets data collection on an
 * AppMeasurementEventManager. Any other kind passes a ConsentFormLauncher to the dynamite service.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

/**
 * Runnable that forwards {@code argument} to {@code target}; {@code kind}
 * selects which call is made.
 */
public final class DispatchTask implements Runnable
{

    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void run()
    {
        // A target or argument that does not match the kind throws ClassCastException when the
        // task runs, not when it is built.
        switch (kind)
        {
            case 0:
                ((RemoteCallProxy) target).manager.incrementPending();
                ((RemoteCallProxy) target).manager.dispatch((Action) argument);
                return;
            case 1:
                ((AppMeasurementEventManager) target).setDataCollectionEnabled(
                        (Boolean) argument, true);
                return;
            // Every kind other than 0 and 1, negative values included, takes this branch.
            default:
                ((AppMeasurementDynamiteService) target).R
                        .uFI().Faw5v((ServiceTasks.ConsentFormLauncher) argument);
                return;
        }
    }

    /**
     * The parameter order differs from the field order: target and argument come before kind.
     */
    public DispatchTask(Object target, Object argument, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

}
