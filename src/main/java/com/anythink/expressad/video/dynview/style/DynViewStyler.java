/*
 * Styles and animates the child views of an inflated dynamic template. Each public method finds
 * child views by resource entry name through resolveResourceId, then sets colours, text sizes,
 * gradient backgrounds, layout params or animators on whichever views exist, and skips missing
 * ones one by one. setupAnimatorSet and configureLayout hand AnimatorSets to an AnyThink container
 * root. configureBottomBar and configureTemplateViews style a bottom bar and template labels
 * according to the DynViewConfig's orientation and template id. View names and colour strings live
 * in instance fields decoded at construction. setupAnimatorSet, configureLayout and
 * configureTemplateViews clear the shared animationReset flag when they run.
 */
package com.anythink.expressad.video.dynview.style;

import app.measurement.StringDecoder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.common.config.SdkManager;
import com.anythink.expressad.foundation.util.CommonUtils2;
import com.anythink.expressad.foundation.util.ResourceUtils;
import com.anythink.expressad.video.dynview.DynViewConfig;
import com.anythink.expressad.video.dynview.anim.AnimationHelper;
import com.anythink.expressad.video.dynview.common.DynViewMargins;
import com.anythink.expressad.video.dynview.util.background.GradientBackgroundUtils;
import com.anythink.expressad.video.dynview.widget.AnyThinkFramLayout;
import com.anythink.expressad.video.dynview.widget.AnyThinkLevelLayoutView;
import com.anythink.expressad.video.dynview.widget.AnyThinkRelativeLayout;
import com.anythink.expressad.video.dynview.widget.AnyThinkTextView;
import com.anythink.expressad.video.module.AnythinkClickCTAView;
import com.anythink.expressad.video.widget.SoundImageView;

public final class DynViewStyler {

    /**
     * Entry names of the four icon views that setupAnimatorSet animates. They are turned into ids
     * on every lookup through resolveResourceId.
     */
    private String iconOneId = StringDecoder.decodeString("")
            , iconTwoId = StringDecoder.decodeString("")
            , iconThreeId = StringDecoder.decodeString("")
            , iconFourId = StringDecoder.decodeString("");

    /**
     * Entry names of the badge, sound icon and mask views, used by configureTemplateViews,
     * showMaskWithFade and applyImageMargins.
     */
    private String badgeViewId = StringDecoder.decodeString(""),
            soundViewId = StringDecoder.decodeString(""),
            maskLayoutId = StringDecoder.decodeString("");

    /**
     * Entry names of the title, subtitle, CTA, level layout, extra, bottom CTA and frame views,
     * looked up by the configure methods.
     */
    private String titleViewId = StringDecoder.decodeString(""),
            subtitleViewId = StringDecoder.decodeString(""),
            ctaViewId = StringDecoder.decodeString(""),
            levelLayoutId = StringDecoder.decodeString(""),
            extraViewId = StringDecoder.decodeString(""),
            bottomViewId = StringDecoder.decodeString(""),
            frameLayoutId = StringDecoder.decodeString("");

    /**
     * Drawable entry name applied as the bottom-bar background in orientation 1. It is resolved
     * against the view's own context.
     */
    private String backgroundResId = StringDecoder.decodeString("");

    /**
     * Colour strings passed to Color.parseColor and GradientBackgroundUtils. Color.parseColor
     * throws IllegalArgumentException on a string it cannot parse, and nothing here catches it.
     */
    private String primaryTextColor = StringDecoder.decodeString(""),
            secondaryTextColor = StringDecoder.decodeString(""),
            gradientEndColor = StringDecoder.decodeString(""),
            gradientStartColor = StringDecoder.decodeString(""),
            highlightTextColor = StringDecoder.decodeString(""),
            highlightGradientColor = StringDecoder.decodeString(""),
            defaultTextColor = StringDecoder.decodeString(""),
            highlightSubColor = StringDecoder.decodeString("");

    /**
     * Reset to false by setupAnimatorSet, configureLayout and configureTemplateViews.
     */
    private boolean animationReset = false;

    // ==================== 动画配置方法 ====================

    /**
     * 初始化并配置 AnimatorSet
     * 为模板中的图标视图创建并配置相应的动画效果
     *
     * @param root 根视图
     */
    public final void setupAnimatorSet(View root) {
        // Only an AnyThinkFramLayout can receive the set, so a null root or any other root type
        // returns before any lookup.
        if (root == null || !(root instanceof AnyThinkFramLayout)) {
            return;
        }

        AnyThinkFramLayout frameLayout = (AnyThinkFramLayout) root;
        AnimatorSet set = new AnimatorSet();

        Context context = root.getContext();
        if (context == null) {
            return;
        }

        animationReset = false;

        // Each icon is found by its name field. An icon that is not found stays null and gets no
        // animator.
        ImageView img_one = (ImageView) root.findViewById(resolveResourceId(iconOneId));
        ImageView img_two = (ImageView) root.findViewById(resolveResourceId(iconTwoId));
        ImageView img_three = (ImageView) root.findViewById(resolveResourceId(iconThreeId));
        ImageView img_four = (ImageView) root.findViewById(resolveResourceId(iconFourId));

        ObjectAnimator img_one_anim = null;
        ObjectAnimator img_two_anim = null;
        ObjectAnimator img_three_anim = null;
        ObjectAnimator img_four_anim = null;

        // 创建图标动画
        if (img_one != null) {
            // Icons one and three use the primary icon animator; icons two and four use the
            // secondary one.
            AnimationHelper animationHelper = new AnimationHelper();
            img_one_anim = animationHelper.createPrimaryIconAnimator(img_one);
        }

        if (img_two != null) {
            AnimationHelper animationHelper = new AnimationHelper();
            img_two_anim = animationHelper.createSecondaryIconAnimator(img_two);
        }

        if (img_three != null) {
            AnimationHelper animationHelper = new AnimationHelper();
            img_three_anim = animationHelper.createPrimaryIconAnimator(img_three);
        }

        if (img_four != null) {
            AnimationHelper animationHelper = new AnimationHelper();
            img_four_anim = animationHelper.createSecondaryIconAnimator(img_four);
        }

        // 只有当所有动画都创建成功时才配置 AnimatorSet
        if (img_one_anim != null && img_three_anim != null && img_two_anim != null
                && img_four_anim != null) {
            // The set is attached only when all four icons were found. With any icon missing,
            // nothing is attached and none of the found icons are animated by this method.
            set.playTogether(img_one_anim, img_three_anim, img_two_anim, img_four_anim);
            frameLayout.setAnimatorSet(set);
        }
    }

    /**
     * 配置布局容器和动画
     * 处理 LevelLayout、FrameLayout 和底部 CTA 按钮的配置和动画
     *
     * @param root   根视图
     * @param config 模板配置
     */
    public final void configureLayout(View root, DynViewConfig config) {
        // A null root or config skips all styling, including the root animation at the end.
        if (root == null || config == null) {
            return;
        }

        // With a null context the styling block is skipped, but the root animation at the end
        // still runs.
        Context context = root.getContext();
        if (context != null) {
            animationReset = false;

            LinearLayout levelLayout = (LinearLayout) root.findViewById(resolveResourceId(levelLayoutId));
            View bottomCtaView = root.findViewById(resolveResourceId(bottomViewId));

            // 配置 LevelLayout 方向
            if (levelLayout != null && levelLayout instanceof AnyThinkLevelLayoutView) {
                // Orientation 1 stacks the level layout vertically and any other value
                // horizontally. Only AnyThinkLevelLayoutView instances are changed.
                if (config.getOrientation() == 1) {
                    levelLayout.setOrientation(LinearLayout.VERTICAL);
                } else {
                    levelLayout.setOrientation(LinearLayout.HORIZONTAL);
                }
            }

            // 配置 FrameLayout
            RelativeLayout frameLayout = (RelativeLayout) root.findViewById(resolveResourceId(frameLayoutId));
            if (frameLayout != null) {
                // Both branches give the frame MATCH_PARENT size plus the DynViewMargins offsets.
                // Orientation 1 uses FrameLayout params and other values use RelativeLayout
                // params. Freshly created params start with zero margins, so each margin equals
                // its constant; a left constant of 20, for example, gives leftMargin 20.
                if (config.getOrientation() == 1) {
                    ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    int leftMargin = layoutParams.leftMargin
                            + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_LEFT;
                    int rightMargin = layoutParams.rightMargin
                            + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_RIGHT;
                    int topMargin = layoutParams.topMargin
                            + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_TOP;
                    int bottomMargin = layoutParams.bottomMargin
                            + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_BOTTOM;
                    layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                    frameLayout.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    int leftMargin = layoutParams.leftMargin
                            + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_LEFT;
                    int rightMargin = layoutParams.rightMargin
                            + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_RIGHT;
                    int topMargin = layoutParams.topMargin
                            + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_TOP;
                    int bottomMargin = layoutParams.bottomMargin
                            + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_BOTTOM;
                    layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                    frameLayout.setLayoutParams(layoutParams);
                }
            }

            // 配置底部 CTA 按钮
            if (bottomCtaView != null) {
                // Only a TextView CTA gets text size 25 and a left-to-right gradient from
                // defaultTextColor to gradientStartColor, with arguments 1 and 5. The CTA animator
                // below is created for any view type.
                if (bottomCtaView instanceof TextView) {
                    TextView textView = (TextView) bottomCtaView;
                    textView.setTextColor(Color.parseColor(primaryTextColor));
                    textView.setTextSize(25);

                    String[] colors = {defaultTextColor, gradientStartColor};
                    GradientBackgroundUtils.setGradientBackground(bottomCtaView, 1f, 5f, gradientStartColor, colors,
                            GradientDrawable.Orientation.LEFT_RIGHT);
                }

                // 配置动画
                AnimatorSet anim2 = new AnimatorSet();
                AnimationHelper animationHelper = new AnimationHelper();
                anim2.playTogether(animationHelper.createCtaAnimator(bottomCtaView));

                if (root instanceof AnyThinkFramLayout) {
                    ((AnyThinkFramLayout) root).setAnimatorSet(anim2);
                }
                if (root instanceof AnyThinkRelativeLayout) {
                    ((AnyThinkRelativeLayout) root).setAnimatorSet(anim2);
                }
            }
        }

        // Runs for every non-null root and config, even when the context was null.
        AnimationHelper animationHelper = new AnimationHelper();
        animationHelper.applyRootAnimation(root);
    }

    /**
     * Styles a bottom bar by orientation: background and label colours for orientation 1, a faded
     * existing background otherwise. It then styles the CTA view and, only if the root has none,
     * sets the bar's layout params.
     */
    public final void configureBottomBar(View root, DynViewConfig config) {
        if (root == null || config == null) {
            return;
        }

        Context context = root.getContext();
        if (context == null) {
            return;
        }

        // The outer margin is converted by pxToDp from 2 in orientation 1 and from 10 otherwise.
        // It takes effect only when the root had no layout params.
        int margin = 0;

        if (config.getOrientation() == 1) {
            margin = CommonUtils2.pxToDp(context, 2.0f);

            // 设置背景
            int backgroundResIdValue = ResourceUtils.getResourceId(context, backgroundResId,
                    StringDecoder.decodeString(""));
            // Orientation 1 replaces the background with the drawable named by backgroundResId,
            // resolved against the view's context.
            root.setBackgroundDrawable(context.getResources().getDrawable(backgroundResIdValue));

            // 设置标题颜色
            TextView title = (TextView) root.findViewById(resolveResourceId(titleViewId));
            if (title != null) {
                title.setTextColor(Color.parseColor(secondaryTextColor));
            }

            // 设置副标题颜色
            TextView subtitle = (TextView) root.findViewById(resolveResourceId(subtitleViewId));
            if (subtitle != null) {
                subtitle.setTextColor(Color.parseColor(secondaryTextColor));
            }
        } else {
            margin = CommonUtils2.pxToDp(context, 10.0f);
            // Other orientations keep the existing background and set its alpha to 100 on the 0 to
            // 255 drawable scale.
            root.getBackground().setAlpha(100);
        }

        // Used only as the bottom margin, converted from 8.
        int verticalMargin = CommonUtils2.pxToDp(context, 8.0f);

        // 处理 CTA 按钮
        View ctaView = root.findViewById(resolveResourceId(ctaViewId));
        if (ctaView != null) {
            // When the config's target view is an AnythinkClickCTAView, it receives an animator
            // created for this bar's CTA view.
            if (config.getTargetView() != null && config.getTargetView() instanceof AnythinkClickCTAView) {
                AnimationHelper animationHelper = new AnimationHelper();
                ObjectAnimator clickAnim = animationHelper.createCtaAnimator(ctaView);
                ((AnythinkClickCTAView) config.getTargetView()).setObjectAnimator(clickAnim);
            }

            // Same gradient as the bottom CTA in configureLayout, but with text size 15 instead of
            // 25.
            if (ctaView instanceof TextView) {
                TextView textView = (TextView) ctaView;
                textView.setTextColor(Color.parseColor(primaryTextColor));
                textView.setTextSize(15);

                String[] colors = {defaultTextColor, gradientStartColor};
                GradientBackgroundUtils.setGradientBackground(ctaView, 1f, 5f, gradientStartColor, colors,
                        GradientDrawable.Orientation.LEFT_RIGHT);
            }
        }

        // 设置布局参数
        if (root.getLayoutParams() == null) {
            // -2 is WRAP_CONTENT for both sizes, then height is overwritten with the value
            // converted from 60. Left, top and right use margin and bottom uses verticalMargin;
            // orientation 1, for example, gives margins from 2 and a bottom from 8.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.setMargins(margin, margin, margin, verticalMargin);
            params.height = CommonUtils2.pxToDp(context, 60.0f);
            root.setLayoutParams(params);
        }
    }

    public final void configureTemplateViews(View root, DynViewConfig config) {
        if (root == null) {
            return;
        }

        Context context = root.getContext();
        // Needs both a context and a config. Without either, nothing is styled.
        if (context == null || config == null) {
            return;
        }

        animationReset = false;

        TextView badgeView = (TextView) root.findViewById(resolveResourceId(badgeViewId));
        // The extra view is found by an inline-decoded name rather than the extraViewId field.
        TextView extraView = (TextView) root.findViewById(
                resolveResourceId(StringDecoder.decodeString("")));

        if (badgeView != null) {
            // The badge gets a named drawable background, the primary text colour and size 11.
            badgeView.setBackgroundResource(ResourceUtils.getResourceId(context,
                    StringDecoder.decodeString(""), StringDecoder.decodeString("")));
            badgeView.setTextColor(Color.parseColor(primaryTextColor));
            badgeView.setTextSize(11);
        }

        if (extraView != null) {
            extraView.setTextSize(20);
            // Only an AnyThinkTextView can store the animator. Other TextViews just get size 20.
            if (extraView instanceof AnyThinkTextView) {
                AnimationHelper animationHelper = new AnimationHelper();
                ObjectAnimator textAnim = animationHelper.createCtaAnimator(extraView);
                ((AnyThinkTextView) extraView).setObjectAnimator(textAnim);
            }
        }

        // Defaults for any template id other than 802 and 302: arguments 1 and 5, secondary text
        // colour, outer colour gradientStartColor, and a gradient from defaultTextColor to
        // gradientStartColor.
        String textColor = secondaryTextColor;
        String gradientColor = gradientStartColor;
        float strokeWidth = 1f;
        float radius = 5f;
        String startColor = defaultTextColor;
        String endColor = gradientStartColor;

        // Template 802 uses a 0.5 stroke and radius 25 with primary and end colours. Template 302
        // keeps stroke 1 with radius 10 and the highlight colours. For example, id 3 from
        // createDefaultViewConfig takes the defaults.
        switch (config.getTemplateId()) {
            case 802:
                strokeWidth = 0.5f;
                startColor = primaryTextColor;
                textColor = secondaryTextColor;
                gradientColor = gradientEndColor;
                endColor = primaryTextColor;
                radius = 25f;
                break;
            case 302:
                startColor = highlightTextColor;
                endColor = highlightSubColor;
                textColor = primaryTextColor;
                gradientColor = highlightGradientColor;
                radius = 10f;
                break;
            default:
                break;
        }

        if (extraView != null) {
            extraView.setTextColor(Color.parseColor(textColor));
            GradientBackgroundUtils.setGradientBackground(extraView, strokeWidth, radius, gradientColor,
                    new String[]{startColor, endColor}, GradientDrawable.Orientation.LEFT_RIGHT);
        }

        // The target view's current params are cast to RelativeLayout.LayoutParams, so the target
        // must sit in a RelativeLayout and already have params. All four of its margins are set to
        // zero.
        if (config.getTargetView() != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) config
                    .getTargetView().getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            config.getTargetView().setLayoutParams(params);
        }

        // 遮罩视图淡入
        View mvView = (RelativeLayout) root.findViewById(resolveResourceId(maskLayoutId));
        // The mask fades in only when at least one DynViewMargins offset is non-zero. With all
        // four at zero it is left untouched.
        if (mvView != null && (DynViewMargins.DYN_VIEW_VIDEO_MARGIN_LEFT != 0
                || DynViewMargins.DYN_VIEW_VIDEO_MARGIN_RIGHT != 0
                || DynViewMargins.DYN_VIEW_VIDEO_MARGIN_TOP != 0
                || DynViewMargins.DYN_VIEW_VIDEO_MARGIN_BOTTOM != 0)) {
            // Hidden first, then the 200 ms alpha animation starts and the mask is made visible,
            // so the animation controls how it appears.
            mvView.setVisibility(View.INVISIBLE);
            android.view.animation.AlphaAnimation animation =
                    new android.view.animation.AlphaAnimation(0f, 100f);
            animation.setDuration(200L);
            mvView.startAnimation(animation);
            mvView.setVisibility(View.VISIBLE);
        }
    }

    // ==================== 其他辅助方法 ====================

    private void showMaskWithFade(View root) {
        // The same mask fade as the end of configureTemplateViews, written as an early return when
        // all four margins are zero.
        View maskView = (RelativeLayout) root.findViewById(resolveResourceId(maskLayoutId));
        if (maskView != null) {
            if (DynViewMargins.DYN_VIEW_VIDEO_MARGIN_LEFT == 0 && DynViewMargins.DYN_VIEW_VIDEO_MARGIN_RIGHT == 0
                    && DynViewMargins.DYN_VIEW_VIDEO_MARGIN_TOP == 0
                    && DynViewMargins.DYN_VIEW_VIDEO_MARGIN_BOTTOM == 0) {
                return;
            }
            maskView.setVisibility(View.INVISIBLE);
            Animation animation = new AlphaAnimation(0f, 100f);
            animation.setDuration(200L);
            maskView.startAnimation(animation);
            maskView.setVisibility(View.VISIBLE);
        }
    }

    private static int safeHashCode(String resourceId) {
        // A null or empty name maps to -1; any other name maps to its String.hashCode.
        return TextUtils.isEmpty(resourceId) ? -1 : resourceId.hashCode();
    }

    private static void ensureLoaded() {
    }

    private static int resolveResourceId(String resourceId) {
        // Resolves an entry name against the SDK application context rather than the view's own
        // context, using a decoded resource type argument. Every child-view lookup in this class
        // goes through this method.
        Context appContext = SdkManager.getInstance().getAppContext();
        return ResourceUtils.getResourceId(appContext, resourceId,
                StringDecoder.decodeString(""));
    }

    /**
     * Same frame-margin logic as configureLayout. The orientation-1 branch returns early, so only
     * one params object is applied.
     */
    private void applyMargins(View root, DynViewConfig config) {
        RelativeLayout frameLayout = (RelativeLayout) root
                .findViewById(resolveResourceId(frameLayoutId));
        if (frameLayout != null) {
            if (config.getOrientation() == 1) {
                ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                int leftMargin = layoutParams.leftMargin
                        + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_LEFT;
                int rightMargin = layoutParams.rightMargin
                        + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_RIGHT;
                int topMargin = layoutParams.topMargin
                        + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_TOP;
                int bottomMargin = layoutParams.bottomMargin
                        + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_BOTTOM;
                layoutParams.setMargins(leftMargin, topMargin, rightMargin,
                        bottomMargin);
                frameLayout.setLayoutParams(layoutParams);
                return;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int leftMargin = layoutParams.leftMargin
                    + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_LEFT;
            int rightMargin = layoutParams.rightMargin
                    + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_RIGHT;
            int topMargin = layoutParams.topMargin
                    + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_TOP;
            int bottomMargin = layoutParams.bottomMargin
                    + DynViewMargins.DYN_VIEW_VIDEO_MARGIN_BOTTOM;
            layoutParams.setMargins(leftMargin, topMargin, rightMargin,
                    bottomMargin);
            frameLayout.setLayoutParams(layoutParams);
        }
    }

    private void applyImageMargins(Context context, View root, DynViewConfig config) {
        // Applies to the sound icon's existing FrameLayout params. The left margin takes the value
        // converted from 10 (held in bottomMargin) and the bottom margin the one from 60.
        ImageView imageView = (SoundImageView) root.findViewById(resolveResourceId(soundViewId));
        int margin = CommonUtils2.pxToDp(context, 60.0f);
        int bottomMargin = CommonUtils2.pxToDp(context, 10.0f);
        if (imageView != null) {
            config.getOrientation();
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView
                    .getLayoutParams();
            layoutParams.setMargins(bottomMargin, 0, 0, margin);
        }
    }
}
