/*
 * Describes an ad size as a kind plus width and detail values, where fromParams picks the kind
 * from the request's flags in a fixed order and only kind 1 carries real width and detail values.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzq;

public final class AdSizeKind {
    public final int detail;
    public final int kind;
    public final int width;

    public AdSizeKind(int kind, int width, int detail) {
        this.kind = kind;
        this.width = width;
        this.detail = detail;
    }

    /**
     * The first set flag wins: zzd gives kind 3, then zzi kind 2, then zzh kind 0, so zzd and zzi
     * both true still yields 3. With no flag set, the result is kind 1 with zzf as width and zzc
     * as detail.
     */
    public static AdSizeKind fromParams(zzq zzq) {
        if (zzq.zzd) {
            return new AdSizeKind(3, 0, 0);
        }
        if (zzq.zzi) {
            return new AdSizeKind(2, 0, 0);
        }
        if (zzq.zzh) {
            return empty();
        }
        return fromSize(zzq.zzf, zzq.zzc);
    }

    public static AdSizeKind fromSize(int i, int i2) {
        return new AdSizeKind(1, i, i2);
    }

    public static AdSizeKind empty() {
        return new AdSizeKind(0, 0, 0);
    }

    public final boolean isSpecial() {
        return kind == 3;
    }
}
