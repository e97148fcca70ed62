/*
 * Turns ad lifecycle callbacks into reports on the InterstitialSession given at construction.
 * onErrorCode and onAdFailed call reportFailure with the session timestamp and a code. The loaded,
 * clicked, closed, impression and opened callbacks each build an AdSessionStartEvent stamped with
 * the same timestamp, set its action, and dispatch it through the session's reporter. Only
 * onAdLoaded adds the reward amount and type.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

import app.measurement.StringTable.StringDecoder;

public final class SessionCallbackStub extends AdOverlayStub {
   public final InterstitialSession session;

   public SessionCallbackStub(InterstitialSession session) {
      this.session = session;
   }

   @Override
   public final void onErrorCode(int code) throws RemoteException {
      InterstitialSession current = this.session;
      // The raw int code goes straight to reportFailure, paired with the session timestamp.
      current.reporter.reportFailure(current.timestamp, code);
   }

   @Override
   public final void onAdLoaded(VersionedService rewardItem) throws RemoteException {
      InterstitialSession current = this.session;
      EventReporter reporter = current.reporter;
      long timestamp = current.timestamp;
      AdSessionStartEvent event = new AdSessionStartEvent(StringDecoder.decodeString(""));
      event.timestamp = timestamp;
      event.action = StringDecoder.decodeString("");
      // Reward fields are copied from rewardItem; a null rewardItem throws here, before anything
      // is dispatched.
      event.rewardAmount = rewardItem.getAmount();
      event.rewardType = rewardItem.getType();
      reporter.dispatch(event);
   }

   @Override
   public final void onAdFailed(zze error) throws RemoteException {
      InterstitialSession current = this.session;
      // Only the error's zza field reaches the reporter, so this path and onErrorCode report a
      // given code the same way.
      current.reporter.reportFailure(current.timestamp, error.zza);
   }

   @Override
   public final void onAdClicked() throws RemoteException {
      InterstitialSession current = this.session;
      EventReporter reporter = current.reporter;
      long timestamp = current.timestamp;
      // Apart from the constructor argument and the action string, this body is the same in each
      // of the four callbacks that follow.
      AdSessionStartEvent event = new AdSessionStartEvent(StringDecoder.decodeString(""));
      event.timestamp = timestamp;
      event.action = StringDecoder.decodeString("");
      reporter.dispatch(event);
   }

   @Override
   public final void onAdClosed() throws RemoteException {
      InterstitialSession current = this.session;
      EventReporter reporter = current.reporter;
      long timestamp = current.timestamp;
      AdSessionStartEvent event = new AdSessionStartEvent(StringDecoder.decodeString(""));
      event.timestamp = timestamp;
      event.action = StringDecoder.decodeString("");
      reporter.dispatch(event);
   }

   @Override
   public final void onAdImpression() throws RemoteException {
      InterstitialSession current = this.session;
      EventReporter reporter = current.reporter;
      long timestamp = current.timestamp;
      AdSessionStartEvent event = new AdSessionStartEvent(StringDecoder.decodeString(""));
      event.timestamp = timestamp;
      event.action = StringDecoder.decodeString("");
      reporter.dispatch(event);
   }

   @Override
   public final void onAdOpened() throws RemoteException {
      InterstitialSession current = this.session;
      EventReporter reporter = current.reporter;
      long timestamp = current.timestamp;
      AdSessionStartEvent event = new AdSessionStartEvent(StringDecoder.decodeString(""));
      event.timestamp = timestamp;
      event.action = StringDecoder.decodeString("");
      reporter.dispatch(event);
   }
}
