/*
 * Holds a message and a zzgpe value in two volatile fields, each set at most once under a lock on
 * the instance with a second check inside the lock. R stores the first message given, xQ() fills
 * in the zzgpe value on first use, and e0nA() reports a length from whichever field is present.
 * equals compares messages when both sides have one, and otherwise first copies the message into
 * the empty side.
 */
package com.google.android.gms.internal.ads;

import app.ads.ExtensionRegistry;
import app.ads.MessageInfoProvider;
import app.ads.ProtoMessageOrBuilder;

public class OgmaB_2 {
    static {
        ExtensionRegistry registry = ExtensionRegistry.EMPTY;
    }

    public volatile ProtoMessageOrBuilder e0nA;
    public volatile zzgpe xQ;

    // Stores the message only once; later calls keep the first one.
    public final void R(ProtoMessageOrBuilder protoMessageOrBuilder) {
        // Lock-free fast path; the volatile read sees a message stored by another thread.
        if (this.e0nA != null) {
            return;
        }
        synchronized (this) {
            if (this.e0nA == null) {
                try {
                    if (false) {
                        throw (zzgqy) null;
                    }
                    this.e0nA = protoMessageOrBuilder;
                    // Because xQ is set to zzgpe.F here, a later xQ() call returns F instead of
                    // computing a payload hash.
                    this.xQ = zzgpe.F;
                } catch (zzgqy e) {
                    this.e0nA = protoMessageOrBuilder;
                    this.xQ = zzgpe.F;
                }
            }
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OgmaB_2)) {
            return false;
        }
        OgmaB_2 cast = (OgmaB_2) other;
        MessageInfoProvider value = this.e0nA;
        MessageInfoProvider otherValue = cast.e0nA;
        if (value == null && otherValue == null) {
            return this.xQ().equals(cast.xQ());
        }
        if (value != null && otherValue != null) {
            return value.equals(otherValue);
        }
        // Only one side has a message: R stores a copy of it in the other side, or does nothing if
        // another thread stored one first, and then the two are compared.
        if (value != null) {
            cast.R(value.toMessage());
            return value.equals(cast.e0nA);
        } else {
            this.R(otherValue.toMessage());
            return this.e0nA.equals(otherValue);
        }
    }

    public final zzgpe xQ() {
        if (this.xQ != null) {
            return this.xQ;
        }
        synchronized (this) {
            if (this.xQ != null) {
                return this.xQ;
            } else {
                if (this.e0nA == null) {
                    this.xQ = zzgpe.F;
                } else {
                    this.xQ = this.e0nA.getPayloadHash();
                }
                return this.xQ;
            }
        }
    }

    public final int e0nA() {
        if (this.xQ != null) {
            // Prefers the length of the zzgpa byte array; returns 0 when neither field is set.
            return ((zzgpa) this.xQ).qZ.length;
        } else if (this.e0nA != null) {
            return this.e0nA.getSerializedSize();
        } else {
            return 0;
        }
    }

    @Override
    public final int hashCode() {
        // A constant hash keeps equal instances hashing alike, whichever field they were compared
        // by.
        int h = 1;
        return h;
    }

}
