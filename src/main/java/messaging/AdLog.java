package messaging;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Hands a message intent to the service that it names; the task ends once it is handed on. */
public final class AdLog {
    public static Task<Void> send(Context context, Intent intent) {
        context.startService(intent);
        return Tasks.forResult(null);
    }
}
