/*
 * Runs one ad load in fixed steps. It clears the stored limit counts when the day of month differs
 * from the stored limit date. It then adds up the flags of every limit type that applies to this
 * ad id and throws if the sum is non-zero. Otherwise it sends the request to one of four
 * type-specific loaders chosen by the config's type string. Subclasses supply those loaders and an
 * optional per-activity init hook, which prepare runs first.
 */
package com.cyrito.core.ad.abs;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;

import com.cyrito.core.ad.impl.callback.AdInnerCallback;
import com.cyrito.core.ad.impl.data.AdError;
import com.cyrito.core.ad.impl.limit.platform.data.LimitType;
import com.cyrito.data.ConfigGetter;
import com.cyrito.utils.throwable.AplThrowable;
import com.cyrito.utils.throwable.CustomThrowable;

import kotlin.Unit;

import java.util.Map;

import adbase.AdLoaderBase;

import adconfig.AdConfig;

import adlimit.AdLimitState;

import app.measurement.StringDecoder;

import app.util.TimeUtils;

public abstract class AbsAdLoader extends AdLoaderBase {
    public final void load(Activity activity, AdConfig adcfg, AdInnerCallback callback) throws CustomThrowable {
        prepare(activity);

        // Only the day-of-month number is compared, so the counts read in the loop below come from
        // the cleared config whenever that number has changed since the stored date.
        if (TimeUtils.dayOfMonth(System.currentTimeMillis()) != ConfigGetter.getConfig().getLimitDate()) {
            ConfigGetter.putConfig(builder -> {
                builder.clearLimitConfig();
                return Unit.INSTANCE;
            });
        }

        int limitFlag = 0;

        // Sum the flags of every limit type this ad has reached
        for (LimitType type : LimitType.values()) {
            String adId = adcfg.id;

            // A null lookup, for an ad id with no recorded state, makes used 0 for every type.
            Map<LimitType, Integer> state = (Map<LimitType, Integer>) AdLimitState.INSTANCE.limits.get(adId);
            Integer usedTimes = state != null ? state.get(type) : null;

            int used = (usedTimes != null) ? usedTimes.intValue() : 0;

            String configKey = adcfg.id + "_" + type.name();

            // Looked up under the ad id, an underscore and the enum constant's name; a missing
            // entry counts as 0.
            Integer configLimitTimes = ConfigGetter.getConfig().getLimitConfigMap().get(configKey);

            int configLimitTimesInt = (configLimitTimes != null) ? configLimitTimes.intValue() : 0;

            StringDecoder.decode("");

            type.toString();

            // For example, used 3 with a configured 5 adds this type's flag, while used 0 never
            // adds one whatever is configured.
            limitFlag += (configLimitTimesInt >= used && used != 0)
                    ? type.flag
                    : 0;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");

        // The summed flags go into the throwable, so the caller can tell which limit types were
        // hit.
        if (limitFlag > 0) {
            throw new AplThrowable(StringDecoder.decode(""), AdError.LIMITED.code, limitFlag);
        }

        String adType = adcfg.type;

        // Matching on hashCode and then equals guards against hash collisions; a type that matches
        // no case falls out of the switch to the unsupported-type throw.
        switch (adType.hashCode()) {
            case -1396342996:
                if (adType.equals(StringDecoder.decode(""))) {
                    loadNativeAd(activity, adcfg, callback);
                    return;
                }
                break;
            case -1052618729:
                if (adType.equals(StringDecoder.decode(""))) {
                    loadInterstitialAd(activity, adcfg, callback);
                    return;
                }
                break;
            case -895866265:
                if (adType.equals(StringDecoder.decode(""))) {
                    loadFullScreenAd(activity, adcfg, callback);
                    return;
                }
                break;
            case 104431:
                if (adType.equals(StringDecoder.decode(""))) {
                    loadSplashAd(activity, adcfg, callback);
                    return;
                }
                break;
        }

        String message = StringDecoder.decode("");
        int code = AdError.UNSUPPORTED_TYPE.code;
        throw new CustomThrowable(message);
    }

    public abstract void init(@NonNull Application app);

    /**
     * Passing an Activity resolves to the init(Activity) overload, not the abstract
     * init(Application).
     */
    public void prepare(Activity activity) {
        init(activity);
    }

    /** A platform's set-up that needs the activity, run before each load. */
    public void init(Activity activity) {
    }

    public abstract void loadInterstitialAd(Activity activity, AdConfig adcfg, AdInnerCallback callback);

    public abstract void loadNativeAd(Activity activity, AdConfig adcfg, AdInnerCallback callback);

    /**
     * Empty by default, so a subclass that doesn't override it does nothing for that ad type and
     * never calls the callback.
     */
    public void loadFullScreenAd(Activity activity, AdConfig adcfg, AdInnerCallback callback) {
    }

    public abstract void loadSplashAd(Activity activity, AdConfig adcfg, AdInnerCallback callback);
}
