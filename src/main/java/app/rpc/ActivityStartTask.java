/*
 * Task that, when run, launches its stored Intent from the Activity for a result and does nothing
 * if the Intent is null.
 */
package app.rpc;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStartTask extends IntentTask {
    public final Activity activity;
    public final Intent intent;
    public final int requestCode;

    @Override
    public final void run() {
        Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }

    public ActivityStartTask(Intent intent, Activity activity) {
        super();
        this.intent = intent;
        this.activity = activity;
        // The fixed request code 2 is the value the Activity receives in onActivityResult for this
        // launch.
        this.requestCode = 2;
    }
}
