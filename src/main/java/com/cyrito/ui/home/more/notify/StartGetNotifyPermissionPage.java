/*
 * Activity screen that asks the user to grant notification-listener access. setupUi shows a back
 * button and a title, and routes the back and enable buttons to their click handlers. A launcher
 * registered with ConsentController delivers its result to PermissionResultCallback. The nested
 * checker tells whether a decoded package name appears among the packages Android reports as
 * enabled notification listeners.
 */
package com.cyrito.ui.home.more.notify;

import app.measurement.StringDecoder;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.app.NotificationManagerCompat;

import results.PermissionResultCallback;
import app.listeners.RoutingClickListener;

import com.cyrito.R;
import com.cyrito.CyriToManagerPro;
import com.cyrito.databinding.ActivityNotifyPermissionBinding;

import java.util.Set;

import consent.ConsentController;

import ui.base.BaseViewBindingActivity;
import pageclicks.PageClickListener;

public final class StartGetNotifyPermissionPage extends BaseViewBindingActivity<ActivityNotifyPermissionBinding> {

    public static final NotifyPermissionChecker checker = new NotifyPermissionChecker();
    /**
     * Registered in a field initializer, so it exists before the activity starts, as the activity
     * result API requires.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ConsentController(), new PermissionResultCallback(this, 2));

    @Override
    public final void reportExit() {
    }

    public static final class NotifyPermissionChecker {
        public final boolean isNotifyEnabled() {
            Set<String> enabledPackages = NotificationManagerCompat.getEnabledListenerPackages(CyriToManagerPro.HOLDER.getApplication());
            // A null or empty set means no listener is enabled, so the check returns false without
            // comparing names.
            if (enabledPackages == null || enabledPackages.isEmpty()) {
                return false;
            }
            return enabledPackages.contains(StringDecoder.decodeString(""));
        }
    }

    @Override
    public final void setupUi() {
        getBinding().viewTitle.imgBack.setVisibility(View.VISIBLE);
        getBinding().viewTitle.tvTitle.setText(getString(R.string.notify_permission_title));
        getBinding().viewTitle.imgBack.setOnClickListener(new PageClickListener(this, 2));
        getBinding().btnEnable.setOnClickListener(new RoutingClickListener(this, 2));
    }
}
