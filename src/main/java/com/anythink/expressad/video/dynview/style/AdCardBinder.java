/*
 * Fills inflated dynamic ad layouts with campaign data and wires up their clicks: bindSingleAd
 * shows one campaign, bindListAds feeds a ListView or GridView, bindPairAds lays out two campaigns
 * side by side and may start a countdown, and applyPlaceholderColor only paints placeholder
 * backgrounds. Each bind path finds its views by resource name through getResourceId, loads images
 * asynchronously through ImageLoader, and reports back through ViewReadyListener.onReady or
 * onError. Clicks, the close button and countdown completion go to a CampaignListener or
 * PositionListener taken from the extra-parameters map. Each dispatch that finds a matching
 * listener then calls releaseResources, which cancels the timer, recycles cached bitmaps and
 * clears shared caches. The static accessors let CountdownCallback and other helpers in the
 * package read and update the countdown, pause and click-lock state.
 */
package com.anythink.expressad.video.dynview.style;

import app.measurement.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.SdkConfig;
import com.anythink.expressad.foundation.campaign.Campaign2;
import com.anythink.expressad.foundation.resource.image.ImageLoadCallback;
import com.anythink.expressad.foundation.resource.image.ImageLoader;
import com.anythink.expressad.foundation.util.HashUtil;
import com.anythink.expressad.foundation.util.CommonUtils2;
import com.anythink.expressad.foundation.util.ResourceUtils;
import com.anythink.expressad.foundation.util.UrlUtils;
import com.anythink.expressad.out.CampaignInfo;
import com.anythink.expressad.video.dynview.DynViewConfig;
import com.anythink.expressad.video.dynview.shape.SplitShapeDrawable;
import com.anythink.expressad.video.dynview.error.DynViewError;
import com.anythink.expressad.video.dynview.helper.BitmapLoader;
import com.anythink.expressad.video.dynview.lifecycle.ViewLifecycleListener;
import com.anythink.expressad.video.dynview.listener.CampaignListener;
import com.anythink.expressad.video.dynview.listener.PositionListener;
import com.anythink.expressad.video.dynview.listener.ViewReadyListener;
import com.anythink.expressad.video.dynview.manager.DynViewManager;
import com.anythink.expressad.video.dynview.ordercamp.adapter.ListItemAdapter;
import com.anythink.expressad.video.dynview.util.BitmapBlur;
import com.anythink.expressad.video.dynview.util.cache.CacheManager;
import com.anythink.expressad.video.dynview.util.timer.CountdownListener;
import com.anythink.expressad.video.dynview.util.timer.CountdownTimer;
import com.anythink.expressad.video.dynview.widget.ATRotationView;
import com.anythink.expressad.video.dynview.widget.AnyThinkImageView;
import com.anythink.expressad.video.dynview.widget.AnyThinkLevelLayoutView;
import com.anythink.expressad.videocommon.view.RoundImageView;
import com.anythink.expressad.widget.ClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Instance state (timer, listener, pause flag, click lock, bitmap cache) is overwritten by each
 * bind call, so binding a second layout with the same instance replaces the timer and listener the
 * first one used.
 */
public final class AdCardBinder {

    public static final String placeholderText = StringDecoder.decode("");
    /**
     * Static, so one value is shared by every binder instance.
     */
    private static boolean autoScroll = false;
    /**
     * Parsed with Color.parseColor each time it is used; it colours the countdown label text.
     */
    private String textColor = StringDecoder.decode("");
    /**
     * Used for both the fill and the stroke of the countdown label's rounded background.
     */
    private String borderColor = StringDecoder.decode("");
    /**
     * Background colour put behind the fallback resource when an image fails to load or arrives
     * null or recycled.
     */
    private String backgroundColor = StringDecoder.decode("");
    /**
     * Background colour for the cover and icon in applyPlaceholderColor, and the fill colour of
     * the 1x1 placeholder bitmap.
     */
    private String placeholderColor = StringDecoder.decode("");
    /**
     * Created lazily by bindListAds and bindPairAds and keyed by the MD5 hex of each cover URL;
     * releaseResources recycles and removes every entry.
     */
    private Map<String, Bitmap> bitmapCache;//临时缓存照片
    private CountdownTimer countdownTimer;
    /**
     * Set to true on the first tap of either pair area so later taps skip dispatch; nothing in
     * this class sets it back to false.
     */
    private volatile boolean clickLocked;//防止多次点击
    /**
     * Incremented once per tick by CountdownCallback through the static accessors.
     */
    private volatile long tickCount = 0;
    /**
     * Kept so that onResume can hand the same listener back to the timer.
     */
    private CountdownListener countdownListener = null;
    /**
     * Set only by onPause when a timer exists, and cleared by onResume once the timer is resumed.
     */
    private boolean paused = false;
    /**
     * Written on every tick as whole seconds, truncated from the milliseconds left.
     */
    private int remainingSeconds = 0;//剩余秒数

    /**
     * Host lifecycle hooks for the countdown; releaseResources sets this field to null, so it is
     * gone after any finish or selection.
     */
    public ViewLifecycleListener listener = new ViewLifecycleListener() {
        @Override
        public void onResume() {

            // Resumes only after a pause that actually cancelled a timer; the time comes from the
            // last tick, so 4,700 ms left at that tick gives remainingSeconds 4 and resume(4000).
            if (paused && countdownTimer != null) {
                // 使用 resume 方法，传递剩余时间（毫秒）
                countdownTimer.resume(remainingSeconds * 1000, countdownListener);
                paused = false;
            }

        }

        @Override
        public void onPause() {

            // The timer is cancelled rather than paused; the remaining time is rebuilt later from
            // remainingSeconds.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                paused = true;
            }

        }

        // Nothing happens here; cleanup is done only through releaseResources.
        @Override
        public void onDestroy() {

        }
    };


    /**
     * Binds a one-campaign layout from the first campaign and reports which views the config's
     * template makes clickable.
     */
    public final void bindSingleAd(DynViewConfig config, View view, Map extraParams,
                                   ViewReadyListener callback) {

        // Without a callback nothing can be reported, so no work is done at all.
        if (callback == null) {
            return;
        }
        // A null config is reported as UNKNOWN, while a missing or empty campaign list or a null
        // first entry is reported as NO_DATA.
        if (config == null) {
            callback.onError(DynViewError.UNKNOWN);
            return;
        }
        if (extraParams != null && extraParams.containsKey(StringDecoder.decode(""))) {
            autoScroll = (boolean) extraParams.get(StringDecoder.decode(""));
        }
        autoScroll = false;

        // Any of these views may be absent from the layout; each later use is null-checked, so a
        // layout can contain any subset.
        ImageView imageViewCover = view.findViewById(getResourceId(StringDecoder.decode("")));
        TextView textViewTitle = view.findViewById(getResourceId(StringDecoder.decode("")));
        LinearLayout rating = (LinearLayout) view.findViewById(getResourceId(StringDecoder.decode("")));
        TextView textViewAppDesc = view.findViewById(getResourceId(StringDecoder.decode("")));
        ImageView imageViewIcon = view.findViewById(getResourceId(StringDecoder.decode("")));
        TextView textViewDescription = view.findViewById(getResourceId(StringDecoder.decode("")));

        ArrayList<View> clickables = new ArrayList<>();

        List<Campaign2> campaigns = config.getCampaigns();
        if (campaigns == null || campaigns.size() <= 0) {
            callback.onError(DynViewError.NO_DATA);
            return;
        }

        // Only the first campaign is shown; the rest of the list is ignored.
        CampaignInfo entity = campaigns.get(0);
        if (entity == null) {
            callback.onError(DynViewError.NO_DATA);
            return;
        }

        // The cast requires the cover view to be a RoundImageView.
        if (imageViewCover != null) {
            ((RoundImageView) imageViewCover).setBorderRadius(10);
            loadImage(entity.getImageUrl(), imageViewCover);
        }

        if (textViewTitle != null) {
            textViewTitle.setText(entity.getTitle());
        }

        if (textViewDescription != null) {
            textViewDescription.setText(entity.getDescription());
        }

        if (rating != null) {
            double ratingValue = entity.getRating();
            // A zero or negative rating is shown as 5.0: a rating of 0 shows 5.0, while 3.5 stays
            // 3.5.
            double baseRating = (ratingValue <= 0) ? 5.0 : ratingValue;
            ((AnyThinkLevelLayoutView) rating).setRatingAndUser(baseRating, entity.getUserCount());
        }

        if (textViewAppDesc != null) {
            textViewAppDesc.setText(entity.subtitle);
        }

        // The template picks the clickable set: 102/202/302 only the app description, 802 the
        // cover plus the description, 904 the whole root only when the config is clickable, and
        // any other template an empty list.
        int template = config.getTemplate();

        // 根据模板决定哪些视图可点击
        switch (template) {
            case 102:
            case 202:
            case 302:
                if (textViewAppDesc != null) {
                    clickables.add(textViewAppDesc);
                }
                break;
            case 802:
                if (imageViewCover != null) {
                    clickables.add(imageViewCover);
                }
                if (textViewAppDesc != null) {
                    clickables.add(textViewAppDesc);
                }
                // Passing template 802 as the mode makes loadImageWithFallback run the icon bitmap
                // through BitmapBlur; a null icon view or empty cover URL skips the load.
                loadImageWithFallback(imageViewIcon, entity.getCoverUrl(), template);
                break;
            case 904:
                if (config.isClickable()) {
                    clickables.add(view);
                }
                break;
            default:

                break;
        }

        // The clickables list may be empty; the caller attaches click handling to whatever it
        // contains.
        callback.onReady(view, clickables);


    }

    /**
     * 绑定多个广告（列表或网格样式）
     *
     * @param view     目标广告位视图
     * @param callback 广告加载回调
     */
    public final void bindListAds(DynViewConfig config, View view, Map extraParams,
                                  ViewReadyListener callback) {

        // Any exception during binding, including a null config or list or a layout-params cast
        // failure, becomes an UNKNOWN error instead of propagating.
        try {

            // Created only once and kept across calls until releaseResources empties it.
            if (bitmapCache == null) {
                bitmapCache = new HashMap<String, Bitmap>();
            }

            List<Campaign2> list = config.getCampaigns();


            Context context = view.getContext();

            if (context == null) {
                callback.onError(DynViewError.NO_CONTEXT);
                return;
            }

            if (extraParams != null && extraParams.containsKey(StringDecoder.decode(""))) {
                autoScroll = (boolean) extraParams.get(StringDecoder.decode(""));
            }

            autoScroll = false;

            ListView listView = view.findViewById(getResourceId(StringDecoder.decode("")));
            GridView gridView = view.findViewById(getResourceId(StringDecoder.decode("")));
            ImageView closeButton = view.findViewById(getResourceId(StringDecoder.decode("")));

            ListItemAdapter adapter = new ListItemAdapter(list);

            int layoutType = config.getLayoutType();

            // Layout type 1 uses the ListView and any other value uses the GridView; if the
            // matching view is missing, nothing is bound but onReady still fires.
            if (layoutType == 1) {
                if (listView != null) {
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            // The adapter position is used directly as the index into the campaign
                            // list.
                            handleItemSelected(extraParams, list, position);
                        }
                    });
                }

            } else {
                if (gridView != null) {

                    // 按广告数量平分总宽度，左右各留出 1/9 列宽作为边距
                    int width = (int) config.getWidth();

                    int itemWidth = width / list.size();

                    int margin = itemWidth / 9;

                    int spacing = margin / 2;

                    // The cast requires the grid's parent to be a LinearLayout; any other parent
                    // throws and ends in the UNKNOWN error above.
                    LinearLayout.LayoutParams params =
                            (LinearLayout.LayoutParams) gridView.getLayoutParams();

                    // 设置新宽度
                    params.width = width - margin * 2; // 留出左右边距


                    // 应用更新后的参数
                    gridView.setLayoutParams(params);

                    gridView.setColumnWidth(itemWidth - margin - spacing / 2);
                    gridView.setHorizontalSpacing(spacing);
                    // NO_STRETCH keeps the computed column width instead of letting the grid widen
                    // columns to fill the row.
                    gridView.setStretchMode(GridView.NO_STRETCH);
                    // One column per campaign, so all ads sit in a single row.
                    gridView.setNumColumns((int) list.size());

                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            handleItemSelected(extraParams, list, position);
                        }
                    });

                }
            }

            // The close button notifies only a PositionListener entry and then releases resources.
            if (closeButton != null) {
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyAndRelease(extraParams);
                    }
                });
            }

            if (callback != null) {
                // Clickables are null here because item and close clicks are wired inside this
                // method.
                callback.onReady(view, null);
            }

        } catch (Exception e) {
            if (callback != null) {
                callback.onError(DynViewError.UNKNOWN);
            }
        }

    }

    /**
     * 绑定二联样式广告（成对出现的两张图和标题）
     */
    public final void bindPairAds(DynViewConfig dynConfig, View rootView,
                                  Map extraParams, ViewReadyListener callback) {

        // Holds the two cover bitmaps; refreshCachedBitmaps acts only once both are present.
        if (bitmapCache == null) {
            bitmapCache = new HashMap<String, Bitmap>();
        }

        List<Campaign2> list = dynConfig.getCampaigns();

        // A missing root is reported as NO_VIEW and a view without a context as NO_CONTEXT.
        if (rootView == null) {
            callback.onError(DynViewError.NO_VIEW);
            return;
        }

        Context context = rootView.getContext();
        if (context == null) {
            callback.onError(DynViewError.NO_CONTEXT);
            return;
        }

        Campaign2 campaignLeft = null;
        Campaign2 campaignRight = null;

        // At least two campaigns are required and only the first two are used; a shorter or null
        // list leaves both sides null and reports NO_DATA.
        if (list != null) {
            if (list.size() > 1) {
                campaignLeft = list.get(0);
                campaignRight = list.get(1);
            }
        }

        if (campaignLeft == null && callback != null) {
            callback.onError(DynViewError.NO_DATA);
            return;
        }
        if (campaignRight == null && callback != null) {
            callback.onError(DynViewError.NO_DATA);
            return;
        }

        autoScroll = false;

        RelativeLayout leftArea = rootView.findViewById(getResourceId(StringDecoder.decode("")));
        AnyThinkImageView leftCover = rootView.findViewById(getResourceId(StringDecoder.decode("")));
        ATRotationView atRotationView1 =
                rootView.findViewById(getResourceId(StringDecoder.decode("")));
        rootView.findViewById(getResourceId(StringDecoder.decode("")));
        TextView leftTitle = rootView.findViewById(getResourceId(StringDecoder.decode("")));
        RelativeLayout rightArea = rootView.findViewById(getResourceId(StringDecoder.decode("")));
        ATRotationView atRotationView2 =
                rootView.findViewById(getResourceId(StringDecoder.decode("")));
        AnyThinkImageView rightCover = rootView.findViewById(getResourceId(StringDecoder.decode("")));
        RoundImageView rightIcon = rootView.findViewById(getResourceId(StringDecoder.decode("")));
        TextView rightTitle = rootView.findViewById(getResourceId(StringDecoder.decode("")));
        rootView.findViewById(getResourceId(StringDecoder.decode("")));

        // Both areas share clickLocked, so only the first tap on either side dispatches; the left
        // side always reports position 0.
        if (leftArea != null) {

            leftArea.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (!clickLocked) {
                        clickLocked = true;
                        handleItemSelected(extraParams, list, 0);
                    }
                }
            });

        }

        if (leftCover != null) {
            leftCover.setCustomBorder(20, 20, 0, 0, 10, 0xFF000000);

            // loadCoverImage also stores the bitmap in bitmapCache and sets the root's background
            // shape.
            loadCoverImage(campaignLeft.getCoverUrl(), leftCover, dynConfig, rootView);

            if (atRotationView1 != null) {

                // With rotation enabled and an image URL present, a full-width image is added and
                // the rotation view shrinks to 0.45 by 0.9 and auto-scrolls; otherwise it keeps
                // full size and stays still.
                if (campaignLeft.isRotationEnabled()) {

                    if (!TextUtils.isEmpty(campaignLeft.getImageUrl())) {

                        ImageView imageView = new ImageView(dynConfig.getContext());
                        // -1 is MATCH_PARENT; the height is what pxToDp returns for 200.
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1,
                                CommonUtils2.pxToDp(dynConfig.getContext(), 200)));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        atRotationView1.addView(imageView);

                        loadImage(campaignLeft.getImageUrl(), imageView);

                        atRotationView1.setWidthRatio(0.45f);
                        atRotationView1.setHeightRatio(0.9f);
                        atRotationView1.setAutoscroll(true);

                    } else {

                        atRotationView1.setWidthRatio(1.f);
                        atRotationView1.setHeightRatio(1.f);
                        atRotationView1.setAutoscroll(false);
                    }

                } else {
                    atRotationView1.setWidthRatio(1.f);
                    atRotationView1.setHeightRatio(1.f);
                    atRotationView1.setAutoscroll(false);
                }
            }

        }

        // The icon shows the same image URL that the rotation image uses.
        RoundImageView leftIcon =
                rootView.findViewById(getResourceId(StringDecoder.decode(
                        "")));

        if (leftIcon != null) {
            leftIcon.setType(0);
            loadImage(campaignLeft.getImageUrl(), leftIcon);
        }

        if (leftTitle != null) {
            // An empty left title hides its TextView instead of leaving a blank line.
            if (!TextUtils.isEmpty(campaignLeft.getTitle())) {
                leftTitle.setText(campaignLeft.getTitle());
            } else {
                leftTitle.setVisibility(View.GONE);
            }

        }

        // The right side always reports position 1 and is gated by the same click lock.
        if (rightArea != null) {
            rightArea.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (!clickLocked) {
                        clickLocked = true;
                        handleItemSelected(extraParams, list, 1);
                    }
                }
            });
        }

        if (rightCover != null) {
            rightCover.setCustomBorder(20, 20, 0, 0, 10, 0xFF000000);

            loadCoverImage(campaignRight.getCoverUrl(), rightCover, dynConfig, rootView);

            if (atRotationView2 != null) {
                if (campaignRight.isRotationEnabled()) {

                    if (!TextUtils.isEmpty(campaignRight.getImageUrl())) {

                        ImageView imageView = new ImageView(dynConfig.getContext());
                        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1,
                                CommonUtils2.pxToDp(dynConfig.getContext(), 200)));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        atRotationView2.addView(imageView);

                        loadImage(campaignRight.getImageUrl(), imageView);

                        atRotationView2.setWidthRatio(0.45f);
                        atRotationView2.setHeightRatio(0.9f);
                        atRotationView2.setAutoscroll(true);

                    } else {

                        atRotationView2.setWidthRatio(1.f);
                        atRotationView2.setHeightRatio(1.f);
                        atRotationView2.setAutoscroll(false);
                    }

                } else {
                    atRotationView2.setWidthRatio(1.f);
                    atRotationView2.setHeightRatio(1.f);
                    atRotationView2.setAutoscroll(false);
                }
            }

        }

        if (rightIcon != null) {
            rightIcon.setType(0);
            loadImage(campaignRight.getImageUrl(), rightIcon);
        }

        // Unlike the left title, the right title is set even when it is empty and is never hidden.
        if (rightTitle != null) {
            rightTitle.setText(campaignRight.getTitle());
        }

        // Only the left campaign's countdown text controls the timer; the seconds are read from
        // one query parameter, so a value of 15 gives a 15,000 ms timer.
        String countdownText = campaignLeft.getCountdownText();
        long countdownTime;

        int orientation = dynConfig.getLayoutType();

        // 提取键值
        String digits = UrlUtils.getQueryParamValue(countdownText, StringDecoder.decode(""));

        if (!TextUtils.isEmpty(digits)) {
            countdownTime = Long.parseLong(digits);
        } else {
            countdownTime = 0;
        }

        // A zero or missing value means no timer, and the timer view is left untouched.
        if (countdownTime != 0) {

            if (extraParams != null && extraParams.containsKey(StringDecoder.decode(""))) {
                autoScroll = (boolean) extraParams.get(StringDecoder.decode(""));
            }
            autoScroll = false;

            // The timer view is used without a null check, so the layout must contain it whenever
            // a countdown is configured.
            TextView timerView = rootView.findViewById(getResourceId(StringDecoder.decode("")));

            timerView.setTextSize(11);
            // The text uses textColor, while the fill and the 1-unit stroke both use borderColor,
            // so the border blends into the fill.
            timerView.setTextColor(Color.parseColor(textColor));
            String mSdkSetTimeBackgroundColor = borderColor;
            GradientDrawable drawable = new GradientDrawable();
            // 设置背景颜色
            drawable.setColor(Color.parseColor(mSdkSetTimeBackgroundColor));
            // 设置圆角半径
            drawable.setCornerRadius(CommonUtils2.pxToDp(timerView.getContext(), 12));
            // 设置描边
            drawable.setStroke(CommonUtils2.pxToDp(timerView.getContext(), 1),
                    Color.parseColor(mSdkSetTimeBackgroundColor));
            // 将背景应用给View
            timerView.setBackgroundDrawable(drawable);

            // In layout type 2 the status-bar height becomes the right margin and pxToDp(10) is
            // used on the other three sides; the cast requires FrameLayout params.
            if (orientation == 2) {
                FrameLayout.LayoutParams p =
                        (FrameLayout.LayoutParams) timerView.getLayoutParams();
                if (p != null) {
                    int statusBarMarginTop = CommonUtils2.getStatusBarHeight(context);
                    int margin = CommonUtils2.pxToDp(context, 10);
                    p.setMargins(margin,
                            margin,
                            statusBarMarginTop,
                            margin);
                }
            }

            timerView.setVisibility(View.VISIBLE);
            // Tapping the timer label is handled by ClickCallback with this binder and the same
            // params.
            timerView.setOnClickListener(new ClickCallback(this, extraParams));
            // Stored in the field so the lifecycle listener can pass it back to resume.
            countdownListener = new CountdownCallback(
                    this, timerView, extraParams);
            // The seconds are converted to milliseconds; the timer reference is stored so onPause,
            // onResume and releaseResources can act on it.
            countdownTimer = new CountdownTimer().setDuration(countdownTime * 1000).prepare().setListener(countdownListener);
            countdownTimer.start();
        }

        // Clickables are null because both areas already have their own click handlers.
        if (callback != null) {
            callback.onReady(rootView, null);
        }

    }

    /**
     * 为封面和图标设置占位背景色
     *
     * @param view     广告位
     * @param callback 回调
     */
    public final void applyPlaceholderColor(DynViewConfig config, View view, ViewReadyListener callback) {

        // Without a callback nothing is done, and a null config is reported as UNKNOWN.
        if (callback == null) {
            return;
        }

        if (config == null) {
            callback.onError(DynViewError.UNKNOWN);
            return;
        }

        // An unparsable placeholderColor or a missing view context is caught and reported as
        // UNKNOWN.
        try {

            ImageView imageViewCover = view.findViewById(getResourceId(StringDecoder.decode("")));
            if (imageViewCover != null) {
                imageViewCover.setBackgroundColor(Color.parseColor(placeholderColor));
            }

            ImageView imageViewIcon = view.findViewById(getResourceId(StringDecoder.decode("")));
            if (imageViewIcon != null) {
                imageViewIcon.setBackgroundColor(Color.parseColor(placeholderColor));
            }

            // Unlike the list and pair binders, this passes an empty list rather than null.
            callback.onReady(view, new ArrayList<View>());

        } catch (Exception e) {
            e.getMessage();
            callback.onError(DynViewError.UNKNOWN);
        }
    }

    // -----------------------------------------内部方法---------------------------------------------------------

    /**
     * 启动倒计时器
     *
     * @param countdownText 倒计时文本（从 Campaign 中获取）
     * @param context       上下文
     * @param view          广告视图
     * @param orientation   布局类型（为 2 时调整边距）
     * @param extraParams   传递的额外参数
     */
    private void startCountdown(String countdownText, Context context, View view,
                                int orientation, Map extraParams) {

        // Repeats the countdown setup at the end of bindPairAds for a given text, view and
        // orientation: parse seconds, style the label, start the timer.
        long countdownTime;

        String digits = UrlUtils.getQueryParamValue(countdownText, StringDecoder.decode(""));

        if (!TextUtils.isEmpty(digits)) {
            countdownTime = Long.parseLong(digits);
        } else {
            countdownTime = 0;
        }

        if (countdownTime != 0) {

            if (extraParams != null && extraParams.containsKey(StringDecoder.decode(""))) {
                autoScroll = (boolean) extraParams.get(StringDecoder.decode(""));
            }
            autoScroll = false;

            TextView timerView = view.findViewById(getResourceId(StringDecoder.decode("")));

            timerView.setTextSize(11);
            timerView.setTextColor(Color.parseColor(textColor));
            String mSdkSetTimeBackgroundColor = borderColor;
            GradientDrawable drawable = new GradientDrawable();
            // 设置背景颜色
            drawable.setColor(Color.parseColor(mSdkSetTimeBackgroundColor));
            // 设置圆角半径
            drawable.setCornerRadius(CommonUtils2.pxToDp(timerView.getContext(), 12));
            // 设置描边
            drawable.setStroke(CommonUtils2.pxToDp(timerView.getContext(), 1),
                    Color.parseColor(mSdkSetTimeBackgroundColor));
            // 将背景应用给View
            timerView.setBackgroundDrawable(drawable);

            if (orientation == 2) {
                FrameLayout.LayoutParams p =
                        (FrameLayout.LayoutParams) timerView.getLayoutParams();
                if (p != null) {
                    int statusBarMarginTop = CommonUtils2.getStatusBarHeight(context);
                    int margin = CommonUtils2.pxToDp(context, 10);
                    p.setMargins(margin,
                            margin,
                            statusBarMarginTop,
                            margin);
                }
            }

            timerView.setVisibility(View.VISIBLE);
            timerView.setOnClickListener(new ClickCallback(this, extraParams));
            countdownListener = new CountdownCallback(this, timerView, extraParams);
            countdownTimer = new CountdownTimer()
                    .setDuration(countdownTime * 1000)
                    .prepare()
                    .setListener(countdownListener);

            countdownTimer.start();
        }
    }

    /**
     * 通知 CampaignListener 结束并释放资源
     */
    private void finishCallbackInstance(Map params) {
        // Acts only when the entry is a CampaignListener; if onFinish throws, the exception is
        // swallowed and releaseResources is skipped.
        try {
            if (params != null && params.containsKey(StringDecoder.decode("")) && params.get(
                    StringDecoder.decode("")) instanceof CampaignListener) {
                ((CampaignListener) params.get(StringDecoder.decode(""))).onFinish();
                releaseResources();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 通知 CampaignListener 结束并释放资源
     */
    public static void finishCallback(AdCardBinder binder, Map params) {
        // Static form of finishCallbackInstance; CountdownCallback.onFinish calls it to reach the
        // private releaseResources.
        try {
            if (params != null && params.containsKey(StringDecoder.decode("")) && params.get(
                    StringDecoder.decode("")) instanceof CampaignListener) {
                ((CampaignListener) params.get(StringDecoder.decode(""))).onFinish();
                binder.releaseResources();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(String url, ImageView imageView) {

        // An empty URL or null view makes no request; mode -1 matches neither blur case, so the
        // bitmap is shown as loaded.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }

        int defaultImageThumbnail = -1;
        loadImageWithFallback(imageView, url, defaultImageThumbnail);
    }

    /**
     * 带占位图的图片加载
     *
     * @param defaultImageThumbnail 模板类型，501 或 802 时对图片额外处理
     */
    private void loadImageWithFallback(ImageView imageView, String url, int defaultImageThumbnail) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (imageView == null) {
            return;
        }

        // The callback runs after the load and writes to the captured imageView directly.
        ImageLoader.getInstance(imageView.getContext()).load(url,
                new ImageLoadCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, String url) {
                        // A null or recycled bitmap is treated like a failure: the fallback
                        // resource, backgroundColor and CENTER scaling are applied.
                        if (bitmap == null || bitmap.isRecycled()) {
                            int resourceId = ResourceUtils.getResourceId(imageView.getContext(),
                                    StringDecoder.decode(""), StringDecoder.decode(""));
                            imageView.setBackgroundColor(Color.parseColor(backgroundColor));
                            imageView.setImageResource(resourceId);
                            imageView.setScaleType(ImageView.ScaleType.CENTER);

                        } else {
                            // Modes 501 and 802 both run the bitmap through BitmapBlur with
                            // argument 0 before showing it.
                            if (defaultImageThumbnail == 501) {
                                imageView.setImageBitmap(BitmapBlur.getInstance().blur(bitmap,
                                        0));
                            } else if (defaultImageThumbnail == 802) {
                                imageView.setImageBitmap(BitmapBlur.getInstance().blur(bitmap,
                                        0));
                            } else {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String url, String errorMsg) {
                        // Only the failure path is wrapped, so a bad backgroundColor or missing
                        // resource here is swallowed, while the same error in onSuccess
                        // propagates.
                        try {
                            int resourceId = ResourceUtils.getResourceId(imageView.getContext(),
                                    StringDecoder.decode(""), StringDecoder.decode(""));
                            imageView.setBackgroundColor(Color.parseColor(backgroundColor));
                            imageView.setImageResource(resourceId);
                            imageView.setScaleType(ImageView.ScaleType.CENTER);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }


    /**
     * 加载广告封面图（带样式处理）
     */
    private void loadCoverImage(String url, ImageView imageView, DynViewConfig dynConfig, View rootView) {

        // Unlike loadImage, the URL is not checked for emptiness before the request.
        ImageLoader.getInstance(imageView.getContext()).load(url,
                new ImageLoadCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, String loadedUrl) {
                        if (bitmap == null || bitmap.isRecycled()) {
                            return;
                        }

                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);

                            if (bitmapCache != null) {

                                // The key is the MD5 of the requested URL, so two campaigns with
                                // the same cover URL share one entry and the cache never reaches
                                // two.
                                bitmapCache.put(HashUtil.md5Hex(url), bitmap);

                                // With two covers, the first arrival leaves size 1 and does
                                // nothing; the second makes size 2 and triggers applyTo.
                                refreshCachedBitmaps(dynConfig, rootView);
                            }

                        }

                    }

                    // On failure the cover view keeps whatever it already shows and nothing is
                    // cached.
                    @Override
                    public void onFailure(String failedUrl, String errorMsg) {
                    }
                });


        // applyBackground runs whenever createPlaceholderBitmap returns non-null, which also
        // happens when the colour fails to parse, because the bitmap is allocated first.
        Bitmap placeholder = createPlaceholderBitmap();
        if (placeholder != null) {
            applyBackground(dynConfig, rootView);
        }
    }

    /**
     * 创建占位图（1x1 纯色图）
     */
    private Bitmap createPlaceholderBitmap() {
        // Returns null only when Bitmap.createBitmap throws; a colour parse failure returns the
        // allocated bitmap without the colour applied.
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
            int color = Color.parseColor(placeholderColor);
            bitmap.eraseColor(color);
        } catch (Exception ignored) {
            if (SdkConfig.DEBUG) {
                ignored.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * 应用背景形状图
     */
    private static void applyBackground(DynViewConfig config, View adView) {
        // The shape mode follows the config's layout type.
        SplitShapeDrawable.Builder builder = SplitShapeDrawable.builder();
        builder.setMode(config.getLayoutType()).enableColor();
        // Layout type 2 always passes the larger side as width, e.g. 600 by 1000 becomes width
        // 1000 and height 600; other types keep width and height as given.
        if (config.getLayoutType() == 2) {
            if (config.getWidth() > config.getHeight()) {
                builder.setWidth(config.getWidth()).setHeight(config.getHeight());
            } else {
                builder.setWidth(config.getHeight()).setHeight(config.getWidth());
            }
        } else {
            builder.setWidth(config.getWidth()).setHeight(config.getHeight());
        }

        // An existing background is kept, so the calls made for each cover set it at most once.
        if (adView.getBackground() == null) {
            adView.setBackgroundDrawable(builder.build());
        }
    }

    /**
     * 通知回调 释放资源
     * 给多位置实现使用PositionListener
     */
    private void notifyAndRelease(Map params) {

        // Acts only on a PositionListener entry; exceptions from it are swallowed and
        // releaseResources is then skipped.
        try {
            if (params != null && params.containsKey(StringDecoder.decode("")) && params.get(
                    StringDecoder.decode("")) instanceof PositionListener) {
                PositionListener callback = (PositionListener) params.get(StringDecoder.decode(""));
                callback.onFinish();
                releaseResources();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        // Every caller reaches this only after a finish or selection callback has been delivered.
        CacheManager.getInstance().clear();
        // The field is nulled after cancelling so that later onPause and onResume calls find no
        // timer.
        CountdownTimer timer = countdownTimer;
        if (timer != null) {
            timer.cancel();
            countdownTimer = null;
        }

        // Clears the holder on the shared DynViewManager singleton, not just this binder's state.
        DynViewManager.getInstance().holder = null;

        if (listener != null) {
            listener = null;
        }

        if (bitmapCache != null) {
            if (bitmapCache.entrySet() != null) {
                try {
                    // Each bitmap is recycled unless already recycled and then removed through the
                    // iterator, so views still showing these bitmaps hold recycled ones
                    // afterwards.
                    Iterator<Map.Entry<String, Bitmap>> it = bitmapCache.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, Bitmap> entry = it.next();
                        if (entry != null) {
                            if (entry.getValue() != null) {
                                if (!entry.getValue().isRecycled()) {
                                    entry.getValue().recycle();
                                }
                            }
                        }
                        it.remove();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs even if iteration threw part-way, so the map always ends up empty.
            bitmapCache.clear();
        }
    }

    /**
     * 通知 PositionListener 结束并释放资源
     */
    public static void releaseCallback(AdCardBinder binder, Map params) {
        // Static form of notifyAndRelease for callers outside the instance.
        try {
            if (params != null && params.containsKey(StringDecoder.decode("")) && params.get(
                    StringDecoder.decode("")) instanceof PositionListener) {
                PositionListener callback = (PositionListener) params.get(StringDecoder.decode(""));
                callback.onFinish();
                binder.releaseResources();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Returns -1 for null or empty input, otherwise String.hashCode.
     */
    private static int safeHashCode(String str) {
        if (!TextUtils.isEmpty(str)) {
            return str.hashCode();
        }
        return -1;
    }

    /**
     * 分发条目点击回调并释放资源
     */
    private void handleItemSelected(Map params, List<Campaign2> list, int position) {

        // Needs a list of more than one item, so a single-campaign list dispatches nothing; the
        // CampaignListener entry is checked before the PositionListener entry.
        if (params != null && list != null && list.size() > 1) {
            if (params.containsKey(StringDecoder.decode("")) && params.get(
                    StringDecoder.decode("")) instanceof CampaignListener) {
                CampaignListener callback =
                        (CampaignListener) params.get(StringDecoder.decode(""));
                if (callback != null) {
                    // The position is not bounds-checked here and must come from the bound views.
                    callback.onItemClick(list.get(position));
                }
                releaseResources();
            } else if (params.containsKey(StringDecoder.decode("")) && params.get(
                    StringDecoder.decode("")) instanceof PositionListener) {
                PositionListener callback =
                        (PositionListener) params.get(StringDecoder.decode(""));
                if (callback != null) {
                    callback.onItemSelected(list.get(position), position);
                }
                releaseResources();
            }
        }
    }

    /**
     * 分发条目点击回调并释放资源
     */
    public static void onItemSelected(AdCardBinder binder,
                                      Map params, List list, int position) {


        // Static form of handleItemSelected; items of the raw list are cast to Campaign2.
        if (params != null && list != null && list.size() > 1) {
            if (params.containsKey(StringDecoder.decode("")) && params.get(
                    StringDecoder.decode("")) instanceof CampaignListener) {
                CampaignListener callback =
                        (CampaignListener) params.get(StringDecoder.decode(""));
                if (callback != null) {
                    callback.onItemClick((Campaign2) list.get(position));
                }
                binder.releaseResources();
            } else if (params.containsKey(StringDecoder.decode("")) && params.get(
                    StringDecoder.decode("")) instanceof PositionListener) {
                PositionListener callback =
                        (PositionListener) params.get(StringDecoder.decode(""));
                if (callback != null) {
                    callback.onItemSelected((Campaign2) list.get(position), position);
                }
                binder.releaseResources();
            }
        }
    }

    /**
     * 缓存中有多张图片时，将其应用到视图
     */
    private void refreshCachedBitmaps(DynViewConfig config, View rootView) {

        // Nothing happens until more than one bitmap is cached, so a single loaded cover is shown
        // only on its own view.
        Map<String, Bitmap> mBitmapCache = bitmapCache;

        if (mBitmapCache != null) {
            if (mBitmapCache.size() > 1) {
                new BitmapLoader();
                if (rootView != null) {
                    // CacheManager applies the cached bitmaps to the root using the config.
                    CacheManager.getInstance().applyTo(bitmapCache, config, rootView);
                }
            }
        }
    }

    /**
     * 缓存中有多张图片时，将其应用到视图
     */
    public static void applyCachedBitmaps(AdCardBinder binder, DynViewConfig config, View rootView) {

        // Static form of refreshCachedBitmaps, reading the binder's cache directly.
        Map<String, Bitmap> mBitmapCache = binder.bitmapCache;

        if (mBitmapCache != null) {
            if (mBitmapCache.size() > 1) {
                new BitmapLoader();
                if (rootView != null) {
                    CacheManager.getInstance().applyTo(binder.bitmapCache, config, rootView);
                }
            }
        }
    }

    /**
     * Looks names up against the SDK's application context rather than the view's context.
     */
    private static int getResourceId(String name) {
        return ResourceUtils.getResourceId(SdkManager.getInstance().getAppContext(), name,
                StringDecoder.decode(""));
    }

    // 供回调类访问内部状态

    public static int setRemainingSeconds(AdCardBinder binder, int seconds) {
        // Each setter returns the value it wrote, so a callback can set and use it in one
        // expression.
        binder.remainingSeconds = seconds;
        return seconds;
    }

    public static CountdownTimer getCountdownTimer(AdCardBinder binder) {
        return binder.countdownTimer;
    }

    public static int getRemainingSeconds(AdCardBinder binder) {
        return binder.remainingSeconds;
    }

    public static long setTickCount(AdCardBinder binder, long count) {
        binder.tickCount = count;
        return count;
    }

    public static boolean isPaused(AdCardBinder binder) {
        return binder.paused;
    }

    public static boolean setPaused(AdCardBinder binder, boolean paused) {
        binder.paused = paused;
        return paused;
    }

    public static CountdownListener getCountdownListener(AdCardBinder binder) {
        return binder.countdownListener;
    }

    public static boolean isClickLocked(AdCardBinder binder) {
        return binder.clickLocked;
    }

    /**
     * Always returns true after locking; there is no matching unlock.
     */
    public static boolean lockClick(AdCardBinder binder) {
        binder.clickLocked = true;
        return true;
    }

    public static long getTickCount(AdCardBinder binder) {
        return binder.tickCount;
    }

    public static String getBackgroundColor(AdCardBinder binder) {
        return binder.backgroundColor;
    }

    /**
     * Returns the live map, so changes made by the caller affect what releaseResources recycles.
     */
    public static Map getBitmapCache(AdCardBinder binder) {
        return binder.bitmapCache;
    }


}
