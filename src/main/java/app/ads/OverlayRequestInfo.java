/*
 * Request value extending AdRequestBase that holds a zzf, an ad unit id and a content URL in final
 * fields set by the constructor. Only contentUrl may be null.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzf;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class OverlayRequestInfo extends AdRequestBase {
    public final String adUnitId;
    public final zzf internalInfo;
    @Nullable
    public final String contentUrl;

    public OverlayRequestInfo(zzf info, @Nullable String contentUrl, String adUnitId) {
        this.internalInfo = info;
        this.contentUrl = contentUrl;
        this.adUnitId = adUnitId;
    }
}
