/*
 * Forwards three callbacks to the reporter held by a shared InterstitialSession, tagging each with
 * the session id. zze reports its code through reportSize, and zzf does the same with the value
 * read from the error's zza field. zzg builds an AdSignalPayload and dispatches it.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

import java.util.Objects;

public final class AdEventForwarder3 extends AdServiceStub2 {
   public final InterstitialSession session;

   public AdEventForwarder3(InterstitialSession session) {
      this.session = session;
   }

   @Override
   public final void zze(int code) throws RemoteException {
      InterstitialSession current = this.session;
      current.reporter.reportSize(current.sessionId, code);
   }

   @Override
   public final void zzf(zze error) throws RemoteException {
      InterstitialSession current = this.session;
      current.reporter.reportSize(current.sessionId, error.zza);
   }

   @Override
   public final void zzg() throws RemoteException {
      InterstitialSession current = this.session;
      EventReporter reporter = current.reporter;
      long sessionId = current.sessionId;
      Objects.requireNonNull(reporter);
      AdSignalPayload payload = new AdSignalPayload(Strings.decodeString(""));
      // The payload's timestamp carries the session id here, not a clock reading.
      payload.timestamp = sessionId;
      payload.label = Strings.decodeString("");
      reporter.dispatch(payload);
   }
}
