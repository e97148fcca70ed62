/*
 * Collects signal strings in a list. appendSignal builds each entry from str, i and j, with
 * decoded separators between them. It appends str2 only when str2 is non-empty. It appends num
 * only when SIGNAL_KEY_FLAG is on, num is non-null and str2 is non-empty. The enabled flag is read
 * once at construction, while SIGNAL_KEY_FLAG is read again on every append.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.hiddenapi.AdsIdentity;

public final class SignalBuffer {
    public final AdsIdentity settings;
    public final SignalConfig listener;
    public final RequestTracker requestInfo2;
    public final List signals;
    public final AsyncStringDispatcher dispatcher;
    public final boolean enabled;

    public SignalBuffer(AdsIdentity settings, SignalConfig listener, RequestTracker requestInfo2, AsyncStringDispatcher dispatcher) {
        // The synchronized wrapper allows appendSignal to be called from several threads.
        // Iterating the list still needs a lock on the list itself.
        this.signals = Collections.synchronizedList(new ArrayList());
        this.settings = settings;
        this.listener = listener;
        this.enabled = ((Boolean) zzba.zzc().e0nA(AdSettingsKt.SIGNAL_BUFFER_FLAG)).booleanValue();
        this.requestInfo2 = requestInfo2;
        this.dispatcher = dispatcher;
    }

    public static void appendSignal(SignalBuffer signalBuffer, String str, int i, long j, String str2, Integer num) {
        String decodeString;
        StringBuilder append = Utils2.TextBuilder.builder(str).append(Text.Strings.decodeString("")).append(i);
        decodeString = Text.Strings.decodeString("");
        String sb = append.append(decodeString).append(j).toString();
        // A null str2 and an empty str2 are treated alike, so both leave the text unchanged.
        if (!TextUtils.isEmpty(str2)) {
            sb = LogUtil.TextAppendUtil.join("", Utils2.TextBuilder.builder(sb), str2);
        }
        String sb2 = sb;
        if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.SIGNAL_KEY_FLAG)).booleanValue() && num != null && !TextUtils.isEmpty(str2)) {
            sb2 = Utils2.TextBuilder.builder(sb2).append(Text.Strings.decodeString("")).append(num).toString();
        }
        signalBuffer.signals.add(sb2);
    }
}
