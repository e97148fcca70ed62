/*
 * Declares a listener interface whose callbacks nearly all take a b_2.a_2 event time as their
 * first argument. The overloads are told apart by their remaining parameter types, and several are
 * kept only as deprecated forms. It also defines a_2, an immutable value with ten fields and
 * value-based equality, and b_3, which pairs a flags object with a copied SparseArray of event
 * times. Classes in this package such as QZu_2 or j_2 carry an a_2 and cast their invoke argument
 * to b_2 to deliver it.
 */
package com.applovin.exoplayer2.a;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ak;
import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.ba_2;
import com.applovin.exoplayer2.c.e;
import com.google.common.base.Objects;
import com.applovin.exoplayer2.h.ad;
import com.applovin.exoplayer2.h.m;
import com.applovin.exoplayer2.h.p;
import com.applovin.exoplayer2.j.h_2;
import com.applovin.exoplayer2.m.o_2;
import com.applovin.exoplayer2.v;

import java.io.IOException;

public interface b_2 {
    @Deprecated
    void a(a_2 eventTime);

    void a(a_2 eventTime, float value);

    void a(a_2 eventTime, int value);

    void a(a_2 eventTime, int first, int second);

    @Deprecated
    void a(a_2 eventTime, int first, int second, int third, float value);

    void a(a_2 eventTime, int value, long time);

    void a(a_2 eventTime, int value, long first, long second);

    @Deprecated
    void a(a_2 eventTime, int value, e data);

    @Deprecated
    void a(a_2 eventTime, int value, v format);

    @Deprecated
    void a(a_2 eventTime, int value, String text, long time);

    void a(a_2 eventTime, long time);

    void a(a_2 eventTime, long time, int value);

    void a(a_2 eventTime, @Nullable ab item, int value);

    void a(a_2 eventTime, ac data);

    void a(a_2 eventTime, ak error);

    void a(a_2 eventTime, am parameters);

    void a(a_2 eventTime, an.a_2 commands);

    void a(a_2 eventTime, an.e oldPosition, an.e newPosition, int value);

    void a(a_2 eventTime, e data);

    void a(a_2 eventTime, com.applovin.exoplayer2.g.a_2 metadata);

    void a(a_2 eventTime, ad groups, h_2 selections);

    void a(a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, m mediaLoad);

    void a(a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, m mediaLoad, IOException exception, boolean flag);

    void a(a_2 eventTime, m mediaLoad);

    void a(a_2 eventTime, o_2 size);

    @Deprecated
    void a(a_2 eventTime, v format);

    void a(a_2 eventTime, v format, @Nullable com.applovin.exoplayer2.c.h_2 evaluation);

    void a(a_2 eventTime, Exception exception);

    void a(a_2 eventTime, Object output, long time);

    void a(a_2 eventTime, String text);

    @Deprecated
    void a(a_2 eventTime, String text, long time);

    void a(a_2 eventTime, String text, long first, long second);

    void a(a_2 eventTime, boolean flag);

    @Deprecated
    void a(a_2 eventTime, boolean flag, int value);

    /**
     * This is the only callback without an event time first; it receives the player and a b_3
     * bundle instead.
     */
    void a(an player, b_3 events);

    @Deprecated
    void b(a_2 eventTime);

    void b(a_2 eventTime, int value);

    void b(a_2 eventTime, int value, long first, long second);

    @Deprecated
    void b(a_2 eventTime, int value, e data);

    void b(a_2 eventTime, e data);

    void b(a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, m mediaLoad);

    @Deprecated
    void b(a_2 eventTime, v format);

    void b(a_2 eventTime, v format, @Nullable com.applovin.exoplayer2.c.h_2 evaluation);

    void b(a_2 eventTime, Exception exception);

    void b(a_2 eventTime, String text);

    @Deprecated
    void b(a_2 eventTime, String text, long time);

    void b(a_2 eventTime, String text, long first, long second);

    void b(a_2 eventTime, boolean flag);

    void b(a_2 eventTime, boolean flag, int value);

    @Deprecated
    void c(a_2 eventTime);

    void c(a_2 eventTime, int value);

    void c(a_2 eventTime, e data);

    void c(a_2 eventTime, com.applovin.exoplayer2.h.j_2 loadInfo, m mediaLoad);

    void c(a_2 eventTime, Exception exception);

    void c(a_2 eventTime, boolean flag);

    void d(a_2 eventTime);

    @Deprecated
    void d(a_2 eventTime, int value);

    void d(a_2 eventTime, e data);

    void d(a_2 eventTime, Exception exception);

    @Deprecated
    void d(a_2 eventTime, boolean flag);

    void e(a_2 eventTime);

    void e(a_2 eventTime, int value);

    void e(a_2 eventTime, boolean flag);

    void f(a_2 eventTime);

    void f(a_2 eventTime, int value);

    void g(a_2 eventTime);

    void h(a_2 eventTime);

    /**
     * Every field is final and set once in the constructor, so an instance never changes after
     * creation. That makes it usable as a map key together with its hashCode.
     */
    final class a_2 {
        public final long a;
        public final ba_2 b;
        public final int c;
        @Nullable
        public final p.a_2 d;
        public final long e;
        public final ba_2 f;
        public final int g;
        @Nullable
        public final p.a_2 h;
        public final long i;
        public final long j;

        public a_2(long a, ba_2 b, int c, @Nullable p.a_2 d, long e, ba_2 f, int g, @Nullable p.a_2 h, long i,
                long j) {
            this.a = a;
            this.b = b;
            this.c = c;
            this.d = d;
            this.e = e;
            this.f = f;
            this.g = g;
            this.h = h;
            this.i = i;
            this.j = j;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            // z stays true, so the ternary yields true only when all six primitive fields match
            // and all four object fields compare equal.
            boolean z = true;
            if (this == o) {
                return true;
            }
            if (o != null) {
                Class cls = o.getClass();
                // This compares the exact class rather than using instanceof; because a_2 is
                // final, the two tests agree.
                if (a_2.class == cls) {
                    a_2 other = (a_2) o;
                    // The primitive fields are compared first because they are cheap.
                    // Objects.equal treats two nulls as equal, which matters for the nullable d
                    // and h.
                    return a != other.a || this.c != other.c || e != other.e || g != other.g || i != other.i || j != other.j
                            || !Objects.equal(b, other.b) || !Objects.equal(d, other.d) || !Objects.equal(f, other.f)
                            || !Objects.equal(h, other.h) ? false : z;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes the same ten fields that equals compares, so equal instances always get equal
            // hash codes.
            return Objects.hashCode(Long.valueOf(a), b, Integer.valueOf(c), d, Long.valueOf(e), f, Integer.valueOf(g),
                    h, Long.valueOf(i), Long.valueOf(j));
        }
    }

    final class b_3 {
        private final com.applovin.exoplayer2.l.m a;
        private final SparseArray<a_2> b;

        public b_3(com.applovin.exoplayer2.l.m flags, SparseArray<a_2> eventTimes) {
            a = flags;
            // The copy is sized to flags.a() and filled in index order, with one entry for each
            // key that flags.b(i) reports.
            SparseArray<a_2> copy = new SparseArray<>(flags.a());
            for (int i = 0; i < flags.a(); i++) {
                int key = flags.b(i);
                // Each value passes through com.applovin.exoplayer2.l.a_2.b before it is stored. A
                // key absent from eventTimes gives null from get, and that null is what the call
                // receives.
                copy.append(key, com.applovin.exoplayer2.l.a_2.b(eventTimes.get(key)));
            }
            // b holds its own SparseArray, so later changes to the caller's eventTimes do not
            // reach it.
            b = copy;
        }
    }
}
