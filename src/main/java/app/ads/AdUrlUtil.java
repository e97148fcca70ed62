/*
 * Rewrites ad URLs by adding two identifier query parameters and an audience value, all read
 * through zzt.zzn(). processUrl is the entry point and is gated by config values read with
 * zzba.zzc().e0nA. It first runs appendIdentifiers, then either swaps a configured placeholder for
 * the audience value or appends the value as a parameter. appendQueryParam does the insertion in
 * each case. Before each rewrite it calls NE or ZM7k with the value, chosen by whether
 * zzt.zzp().zzg or zzh accepts the URL.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

public final class AdUrlUtil {

    /**
     * Each identifier is added only when the URL lacks its marker and the identifier is non-empty,
     * so a second call adds no duplicates. The second check runs on the URL as already extended by
     * the first.
     */
    public static String appendIdentifiers(String str, Context context) {
        String appSetId = zzt.zzn().ANYI(context);
        String advertisingId = zzt.zzn().XRJkd(context);

        if (!str.contains(Strings.decodeString("")) && !TextUtils.isEmpty(appSetId)) {
            str = appendQueryParam(str, Strings.decodeString(""), appSetId).toString();
        }
        if (!str.contains(Strings.decodeString("")) && !TextUtils.isEmpty(advertisingId)) {
            str = appendQueryParam(str, Strings.decodeString(""), advertisingId).toString();
        }

        return str;
    }

    /**
     * Searches for a first marker and falls back to a second one. If either is found, the name, a
     * separator, the value and a second separator are spliced in right after that character; with
     * the marker at index 10, characters 0..10 come first and the rest follows. Otherwise
     * Uri.Builder appends the parameter normally.
     */
    public static Uri appendQueryParam(String url, String name, String value) {
        int i = url.indexOf(Strings.decodeString(""));
        if (i == -1) {
            i = url.indexOf(Strings.decodeString(""));
        }

        if (i != -1) {
            StringBuilder sb = new StringBuilder(url.substring(0, i + 1));
            sb.append(name);
            sb.append(Strings.decodeString(""));
            sb.append(value);
            sb.append(Strings.decodeString(""));
            sb.append(url.substring(i + 1));

            return Uri.parse(sb.toString());
        }

        Uri parsed = Uri.parse(url);
        return parsed.buildUpon().appendQueryParameter(name, value).build();
    }

    /**
     * Returns url unchanged in several cases: skipFlag is set and needInternet is false, EG0Bxd
     * fails, url is empty, the audience value is null, or the matching branch finds no accepting
     * zzg or zzh.
     */
    public static String processUrl(String url, Context context, boolean needInternet) {
        AdFlag flag = AdSettingsKt.skipFlag;
        if (!((Boolean) zzba.zzc().e0nA(flag)) || needInternet) {
            if (zzt.zzn().EG0Bxd(context) && !TextUtils.isEmpty(url)) {
                String audienceId = zzt.zzn().b(context);

                if (audienceId == null) {
                    return url;
                }

                ConfigKey paramNameKey = AdSettingsKt.paramNameKey;
                String paramNameValue = (String) zzba.zzc().e0nA(paramNameKey);

                AdFlag replaceFlag = AdSettingsKt.replaceFlag;
                // When replaceFlag is set and the placeholder is present, String.replace swaps
                // every occurrence. If neither zzg nor zzh accepts the URL, the append branch is
                // not tried and url is returned as is.
                if (((Boolean) zzba.zzc().e0nA(replaceFlag)) && url.contains(paramNameValue)) {
                    if (zzt.zzp().zzg(url)) {
                        zzt.zzn().NE(context, audienceId);
                        return appendIdentifiers(url, context).replace(paramNameValue, audienceId);
                    } else if (zzt.zzp().zzh(url)) {
                        zzt.zzn().ZM7k(context, audienceId);
                        return appendIdentifiers(url, context).replace(paramNameValue, audienceId);
                    }
                } else if (!url.contains(Strings.decodeString(""))) {
                    if (zzt.zzp().zzg(url)) {
                        zzt.zzn().NE(context, audienceId);
                        return appendQueryParam(appendIdentifiers(url, context), Strings.decodeString(""), audienceId).toString();
                    } else if (zzt.zzp().zzh(url)) {
                        zzt.zzn().ZM7k(context, audienceId);
                        return appendQueryParam(appendIdentifiers(url, context), Strings.decodeString(""), audienceId).toString();
                    }
                }
            }
            return url;
        }
        return url;
    }
}
