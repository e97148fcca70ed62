package com.applovin.exoplayer2.a;

import android.content.Context;

import androidx.activity.result.ActivityResultCallback;

import com.cyrito.ui.app.permission.PermissionHelper;

import kotlin.jvm.functions.Function1;

public final class O4t0Y_2 implements ActivityResultCallback {
    public final Object R;
    public final Object F;

    public O4t0Y_2(final Object first, final Object second) {
        this.R = first;
        this.F = second;
    }

    @Override
    public void onActivityResult(final Object result) {
        ((Function1) this.R).invoke(
                PermissionHelper.utils.hasAllFilesAccess((Context) this.F));
    }
}
