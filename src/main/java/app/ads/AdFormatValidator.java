/*
 * Checks that an ad response supports the requested ad format by passing the context, wrapped in
 * ObjectWrapperImpl, to the response check for that format. checkAdFormat either returns normally
 * or throws zzded, and on success it may also notify an optional listener.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzded;

import app.ads.ObjectWrapperImpl;

public final class AdFormatValidator implements AdValidator {
    @Nullable
    public FormatListener listener = null;
    public final com.google.android.gms.internal.ads.jb_2 adRequest;
    public final AdResponse response;
    public final AdFormat format;

    public AdFormatValidator(com.google.android.gms.internal.ads.jb_2 adsRequest, AdResponse response, AdFormat adFormat) {
        this.adRequest = adsRequest;
        this.response = response;
        this.format = adFormat;
    }

    @Override
    public final void checkAdFormat(boolean fromStart, Context context, ValidationCallback callback) throws zzded {
        boolean checkFormat;
        try {
            // Only ordinals 1, 2 and 6 have a check. Any other format gets false and is therefore
            // rejected below.
            switch (this.format.ordinal()) {
                case 1:
                    checkFormat = this.response.checkFormatOne(new ObjectWrapperImpl<>(context));
                    break;
                case 2:
                    checkFormat = this.response.checkFormatTwo(new ObjectWrapperImpl<>(context));
                    break;
                case 6:
                    checkFormat = this.response.checkFormatSix(new ObjectWrapperImpl<>(context));
                    break;
                default:
                    checkFormat = false;
                    break;
            }
        } catch (Throwable th) {
            throw new zzded(th);
        }
        if (!checkFormat) {
            throw new zzded(Strings.Strings.decodeString(""));
        }
        // The listener may be null. onValid fires only when the prefetch flag is off and the
        // request's m9 equals 2. In every other case the check passes without any notification.
        if (this.listener != null) {
            if (!((Boolean) zzba.zzc().e0nA(AdsConstants.PREFETCH_FLAG)).booleanValue() && this.adRequest.m9 == 2) {
                this.listener.onValid();
            }
        }
    }
}
