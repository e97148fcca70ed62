package com.applovin.impl.sdk.e;

import app.measurement.StringDecoder;

/**
 * Task that passes a value obtained from the SDK to a callback.
 */
public class f_2 extends com.applovin.impl.sdk.e.a_2 {

    public interface a_2 {
        void a(com.applovin.impl.sdk.utils.d_2.a_2 state);
    }

    private a_2 a;

    public f_2(final com.applovin.impl.sdk.p sdk, a_2 callback) {
        super(StringDecoder.decodeString(""), sdk, true);
        this.a = callback;
    }

    @Override
    public void run() {
        final com.applovin.impl.sdk.utils.d_2.a_2 state = f.R().k();
        a.a(state);
    }

}
