/*
 * Turns an integer error kind, or a caught Throwable, into a zze error record that carries a
 * numeric code, a message tag, a fixed domain string and an optional cause. createError holds the
 * table from kind to code. createErrorWithFallback adds a setting-gated shortcut for kind 8.
 * fromThrowable picks one of these by exception type, and fromThrowableWithResponse calls
 * fromThrowable and then edits the record it gets back. Two settings read through zzba.zzc() can
 * change the outcome for kinds 8 and 13.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.zzay;
import com.google.android.gms.internal.ads.zzdtf;
import com.google.android.gms.internal.ads.zzeax;

public final class AdErrorUtil {
    /**
     * Valid kinds run from 1 to 19, and both switches use kind - 1, so kind 5 lands in case 4 and
     * gets code 2. A non-null errorMsg is used as the tag as it is; otherwise the tag comes from
     * the first table.
     */
    public static zze createError(int kind, @Nullable String errorMsg, @Nullable zze cause) {
        int code;
        // kind 0 is not a valid error kind
        if (kind == 0) {
            // Rejects kind 0 by throwing a NullPointerException.
            throw null;
        }
        // The tag is worked out before the code, so an out-of-range kind still gets a tag from the
        // default branch before the code switch throws.
        String tag = errorMsg == null ? Strings.StringDecoder.decodeString(switch (kind - 1) {
            case 1 -> "";
            case 2 -> "";
            case 3 -> "";
            case 4 -> "";
            case 5 -> "";
            case 6 -> "";
            case 7 -> "";
            case 8 -> "";
            case 9 -> "";
            case 10 -> "";
            case 12 -> ((Integer) zzba.zzc().e0nA(AdsConstants.zeroFallbackSetting)).intValue() <= 0 ? "" : "";
            case 13 -> "";
            case 14 -> "";
            case 15 -> "";
            case 16 -> "";
            case 17 -> "";
            case 18 -> "";
            default -> "";
        }) : errorMsg;
        // Several kinds share a code: kinds 1, 12 and 16 give 0; kinds 2, 6, 7, 10 and 17 give 1;
        // kinds 5, 9 and 18 give 2; kinds 3, 11 and 19 give 3.
        switch (kind - 1) {
            case 0, 11, 15: {
                code = 0;
                break;
            }
            case 1, 5, 6, 9, 16: {
                code = 1;
                break;
            }
            // Kind 13 gives code 9 while zeroFallbackSetting is zero or negative; any positive
            // value falls through to code 3.
            case 12:
                if (((Integer) zzba.zzc().e0nA(AdsConstants.zeroFallbackSetting)).intValue() <= 0) {
                    code = 9;
                    break;
                }
                // otherwise handled like 2, 10 and 18
            case 2, 10, 18: {
                code = 3;
                break;
            }
            case 3: {
                code = 8;
                break;
            }
            case 4, 8, 17: {
                code = 2;
                break;
            }
            case 7: {
                code = 4;
                break;
            }
            case 13: {
                code = 10;
                break;
            }
            case 14: {
                code = 11;
                break;
            }
            // Kinds below 1 or above 19 end here with an AssertionError whose text joins a decoded
            // prefix and a suffix chosen per kind.
            default: {
               throw new AssertionError(Strings.StringDecoder.decodeString("").concat(switch (kind) {
                    case 1 -> Strings.StringDecoder.decodeString("");
                    case 2 -> Strings.StringDecoder.decodeString("");
                    case 3 -> Strings.StringDecoder.decodeString("");
                    case 4 -> Strings.StringDecoder.decodeString("");
                    case 5 -> Strings.StringDecoder.decodeString("");
                    case 6 -> Strings.StringDecoder.decodeString("");
                    case 7 -> Strings.StringDecoder.decodeString("");
                    case 8 -> Strings.StringDecoder.decodeString("");
                    case 9 -> Strings.StringDecoder.decodeString("");
                    case 10 -> Strings.StringDecoder.decodeString("");
                    case 11 -> Strings.StringDecoder.decodeString("");
                    case 12 -> Strings.StringDecoder.decodeString("");
                    case 13 -> Strings.StringDecoder.decodeString("");
                    case 14 -> Strings.StringDecoder.decodeString("");
                    case 15 -> Strings.StringDecoder.decodeString("");
                    case 16 -> Strings.StringDecoder.decodeString("");
                    case 17 -> Strings.StringDecoder.decodeString("");
                    case 18 -> Strings.StringDecoder.decodeString("");
                    default -> Strings.StringDecoder.decodeString("");
                }));
            }
        }
        // Every record built here gets the same decoded domain string.
        String domain = Strings.StringDecoder.decodeString("");
        return new zze(code, tag, domain, cause, null);
    }


    /**
     * Rejects kind 0 the same way createError does, and always passes a null message, so the tag
     * comes from createError's table. In the kind 8 shortcut the caller's own cause object is
     * returned, and it may be null.
     */
    public static zze createErrorWithFallback(int kind, zze cause) {
        if (kind == 0) throw null;
        // kind 8 hands back the given cause while the setting is enabled
        if (kind == 8 && ((Integer) zzba.zzc().e0nA(AdsConstants.fallbackSetting)).intValue() > 0) return cause;
        return createError(kind, null, cause);
    }

    /**
     * zzeax supplies its kind through R and its cause through F. zzdtf supplies its kind through R
     * together with its message. zzay supplies its code through zza() directly and skips the kind
     * table. Any other Throwable becomes kind 1, which is code 0.
     */
    public static zze fromThrowable(Throwable t) {
        if(t instanceof zzeax e) {
            return createErrorWithFallback(e.R, e.F);
        } else if (t instanceof zzdtf ae) {
            return t.getMessage() == null ? createError(ae.R, null, null) : createError(ae.R, t.getMessage(), null);
        } else if(t instanceof zzay e) {
            return new zze(e.zza(), com.google.android.gms.internal.ads.e0nA.b(e.getMessage()), Strings.StringDecoder.decodeString(""), null, null);
        }

        return createError(1, null, null);
    }

    /**
     * Changes the record from fromThrowable in place and returns it. For codes 3 and 0, zzd is
     * cleared when its zzc differs from a fixed decoded string. A non-null tracker puts into zze a
     * ResponseError built from its loaded ad, response and request id; with a null tracker, zze
     * stays as fromThrowable left it.
     */
    public static zze fromThrowableWithResponse(Throwable t, @Nullable RequestTracker tracker) {
        zze errorInfo = fromThrowable(t);
        if(errorInfo.zza == 3 || errorInfo.zza == 0) {
            if(errorInfo.zzd != null && !errorInfo.zzd.zzc.equals(Strings.StringDecoder.decodeString(""))) {
                errorInfo.zzd = null;
            }
        }
        if(tracker != null) {
           errorInfo.zze = new ResponseError(tracker.loadedAd, "", tracker, tracker.adResponse, tracker.requestId);
        }
        return errorInfo;
    }
}
