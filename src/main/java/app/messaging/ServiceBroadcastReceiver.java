/*
 * Base receiver that handles broadcasts off the main thread. onReceive calls goAsync and hands the
 * intent, context, ordered flag and pending result to a ReceiverTask on a single-thread executor.
 * handleIntentTask may send a request through MessengerIpcClient, runs the subclass's
 * processIntent, then waits up to one second for the request while keeping processIntent's result.
 * handleStartIntent sends an embedded PendingIntent if there is one and passes the extras to
 * onMessageReceived when the action matches.
 */
package app.messaging;

import app.concurrent.ThreadNameFactory;
import app.measurement.StringDecoder;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ServiceBroadcastReceiver extends BroadcastReceiver {
    public final ExecutorService executor;

    public ServiceBroadcastReceiver() {
        ThreadNameFactory threadFactory = new ThreadNameFactory(StringDecoder.decodeString(""));
        // One core thread, one maximum thread and an unbounded queue mean tasks run one at a time
        // in arrival order; the core timeout lets the thread end after 60 idle seconds.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        pool.allowCoreThreadTimeOut(true);
        // Wrapping hides the pool's setters, so callers cannot cast it back and reconfigure it.
        this.executor = Executors.unconfigurableExecutorService(pool);
    }

    public final int handleIntentTask(@NonNull Context context, @NonNull Intent intent) {
        if (intent.getExtras() == null) {
            // An intent with no extras is rejected with 500 before anything is sent or processed.
            return 500;
        }
        String stringExtra = intent.getStringExtra(StringDecoder.decodeString(""));
        Task task;
        if (TextUtils.isEmpty(stringExtra)) {
            // An empty or missing string extra sends nothing, and an already-completed task makes
            // the later wait return immediately.
            task = Tasks.forResult(null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decodeString(""), stringExtra);
            MessengerIpcClient client = MessengerIpcClient.getInstance(context);
            int requestId;
            synchronized (client) {
                // The next request id comes from the client's counter under its lock, so
                // concurrent receivers get distinct ids.
                requestId = client.state++;
            }

            task = client.send(new RequestMessage(requestId, bundle));
        }

        int result = this.processIntent(context, new IntentWrapper(intent));
        Exception failure;
        try {
            // processIntent has already run at this point. A failed, interrupted or timed-out wait
            // still returns its result, so the wait only holds the receiver for up to one second.
            Tasks.await(task, TimeUnit.SECONDS.toMillis(1L), TimeUnit.MILLISECONDS);
            return result;
        } catch (ExecutionException e) {
            failure = e;
        } catch (InterruptedException e) {
            failure = e;
        } catch (TimeoutException e) {
            failure = e;
        }

        int capacity = String.valueOf(failure).length() + 20;
        new StringBuilder(capacity);
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        return result;
    }

    public final int handleStartIntent(@NonNull Context context, @NonNull Intent intent) {
        PendingIntent pendingIntent = (PendingIntent) intent.getParcelableExtra(StringDecoder.decodeString(""));
        if (pendingIntent != null) {
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                StringDecoder.decodeString("");
                StringDecoder.decodeString("");
            }
        }

        Bundle extras = intent.getExtras();
        if (extras != null) {
            // One extra is removed, and missing extras become an empty Bundle, so
            // onMessageReceived never gets null.
            extras.remove(StringDecoder.decodeString(""));
        } else {
            extras = new Bundle();
        }

        if (StringDecoder.decodeString("").equals(intent.getAction())) {
            this.onMessageReceived(extras);
            // -1 reports a handled message; any other action returns 500.
            return -1;
        }
        StringDecoder.decodeString("");
        StringDecoder.decodeString("");
        return 500;
    }

    @Override
    public final void onReceive(@NonNull Context context, @NonNull Intent intent) {
        if (intent == null) {
            return;
        }
        boolean orderedBroadcast = this.isOrderedBroadcast();
        // goAsync keeps the broadcast alive after onReceive returns, so the work can continue on
        // the executor thread using the pending result.
        PendingResult pendingResult = this.goAsync();
        this.executor.execute(new ReceiverTask(this, intent, context, orderedBroadcast, pendingResult));
    }

    public void onMessageReceived(@NonNull Bundle bundle) {
    }

    public abstract int processIntent(@NonNull Context context, @NonNull IntentWrapper intent);
}
