/*
 * Collects static no-op handlers. Each method takes a b_2 listener and, in every method except T,
 * a b_2.a_2 event time, followed by arguments for one kind of event. Every body is empty, so
 * calling any of them has no effect, ignores its arguments and cannot fail on null input. Several
 * share the same parameter list and differ only by name, and some carry @Deprecated.
 */
package com.applovin.exoplayer2.a;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.h.m;
import com.applovin.exoplayer2.m.o_2;
import com.applovin.exoplayer2.v;

import java.io.IOException;

/**
 * Has no fields or state, so the methods give the same outcome from any thread and in any order.
 */
public final class m9_2 {
    /**
     * ANYI and W7 both take an int and an e and are both deprecated; neither body reads them.
     */
    @Deprecated
    public static void ANYI(b_2 listener, b_2.a_2 eventTime, int i, e info) {
    }

    public static void Adm(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void B(b_2 listener, b_2.a_2 eventTime, boolean flag, int i) {
    }

    public static void BcdV(b_2 listener, b_2.a_2 eventTime, int i) {
    }

    @Deprecated
    public static void BpCgiz(b_2 listener, b_2.a_2 eventTime, int i) {
    }

    public static void D(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void Dx6bLk(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void EG0Bxd(b_2 listener, b_2.a_2 eventTime, long value, int i) {
    }

    /**
     * EX and Gl share the parameter list of a name and two longs, and their bodies are equally
     * empty.
     */
    public static void EX(b_2 listener, b_2.a_2 eventTime, String name, long first, long second) {
    }

    /**
     * Receives two an.e values and an int; the body does not compare or read them.
     */
    public static void F(b_2 listener, b_2.a_2 eventTime, an.e first, an.e second, int i) {
    }

    public static void FRZJa6(b_2 listener, b_2.a_2 eventTime, v data, @Nullable h_2 extra) {
    }

    @Deprecated
    public static void Faw5v(b_2 listener, b_2.a_2 eventTime, v data) {
    }

    public static void Gl(b_2 listener, b_2.a_2 eventTime, String name, long first, long second) {
    }

    public static void IiKaXw(b_2 listener, b_2.a_2 eventTime, int i, int j) {
    }

    /**
     * NC, dwlT2 and ykIH2X share the source and details parameters; uFI adds an IOException and a
     * flag to the same pair.
     */
    public static void NC(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 source, m details) {
    }

    @Deprecated
    public static void NE(b_2 listener, b_2.a_2 eventTime, int i, v data) {
    }

    /**
     * O4t0Y, TWCnx, uTSRH and wVC each take one boolean, as does the deprecated tQmiU.
     */
    public static void O4t0Y(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    /**
     * OQ2e, ba, luJu and w each take only an Exception besides the event time; the exception is
     * neither rethrown nor recorded.
     */
    public static void OQ2e(b_2 listener, b_2.a_2 eventTime, Exception error) {
    }

    /**
     * PBo, iG1, m9 and obtaNia each take a single e.
     */
    public static void PBo(b_2 listener, b_2.a_2 eventTime, e info) {
    }

    public static void PGV8(b_2 listener, b_2.a_2 eventTime, o_2 value) {
    }

    public static void QZu(b_2 listener, b_2.a_2 eventTime, @Nullable ab item, int i) {
    }

    public static void R(b_2 listener, b_2.a_2 eventTime, int i) {
    }

    public static void Sy(b_2 listener, b_2.a_2 eventTime, int i) {
    }

    /**
     * This is the one method without a b_2.a_2 event time; it gets the an owner and a b_2.b_3
     * state instead.
     */
    public static void T(b_2 listener, an owner, b_2.b_3 state) {
    }

    public static void TNs(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void TWCnx(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    @Deprecated
    public static void W7(b_2 listener, b_2.a_2 eventTime, int i, e info) {
    }

    public static void XQVFA6(b_2 listener, b_2.a_2 eventTime, int i) {
    }

    /**
     * XRJkd and j share an int followed by two longs.
     */
    public static void XRJkd(b_2 listener, b_2.a_2 eventTime, int i, long first, long second) {
    }

    /**
     * XnSD3 and niN4 each take one String.
     */
    public static void XnSD3(b_2 listener, b_2.a_2 eventTime, String name) {
    }

    public static void YHBGR(b_2 listener, b_2.a_2 eventTime, ad first, com.applovin.exoplayer2.j.h_2 second) {
    }

    public static void YQutwv(b_2 listener, b_2.a_2 eventTime, ak value) {
    }

    @Deprecated
    public static void ZM7k(b_2 listener, b_2.a_2 eventTime, int i, String name, long value) {
    }

    /**
     * a and n share a deprecated form taking a String and a long, while Faw5v and bn08 share a
     * deprecated form taking a single v.
     */
    @Deprecated
    public static void a(b_2 listener, b_2.a_2 eventTime, String name, long value) {
    }

    public static void ap(b_2 listener, b_2.a_2 eventTime, int i) {
    }

    public static void b(b_2 listener, b_2.a_2 eventTime, int i, long value) {
    }

    public static void ba(b_2 listener, b_2.a_2 eventTime, Exception error) {
    }

    @Deprecated
    public static void bn08(b_2 listener, b_2.a_2 eventTime, v data) {
    }

    public static void dwlT2(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 source, m details) {
    }

    @Deprecated
    public static void e0nA(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void fgbCS(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.g.a_2 value) {
    }

    public static void fhtL(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void obtaNia(b_2 listener, b_2.a_2 eventTime, e info) {
    }

    public static void iG1(b_2 listener, b_2.a_2 eventTime, e info) {
    }

    public static void j(b_2 listener, b_2.a_2 eventTime, int i, long first, long second) {
    }

    public static void jb(b_2 listener, b_2.a_2 eventTime, v data, @Nullable h_2 extra) {
    }

    public static void luJu(b_2 listener, b_2.a_2 eventTime, Exception error) {
    }

    public static void m9(b_2 listener, b_2.a_2 eventTime, e info) {
    }

    @Deprecated
    public static void n(b_2 listener, b_2.a_2 eventTime, String name, long value) {
    }

    public static void niN4(b_2 listener, b_2.a_2 eventTime, String name) {
    }

    /**
     * Takes three ints and a float, the longest list of primitives here; none of the values is
     * range-checked.
     */
    @Deprecated
    public static void oz(b_2 listener, b_2.a_2 eventTime, int i, int j, int k, float value) {
    }

    public static void qZ(b_2 listener, b_2.a_2 eventTime, m details) {
    }

    @Deprecated
    public static void qkg(b_2 listener, b_2.a_2 eventTime, boolean flag, int i) {
    }

    public static void r6S(b_2 listener, b_2.a_2 eventTime, ac value) {
    }

    public static void rdQ(b_2 listener, b_2.a_2 eventTime, long value) {
    }

    @Deprecated
    public static void sBHKl(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void siE(b_2 listener, b_2.a_2 eventTime, am value) {
    }

    @Deprecated
    public static void tQmiU(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    /**
     * target is a plain Object, so any reference or null is accepted.
     */
    public static void tq(b_2 listener, b_2.a_2 eventTime, Object target, long value) {
    }

    /**
     * The IOException is only a parameter: this method neither throws it nor reports it.
     */
    public static void uFI(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 source, m details, IOException error, boolean flag) {
    }

    public static void uTSRH(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    public static void w(b_2 listener, b_2.a_2 eventTime, Exception error) {
    }

    public static void wVC(b_2 listener, b_2.a_2 eventTime, boolean flag) {
    }

    @Deprecated
    public static void wk9oi(b_2 listener, b_2.a_2 eventTime) {
    }

    public static void xQ(b_2 listener, b_2.a_2 eventTime, float value) {
    }

    public static void xtKLh(b_2 listener, b_2.a_2 eventTime, an.a_2 value) {
    }

    public static void ykIH2X(b_2 listener, b_2.a_2 eventTime, com.applovin.exoplayer2.h.j_2 source, m details) {
    }
}
