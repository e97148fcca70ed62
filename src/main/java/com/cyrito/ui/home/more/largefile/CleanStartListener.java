/*
 * Handles the two buttons of the clean-confirmation dialog on the large-file scan page. Confirming
 * reports two analytics events and requests two ads, primary then secondary. It then starts an
 * 8-second decelerating animator that counts the page's scanDuration down to zero, plays a Lottie
 * clean animation and launches a clean task in the page's lifecycle scope. Cancelling only
 * dismisses the dialog. The listener reads and writes the page's fields directly, so it shares its
 * state with the page.
 */
package com.cyrito.ui.home.more.largefile;

import app.measurement.StringDecoder;

import scancallbacks.AnimUpdateListener;
import scancallbacks.ConfigFlags;
import scancallbacks.ServiceConnector;

import anim.ProgressEvaluator;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import androidx.lifecycle.LifecycleOwnerKt;

import com.cyrito.R;
import com.cyrito.core.ad.impl.GlobalAdManager;
import com.cyrito.data.enums.ActionType;
import com.cyrito.data.enums.AdScene;
import com.cyrito.event.PhoneManagerProAnalytics;
import com.cyrito.general.ex.ViewKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import dialog.CleanDialog;

public final class CleanStartListener implements CleanDialog.DialogActionListener {
    public final StartScanLargeFilesPage page;
    public final CleanDialog dialog;

    public CleanStartListener(StartScanLargeFilesPage page, CleanDialog dialog) {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        StartScanLargeFilesPage page = this.page;
        CleanDialog dialog = this.dialog;

        // Each ad request is preceded by its own event, built with the same ActionType and the
        // AdScene about to be requested.
        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance,
                StringDecoder.decodeString(""),
                page.buildEventParams(ActionType.LARGE_FILE, AdScene.CLEAN_PRIMARY));

        GlobalAdManager.INSTANCE.requestAd(
                page, AdScene.CLEAN_PRIMARY, 1, new ConfigFlags(page));

        PhoneManagerProAnalytics.reportInEvent(PhoneManagerProAnalytics.instance,
                StringDecoder.decodeString(""),
                page.buildEventParams(ActionType.LARGE_FILE, AdScene.CLEAN_SECONDARY));

        GlobalAdManager.INSTANCE.requestAd(
                page, AdScene.CLEAN_SECONDARY, 0, new ServiceConnector(page));

        // Animates from page.scanDuration down to 0 through ProgressEvaluator, and
        // AnimUpdateListener receives each intermediate value on the page.
        ValueAnimator animator = ValueAnimator.ofObject(new ProgressEvaluator(), page.scanDuration, 0L);
        animator.setDuration(8000L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new AnimUpdateListener(page));
        animator.start();
        // The animator is kept on the page so that other code on the page can reach it after this
        // method returns.
        page.scanAnimator = animator;

        ViewKt.setLottieAnimation(
                page.getBinding().imgCleanAnim,
                R.raw.notify_clean,
                new PlayCleanAnimCallback(page, dialog)
        );

        // The coroutine belongs to the page's lifecycle scope, so it is cancelled when the page is
        // destroyed. It runs alongside the animations started above rather than after them.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(page), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new StartCleanTask(page).run(continuation));
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }
}
