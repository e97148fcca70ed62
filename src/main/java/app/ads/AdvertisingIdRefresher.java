/*
 * Fills the shared message builder with an advertising ID and its limit-ad-tracking flag. It uses
 * the host's AdvertisingIdClient when refresh is enabled, or a reflected static method called with
 * host.config otherwise. Builder writes happen under a lock on the builder, the same lock the
 * other AsyncTask2 subclasses take.
 */
package app.ads;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AdvertisingIdRefresher extends AsyncTask2 {

  public final void fetchAdvertisingId() {
    CallbackHost delegate = host;
    AdvertisingIdClient adClient = null;
    if (delegate.adIdEnabled) {
      CallbackHost delegate2 = host;
      // If the client is still missing but a setup future is pending, this waits at most 2000 ms
      // for it. A timeout cancels the future with interruption, and interruption or failure is
      // ignored, so the method goes on with whatever host.client holds.
      if (delegate2.client == null && delegate2.pendingFuture != null) {
        try {
          delegate2.pendingFuture.get(2000, TimeUnit.MILLISECONDS);
          host.pendingFuture = null;
        } catch (InterruptedException | ExecutionException e) {
        } catch (TimeoutException e2) {
          host.pendingFuture.cancel(true);
        }
      }
      adClient = host.client;
    }
    if (adClient == null) {
      return;
    }
    try {
      AdvertisingIdClient.Info adInfo = adClient.getInfo();
      String id = adInfo.getId();
      char[] cArr = ConversionUtils.HEX_CHARS;
      // Only IDs matching the pattern are repacked. The UUID's two 64-bit halves go big-endian
      // into 16 bytes, then Base64 encoded; e.g. 00000000-0000-0001-0000-000000000002 gives seven
      // zero bytes, 01, seven zero bytes, 02. Other non-null IDs are stored as read.
      if (id != null && id.matches(Strings.StringDecoder.decodeString(""))) {
        UUID uuid = UUID.fromString(id);
        byte[] bArr = new byte[16];
        ByteBuffer wrap = ByteBuffer.wrap(bArr);
        wrap.putLong(uuid.getMostSignificantBits());
        wrap.putLong(uuid.getLeastSignificantBits());
        id = Base64Util.encodeBase64(bArr, true);
      }
      if (id != null) {
        synchronized (builder) {
          builder.setId(id);
          MessageBuilder2 messageBuilder2 = builder;
          boolean limitAdTracking = adInfo.isLimitAdTrackingEnabled();
          messageBuilder2.beginEdit();
          AdsLogEvent.setLimitAdTracking((AdsLogEvent) messageBuilder2.message, limitAdTracking);
          MessageBuilder2 messageBuilder22 = builder;
          messageBuilder22.beginEdit();
          AdsLogEvent.setComplete((AdsLogEvent) messageBuilder22.message);
        }
      }
    } catch (IOException e3) {
    }
  }

  @Override
  public final Object call() throws Exception {
    // callbackOnly takes precedence; with neither flag set the call does nothing and returns null.
    if (this.host.callbackOnly) {
      super.runTaskIfEnabled();
    } else if (this.host.refreshEnabled) {
      fetchAdvertisingId();
    }
    return null;
  }

  @Override
  public final void runTask() throws IllegalAccessException, InvocationTargetException {
    // Without refresh, the ID comes from invoking the reflected static method with host.config.
    if (!host.refreshEnabled) {
      synchronized (builder) {
        builder.setId((String) method.invoke(null, host.config));
      }
    } else {
      fetchAdvertisingId();
    }
  }

  @Override
  public final void runTaskIfEnabled() throws Exception {
    if (host.callbackOnly) {
      super.runTaskIfEnabled();
    } else if (host.refreshEnabled) {
      fetchAdvertisingId();
    }
  }
  public AdvertisingIdRefresher(CallbackHost delegate, RequestBuilder requestBuilder, int i) {
    super(delegate, Strings.StringDecoder.decodeString(""), Strings.StringDecoder.decodeString(""), requestBuilder, i, 24);
  }
}
