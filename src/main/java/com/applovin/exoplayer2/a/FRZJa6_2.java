/*
 * Runnable that branches on its type code: 0 calls a static routine on a_2 with the target, and
 * any other value treats the target as the notify-permission page and starts the permission guide
 * screen with the NOTIFY permission type as an extra.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;
import android.content.Intent;

import app.measurement.StringDecoder;

import com.cyrito.ui.app.permission.StartGuideGetPermissionPage;
import com.cyrito.ui.app.permission.data.PermissionType;
import com.cyrito.ui.home.more.notify.StartGetNotifyPermissionPage;

public final class FRZJa6_2 implements Runnable {
    public final int type;
    public final Object target;

    public FRZJa6_2(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                a_2.wk9oi((a_2) this.target);
                return;
            }
            // Every non-zero type reaches this branch, so the target must then be a
            // StartGetNotifyPermissionPage or the cast fails.
            default: {
                final Context context = (StartGetNotifyPermissionPage) this.target;
                context.startActivity(new Intent(context, StartGuideGetPermissionPage.class)
                        .putExtra(StringDecoder.decodeString(""), PermissionType.NOTIFY));
            }
        }
    }
}
