/*
 * Lifecycle observer that forwards every state-change event to the activity given at construction,
 * through its onLifecycleEvent; the owner argument is ignored, so the event always reaches the
 * stored activity whichever owner fired it.
 */
package com.cyrito.ui.abs;

import ui.base.BaseViewBindingActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class AbsActivity$registerLifecycleObserver$1 implements LifecycleEventObserver {
    public final BaseViewBindingActivity<bindings.RootBinding> activity;

    @Override // androidx.lifecycle.LifecycleEventObserver
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        this.activity.onLifecycleEvent(event);
    }

    public AbsActivity$registerLifecycleObserver$1(BaseViewBindingActivity<bindings.RootBinding> baseViewBindingActivity) {
        this.activity = baseViewBindingActivity;
    }
}
