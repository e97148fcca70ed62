// Stand-in for TopOn's SDK settings holder (not served by the registry): the context the SDK was started
// with, none unless the SDK is started.
package com.anythink.core.common.config;

import android.content.Context;

public final class n_2 {
    private static final n_2 INSTANCE = new n_2();
    public Context context;

    public static n_2 a() {
        return INSTANCE;
    }

    public Context f() {
        return context;
    }
}
