/*
 * Task that, when run, asks a LifecycleHost to start its Intent for a result with request code 2
 * and does nothing when the Intent is null.
 */
package app.rpc;

import android.content.Intent;

import app.playservices.internal.LifecycleHost;

public final class StartIntentTask extends IntentTask {
    public final LifecycleHost host;
    public final Intent intent;

    @Override
    public final void run() {
        Intent intent = this.intent;
        if (intent != null) {
            this.host.startActivityForResult(intent, 2);
        }
    }

    public StartIntentTask(Intent intent, LifecycleHost host) {
        super();
        this.intent = intent;
        this.host = host;
    }
}
