/*
 * Styles and animates the child views of an ad layout under a given root view. Each public method
 * first looks up children by identifier string, then sets text colors, text sizes, gradient
 * backgrounds, margins and orientation, and stores animators from ObjectAnimatorFactory on the
 * container or view that keeps them. A lookup uses either the string's hash code as the view id or
 * a resource id resolved by name, depending on the useAltIds field. That field is shared state: a
 * call whose map carries the flag key overwrites it, and later calls without that key keep the
 * last value wherever they consult it. setupLayout never reads the flag and always resolves by
 * resource name.
 */
package com.mbridge.msdk.video.dynview.builder;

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
import android.widget.TextView;

import com.mbridge.msdk.dycreator.baseview.MBFrameLayout;
import com.mbridge.msdk.dycreator.baseview.MBStarLevelLayoutView;
import com.mbridge.msdk.dycreator.baseview.MBTextView;
import com.mbridge.msdk.dycreator.baseview.cusview.MBridgeFramLayout;
import com.mbridge.msdk.dycreator.baseview.cusview.MBridgeTextView;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.tools.AdUtils;
import com.mbridge.msdk.foundation.tools.ResourceIdResolver;
import com.mbridge.msdk.video.dynview.DynViewConfig;
import com.mbridge.msdk.video.dynview.h.ObjectAnimatorFactory;
import com.mbridge.msdk.video.dynview.config.DynViewMargins;
import com.mbridge.msdk.video.dynview.ui.gradient.GradientApplier;
import com.mbridge.msdk.video.dynview.widget.MBridgeLevelLayoutView;
import com.mbridge.msdk.video.dynview.widget.MBridgeRelativeLayout;
import com.mbridge.msdk.video.module.MBridgeClickCTAView;

import java.util.Map;

/**
 * Keeps the identifier and color strings decoded once per instance. Each color field that reaches
 * Color.parseColor must hold a parseable color, or that call throws IllegalArgumentException
 * partway through styling.
 */
public final class DynViewAnimator {
    private String starImage1Id = StringDecoder.decodeString("");
    private String starImage2Id = StringDecoder.decodeString("");
    private String starImage3Id = StringDecoder.decodeString("");
    private String starImage4Id = StringDecoder.decodeString("");
    private String levelTextId = StringDecoder.decodeString("");
    private String titleTextId = StringDecoder.decodeString("");
    private String bannerLayoutId = StringDecoder.decodeString("");
    private String textId1 = StringDecoder.decodeString("");
    private String textId2 = StringDecoder.decodeString("");
    private String ctaTextId = StringDecoder.decodeString("");
    private String levelLayoutId = StringDecoder.decodeString("");
    private String subtitleId = StringDecoder.decodeString("");
    private String ratingTextId = StringDecoder.decodeString("");
    private String frameLayoutId = StringDecoder.decodeString("");
    private String drawableResName = StringDecoder.decodeString("");
    private String primaryColor = StringDecoder.decodeString("");
    private String secondaryColor = StringDecoder.decodeString("");
    private String highlightColor = StringDecoder.decodeString("");
    private String gradientStart = StringDecoder.decodeString("");
    private String altColor1 = StringDecoder.decodeString("");
    private String altColor2 = StringDecoder.decodeString("");
    private String gradientEnd = StringDecoder.decodeString("");
    private String altColor3 = StringDecoder.decodeString("");
    /**
     * Starts false, so lookups go by resource name until a map supplies the flag. The value then
     * persists across calls on the same instance.
     */
    private boolean useAltIds = false;


    /**
     * Does anything only when the root is an MBridgeFramLayout with a context. It attaches one
     * AnimatorSet that runs all four star animators together.
     */
    public final void playAnimations(View rootView, Map<String, Object> ids) {
        if (rootView != null && rootView instanceof MBridgeFramLayout) {
            MBridgeFramLayout bridgeFramLayout = (MBridgeFramLayout) rootView;
            AnimatorSet animatorSet_Star = new AnimatorSet();
            android.widget.ImageView starImage1;
            android.widget.ImageView starImage2;
            android.widget.ImageView starImage3;
            android.widget.ImageView starImage4;
            if (rootView.getContext() != null) {
                if (ids != null
                        && ids.containsKey(StringDecoder.decodeString(""))) {
                    // The map value is cast and unboxed, so it must be a non-null Boolean, or a
                    // ClassCastException or NullPointerException is thrown.
                    useAltIds = (Boolean) ids.get(StringDecoder.decodeString(""));
                }
                if (useAltIds) {
                    starImage1 = (android.widget.ImageView) rootView.findViewById(toViewId(starImage1Id));
                    starImage2 = (android.widget.ImageView) rootView.findViewById(toViewId(starImage2Id));
                    starImage3 = (android.widget.ImageView) rootView.findViewById(toViewId(starImage3Id));
                    starImage4 = (android.widget.ImageView) rootView.findViewById(toViewId(starImage4Id));
                } else {
                    starImage1 = (android.widget.ImageView) rootView.findViewById(getResId(starImage1Id));
                    starImage2 = (android.widget.ImageView) rootView.findViewById(getResId(starImage2Id));
                    starImage3 = (android.widget.ImageView) rootView.findViewById(getResId(starImage3Id));
                    starImage4 = (android.widget.ImageView) rootView.findViewById(getResId(starImage4Id));
                }
                ObjectAnimator objectAnimator1 = null;
                if (starImage1 != null) {
                    // Stars one and three get the odd-star animator and stars two and four the
                    // even-star one, alternating the motion along the row.
                    objectAnimator1 = new ObjectAnimatorFactory().createOddStarAnimator(starImage1);
                }
                ObjectAnimator objectAnimator2 = null;
                if (starImage2 != null) {
            objectAnimator2 = new ObjectAnimatorFactory().createEvenStarAnimator(starImage2);
                }
                ObjectAnimator objectAnimator3 = null;
                if (starImage3 != null) {
            objectAnimator3 = new ObjectAnimatorFactory().createOddStarAnimator(starImage3);
                }
                ObjectAnimator objectAnimator4 = null;
                if (starImage4 != null) {
            objectAnimator4 = new ObjectAnimatorFactory().createEvenStarAnimator(starImage4);
                }
                // The set is installed only when all four stars were found; if any is missing, the
                // animators already built are dropped and no star animation is attached.
                if (objectAnimator1 != null && objectAnimator3 != null && objectAnimator2 != null
                        && objectAnimator4 != null) {
                    animatorSet_Star.playTogether(objectAnimator1, objectAnimator3, objectAnimator2, objectAnimator4);
                    bridgeFramLayout.setAnimatorSet(animatorSet_Star);
                }
            }
        }
    }

    /**
     * Applies orientation to the level container, margins to a frame and a styled, animated
     * subtitle. It then always starts a 500 ms root animation once rootView and config are
     * non-null, even when the context is null and the styling was skipped.
     */
    public final void updateStarLevels(View rootView, DynViewConfig config, Map<String, Object> ids) {
        if (rootView != null && config != null) {
            android.widget.LinearLayout levelContainer;
            View subtitleView;
            if (rootView.getContext() != null) {
                if (ids != null
                        && ids.containsKey(StringDecoder.decodeString(""))) {
                    useAltIds = (Boolean) ids.get(StringDecoder.decodeString(""));
                }
                if (useAltIds) {
                    levelContainer = (android.widget.LinearLayout) rootView.findViewById(toViewId(levelLayoutId));
                    subtitleView = rootView.findViewById(toViewId(ratingTextId));
                } else {
                    levelContainer = (android.widget.LinearLayout) rootView.findViewById(getResId(levelLayoutId));
                    subtitleView = rootView.findViewById(getResId(ratingTextId));
                }
                // Orientation value 1 makes an MBridgeLevelLayoutView stack vertically; any other
                // value lays it out horizontally.
                if (levelContainer != null && levelContainer instanceof MBridgeLevelLayoutView) {
                    if (config.getOrientation() == 1) {
                        levelContainer.setOrientation(android.widget.LinearLayout.VERTICAL);
                    } else {
                        levelContainer.setOrientation(android.widget.LinearLayout.HORIZONTAL);
                    }
                }
                // Runs after the orientation check, so an MBStarLevelLayoutView is horizontal
                // whatever the config orientation.
                if (levelContainer != null && levelContainer instanceof MBStarLevelLayoutView) {
                    levelContainer.setOrientation(android.widget.LinearLayout.HORIZONTAL);
                }
                // Resolved by resource name even when useAltIds is true, unlike the two lookups
                // above.
                android.widget.RelativeLayout frame = rootView.findViewById(getResId(frameLayoutId));
                if (frame != null) {
                    // The LayoutParams class is picked by config orientation, not by the frame's
                    // parent type. Fresh params have zero margins, so each side ends up equal to
                    // the global DynViewMargins value, e.g. leftMargin 12 gives a left margin of
                    // 12.
                    if (config.getOrientation() == 1) {
                        android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        int left = params.leftMargin + DynViewMargins.leftMargin;
                        int right = params.rightMargin + DynViewMargins.rightMargin;
                        int top = params.topMargin + DynViewMargins.topMargin;
                        int bottom = params.bottomMargin + DynViewMargins.bottomMargin;
                        params.setMargins(left, top, right, bottom);
                        frame.setLayoutParams(params);
                    } else {
                        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        int left = params.leftMargin + DynViewMargins.leftMargin;
                        int right = params.rightMargin + DynViewMargins.rightMargin;
                        int top = params.topMargin + DynViewMargins.topMargin;
                        int bottom = params.bottomMargin + DynViewMargins.bottomMargin;
                        params.setMargins(left, top, right, bottom);
                        frame.setLayoutParams(params);
                    }
                }
                if (subtitleView != null) {
                    // Only a TextView gets color, a 25sp size and a left-to-right gradient from
                    // gradientEnd to gradientStart. Any non-text view still gets the animator
                    // below.
                    if (subtitleView instanceof TextView) {
                        ((TextView) subtitleView).setTextColor(Color.parseColor(primaryColor));
                        ((TextView) subtitleView).setTextSize(25f);
                        String[] colorsArr = {gradientEnd, gradientStart};
                        GradientApplier.applyGradientBackground(subtitleView, 1.0f, 5f, gradientStart, colorsArr, GradientDrawable.Orientation.LEFT_RIGHT);
                    }
                    // The same set is offered to each of three container types. A root of none of
                    // these types gets no animator, and the set built here is discarded.
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator oa = new ObjectAnimatorFactory().createCtaAnimator(subtitleView);
                    animatorSet.playTogether(oa);
                    if (rootView instanceof MBFrameLayout) {
                        ((MBFrameLayout) rootView).setAnimator(animatorSet);
                    }
                    if (rootView instanceof MBridgeFramLayout) {
                        ((MBridgeFramLayout) rootView).setAnimatorSet(animatorSet);
                    }
                    if (rootView instanceof MBridgeRelativeLayout) {
                        ((MBridgeRelativeLayout) rootView).setAnimatorSet(animatorSet);
                    }
                }
            }
            new ObjectAnimatorFactory().animateView(rootView, 500L);
        }
    }

    public final void applyTextStyles(View rootView, DynViewConfig config, Map<String, Object> ids) {
        // Returns without changes when the root, its context or the config is null.
        if ((rootView != null ? rootView.getContext() : null) == null || config == null) return;
        android.widget.TextView levelText, titleText;
        // Without the flag key in the map, both lookups go by resource name, whatever useAltIds
        // holds from an earlier call.
        if (ids != null
                && ids.containsKey(StringDecoder.decodeString(""))) {
            useAltIds = (Boolean) ids.get(StringDecoder.decodeString(""));
            if (useAltIds) {
                levelText = (android.widget.TextView) rootView.findViewById(toViewId(levelTextId));
                // The title id comes from a decoded string rather than a field, so it is not
                // shared with titleTextId.
                titleText = (android.widget.TextView) rootView.findViewById(toViewId(
                    StringDecoder.decodeString("")));
            } else {
                levelText = (android.widget.TextView) rootView.findViewById(getResId(levelTextId));
                titleText = (android.widget.TextView) rootView.findViewById(getResId(StringDecoder.decodeString("")));
            }
        } else {
            levelText = (android.widget.TextView) rootView.findViewById(getResId(levelTextId));
            titleText = (android.widget.TextView) rootView.findViewById(getResId(StringDecoder.decodeString("")));
        }
        if (levelText != null) {
            final Context ctx = rootView.getContext();
            // The background is a resource resolved at call time from two decoded names and the
            // root's context.
            levelText.setBackgroundResource(ResourceIdResolver.getResourceId(ctx,
                StringDecoder.decodeString(""),
                StringDecoder.decodeString("")));
            levelText.setTextColor(Color.parseColor(primaryColor));
            levelText.setTextSize(11f);
        }
        if (titleText != null) {
            titleText.setTextSize(20f);
            // The CTA animator is only created and stored when the title is one of these two view
            // types. A plain TextView just gets the 20sp size.
            if (titleText instanceof MBridgeTextView) {
                ObjectAnimator oa = new ObjectAnimatorFactory().createCtaAnimator(titleText);
                ((MBridgeTextView) titleText).setObjectAnimator(oa);
            }
            if (titleText instanceof MBTextView) {
                ObjectAnimator oa = new ObjectAnimatorFactory().createCtaAnimator(titleText);
                ((MBTextView) titleText).setAnimator(oa);
            }
        }
        // Defaults for other templates are alpha 1.0, radius 5, title color secondaryColor,
        // gradientStart as the third gradient argument, and a gradient from gradientEnd to
        // gradientStart.
        float alpha = 1.0f;
        float radius = 5f;
        String colorStart = secondaryColor;
        String colorEnd = gradientStart;
        String text_colorStart;
        String text_colorEnd;
        // templates 302 and 802 use their own color scheme, all others the default one
        int templateType = config.getTemplateType();
        if (templateType == 302) {
            text_colorStart = altColor1;
            text_colorEnd = altColor3;
            colorStart = primaryColor;
            colorEnd = altColor2;
            radius = 10f;
        }else if (templateType == 802) {
            text_colorStart = primaryColor;
            colorStart = secondaryColor;
            colorEnd = highlightColor;
            alpha = 0.5f;
            radius = 25f;
            text_colorEnd = text_colorStart;
        }else {
            text_colorStart = gradientEnd;
            text_colorEnd = gradientStart;
        }
        if (titleText != null) {
            titleText.setTextColor(Color.parseColor(colorStart));
            GradientApplier.applyGradientBackground(titleText, alpha, radius, colorEnd, new String[]{text_colorStart, text_colorEnd}, GradientDrawable.Orientation.LEFT_RIGHT);
        }
        if (config.getCtaView() != null) {
            // The CTA view's params are cast to RelativeLayout.LayoutParams and used directly.
            // They must be non-null and of that type, or the cast or setMargins throws.
            ViewGroup.MarginLayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) config.getCtaView().getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            config.getCtaView().setLayoutParams(layoutParams);
        }

        android.widget.RelativeLayout banner;
        // Unlike the text lookups, this reads the stored flag, which may come from an earlier call
        // when this map lacked the key.
        if (useAltIds) {
            banner = (android.widget.RelativeLayout) rootView.findViewById(toViewId(bannerLayoutId));
        } else {
            banner = (android.widget.RelativeLayout) rootView.findViewById(getResId(bannerLayoutId));
        }
        // True when any of the four global margins is non-zero, e.g. only topMargin 4 is enough.
        boolean MARGIN_CUSTOM_MARGIN_CHECK = DynViewMargins.leftMargin != 0 || DynViewMargins.rightMargin != 0 || DynViewMargins.topMargin != 0 || DynViewMargins.bottomMargin != 0;
        // Starts the banner hidden, then runs a 200 ms AlphaAnimation from 0 to 100 and makes it
        // visible again, so the banner fades in rather than appearing at once.
        if (banner != null && MARGIN_CUSTOM_MARGIN_CHECK) {
            banner.setVisibility(View.INVISIBLE);
            Animation anim = new AlphaAnimation(0.0f, 100.0f);
            anim.setDuration(200);
            banner.startAnimation(anim);
            banner.setVisibility(View.VISIBLE);
        }
    }

    // Views built at runtime carry the hash code of their id string as view id
    private int toViewId(String idString) {
        // TextUtils.isEmpty covers null too, so a null or empty id gives -1 instead of a hash
        // code.
        if (!TextUtils.isEmpty(idString)) {
            return idString.hashCode();
        }
        return -1;
    }

    /**
     * Colors and backgrounds the root, text views and CTA by resource-name lookups. It sets
     * default layout params only if the root has none yet.
     */
    public final void setupLayout(View rootView, DynViewConfig config) {
        if ((rootView != null ? rootView.getContext() : null) == null || config == null) return;
        Context ctx = rootView.getContext();
        int margin = 0;
        // The bottom margin is 8 dp in either orientation; only the other three sides vary with
        // orientation.
        int bottomMargin = AdUtils.dpToPx(ctx, 8.0f);
        // Always true here because the early return already rejected a null context.
        if (ctx != null) {
            // Orientation 1 swaps the background for a named drawable and recolors both texts. It
            // uses a 2 dp side margin, against 10 dp for other orientations.
            if (config.getOrientation() == 1) {
                int backgroundRes = ResourceIdResolver.getResourceId(ctx,
                    drawableResName,
                    StringDecoder.decodeString(""));
                rootView.setBackground(ctx.getResources().getDrawable(backgroundRes));
                TextView firstText = rootView.findViewById(getResId(textId1));
                if (firstText != null) {
                    firstText.setTextColor(Color.parseColor(secondaryColor));
                }
                TextView secondText = rootView.findViewById(getResId(textId2));
                if (secondText != null) {
                    secondText.setTextColor(Color.parseColor(secondaryColor));
                }
                margin = AdUtils.dpToPx(ctx, 2.0f);
            } else {
                margin = AdUtils.dpToPx(ctx, 10.0f);
                // Drawable alpha runs from 0 to 255, so 100 leaves the current background about
                // 39% opaque. The root must already have a background, or this throws a
                // NullPointerException.
                rootView.getBackground().setAlpha(100);
            }
            View cta = rootView.findViewById(getResId(ctaTextId));
            if (cta != null) {
                // The animator targets the CTA view found under the root but is stored on the
                // config's CTA view, which must be an MBridgeClickCTAView to receive it.
                if (config.getCtaView() != null && config.getCtaView() instanceof MBridgeClickCTAView) {
                    ObjectAnimator oa = new ObjectAnimatorFactory().createCtaAnimator(cta);
                    ((MBridgeClickCTAView) config.getCtaView()).setObjectAnimator(oa);
                }
                // The CTA text uses the same argument values (1.0f, 5f, gradientStart, gradientEnd
                // to gradientStart) as the subtitle in updateStarLevels, at a 15sp size.
                if (cta instanceof TextView) {
                    ((TextView) cta).setTextColor(Color.parseColor(primaryColor));
                    ((TextView) cta).setTextSize(15f);
                    String[] colors = {gradientEnd, gradientStart};
                    GradientApplier.applyGradientBackground(cta, 1.0f, 5f, gradientStart, colors, GradientDrawable.Orientation.LEFT_RIGHT);
                }
            }
        }
        // Existing params are left untouched. New ones start as wrap_content, but their height is
        // then fixed to 60 dp, with the side margin on left, top and right and 8 dp at the bottom,
        // e.g. 2, 2, 2, 8 dp in orientation 1.
        if (rootView.getLayoutParams() == null) {
            android.widget.RelativeLayout.LayoutParams paramsLL = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsLL.setMargins(margin, margin, margin, bottomMargin);
            paramsLL.height = AdUtils.dpToPx(ctx, 60.0f);
            rootView.setLayoutParams(paramsLL);
        }
    }

    /**
     * Resolves the name with the context held by DeviceInfoManager, not the root view's context.
     * The resource type passed is a decoded string.
     */
    private int getResId(String name) {
        return ResourceIdResolver.getResourceId(DeviceInfoManager.getInstance().getContext(), name,
            StringDecoder.decodeString(""));
    }
}
