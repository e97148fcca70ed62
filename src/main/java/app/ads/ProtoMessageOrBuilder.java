/*
 * Read access to a message's version, its payload as zzgpe and as bytes, and its signature
 * settings.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzgpe;

public interface ProtoMessageOrBuilder extends MessageInfoProvider {
    int getVersion();

    zzgpe getPayload();

    byte[] getPayloadBytes();

    SettingsHolder getSignature();
}
