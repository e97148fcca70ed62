/*
 * Holds the settings that control event sending: the endpoint, an on/off switch, a request method
 * selector, a logging switch, the R object and extra pairs added to each request. a_3 collects
 * these with defaults, and the a_2 constructor copies them in one step.
 */
package com.ironsource.a;

import app.measurement.StringDecoder;

import android.util.Pair;

import java.util.ArrayList;

public final class a_2 {
    // endpoint url
    public String e0nA;
    // whether events are sent at all
    public boolean b;
    // request method selector
    public String xQ;
    // debug logging flag
    public boolean IiKaXw = false;
    public d_2 R;
    // extra pairs handed to every request
    public ArrayList<Pair<String, String>> oz;

    public a_2(a_3 builder) {
        this.e0nA = builder.e0nA;
        this.b = builder.b;
        this.xQ = builder.c;
        this.R = builder.d;
        this.IiKaXw = builder.e;
        // oz stays null when the builder's list is null; otherwise it gets its own copy, so later
        // edits to the builder's list do not reach it.
        if (builder.f != null) {
            this.oz = new ArrayList<>(builder.f);
        }
    }

    public static final class a_3 {
        public String e0nA = "";
        public boolean b = false;
        public String c = StringDecoder.decodeString("");
        public boolean e = false;
        public d_2 d;
        public ArrayList<Pair<String, String>> f = new ArrayList<>();

        public a_3(String url2) {
            // A null or empty url keeps the empty default instead.
            if (url2 != null && !url2.isEmpty()) {
                this.e0nA = url2;
            }
        }
    }
}
