package com.applovin.exoplayer2.a;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import b.ListResult;

import kotlin.jvm.functions.Function1;

import app.measurement.StringDecoder;

public final class n_2 implements ActivityResultCallback {
    public final int R;
    public final Object F;
    public final Object qZ;

    public n_2(Object first, Object second, int kind) {
        this.R = kind;
        this.F = first;
        this.qZ = second;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Function1 configUpdateAction = (Function1) this.F;
        ListResult hostScreen = (ListResult) this.qZ;
        ActivityResult result = (ActivityResult) obj;
        String name = StringDecoder.decodeString("");
        configUpdateAction.invoke(hostScreen != null && ContextCompat.checkSelfPermission(hostScreen, name) == 0);
    }
}
