package com.applovin.exoplayer2.a;

import android.content.Context;
import android.content.Intent;

import app.measurement.StringDecoder;

import com.cyrito.ui.app.permission.StartGuideGetPermissionPage;
import com.cyrito.ui.app.permission.data.PermissionType;
import com.cyrito.ui.home.more.notify.StartGetNotifyPermissionPage;

public final class FRZJa6_2 implements Runnable {
    public final int R;
    public final Object F;

    public FRZJa6_2(final Object target, final int type) {
        this.R = type;
        this.F = target;
    }

    @Override
    public void run() {
        switch (this.R) {
            case 0: {
                a_2.wk9oi((a_2) this.F);
                return;
            }
            default: {
                final Context context = (StartGetNotifyPermissionPage) this.F;
                context.startActivity(new Intent(context, StartGuideGetPermissionPage.class)
                        .putExtra(StringDecoder.decodeString(""), PermissionType.NOTIFY));
            }
        }
    }
}
