/*
 * Keeps two values and an int selector for two roles. As a TaskSource.Callable, it asks the
 * AppContextFactory's provider to create a result from the ListResult. As a p.a_2, the selector
 * picks one of three a_2 methods.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.m;
import com.applovin.exoplayer2.l.p;

import factory.AppContextFactory;

import sync.TaskSource;

import transport.ListResult;

public final class niN4_2 implements p.a_2, TaskSource.Callable {
    public final int R;
    public final Object F;
    public final Object qZ;

    public niN4_2(Object first, Object second, int kind) {
        this.R = kind;
        this.F = first;
        this.qZ = second;
    }

    @Override
    public final Object execute() {
        AppContextFactory appContextFactory = (AppContextFactory) this.F;
        return appContextFactory.provider.create((ListResult) this.qZ);
    }

    @Override
    public final void invoke(Object obj) {
        // 0 selects NC, 1 selects Faw5v, and every other value selects fhtL; F and qZ are cast to
        // that method's parameter types.
        switch (this.R) {
            case 0:
                a_2.NC((b_2.a_2) this.F, (Exception) this.qZ, (b_2) obj);
                return;
            case 1:
                a_2.Faw5v((b_2.a_2) this.F, (String) this.qZ, (b_2) obj);
                return;
            default:
                a_2.fhtL((b_2.a_2) this.F, (m) this.qZ, (b_2) obj);
                return;
        }
    }
}
