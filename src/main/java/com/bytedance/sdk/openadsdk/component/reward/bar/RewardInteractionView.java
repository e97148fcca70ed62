/*
 * Builds and animates one of four interaction panels shown while a rewarded ad loads, picked by an
 * integer read from the ad's extra-config JSON. show() must run first: it checks two enable flags,
 * reads the type, and inflates the matching layout into rootView, with the action button opening
 * the ad's web page. startAnimation() then uses the same stored type to start that panel's looping
 * animation plus a shared 1-to-99 count-up. cancelAnimations() stops both animator sets. Views
 * found during inflation are kept in fields so the icon loader and animations can reach them.
 */
package com.bytedance.sdk.openadsdk.component.reward.bar;

import app.measurement.StringDecoder;

import util.LogUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.image.ImageLoadListener;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdFlagUtils;
import com.bytedance.sdk.openadsdk.core.widget.TTRoundRectImageView;
import com.bytedance.sdk.openadsdk.core.widget.TwoSemicirclesView;
import com.bytedance.sdk.openadsdk.device.ScreenUtils;
import com.bytedance.sdk.openadsdk.image.ImageCallbackWrapper;
import com.bytedance.sdk.openadsdk.image.ImageLoaderFacade;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频的4种互动样式视图
 */
public class RewardInteractionView {

    private final AdModel adModel;
    private final String webUrl;
    /**
     * Set from the context's play count; only the title layout reads it, where a value of 1
     * prefers the app name over the ad title.
     */
    private final int displayMode;
    private final Context context;
    private View rootView;
    private TextView actionView;

    private LinearLayout barLayout;
    /**
     * Holds the style-specific looping animation for the bar and circle panels; each start
     * replaces it with a new set.
     */
    private AnimatorSet animatorSet;
    /**
     * Holds the shared count-up so cancelAnimations() can stop it separately from the style
     * animation.
     */
    private AnimatorSet progressAnimatorSet;
    /**
     * Zero means no panel. It stays zero when the flags are off, the JSON fails to parse or the
     * key is missing, and then both show() and startAnimation() do nothing.
     */
    private int interactionType = 0;
    private TwoSemicirclesView innerCircles;
    private TwoSemicirclesView outerCircles;

    public RewardInteractionView(RewardContext rewardContext) {
        context = rewardContext.context;
        adModel = rewardContext.adModel;
        webUrl = rewardContext.rawSlot;
        displayMode = rewardContext.playCount;
    }

    /**
     * Title choice: with displayMode 1 and a non-empty app name, the app name is shown; otherwise
     * the ad title is shown if present. For example, displayMode 2 with an empty title hides the
     * title view entirely.
     */
    private void inflateTitleLayout() {
        rootView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, StringDecoder.decodeString("")), null, false);
        iconView = (TTRoundRectImageView) LogUtils.findView("", context, rootView);
        titleView = (TextView) LogUtils.findView("", context, rootView);
        progressBar = (ProgressBar) LogUtils.findView("", context, rootView);
        progressText = (TextView) LogUtils.findView("", context, rootView);
        actionView = (TextView) LogUtils.findView("", context, rootView);
        if (displayMode == 1 && null != adModel.getAppInfo() && !TextUtils.isEmpty(adModel.getAppInfo().getAppName())) {
            titleView.setText(adModel.getAppInfo().getAppName());
        } else if (!TextUtils.isEmpty(adModel.getTitle())) {
            titleView.setText(adModel.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Must follow the iconView lookup above, because loadIcon() reads iconView and hides it on
        // failure.
        loadIcon();
        // Every panel's action button starts the same web activity with the ad model and the
        // stored URL.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTWebsiteActivity.launch(context, adModel, webUrl);
            }
        });
    }

    /**
     * This layout looks up no progress bar, so the null checks in the count-up listeners are what
     * keep this panel working.
     */
    private void inflateProgressLayout() {
        rootView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, StringDecoder.decodeString("")), null, false);
        iconView = (TTRoundRectImageView) LogUtils.findView("", context, rootView);
        progressText = (TextView) LogUtils.findView("", context, rootView);
        actionView = (TextView) LogUtils.findView("", context, rootView);
        loadIcon();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTWebsiteActivity.launch(context, adModel, webUrl);
            }
        });
    }

    /**
     * No icon is looked up here, so loadIcon() is not called; only the bar children are animated
     * later.
     */
    private void inflateBarLayout() {
        rootView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, StringDecoder.decodeString("")), null, false);
        barLayout = (LinearLayout) LogUtils.findView("", context, rootView);
        progressText = (TextView) LogUtils.findView("", context, rootView);
        actionView = (TextView) LogUtils.findView("", context, rootView);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTWebsiteActivity.launch(context, adModel, webUrl);
            }
        });
    }

    /**
     * The radii are converted from dp to pixels, with 80 for the inner circle and 95 for the
     * outer, so the outer ring encloses the inner one on any screen density.
     */
    private void inflateCircleLayout() {
        rootView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, StringDecoder.decodeString("")), null, false);
        innerCircles = (TwoSemicirclesView) LogUtils.findView("", context, rootView);
        outerCircles = (TwoSemicirclesView) LogUtils.findView("", context, rootView);
        innerCircles.setRadius(ScreenUtils.dpToPxFloat(context, 80f));
        // Each paint is fetched, changed and set back, so only the second half's colour (and the
        // outer stroke width of 6 px) differ from the view's defaults.
        Paint paintTwo = innerCircles.getPaintTwo();
        paintTwo.setColor(Color.parseColor(StringDecoder.decodeString("")));
        innerCircles.setPaintTwo(paintTwo);
        outerCircles.setRadius(ScreenUtils.dpToPxFloat(context, 95f));
        Paint paintTwo1 = outerCircles.getPaintTwo();
        paintTwo1.setStrokeWidth(6);
        paintTwo1.setColor(Color.parseColor(StringDecoder.decodeString("")));
        outerCircles.setPaintTwo(paintTwo1);
        progressText = (TextView) LogUtils.findView("", context, rootView);
        actionView = (TextView) LogUtils.findView("", context, rootView);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTWebsiteActivity.launch(context, adModel, webUrl);
            }
        });
    }

    /**
     * Loads an animation resource and attaches it to the icon, then runs the shared count-up.
     */
    private void playFadeInAnimation() {
        Animation animation = AnimationUtils.loadAnimation(context, ResourceUtils.getAnimId(context, StringDecoder.decodeString("")));
        iconView.setAnimation(animation);
        startProgressAnimation();
    }

    /**
     * Each bar child swings a float property between -9 and 9 every 300 ms, reversing forever.
     * Child 0 and the even children go -9 to 9, while odd children get w = -9 and go 9 to -9, so
     * neighbours move in opposite directions. builder.with() ties all of them to start together.
     */
    private void startBarAnimation() {
        animatorSet = new AnimatorSet();
        if (barLayout != null) {
            ObjectAnimator barAnim;
            AnimatorSet.Builder builder;
            barAnim = ObjectAnimator.ofFloat(barLayout.getChildAt(0), StringDecoder.decodeString(""), -9f, 9f);
            barAnim = barAnim.setDuration(300);
            barAnim.setRepeatMode(ValueAnimator.REVERSE);
            barAnim.setRepeatCount(ValueAnimator.INFINITE);
            builder = animatorSet.play(barAnim);
            for (int i = 1; i < barLayout.getChildCount(); i++) {
                float w = i % 2 == 0 ? 9f : -9f;
                barAnim = ObjectAnimator.ofFloat(barLayout.getChildAt(i), StringDecoder.decodeString(""), -w, w);
                barAnim = barAnim.setDuration(300);
                barAnim.setRepeatMode(ValueAnimator.REVERSE);
                barAnim.setRepeatCount(ValueAnimator.INFINITE);
                builder = builder.with(barAnim);
            }
            // Runs only when barLayout was found; the count-up below runs in either case.
            animatorSet.start();
        }
        startProgressAnimation();
    }

    /**
     * The inner circle takes 1.5 s per 0-to-360 cycle with a linear interpolator. The outer circle
     * takes 2.5 s with the default interpolator. Because the periods differ, the two rings drift
     * against each other.
     */
    private void startRotateAnimation() {
        animatorSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(innerCircles, StringDecoder.decodeString(""), 0f, 360f).setDuration(1500);
        anim1.setInterpolator(new LinearInterpolator());
        anim1.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(outerCircles, StringDecoder.decodeString(""), 0f, 360f).setDuration(2500);
        anim2.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.playTogether(anim1, anim2);
        animatorSet.start();
        startProgressAnimation();
    }

    /**
     * With no icon URL, or if starting the load throws, the icon is hidden at once. Otherwise
     * IconLoadCallback handles the result later.
     */
    private void loadIcon() {
        if (adModel.getIcon() != null && !TextUtils.isEmpty(adModel.getIcon().getImageUrl())) {
            try {
                ImageLoaderFacade.loadImage(adModel.getIcon()).load(ImageCallbackWrapper.create(adModel, adModel.getIcon().getImageUrl(), new IconLoadCallback(iconView)));
            } catch (Throwable e) {
                iconView.setVisibility(View.GONE);
            }
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    /**
     * 进度num 1->99
     */
    private void startProgressAnimation() {
        // The first phase counts 1 to 80 in 2000 ms, about 40 per second. The second counts 81 to
        // 99 in 3000 ms, about 6 per second. The number therefore slows near the end and stops at
        // 99.
        ValueAnimator anim1 = ValueAnimator.ofInt(1, 80);
        anim1.setDuration(2000);
        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // progressBar exists only when a layout provided one, so it is updated only when
                // non-null, while progressText is always written.
                if (progressBar != null) {
                    progressBar.setProgress(value);
                }
                progressText.setText(String.valueOf(value));
            }
        });

        ValueAnimator anim2 = ValueAnimator.ofInt(81, 99);
        anim2.setDuration(3000);
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (progressBar != null) {
                    progressBar.setProgress(value);
                }
                progressText.setText(String.valueOf(value));
            }
        });

        progressAnimatorSet = new AnimatorSet();
        // play().before() runs the two phases one after the other instead of together.
        progressAnimatorSet.play(anim1).before(anim2);
        progressAnimatorSet.start();
    }

    /**
     * The outer catch swallows any failure, which leaves rootView null and no panel built.
     */
    public void show() {
        try {
            if (AdModel.isLoadingInteractionEnabled(adModel) && !AdFlagUtils.isLoadingInteractionBlocked(adModel)) {
                try {
                    JSONObject extra = new JSONObject(adModel.getExtraConfig().getJson());
                    // A missing key yields 0, which falls through to the default case and inflates
                    // nothing.
                    interactionType = extra.optInt(StringDecoder.decodeString(""), 0);
                } catch (JSONException e) {
                    //ignore
                }
                switch (interactionType) {
                    case 1:
                        inflateTitleLayout();
                        break;
                    case 2:
                        inflateProgressLayout();
                        break;
                    case 3:
                        inflateBarLayout();
                        break;
                    case 4:
                        inflateCircleLayout();
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable ignored) {
        }

    }

    /**
     * Relies on interactionType stored by show(), so it must be called afterwards; type 1 runs
     * only the count-up.
     */
    public void startAnimation() {
        try {
            switch (interactionType) {
                case 1:
                    startDefaultAnimation();
                    break;
                case 2:
                    playFadeInAnimation();
                    break;
                case 3:
                    startBarAnimation();
                    break;
                case 4:
                    startRotateAnimation();
                    break;
                default:
                    break;
            }
        } catch (Throwable ignored) {
        }

    }

    /**
     * The null checks let this run before any animation was started, or when no panel was chosen.
     */
    public void cancelAnimations() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (progressAnimatorSet != null) {
            progressAnimatorSet.cancel();
        }

    }

    private void startDefaultAnimation() {
        startProgressAnimation();
    }

    /**
     * Holds the image view weakly so a pending image load does not keep the view alive; if the
     * view has been collected, both callbacks return without doing anything.
     */
    public static class IconLoadCallback implements ImageLoadListener<Bitmap> {

        private final WeakReference<ImageView> imageRef;

        public IconLoadCallback(ImageView imageView) {
            imageRef = new WeakReference<ImageView>(imageView);
        }

        @Override
        public void onSuccess(ImageResult<Bitmap> webpImage) {
            final ImageView imageView = imageRef.get();
            if (imageView == null) {
                return;
            }
            try {
                // A null result or a null bitmap is treated like a failure and hides the view.
                if (webpImage == null || webpImage.getData() == null) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setImageBitmap(webpImage.getData());
                }
            } catch (Throwable e) {
                imageView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onFailed(int errorCode, String errorMessage, @Nullable Throwable e) {
            final ImageView imageView = imageRef.get();
            if (imageView == null) {
                return;
            }
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * These static accessors hand the private context, ad model and URL to code outside the class.
     */
    public static Context getContext(RewardInteractionView rewardInteractionView) {
        return rewardInteractionView.context;
    }

    public static AdModel getAdModel(RewardInteractionView rewardInteractionView) {
        return rewardInteractionView.adModel;
    }

    public static String getWebUrl(RewardInteractionView rewardInteractionView) {
        return rewardInteractionView.webUrl;
    }

    /**
     * Stays null until show() has inflated one of the four layouts.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * These views are filled during inflation: every layout sets progressText, only the title
     * layout sets titleView and progressBar, and the title and progress layouts set iconView.
     */
    public TextView progressText;
    public ProgressBar progressBar;
    public TTRoundRectImageView iconView;
    public TextView titleView;
}
