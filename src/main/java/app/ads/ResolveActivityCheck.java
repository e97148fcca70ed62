/*
 * Reports which of a list of URI entries some installed activity can handle. The entries arrive in
 * one map parameter, each is resolved through the PackageManager of obj's context, and the results
 * go back to obj as a map from entry to Boolean.
 */
package app.ads;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.zze;

import java.util.HashMap;
import java.util.Map;

public final class ResolveActivityCheck implements MessageHandler {
    public static final ResolveActivityCheck INSTANCE = new ResolveActivityCheck();

    @Override
    public final void handle(Object obj, Map map) {
        ActivityContextProvider invoke = (ActivityContextProvider) obj;
        SharedValue instantiate =
                AdsConstants.shared;
        String str = Strings.Decoder.decodeString("");
        String str2 = (String) map.get(str);
        // A missing or empty parameter only logs a warning; no result is sent back.
        if (TextUtils.isEmpty(str2)) {
            String message = Strings.Decoder.decodeString("");
            AdLogger.warn(message);
            return;
        }
        String[] split = str2.split(Strings.Decoder.decodeString(""));
        HashMap hashMap = new HashMap();
        PackageManager packageManager = invoke.getContext().getPackageManager();
        for (String str3 : split) {
            String trim;
            String str4 = Strings.Decoder.decodeString("");
            // Splitting at most once keeps any later separators inside the second part; the first
            // part is the URI and the second, when present, the intent action.
            String[] split2 = str3.split(str4, 2);
            String trim2 = split2[0].trim();
            if (split2.length > 1) {
                trim = split2[1].trim();
            } else {
                trim = Strings.Decoder.decodeString("");
            }
            Intent intent = new Intent(trim, Uri.parse(trim2));
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY, so only activities accepting the default
            // category count.
            ResolveInfo resolveActivity = packageManager.resolveActivity(intent, 65536);
            Boolean valueOf = resolveActivity != null;
            // Keys are the untrimmed entries, so a repeated entry overwrites its earlier result.
            hashMap.put(str3, valueOf);
            String logPrefix = Strings.Decoder.decodeString("");
            String entryText = String.valueOf(str3);
            String logSeparator = Strings.Decoder.decodeString("");
            zze
                    .zza(logPrefix.concat(entryText).concat(logSeparator).concat(String.valueOf(valueOf)));
        }
        // obj must implement JsEventListener as well as ActivityContextProvider, or this cast
        // throws.
        JsEventListener jsEventListener = (JsEventListener) invoke;
        String str5 = Strings.Decoder.decodeString("");
        jsEventListener.onEventMap(str5, hashMap);
    }
}
