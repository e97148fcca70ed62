/*
 * Contract for checking whether a mediation request and its argument are eligible, and for
 * creating a session that yields an ExecutableFuture.
 */
package app.ads;

public interface SessionResolver {
  boolean isEligible(SignalRequest2 mediation, com.google.android.gms.internal.ads.jb_2 arg);

  ExecutableFuture createSession(SignalRequest2 mediation, com.google.android.gms.internal.ads.jb_2 arg);
}
