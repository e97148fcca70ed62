/*
 * Runnable that carries one payload and an integer choosing which of seven actions to run on it,
 * with the payload cast to the type that action expects. Cases 0 to 5 are matched directly. Every
 * other taskType value falls to the default, which marks a LoadableCallback as done. A payload of
 * the wrong type for its taskType throws ClassCastException when run.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;

public final class TaskRunnable6 implements Runnable {
    public final int taskType;
    public final Object payload;

    public TaskRunnable6(Object obj, int i) {
        this.taskType = i;
        this.payload = obj;
    }

    // Runs the action selected by taskType against the payload.
    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // With no listener set, the task does nothing.
                NonNullMarker nonNullMarker = ((VideoPlayerView2) this.payload).eventListener;
                if (nonNullMarker != null) {
                    ((AdVideoContainer) nonNullMarker).onVideoCompleted();
                    return;
                }
                return;
            case 1:
                AdsSession session = (AdsSession) this.payload;
                Objects.requireNonNull(session);
                // The value from zzl is checked through zzs().zzj, with the session's context and
                // ad config id, only when zzO is true. If that check fails, zzB(false) and zzA("")
                // are applied.
                if (zzt.zzo().R().zzO()) {
                    String currentValue = zzt.zzo().R().zzl();
                    if (!zzt.zzs().zzj(session.context, currentValue, session.adConfig.id)) {
                        zzt.zzo().R().zzB(false);
                        zzt.zzo().R().zzA("");
                        return;
                    }
                    return;
                }
                return;
            case 2:
                EventBuilder builder = (EventBuilder) this.payload;
                // Passes the builder's argument to the parent's callback, with false as the second
                // argument.
                builder.parent.callback.invoke(builder.argument, false);
                return;
            case 3:
                ((AdInfoClient) this.payload).load();
                return;
            case 4:
                ((ThrowableResultHandler) this.payload).config.session.listener.notifyListener();
                return;
            case 5:
                ((AdEventForwarder2) this.payload).forwardEvent();
                return;
            default:
                ((LoadableCallback) this.payload).done = true;
                return;
        }
    }
}
