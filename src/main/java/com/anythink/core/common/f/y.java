/*
 * Holds one configuration record of string, number and time values, filled through setters, and
 * checks it against a typed config. The public b(m) and the private b(aa) read config.t() and
 * config.r() to decide which values are required. They gather the non-empty ones from this class
 * and from inherited fields l, n, o, q and v. If all required values are present they return the
 * list; otherwise they record the labels of the missing ones in T, which m() returns, and return
 * null. R(String) fills markers in a template from JSON stored with a(String), and a(aa) compares
 * the time saved with a(long) against the config's limit.
 */
package com.anythink.core.common.f;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class y extends k_2 {

    public static final int a = 1;
    public static final int b = 2;

    /**
     * Written only by the private g(int) and read only by the private aa().
     */
    public int R;
    /**
     * Written only by the private b(long) and read only by the private ab().
     */
    public long S;
    private String U;
    private String V;
    private String W;
    private String X;
    private String Y;
    private String Z;
    private String aa;
    private String ab;
    private String ac;
    private String ad;
    /**
     * Set by a(long). a(aa) subtracts it from System.currentTimeMillis(), so it is read as a
     * wall-clock time in milliseconds; it starts at 0.
     */
    private long ae;
    private int af;
    /**
     * The four values ag, ah, ai and aj are the per-kind primary entries in b: ah for kind index
     * 0, ai for 1, aj for 2, and ag for index 3 or an unmatched kind.
     */
    private String ag;
    private String ah;
    private String ai;
    private String aj;
    /**
     * JSON object text, set by a(String) and parsed by R(String) each time it is called; it is
     * never parsed once and kept.
     */
    private String ak;
    // Names of the missing entries, separated, filled when b returns null
    public String T = "";

    public final String N() {
        return this.aj;
    }

    public final int O() {
        return this.af;
    }

    public final String P() {
        return this.U;
    }

    public final String Q() {
        return this.V;
    }

    public final String R() {
        return this.W;
    }

    public final void a(String str) {
        this.ak = str;
    }

    // Collects the entries the config's type needs; returns null and fills T if one is missing
    @Override
    public final List<String> b(m baseConfig) {
        // The cast throws ClassCastException for any other subtype of m, and a null config fails
        // at the first config.t() call.
        aa config = (aa) baseConfig;

        List<String> list = new ArrayList<>();
        // Gathers a label for each missing entry, each one followed by a decoded separator; it is
        // used only when complete ends up false.
        StringBuffer stringBuffer = new StringBuffer();
        TextUtils.equals(String.valueOf(config.t()), StringDecoder.decodeString(""));
        boolean complete;
        // The first block runs only when config.t(), as text, equals the first decoded constant;
        // it picks the entry by the config's kind.
        if (TextUtils.equals(String.valueOf(config.t()), StringDecoder.decodeString(""))) {
            String kind = config.r();
            int index = -1;
            // Switching on hashCode and then calling equals maps the kind to index 0–3 while
            // guarding against hash collisions; a kind that matches none stays at -1 and takes the
            // same else branch as index 3.
            switch (kind.hashCode()) {
                case -559799608:
                    if (kind.equals(StringDecoder.decodeString(""))) {
                        index = 1;
                    }
                    break;
                case 1507809730:
                    if (kind.equals(StringDecoder.decodeString(""))) {
                        index = 3;
                    }
                    break;
                case 1507809854:
                    if (kind.equals(StringDecoder.decodeString(""))) {
                        index = 0;
                    }
                    break;
                case 1622564786:
                    if (kind.equals(StringDecoder.decodeString(""))) {
                        index = 2;
                    }
                    break;
                default:
                    break;
            }
            boolean found;
            // For indexes 0–2 the per-kind field wins; if it is empty, n stands in for it, and
            // complete turns false only when n is empty too.
            if (index == 0) {
                if (TextUtils.isEmpty(this.ah)) {
                    found = false;
                    if (TextUtils.isEmpty(this.n)) {
                        complete = false;
                    } else {
                        list.add(this.n);
                        complete = true;
                    }
                } else {
                    list.add(this.ah);
                    found = true;
                    complete = true;
                }
            } else if (index == 1) {
                if (TextUtils.isEmpty(this.ai)) {
                    found = false;
                    if (TextUtils.isEmpty(this.n)) {
                        complete = false;
                    } else {
                        list.add(this.n);
                        complete = true;
                    }
                } else {
                    list.add(this.ai);
                    found = true;
                    complete = true;
                }
            } else if (index == 2) {
                if (TextUtils.isEmpty(this.aj)) {
                    found = false;
                    if (TextUtils.isEmpty(this.n)) {
                        complete = false;
                    } else {
                        list.add(this.n);
                        complete = true;
                    }
                } else {
                    list.add(this.aj);
                    found = true;
                    complete = true;
                }
            } else {
                // Index 3 and unmatched kinds have no n fallback, so complete stays true here and
                // depends only on the l check below.
                if (TextUtils.isEmpty(this.ag)) {
                    found = false;
                } else {
                    list.add(this.ag);
                    found = true;
                }
                complete = true;
            }
            // When the per-kind field was empty, l is also required. Example: index 0 with ah
            // empty, n "x" and l empty gives list [x] but complete false, so the kind is logged as
            // missing.
            if (!found) {
                if (!TextUtils.isEmpty(this.l)) {
                    list.add(this.l);
                } else {
                    complete = false;
                }
            }
            if (!complete) {
                stringBuffer.append(kind);
                stringBuffer.append(StringDecoder.decodeString(""));
            }
            // o is optional in every block: it is added when present and never affects complete.
            if (!TextUtils.isEmpty(this.o)) {
                list.add(this.o);
            }
        } else {
            // Without the first block the check starts as complete, and the later blocks can only
            // clear it.
            complete = true;
        }

        // Each later block is tested on its own rather than as else-if, so complete carries over
        // from the blocks before it. If several blocks match, the same values can be added to the
        // list more than once.
        if (TextUtils.equals(String.valueOf(config.t()), StringDecoder.decodeString(""))) {
            if (!TextUtils.isEmpty(this.l)) {
                list.add(this.l);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                complete = false;
            }
            if (!TextUtils.isEmpty(this.o)) {
                list.add(this.o);
            }
            if (!TextUtils.isEmpty(this.n)) {
                list.add(this.n);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                complete = false;
            }
            if (!TextUtils.isEmpty(this.q)) {
                list.add(this.q);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                complete = false;
            }
        }

        // Using config.t() + "" gives the same text as String.valueOf, so this test works like the
        // others. It differs from the previous block only in that q is required just when v == 1.
        if (TextUtils.equals(config.t() + "", StringDecoder.decodeString(""))) {
            if (!TextUtils.isEmpty(this.l)) {
                list.add(this.l);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                complete = false;
            }
            if (!TextUtils.isEmpty(this.o)) {
                list.add(this.o);
            }
            if (!TextUtils.isEmpty(this.n)) {
                list.add(this.n);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                complete = false;
            }
            if (this.v == 1) {
                if (!TextUtils.isEmpty(this.q)) {
                    list.add(this.q);
                } else {
                    stringBuffer.append(StringDecoder.decodeString(""));
                    complete = false;
                }
            }
        }

        // This block requires only n; o is again optional.
        if (TextUtils.equals(String.valueOf(config.t()), StringDecoder.decodeString(""))) {
            if (!TextUtils.isEmpty(this.o)) {
                list.add(this.o);
            }
            if (!TextUtils.isEmpty(this.n)) {
                list.add(this.n);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                complete = false;
            }
        }

        // The returned list keeps insertion order and is not deduplicated; T is left untouched on
        // success, so it can still hold labels from an earlier failed call.
        if (complete) {
            return list;
        }
        // Trims the last character from the collected labels before storing them, then returns
        // null to signal that entries were missing.
        this.T = stringBuffer.substring(0, stringBuffer.length() - 1);
        return null;
    }

    public final void N(String str) {
        this.aa = str;
    }

    public final void O(String str) {
        this.ab = str;
    }

    public final void P(String str) {
        this.ac = str;
    }

    public final void Q(String str) {
        this.ad = str;
    }

    // Replaces each key of the stored JSON, wrapped in its markers, with that key's value
    public final String R(String str) {
        try {
            // The JSON is parsed again on every call. Any failure, in parsing or in the loop, is
            // caught by the Throwable handler, which returns str with whatever replacements were
            // already made.
            JSONObject json = new JSONObject(this.ak);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // replaceAll treats marker+key+marker as a regular expression and the value as a
                // replacement string, so backslashes and dollar signs in either are interpreted
                // rather than taken literally. Each key replaces all of its occurrences.
                str = str.replaceAll(StringDecoder.decodeString("") + key + StringDecoder.decodeString(""),
                        json.optString(key));
            }
            return str;
        } catch (Throwable ignored) {
            return str;
        }
    }

    public final String a() {
        return this.ag;
    }

    public final void a(int i) {
        this.af = i;
    }

    public final void a(long value) {
        this.ae = value;
    }

    /**
     * Reports whether the stored time has expired. A null config counts as expired. Example: ae
     * 1000, now 6000 and A() 4000 give 5000 > 4000, so true; with ae left at 0 the difference is
     * the whole current epoch time.
     */
    public final boolean a(aa config) {
        if (config == null) {
            return true;
        }
        return System.currentTimeMillis() - this.ae > config.A();
    }

    public final void b(String str) {
        this.ag = str;
    }

    public final String b() {
        return this.ah;
    }

    private void b(long value) {
        this.S = value;
    }

    /**
     * Repeats the public b(m) step for step on a config that is already typed as aa, without the
     * cast. It writes T and returns null under the same conditions, so a change to one needs the
     * same change to the other.
     */
    private List<String> b(aa config) {
        List<String> list = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        TextUtils.equals(String.valueOf(config.t()), StringDecoder.decodeString(""));
        boolean complete;
        if (TextUtils.equals(String.valueOf(config.t()), StringDecoder.decodeString(""))) {
            String kind = config.r();
            int index = -1;
            switch (kind.hashCode()) {
                case -559799608:
                    if (kind.equals(StringDecoder.decodeString(""))) {
                        index = 1;
                    }
                    break;
                case 1507809730:
                    if (kind.equals(StringDecoder.decodeString(""))) {
                        index = 3;
                    }
                    break;
                case 1507809854:
                    if (kind.equals(StringDecoder.decodeString(""))) {
                        index = 0;
                    }
                    break;
                case 1622564786:
                    if (kind.equals(StringDecoder.decodeString(""))) {
                        index = 2;
                    }
                    break;
                default:
                    break;
            }
            boolean found;
            if (index == 0) {
                if (TextUtils.isEmpty(this.ah)) {
                    found = false;
                    if (TextUtils.isEmpty(this.n)) {
                        complete = false;
                    } else {
                        list.add(this.n);
                        complete = true;
                    }
                } else {
                    list.add(this.ah);
                    found = true;
                    complete = true;
                }
            } else if (index == 1) {
                if (TextUtils.isEmpty(this.ai)) {
                    found = false;
                    if (TextUtils.isEmpty(this.n)) {
                        complete = false;
                    } else {
                        list.add(this.n);
                        complete = true;
                    }
                } else {
                    list.add(this.ai);
                    found = true;
                    complete = true;
                }
            } else if (index == 2) {
                if (TextUtils.isEmpty(this.aj)) {
                    found = false;
                    if (TextUtils.isEmpty(this.n)) {
                        complete = false;
                    } else {
                        list.add(this.n);
                        complete = true;
                    }
                } else {
                    list.add(this.aj);
                    found = true;
                    complete = true;
                }
            } else {
                if (TextUtils.isEmpty(this.ag)) {
                    found = false;
                } else {
                    list.add(this.ag);
                    found = true;
                }
                complete = true;
            }
            if (!found) {
                if (!TextUtils.isEmpty(this.l)) {
                    list.add(this.l);
                } else {
                    complete = false;
                }
            }
            if (!complete) {
                stringBuffer.append(kind);
                stringBuffer.append(StringDecoder.decodeString(""));
            }
            if (!TextUtils.isEmpty(this.o)) {
                list.add(this.o);
            }
        } else {
            complete = true;
        }

        if (TextUtils.equals(String.valueOf(config.t()), StringDecoder.decodeString(""))) {
            if (!TextUtils.isEmpty(this.l)) {
                list.add(this.l);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                complete = false;
            }
            if (!TextUtils.isEmpty(this.o)) {
                list.add(this.o);
            }
            if (!TextUtils.isEmpty(this.n)) {
                list.add(this.n);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                complete = false;
            }
            if (!TextUtils.isEmpty(this.q)) {
                list.add(this.q);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                complete = false;
            }
        }

        if (TextUtils.equals(config.t() + "", StringDecoder.decodeString(""))) {
            if (!TextUtils.isEmpty(this.l)) {
                list.add(this.l);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                complete = false;
            }
            if (!TextUtils.isEmpty(this.o)) {
                list.add(this.o);
            }
            if (!TextUtils.isEmpty(this.n)) {
                list.add(this.n);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                complete = false;
            }
            if (this.v == 1) {
                if (!TextUtils.isEmpty(this.q)) {
                    list.add(this.q);
                } else {
                    stringBuffer.append(StringDecoder.decodeString(""));
                    complete = false;
                }
            }
        }

        if (TextUtils.equals(String.valueOf(config.t()), StringDecoder.decodeString(""))) {
            if (!TextUtils.isEmpty(this.o)) {
                list.add(this.o);
            }
            if (!TextUtils.isEmpty(this.n)) {
                list.add(this.n);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                complete = false;
            }
        }

        if (complete) {
            return list;
        }
        this.T = stringBuffer.substring(0, stringBuffer.length() - 1);
        return null;
    }

    private String Z() {
        return this.ak;
    }

    private int aa() {
        return this.R;
    }

    private long ab() {
        return this.S;
    }

    private long ac() {
        return this.ae;
    }

    private void g(int i) {
        this.R = i;
    }

    public final void E(String str) {
        this.ah = str;
    }

    public final void F(String str) {
        this.ai = str;
    }

    public final void G(String str) {
        this.aj = str;
    }

    public final void H(String str) {
        this.U = str;
    }

    public final void I(String str) {
        this.V = str;
    }

    public final void J(String str) {
        this.W = str;
    }

    public final void K(String str) {
        this.X = str;
    }

    public final void L(String str) {
        this.Y = str;
    }

    public final void M(String str) {
        this.Z = str;
    }

    public final String S() {
        return this.X;
    }

    public final String T() {
        return this.Y;
    }

    public final String U() {
        return this.Z;
    }

    public final String V() {
        return this.aa;
    }

    public final String W() {
        return this.ab;
    }

    public final String X() {
        return this.ac;
    }

    public final String Y() {
        return this.ad;
    }

    public final String c() {
        return this.ai;
    }

    /**
     * Returns the constant 1, the same value as the field a.
     */
    @Override
    public final int d() {
        return 1;
    }

    /**
     * Returns the missing-entry labels from the last failed b call, or the initial empty string if
     * no call has failed.
     */
    @Override
    public final String m() {
        return this.T;
    }
}
