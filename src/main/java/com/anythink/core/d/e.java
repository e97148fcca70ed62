/*
 * Parses one JSON object into a settings instance and answers questions from those settings. The
 * static a(JSONObject) calls the private parser h. h runs b, c and d on the object, then writes
 * each field straight from its own key, or uses a fixed default when that key is null or missing.
 * a(JSONObject) then passes a fresh concurrent map and list to k_2.a and stores them as x and w.
 * Public final getters return the parsed values. b(String) picks one y item from W, and a(String,
 * String, at) builds a parameter map for one at item from these settings, the item and other
 * configuration. Once an instance is returned, a(int) is the only public method that assigns one
 * of its fields.
 */
package com.anythink.core.d;

import appender.IntAppender;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import text.TextBuilder;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATRewardInfo;
import com.anythink.core.cache.e0nA;
import com.anythink.core.common.config.n_2;
import com.anythink.core.common.config.p;
import com.anythink.core.common.model.aa;
import com.anythink.core.common.model.ai;
import com.anythink.core.common.model.ar;
import com.anythink.core.common.model.at;
import com.anythink.core.common.model.l;
import com.anythink.core.common.model.m;
import com.anythink.core.common.model.y;
import com.anythink.core.common.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Settings read from a JSON object; a key that is null or missing leaves its default value.
 */
public class e extends c_2 {
    /**
     * These are the same numbers, 0, 1 and 2, that be(), aD() and aG() compare aG with.
     */
    public static final int b_5 = 0;
    public static final int c = 1;
    public static final int e = 2;
    public static final String a = StringDecoder.decodeString("");
    /**
     * h writes each of these fields directly from one key of the input, or from a fixed default
     * when that key is null or missing. There are three exceptions: w and x, which a(JSONObject)
     * stores after calling k_2.a, and aG, which only a(int) sets.
     */
    private long A;
    private long B;
    private long C_3;
    private int D;
    private String E;
    /**
     * Stays null when its key is null or missing, and also when reading the nested object throws,
     * because that block has its own catch.
     */
    private ar F;
    private int G;
    private String H;
    private int I;
    private int J;
    private String K;
    /**
     * Null when its key is null or missing; otherwise a HashMap holding every entry of the nested
     * JSON object under its own key.
     */
    private Map<String, Object> L;
    /**
     * M, N, O, P, Z and aa_2 are set only when the reward key is present, and each then only when
     * its own inner key is present; otherwise they keep Java defaults of null or 0.0.
     */
    private Map<String, ATRewardInfo> M;
    private ATRewardInfo N;
    private String O;
    private String P;
    private long Q;
    private String R;
    private long S;
    private int T;
    private long U;
    private int V;
    /**
     * Null when its key is null or missing; otherwise the list from the static a(String, String,
     * long, aa), which can be empty.
     */
    private List<y> W;
    /**
     * Null unless its key is present, because h has no else branch for it.
     */
    private aa X;
    private long Y;
    private double Z;
    private int aA;
    private int aB;
    /**
     * After h this is a list even when its key is absent or its value is not an array; in those
     * cases the list is empty.
     */
    private List<Integer> aC;
    private int aD;
    private int aE;
    private int aF;
    private int aH;
    /**
     * Null unless its key holds an array that parses; a row stays null when its item is not itself
     * an array.
     */
    private double[][] aL;
    private long aN;
    private int aO;
    private int aP;
    private int aQ;
    private int aR;
    private String aS;
    private String aT;
    private String aU;
    /**
     * The time that aO() subtracts from the current clock; h also stamps the same value on every
     * item of W.
     */
    private long aV;
    private String aW;
    private String aX;
    private double aY;
    private int aZ;
    private String aa_2;
    private List<String> ab;
    private String ac;
    private String ad;
    private String ae;
    private String af;
    private long ag;
    private String ah;
    private String ai_2;
    private String aj;
    private double ak;
    private String al;
    private long am;
    private long an;
    private long ao;
    private long ap;
    private int aq;
    private int ar;
    private int as;
    private long at;
    private JSONObject au;
    private String av;
    private JSONObject aw;
    private int ax;
    private String ay;
    private String az;
    private int ba;
    private int bb;
    private int bc;
    private JSONObject bd;
    /**
     * Millisecond threshold for aO(); 0 when its key is null or missing.
     */
    private long f;
    private long g;
    private int h;
    private int i;
    private int j;
    private long k;
    private long l;
    private long m;
    private int n;
    private int o;
    private int p_2;
    private int q;
    private String r;
    private String s_2;
    private String t;
    private String u;
    private String v;
    /**
     * w and x are the list and concurrent map that a(JSONObject) hands to k_2.a and then stores
     * here; h does not set them.
     */
    private List<at> w;
    private Map<String, at> x;
    private int y;
    private int z;
    /**
     * These initializers are the defaults that matter, because h assigns aI, aJ, aK and aM only
     * when their keys are present, and never assigns aG; aH has no initializer and stays 0 when
     * its key is absent.
     */
    private int aG = 0;
    private int aI = 10;
    private int aJ = 10;
    private int aK = 2;
    private int aM = 1;

    /**
     * Each private setter assigns one field; h writes the fields of the new instance directly
     * rather than through these.
     */
    private void b(int aF) {
        this.aF = aF;
    }

    /**
     * Asks k_2.b for the at items for aT and returns the first one, or null when that list is
     * empty.
     */
    private at bf() {
        List<at> list = k_2.b(aT);
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    private void c(int aP) {
        this.aP = aP;
    }

    private void d(int aQ) {
        this.aQ = aQ;
    }

    private void e(int aO) {
        this.aO = aO;
    }

    /**
     * 500 when its key is null or missing.
     */
    public final long A() {
        return ag;
    }

    /**
     * Empty text when its key is null or missing.
     */
    public final String B() {
        return ad;
    }

    public final String C() {
        return ac;
    }

    /**
     * Null when its key is null or missing; otherwise one string per array entry, in array order.
     */
    public final List<String> D() {
        return ab;
    }

    /**
     * Set only inside the reward block; a present value that is not numeric gives 0.0 through the
     * fallback.
     */
    public final double E() {
        return Z;
    }

    public final String F() {
        return aa_2;
    }

    /**
     * 4000 when its key is null or missing.
     */
    public final long G() {
        return Y;
    }

    public final String H() {
        return v;
    }

    /**
     * Null rather than empty text when its key is null or missing, unlike most string fields here.
     */
    public final String I() {
        return aS;
    }

    public final String J() {
        return aT;
    }

    /**
     * Null unless its key was present. a(String, String, at) may call q(y) on this same object.
     */
    public final aa K() {
        return X;
    }

    /**
     * Returns the held list itself, the same one that b(String) walks and updates; it is null when
     * its key was absent.
     */
    public final List<y> L() {
        return W;
    }

    /**
     * 2 when its key is null or missing.
     */
    public final int a() {
        return aF;
    }

    // True once more than f milliseconds have passed since aV.
    public final boolean aO() {
        StringDecoder.decodeString("");
        System.currentTimeMillis();
        // Example: aV 1000 and f 5000 give true once the clock passes 6000. With both keys absent
        // both are 0, so any clock reading after the epoch gives true.
        return System.currentTimeMillis() - aV > f;
    }

    public final long f() {
        return aN;
    }

    /**
     * For an instance from a(JSONObject), this is the list that was passed to k_2.a.
     */
    public final List<at> g() {
        return w;
    }

    /**
     * 2 when its key is null or missing.
     */
    public final int h() {
        return aD;
    }

    /**
     * After parsing this is a list, empty by default, holding each array entry read as an int.
     */
    public final List<Integer> i() {
        return aC;
    }

    public final String j() {
        return az;
    }

    /**
     * 1 when its key is null or missing.
     */
    public final int k() {
        return ax;
    }

    public final String l() {
        return ay;
    }

    /**
     * Read with optJSONObject and no fallback, so it is null when its key is missing, JSON null or
     * not an object.
     */
    public final JSONObject m() {
        return aw;
    }

    public final String n() {
        return av;
    }

    /**
     * 2 when its key is null or missing.
     */
    public final int o() {
        return aR;
    }

    /**
     * 2000 when its key is null or missing.
     */
    public final long p() {
        return at;
    }

    /**
     * 2 when its key is null or missing.
     */
    public final int q() {
        return as;
    }

    /**
     * Mode that selects which value s() returns; 1 when its key is null or missing.
     */
    public final int r() {
        return aq;
    }

    // Mode 1 gives j, mode 2 gives ar, any other mode gives 1.
    public final int s() {
        // With the defaults, aq is 1 and j is -1, so s() returns -1. An aq of 2 returns ar, which
        // defaults to 1. Any other value, such as 0 or 3, returns 1.
        int aq = this.aq;
        if (aq != 1) {
            if (aq != 2) {
                return 1;
            }
            return ar;
        }
        return j;
    }

    /**
     * -1 when its key is null or missing.
     */
    public final long t() {
        return ap;
    }

    public final String u() {
        return al;
    }

    /**
     * 1000 when its key is null or missing.
     */
    public final long v() {
        return am;
    }

    /**
     * 0.1614 when its key is null or missing. A present value that is not numeric gives NaN,
     * because optDouble without a fallback returns NaN.
     */
    public final double w() {
        return ak;
    }

    /**
     * Empty text when its key is null or missing; y() and z() behave the same for ai_2 and aj.
     */
    public final String x() {
        return ah;
    }

    public final String y() {
        return ai_2;
    }

    public final String z() {
        return aj;
    }

    private void A(String af) {
        this.af = af;
    }

    private void B(String aW) {
        this.aW = aW;
    }

    private void C(String aX) {
        this.aX = aX;
    }

    private void D(int bc) {
        this.bc = bc;
    }

    private void E(int aA) {
        this.aA = aA;
    }

    private void F(int aB) {
        this.aB = aB;
    }

    private void G(int aE) {
        this.aE = aE;
    }

    private void H(int aH) {
        this.aH = aH;
    }

    private void I(int aI) {
        this.aI = aI;
    }

    private void J(int aJ) {
        this.aJ = aJ;
    }

    private void K(int aK) {
        this.aK = aK;
    }

    private void L(int aM) {
        this.aM = aM;
    }

    private void a(long aN) {
        this.aN = aN;
    }

    private void e(JSONObject aw) {
        this.aw = aw;
    }

    private void f(int aD) {
        this.aD = aD;
    }

    private void g(int ax) {
        this.ax = ax;
    }

    private void h(int aR) {
        this.aR = aR;
    }

    private void i(int as) {
        this.as = as;
    }

    private void j(int aq) {
        this.aq = aq;
    }

    private void k(int value) {
        ar = value;
    }

    private void l(String aa_2) {
        this.aa_2 = aa_2;
    }

    private void m(String v) {
        this.v = v;
    }

    private void n(String aS) {
        this.aS = aS;
    }

    private void o(String aU) {
        this.aU = aU;
    }

    private void p(String aT) {
        this.aT = aT;
    }

    private void q(String value) {
        R = value;
    }

    private void r(String value) {
        O = value;
    }

    private void t(String value) {
        H = value;
    }

    private void u(String value) {
        E = value;
    }

    private void v(int o) {
        this.o = o;
    }

    private void w(int p_2) {
        this.p_2 = p_2;
    }

    private void x(int q) {
        this.q = q;
    }

    private void y(String u) {
        this.u = u;
    }

    private void z(int i) {
        V = i;
    }

    /**
     * Read with optInt and fallback 1, so a missing, null or non-numeric value gives 1.
     */
    public final int b() {
        return aP;
    }

    /**
     * Same rule as b(): fallback 1.
     */
    public final int c() {
        return aQ;
    }

    /**
     * Fallback 2; e() turns this value into 1 or 2.
     */
    public final int d() {
        return aO;
    }

    private void A(int ba) {
        this.ba = ba;
    }

    private void B(int aZ) {
        this.aZ = aZ;
    }

    private void C(int bb) {
        this.bb = bb;
    }

    private void a(Map<String, at> x) {
        this.x = x;
    }

    private void b(List<Integer> aC) {
        this.aC = aC;
    }

    private void c(String az) {
        this.az = az;
    }

    private void d(String ay) {
        this.ay = ay;
    }

    private void e(String av) {
        this.av = av;
    }

    private void f(JSONObject au) {
        this.au = au;
    }

    private void g(String ah) {
        this.ah = ah;
    }

    private void h(String ai_2) {
        this.ai_2 = ai_2;
    }

    private void i(String aj) {
        this.aj = aj;
    }

    private void j(String ad) {
        this.ad = ad;
    }

    private void k(String ac) {
        this.ac = ac;
    }

    private void l(int i) {
        J = i;
    }

    private void m(int i) {
        G = i;
    }

    private void n(int i) {
        I = i;
    }

    private void o(int i) {
        D = i;
    }

    private void p(int z) {
        this.z = z;
    }

    private void q(int value) {
        y = value;
    }

    private void r(int h) {
        this.h = h;
    }

    private void t(int j) {
        this.j = j;
    }

    private void u(int n) {
        this.n = n;
    }

    private void v(String r) {
        this.r = r;
    }

    private void w(String s_2) {
        this.s_2 = s_2;
    }

    private void x(String t) {
        this.t = t;
    }

    private void y(int i) {
        T = i;
    }

    private void z(String ae) {
        this.ae = ae;
    }

    private void b(long value) {
        at = value;
    }

    private void c(long ap) {
        this.ap = ap;
    }

    private void d(long am) {
        this.am = am;
    }

    private void e(long ag) {
        this.ag = ag;
    }

    private void f(String al) {
        this.al = al;
    }

    private void g(long value) {
        Q = value;
    }

    private void h(long value) {
        B = value;
    }

    private void i(long value) {
        C_3 = value;
    }

    private void j(long value) {
        A = value;
    }

    private void k(long f) {
        this.f = f;
    }

    private void l(long g) {
        this.g = g;
    }

    private void m(long k) {
        this.k = k;
    }

    private void n(long value) {
        l = value;
    }

    private void o(long value) {
        m = value;
    }

    private void p(long aV) {
        this.aV = aV;
    }

    private void q(long value) {
        S = value;
    }

    private void r(long value) {
        U = value;
    }

    private void s(String value) {
        P = value;
    }

    private void t(long ao) {
        this.ao = ao;
    }

    /**
     * x is the ConcurrentHashMap that a(JSONObject) stores, so a null key throws
     * NullPointerException. The result is null when x was never set or the key has no entry.
     */
    public final at a(String key) {
        Map<String, at> x = this.x;
        if (x != null) {
            return x.get(key);
        }
        return null;
    }

    private void b(double d) {
        Z = d;
    }

    private void c(List<String> ab) {
        this.ab = ab;
    }

    private void d(List<y> list) {
        W = list;
    }

    private void f(long value) {
        Y = value;
    }

    private void g(JSONObject bd) {
        this.bd = bd;
    }

    // Reads every field from the JSON object; returns null if parsing fails.
    private static e h(JSONObject json) {
        // A null input returns null before any instance is made, so a(JSONObject) also returns
        // null.
        if (json == null) {
            return null;
        }
        try {
            e strategy = new e();
            // b, c and d run on the whole object before any field below is read.
            strategy.b(json);
            strategy.c(json);
            strategy.d(json);
            // Pattern used below: isNull is true both for a missing key and for JSON null, and
            // either case takes the default. A present value goes through optLong or optInt, which
            // give 0 when it cannot be read as a number, not the default.
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.f = 0L;
            } else {
                strategy.f = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.g = 0L;
            } else {
                strategy.g = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.h = 1;
            } else {
                strategy.h = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.i = 1;
            } else {
                strategy.i = json.optInt(StringDecoder.decodeString(""));
            }
            // -1 here is the value s() returns in mode 1 when this key is absent.
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.j = -1;
            } else {
                strategy.j = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.k = -1L;
            } else {
                strategy.k = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.l = -1L;
            } else {
                strategy.l = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.m = -1L;
            } else {
                strategy.m = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.n = 0;
            } else {
                strategy.n = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.o = 0;
            } else {
                strategy.o = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.p_2 = 0;
            } else {
                strategy.p_2 = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.q = 0;
            } else {
                strategy.q = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.y = 0;
            } else {
                strategy.y = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.z = 0;
            } else {
                strategy.z = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.A = 0L;
            } else {
                strategy.A = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.B = 900000L;
            } else {
                strategy.B = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.C_3 = 1800000L;
            } else {
                strategy.C_3 = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.D = -1;
            } else {
                strategy.D = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.E = "";
            } else {
                strategy.E = json.optString(StringDecoder.decodeString(""));
            }
            // The inner catch confines a failure to F. If the value is not an object,
            // optJSONObject returns null, the first read throws, F stays null and the parse goes
            // on. The flags a, d, f and g are true only for the int value 1.
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.F = null;
            } else {
                try {
                    ar status = new ar();
                    JSONObject statusJson = json.optJSONObject(StringDecoder.decodeString(""));
                    status.a = statusJson.optInt(StringDecoder.decodeString("")) == 1;
                    status.b = statusJson.optLong(StringDecoder.decodeString(""));
                    status.c = statusJson.optInt(StringDecoder.decodeString(""));
                    status.d = statusJson.optInt(StringDecoder.decodeString("")) == 1;
                    status.e = statusJson.optLong(StringDecoder.decodeString(""));
                    status.f = statusJson.optInt(StringDecoder.decodeString("")) == 1;
                    status.g = statusJson.optInt(StringDecoder.decodeString("")) == 1;
                    strategy.F = status;
                } catch (Exception ignored) {}
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.r = StringDecoder.decodeString("");
            } else {
                strategy.r = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.s_2 = StringDecoder.decodeString("");
            } else {
                strategy.s_2 = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.t = StringDecoder.decodeString("");
            } else {
                strategy.t = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.aT = StringDecoder.decodeString("");
            } else {
                strategy.aT = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.u = StringDecoder.decodeString("");
            } else {
                strategy.u = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.v = StringDecoder.decodeString("");
            } else {
                strategy.v = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.aj = "";
            } else {
                strategy.aj = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.aW = StringDecoder.decodeString("");
            } else {
                strategy.aW = json.optString(StringDecoder.decodeString(""));
            }
            // updateTime holds the same value as aV so it can be passed to every item of W below;
            // it is 0 when the key is null or missing.
            long updateTime;
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.aV = 0L;
                updateTime = 0L;
            } else {
                updateTime = json.optLong(StringDecoder.decodeString(""));
                strategy.aV = updateTime;
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.G = -1;
            } else {
                strategy.G = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.H = "";
            } else {
                strategy.H = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.I = 0;
            } else {
                strategy.I = json.optInt(StringDecoder.decodeString(""));
            }
            // X must be parsed before W, because the same aa object is handed to every item W
            // creates; when this key is absent X stays null and the items receive null.
            if (!json.isNull(StringDecoder.decodeString(""))) {
                strategy.X = aa.c(json.optString(StringDecoder.decodeString("")));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.W = null;
            } else {
                // The first value is parsed as a JSON array of items; the second is stored
                // unchanged on each item.
                strategy.W = a(json.optString(StringDecoder.decodeString("")), json.optString(StringDecoder.decodeString("")), updateTime, strategy.X);
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.J = 0;
            } else {
                strategy.J = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.L = null;
            } else {
                // The value is taken as JSON text and parsed again. Text that is not a valid
                // object throws, and the outer catch then makes h return null for the whole object
                // rather than just leaving L null.
                JSONObject paramsJson = new JSONObject(json.optString(StringDecoder.decodeString("")));
                HashMap<String, Object> params = new HashMap<>();
                Iterator<String> keys = paramsJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.put(key, paramsJson.opt(key));
                }
                strategy.L = params;
            }
            if (!json.isNull(StringDecoder.decodeString(""))) {
                // Nested object, also parsed again from its string form. A malformed one fails the
                // whole parse the same way as L.
                JSONObject rewardJson = new JSONObject(json.optString(StringDecoder.decodeString("")));
                if (!rewardJson.isNull(StringDecoder.decodeString(""))) {
                    JSONObject rewardMapJson = new JSONObject(rewardJson.optString(StringDecoder.decodeString("")));
                    HashMap<String, ATRewardInfo> rewardMap = new HashMap<>();
                    Iterator<String> keys = rewardMapJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Each map value is parsed again as an object; its name and number become
                        // one ATRewardInfo stored under the same key.
                        JSONObject itemJson = new JSONObject(rewardMapJson.optString(key));
                        ATRewardInfo info = new ATRewardInfo();
                        info.rewardName = itemJson.optString(StringDecoder.decodeString(""));
                        info.rewardNumber = itemJson.optInt(StringDecoder.decodeString(""));
                        rewardMap.put(key, info);
                    }
                    strategy.M = rewardMap;
                }
                if (!rewardJson.isNull(StringDecoder.decodeString(""))) {
                    // N is created whenever its inner key exists, even when neither of its own
                    // keys is present, and then has ATRewardInfo's default name and number.
                    JSONObject defaultRewardJson = new JSONObject(rewardJson.optString(StringDecoder.decodeString("")));
                    ATRewardInfo info = new ATRewardInfo();
                    if (!defaultRewardJson.isNull(StringDecoder.decodeString(""))) {
                        info.rewardName = defaultRewardJson.optString(StringDecoder.decodeString(""));
                    }
                    if (!defaultRewardJson.isNull(StringDecoder.decodeString(""))) {
                        info.rewardNumber = defaultRewardJson.optInt(StringDecoder.decodeString(""));
                    }
                    strategy.N = info;
                }
                if (!rewardJson.isNull(StringDecoder.decodeString(""))) {
                    strategy.O = rewardJson.optString(StringDecoder.decodeString(""));
                }
                if (!rewardJson.isNull(StringDecoder.decodeString(""))) {
                    strategy.P = rewardJson.optString(StringDecoder.decodeString(""));
                }
                if (!rewardJson.isNull(StringDecoder.decodeString(""))) {
                    // The 0.0 fallback covers a present value that is not numeric.
                    strategy.Z = rewardJson.optDouble(StringDecoder.decodeString(""), 0.0);
                }
                if (!rewardJson.isNull(StringDecoder.decodeString(""))) {
                    strategy.aa_2 = rewardJson.optString(StringDecoder.decodeString(""));
                }
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.Q = 10000L;
            } else {
                strategy.Q = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.R = "";
            } else {
                strategy.R = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.S = 10000L;
            } else {
                strategy.S = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.T = -1;
            } else {
                strategy.T = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.U = 900000L;
            } else {
                strategy.U = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.V = 2;
            } else {
                strategy.V = json.optInt(StringDecoder.decodeString(""));
            }
            // Default is null here, so I() can return null.
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.aS = null;
            } else {
                strategy.aS = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.aU = "";
            } else {
                strategy.aU = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.Y = 4000L;
            } else {
                strategy.Y = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.ab = null;
            } else {
                // optJSONArray gives null for a value that is not an array. The ArrayList capacity
                // of 3 is only a starting size; every entry is added.
                JSONArray array = json.optJSONArray(StringDecoder.decodeString(""));
                ArrayList<String> list = new ArrayList<>(3);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.optString(i));
                }
                strategy.ab = list;
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.ac = "";
            } else {
                strategy.ac = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.ad = "";
            } else {
                strategy.ad = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.ae = "";
            } else {
                strategy.ae = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.af = "";
            } else {
                strategy.af = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.ag = 500L;
            } else {
                strategy.ag = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.ah = "";
            } else {
                strategy.ah = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.ai_2 = "";
            } else {
                strategy.ai_2 = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.ak = 0.1614;
            } else {
                // No fallback is given, so a present non-numeric value gives NaN instead of the
                // 0.1614 default.
                strategy.ak = json.optDouble(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.al = StringDecoder.decodeString("");
            } else {
                strategy.al = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.am = 1000L;
            } else {
                strategy.am = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.an = 0L;
            } else {
                strategy.an = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.ao = 2000L;
            } else {
                strategy.ao = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.ap = -1L;
            } else {
                strategy.ap = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.aq = 1;
            } else {
                strategy.aq = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.ar = 1;
            } else {
                strategy.ar = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.as = 2;
            } else {
                strategy.as = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.at = 2000L;
            } else {
                strategy.at = json.optLong(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.aX = StringDecoder.decodeString("");
            } else {
                strategy.aX = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.aY = 0.0;
            } else {
                strategy.aY = json.optDouble(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.au = null;
            } else {
                // optJSONObject gives null for a value that is not an object, so au can be null
                // even when its key exists.
                strategy.au = json.optJSONObject(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.av = "";
            } else {
                strategy.av = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.aZ = 0;
            } else {
                strategy.aZ = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.ba = 2;
            } else {
                strategy.ba = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.bc = 0;
            } else {
                strategy.bc = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.bb = 0;
            } else {
                strategy.bb = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.aR = 2;
            } else {
                strategy.aR = json.optInt(StringDecoder.decodeString(""));
            }
            // No isNull check is needed: optJSONObject already gives null for a missing key, JSON
            // null or a non-object value.
            strategy.aw = json.optJSONObject(StringDecoder.decodeString(""));
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.ax = 1;
            } else {
                strategy.ax = json.optInt(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.ay = "";
            } else {
                strategy.ay = json.optString(StringDecoder.decodeString(""));
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.az = "";
            } else {
                strategy.az = json.optString(StringDecoder.decodeString(""));
            }
            // The negated checks here work like the other pairs: a present value is read,
            // otherwise the default is used.
            if (!json.isNull(StringDecoder.decodeString(""))) {
                strategy.aA = json.optInt(StringDecoder.decodeString(""));
            } else {
                strategy.aA = 2;
            }
            if (!json.isNull(StringDecoder.decodeString(""))) {
                strategy.aB = json.optInt(StringDecoder.decodeString(""));
            } else {
                strategy.aB = 1;
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                // An empty list rather than null, so callers of i() can iterate without a null
                // check.
                strategy.aC = new ArrayList<>(1);
            } else {
                ArrayList<Integer> list = new ArrayList<>(3);
                JSONArray array = json.optJSONArray(StringDecoder.decodeString(""));
                // A value that is not an array leaves the list empty, and it is still stored.
                if (array != null) {
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        list.add(Integer.valueOf(array.optInt(i)));
                    }
                }
                strategy.aC = list;
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.aD = 2;
            } else {
                strategy.aD = json.optInt(StringDecoder.decodeString(""));
            }
            if (!json.isNull(StringDecoder.decodeString(""))) {
                strategy.aE = json.optInt(StringDecoder.decodeString(""));
            } else {
                strategy.aE = 1;
            }
            if (json.isNull(StringDecoder.decodeString(""))) {
                strategy.aF = 2;
            } else {
                strategy.aF = json.optInt(StringDecoder.decodeString(""));
            }
            if (!json.isNull(StringDecoder.decodeString(""))) {
                // bd, aH, aI, aJ and aK keep their current values when their keys are absent. For
                // aI, aJ and aK that is the field initializer; for bd and aH it is the Java
                // default.
                strategy.bd = json.optJSONObject(StringDecoder.decodeString(""));
            }
            if (!json.isNull(StringDecoder.decodeString(""))) {
                strategy.aH = json.optInt(StringDecoder.decodeString(""));
            }
            if (!json.isNull(StringDecoder.decodeString(""))) {
                strategy.aI = json.optInt(StringDecoder.decodeString(""));
            }
            if (!json.isNull(StringDecoder.decodeString(""))) {
                strategy.aJ = json.optInt(StringDecoder.decodeString(""));
            }
            if (!json.isNull(StringDecoder.decodeString(""))) {
                strategy.aK = json.optInt(StringDecoder.decodeString(""));
            }
            // An entry with fewer than two values makes get(1) throw, and the inner catch then
            // leaves aL null while the parse continues. Example: [[1, "0.5"], 3] gives rows {1.0,
            // 0.5} and null. Each value is turned into text and parsed as a double, and the
            // non-array item leaves its row empty.
            if (!json.isNull(StringDecoder.decodeString(""))) {
                try {
                    JSONArray array = json.optJSONArray(StringDecoder.decodeString(""));
                    if (array != null) {
                        // Each entry is an array holding a pair of numbers.
                        double[][] ratios = new double[array.length()][];
                        for (int i = 0; i < array.length(); i++) {
                            Object item = array.get(i);
                            if (item instanceof JSONArray) {
                                JSONArray pair = (JSONArray) item;
                                double[] values = new double[2];
                                Object first = pair.get(0);
                                Object second = pair.get(1);
                                values[0] = Double.parseDouble(String.valueOf(first));
                                values[1] = Double.parseDouble(String.valueOf(second));
                                ratios[i] = values;
                            }
                        }
                        strategy.aL = ratios;
                    }
                } catch (Exception ignored) {}
            }
            if (!json.isNull(StringDecoder.decodeString(""))) {
                strategy.aM = json.optInt(StringDecoder.decodeString(""));
            }
            // These four use fallbacks instead of isNull checks; a missing, null or non-numeric
            // value gives 2000, 2, 1 and 1 in turn.
            strategy.aN = json.optLong(StringDecoder.decodeString(""), 2000L);
            strategy.aO = json.optInt(StringDecoder.decodeString(""), 2);
            strategy.aP = json.optInt(StringDecoder.decodeString(""), 1);
            strategy.aQ = json.optInt(StringDecoder.decodeString(""), 1);
            // Any exception not caught by an inner block reaches the catch below, so one bad value
            // discards the whole object.
            return strategy;
        } catch (Exception ex) {
            return null;
        }
    }

    private void s(int i) {
        this.i = i;
    }

    /**
     * An aO of 1 maps to 2, and every other value maps to 1; with the default aO of 2 the result
     * is 1.
     */
    public final int e() {
        if (aO == 1) {
            return 2;
        }
        return 1;
    }

    private void a(List<at> w) {
        this.w = w;
    }

    private void b(Map<String, ATRewardInfo> map) {
        M = map;
    }

    private void c(Map<String, Object> map) {
        L = map;
    }

    private void s(long an) {
        this.an = an;
    }

    private void a(double ak) {
        this.ak = ak;
    }

    private void c(double aY) {
        this.aY = aY;
    }

    // First item whose p() equals pid and that a(X) does not reject; items without k() get X first.
    public final y b(String pid) {
        List<y> list = W;
        if (list != null) {
            // Items are visited in list order. Each visited item, up to and including the match,
            // gets X when it has no k(). A call that finds nothing can therefore still change
            // items. When W is null the result is null.
            for (y tracking : list) {
                if (tracking.k() == null) {
                    tracking.a((m) X);
                }
                // TextUtils.equals treats two nulls as equal, so a null pid matches an item whose
                // p() is null.
                if (TextUtils.equals(pid, tracking.p()) && !tracking.a(X)) {
                    return tracking;
                }
            }
        }
        return null;
    }

    private void a(aa value) {
        X = value;
    }

    private void a(ATRewardInfo info) {
        N = info;
    }

    private void a(ar value) {
        F = value;
    }

    private void a(double[][] aL) {
        this.aL = aL;
    }

    /**
     * aG drives be(), aD(), aG() and aL(). Nothing read from JSON changes it.
     */
    public final void a(int aG) {
        this.aG = aG;
    }

    public static e a(JSONObject json) {
        // A null input or a failed parse returns null, and k_2.a is then not called.
        e strategy = h(json);
        if (strategy != null) {
            // k_2.a receives this empty map and list, and both are then stored. Any key or value
            // it places in the map must be non-null, because ConcurrentHashMap rejects null.
            ConcurrentHashMap<String, at> map = new ConcurrentHashMap<>();
            ArrayList<at> list = new ArrayList<>();
            k_2.a(strategy, map, list);
            strategy.w = list;
            strategy.x = map;
        }
        return strategy;
    }

    /**
     * Every item gets the same timestamp, the same commonValue and the same config object. Inner
     * keys are read with optString, optInt or optLong, so a missing inner key gives empty text or
     * 0.
     */
    private static List<y> a(String arrayJson, String commonValue, long timestamp, aa config) {
        ArrayList<y> list = new ArrayList<>();
        try {
            // Text that is not a JSON array throws here, and the method returns an empty list.
            JSONArray array = new JSONArray(arrayJson);
            for (int i = 0; i < array.length(); i++) {
                y item = new y();
                // optJSONObject returns null for an entry that is not an object. The next call
                // then throws, the catch prints the trace, and the list keeps only the items added
                // before it.
                JSONObject itemJson = array.optJSONObject(i);
                item.j(itemJson.optString(StringDecoder.decodeString("")));
                item.k(itemJson.optString(StringDecoder.decodeString("")));
                item.l(itemJson.optString(StringDecoder.decodeString("")));
                item.w(itemJson.optString(StringDecoder.decodeString("")));
                item.m(itemJson.optString(StringDecoder.decodeString("")));
                item.n(itemJson.optString(StringDecoder.decodeString("")));
                item.o(itemJson.optString(StringDecoder.decodeString("")));
                item.p(itemJson.optString(StringDecoder.decodeString("")));
                item.q(itemJson.optString(StringDecoder.decodeString("")));
                item.r(itemJson.optString(StringDecoder.decodeString("")));
                item.s(itemJson.optString(StringDecoder.decodeString("")));
                item.e(itemJson.optInt(StringDecoder.decodeString("")));
                item.t(itemJson.optString(StringDecoder.decodeString("")));
                item.u(itemJson.optString(StringDecoder.decodeString("")));
                item.v(itemJson.optString(StringDecoder.decodeString("")));
                item.H(itemJson.optString(StringDecoder.decodeString("")));
                item.I(itemJson.optString(StringDecoder.decodeString("")));
                item.J(itemJson.optString(StringDecoder.decodeString("")));
                item.K(itemJson.optString(StringDecoder.decodeString("")));
                item.L(itemJson.optString(StringDecoder.decodeString("")));
                item.M(itemJson.optString(StringDecoder.decodeString("")));
                item.N(itemJson.optString(StringDecoder.decodeString("")));
                item.O(itemJson.optString(StringDecoder.decodeString("")));
                item.P(itemJson.optString(StringDecoder.decodeString("")));
                item.Q(itemJson.optString(StringDecoder.decodeString("")));
                item.R = itemJson.optInt(StringDecoder.decodeString(""));
                item.S = itemJson.optLong(StringDecoder.decodeString(""));
                // Stamps the value passed in, aV from h, rather than a value from the entry.
                item.a(timestamp);
                item.d(itemJson.optInt(StringDecoder.decodeString("")));
                item.a(itemJson.optInt(StringDecoder.decodeString("")));
                item.b(itemJson.optString(StringDecoder.decodeString("")));
                item.E(itemJson.optString(StringDecoder.decodeString("")));
                item.F(itemJson.optString(StringDecoder.decodeString("")));
                item.G(itemJson.optString(StringDecoder.decodeString("")));
                item.a(commonValue);
                item.y(itemJson.optString(StringDecoder.decodeString("")));
                item.z(itemJson.optString(StringDecoder.decodeString("")));
                item.A(itemJson.optString(StringDecoder.decodeString("")));
                item.B(itemJson.optString(StringDecoder.decodeString("")));
                item.a((m) config);
                list.add(item);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return list;
    }

    public final Map<String, Object> a(String offerType, String extraValue, at offerItem) {
        // Starts from the map that h_2.c gives for offerItem.g(). It then adds values from this
        // instance (aB, G, q, y, aE, aU, au and X), from other configuration, and entries that
        // depend on offerItem.c() and offerItem.l().
        Map<String, Object> params = com.anythink.core.common.m.h_2.c(offerItem.g());
        boolean legacyVersion = com.anythink.core.common.m.g_2.b();
        com.anythink.core.d.a_2 config = com.anythink.core.basead.a.e0nA.e0nA(e0nA.e0nA());
        // These two entries are added only for non-empty values, so a null or empty y() or P()
        // adds nothing.
        if (!TextUtils.isEmpty(offerItem.y())) {
            params.put(StringDecoder.decodeString(""), offerItem.y());
        }
        if (!TextUtils.isEmpty(offerItem.P())) {
            params.put(StringDecoder.decodeString(""), offerItem.P());
        }
        // Both entries are booleans: the first is true when config.q() is 3, the second when
        // config.r() is 2 and g_2.b() also returned true.
        params.put(StringDecoder.decodeString(""), config.q() == 3);
        params.put(StringDecoder.decodeString(""), config.r() == 2 && legacyVersion);
        params.put(StringDecoder.decodeString(""), p.a(n_2.a().f()).c());
        params.put(StringDecoder.decodeString(""), offerItem.W());
        // aB defaults to 1, so this entry is present unless its key set another value. The value
        // joins offerType, a separator string, G and q in that order.
        if (aB == 1) {
            String key = StringDecoder.decodeString("");
            StringBuilder builder = TextBuilder.startWith(offerType);
            builder.append(StringDecoder.decodeString(""));
            IntAppender.append(builder, G, "");
            params.put(key, builder.append(q).toString());
        }
        params.put(StringDecoder.decodeString(""), s.a().f(offerType));
        // For c() 28 with an L() object, the value is g_2.a(offerItem) times its l; for example,
        // 2.0 and 0.5 give 1.0. Without L() nothing is added.
        if (offerItem.c() == 28) {
            com.anythink.core.common.f.p bid = offerItem.L();
            if (bid != null) {
                double dPrice = com.anythink.core.common.m.g_2.a(offerItem) * bid.l;
                params.put(StringDecoder.decodeString(""), dPrice);
            }
        }
        String extraUserAgent = com.anythink.core.common.m.d_2.l();
        // Added only when d_2.l() gives non-empty text.
        if (!TextUtils.isEmpty(extraUserAgent)) {
            params.put(StringDecoder.decodeString(""), extraUserAgent);
        }
        // The l object is built for c() 35 and for l() values 3, 4 and 7. Fields taken from L()
        // fall back to empty text and 0 when L() is null.
        if (offerItem.c() == 35 || offerItem.l() == 3 || offerItem.l() == 4 || offerItem.l() == 7) {
            l adUnitInfo = new l();
            adUnitInfo.a = offerItem.y();
            adUnitInfo.f = offerItem.c();
            adUnitInfo.c = offerItem.t();
            adUnitInfo.d = extraValue;
            adUnitInfo.b = offerType;
            adUnitInfo.h = G;
            adUnitInfo.i = q;
            adUnitInfo.j = y;
            adUnitInfo.g = offerItem.d();
            com.anythink.core.common.f.p adSource = offerItem.L();
            adUnitInfo.k = adSource != null ? adSource.g : "";
            adUnitInfo.l = adSource != null ? adSource.h : "";
            // For c() 35 the object is this instance's X; in any other case it is one made by ai.c
            // from aU. In the first case, the q(y) call below acts on the X held here.
            if (offerItem.c() == 35) {
                adUnitInfo.n = X;
            } else {
                adUnitInfo.n = ai.c(aU);
            }
            m unitConfig = adUnitInfo.n;
            if (unitConfig != null) {
                unitConfig.q(y);
            }
            adUnitInfo.m = adSource != null ? adSource.f : 0L;
            params.put(StringDecoder.decodeString(""), adUnitInfo);
        }
        if (offerItem.ag()) {
            // au is put as is, and it is null when its key was absent or not an object.
            params.put(StringDecoder.decodeString(""), au);
        }
        // aE defaults to 1, so for c() 50 extraValue is added unless its key changed aE.
        if (offerItem.c() == 50 && aE == 1) {
            params.put(StringDecoder.decodeString(""), extraValue);
        }
        if (offerItem.c() == 46) {
            ATAdConst.CURRENCY currency = ATAdConst.CURRENCY.RMB;
            // USD when af() equals one fixed string; RMB in every other case, including a null
            // af().
            ATAdConst.CURRENCY resolvedCurrency = TextUtils.equals(offerItem.af(), StringDecoder.decodeString("")) ? ATAdConst.CURRENCY.USD
                    : currency;
            params.put(StringDecoder.decodeString(""), resolvedCurrency);
        }
        return params;
    }

    private boolean a(e old) {
        // True when there is no other instance. Otherwise it is true only when E differs from the
        // other instance's E and aq() returns false.
        if (old == null) {
            return true;
        }
        return !TextUtils.equals(E, old.E) && !aq();
    }

    private JSONObject aP() {
        return au;
    }

    private String aQ() {
        return aU;
    }

    private String aR() {
        return R;
    }

    private int aS() {
        return D;
    }

    private int aT() {
        return i;
    }

    private int aU() {
        return n;
    }

    private int aV() {
        return o;
    }

    private int aW() {
        return p_2;
    }

    private ar aX() {
        return F;
    }

    private long aY() {
        return aV;
    }

    private String aZ() {
        return ae;
    }

    private long ba() {
        return an;
    }

    private long bb() {
        return ao;
    }

    private int bc() {
        return aB;
    }

    private int bd() {
        return aE;
    }

    /**
     * True for the starting aG of 0; aD() and aG() below test for 1 and 2.
     */
    private boolean be() {
        return aG == 0;
    }

    /**
     * 10000 when its key is null or missing.
     */
    public final long M() {
        return Q;
    }

    /**
     * Null unless the reward key held its inner map key.
     */
    public final Map<String, ATRewardInfo> N() {
        return M;
    }

    public final String O() {
        return O;
    }

    public final String P() {
        return P;
    }

    /**
     * Null unless the reward key held its inner default-reward key.
     */
    public final ATRewardInfo Q() {
        return N;
    }

    /**
     * Null when its key is null or missing.
     */
    public final Map<String, Object> R() {
        return L;
    }

    public final int S() {
        return J;
    }

    /**
     * -1 when its key is null or missing; a(String, String, at) uses it in the joined entry and in
     * the l object.
     */
    public final int T() {
        return G;
    }

    public final String U() {
        return H;
    }

    public final int V() {
        return I;
    }

    /**
     * 900000 when its key is null or missing.
     */
    public final long W() {
        return B;
    }

    /**
     * 1800000 when its key is null or missing.
     */
    public final long X() {
        return C_3;
    }

    /**
     * Empty text when its key is null or missing; a(e) compares this value between two instances.
     */
    public final String Y() {
        return E;
    }

    public final int Z() {
        return z;
    }

    public final int aA() {
        return bc;
    }

    public final int aB() {
        return aA;
    }

    public final JSONObject aC() {
        return bd;
    }

    public final boolean aD() {
        return aG == 1;
    }

    public final int aE() {
        return aH;
    }

    /**
     * aH has no initializer, so this is false unless its key gave exactly 1.
     */
    public final boolean aF() {
        return aH == 1;
    }

    public final boolean aG() {
        return aG == 2;
    }

    /**
     * 10 from the field initializer when its key is absent.
     */
    public final int aH() {
        return aI;
    }

    /**
     * 10 from the field initializer when its key is absent.
     */
    public final int aI() {
        return aJ;
    }

    /**
     * 2 from the field initializer when its key is absent.
     */
    public final int aJ() {
        return aK;
    }

    /**
     * Can be null, and any row in it can be null.
     */
    public final double[][] aK() {
        return aL;
    }

    public final int aL() {
        return aG;
    }

    /**
     * 1 from the field initializer when its key is absent.
     */
    public final int aM() {
        return aM;
    }

    /**
     * i defaults to 1, so this is true unless its key gives another number.
     */
    public final boolean aN() {
        return i == 1;
    }

    public final long aa() {
        return A;
    }

    /**
     * 0 when its key is null or missing. a(String, String, at) writes this value into the l object
     * and passes it to q().
     */
    public final int ab() {
        return y;
    }

    /**
     * 0 when its key is null or missing.
     */
    public final long ac() {
        return g;
    }

    /**
     * 1 when its key is null or missing.
     */
    public final int ad() {
        return h;
    }

    /**
     * -1 when its key is null or missing; this is the same value s() returns in mode 1.
     */
    public final int ae() {
        return j;
    }

    /**
     * -1 when its key is null or missing; ag() and ah() behave the same for l and m.
     */
    public final long af() {
        return k;
    }

    public final long ag() {
        return l;
    }

    public final long ah() {
        return m;
    }

    /**
     * 0 when its key is null or missing; it is the last part of the joined entry in a(String,
     * String, at).
     */
    public final int ai() {
        return q;
    }

    public final String aj() {
        return r;
    }

    public final String ak() {
        return s_2;
    }

    public final String al() {
        return t;
    }

    public final String am() {
        return u;
    }

    /**
     * 10000 when its key is null or missing.
     */
    public final long an() {
        return S;
    }

    /**
     * -1 when its key is null or missing.
     */
    public final int ao() {
        return T;
    }

    /**
     * 900000 when its key is null or missing.
     */
    public final long ap() {
        return U;
    }

    /**
     * 2 when its key is null or missing.
     */
    public final int as() {
        return V;
    }

    public final String at() {
        return af;
    }

    public final String au() {
        return aW;
    }

    public final String av() {
        return aX;
    }

    /**
     * 2 when its key is null or missing.
     */
    public final int aw() {
        return ba;
    }

    /**
     * 0 when its key is null or missing.
     */
    public final int ax() {
        return aZ;
    }

    /**
     * 0.0 when its key is null or missing; a present non-numeric value gives NaN.
     */
    public final double ay() {
        return aY;
    }

    /**
     * 0 when its key is null or missing.
     */
    public final int az() {
        return bb;
    }

    /**
     * Holds string constants. Each is computed once by StringDecoder when a_2 is first
     * initialized. The private ones are visible only inside e, and the public ones are visible to
     * any class.
     */
    public static final class a_2 {
        private static final String an = StringDecoder.decodeString("");
        private static final String ao = StringDecoder.decodeString("");
        private static final String ap = StringDecoder.decodeString("");
        private static final String aq = StringDecoder.decodeString("");
        private static final String ar = StringDecoder.decodeString("");
        private static final String as = StringDecoder.decodeString("");
        private static final String at = StringDecoder.decodeString("");
        private static final String au = StringDecoder.decodeString("");
        private static final String av = StringDecoder.decodeString("");
        private static final String aw = StringDecoder.decodeString("");
        private static final String ax = StringDecoder.decodeString("");
        private static final String ay = StringDecoder.decodeString("");
        private static final String az = StringDecoder.decodeString("");
        private static final String aA = StringDecoder.decodeString("");
        private static final String aB = StringDecoder.decodeString("");
        private static final String aC = StringDecoder.decodeString("");
        private static final String aD = StringDecoder.decodeString("");
        private static final String aE = StringDecoder.decodeString("");
        private static final String aF = StringDecoder.decodeString("");
        private static final String aG = StringDecoder.decodeString("");
        private static final String aH = StringDecoder.decodeString("");
        private static final String aI = StringDecoder.decodeString("");
        private static final String aJ = StringDecoder.decodeString("");
        private static final String aK = StringDecoder.decodeString("");
        private static final String aL = StringDecoder.decodeString("");
        private static final String aM = StringDecoder.decodeString("");
        private static final String aN = StringDecoder.decodeString("");
        private static final String aO = StringDecoder.decodeString("");
        private static final String aP = StringDecoder.decodeString("");
        private static final String aQ = StringDecoder.decodeString("");
        private static final String aR = StringDecoder.decodeString("");
        private static final String aS = StringDecoder.decodeString("");
        private static final String aT = StringDecoder.decodeString("");
        private static final String aU = StringDecoder.decodeString("");
        private static final String aV = StringDecoder.decodeString("");
        private static final String aW = StringDecoder.decodeString("");
        private static final String aX = StringDecoder.decodeString("");
        private static final String aY = StringDecoder.decodeString("");
        private static final String aZ = StringDecoder.decodeString("");
        private static final String ba = StringDecoder.decodeString("");
        private static final String bb = StringDecoder.decodeString("");
        public static final String a = StringDecoder.decodeString("");
        public static final String b = StringDecoder.decodeString("");
        public static final String c = StringDecoder.decodeString("");
        public static final String d = StringDecoder.decodeString("");
        public static final String e = StringDecoder.decodeString("");
        public static final String f = StringDecoder.decodeString("");
        public static final String g = StringDecoder.decodeString("");
        public static final String h = StringDecoder.decodeString("");
        public static final String i = StringDecoder.decodeString("");
        public static final String j = StringDecoder.decodeString("");
        public static final String k = StringDecoder.decodeString("");
        public static final String l = StringDecoder.decodeString("");
        public static final String m = StringDecoder.decodeString("");
        public static final String n = StringDecoder.decodeString("");
        public static final String o = StringDecoder.decodeString("");
        public static final String p = StringDecoder.decodeString("");
        public static final String q = StringDecoder.decodeString("");
        public static final String r = StringDecoder.decodeString("");
        public static final String s = StringDecoder.decodeString("");
        public static final String t = StringDecoder.decodeString("");
        public static final String u = StringDecoder.decodeString("");
        public static final String v = StringDecoder.decodeString("");
        public static final String w = StringDecoder.decodeString("");
        public static final String x = StringDecoder.decodeString("");
        public static final String y = StringDecoder.decodeString("");
        public static final String z = StringDecoder.decodeString("");
        public static final String A = StringDecoder.decodeString("");
        public static final String B = StringDecoder.decodeString("");
        public static final String C_3 = StringDecoder.decodeString("");
        public static final String D = StringDecoder.decodeString("");
        public static final String E = StringDecoder.decodeString("");
        public static final String F = StringDecoder.decodeString("");
        public static final String G = StringDecoder.decodeString("");
        public static final String H = StringDecoder.decodeString("");
        public static final String I = StringDecoder.decodeString("");
        public static final String J = StringDecoder.decodeString("");
        public static final String K = StringDecoder.decodeString("");
        public static final String L = StringDecoder.decodeString("");
        public static final String M = StringDecoder.decodeString("");
        public static final String N = StringDecoder.decodeString("");
        public static final String O = StringDecoder.decodeString("");
        public static final String P = StringDecoder.decodeString("");
        public static final String Q = StringDecoder.decodeString("");
        public static final String R = StringDecoder.decodeString("");
        public static final String S = StringDecoder.decodeString("");
        public static final String T = StringDecoder.decodeString("");
        public static final String U = StringDecoder.decodeString("");
        public static final String V = StringDecoder.decodeString("");
        public static final String W = StringDecoder.decodeString("");
        public static final String X = StringDecoder.decodeString("");
        public static final String Y = StringDecoder.decodeString("");
        public static final String Z = StringDecoder.decodeString("");
        public static final String aa = StringDecoder.decodeString("");
        public static final String ab = StringDecoder.decodeString("");
        public static final String ac = StringDecoder.decodeString("");
        public static final String ad = StringDecoder.decodeString("");
        public static final String ae = StringDecoder.decodeString("");
        public static final String af = StringDecoder.decodeString("");
        public static final String ag = StringDecoder.decodeString("");
        public static final String ah = StringDecoder.decodeString("");
        public static final String ai = StringDecoder.decodeString("");
        public static final String aj = StringDecoder.decodeString("");
        public static final String ak = StringDecoder.decodeString("");
        public static final String al = StringDecoder.decodeString("");
        public static final String am = StringDecoder.decodeString("");
    }
}
