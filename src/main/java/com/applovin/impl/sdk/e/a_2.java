/*
 * Base for runnable tasks. Constructors store the task name and the p instance, take h from its
 * L() and the context from the static p.y(), and keep a flag that a(boolean) can change later and
 * g() reads back.
 */
package com.applovin.impl.sdk.e;

import android.content.Context;

public abstract class a_2 implements Runnable
{
    private final Context a;
    /**
     * Set by the three-argument constructor or by a(boolean); the two-argument constructor leaves
     * it false.
     */
    private boolean b_4;
    // Task name, also used as the log tag
    public final String g;
    public final com.applovin.impl.sdk.y h;
    public final com.applovin.impl.sdk.p f;

    public a_2(final String taskName, final com.applovin.impl.sdk.p sdk)
    {
        this( taskName, sdk, false );
    }

    public a_2(String taskName, com.applovin.impl.sdk.p sdk, boolean enabled)
    {
        this.g = taskName;
        this.f = sdk;
        h = sdk.L();
        a = com.applovin.impl.sdk.p.y();
        this.b_4 = enabled;
    }

    public void a(boolean enabled)
    {
        this.b_4 = enabled;
    }

    public com.applovin.impl.sdk.p d()
    {
        return f;
    }

    public String e()
    {
        return g;
    }

    public Context f()
    {
        return a;
    }

    public boolean g()
    {
        return b_4;
    }
}
