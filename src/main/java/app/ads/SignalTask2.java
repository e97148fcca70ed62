/*
 * Callable whose kind selects the work. Kind 0 opens the tracker's writable database; any other
 * kind yields an ad signal wrapped in a StringBundleWriter3. The signal is computed only when a
 * settings flag is on and the provider's app signal equals a fixed marker. In that case the
 * message of a looked-up key manager template is serialized into a buffer, Base64-encoded, and the
 * buffer is then reset. Otherwise the writer receives null.
 */
package app.ads;

import android.util.Base64;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.nonagon.signalgeneration.zzf;
import com.google.android.gms.internal.ads.Bu7_2;
import com.google.android.gms.internal.ads.YwGF_2;
import com.google.android.gms.internal.ads.dPO_2;
import com.google.android.gms.internal.ads.zzgpe;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

public final class SignalTask2 implements Callable {
    /**
     * Kind 0 needs an AdRequestTracker source; every other value needs a SharedPreferencesTask.
     */
    public final int kind;
    public final Object source;

    public SignalTask2(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return ((AdRequestTracker) this.source).getWritableDatabase();
            default:
                SharedPreferencesTask task = (SharedPreferencesTask) this.source;

                Objects.requireNonNull(task);
                AdFlag flag = AdSettingsKt.SIGNAL_FLAG;
                String adSignal = null;
                if ((boolean) zzba.zzc().e0nA(flag)) {
                    String appSignal = zzf.zzb(task.adProvider.config);
                    String marker = Strings.Strings.decodeString("");
                    if (marker.equals(appSignal)) {
                        zzgpe emptyBytes = zzgpe.F;
                        Bu7_2 output = new Bu7_2();
                        try {
                            GeneratedMessageBase message = TemplateResolver.resolve(KeyManagerLookup.getKeyManager(Strings.Strings.decodeString(""))).message;
                            try {
                                Objects.requireNonNull(message);
                                // The write buffer is capped at 4096 bytes. A 10000-byte message
                                // gets a 4096-byte buffer, while a 300-byte message gets exactly
                                // 300.
                                int messageSize = message.getSerializedSize();
                                Logger logger = dPO_2.xQ;
                                if (messageSize > 4096) {
                                    messageSize = 4096;
                                }
                                YwGF_2 ywGF = new YwGF_2(output, messageSize);
                                message.writeTo(ywGF);
                                if (ywGF.b > 0) {
                                    ywGF.luJu();
                                }
                            } finally {
                                // The output is closed even when serialization fails.
                                output.close();
                            }
                        } catch (GeneralSecurityException | IOException e) {
                            zze.zza(Strings.Strings.decodeString("").concat(e.toString()));
                            String concat = Strings.Strings.decodeString("");
                            zzt.zzo().XRJkd(e, concat);
                        }
                        // Flag 11 is URL_SAFE, NO_WRAP and NO_PADDING combined, giving a single
                        // unpadded line of URL-safe text.
                        adSignal = Base64.encodeToString(output.xQ().rdQ(), 11);
                        // Reset the buffer after its contents have been encoded
                        synchronized (output) {
                            output.F.clear();
                            output.qZ = 0;
                            output.Faw5v = 0;
                        }
                    }
                }
                // adSignal stays null when the flag is off or the app signal does not match the
                // marker.
                return new StringBundleWriter3(adSignal);
        }
    }
}
