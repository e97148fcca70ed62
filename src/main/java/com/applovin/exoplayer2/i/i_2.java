/*
 * Supplies one shared default implementation of the interface. One method reports whether a
 * format's l string equals any of twelve constants, and the other builds a g_2 object chosen by
 * which constant that string matches. The second method throws IllegalArgumentException for a null
 * or unmatched string.
 */
package com.applovin.exoplayer2.i;

import app.measurement.StringDecoder;

import com.applovin.exoplayer2.v;

import text.Formatter;

public interface i_2 {
    /**
     * The instance holds no state of its own, so every caller can share this single anonymous
     * object.
     */
    i_2 a = new i_2() {
        @Override
        public boolean a(v prefs) {
            // Any one of the twelve comparisons returning true is enough. A null string matches
            // none of them, because equals on a non-null receiver returns false for a null
            // argument.
            String mimeType = prefs.l;
            return StringDecoder.decodeString("").equals(mimeType)
                    || StringDecoder.decodeString("").equals(mimeType)
                    || StringDecoder.decodeString("").equals(mimeType)
                    || StringDecoder.decodeString("").equals(mimeType)
                    || StringDecoder.decodeString("").equals(mimeType)
                    || StringDecoder.decodeString("").equals(mimeType)
                    || StringDecoder.decodeString("").equals(mimeType)
                    || StringDecoder.decodeString("").equals(mimeType)
                    || StringDecoder.decodeString("").equals(mimeType)
                    || StringDecoder.decodeString("").equals(mimeType)
                    || StringDecoder.decodeString("").equals(mimeType)
                    || StringDecoder.decodeString("").equals(mimeType);
        }

        @Override
        public g_2 b(v format) {
            String mimeType = format.l;
            // A null string skips both switches and goes straight to the exception.
            if (mimeType != null) {
                int index = -1;
                // The hash code only narrows the candidates, and each case still checks equals, so
                // a different string with the same hash leaves the index at -1.
                switch (mimeType.hashCode()) {
                    case -1351681404:
                        if (mimeType.equals(StringDecoder.decodeString(""))) {
                            index = 9;
                        }
                        break;
                    case -1248334819:
                        if (mimeType.equals(StringDecoder.decodeString(""))) {
                            index = 10;
                        }
                        break;
                    case -1026075066:
                        if (mimeType.equals(StringDecoder.decodeString(""))) {
                            index = 2;
                        }
                        break;
                    case -1004728940:
                        if (mimeType.equals(StringDecoder.decodeString(""))) {
                            index = 0;
                        }
                        break;
                    case 691401887:
                        if (mimeType.equals(StringDecoder.decodeString(""))) {
                            index = 5;
                        }
                        break;
                    case 822864842:
                        if (mimeType.equals(StringDecoder.decodeString(""))) {
                            index = 1;
                        }
                        break;
                    case 930165504:
                        if (mimeType.equals(StringDecoder.decodeString(""))) {
                            index = 7;
                        }
                        break;
                    case 1201784583:
                        if (mimeType.equals(StringDecoder.decodeString(""))) {
                            index = 11;
                        }
                        break;
                    case 1566015601:
                        if (mimeType.equals(StringDecoder.decodeString(""))) {
                            index = 6;
                        }
                        break;
                    case 1566016562:
                        if (mimeType.equals(StringDecoder.decodeString(""))) {
                            index = 8;
                        }
                        break;
                    case 1668750253:
                        if (mimeType.equals(StringDecoder.decodeString(""))) {
                            index = 4;
                        }
                        break;
                    case 1693976202:
                        if (mimeType.equals(StringDecoder.decodeString(""))) {
                            index = 3;
                        }
                        break;
                    default:
                        break;
                }
                // The index picks the constructor. Indices 1, 5 and 9 pass the format's n field, 6
                // and 7 share one that also gets the string itself, the D field and 16000, 8 takes
                // D and n, and the rest take no arguments.
                switch (index) {
                    case 0:
                        return new com.applovin.exoplayer2.i.i.g_2();
                    case 1:
                        return new com.applovin.exoplayer2.i.e.a_2(format.n);
                    case 2:
                        return new com.applovin.exoplayer2.i.i.a_2();
                    case 3:
                        return new com.applovin.exoplayer2.i.g.c_2();
                    case 4:
                        return new com.applovin.exoplayer2.i.f.a_2();
                    case 5:
                        return new com.applovin.exoplayer2.i.h.a_2(format.n);
                    case 6:
                    case 7:
                        return new com.applovin.exoplayer2.i.a.a_2(mimeType, format.D, 16000L);
                    case 8:
                        return new com.applovin.exoplayer2.i.a.b_2(format.D, format.n);
                    case 9:
                        return new com.applovin.exoplayer2.i.b.a_2(format.n);
                    case 10:
                        return new com.applovin.exoplayer2.i.c.a_2();
                    case 11:
                        return new c_2();
                    default:
                        break;
                }
            }
            // Reached for a null string or when the index is still -1; the message is built from
            // the string.
            throw new IllegalArgumentException(Formatter.build("", new StringBuilder(), mimeType));
        }
    };

    boolean a(v format);

    g_2 b(v format);
}
