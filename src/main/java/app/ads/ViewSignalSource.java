/*
 * Provides signal type 3 by submitting a task to either the main or the background executor, and
 * can describe the chain of ancestors above rootView. getSignal initializes settings with the
 * context, then reads a flag to pick the executor. getViewParents walks upward from rootView and
 * records one Bundle per parent.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.ArrayList;
import java.util.List;

public final class ViewSignalSource implements SignalProvider {
    public final ListeningExecutorService backgroundExecutor;
    public final ListeningExecutorService mainExecutor;
    public final Context context;
    public final AdConfig signalScheduler;

    /**
     * When null, getViewParents returns an empty list.
     */
    @Nullable
    public final ViewGroup rootView;

    public ViewSignalSource(ListeningExecutorService backgroundExecutor, ListeningExecutorService mainExecutor, Context context, AdConfig signalScheduler, @Nullable ViewGroup rootView) {
        this.backgroundExecutor = backgroundExecutor;
        this.mainExecutor = mainExecutor;
        this.context = context;
        this.signalScheduler = signalScheduler;
        this.rootView = rootView;
    }

    @Override // app.ads.SignalProvider
    public final int getSignalType() {
        return 3;
    }

    public final List getViewParents() {
        ArrayList arrayList = new ArrayList();
        View view = this.rootView;
        // Stops at the first null parent, or after recording a parent that is not a View, such as
        // the root at the top of a window's hierarchy.
        while (view != null) {
            ViewParent parent = view.getParent();
            if (parent == null) {
                break;
            }
            // Parents that are not ViewGroups record -1. For a view that is the third child of a
            // FrameLayout, the first Bundle holds FrameLayout's class name and index 2.
            int indexOfChild = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(view) : -1;
            Bundle bundle = new Bundle();
            bundle.putString(Strings.decodeString(""), parent.getClass().getName());
            bundle.putInt(Strings.decodeString(""), indexOfChild);
            arrayList.add(bundle);
            if (!(parent instanceof View)) {
                break;
            }
            view = (View) parent;
        }
        return arrayList;
    }

    @Override // app.ads.SignalProvider
    public final ExecutableFuture getSignal() {
        // Runs on every call, ahead of the flag read that picks the executor.
        AdSettingsKt.initialize(this.context);
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.SIGNAL_FLAG)).booleanValue()) {
            // With the flag on, a TaskCallable runs on the main executor; otherwise a
            // MultiTaskCallable runs in the background. Both receive this source and 0.
            return this.mainExecutor.submitListenableCallable(new TaskCallable(this, 0));
        }
        return this.backgroundExecutor.submitListenableCallable(new MultiTaskCallable(this, 0));
    }
}
