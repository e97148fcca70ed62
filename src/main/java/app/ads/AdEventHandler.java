/*
 * Turns incoming ad messages into ad actions, in one of two modes fixed at construction. In
 * manager mode a message either loads an ad of a named format for an ad unit, or shows an ad
 * already held in the manager's loadedAds map. In reporter mode it records a click on a weakly
 * held reporter and may send extra click signals. Both manager paths lock the manager, so loads
 * and shows run one at a time against its shared state.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class AdEventHandler implements MessageHandler {
    /**
     * Selects the branch in onEvent: 0 is manager mode, and any other value is reporter mode.
     */
    public final int kind;
    public final Object handler;

    /**
     * The manager is held strongly, so this handler keeps it alive.
     */
    public AdEventHandler(AdViewManager manager) {
        this.kind = 0;
        this.handler = manager;
    }

    /**
     * The reporter is held through a WeakReference, so this handler does not keep it alive.
     */
    public AdEventHandler(AdSignalReporter reporter) {
        this.kind = 1;
        this.handler = new WeakReference(reporter);
    }

    @Override
    public final void onEvent(Object obj, Map map) {
        AdSignalReporter reporter;
        switch (kind) {
            case 0: {
                BooleanPreference flag = AdSettingsKt.adMessagesEnabled;
                // When this setting is off, every manager-mode message is ignored.
                if (!(((Boolean) zzba.zzc().e0nA(flag)).booleanValue())) {
                    break;
                }
                // str picks the action, and str2 is used as the ad unit id both when loading and
                // as the loadedAds key when showing. str3 is passed on to the callbacks.
                String str = (String) map.get(Strings.decodeString(""));
                String str2 = (String) map.get(Strings.decodeString(""));
                String str3 = (String) map.get(Strings.decodeString(""));
                // All three values must be non-empty. Without str2 there is nothing to load or
                // look up.
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
                    break;
                }
                if (TextUtils.isEmpty(str3)) {
                    break;
                }
                String str4 = (String) map.get(Strings.decodeString(""));
                // The load path also needs a non-empty str4, which names the ad format.
                if (str.equals(Strings.decodeString("")) && !TextUtils.isEmpty(str4)) {
                    AdViewManager manager = (AdViewManager) handler;
                    // Locking the manager keeps this load from overlapping the show path or other
                    // code synchronized on the same manager.
                    synchronized (manager) {
                        int z = -1;
                        // The format is matched by hash code and then confirmed with equals. A
                        // value that matches no case, or matches a hash but fails equals, leaves z
                        // at -1, and nothing is loaded.
                        switch (str4.hashCode()) {
                            case -1999289321:
                                if (str4.equals(Strings.decodeString(""))) {
                                    z = 3;
                                }
                                break;
                            case -1372958932:
                                if (str4.equals(Strings.decodeString(""))) {
                                    z = 2;
                                }
                                break;
                            case -428325382:
                                if (str4.equals(Strings.decodeString(""))) {
                                    z = 0;
                                }
                                break;
                            case 543046670:
                                if (str4.equals(Strings.decodeString(""))) {
                                    z = 4;
                                }
                                break;
                            case 1854800829:
                                if (str4.equals(Strings.decodeString(""))) {
                                    z = 5;
                                }
                                break;
                            case 1951953708:
                                if (str4.equals(Strings.decodeString(""))) {
                                    z = 1;
                                }
                                break;
                            default:
                                break;
                        }
                        // z selects the format: 0 app open, 1 banner, 2 interstitial, 3 native, 4
                        // rewarded, 5 rewarded interstitial. Each format gets its own callback
                        // carrying the manager, the unit id and str3.
                        if (z == 0) {
                            AppOpenAd.load(manager.appContext, str2, AdViewManager.buildAdRequest(), 1, new AppOpenLoadCallback(manager, str2, str3));
                        } else if (z == 1) {
                            AdView adView = new AdView(manager.appContext);
                            adView.setAdSize(AdSize.BANNER);
                            adView.setAdUnitId(str2);
                            adView.setAdListener(new BannerAdListener(manager, str2, adView, str3));
                            adView.loadAd(AdViewManager.buildAdRequest());
                        } else if (z == 2) {
                            InterstitialAd.load(manager.appContext, str2, AdViewManager.buildAdRequest(), new InterstitialLoadListener(manager, str2, str3));
                        } else if (z == 3) {
                            // Native ads report success through the LoadCallback (kind 2) and
                            // failure through a separate AdLoadFailureListener.
                            AdLoader.Builder builder = new AdLoader.Builder(manager.appContext, str2);
                            builder.forNativeAd(new AdListeners.LoadCallback(manager, str2, str3, 2));
                            builder.withAdListener(new AdLoadFailureListener(manager, str3));
                            builder.build().loadAd(AdViewManager.buildAdRequest());
                        } else if (z == 4) {
                            RewardedAd.load(manager.appContext, str2, AdViewManager.buildAdRequest(), new RewardedAdCallback(manager, str2, str3));
                        } else if (z == 5) {
                            RewardedInterstitialAd.load(manager.appContext, str2, AdViewManager.buildAdRequest(), new RewardedLoadCallback(manager, str2, str3));
                        }
                    }
                } else if (str.equals(Strings.decodeString(""))) {
                    // Show path: nothing happens unless a live container supplies an Activity and
                    // an ad is stored under str2.
                    AdViewManager manager2 = (AdViewManager) handler;
                    synchronized (manager2) {
                        Activity activity = null;
                        CallbackRegistry callbacks = manager2.callbacks;
                        AdWebViewContainer container = callbacks.container;
                        if (container != null && !container.isDestroyed()) {
                            activity = callbacks.container.zzi();
                        }
                        if (activity != null) {
                            Object obj2 = manager2.loadedAds.get(str2);
                            if (obj2 != null) {
                                BooleanPreference flag2 = AdSettingsKt.viewAdOverlayEnabled;
                                // Full-screen ads are always removed before showing, so each can
                                // be shown only once. Banner and native entries are removed only
                                // when the overlay setting is off, so with it on they can be shown
                                // again.
                                if (!((Boolean) zzba.zzc().e0nA(flag2)).booleanValue() || (obj2 instanceof AppOpenAd) || (obj2 instanceof InterstitialAd) || (obj2 instanceof RewardedAd) || (obj2 instanceof RewardedInterstitialAd)) {
                                    manager2.loadedAds.remove(str2);
                                }
                                // Runs before the ad is shown, using the stored ad's response id
                                // and str3.
                                manager2.loadAdSafely(AdViewManager.extractResponseId(obj2), str3);
                                if (obj2 instanceof AppOpenAd) {
                                    ((AppOpenAd) obj2).show(activity);
                                } else if (obj2 instanceof InterstitialAd) {
                                    ((InterstitialAd) obj2).show(activity);
                                } else if (obj2 instanceof RewardedAd) {
                                    ((RewardedAd) obj2).show(activity, AdsUtils2.secondInstance);
                                } else if (obj2 instanceof RewardedInterstitialAd) {
                                    ((RewardedInterstitialAd) obj2).show(activity, ErrorReasons.KeyManagerAdapter.secondaryInstance);
                                } else if (((Boolean) zzba.zzc().e0nA(flag2)).booleanValue() && ((obj2 instanceof AdView) || (obj2 instanceof NativeAd))) {
                                    // Banner and native ads are shown by starting an activity
                                    // named by class, with the unit id as an extra. This happens
                                    // only when the overlay setting is on.
                                    Intent intent = new Intent();
                                    intent.setClassName(manager2.appContext, Strings.decodeString(""));
                                    intent.putExtra(Strings.decodeString(""), str2);
                                    zzt.zzp();
                                    zzs.zzQ(manager2.appContext, intent);
                                }
                            }
                        }
                    }
                }
                break;
            }
            default:
                // If the reporter has been garbage-collected, the click is dropped without any
                // error.
                reporter = (AdSignalReporter) ((WeakReference) handler).get();
                if (reporter != null) {
                    // The click is recorded before the setting check, so it is counted even when
                    // click signals are disabled.
                    reporter.visibilityTracker.onAdClicked();
                    BooleanPreference flag2 = AdSettingsKt.clickSignalsEnabled;
                    if (((Boolean) zzba.zzc().e0nA(flag2)).booleanValue()) {
                        reporter.assetTracker.zzr();
                        // The second signal is sent only when the message carries a non-empty
                        // value under this key.
                        if (!TextUtils.isEmpty((CharSequence) map.get(Strings.decodeString("")))) {
                            reporter.assetTracker.zzs();
                            break;
                        }
                    }
                }
                break;
        }
    }
}
