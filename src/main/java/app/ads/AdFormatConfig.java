/*
 * Checks and holds a set of four ad format settings: a format type, a placement, a primary format
 * and a secondary format. The static create method runs its checks in order. A null placement or
 * primary format fails first. Then a primary format of zzffs.PGV8 is rejected, and so is a primary
 * format of zzffs.F paired with either zzffp.F or zzffr.F. The public constructor skips all of
 * these checks and only fills in a default secondary format.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzffp;
import com.google.android.gms.internal.ads.zzffr;
import com.google.android.gms.internal.ads.zzffs;

public final class AdFormatConfig {
    public final zzffp formatType;
    public final zzffs primaryFormat;
    public final zzffr placement;
    public final zzffs secondaryFormat;

    /**
     * formatType and secondaryFormat may be null here; a null formatType just fails to match
     * zzffp.F and passes.
     */
    public static AdFormatConfig create(zzffp zzffpVar, zzffr zzffrVar, zzffs zzffsVar, zzffs zzffsVar2) {
        ListFilterUtil.requireNotNull(zzffrVar, Strings.Strings.decodeString(""));
        ListFilterUtil.requireNotNull(zzffsVar, Strings.Strings.decodeString(""));
        if (zzffsVar == zzffs.PGV8) {
            throw new IllegalArgumentException(Strings.Strings.decodeString(""));
        }
        if (zzffpVar == zzffp.F && zzffsVar == zzffs.F) {
            throw new IllegalArgumentException(Strings.Strings.decodeString(""));
        }
        if (zzffrVar == zzffr.F && zzffsVar == zzffs.F) {
            throw new IllegalArgumentException(Strings.Strings.decodeString(""));
        }
        return new AdFormatConfig(zzffpVar, zzffrVar, zzffsVar, zzffsVar2);
    }

    public AdFormatConfig(zzffp zzffpVar, zzffr zzffrVar, zzffs zzffsVar, zzffs zzffsVar2) {
        this.formatType = zzffpVar;
        this.placement = zzffrVar;
        this.primaryFormat = zzffsVar;
        // A null secondary format becomes zzffs.PGV8, so secondaryFormat is never null after
        // construction, while primaryFormat can be PGV8 only when the constructor is called
        // directly.
        if (zzffsVar2 == null) {
            this.secondaryFormat = zzffs.PGV8;
        } else {
            this.secondaryFormat = zzffsVar2;
        }
    }
}
