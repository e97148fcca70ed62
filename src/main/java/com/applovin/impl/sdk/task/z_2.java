/*
 * Runs a caller-supplied Runnable as a task. The two-argument constructor uses inQueue false.
 */
package com.applovin.impl.sdk.task;

import app.measurement.StringDecoder;

public class z_2 extends a_2
{
    private final Runnable a;

    public z_2(com.applovin.impl.sdk.p sdk, Runnable runnable)
    {
        this(sdk, false, runnable);
    }

    public z_2(com.applovin.impl.sdk.p sdk, boolean inQueue, Runnable runnable)
    {
        super(StringDecoder.decodeString(""), sdk, inQueue);
        this.a = runnable;
    }

    @Override
    public void run()
    {
        // The runnable is not checked when it is stored, so a null one fails only here.
        this.a.run();
    }
}
