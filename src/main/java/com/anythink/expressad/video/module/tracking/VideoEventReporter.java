/*
 * Sends ad tracking URLs for a campaign's playback events through AppOpenHelper. Most methods read
 * one URL list from the campaign's tracking data and hand the whole list over with the campaign
 * and its unit ID. The final flag is true only for error, time-point and percent URLs. Some
 * methods change shared state: once URLs are deduplicated through the static sentIdsByKey map, and
 * percent and map URLs are removed from the given collections after they fire. postSignalReport
 * builds a query string that includes DeviceInfoSignal parameters before sending.
 */
package com.anythink.expressad.video.module.tracking;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import text.TextBuilder;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.request.sender.RequestParams;
import com.anythink.expressad.foundation.util.EncryptUtils;
import com.anythink.expressad.net.AppOpenHelper;
import com.anythink.expressad.video.module.deviceinfo.DeviceInfoSignal;
import com.anythink.expressad.videocommon.model.UnitSetting;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class VideoEventReporter {
    private static final String sharedConstant = StringDecoder.decodeString("");

    // IDs already reported, keyed by unit ID
    public static HashMap<String, ArrayList<String>> sentIdsByKey = new HashMap<>();

    /**
     * Drops the record of reported once-URL campaign IDs for one unit ID, so the next
     * reportOnceUrls call for each campaign of that unit fires again. The map is a plain static
     * HashMap shared by all callers.
     */
    public static void clearSentIds(String key) {
        sentIdsByKey.remove(key);
    }

    /**
     * Each single-list report method below follows this pattern. A null campaign, null tracking or
     * null URL list sends nothing; otherwise the whole list goes out in one reportUrls call under
     * the campaign's own unit ID.
     */
    public static void reportStartUrls(Context context, Campaign2 campaign) {
        if (campaign != null) {
            if (campaign.getTracking() != null && campaign.getTracking().getStartUrls() != null) {
                AppOpenHelper.reportUrls(context, campaign, campaign.getUnitId(), campaign.getTracking().getStartUrls(), false);
            }
        }
    }

    public static void reportPauseUrls(Context context, Campaign2 campaign) {
        if (campaign != null) {
            if (campaign.getTracking() != null && campaign.getTracking().getPauseUrls() != null) {
                AppOpenHelper.reportUrls(context, campaign, campaign.getUnitId(), campaign.getTracking().getPauseUrls(), false);
            }
        }
    }

    public static void reportEndUrls(Context context, Campaign2 campaign) {
        if (campaign != null) {
            if (campaign.getTracking() != null && campaign.getTracking().getEndUrls() != null) {
                AppOpenHelper.reportUrls(context, campaign, campaign.getUnitId(), campaign.getTracking().getEndUrls(), false);
            }
        }
    }

    public static void reportSkipUrls(Context context, Campaign2 campaign) {
        if (campaign != null) {
            if (campaign.getTracking() != null && campaign.getTracking().getSkipUrls() != null) {
                AppOpenHelper.reportUrls(context, campaign, campaign.getUnitId(), campaign.getTracking().getSkipUrls(), false);
            }
        }
    }

    /**
     * Error URLs are the only single-list report here that passes true as the last flag.
     */
    private static void reportErrorUrls(Context context, Campaign2 campaign) {
        if (campaign != null) {
            if (campaign.getTracking() != null && campaign.getTracking().getErrorUrls() != null) {
                AppOpenHelper.reportUrls(context, campaign, campaign.getUnitId(), campaign.getTracking().getErrorUrls(), true);
            }
        }
    }

    private static void reportCloseUrls(Context context, Campaign2 campaign) {
        if (campaign != null) {
            if (campaign.getTracking() != null && campaign.getTracking().getCloseUrls() != null) {
                AppOpenHelper.reportUrls(context, campaign, campaign.getUnitId(), campaign.getTracking().getCloseUrls(), false);
            }
        }
    }

    private static void reportProgressUrls(Context context, Campaign2 campaign) {
        if (campaign != null) {
            if (campaign.getTracking() != null && campaign.getTracking().getProgressUrls() != null) {
                AppOpenHelper.reportUrls(context, campaign, campaign.getUnitId(), campaign.getTracking().getProgressUrls(), false);
            }
        }
    }

    private static void reportRewardUrls(Context context, Campaign2 campaign) {
        if (campaign != null) {
            if (campaign.getTracking() != null && campaign.getTracking().getRewardUrls() != null) {
                AppOpenHelper.reportUrls(context, campaign, campaign.getUnitId(), campaign.getTracking().getRewardUrls(), false);
            }
        }
    }

    private static void reportPlayUrls(Context context, Campaign2 campaign) {
        if (campaign != null) {
            if (campaign.getTracking() != null && campaign.getTracking().getPlayUrls() != null) {
                AppOpenHelper.reportUrls(context, campaign, campaign.getUnitId(), campaign.getTracking().getPlayUrls(), false);
            }
        }
    }

    /**
     * Once URLs fire at most once per campaign ID within a unit ID. The first call creates the
     * unit's list in sentIdsByKey, reports, then records the ID; later calls for that ID are
     * skipped until clearSentIds removes the unit. Example: two calls for campaign "a" in unit "u"
     * send once and leave ["a"] under "u".
     */
    private static void reportOnceUrls(Context context, Campaign2 campaign) {
        if (campaign != null) {
            if (campaign.getTracking() != null && campaign.getTracking().getOnceUrls() != null) {
                String key = campaign.getUnitId();

                ArrayList<String> sentIds;
                if ((sentIds = sentIdsByKey.get(key)) == null) {
                    sentIds = new ArrayList<>();
                    sentIdsByKey.put(key, sentIds);
                }

                // The ID is recorded only after reportUrls returns, so if reportUrls throws,
                // nothing is stored and a later call tries again.
                if (!sentIds.contains(campaign.getId())) {
                    AppOpenHelper.reportUrls(context, campaign, campaign.getUnitId(), campaign.getTracking().getOnceUrls(), false);
                    sentIds.add(campaign.getId());
                }

            }
        }
    }

    public static void reportLoadUrls(Context context, Campaign2 campaign) {
        if (campaign != null) {
            if (campaign.getTracking() != null && campaign.getTracking().getLoadUrls() != null) {
                AppOpenHelper.reportUrls(context, campaign, campaign.getUnitId(), campaign.getTracking().getLoadUrls(), false);
            }
        }
    }

    /**
     * Builds one URL per time-point URL. The value goes into a JSON object under a decoded key,
     * and the JSON text is encrypted and URL-encoded onto the URL after a decoded separator. The
     * campaign's extra parameter and the suffix are then appended. All URLs go out together with
     * the flag set to true, and any Throwable, including one from a null campaign, is swallowed.
     */
    public static void reportTimePoint(final Context context, final Campaign2 campaign, final int value, final int suffix) {
        try {
            String[] urls = campaign.getTracking().getTimePointUrls();
            if (campaign.getTracking() != null && urls != null) {
                String[] result = new String[urls.length];

                for (int index = 0; index < urls.length; ++index) {
                    String url = urls[index];
                    JSONObject json = new JSONObject();
                    json.put(StringDecoder.decodeString(""), value);
                    String encrypted = json.toString();
                    // If encryption yields an empty string, the encrypted part is left off and
                    // only the extra parameter and suffix are added.
                    if (!TextUtils.isEmpty(encrypted)) {
                        encrypted = EncryptUtils.encrypt(encrypted);
                    }

                    if (!TextUtils.isEmpty(encrypted)) {
                        url = url + StringDecoder.decodeString("") + URLEncoder.encode(encrypted);
                    }

                    // Type 1 and all other types take separate branches here, each joining the
                    // extra parameter and suffix with decoded separators.
                    if (campaign.getType() == 1) {
                        url = url + StringDecoder.decodeString("") + campaign.getExtraParam() + StringDecoder.decodeString("") + suffix;
                    } else {
                        url = url + StringDecoder.decodeString("") + campaign.getExtraParam() + StringDecoder.decodeString("") + suffix;
                    }

                    result[index] = url;
                }

                AppOpenHelper.reportUrls(context, campaign, campaign.getUnitId(), result, true);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Fires percent-progress URLs whose threshold has been reached. The percent is (position + 1)
     * * 100 / duration in integer math; for example, position 9 of duration 40 gives 1000 / 40 =
     * 25, so thresholds of 25 and below fire. A zero duration returns at once, which keeps the
     * division from failing, and a null context or campaign sends nothing.
     */
    public static void reportPercentUrls(final Context context, final Campaign2 campaign, final int position, int duration, final int suffix) {
        if (duration != 0) {
            if (context != null && campaign != null) {
                try {
                    List<Map<Integer, String>> percentUrls = campaign.getTracking().getPercentUrls();
                    int percent = (position + 1) * 100 / duration;
                    if (percentUrls != null) {
                        for (int index = 0; index < percentUrls.size(); index++) {
                            Map<Integer, String> urlsByPercent = percentUrls.get(index);
                            if (urlsByPercent != null && urlsByPercent.size() > 0) {
                                Iterator<Map.Entry<Integer, String>> iterator = urlsByPercent.entrySet().iterator();

                                while (iterator.hasNext()) {
                                    Map.Entry<Integer, String> entry = iterator.next();
                                    int threshold = entry.getKey();
                                    String url = entry.getValue();
                                    // The extra parameter and suffix are appended to a local copy
                                    // before the threshold check, so the stored map values are not
                                    // changed by this step.
                                    if (campaign.getType() == 1) {
                                        url = url + StringDecoder.decodeString("") + campaign.getExtraParam() + StringDecoder.decodeString("") + suffix;
                                    } else {
                                        url = url + StringDecoder.decodeString("") + campaign.getExtraParam() + StringDecoder.decodeString("") + suffix;
                                    }

                                    // A fired entry is removed from its map, and that map from the
                                    // list returned by getPercentUrls. The index then steps back
                                    // one so the loop's increment lands on the element that
                                    // shifted into its slot. Removal keeps fired entries from
                                    // being sent again through the same collections.
                                    if (threshold <= percent && !TextUtils.isEmpty(url)) {
                                        AppOpenHelper.reportUrls(context, campaign, campaign.getUnitId(), new String[]{url}, true);
                                        iterator.remove();
                                        percentUrls.remove(index);
                                        index--;
                                    }
                                }
                            }
                        }
                    }

                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Sends each URL in urlsByPoint whose key equals point and whose value is non-empty, using
     * SdkManager's app context and the given key as unit ID. Each sent entry is then removed so it
     * won't fire again. The inner do-while skips non-matching entries, the method returns once the
     * iterator is exhausted, and errors are printed rather than thrown.
     */
    public static void reportMapUrls(final Campaign2 campaign, Map<Integer, String> urlsByPoint, String key, int point) {
        try {
            if (campaign != null) {
                if (urlsByPoint != null) {
                    if (urlsByPoint.size() > 0) {
                        Iterator<Map.Entry<Integer, String>> iterator = urlsByPoint.entrySet().iterator();

                        while (true) {
                            Map.Entry<Integer, String> entry;
                            Integer entryPoint;
                            String url;
                            do {
                                if (!iterator.hasNext()) {
                                    return;
                                }

                                entry = iterator.next();
                                entryPoint = entry.getKey();
                                url = entry.getValue();
                            } while (point != entryPoint || TextUtils.isEmpty(url));

                            AppOpenHelper.reportUrl(SdkManager.getInstance().getAppContext(), campaign, key, url, false);
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends every non-empty URL from the campaign's URL list one at a time under the given key and
     * skips empty entries. The list is not modified, so repeated calls resend the same URLs.
     */
    public static void reportListUrls(Campaign2 cmp, String key) {
        try {
            if (cmp != null && cmp.getUrlList() != null && cmp.getUrlList().size() > 0) {
                for (String url : cmp.getUrlList()) {
                    if (!TextUtils.isEmpty(url)) {
                        AppOpenHelper.reportUrl(SdkManager.getInstance().getAppContext(), cmp, key, url, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds and sends one signal request. The encrypted purl, the unit's ID and count, the key,
     * the campaign's request ID and, when non-empty, the signal go into params. DeviceInfoSignal
     * then adds device and app fields, and the result is appended as a query string to the
     * campaign's base URL plus a decoded path. Both cmp and unit must be non-null or nothing is
     * sent, and any Throwable is caught and dropped.
     */
    public static void postSignalReport(final Campaign2 cmp, UnitSetting unit, String key, String purl, String signal) {
        if (cmp != null && unit != null) {
            try {
                DeviceInfoSignal signalInfo = new DeviceInfoSignal(SdkManager.getInstance().getAppContext());
                RequestParams params = new RequestParams();
                params.put(StringDecoder.decodeString(""), EncryptUtils.encrypt(purl));
                params.put(StringDecoder.decodeString(""), StringDecoder.decodeString(""));
                params.put(StringDecoder.decodeString(""), unit.getUnitId());
                params.put(StringDecoder.decodeString(""), "" + unit.getCount());
                params.put(StringDecoder.decodeString(""), key);
                params.put(StringDecoder.decodeString(""), cmp.getRequestId());
                if (!TextUtils.isEmpty(signal)) {
                    params.put(StringDecoder.decodeString(""), signal);
                }

                // An empty string is passed as the unit ID to appendCommonParams; the unit's own
                // ID is already in params.
                signalInfo.appendCommonParams("", params);
                String url = cmp.getBaseUrl() + StringDecoder.decodeString("");
                String encoded = params.toEncodedString().trim();
                if (!TextUtils.isEmpty(encoded)) {
                    // A separator is added only when the URL doesn't already end with one of two
                    // decoded endings. Which separator is used depends on whether the URL contains
                    // a decoded marker.
                    if (!url.endsWith(StringDecoder.decodeString("")) && !url.endsWith(StringDecoder.decodeString(""))) {
                        url = url + (url.contains(StringDecoder.decodeString("")) ? StringDecoder.decodeString("") : StringDecoder.decodeString(""));
                    }

                    url = url + encoded;
                } else {
                    // With no encoded parameters the URL becomes empty, and that empty string is
                    // still passed to reportUrl.
                    url = "";
                }

                AppOpenHelper.reportUrl(SdkManager.getInstance().getAppContext(), cmp, cmp.getUnitId(), url, false);
            } catch (Throwable e) {
                e.getMessage();
            }

        }
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void init() {
    }

    /**
     * Uses the same joining rule as postSignalReport, built with TextBuilder and
     * LogStringHelper.concat. It returns url plus the encoded params, with a separator only when
     * url doesn't end in one of two decoded endings. If params encode to nothing, it returns an
     * empty string whatever url is.
     */
    private static String buildSignedUrl(String url, RequestParams params) {
        String encoded = params.toEncodedString().trim();
        if (!TextUtils.isEmpty(encoded)) {
            String base = url;
            if (!url.endsWith(StringDecoder.decodeString("")) && !url.endsWith(StringDecoder.decodeString(""))) {
                base = TextBuilder.newBuilder(url).append(url.contains(StringDecoder.decodeString("")) ? StringDecoder.decodeString("") : StringDecoder.decodeString("")).toString();
            }

            url = LogStringHelper.concat(base, encoded);
        } else {
            url = "";
        }

        return url;
    }
}
