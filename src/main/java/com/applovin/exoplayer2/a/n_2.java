/*
 * Packs two values and an int selector into one object that can serve three roles. As a p.a_2, the
 * selector picks which a_2 method gets the values. As an activity-result callback, it tells a
 * Function1 whether the ListResult screen holds a permission. As an AdLog.Action, it saves a
 * string to ConsentInfo only when two settings both agree.
 */
package com.applovin.exoplayer2.a;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import b.ListResult;

import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.l.p;
import com.applovin.exoplayer2.m.o_2;
import com.cyrito.ui.app.permission.PermissionHelper;
import com.cyrito.ui.app.permission.PermissionHelper.PermissionUtils;
import com.facebook.internal.FetchedAppSettings;

import consent.AdLog;
import consent.ConsentInfo;

import kotlin.jvm.internal.Intrinsics;

import errors.ErrorLogger;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import settings.FeatureSettings;
import settings.HttpClient;

import app.measurement.StringDecoder;

public final class n_2 implements p.a_2, ActivityResultCallback, AdLog.Action {
    /**
     * Read only by invoke: 0 selects a_2.wVC, and every other value selects a_2.xtKLh.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public n_2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                a_2.wVC((b_2.a_2) this.first, (ak) this.second, (b_2) obj);
                return;
            default:
                a_2.xtKLh((b_2.a_2) this.first, (o_2) this.second, (b_2) obj);
                return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        Function1 configUpdateAction = (Function1) this.first;
        ListResult hostScreen = (ListResult) this.second;
        ActivityResult result = (ActivityResult) obj;
        PermissionUtils companion = PermissionHelper.utils;
        String name = StringDecoder.decodeString("");
        Objects.requireNonNull(companion);
        // Passes false without checking when the screen is null; otherwise it passes true only if
        // checkSelfPermission returns PERMISSION_GRANTED. The ActivityResult itself is not
        // inspected.
        configUpdateAction.invoke(hostScreen != null && ContextCompat.checkSelfPermission(hostScreen, name) == PackageManager.PERMISSION_GRANTED);
    }

    // Saves the value only when both the app settings flag and the feature check allow it
    @Override
    public final void reportIfEnabled() {
        FetchedAppSettings appSettings = (FetchedAppSettings) this.first;
        String value = (String) this.second;
        ConsentInfo consentInfo = ConsentInfo.INSTANCE;
        // The whole body is skipped when ErrorLogger marks ConsentInfo as ignored. Any Throwable
        // inside is reported to ErrorLogger under ConsentInfo rather than propagating.
        if (!ErrorLogger.isIgnored(ConsentInfo.class)) {
            try {
                Intrinsics.checkNotNullParameter(value, StringDecoder.decodeString(""));
                boolean enabled = false;
                // A null appSettings counts as not allowed.
                int allowed = appSettings != null && appSettings.getCodelessEventsEnabled() ? 1 : 0;
                HttpClient httpClient = HttpClient.INSTANCE;
                FeatureSettings featureSettings = FeatureSettings.INSTANCE;
                // enabled stays false if FeatureSettings is ignored or if its init or check
                // throws. That inner failure is reported under FeatureSettings and does not abort
                // the outer block.
                if (!ErrorLogger.isIgnored(FeatureSettings.class)) {
                    try {
                        featureSettings.init();
                        enabled = FeatureSettings.Config.isEnabled();
                    } catch (Throwable throwable) {
                        ErrorLogger.report(throwable, FeatureSettings.class);
                    }
                }
                if (allowed != 0 && enabled) {
                    consentInfo.save(value);
                }
            } catch (Throwable error) {
                ErrorLogger.report(error, ConsentInfo.class);
            }
        }
    }
}
