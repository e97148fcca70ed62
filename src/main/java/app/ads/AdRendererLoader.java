/*
 * Loads and renders native ads through a remote adapter held by the listener holder. loadAd
 * forwards the request, native options and allowed type list to the adapter's native load call.
 * renderAd fetches three optional components from the adapter, picks the first one usable under a
 * fixed preference order and the request's allowed format strings, and copies its fields into a
 * NativeAdData. It then checks that object's type against the allowed formats again and hands it,
 * with all three components, to the renderer service, wiring up the listener and lifecycle
 * forwarding.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class AdRendererLoader implements AdRenderer {

  public final Context context;
  /**
   * service receives the chosen ad data in renderAd; executor runs the lifecycle listener once
   * rendering completes.
   */
  public final RendererService service;
  public final Executor executor;

  public AdRendererLoader(Context context,
                          RendererService service,
                          Executor executor) {
    this.context = context;
    this.service = service;
    this.executor = executor;
  }

  @Override
  public final void loadAd(SignalRequest2 request, com.google.android.gms.internal.ads.jb_2 signalRequest,
                           ListenerHolder holder) throws zzezc {
    // The holder, listener and loader data are cast without checks, so a different runtime type
    // raises ClassCastException before the remote call and outside the try.
    AdHolder2 adHolder = (AdHolder2) holder.holder;
    Context context = this.context;
    zzl adParams = ((AdConfig) request.loaderContext.data).adParams;
    String requestString = signalRequest.uFI.toString();
    // zzbu.zzl turns the signal request's fgbCS value into the extras string handed to the
    // adapter.
    String extrasString = zzbu.zzl(signalRequest.fgbCS);
    AdProvider provider = (AdProvider) holder.listener;
    // The same loader data is cast a second time to read the native options and the allowed type
    // list, which are passed to the adapter as they are.
    AdConfig config = (AdConfig) request.loaderContext.data;
    NativeOptions nativeOptions = config.nativeOptions;
    ArrayList allowedTypes = config.allowedTypes;
    // A null holder fails here with NullPointerException rather than being wrapped in zzezc.
    Objects.requireNonNull(adHolder);
    try {
      adHolder.remoteAdapter.loadNativeAd(
              new Wrappers.ValueWrapper<>(context),
              adParams,
              requestString,
              extrasString,
              provider,
              nativeOptions,
              allowedTypes
      );
    } catch (Throwable e) {
      // Any Throwable from the remote call, checked or not, is rethrown wrapped in zzezc, leaving
      // callers one exception type to handle.
      throw new zzezc(e);
    }
  }

  @Override
  public final Object renderAd(SignalRequest2 request, com.google.android.gms.internal.ads.jb_2 signalRequest,
                               ListenerHolder holder) throws zzezc, zzeek {
    // The three component fetches run in this order, each guarded separately; the first one to
    // throw aborts renderAd with zzezc, so later fetches are not attempted. A fetch may return
    // null, which only steers the branch choice below.
    AdHolder2 adDataHolder = (AdHolder2) holder.holder;
    Objects.requireNonNull(adDataHolder);
    AdDataComponent adDataComponent;
    try {
      adDataComponent = adDataHolder.remoteAdapter.getAdData();
    } catch (Throwable e) {
      throw new zzezc(e);
    }
    AdHolder2 appDataHolder = (AdHolder2) holder.holder;
    Objects.requireNonNull(appDataHolder);
    AppDataComponent appDataComponent;
    try {
      appDataComponent = appDataHolder.remoteAdapter.getAppData();
    } catch (Throwable e) {
      throw new zzezc(e);
    }
    AdHolder2 adcapHolder = (AdHolder2) holder.holder;
    Objects.requireNonNull(adcapHolder);
    AdCapComponent adcapComponent;
    try {
      adcapComponent = adcapHolder.remoteAdapter.getAdCap();
    } catch (Throwable e) {
      throw new zzezc(e);
    }

    // Branches are tried in order: the AdCap component with format 6 allowed, then the ad data
    // component with 6 and then with 2, then the app data component with 6 and then with 1; if
    // none match, zzeek is thrown. For example, with allowedTypes holding "2" and "1", a null
    // AdCap component and a non-null ad data component, the first two tests fail on format 6, the
    // third branch runs and builds a type 2 object.
    NativeAdData chromeData = null;
    if (adcapComponent != null
        && isFormatAllowed(request, 6)) {
      chromeData = NativeAdData.create(adcapComponent);
    } else if (adDataComponent != null && isFormatAllowed(request, 6)) {
      try {
        // The remote reads run in a fixed order; each raw transact returns a reply Parcel that is
        // read once, with the type that matches its code, and recycled at once, which returns it
        // to the Parcel pool, so it must not be touched afterwards.
        AdWrapper sessionInfo = NativeAdData.wrap(adDataComponent.getSessionInfo(), null);
        AdMetadata metadata = adDataComponent.getMetadata();
        View primaryView = (View) NativeAdData.unwrapObject(adDataComponent.getPrimaryView());
        Parcel firstReply = adDataComponent.transact(2, adDataComponent.obtainRequest());
        String firstText = firstReply.readString();
        firstReply.recycle();
        Parcel imagesReply = adDataComponent.transact(3, adDataComponent.obtainRequest());
        ArrayList images = imagesReply.readArrayList(ParcelHelper.classLoader);
        imagesReply.recycle();
        Parcel secondReply = adDataComponent.transact(4, adDataComponent.obtainRequest());
        String secondText = secondReply.readString();
        secondReply.recycle();
        Bundle extras = adDataComponent.getExtras();
        Parcel thirdReply = adDataComponent.transact(6, adDataComponent.obtainRequest());
        String thirdText = thirdReply.readString();
        thirdReply.recycle();
        View secondaryView = (View) NativeAdData.unwrapObject(adDataComponent.getSecondaryView());
        Wrappers.Wrapped adChoicesContent = adDataComponent.getAdChoicesContent();
        Parcel fourthReply = adDataComponent.transact(8, adDataComponent.obtainRequest());
        String fourthText = fourthReply.readString();
        fourthReply.recycle();
        Parcel fifthReply = adDataComponent.transact(9, adDataComponent.obtainRequest());
        String fifthText = fifthReply.readString();
        fifthReply.recycle();
        // Code 7 is read as a double here, while both app data branches read code 7 as a string.
        Parcel ratingReply = adDataComponent.transact(7, adDataComponent.obtainRequest());
        double starRating = ratingReply.readDouble();
        ratingReply.recycle();
        // Here the fourth and fifth texts and the star rating fill their build slots, and the last
        // two arguments are null and 0.0f.
        chromeData = NativeAdData.build(
            sessionInfo,
            metadata,
            primaryView,
            firstText,
            images,
            secondText,
            extras,
            thirdText,
            secondaryView,
            adChoicesContent,
            fourthText,
            fifthText,
            starRating,
            adDataComponent.getAdapterInfo(),
            null,
            0.0f);
      } catch (RemoteException e) {
        // A RemoteException is logged and not rethrown; execution continues to the type check
        // below.
        AdLog.error(Strings.decodeString(""), e);
      }
    } else if (adDataComponent != null
        && isFormatAllowed(request, 2)) {
      try {
        AdWrapper sessionInfo = NativeAdData.wrap(adDataComponent.getSessionInfo(), null);
        AdMetadata metadata = adDataComponent.getMetadata();
        View primaryView = (View) NativeAdData.unwrapObject(adDataComponent.getPrimaryView());
        Parcel firstReply = adDataComponent.transact(2, adDataComponent.obtainRequest());
        String firstText = firstReply.readString();
        firstReply.recycle();
        Parcel imagesReply = adDataComponent.transact(3, adDataComponent.obtainRequest());
        ArrayList images = imagesReply.readArrayList(ParcelHelper.classLoader);
        imagesReply.recycle();
        Parcel secondReply = adDataComponent.transact(4, adDataComponent.obtainRequest());
        String secondText = secondReply.readString();
        secondReply.recycle();
        Bundle extras = adDataComponent.getExtras();
        Parcel thirdReply = adDataComponent.transact(6, adDataComponent.obtainRequest());
        String thirdText = thirdReply.readString();
        thirdReply.recycle();
        View secondaryView = (View) NativeAdData.unwrapObject(adDataComponent.getSecondaryView());
        Wrappers.Wrapped adChoicesContent = adDataComponent.getAdChoicesContent();
        Parcel fourthReply = adDataComponent.transact(8, adDataComponent.obtainRequest());
        String fourthText = fourthReply.readString();
        fourthReply.recycle();
        Parcel fifthReply = adDataComponent.transact(9, adDataComponent.obtainRequest());
        String fifthText = fifthReply.readString();
        fifthReply.recycle();
        Parcel ratingReply = adDataComponent.transact(7, adDataComponent.obtainRequest());
        double starRating = ratingReply.readDouble();
        ratingReply.recycle();
        AdapterInfo adapterInfo = adDataComponent.getAdapterInfo();
        // This branch fills a fresh NativeAdData by hand instead of calling build, setting type 2
        // and storing each text under its own key through putString.
        var mediaData = new NativeAdData();
        chromeData = mediaData;
        mediaData.type = 2;
        mediaData.sessionInfo = sessionInfo;
        mediaData.metadata = metadata;
        mediaData.primaryView = primaryView;
        mediaData.putString(Strings.decodeString(""), firstText);
        mediaData.images = images;
        mediaData.putString(Strings.decodeString(""), secondText);
        mediaData.extras = extras;
        mediaData.putString(Strings.decodeString(""), thirdText);
        mediaData.secondaryView = secondaryView;
        mediaData.adChoicesContent = adChoicesContent;
        mediaData.putString(Strings.decodeString(""), fourthText);
        mediaData.putString(Strings.decodeString(""), fifthText);
        mediaData.starRating = starRating;
        // The adapter info goes into the adapter field here, whereas the type 1 branch stores it
        // in mediaAdapter.
        mediaData.adapter = adapterInfo;
      } catch (RemoteException e) {
        // Remote failures in this branch are logged, and chromeData is set to null.
        AdLog.error(Strings.decodeString(""), e);
        chromeData = null;
      }
    } else if (appDataComponent != null
        && isFormatAllowed(request, 6)) {
      try {
        AdWrapper sessionInfo = NativeAdData.wrap(appDataComponent.getSessionInfo(), null);
        AdMetadata metadata = appDataComponent.getMetadata();
        View primaryView = (View) NativeAdData.unwrapObject(appDataComponent.getPrimaryView());
        Parcel firstReply = appDataComponent.transact(2, appDataComponent.obtainRequest());
        String firstText = firstReply.readString();
        firstReply.recycle();
        Parcel imagesReply = appDataComponent.transact(3, appDataComponent.obtainRequest());
        ArrayList images = imagesReply.readArrayList(ParcelHelper.classLoader);
        imagesReply.recycle();
        Parcel secondReply = appDataComponent.transact(4, appDataComponent.obtainRequest());
        String secondText = secondReply.readString();
        secondReply.recycle();
        Bundle extras = appDataComponent.getExtras();
        Parcel thirdReply = appDataComponent.transact(6, appDataComponent.obtainRequest());
        String thirdText = thirdReply.readString();
        thirdReply.recycle();
        View secondaryView = (View) NativeAdData.unwrapObject(appDataComponent.getSecondaryView());
        Wrappers.Wrapped adChoicesContent = appDataComponent.getAdChoicesContent();
        AdapterInfo adapterInfo = appDataComponent.getAdapterInfo();
        // App data components get no code 8 or 9 reads and no rating; code 7 yields a text.
        Parcel fourthReply = appDataComponent.transact(7, appDataComponent.obtainRequest());
        String fourthText = fourthReply.readString();
        fourthReply.recycle();
        // build gets null for the two texts and -1.0 for the rating that the ad data branch
        // supplies, and the code 7 text goes in the slot after the adapter info.
        chromeData = NativeAdData.build(
            sessionInfo,
            metadata,
            primaryView,
            firstText,
            images,
            secondText,
            extras,
            thirdText,
            secondaryView,
            adChoicesContent,
            null, null,
            -1.0, adapterInfo, fourthText, 0.0f);
      } catch (RemoteException e) {
        AdLog.error(Strings.decodeString(""), e);
        chromeData = null;
      }
    } else if (appDataComponent != null
        && isFormatAllowed(request, 1)) {
      try {
        AdWrapper sessionInfo = NativeAdData.wrap(appDataComponent.getSessionInfo(), null);
        AdMetadata metadata = appDataComponent.getMetadata();
        View primaryView = (View) NativeAdData.unwrapObject(appDataComponent.getPrimaryView());
        Parcel firstReply = appDataComponent.transact(2, appDataComponent.obtainRequest());
        String firstText = firstReply.readString();
        firstReply.recycle();
        Parcel imagesReply = appDataComponent.transact(3, appDataComponent.obtainRequest());
        ArrayList images = imagesReply.readArrayList(ParcelHelper.classLoader);
        imagesReply.recycle();
        Parcel secondReply = appDataComponent.transact(4, appDataComponent.obtainRequest());
        String secondText = secondReply.readString();
        secondReply.recycle();
        Bundle extras = appDataComponent.getExtras();
        Parcel thirdReply = appDataComponent.transact(6, appDataComponent.obtainRequest());
        String thirdText = thirdReply.readString();
        thirdReply.recycle();
        View secondaryView = (View) NativeAdData.unwrapObject(appDataComponent.getSecondaryView());
        Wrappers.Wrapped adChoicesContent = appDataComponent.getAdChoicesContent();
        Parcel fourthReply = appDataComponent.transact(7, appDataComponent.obtainRequest());
        String fourthText = fourthReply.readString();
        fourthReply.recycle();
        AdapterInfo adapterInfo = appDataComponent.getAdapterInfo();
        // Type 1 mirrors the hand-built type 2 branch, but without a rating and with the adapter
        // info stored in mediaAdapter.
        var menuData = new NativeAdData();
        chromeData = menuData;
        menuData.type = 1;
        menuData.sessionInfo = sessionInfo;
        menuData.metadata = metadata;
        menuData.primaryView = primaryView;
        menuData.putString(Strings.decodeString(""), firstText);
        menuData.images = images;
        menuData.putString(Strings.decodeString(""), secondText);
        menuData.extras = extras;
        menuData.putString(Strings.decodeString(""), thirdText);
        menuData.secondaryView = secondaryView;
        menuData.adChoicesContent = adChoicesContent;
        menuData.putString(Strings.decodeString(""), fourthText);
        menuData.mediaAdapter = adapterInfo;
      } catch (RemoteException e) {
        AdLog.error(Strings.decodeString(""), e);
        chromeData = null;
      }
    } else {
      // No pairing of component and allowed format matched, so zzeek is thrown with code 1.
      String placeHolder = Strings.decodeString("");
      throw new zzeek(1, placeHolder);
    }

      // Second check: the chosen object's getType result, as a decimal string, must appear in
      // allowedTypes, or zzeek with code 1 is thrown. The hand-built branches set types 2 and 1,
      // which already passed isFormatAllowed; the create and build paths take their type from
      // NativeAdData.
      if (!((AdConfig) request.loaderContext.data)
              .allowedTypes.contains(Integer.toString(chromeData.getType()))) {
      String pStr = Strings.decodeString("");
      throw new zzeek(1,
          pStr);
    }
    // All three components go to the renderer, including null ones and ones not used to build
    // chromeData.
    RendererResult result = this.service.render(
        new AdLoadRequest(
            request, signalRequest,
            holder.requestData),
        new SignalCache(chromeData, 5),
        new AdComponents2(
            appDataComponent,
            adDataComponent,
            adcapComponent));
    ((ForwardingAdListener) holder.listener).setDelegate(
        result.getAdProvider());
    // The listener is pointed at the result's ad provider first; then, once the result's future
    // completes, an AdLifecycleForwarder for the same holder runs on this loader's executor.
    result.getFuture().addListener(new AdLifecycleForwarder(
            (AdHolder2) holder.holder), this.executor);
    return result.getResult();
  }

  /**
   * Matching is by string: format 6 is found only if allowedTypes holds the string "6"; an Integer
   * 6 in the list would not match, because contains uses equals.
   */
  public static final boolean isFormatAllowed(SignalRequest2 request,
      int format) {
    return ((AdConfig) request.loaderContext.data)
            .allowedTypes.contains(Integer.toString(format));
  }
}
