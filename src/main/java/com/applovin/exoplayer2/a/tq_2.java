/*
 * Keeps two values and an int selector for two roles. As a TaskSource.Callable, it asks the
 * AppContextFactory's provider for a background result built from the ListResult. As a p.a_2, kind
 * 0 forwards an am to a_2.b, and any other kind forwards a String to a_2.e0nA.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.l.p;

import factory.AppContextFactory;

import sync.TaskSource;

import transport.ListResult;

public final class tq_2 implements p.a_2, TaskSource.Callable {
    public final int R;
    public final Object F;
    public final Object qZ;

    public tq_2(Object first, Object second, int kind) {
        this.R = kind;
        this.F = first;
        this.qZ = second;
    }

    @Override
    public final Object execute() {
        AppContextFactory appContextFactory = (AppContextFactory) this.F;
        return appContextFactory.provider.createBackground((ListResult) this.qZ);
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.R) {
            case 0:
                a_2.b((b_2.a_2) this.F, (am) this.qZ, (b_2) obj);
                return;
            default:
                a_2.e0nA((b_2.a_2) this.F, (String) this.qZ, (b_2) obj);
                return;
        }
    }
}
