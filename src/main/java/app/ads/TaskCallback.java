/*
 * One class that implements several callback interfaces. type decides what onResult does, and
 * target holds the object that each method casts and uses. The constructors fix the pairing: a
 * ContextHolder gives type 10, a Handler gives type 1 with a PostingExecutor as target, and the
 * general constructor takes both. A method called on an instance whose target is not of the class
 * it expects fails with ClassCastException, so each instance answers only the calls that match its
 * target. postLoad and postTask need the Handler constructor.
 */
package app.ads;

import android.os.Handler;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.ads.zzakx;
import com.google.android.gms.internal.ads.zzfcu;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class TaskCallback implements RewardItem, LoadCallback, AdapterCallback, AdEventListener, OnFailureListener, AdLifecycle {
    public final int type;
    public final Object target;

    public TaskCallback(ContextHolder contextHolder) {
        this.type = 10;
        this.target = contextHolder;
    }

    @Override
    public final int getAmount() {
        // The service's version is returned as the reward amount. A null target or a
        // RemoteException, which is logged, gives 0.
        VersionedService service = (VersionedService) this.target;
        if (service != null) {
            try {
                return service.getVersion();
            } catch (RemoteException e) {
                AdLog.error(Res.Strings.get(""), e);
            }
        }
        return 0;
    }

    @Override
    @Nullable
    public final String getType() {
        // The service identifier serves as the reward type. It is null when the target is null or
        // the remote call fails.
        VersionedService service = (VersionedService) this.target;
        if (service != null) {
            try {
                return service.getIdentifier();
            } catch (RemoteException e) {
                AdLog.error(Res.Strings.get(""), e);
            }
        }
        return null;
    }

    @Override
    public final void onFailure(Exception e) {
        SignalFactory adSignalFactory = (SignalFactory) this.target;
        // A null target fails here with NullPointerException before anything is reported.
        Objects.requireNonNull(adSignalFactory);
        if (e instanceof InterruptedException) {
            // The interrupt flag is restored so code further up the thread can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
        // Every failure is reported with code 2025 and -1 as the numeric value, together with the
        // exception.
        adSignalFactory.reporter.report(2025, -1L, e);
    }

    @Override
    public final void onResult(Object obj) {
        // Type 3 passes a zze error on, 4 a string load event, 6 the future's description, 8 a
        // converted Qp_2, and 9 an IntPair. Any other type only casts obj to AdEvent and does
        // nothing with it.
        switch (this.type) {
            case 3:
                ((AdLifecycleListener2) obj).onError((zze) this.target);
                break;
            case 4:
                ((LoadListener) obj).onLoadEvent((String) this.target);
                break;
            case 6:
                DescribedFuture future = (DescribedFuture) this.target;
                AdErrorListener errorListener = (AdErrorListener) obj;
                zzfcu kind = (zzfcu) future.kind;
                errorListener.onLog(future.description);
                break;
            default:
                AdEvent event = (AdEvent) obj;
                break;
            case 8:
                com.google.android.gms.internal.ads.Qp_2 qp = (com.google.android.gms.internal.ads.Qp_2) this.target;
                ((ResultListener) obj).onConverted(com.google.android.gms.internal.ads.fJ_2.dwlT2(qp));
                break;
            case 9:
                IntPair pair = (IntPair) this.target;
                ((ResultListener) obj).onPair(pair);
                break;
        }
    }

    public TaskCallback(Handler handler) {
        this.type = 1;
        this.target = new PostingExecutor(handler);
    }

    public TaskCallback(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void accept(CallbackVisitor visitor) {
        // The target must be a VisitTarget, which is handed to the visitor unchanged.
        visitor.visit((VisitTarget) this.target);
    }

    @Override
    public final void onLoadFinished(boolean z) {
        ((ObjectDispatcher) this.target).dispatch();
    }

    /**
     * Marks the request and posts an ActionRunnable with the wrapped response to the handler's
     * thread. The cast needs target to be the PostingExecutor set up by the Handler constructor.
     */
    public final void postLoad(QueuedRequest load, zzakx response) {
        load.mark(Res.Strings.get(""));
        ResultHolder2 result = new ResultHolder2(response);
        Executor executor = (Executor) this.target;
        ActionRunnable action = new ActionRunnable(load, result, null, 0);
        PostingExecutor postingExecutor = (PostingExecutor) executor;
        postingExecutor.handler.post(action);
    }

    public final void postTask(QueuedRequest load, ResultHolder2 result, Runnable runnable) {
        // The request is marked delivered before posting, and the extra runnable goes to
        // ActionRunnable along with the result.
        load.markDelivered();
        load.mark(Res.Strings.get(""));
        Executor executor = (Executor) this.target;
        ActionRunnable action = new ActionRunnable(load, result, runnable, 0);
        PostingExecutor postingExecutor = (PostingExecutor) executor;
        postingExecutor.handler.post(action);
    }
}
