/*
 * Builds a ConfigMessage5 that carries the app's package name and a nested SubMessage carrying the
 * given query response, with both marked ready. It then starts a ConnectionTask with that message
 * on the stored context and looper. Each call creates a new task.
 */
package app.ads;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class ClientConnector {
    public final Context context;
    public final Looper looper;

    public ClientConnector(@NonNull Context context, @NonNull Looper looper) {
        this.context = context;
        this.looper = looper;
    }

    public final void connect(@NonNull final String queryResponse) {
        Builder builder = ConfigMessage5.newBuilder();
        String packageName = context.getPackageName();
        // copyOnWrite comes before every setter, so each change goes to the builder's own
        // instance.
        builder.copyOnWrite();
        ConfigMessage5.setLabel((ConfigMessage5) builder.instance, packageName);
        builder.copyOnWrite();
        ConfigMessage5.setStatusReady((ConfigMessage5) builder.instance);
        Builder subBuilder = SubMessage.newBuilder();
        subBuilder.copyOnWrite();
        SubMessage.setLabel((SubMessage) subBuilder.instance, queryResponse);
        subBuilder.copyOnWrite();
        SubMessage.setStatusReady((SubMessage) subBuilder.instance);
        builder.copyOnWrite();
        // The sub-message is built in full first, so it can be set as a finished field of the
        // outer message.
        ConfigMessage5.setSubMessage((ConfigMessage5) builder.instance, (SubMessage) subBuilder.build());
        ConfigMessage5 configMessage5 = (ConfigMessage5) builder.build();
        ConnectionTask connectionTask = new ConnectionTask(context, looper, configMessage5);
        // The flag check under the task's lock means checkAvailabilityAndConnect runs at most once
        // for each task.
        synchronized (connectionTask.lock) {
            if (!connectionTask.connectRequested) {
                connectionTask.connectRequested = true;
                connectionTask.client.checkAvailabilityAndConnect();
            }
        }
    }
}
