/*
 * Runnable that sends a prepared body to a url with one fixed header pair, then tells the callback
 * whether the server answered 200 or 204.
 */
package com.ironsource.b;

import app.measurement.StringDecoder;

import android.util.Pair;

import java.util.ArrayList;

public final class b_2 implements Runnable {
    public c_2 R;
    public String F;
    public String qZ;

    public b_2(c_2 callback, String body, String url, ArrayList<com.ironsource.mediationsdk.a.c_2> events) {
        this.R = callback;
        this.F = body;
        this.qZ = url;
    }

    @Override
    public final void run() {
        boolean success = false;
        try {
            ArrayList headers = new ArrayList();
            headers.add(new Pair(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            com.ironsource.d.c_2 response = com.ironsource.d.b_2.a(this.qZ, this.F, headers);
            // A null response, any other status or an exception all count as failure.
            if (response != null && (response.a == 200 || response.a == 204)) {
                success = true;
            }
        } catch (Exception ignored) {
        }
        c_2 callback = this.R;
        if (callback != null) {
            // The callback gets null as its first argument, and is called only when one was given.
            callback.a(null, success);
        }
    }
}
