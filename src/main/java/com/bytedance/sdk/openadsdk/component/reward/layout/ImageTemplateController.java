/*
 * Builds a static image ad page inside the reward screen. attachLayout calls initLayout, which
 * picks one of six layout routines from the play count and the ad's image mode. bindData then
 * fills the views that routine fetched, and the root is added to the container. Each routine
 * inflates a layout, fetches its views, puts the ad click handler on the content views and puts a
 * website launch on the close view. Fields a routine does not assign are skipped by the null
 * checks in binding. Display mode 2 alone decides the end-card and non-reward answers and stops
 * the countdown.
 */
package com.bytedance.sdk.openadsdk.component.reward.layout;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.impl.mediation.XRJkd_2;
import com.bytedance.sdk.component.imageloader.ImageLoadOption;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.activity.TTWebsiteActivity;
import com.bytedance.sdk.openadsdk.component.reward.bar.RewardContext;
import com.bytedance.sdk.openadsdk.component.reward.view.RatioImageView;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.click.InteractionEventSender;
import com.bytedance.sdk.openadsdk.core.click.NativeClickHandler;
import com.bytedance.sdk.openadsdk.core.model.AdFlagUtils;
import com.bytedance.sdk.openadsdk.core.model.AdImage;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdModelUtils;
import com.bytedance.sdk.openadsdk.core.widget.TTRatingBar2;
import com.bytedance.sdk.openadsdk.core.widget.TTRoundRectImageView;
import com.bytedance.sdk.openadsdk.device.DeviceInfo;
import com.bytedance.sdk.openadsdk.device.ScreenUtils;
import com.bytedance.sdk.openadsdk.display.ImageManager;
import com.bytedance.sdk.openadsdk.image.ImageDisplayListenerFactory;
import com.bytedance.sdk.openadsdk.image.ImageLoaderFacade;
import com.com.bytedance.overseas.sdk.ads.AdHandler;
import com.com.bytedance.overseas.sdk.ads.AdLinkHandler;

import java.util.HashMap;
import java.util.List;

public class ImageTemplateController extends AbstractRewardPage {
    private TTRoundRectImageView appIconView;
    private RatioImageView imageView;
    private TextView titleView;
    private TextView descView;
    private TextView sourceView;
    private TextView ctaView;
    private TTRatingBar2 ratingBar;
    private View rootView;
    /**
     * Set from the ad's image mode in the constructor; any value other than 33 or 3 falls to the
     * default layouts and a 0.56 image ratio.
     */
    private int ratioMode = 33;
    /**
     * True only when the context's play count is exactly 2; recomputed in initLayout so it matches
     * the count at attach time.
     */
    private boolean isVideoMode = false;
    /**
     * Passed to the click handler, the link handler and every website launch from the close views.
     */
    private String slotId = StringDecoder.decode("");

    public ImageTemplateController(RewardContext context) {
        super(context);
        // adModel is read right after super, so it must already be non-null here or this call
        // throws.
        this.ratioMode = adModel.getImageMode();
        this.isVideoMode = (context.playCount == 2);
    }

    /**
     * Every branch assigns rootView, so attachLayout can always add it. The branches that go
     * through bindAllViews fetch the fullest view set, while bindImageViews and bindTextViews
     * fetch their own subsets.
     */
    private void initLayout() {
        isVideoMode = (rewardContext.playCount == 2);
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode("") + isVideoMode + "" + ratioMode);
        // 33 selects the square image layouts, 3 the 1.91:1 ones
        if (isVideoMode) {
            switch (ratioMode) {
                case 33:
                    inflateVideoLayout();
                    break;
                case 3:
                    bindImageViews();
                    break;
                default:
                    inflateCardLayout();
                    break;
            }
        } else {
            switch (ratioMode) {
                case 33:
                    inflateTemplateLayout();
                    break;
                case 3:
                    inflateImageLayout();
                    break;
                default:
                    bindTextViews();
                    break;

            }
        }
    }

    private void inflateImageLayout() {
        TTBaseVideoActivity activity = rewardContext.activity;
        rootView = LayoutInflater.from(activity)
                .inflate(ResourceUtils.getLayoutId(activity, StringDecoder.decode("")), null, true);
        bindAllViews();
    }

    /**
     * Unlike the other routines, this one also fetches an anchor view, used only to size the CTA
     * once layout has run; no rating bar is fetched.
     */
    private void bindImageViews() {
        final TTBaseVideoActivity context = rewardContext.activity;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(ResourceUtils.getLayoutId(context, StringDecoder.decode("")), null, true);
        imageView = (RatioImageView) XRJkd_2.e0nA("", context, rootView);
        appIconView = (TTRoundRectImageView) XRJkd_2.e0nA("", context, rootView);
        titleView = (TextView) XRJkd_2.e0nA("", context, rootView);
        descView = (TextView) XRJkd_2.e0nA("", context, rootView);
        sourceView = (TextView) XRJkd_2.e0nA("", context, rootView);
        ctaView = (TextView) XRJkd_2.e0nA("", context, rootView);
        TextView closeView = (TextView) XRJkd_2.e0nA("", context, rootView);
        View anchorView = XRJkd_2.e0nA("", context, rootView);

        bindClickListener(imageView);
        bindClickListener(appIconView);
        bindClickListener(titleView);
        bindClickListener(descView);
        bindClickListener(sourceView);
        bindClickListener(ctaView);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failing website launch is caught and printed, so a close tap cannot crash the
                // activity.
                try {
                    TTWebsiteActivity.launch(context, adModel, slotId);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });

        // Posted so it runs after layout, when the anchor has a measured width; before layout its
        // width would still be 0.
        ctaView.post(new Runnable() {
            @Override
            public void run() {
                // The CTA may take at most half the anchor's width, and only if that half is at
                // least 90dp. With a 600px anchor and 90dp at 180px, 300 ≥ 180, so a 400px CTA
                // shrinks to 300 while a 250px one stays.
                int maxWidth = anchorView.getWidth() / 2;
                int minWidth = ScreenUtils.dpToPx(AppContext.getContext(), 90.0F);
                if (maxWidth >= minWidth) {
                    ViewGroup.LayoutParams lp = ctaView.getLayoutParams();
                    int finalWidth = lp.width;
                    // Only a fixed positive width is clamped; MATCH_PARENT and WRAP_CONTENT are
                    // negative constants and are left as they are.
                    if (finalWidth > 0) {
                        finalWidth = Math.min(maxWidth, finalWidth);
                        lp.width = finalWidth;
                        ctaView.setLayoutParams(lp);
                    }

                }
            }
        });
    }

    private void inflateTemplateLayout() {
        TTBaseVideoActivity activity = rewardContext.activity;
        rootView = LayoutInflater.from(activity)
                .inflate(ResourceUtils.getLayoutId(activity, StringDecoder.decode("")), null, true);
        bindAllViews();
    }

    private void inflateVideoLayout() {
        TTBaseVideoActivity context = rewardContext.activity;
        rootView = LayoutInflater.from(context)
                .inflate(ResourceUtils.getLayoutId(context, StringDecoder.decode("")), null, true);
        bindAllViews();
    }

    /**
     * Fetches no source view or rating bar, so those fields are not assigned here and their
     * refresh steps skip when they are null.
     */
    private void bindTextViews() {
        final TTBaseVideoActivity context = rewardContext.activity;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(ResourceUtils.getLayoutId(context, StringDecoder.decode("")), null, true);
        imageView = (RatioImageView) XRJkd_2.e0nA("", context, rootView);
        appIconView = (TTRoundRectImageView) XRJkd_2.e0nA("", context, rootView);
        titleView = (TextView) XRJkd_2.e0nA("", context, rootView);
        descView = (TextView) XRJkd_2.e0nA("", context, rootView);
        ctaView = (TextView) XRJkd_2.e0nA("", context, rootView);
        TextView closeView = (TextView) XRJkd_2.e0nA("", context, rootView);

        bindClickListener(imageView);
        bindClickListener(appIconView);
        bindClickListener(titleView);
        bindClickListener(descView);
        bindClickListener(ctaView);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TTWebsiteActivity.launch(context, adModel, slotId);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    private void inflateCardLayout() {
        TTBaseVideoActivity context = rewardContext.activity;
        rootView = LayoutInflater.from(context)
                .inflate(ResourceUtils.getLayoutId(context, StringDecoder.decode("")), null, true);
        bindAllViews();
    }

    private void bindAllViews() {
        // Returns early if no layout was inflated; otherwise fetches the full set, including the
        // source label and rating bar.
        if (rootView == null)
            return;
        TTBaseVideoActivity context = rewardContext.activity;
        imageView = (RatioImageView) XRJkd_2.e0nA("", context, rootView);
        appIconView = (TTRoundRectImageView) XRJkd_2.e0nA("", context, rootView);
        titleView = (TextView) XRJkd_2.e0nA("", context, rootView);
        descView = (TextView) XRJkd_2.e0nA("", context, rootView);

        sourceView = (TextView) XRJkd_2.e0nA("", context, rootView);
        ratingBar = (TTRatingBar2) XRJkd_2.e0nA("", context, rootView);

        ctaView = (TextView) XRJkd_2.e0nA("", context, rootView);
        TextView closeView = (TextView) XRJkd_2.e0nA("", context, rootView);

        bindClickListener(imageView);
        bindClickListener(appIconView);
        bindClickListener(titleView);
        bindClickListener(descView);
        bindClickListener(sourceView);
        bindClickListener(ratingBar);
        bindClickListener(ctaView);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TTWebsiteActivity.launch(context, adModel, slotId);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    private void refreshRating() {
        if (ratingBar == null) {
            return;
        }
        ScreenUtils.bindRatingFromModel(null, ratingBar, adModel);
    }

    private void refreshAdLabel() {
        // Needs both the source view and the model; ScreenUtils formats the label text from the
        // model.
        if (sourceView != null && adModel != null)
            ScreenUtils.setFormattedCountFromModel(sourceView, adModel, rewardContext.activity, StringDecoder.decode(""));
    }

    private boolean isCompleted() {
        // A null model counts as not in display mode 2, so both the end-card and non-reward
        // queries answer false.
        if (adModel == null) {
            return false;
        } else {
            return adModel.getDisplayMode() == 2;
        }
    }

    public static boolean isSilentDownload(AdModel model) {
        // Exact float comparison: only a non-dynamic, non-playable ad with a percentage of exactly
        // 100.0 qualifies.
        return !model.isDynamicRender() && !AdModel.isPlayable(model) && model.getPercentage() == 100.0F;
    }

    private void bindData(AdModel adModel) {
        if (adModel == null) {
            return;
        }

        if (imageView != null) {
            // Ratio by image mode: 33 gives 1.0, 3 gives 1.91 and any other mode gives 0.56,
            // applied before the image loads.
            if (ratioMode == 33) {
                imageView.setRatio(1.0F);
            } else if (ratioMode == 3) {
                imageView.setRatio(1.91F);
            } else {
                imageView.setRatio(0.56F);
            }
            loadImage(imageView);
        }

        // The icon is shown only when the ad has an icon with a non-empty URL; the icon's width
        // and height are passed along.
        if (appIconView != null && adModel.getIcon() != null && !TextUtils.isEmpty(adModel.getIcon().getUrl())) {
            ImageManager.getInstance().displayImage(adModel.getIcon().getUrl(), adModel.getIcon().getWidth(), adModel.getIcon().getHeight(), appIconView, adModel);
        }

        if (titleView != null) {
            // Title and description fall back differently, so an ad with no app name and no source
            // shows its ad title in both views.
            titleView.setText(getTitle(adModel));
        }

        if (descView != null) {
            descView.setText(getDescription(adModel));
        }

        refreshRating();

        refreshAdLabel();
    }

    private AdHandler buildDownloadController(AdModel adModel) {
        // Only interaction type 4 gets an AdLinkHandler; any other type yields null, and the click
        // handler receives that null.
        if (adModel.getInteractionType() == 4) {
            return new AdLinkHandler(AppContext.getContext(), adModel, slotId);
        }
        return null;
    }

    @Override
    public void initPageView() {
        // 8 is View.GONE. Sound and skip are always hidden for image ads, whatever the display
        // mode.
        this.topBar.setFeedbackVisibility(8);
        this.topBar.setDislikeVisibility(8);
        this.bottomBar.setSoundVisible(false);
        this.bottomBar.setSkipVisible(false);

        // In display mode 2 the close button and timer are hidden and no countdown starts;
        // otherwise close follows the ad's setting, the timer shows and the countdown starts.
        boolean isCompleted = (adModel.getDisplayMode() == 2);
        if (isCompleted) {
            bottomBar.setCloseVisible(false);
            topBar.setTimerVisibility(View.GONE);
        } else {
            bottomBar.setCloseVisible(adModel.isCloseEnabled());
            topBar.setTimerVisibility(View.VISIBLE);
            bottomBar.startCountdown();
        }

    }

    @Override
    public String getRewardTip() {
        // Image end cards are checked before video end cards, so an ad matching both gets the
        // image tip; matching neither falls back to the base tip.
        if (AdModelUtils.isImageEndCard(adModel)) {
            return StringDecoder.decode("");
        } else if (AdModelUtils.isVideoEndCard(adModel)) {
            return StringDecoder.decode("");
        } else {
            return super.getRewardTip();
        }
    }

    /**
     * Fallback order is app name, then source, then ad title, then empty. An ad with no app info,
     * an empty source and the title "Sale" gives "Sale".
     */
    public String getTitle(AdModel adModel) {
        if (adModel == null) {
            return "";
        }
        if (adModel.getAppInfo() != null && !TextUtils.isEmpty(adModel.getAppInfo().getAppName())) {
            return adModel.getAppInfo().getAppName();
        }
        if (!TextUtils.isEmpty(adModel.getSource())) {
            return adModel.getSource();
        } else if (!TextUtils.isEmpty(adModel.getTitle())) {
            return adModel.getTitle();
        } else {
            return "";
        }
    }

    /**
     * Fallback order is ad title, then description, then empty; a null model also gives empty.
     */
    public String getDescription(AdModel adModel) {
        if (adModel == null) {
            return "";
        }
        if (!TextUtils.isEmpty(adModel.getTitle())) {
            return adModel.getTitle();
        } else if (!TextUtils.isEmpty(adModel.getDescription())) {
            return adModel.getDescription();
        } else {
            return "";
        }
    }

    @Override
    public boolean isEndCardPage() {
        return isCompleted();
    }

    /**
     * Loads the first image of the ad into the given view.
     */
    private void loadImage(ImageView img) {
        // Only the first image is used; a null or empty list, or a null first entry, leaves the
        // view untouched.
        if (adModel == null) {
            return;
        }
        List<AdImage> adImages = adModel.getImageList();
        if (adImages != null && adImages.size() > 0) {
            AdImage adImage = adImages.get(0);
            if (adImage != null) {
                ImageLoaderFacade.loadImage(adImages.get(0)).withOption(ImageLoadOption.STANDARD).load(ImageDisplayListenerFactory.create(adModel, adImage.getUrl(), img));
            }
        }
    }


    public void bindClickListener(View view) {
        // Skips silently if the view, the activity or the model is missing, so views absent from a
        // layout are harmless.
        if (view == null || rewardContext.activity == null || adModel == null) {
            return;
        }
        InteractionEventSender clickHandler = this.interactionInfo;
        // Uses the page's shared interactionInfo when present. Otherwise a new NativeClickHandler
        // is built on each call, so each view bound this way gets its own handler.
        if (clickHandler == null) {
            clickHandler = new NativeClickHandler(rewardContext.activity, adModel, slotId, DeviceInfo.mapStatus(slotId));
            clickHandler.setAdHandler(buildDownloadController(adModel));
            HashMap<String, Object> clickExtraInfo = new HashMap<>();
            // The extra-info entry is 3 for ads with the overseas timer flag and 1 otherwise.
            if (AdFlagUtils.hasOverseasTimer(adModel)) {
                clickExtraInfo.put(StringDecoder.decode(""), 3);
            } else {
                clickExtraInfo.put(StringDecoder.decode(""), 1);
            }
            clickHandler.setExtraInfo(clickExtraInfo);
        }
        if (rewardContext.activity != null) {
            clickHandler.setActivity(rewardContext.activity);
        }
        // The same handler is set as both the touch and the click listener, so it receives both
        // kinds of event.
        view.setOnTouchListener(clickHandler);
        view.setOnClickListener(clickHandler);

    }

    @Override
    public void attachLayout(FrameLayout container) {
        // Order matters: initLayout assigns rootView and the view fields that bindData fills, and
        // only then can rootView be added.
        initLayout();
        bindData(adModel);
        container.addView(rootView);
    }

    @Override
    public boolean isNonRewardAd() {
        return isCompleted();
    }

}
