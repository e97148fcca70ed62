/*
 * Reports the playback events of one VAST video ad to an Open Measurement ad session. The
 * constructor derives skippability from the ad's skip offset, and that value is sent with the
 * loaded event. createAdSessionContext turns the ad's VAST extensions into verification script
 * resources, firing error trackers for unusable extensions, and pairs them with the OMID script
 * held by the SDK's OmidManager. registerAdSession creates the MediaEvents object that most track
 * methods use. Each track method passes a named Runnable to the inherited performAction, and
 * AtomicBoolean flags make start and the quartiles report at most once and keep buffer start and
 * finish in pairs.
 */
package com.applovin.impl.sdk.omid;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.applovin.impl.tracking.TrackerUtils;
import com.applovin.impl.tracking.VastAd;
import com.applovin.impl.tracking.VastExtension;
import com.applovin.impl.tracking.VastKeyValue;
import com.applovin.impl.tracking.VerificationError;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.Logger3;
import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;
import com.iab.omid.library.applovin.adsession.VerificationScriptResource;
import com.iab.omid.library.applovin.adsession.media.InteractionType;
import com.iab.omid.library.applovin.adsession.media.MediaEvents;
import com.iab.omid.library.applovin.adsession.media.Position;
import com.iab.omid.library.applovin.adsession.media.VastProperties;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Open Measurement video tracker which manages an ad session.
 */
public class OmidVideoTracker extends OmidTracker {
  /**
   * True from a reported buffer start until its matching finish, so that only transitions are
   * reported.
   */
  private final AtomicBoolean buffering;
  /**
   * This flag and the three quartile flags latch to true on first use and are never reset, so each
   * event is reported at most once per tracker.
   */
  private final AtomicBoolean started;
  private final AtomicBoolean firstQuartileFired;
  private final AtomicBoolean midpointFired;
  private final AtomicBoolean thirdQuartileFired;

  private final VastAd ad;

  private final VastProperties vastProperties;

  /**
   * Null until registerAdSession succeeds.
   */
  @Nullable
  private MediaEvents mediaEvents;

  public OmidVideoTracker(final VastAd ad) {
    super(ad);

    buffering = new AtomicBoolean();
    started = new AtomicBoolean();
    firstQuartileFired = new AtomicBoolean();
    midpointFired = new AtomicBoolean();
    thirdQuartileFired = new AtomicBoolean();

    this.ad = ad;

    final float skipOffsetSeconds = (float) ad.getSkipOffset();

    // A skip offset of -1 means non-skippable; any other value, for example 5, becomes a skippable
    // ad with a 5.0-second offset. Both cases use autoplay true and a standalone position.
    if (ad.getSkipOffset() == -1) {
      vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE);
    } else {
      vastProperties = VastProperties.createVastPropertiesForSkippableMedia(skipOffsetSeconds, true, Position.STANDALONE);
    }
  }

  @Override
  public void trackLoaded() {
    performAction(StringDecoder.decodeString(""), new Runnable() {
      @Override public void run() {
        adEvents.loaded(vastProperties);
      }
    });
  }

  public void trackFirstQuartile() {
    // compareAndSet succeeds only for the first caller, so a second call returns without
    // reporting.
    if (!firstQuartileFired.compareAndSet(false, true)) return;

    performAction(StringDecoder.decodeString(""), new Runnable() {
      @Override public void run() {
        mediaEvents.firstQuartile();
      }
    });
  }

  public void trackMidpoint() {
    if (!midpointFired.compareAndSet(false, true)) return;

    performAction(StringDecoder.decodeString(""), new Runnable() {
      @Override public void run() {
        mediaEvents.midpoint();
      }
    });
  }

  public void trackThirdQuartile() {
    if (!thirdQuartileFired.compareAndSet(false, true)) return;

    performAction(StringDecoder.decodeString(""), new Runnable() {
      @Override public void run() {
        mediaEvents.thirdQuartile();
      }
    });
  }

  public void trackStart(final float videoDuration, final boolean isMuted) {
    if (!started.compareAndSet(false, true)) return;

    performAction(StringDecoder.decodeString(""), new Runnable() {
      @Override public void run() {
        // The duration is passed as given, and volume is reduced to two levels: 0.0 when muted and
        // 1.0 otherwise.
        mediaEvents.start(videoDuration, isMuted ? 0.0f : 1.0f);
      }
    });
  }

  public void trackVolumeChange(final boolean isMuted) {
    performAction(StringDecoder.decodeString(""), new Runnable() {
      @Override public void run() {
        mediaEvents.volumeChange(isMuted ? 0.0f : 1.0f);
      }
    });
  }

  /**
   * Complete, pause, resume, skipped and volume change have no guard, so every call is reported.
   */
  public void trackComplete() {
    performAction(StringDecoder.decodeString(""), new Runnable() {
      @Override public void run() {
        mediaEvents.complete();
      }
    });
  }

  public void trackPause() {
    performAction(StringDecoder.decodeString(""), new Runnable() {
      @Override public void run() {
        mediaEvents.pause();
      }
    });
  }

  public void trackResume() {
    performAction(StringDecoder.decodeString(""), new Runnable() {
      @Override public void run() {
        mediaEvents.resume();
      }
    });
  }

  public void trackBufferStart() {
    // Reports only when not already buffering; two bufferStart calls in a row produce one event.
    if (!buffering.compareAndSet(false, true)) return;

    performAction(StringDecoder.decodeString(""), new Runnable() {
      @Override public void run() {
        mediaEvents.bufferStart();
      }
    });
  }

  public void trackBufferFinish() {
    // A finish with no reported start is dropped, because the flag must be true for it to report.
    if (!buffering.compareAndSet(true, false)) return;

    performAction(StringDecoder.decodeString(""), new Runnable() {
      @Override public void run() {
        mediaEvents.bufferFinish();
      }
    });
  }

  public void trackSkipped() {
    performAction(StringDecoder.decodeString(""), new Runnable() {
      @Override public void run() {
        mediaEvents.skipped();
      }
    });
  }

  public void trackAdClick() {
    performAction(StringDecoder.decodeString(""), new Runnable() {
      @Override public void run() {
        mediaEvents.adUserInteraction(InteractionType.CLICK);
      }
    });
  }

  /**
   * Builds the list of verification resources extension by extension. Extensions with no items, no
   * item under the expected key, no parsable URL, or a type without a label add nothing and
   * instead fire their own trackers with an error code. Returns null if the OMID script is not
   * loaded or if context creation throws.
   */
  @Nullable @Override public AdSessionContext createAdSessionContext(@Nullable final WebView webView) {
    // <VerificationScriptResource> for this ad session
    ArrayList<VerificationScriptResource> verificationScriptResources = new ArrayList<>();

    // Generate verification script resources from VAST Extensions
    assert ad.getVastExtensions() != null;
    // Each extension is judged on its own, so one unusable extension does not stop resources from
    // the others.
    for (final VastExtension extension : ad.getVastExtensions().getExtensions()) {
      final List<VastKeyValue> items = extension.getItems();

      if (items.isEmpty()) {
        // No resources: report to the extension's trackers
        TrackerUtils.fireTrackers(extension.getTrackers(), VerificationError.INVALID_RESOURCE, sdk);
      } else {
        ArrayList<VastKeyValue> verificationParameters = new ArrayList<>();

        for (VastKeyValue keyValue : items) {
          // Keys are matched case-insensitively, and items under any other key are ignored.
          if (StringDecoder.decodeString("").equalsIgnoreCase(keyValue.getKey())) {
            verificationParameters.add(keyValue);
          }
        }
        if (verificationParameters.isEmpty()) {
          // No resource with the expected key
          TrackerUtils.fireTrackers(extension.getTrackers(), VerificationError.UNSUPPORTED_RESOURCE, sdk);
        } else {
          ArrayList<URL> verificationScriptUrls = new ArrayList<>();

          for (VastKeyValue verificationParameter : verificationParameters) {
            final String verificationUrl = verificationParameter.getValue();

            // Parse URL
            try {
              // Bad URLs are skipped one by one; for example, an extension with two values where
              // one is malformed still yields one resource.
              verificationScriptUrls.add(new URL(verificationUrl));
            } catch (Throwable th) {
              // Invalid URL
              if (Logger3.isEnabled()) logger.log(tag, StringDecoder.decodeString(""), th);
            }
          }

          if (verificationScriptUrls.isEmpty()) {
            // No valid URL
            TrackerUtils.fireTrackers(extension.getTrackers(), VerificationError.INVALID_RESOURCE, sdk);
          } else {
            final String vendorApiFramework = extension.getType();
            final String vendorKey = extension.getLabel();

            // A type without a label rejects the whole extension, even when it has valid URLs.
            if (StringUtils.isValidString(vendorApiFramework) && !StringUtils.isValidString(vendorKey)) {
              // Parameters are present but the vendor key is missing
              TrackerUtils.fireTrackers(extension.getTrackers(), VerificationError.INVALID_RESOURCE, sdk);
            } else {
              // Every valid URL becomes its own resource, and all of them share the extension's
              // label and type.
              for (URL url : verificationScriptUrls) {
                // <VerificationScriptResource> object
                VerificationScriptResource resource;

                if (StringUtils.isValidString(vendorApiFramework)) {
                  // With verification parameters
                  resource = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, url, vendorApiFramework);
                } else {
                  // Without verification parameters
                  resource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url);
                }

                verificationScriptResources.add(resource);
              }
            }
          }
        }
      }
    }

    // OMID script content
    final String scriptContent = sdk.getOmidManager().getScriptContent();

    // The verification resources built above are discarded, while any error trackers already fired
    // stay fired.
    if (TextUtils.isEmpty(scriptContent)) {
      // OMID script not loaded
      if (Logger3.isEnabled()) logger.logError(tag, StringDecoder.decodeString(""));
      return null;
    }

    try {
      // A native session context combining the partner, the script, all collected resources, and
      // the ad's content URL and custom reference data.
      return AdSessionContext.createNativeAdSessionContext(sdk.getOmidManager().createPartner(), scriptContent, verificationScriptResources, ad.getOpenMeasurementContentUrl(), ad.getOpenMeasurementCustomReferenceData());
    } catch (Throwable th) {
      if (Logger3.isEnabled()) logger.log(tag, StringDecoder.decodeString(""), th);
    }

    return null;
  }

  @Nullable @Override public AdSessionConfiguration createAdSessionConfiguration() {
    try {
      // The session is for a video creative whose impression counts when rendering begins, with
      // native ownership of both impression and media events.
      return AdSessionConfiguration.createAdSessionConfiguration(CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, /* isolateVerificationScripts */ false);
    } catch (Throwable th) {
      // Failed to create AdSessionConfiguration
      if (Logger3.isEnabled()) logger.log(tag, StringDecoder.decodeString(""), th);
    }

    return null;
  }

  @Override public void registerAdSession(final AdSession adSession) {
    try {
      // If creation throws, mediaEvents stays null and the failure is only logged.
      mediaEvents = MediaEvents.createMediaEvents(adSession);
    } catch (Throwable th) {
      if (Logger3.isEnabled()) logger.log(tag, StringDecoder.decodeString(""), th);
    }
  }
}
