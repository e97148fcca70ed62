/*
 * Binds to the service named by serviceIntent and runs TaskRunnable4 work against it. submit posts
 * an EnqueueRunnable to a Handler that is shared by every ServiceBinder with the same tag.
 * enqueueTask runs a task at once when a binder is present and no bind is in progress. Otherwise
 * it queues the task in pendingTasks, and it calls bindService only when no bind is already under
 * way. A refused bind fails every queued task with zzfmw and empties the queue. failPending fails
 * each TaskCompletionSource in pendingSources with a RemoteException built from tag.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import app.text.Strings;

import com.google.android.gms.internal.ads.zzfmw;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class ServiceBinder {
    /**
     * Maps each tag to its Handler across all instances; getHandler reads and fills it only while
     * holding its lock.
     */
    public static final HashMap handlers = new HashMap();
    @Nullable
    public IInterface binder;
    public boolean bound;
    @Nullable
    public BinderConnection connection;
    public final BinderDeathHandler connectionListener;
    public final Context context;
    public final AtomicInteger nextId;
    public final BinderLogger logger;
    public final Intent serviceIntent;
    public final WeakReference contextRef;
    public final String tag;
    public final ArrayList pendingTasks;
    public final HashSet pendingSources;
    public final Object lock;

    public ServiceBinder(Context context, BinderLogger logger, Intent serviceIntent) {
        this.pendingTasks = new ArrayList();
        this.pendingSources = new HashSet();
        this.lock = new Object();
        this.connectionListener = new BinderDeathHandler(this);
        this.nextId = new AtomicInteger(0);
        this.context = context;
        this.logger = logger;
        this.tag = Strings.decodeString("");
        this.serviceIntent = serviceIntent;
        // The weak reference starts out empty.
        this.contextRef = new WeakReference((Object) null);
    }

    public static void enqueueTask(ServiceBinder serviceBinder, TaskRunnable4 task) {
        BinderLogger logger;
        // There are three cases. With a binder and no bind in progress, the task runs now. With a
        // bind in progress, it is only queued. With neither, it is queued and a bind is started.
        if (serviceBinder.binder != null || serviceBinder.bound) {
            if (!serviceBinder.bound) {
                task.run();
                return;
            }
            logger = serviceBinder.logger;
            Object[] objArr = new Object[0];
            String tag = Strings.decodeString("");
            logger.log(tag, objArr);
            serviceBinder.pendingTasks.add(task);
            return;
        }
        logger = serviceBinder.logger;
        Object[] objArr2 = new Object[0];
        String tag2 = Strings.decodeString("");
        logger.log(tag2, objArr2);
        serviceBinder.pendingTasks.add(task);
        serviceBinder.connection = new BinderConnection(serviceBinder);
        // bound is set before bindService, so calls made while the bind is under way queue their
        // tasks instead of binding again.
        serviceBinder.bound = true;
        // When bindService returns false, bound is cleared, so a later call will try binding anew.
        if (!serviceBinder.context.bindService(serviceBinder.serviceIntent, serviceBinder.connection, Context.BIND_AUTO_CREATE)) {
            logger = serviceBinder.logger;
            Object[] objArr3 = new Object[0];
            String tag3 = Strings.decodeString("");
            logger.log(tag3, objArr3);
            serviceBinder.bound = false;
            for (TaskRunnable4 pending : (ArrayList<TaskRunnable4>) serviceBinder.pendingTasks) {
                pending.reportError(new zzfmw());
            }
            serviceBinder.pendingTasks.clear();
        }
    }

    public final RemoteException createRemoteException() {
        return new RemoteException(String.valueOf(this.tag).concat(Strings.decodeString("")));
    }

    public final Handler getHandler() {
        HashMap hashMap = handlers;
        synchronized (hashMap) {
            if (!hashMap.containsKey(this.tag)) {
                // The thread is created once per tag with priority 10, the Android background
                // thread priority, and its Handler is reused afterwards.
                HandlerThread thread = new HandlerThread(this.tag, 10);
                thread.start();
                hashMap.put(this.tag, new Handler(thread.getLooper()));
            }
            return (Handler) hashMap.get(this.tag);
        }
    }

    public final void failPending() {
        // Each source gets its own new RemoteException; the set is emptied afterwards, so a later
        // call fails only sources added since.
        for (TaskCompletionSource next : (HashSet<TaskCompletionSource>) this.pendingSources) {
            next.trySetException(createRemoteException());
        }
        this.pendingSources.clear();
    }

    public final void submit(TaskRunnable4 task, @Nullable TaskCompletionSource source) {
        getHandler().post(new EnqueueRunnable(this, task.taskSource, source, task));
    }
}
