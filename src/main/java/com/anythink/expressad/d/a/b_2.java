/*
 * Holds shared public static final values with no methods and no instance state, so other code
 * reads the fields directly by name. The long and int values built from products such as 24 * 60 *
 * 60 equal common time spans counted in seconds, and one is counted in milliseconds. A large block
 * of String fields is filled by StringDecoder.decodeString while the class initializes. Numeric
 * fields set from literals are compile-time constants that javac copies into the classes that read
 * them, while the String fields are fetched at run time.
 */
package com.anythink.expressad.d.a;

import app.measurement.StringDecoder;

/**
 * The class is final, so it cannot be subclassed, and no constructor is written, so Java supplies
 * a public no-argument one; an instance would carry no fields of its own.
 */
public final class b_2 {

    /**
     * aW and aV are plain long literals with no time arithmetic behind them; aV is twice aW.
     */
    public final static long aW = 10L;
    public final static long aV = 20L;
    /**
     * The L suffixes make the whole product long: 24 * 60 * 60 = 86400, the number of seconds in
     * one day; bZ and bq hold the same number as int.
     */
    public final static long aT = 24L * 60L * 60L;
    /**
     * Unlike its long neighbours this is an int: 7 * 24 * 60 * 60 = 604800, seven times aT, and it
     * only becomes long when combined with a long such as aT.
     */
    public final static int aJ = 7 * 24 * 60 * 60;

    /**
     * 5 * 60L = 300; with aC = 1800, P = 3600 and Q = 7200 these equal 5, 30, 60 and 120 minutes
     * counted in seconds, each made long by the L on its last factor.
     */
    public final static long aU = 5 * 60L;
    public final static long aC = 30 * 60L;
    public final static long P = 60 * 60L;
    public final static long Q = 120 * 60L;

    // 12hours
    public final static int aK = 12 * 60 * 60;

    /**
     * 6 * 60 * 60 is computed in int as 21600, then multiplied by 1000L in long to give
     * 21,600,000, six hours counted in milliseconds rather than seconds, so comparing it with the
     * second-based spans above needs a factor of 1000.
     */
    public final static long aD = 6 * 60 * 60 * 1000L;

    /**
     * Each String field below is set by a call to StringDecoder.decodeString during static
     * initialization, one call per field in declaration order, so none of them is a compile-time
     * constant. The first read of any of these fields initializes b_2 and runs the whole block; if
     * a decode call throws, the JVM reports ExceptionInInitializerError and later uses of the
     * class fail with NoClassDefFoundError.
     */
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

    /**
     * The fields in this group and the next ones follow the same rule as the block above; blank
     * lines between groups change nothing in how or when the values are produced.
     */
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
    public static final String ao = StringDecoder.decodeString("");
    public static final String ap = StringDecoder.decodeString("");
    public static final String aq = StringDecoder.decodeString("");
    public static final String ar = StringDecoder.decodeString("");
    public static final String as = StringDecoder.decodeString("");
    public static final String at = StringDecoder.decodeString("");
    public static final String au = StringDecoder.decodeString("");
    public static final String av = StringDecoder.decodeString("");
    public static final String aw = StringDecoder.decodeString("");
    public static final String ax = StringDecoder.decodeString("");
    public static final String ay = StringDecoder.decodeString("");
    public static final String az = StringDecoder.decodeString("");
    public static final String aA = StringDecoder.decodeString("");
    public static final String aB = StringDecoder.decodeString("");
    public static final String aE = StringDecoder.decodeString("");
    public static final String aF = StringDecoder.decodeString("");
    public static final String aG = StringDecoder.decodeString("");
    public static final String aH = StringDecoder.decodeString("");
    public static final String aL = StringDecoder.decodeString("");
    public static final String aM = StringDecoder.decodeString("");
    public static final String aN = StringDecoder.decodeString("");
    public static final String aO = StringDecoder.decodeString("");
    public static final String aP = StringDecoder.decodeString("");
    public static final String aQ = StringDecoder.decodeString("");
    public static final String aR = StringDecoder.decodeString("");
    public static final String aS = StringDecoder.decodeString("");
    public static final String aX = StringDecoder.decodeString("");
    public static final String aY = StringDecoder.decodeString("");
    public static final String aZ = StringDecoder.decodeString("");
    public static final String bn = StringDecoder.decodeString("");
    public static final String bv = StringDecoder.decodeString("");

    /**
     * bC stands alone between blank lines but is initialized the same way, in declaration order
     * after bv.
     */
    public static final String bC = StringDecoder.decodeString("");

    public static final String bE = StringDecoder.decodeString("");
    public static final String bF = StringDecoder.decodeString("");
    public static final String bG = StringDecoder.decodeString("");
    public static final String bH = StringDecoder.decodeString("");

    public static final String bI = StringDecoder.decodeString("");
    public static final String bJ = StringDecoder.decodeString("");
    public static final String bK = StringDecoder.decodeString("");
    public static final String bS = StringDecoder.decodeString("");
    public static final String bT = StringDecoder.decodeString("");
    public static final String bU = StringDecoder.decodeString("");
    public static final String bV = StringDecoder.decodeString("");
    public static final String bW = StringDecoder.decodeString("");
    public static final String bY = StringDecoder.decodeString("");
    public static final String cd = StringDecoder.decodeString("");
    public static final String ce = StringDecoder.decodeString("");
    public static final String cf = StringDecoder.decodeString("");
    public static final String cg = StringDecoder.decodeString("");

    public static final String ch = StringDecoder.decodeString("");
    public static final String ci = StringDecoder.decodeString("");
    public static final String cl = StringDecoder.decodeString("");
    public static final String cn = StringDecoder.decodeString("");
    public static final String cp = StringDecoder.decodeString("");
    public static final String cr = StringDecoder.decodeString("");
    public static final String ct = StringDecoder.decodeString("");
    public static final String cu = StringDecoder.decodeString("");
    public static final String cv = StringDecoder.decodeString("");
    public static final String cw = StringDecoder.decodeString("");
    public static final String cx = StringDecoder.decodeString("");
    public static final String cy = StringDecoder.decodeString("");
    public static final String cz = StringDecoder.decodeString("");
    public static final String cA = StringDecoder.decodeString("");
    public static final String cB = StringDecoder.decodeString("");
    public static final String cC = StringDecoder.decodeString("");
    public static final String cD = StringDecoder.decodeString("");
    public static final String cE = StringDecoder.decodeString("");
    public static final String cF = StringDecoder.decodeString("");
    public static final String cG = StringDecoder.decodeString("");
    public static final String cH = StringDecoder.decodeString("");
    public static final String cI = StringDecoder.decodeString("");
    public static final String cJ = StringDecoder.decodeString("");
    public static final String cK = StringDecoder.decodeString("");
    public static final String cL = StringDecoder.decodeString("");
    public static final String cM = StringDecoder.decodeString("");
    public static final String cN = StringDecoder.decodeString("");
    public static final String cO = StringDecoder.decodeString("");
    public static final String cQ = StringDecoder.decodeString("");
    public static final String cT = StringDecoder.decodeString("");
    public static final String cU = StringDecoder.decodeString("");
    public static final String cV = StringDecoder.decodeString("");
    public static final String cW = StringDecoder.decodeString("");

    public static final String cX = StringDecoder.decodeString("");
    public static final String cY = StringDecoder.decodeString("");
    public static final String cZ = StringDecoder.decodeString("");
    public static final String da = StringDecoder.decodeString("");
    public static final String db = StringDecoder.decodeString("");
    public static final String dd = StringDecoder.decodeString("");
    public static final String df = StringDecoder.decodeString("");
    public static final String dg = StringDecoder.decodeString("");
    public static final String di = StringDecoder.decodeString("");
    public static final String dk = StringDecoder.decodeString("");
    public static final String dm = StringDecoder.decodeString("");
    public static final String do_ = StringDecoder.decodeString("");
    public static final String dq = StringDecoder.decodeString("");
    public static final String dr = StringDecoder.decodeString("");
    public static final String ds = StringDecoder.decodeString("");
    public static final String dt = StringDecoder.decodeString("");
    public static final String du = StringDecoder.decodeString("");
    public static final String dv = StringDecoder.decodeString("");
    public static final String dw = StringDecoder.decodeString("");
    public static final String dx = StringDecoder.decodeString("");
    public static final String dy = StringDecoder.decodeString("");
    public static final String dz = StringDecoder.decodeString("");
    public static final String dA = StringDecoder.decodeString("");
    public static final String dB = StringDecoder.decodeString("");
    public static final String dC = StringDecoder.decodeString("");
    public static final String dD = StringDecoder.decodeString("");
    public static final String dE = StringDecoder.decodeString("");
    public static final String dF = StringDecoder.decodeString("");
    public static final String dG = StringDecoder.decodeString("");
    public static final String dH = StringDecoder.decodeString("");
    public static final String dI = StringDecoder.decodeString("");
    public static final String dJ = StringDecoder.decodeString("");
    public static final String dK = StringDecoder.decodeString("");
    public static final String dL = StringDecoder.decodeString("");
    public static final String dM = StringDecoder.decodeString("");
    public static final String dN = StringDecoder.decodeString("");
    public static final String dO = StringDecoder.decodeString("");

    /**
     * dP, like bC, is a single field set apart by blank lines; it is decoded after dO and before
     * dQ.
     */
    public static final String dP = StringDecoder.decodeString("");

    public static final String dQ = StringDecoder.decodeString("");
    public static final String dR = StringDecoder.decodeString("");
    public static final String dS = StringDecoder.decodeString("");
    public static final String dT = StringDecoder.decodeString("");
    public static final String dU = StringDecoder.decodeString("");
    public static final String dV = StringDecoder.decodeString("");
    public static final String dW = StringDecoder.decodeString("");
    public static final String dX = StringDecoder.decodeString("");
    public static final String dY = StringDecoder.decodeString("");
    public static final String dZ = StringDecoder.decodeString("");

    public static final String ea = StringDecoder.decodeString("");
    public static final String eb = StringDecoder.decodeString("");
    public static final String ec = StringDecoder.decodeString("");
    public static final String ed = StringDecoder.decodeString("");
    public static final String ee = StringDecoder.decodeString("");
    public static final String ef = StringDecoder.decodeString("");
    public static final String eg = StringDecoder.decodeString("");
    public static final String eh = StringDecoder.decodeString("");
    public static final String ei = StringDecoder.decodeString("");
    public static final String ej = StringDecoder.decodeString("");
    public static final String ek = StringDecoder.decodeString("");
    public static final String el = StringDecoder.decodeString("");
    public static final String em = StringDecoder.decodeString("");
    public static final String en = StringDecoder.decodeString("");

    /**
     * The int fields from here on are constant variables: javac copies their literal values into
     * every class that reads them, so a changed value reaches those classes only after they are
     * recompiled, and reading one does not trigger b_2's static initialization.
     */
    public static final int am = 1;

    public static final int an = 0;

    /**
     * Several fields in this section hold the value 1 (am, aI, br, ca, cb, bg, bi and others), so
     * a number compared against one of them cannot reveal which field was meant.
     */
    public static final int aI = 1;

    public static final int br = 1;

    public static final int bX = 2;

    /**
     * Equal to aT but typed int, so it can be used where an int is required without a narrowing
     * cast.
     */
    public static final int bZ = 86400;

    public static final int ca = 1;

    public static final int cb = 1;

    /**
     * null is not a constant expression, so unlike the int fields cc is read at run time, and a
     * caller that dereferences it without a null check gets a NullPointerException.
     */
    public static final String cc = null;

    public static final int cj = 0;

    public static final int be = 2;

    public static final int bf = 3;

    /**
     * 60 * 60 = 3600, the same number as P but as an int.
     */
    public static final int ck = 60 * 60;

    public static final int bB = 0;

    /**
     * cm and bR are the only negative values in this class, both -1; bD and co next to cm are 0.
     */
    public static final int cm = -1;
    public static final int bD = 0;
    public static final int co = 0;

    /**
     * bg and bh pair 1 with 2, and bi and bj repeat the same pair; bk continues to 3.
     */
    public static final int bg = 1;
    public static final int bh = 2;

    public static final int bi = 1;
    public static final int bj = 2;

    public static final int bk = 3;

    /**
     * 1800 matches aC, here as an int literal rather than a long product.
     */
    public static final int bl = 1800;

    /**
     * bm and bs both hold 100.
     */
    public static final int bm = 100;

    /**
     * bO is 0 while bL, bM and bN are all 1.
     */
    public static final int bO = 0;
    public static final int bL = 1;
    public static final int bM = 1;
    public static final int bN = 1;

    /**
     * bo and bp are both 3, and bQ and bP are both 1.
     */
    public static final int bo = 3;
    public static final int bp = 3;
    public static final int bQ = 1;
    public static final int bP = 1;
    public static final int bR = -1;

    /**
     * bq equals bZ and aT: 86400.
     */
    public static final int bq = 86400;

    public static final int bA = 1;

    /**
     * ba, bb and bc count 1, 2, 3, as be and bf continue 2, 3 above.
     */
    public static final int bs = 100;
    public static final int bt = 0;
    public static final int bu = 1;
    public static final int ba = 1;
    public static final int bb = 2;
    public static final int bc = 3;
    public static final int bd = 1;
    public static final int bw = 1;
    /**
     * cs = 30 and cq = 0 are the last two of this group.
     */
    public static final int cs = 30;
    public static final int cq = 0;

    /**
     * The value is written as a literal rather than 3 * bq, so changing bq does not move it.
     */
    public static final int bx = 259200; //72h 3day

    /**
     * 900 is 15 * 60, a quarter of ck; bz = 20 matches the long aV in value.
     */
    public static final int by = 900;
    public static final int bz = 20;

    /**
     * cP and cS are 0 and cR is 1.
     */
    public static final int cP = 0;
    public static final int cR = 1;
    public static final int cS = 0;

    /**
     * dj = 120 is twice dc = 60, and dh = 10 and dl = 5 are smaller steps beside them; de is 0.
     */
    public static final int dc = 60;
    public static final int de = 0;
    public static final int dh = 10;
    public static final int dj = 120;
    public static final int dl = 5;

    /**
     * dn and dp close the class with 0 and 1.
     */
    public static final int dn = 0;
    public static final int dp = 1;
}
