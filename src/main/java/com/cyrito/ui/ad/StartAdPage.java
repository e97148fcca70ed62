/*
 * Full-screen activity that shows a native ad view handed over through NativeAdHolder.
 * AdLauncher.launch starts the activity, then stores the view as a weak reference on the holder;
 * setupUi later reads it, detaches it from any old parent and places it alone in layoutRoot.
 * setupUi also sets the holder's close callback, so that closing the ad finishes this activity.
 */
package com.cyrito.ui.ad;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cyrito.databinding.ActivityNativeIntBinding;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Objects;

import ui.base.BaseViewBindingActivity;

public final class StartAdPage extends BaseViewBindingActivity<ActivityNativeIntBinding> {

    public static final AdLauncher launcher = new AdLauncher();

    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while the ad is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override // ui.base.BaseViewBindingActivity
    public final void setupUi() {
        NativeAdHolder holder = NativeAdHolder.instance;
        // Replaces any earlier callback, because the holder keeps only the latest one.
        holder.closeCallback = new INativeIntCallback() {
            @Override // com.cyrito.ui.ad.INativeIntCallback
            public void onAdClosed() {
                StartAdPage.this.finish();
            }
        };
        View view = null;
        Reference<View> myTarget = holder.adView;
        View myTarget2 = myTarget != null ? myTarget.get() : null;
        if (myTarget2 != null) {
            // Detach the ad view from its previous parent before showing it here.
            ViewGroup parent2 = (ViewGroup) myTarget2.getParent();
            if (parent2 != null) {
                parent2.removeView(myTarget2);
            }
            view = myTarget2;
        }
        // If the weak reference is absent or already cleared, layoutRoot is left as it was
        // inflated.
        if (view != null) {
            getBinding().layoutRoot.removeAllViews();
            getBinding().layoutRoot.addView(view);
        }
    }

    @Override // ui.base.BaseViewBindingActivity
    public final void reportExit() {
    }

    // Back is disabled while the ad is shown.
    @Override // android.app.Activity
    public void onBackPressed() {
    }

    public static final class AdLauncher {

        public final boolean launch(Activity context, View adView) {
            boolean launched = false;
            if (context != null) {
                try {
                    Intent intent = new Intent(context, StartAdPage.class);
                    // Adds FLAG_ACTIVITY_NEW_TASK to the intent's existing flags.
                    intent.setFlags(intent.getFlags() + Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    NativeAdHolder holder = NativeAdHolder.instance;
                    Objects.requireNonNull(holder);
                    // startActivity only queues the launch, so when launch runs on the main thread
                    // the view stored here is in place before the new activity's setupUi reads it.
                    holder.adView = new WeakReference<>(adView);
                    launched = true;
                } catch (Throwable th) {
                }
            }
            // Returns false for a null activity or if any step threw; a throw after startActivity
            // still returns false even though the screen may open.
            return launched;
        }
    }
}
