/*
 * Process-wide singleton that turns ad events into broadcasts delivered only within the host app's
 * own package. dispatchEvent moves to an SdkManager worker thread and sends only when the offer's
 * unit has a config in AdEntityStore and the offer has a non-empty second placement id. It chooses
 * an action from the config extras according to the event type and an offer flag, then builds an
 * intent with the request parameters, the impression JSON and the offer's fields, and hands it to
 * IntentDispatcher. sendPackageIntent schedules a separate intent one second later. Errors are
 * caught and dropped throughout.
 */
package com.anythink.core.common;

import app.measurement.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.anythink.core.adsource.AdConfig;
import com.anythink.core.adsource.AdEntityStore;
import com.anythink.core.common.adselect.HashUtil;
import com.anythink.core.common.adselect.RequestParams;
import com.anythink.core.common.config.IntentDispatcher;
import com.anythink.core.common.config.SdkManager;
import com.anythink.core.common.model.ImpressionInfo;
import com.anythink.core.common.model.OfferInfo2;

import org.json.JSONObject;

/**
 * @Title: BroadcastSender
 */
public class BroadcastSender {

    /**
     * Holds the application context, taken in the constructor, so the singleton does not keep an
     * Activity alive.
     */
    private Context context;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    private volatile static BroadcastSender instance;

    public final static String emptyValue = "";

    private BroadcastSender(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the context passed on the first call is used; later calls return the existing instance
     * and ignore their argument.
     */
    public static BroadcastSender getInstance(Context context) {
        if (instance == null) {
            synchronized (BroadcastSender.class) {
                if (instance == null) {
                    instance = new BroadcastSender(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once and does all work on a worker thread; impression.offer must be an
     * OfferInfo2, otherwise the cast throws inside the runnable and the event is silently lost.
     */
    public final void dispatchEvent(final int eventType, final ImpressionInfo impression, final AdConfig config) {
        try {
            SdkManager.getInstance();
            SdkManager.runOnWorker(new Runnable() {
                @Override
                public final void run() {
                    try {
                        // Events for a unit with no stored config are dropped before any other
                        // check.
                        if (AdEntityStore.of(SdkManager.getInstance().getAppContext()).get(impression.offer.getUnitId()) == null) {
                            return;
                        }
                        final String placementId2 = ((OfferInfo2) impression.offer).getPlacementId2();
                        if (TextUtils.isEmpty(placementId2)) {
                            return;
                        }
                        boolean sent = false;
                        String action = null;
                        // Event 4 needs page index 1, event 6 needs reward count 1, and events 18
                        // to 20 need bidding type 1; any other event leaves sent false. For
                        // example, event 6 with a reward count of 2 sends nothing.
                        switch (eventType) {

                            case 4:
                                sent = ((OfferInfo2) impression.offer).getPageIndex() == 1;
                                action = (String) config.getExtras().get(StringDecoder.decodeString(""));
                                break;
                            case 6:
                                sent = ((OfferInfo2) impression.offer).getRewardCount() == 1;
                                action = (String) config.getExtras().get(StringDecoder.decodeString(""));
                                break;

                            case 18:
                            case 19:
                            case 20:
                                sent = ((OfferInfo2) impression.offer).getBiddingType() == 1;
                                action = (String) config.getExtras().get(StringDecoder.decodeString(""));
                                break;
                        }
                        // Both the offer condition and a non-empty action from the config extras
                        // are required before an intent is built.
                        if (sent && !TextUtils.isEmpty(action)) {
                            JSONObject requestParams = RequestParams.getRequestParams();
                            StringDecoder.decodeString("");
                            requestParams.toString();
                            StringDecoder.decodeString("");
                            impression.toJson().toString();

                            // The request parameters and the impression are serialized here, at
                            // send time, and passed to the intent as strings.
                            String params = requestParams.toString();
                            String bizValue = impression.toJson().toString();
                            BroadcastSender.sendIntentFor(BroadcastSender.this, eventType, action, params, bizValue, placementId2, (OfferInfo2) impression.offer);
                        }


                    } catch (Throwable ignored) {
                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }


    /**
     * Runs 1000 ms later on a worker thread and uses the app key of the config it was given.
     */
    public final void sendPackageIntent(final AdConfig config) {
        SdkManager.getInstance();
        SdkManager.runDelayedOnWorker(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (context == null) {
                        return;
                    }
                    String hexStr = "";
                    final String packageName = context.getPackageName();
                    // Concatenates the package name twice, so "a.b" becomes "a.ba.b", and that
                    // text is hashed into the action.
                    for (int i = 0; i < 2; i++) {
                        hexStr = hexStr + packageName;
                    }

                    final String action = HashUtil.hash(hexStr);

                    Intent intent = new Intent(action);

                    // The hashed action is also used as the extra key for the app key.
                    intent.putExtra(action, config.getAppKey());
                    intent.putExtra(StringDecoder.decodeString(""), RequestParams.getRequestParams().toString());
                    intent.putExtra(StringDecoder.decodeString(""), SdkManager.getInstance().getPlacementIds());

                    // Restricting the intent to this package means only components of the same app
                    // can receive it.
                    intent.setPackage(packageName);
                    IntentDispatcher.getInstance(context).send(intent);


                } catch (Throwable ignored) {

                }
            }
        }, 1000L);

    }

    /**
     * Builds an intent for the action with seven extras; the unit type is sent as a string and the
     * event type as an int. Returns without sending when there is no context.
     */
    private void sendIntent(int eventType, String action, String params, String bizValue, String placementId2, OfferInfo2 offerInfo) {
        if (context == null) {
            return;
        }

        try {
            Intent intent = new Intent(action);
            intent.putExtra(StringDecoder.decodeString(""), params);
            intent.putExtra(StringDecoder.decodeString(""), bizValue);
            intent.putExtra(StringDecoder.decodeString(""), placementId2);
            intent.putExtra(StringDecoder.decodeString(""), String.valueOf(offerInfo.getUnitType()));
            intent.putExtra(StringDecoder.decodeString(""), offerInfo.getAdTypeCode());
            intent.putExtra(StringDecoder.decodeString(""), offerInfo.getSlotId());
            intent.putExtra(StringDecoder.decodeString(""), eventType);
            intent.setPackage(context.getPackageName());
            IntentDispatcher.getInstance(context).send(intent);
        } catch (Throwable ignored) {
        }

    }

    /**
     * Static form of the same send that takes the sender explicitly; dispatchEvent's runnable
     * calls it with the enclosing instance.
     */
    public static void sendIntentFor(BroadcastSender instance, int eventType, String action, String params, String bizValue, String placementId2, OfferInfo2 offerInfo) {
        if (instance.context == null) {
            return;
        }

        try {
            Intent intent = new Intent(action);
            intent.putExtra(StringDecoder.decodeString(""), params);
            intent.putExtra(StringDecoder.decodeString(""), bizValue);
            intent.putExtra(StringDecoder.decodeString(""), placementId2);
            intent.putExtra(StringDecoder.decodeString(""), String.valueOf(offerInfo.getUnitType()));
            intent.putExtra(StringDecoder.decodeString(""), offerInfo.getAdTypeCode());
            intent.putExtra(StringDecoder.decodeString(""), offerInfo.getSlotId());
            intent.putExtra(StringDecoder.decodeString(""), eventType);
            intent.setPackage(instance.context.getPackageName());
            IntentDispatcher.getInstance(instance.context).send(intent);
        } catch (Throwable ignored) {
        }

    }
}
