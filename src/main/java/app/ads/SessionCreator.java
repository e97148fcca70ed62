/*
 * Supplies a SessionPayload for a stored session id, reading three settings from the registry's
 * flags object. When cached is true the payload keeps a reference to the registry, and otherwise
 * it gets null. Each payload made is recorded in the registry's list through a weak reference, so
 * that list alone does not keep payloads alive.
 */
package app.ads;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class SessionCreator implements PayloadSupplier {
    public final com.google.android.gms.internal.ads.r6S_2 registry;
    public final String sessionId;
    public final boolean cached;

    public SessionCreator(com.google.android.gms.internal.ads.r6S_2 registry, String sessionId, boolean cached) {
        this.registry = registry;
        this.sessionId = sessionId;
        this.cached = cached;
    }

    @Override
    public final AdError2 getPayload() {
        com.google.android.gms.internal.ads.r6S_2 registry = this.registry;
        String sessionId = this.sessionId;
        boolean cached = this.cached;
        // Fails with NullPointerException before anything is built if no registry was given.
        Objects.requireNonNull(registry);

        RemoteFlags flags;
        SessionPayload sessionPayload = new SessionPayload(sessionId, cached ? registry : null,
                (flags = registry.jb).sessionSetting, flags.payloadSetting, flags.registrySetting);

        // Registration happens after construction, so a payload is only listed once it is fully
        // built.
        registry.FRZJa6.add(new WeakReference<>(sessionPayload));

        return sessionPayload;
    }
}
