/*
 * Holds one immutable set of request values: an ad unit id, a network name and version, an SDK
 * version, an optional placement id, a width and a height, an optional bid id, a tracking-event
 * JSON array and two string lists. Instances come from the nested builder returned by a(): callers
 * chain its setters and then call its a(). For strings and collections that were never set, the
 * builder takes defaults from the static m() to s() methods. The getters b() to l() return the
 * stored values unchanged.
 */
package com.applovin.impl.mediation.b;

import helpers.IntAppender;

import app.bundle.ParamUtils;

import app.measurement.StringDecoder;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class a_2 {
    private final String a;
    private final String b;
    private final String c;
    private final String d;
    @Nullable
    private final String e;
    private final int f;
    private final int g;
    @Nullable
    private final String h;
    private final JSONArray i;
    private final List<String> j;
    private final List<String> k;

    /**
     * t(), u(), v() and w() supply the string defaults, but o() delegates to v() and p() to w(),
     * so the pairing does not follow declaration order.
     */
    private static String t() {
        return "";
    }

    private static String u() {
        return "";
    }
    private static String w() {
        return "";
    }
    private static String v() {
        return "";
    }

    /**
     * Stores every argument by reference: the JSONArray and both lists are not copied, so later
     * changes made through the caller's references show through j(), k() and l().
     */
    public a_2(String adUnitId, String networkName, String networkVersion, String sdkVersion, @Nullable String placementId, int width, int height, @Nullable String bidId, final JSONArray trackingEvents, final List<String> allowedNetworks, final List<String> blockedNetworks) {

        this.a = adUnitId;
        this.b = networkName;
        this.c = networkVersion;
        this.d = sdkVersion;
        this.e = placementId;
        this.f = width;
        this.g = height;
        this.h = bidId;
        this.i = trackingEvents;
        this.j = allowedNetworks;
        this.k = blockedNetworks;

    }

    /**
     * Each call returns a new instance, so two objects built with unset collections never share
     * the same default array or list.
     */
    private static JSONArray x() {
        return new JSONArray();
    }

    private static List<String> y() {
        return new ArrayList<>();
    }

    private static List<String> z() {
        return new ArrayList<>();
    }

    public static a_3 a() {
        return new a_3();
    }

    public static String m() {
        return t();
    }

    public static String n()  {
        return u();
    }

    public static String o()  {
        return v();
    }
    public static String p()  {
        return w();
    }

    public static JSONArray q()  {
        return x();
    }
    public static List r()  {
        return y();
    }

    public static List s()  {
        return z();
    }

    /**
     * Getter names run one letter ahead of the fields: b() returns field a, c() returns b, and so
     * on up to l(), which returns the blocked list held in k.
     */
    public String b() {
        return a;
    }

    public String c() {
        return b;
    }

    public String d() {
        return c;
    }

    public String e() {
        return d;
    }

    @Nullable
    public String f() {
        return e;
    }

    public int g() {
        return f;
    }

    public int h() {
        return g;
    }

    @Nullable
    public String i() {
        return h;
    }

    public JSONArray j() {
        return i;
    }
    public List<String> k() {
        return j;
    }

    public List<String> l() {
        return k;
    }

    /**
     * The builder is mutable, and a() reads its current fields without resetting them, so one
     * instance can build several objects.
     */
    public static class a_3 {
        // Each boolean records whether the value beside it was set; unset values fall back to the defaults in a().
        private String b;
        private boolean a;
        private String d;
        private boolean c;
        private String f;
        private boolean e;
        private String h;
        private boolean g;
        private String i;
        private int j;
        private int k;
        private String l;
        private JSONArray n;
        private boolean m;
        private List<String> p;
        private boolean o;
        private List<String> r;
        private boolean q;

        /**
         * Width and height have no set flag, and neither do the placement and bid id set through
         * e() and f(). a() passes these four through as stored, so unset ones arrive as 0 or null.
         */
        public a_3 a(int width) {
            this.j = width;
            return this;
        }

        public a_3 b(int height) {
            this.k = height;
            return this;
        }


        /**
         * Appends the builder's raw fields in order: ad unit id, network name, network version,
         * SDK version, placement, width, height and bid id, then the tracking array and both
         * lists, with decoded separators. The set flags are not shown, and an unset array or list
         * appends as the text null.
         */
        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decodeString(""));
            ParamUtils.appendDecoded(builder, b, "");
            ParamUtils.appendDecoded(builder, d, "");
            ParamUtils.appendDecoded(builder, f, "");
            ParamUtils.appendDecoded(builder, h, "");
            ParamUtils.appendDecoded(builder, i, "");
            IntAppender.append(builder, j, "");
            IntAppender.append(builder, k, "");
            ParamUtils.appendDecoded(builder, l, "");
            return builder.append(n).append(StringDecoder.decodeString("")).append(p)
                    .append(StringDecoder.decodeString("")).append(r).append(StringDecoder.decodeString(""))
                    .toString();
        }

        /**
         * a() and b() are each overloaded for several reference types, so a literal null argument
         * needs a cast to compile. A cast null still sets the flag, so the built object holds null
         * instead of the default.
         */
        public a_3 a(String adUnitId) {
            this.b = adUnitId;
            a = true;
            return this;
        }

        public a_3 b(String networkName) {
            this.d = networkName;
            c = true;
            return this;
        }

        public a_3 a(List<String> allowedNetworks) {
            this.p = allowedNetworks;
            o = true;
            return this;
        }

        public a_3 b(List<String> blockedNetworks) {
            this.r = blockedNetworks;
            q = true;
            return this;
        }

        public a_3 a(JSONArray trackingEvents) {
            this.n = trackingEvents;
            m = true;
            return this;
        }

        /**
         * Example: a_2.a().a("unit").a() has only flag a set. It gives ad unit id "unit", takes
         * the network name and both versions from n(), o() and p(), gets fresh empty tracking and
         * list defaults, null placement and bid id, and width and height of 0.
         */
        public a_2 a() {

            final String adUnitId = this.b;
            final String networkName = this.d;
            final String networkVersion = this.f;
            final String sdkVersion = this.h;
            final JSONArray trackingEvents = this.n;
            final List<String> allowedNetworks = this.p;
            final List<String> blockedNetworks = this.r;

            final String adUnitIdOut = !a ? a_2.m() : adUnitId;
            final String networkNameOut = !c ? a_2.n() : networkName;

            final String networkVersionOut = !e ? a_2.o() : networkVersion;
            final String sdkVersionOut = !g ? a_2.p() : sdkVersion;

            final JSONArray trackingEventsOut = !m ? a_2.q() : trackingEvents;
            final List<String> allowedNetworksOut = !o ? a_2.r() : allowedNetworks;
            final List<String> blockedNetworksOut = !q ? a_2.s() : blockedNetworks;

            return new a_2(adUnitIdOut, networkNameOut, networkVersionOut, sdkVersionOut, i, j, k, l, trackingEventsOut, allowedNetworksOut, blockedNetworksOut);
        }

        public a_3 c(String networkVersion) {
            this.f = networkVersion;
            e = true;
            return this;
        }

        public a_3 d(String sdkVersion) {
            this.h = sdkVersion;
            g = true;
            return this;
        }

        public a_3 e(@Nullable String placementId) {
            this.i = placementId;
            return this;
        }

        public a_3 f(@Nullable String bidId) {
            this.l = bidId;
            return this;
        }
    }

}
