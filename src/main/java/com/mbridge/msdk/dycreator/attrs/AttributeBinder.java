/*
 * Applies layout attributes from an AttributeSet to a view that already exists, using a
 * name-to-AttrType table held by the DyResourceParser singleton. Each attribute goes through two
 * passes. First a switch handles attributes common to all views: id, background, visibility,
 * content description and padding. Then a switch chosen by the view's runtime class handles text,
 * image, list, grid, player and layout attributes. DyResourceParser turns raw strings into colors,
 * dimensions, strings, gradients and style ids, and resource names are looked up through the
 * application context from DeviceInfoManager. Exceptions raised while applying values are logged
 * through LogUtils instead of being passed to the caller.
 */
package com.mbridge.msdk.dycreator.attrs;

import app.measurement.StringDecoder;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mbridge.msdk.dycreator.baseview.MBHorizontalScrollView;
import com.mbridge.msdk.dycreator.inflate.AttrType;
import com.mbridge.msdk.dycreator.inflate.DyResourceParser;
import com.mbridge.msdk.foundation.controller.DeviceInfoManager;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.ResourceIdResolver;
import com.mbridge.msdk.playercommon.PlayerView;

import java.util.HashMap;

/**
 * Holds only static code and keeps no state between calls, so values such as the padding edges
 * live in locals of applyAttributes and start fresh for every view.
 */
public final class AttributeBinder {
    /**
     * Walks the attributes in the order the AttributeSet gives them, and each handled attribute
     * calls a setter directly. A later attribute that sets the same property therefore overwrites
     * an earlier one. If either argument is null, or the parser has no attribute table, it returns
     * without touching the view.
     */
    public static void applyAttributes(View target, AttributeSet attributeSet) {
        if (target == null || attributeSet == null) {
            return;
        }

        try {
            // Only attribute names found in this table have any effect; an empty or null table
            // means nothing is applied at all.
            HashMap<String, AttrType> viewAttrs = DyResourceParser.getInstance().getViewAttrs();
            if (viewAttrs == null || viewAttrs.isEmpty()) {
                return;
            }

            int count = attributeSet.getAttributeCount();
            // Padding edges applied so far are kept when another edge is set
            int paddingLeft = 0;
            int paddingTop = 0;
            int paddingRight = 0;
            int paddingBottom = 0;

            // Each index is handled by the common switch and then by the view-specific switch
            // below, so one attribute can act twice, as the grid view id does.
            for (int i = 0; i < count; i++) {
                // Names are matched exactly as the AttributeSet reports them; a name missing from
                // the table maps to null and is skipped.
                AttrType type = viewAttrs.get(attributeSet.getAttributeName(i));
                if (type == null) {
                    continue;
                }

                switch (type) {
                    case ID:
                        // A null value makes startsWith throw; the inner catch logs it and the
                        // loop moves on to the next attribute.
                        String idValue = attributeSet.getAttributeValue(i);
                        try {
                            String actualId = "";
                            // The text after whichever of the two decoded prefixes matches becomes
                            // the id name. A value matching neither prefix leaves actualId empty,
                            // so the view's id is not changed.
                            if (idValue.startsWith(StringDecoder.decodeString(""))) {
                                actualId = idValue.substring(StringDecoder.decodeString("").length());
                            } else if (idValue.startsWith(StringDecoder.decodeString(""))) {
                                actualId = idValue.substring(StringDecoder.decodeString("").length());
                            }
                            if (!TextUtils.isEmpty(actualId)) {
                                // The int id is the String hashCode of the name, so code that
                                // finds this view later must hash the same name. For example, "ab"
                                // gives 97*31+98 = 3105. Two names with equal hash codes would get
                                // the same id.
                                target.setId(actualId.hashCode());
                            }
                        } catch (Exception e) {
                            LogUtils.debug(StringDecoder.decodeString(""), e.getMessage());
                        }
                        break;
                    case BACKGROUND:
                        String backgroundValue = attributeSet.getAttributeValue(i);
                        try {
                            // The value is split on a decoded separator. Two or fewer pieces are
                            // read as one solid color, exactly three pieces as a gradient, and
                            // four or more pieces set no background.
                            if (backgroundValue.startsWith(StringDecoder.decodeString(""))) {
                                String[] gradientParts = null;
                                try {
                                    gradientParts = backgroundValue.split(StringDecoder.decodeString(""));
                                } catch (Exception ignored) {
                                }
                                if (gradientParts != null && gradientParts.length <= 2) {
                                    target.setBackgroundColor(DyResourceParser.getInstance().resolveColor(backgroundValue));
                                } else if (gradientParts != null && gradientParts.length == 3) {
                                    // Three parts describe a gradient; fall back to a plain color if it can't be built
                                    GradientDrawable gradientDrawable = DyResourceParser.getInstance().createGradient(gradientParts);
                                    if (gradientDrawable != null) {
                                        target.setBackground(gradientDrawable);
                                    } else {
                                        target.setBackgroundColor(DyResourceParser.getInstance().resolveColor(backgroundValue));
                                    }
                                }
                            } else if (backgroundValue.startsWith(StringDecoder.decodeString(""))) {
                                target.setBackgroundColor(DyResourceParser.getInstance().resolveColor(backgroundValue));
                            } else if (backgroundValue.startsWith(StringDecoder.decodeString(""))) {
                                // Drops the first ten characters and uses the rest as a resource
                                // name. getIdentifier then resolves it under a decoded resource
                                // type in the app's own package.
                                String resourceName = backgroundValue.substring(10);
                                target.setBackgroundResource(DeviceInfoManager.getInstance().getAppContext().getResources().getIdentifier(resourceName, StringDecoder.decodeString(""), DeviceInfoManager.getInstance().getAppContext().getPackageName()));
                            }
                        } catch (Exception e) {
                            LogUtils.debug(StringDecoder.decodeString(""), e.getMessage());
                        }
                        break;
                    case VISIBILITY:
                        String visibilityValue = attributeSet.getAttributeValue(i);
                        try {
                            if (!TextUtils.isEmpty(visibilityValue)) {
                                // The first value is compared case-sensitively and the second
                                // ignoring case. Any other value leaves the view's current
                                // visibility as it is.
                                if (visibilityValue.equals(StringDecoder.decodeString(""))) {
                                    target.setVisibility(View.INVISIBLE);
                                } else if (visibilityValue.equalsIgnoreCase(StringDecoder.decodeString(""))) {
                                    target.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.debug(StringDecoder.decodeString(""), e.getMessage());
                        }
                        break;
                    case CONTENT_DESC:
                        String contentDescValue = attributeSet.getAttributeValue(i);
                        try {
                            if (!TextUtils.isEmpty(contentDescValue)) {
                                // Removes as many leading characters as the decoded prefix has,
                                // then maps the rest through AttrIdMap.values. A value shorter
                                // than the prefix throws and is logged.
                                String descKey = contentDescValue.substring(StringDecoder.decodeString("").length());
                                String mappedDesc = AttrIdMap.values.get(descKey);
                                // The description is set only for a non-empty mapped text, so an
                                // unmapped key leaves any existing description in place.
                                if (!TextUtils.isEmpty(mappedDesc)) {
                                    target.setContentDescription(mappedDesc);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.debug(StringDecoder.decodeString(""), e.getMessage());
                        }
                        break;
                    // The padding cases have no try block of their own. A parse failure here
                    // reaches the outermost catch and ends the loop, so the remaining attributes
                    // are not applied.
                    case PADDING:
                        // Sets all four edges but leaves the four locals at their values. A later
                        // single-edge attribute rebuilds the padding from those locals: padding 10
                        // followed by paddingTop 4 ends as (0, 4, 0, 0).
                        int padding = DyResourceParser.getInstance().parseDimension(attributeSet.getAttributeValue(i));
                        target.setPadding(padding, padding, padding, padding);
                        break;
                    case PADDING_LEFT:
                        paddingLeft = DyResourceParser.getInstance().parseDimension(attributeSet.getAttributeValue(i));
                        // Worked order: paddingLeft 8 gives (8, 0, 0, 0), and a following
                        // paddingTop 4 gives (8, 4, 0, 0), because the stored left edge is reused.
                        target.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    case PADDING_TOP:
                        paddingTop = DyResourceParser.getInstance().parseDimension(attributeSet.getAttributeValue(i));
                        target.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    case PADDING_RIGHT:
                        paddingRight = DyResourceParser.getInstance().parseDimension(attributeSet.getAttributeValue(i));
                        target.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    case PADDING_BOTTOM:
                        paddingBottom = DyResourceParser.getInstance().parseDimension(attributeSet.getAttributeValue(i));
                        target.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                        break;
                    case PADDING_START:
                        // The start value is applied as the left edge but not stored. A following
                        // paddingTop 2 after paddingStart 6 therefore yields (0, 2, 0, 0).
                        target.setPadding(DyResourceParser.getInstance().parseDimension(attributeSet.getAttributeValue(i)), paddingTop, paddingRight, paddingBottom);
                        break;
                    case PADDING_END:
                        // The end value is applied as the right edge without being stored, in the
                        // same way as the start case above.
                        target.setPadding(paddingLeft, paddingTop, DyResourceParser.getInstance().parseDimension(attributeSet.getAttributeValue(i)), paddingBottom);
                        break;
                    default:
                        break;
                }

                // This pass runs for every recognised attribute, whether or not the first switch
                // acted on it. The instanceof chain stops at the first class that matches, so each
                // subclass must be tested before its parent class.
                try {
                    // Placed ahead of the Button and TextView branches because EditText extends
                    // TextView and would otherwise match the TextView branch.
                    if (target instanceof EditText) {
                        // EditText takes no view-specific attributes
                    } else if (target instanceof Button) {
                        final Button button = (Button) target;
                        switch (type) {
                            case TEXT:
                                // Button text always goes through resolveString. The TextView
                                // branch below does this only for prefixed values and shows other
                                // text as written.
                                button.setText(DyResourceParser.getInstance().resolveString(attributeSet.getAttributeValue(i)));
                                break;
                            case TEXT_SIZE:
                                String sizeText = attributeSet.getAttributeValue(i);
                                if (!TextUtils.isEmpty(sizeText)) {
                                    int size = DyResourceParser.getInstance().parseDimension(sizeText);
                                    // The parsed number goes to setTextSize(float), which reads it
                                    // in scaled pixels.
                                    button.setTextSize(size);
                                }
                                break;
                            case HORIZONTAL_SCROLLING:
                                // getAttributeBooleanValue returns the given default, false, when
                                // the value cannot be read as a boolean.
                                boolean scroll = attributeSet.getAttributeBooleanValue(i, false);
                                button.setHorizontallyScrolling(scroll);
                                break;
                            case TEXT_COLOR:
                                String textColor = attributeSet.getAttributeValue(i);
                                int textColorInt = DyResourceParser.getInstance().resolveColor(textColor);
                                button.setTextColor(textColorInt);
                                break;
                            case FADING_EDGE:
                                button.setHorizontalFadingEdgeEnabled(attributeSet.getAttributeBooleanValue(i, false));
                                break;
                            case TAG:
                                String tagValue = attributeSet.getAttributeValue(i);
                                if (!TextUtils.isEmpty(tagValue)) {
                                    // Same prefix-length cut and AttrIdMap lookup as the content
                                    // description. The tag is set only when the mapped value is
                                    // non-empty.
                                    String tagKey = tagValue.substring(StringDecoder.decodeString("").length());
                                    String tagStr = AttrIdMap.values.get(tagKey);
                                    if (!TextUtils.isEmpty(tagStr)) {
                                        button.setTag(tagStr);
                                    }
                                }
                                break;
                            case ELLIPSIZE:
                                // For buttons this attribute is read as a boolean. True sets up a
                                // marquee and false leaves the button unchanged.
                                boolean marquee = attributeSet.getAttributeBooleanValue(i, false);
                                if (marquee) {
                                    // A marquee scrolls only on a focused single-line view that
                                    // can scroll horizontally, so focusability, single line and
                                    // horizontal scrolling are all turned on. requestFocus then
                                    // starts the scroll, and the repeat limit keeps it cycling up
                                    // to 1000 times.
                                    button.setFocusable(true);
                                    button.setFocusableInTouchMode(true);
                                    button.setSingleLine(true);
                                    button.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                    button.setMarqueeRepeatLimit(1000);
                                    button.setSingleLine();
                                    button.setHorizontallyScrolling(true);
                                    button.requestFocus();
                                }
                                break;
                            case BOLD:
                                String boldValue = attributeSet.getAttributeValue(i);
                                // Calling equalsIgnoreCase on the decoded constant, not on the
                                // attribute value, means a missing value simply leaves the
                                // typeface alone instead of throwing.
                                if (StringDecoder.decodeString("").equalsIgnoreCase(boldValue)) {
                                    button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                }
                                break;
                            case GRAVITY:
                                button.setGravity(Gravity.CENTER_HORIZONTAL);
                                break;
                            case TEXT_APPEARANCE:
                                String styleValue = attributeSet.getAttributeValue(i);
                                // The style name is the text after the first decoded separator. If
                                // the separator is absent, indexOf gives -1, and adding 1 makes 0,
                                // so the whole value is used as the name.
                                String styleName = styleValue.substring(styleValue.indexOf(StringDecoder.decodeString("")) + 1);
                                // The decoded prefix plus the name is resolved by reflection to an
                                // int style id.
                                int appearanceId = DyResourceParser.getInstance().getReflectedInt(StringDecoder.decodeString("") + styleName);
                                // The style's text attributes are applied now, so they can replace
                                // text size or color set by earlier attributes, while later
                                // attributes override the style.
                                button.setTextAppearance(DeviceInfoManager.getInstance().getAppContext(), appearanceId);
                                break;
                            default:
                                break;
                        }
                    } else if (target instanceof TextView) {
                        final TextView textView = (TextView) target;
                        switch (type) {
                            case TEXT:
                                String textValue = attributeSet.getAttributeValue(i);
                                if (!TextUtils.isEmpty(textValue)) {
                                    // Prefixed values are resolved through the parser; any other
                                    // non-empty value is shown exactly as written.
                                    if (textValue.startsWith(StringDecoder.decodeString(""))) {
                                        String resolvedText = DyResourceParser.getInstance().resolveString(attributeSet.getAttributeValue(i));
                                        textView.setText(resolvedText);
                                    } else {
                                        textView.setText(textValue);
                                    }
                                }
                                break;
                            case TEXT_APPEARANCE:
                                String appearanceText = attributeSet.getAttributeValue(i);
                                String appearanceName = appearanceText.substring(appearanceText.indexOf(StringDecoder.decodeString("")) + 1);
                                int appearanceResId = DyResourceParser.getInstance().getReflectedInt(StringDecoder.decodeString("") + appearanceName);
                                break;
                            case ELLIPSIZE:
                                String ellipsizeValue = attributeSet.getAttributeValue(i);
                                if (!TextUtils.isEmpty(ellipsizeValue)) {
                                    // These are four separate checks rather than an else-if chain.
                                    // A value matching none of them leaves the current ellipsize
                                    // mode unchanged.
                                    if (ellipsizeValue.equals(StringDecoder.decodeString(""))) {
                                        textView.setEllipsize(TextUtils.TruncateAt.END);
                                    }
                                    if (ellipsizeValue.equals(StringDecoder.decodeString(""))) {
                                        textView.setEllipsize(TextUtils.TruncateAt.START);
                                    }
                                    if (ellipsizeValue.equals(StringDecoder.decodeString(""))) {
                                        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                                    }
                                    if (ellipsizeValue.equals(StringDecoder.decodeString(""))) {
                                        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                    }
                                }
                                break;
                            case GRAVITY:
                                // The gravity int comes from getStaticColor applied to the raw
                                // value and is then passed straight to setGravity.
                                int textGravity = DyResourceParser.getInstance().getStaticColor(attributeSet.getAttributeValue(i));
                                textView.setGravity(textGravity);
                                break;
                            case TEXT_SIZE:
                                String textSizeValue = attributeSet.getAttributeValue(i);
                                if (!TextUtils.isEmpty(textSizeValue)) {
                                    int textSizePx = DyResourceParser.getInstance().parseDimension(textSizeValue);
                                    textView.setTextSize(textSizePx);
                                }
                                break;
                            case TEXT_COLOR:
                                String textColorValue = attributeSet.getAttributeValue(i);
                                int resolvedTextColor = DyResourceParser.getInstance().resolveColor(textColorValue);
                                textView.setTextColor(resolvedTextColor);
                                break;
                            case HORIZONTAL_SCROLLING:
                                boolean horizontalScroll = attributeSet.getAttributeBooleanValue(i, false);
                                textView.setHorizontallyScrolling(horizontalScroll);
                                break;
                            case FADING_EDGE:
                                boolean fadingEdge = attributeSet.getAttributeBooleanValue(i, false);
                                textView.setHorizontalFadingEdgeEnabled(fadingEdge);
                                break;
                            case MAX_LINES:
                                // Falls back to 1 when the value is not an integer. setLines fixes
                                // the height at exactly that many lines, setting both the minimum
                                // and the maximum.
                                int maxLines = attributeSet.getAttributeIntValue(i, 1);
                                textView.setLines(maxLines);
                                break;
                            case SINGLE_LINE:
                                boolean singleLine = attributeSet.getAttributeBooleanValue(i, false);
                                textView.setSingleLine(singleLine);
                                break;
                            case BOLD:
                                String boldValue = attributeSet.getAttributeValue(i);
                                if (StringDecoder.decodeString("").equalsIgnoreCase(boldValue)) {
                                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                }
                                break;
                            case DRAWABLE_LEFT:
                                String drawableLeft = attributeSet.getAttributeValue(i);
                                String drawableName = "";
                                // Only values starting with the decoded prefix are used, with the
                                // first ten characters dropped to give the drawable's resource
                                // name. Any other value leaves drawableName empty and the
                                // drawables unchanged.
                                if (drawableLeft.startsWith(StringDecoder.decodeString(""))) {
                                    drawableName = drawableLeft.substring(10);
                                }
                                if (!TextUtils.isEmpty(drawableName)) {
                                    // The name is resolved through ResourceIdResolver under a
                                    // decoded resource type, using the application context.
                                    int resourceId = ResourceIdResolver.getIdentifier(DeviceInfoManager.getInstance().getAppContext(), drawableName, StringDecoder.decodeString(""));
                                    Drawable leftDrawable = textView.getResources().getDrawable(resourceId);
                                    // The drawable goes into the left slot and the other three
                                    // slots are set to null, which clears any top, right or bottom
                                    // compound drawable already on the view.
                                    textView.setCompoundDrawables(leftDrawable, null, null, null);
                                }
                                break;
                            case DRAWABLE_PADDING:
                                String paddingText = attributeSet.getAttributeValue(i);
                                // The parsed dimension sets the gap between the compound drawables
                                // and the text.
                                int paddingPx = DyResourceParser.getInstance().parseDimension(paddingText);
                                textView.setCompoundDrawablePadding(paddingPx);
                                break;
                            case TAG:
                                String tagText = attributeSet.getAttributeValue(i);
                                if (!TextUtils.isEmpty(tagText)) {
                                    String tagId = tagText.substring(StringDecoder.decodeString("").length());
                                    String tagValue = AttrIdMap.values.get(tagId);
                                    if (!TextUtils.isEmpty(tagValue)) {
                                        textView.setTag(tagValue);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (target instanceof ImageView) {
                        final ImageView imageView = (ImageView) target;
                        switch (type) {
                            case SCALE_TYPE:
                                String scaleType = attributeSet.getAttributeValue(i);
                                if (!TextUtils.isEmpty(scaleType)) {
                                    // Three decoded values are recognised; any other value keeps
                                    // the image view's current scale type.
                                    if (scaleType.equals(StringDecoder.decodeString(""))) {
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    } else if (scaleType.equals(StringDecoder.decodeString(""))) {
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    } else if (scaleType.equals(StringDecoder.decodeString(""))) {
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                }
                                break;
                            case SRC:
                                String src = attributeSet.getAttributeValue(i);
                                // The raw src string and the view are handed to the parser, which
                                // decides how the image is found and set.
                                DyResourceParser.getInstance().loadImage(src, imageView);
                                break;
                            default:
                                break;
                        }
                    } else if (target instanceof ListView) {
                        final ListView listView = (ListView) target;
                        switch (type) {
                            case SPLIT_MOTION_EVENTS:
                                String listSplitValue = attributeSet.getAttributeValue(i);
                                // Splitting stays enabled unless the value equals the decoded
                                // string. A null value throws here, is logged, and processing
                                // continues with the next attribute.
                                listView.setMotionEventSplittingEnabled(!listSplitValue.equals(StringDecoder.decodeString("")));
                                break;
                            case SCROLL_BAR_STYLE:
                                String scrollBarStyle = attributeSet.getAttributeValue(i);
                                if (!TextUtils.isEmpty(scrollBarStyle)) {
                                    // Two independent checks: one match hides the vertical scroll
                                    // bar, and the other stops scroll bars from fading out.
                                    if (scrollBarStyle.equals(StringDecoder.decodeString(""))) {
                                        listView.setVerticalScrollBarEnabled(false);
                                    }
                                    if (scrollBarStyle.equals(StringDecoder.decodeString(""))) {
                                        listView.setScrollbarFadingEnabled(false);
                                    }
                                }
                                break;
                            case CACHE_COLOR_HINT:
                                String cacheColor = attributeSet.getAttributeValue(i);
                                int cacheColorHint = DyResourceParser.getInstance().resolveColor(cacheColor);
                                listView.setCacheColorHint(cacheColorHint);
                                break;
                            case DIVIDER:
                                String dividerValue = attributeSet.getAttributeValue(i);
                                if (!TextUtils.isEmpty(dividerValue)) {
                                    // A prefixed value removes the divider; other values keep the
                                    // list's default divider.
                                    if (dividerValue.startsWith(StringDecoder.decodeString(""))) {
                                        listView.setDivider(null);
                                    }
                                }
                                break;
                            case SELECTOR:
                                String selectorValue = attributeSet.getAttributeValue(i);
                                if (!TextUtils.isEmpty(selectorValue)) {
                                    // The resolved color int is passed to setSelector, and only
                                    // for non-empty values.
                                    int selectorColor = DyResourceParser.getInstance().resolveColor(selectorValue);
                                    listView.setSelector(selectorColor);
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (target instanceof GridView) {
                        final GridView gridView = (GridView) target;
                        switch (type) {
                            case HORIZONTAL_SPACING:
                                String spacingText = attributeSet.getAttributeValue(i);
                                int spacingPx = DyResourceParser.getInstance().parseDimension(spacingText);
                                // The parsed dimension goes through DisplayUtils.pxToDp before
                                // being set as the spacing.
                                int spacingDp = DisplayUtils.pxToDp(DeviceInfoManager.getInstance().getAppContext(), spacingPx);
                                gridView.setHorizontalSpacing(spacingDp);
                                break;
                            case VERTICAL_SPACING:
                                String verticalSpacing = attributeSet.getAttributeValue(i);
                                int verticalSpacingPx = DyResourceParser.getInstance().parseDimension(verticalSpacing);
                                // Same conversion as the horizontal spacing above, applied to the
                                // vertical gap between rows.
                                int verticalSpacingDp = DisplayUtils.pxToDp(DeviceInfoManager.getInstance().getAppContext(), verticalSpacingPx);
                                gridView.setVerticalSpacing(verticalSpacingDp);
                                break;
                            case NUM_COLUMNS:
                                // Falls back to 2 columns when the value is not an integer.
                                int numColumns = attributeSet.getAttributeIntValue(i, 2);
                                gridView.setNumColumns(numColumns);
                                break;
                            case ID:
                                String idValue = attributeSet.getAttributeValue(i);
                                // The common ID case has already run for grid views. This branch
                                // checks a single decoded prefix and sets the hashCode id again,
                                // so one name still gives one id.
                                if (idValue.startsWith(StringDecoder.decodeString(""))) {
                                    String idStr = idValue.substring(StringDecoder.decodeString("").length());
                                    gridView.setId(idStr.hashCode());
                                }
                                break;
                            case SPLIT_MOTION_EVENTS:
                                String splitValue = attributeSet.getAttributeValue(i);
                                // Same rule as the list view: splitting is disabled only when the
                                // value equals the decoded string.
                                boolean enabled = !splitValue.equals(StringDecoder.decodeString(""));
                                gridView.setMotionEventSplittingEnabled(enabled);
                                break;
                            case CACHE_COLOR_HINT:
                                String cacheHintValue = attributeSet.getAttributeValue(i);
                                int cacheHintColor = DyResourceParser.getInstance().resolveColor(cacheHintValue);
                                gridView.setCacheColorHint(cacheHintColor);
                                break;
                            default:
                                break;
                        }
                    } else if (target instanceof ScrollView) {
                        final ScrollView scrollView = (ScrollView) target;
                    } else if (target instanceof PlayerView) {
                        final PlayerView playerView = (PlayerView) target;
                        switch (type) {
                            case ORIENTATION:
                                String orientation = attributeSet.getAttributeValue(i);
                                // A horizontal layout is chosen only when the value matches the
                                // decoded constant, ignoring case. Any other value, including a
                                // missing one, makes the layout vertical.
                                if (StringDecoder.decodeString("").equalsIgnoreCase(orientation)) {
                                    playerView.setOrientation(LinearLayout.HORIZONTAL);
                                } else {
                                    playerView.setOrientation(LinearLayout.VERTICAL);
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (target instanceof MBHorizontalScrollView) {
                        final MBHorizontalScrollView horizontalScrollView = (MBHorizontalScrollView) target;
                    } else if (target instanceof LinearLayout) {
                        final LinearLayout linearLayout = (LinearLayout) target;
                        switch (type) {
                            case ORIENTATION:
                                String orientation = attributeSet.getAttributeValue(i);
                                // Same orientation rule as the player view: a case-insensitive
                                // match gives horizontal, and everything else gives vertical.
                                if (StringDecoder.decodeString("").equalsIgnoreCase(orientation)) {
                                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                } else {
                                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                                }
                                break;
                            default:
                                break;
                        }
                    } else if (target instanceof RelativeLayout) {
                        final RelativeLayout relativeLayout = (RelativeLayout) target;
                        switch (type) {
                            case GRAVITY:
                                // Gravity is obtained the same way as in the text view branch,
                                // through getStaticColor on the raw value.
                                int gravity = DyResourceParser.getInstance().getStaticColor(attributeSet.getAttributeValue(i));
                                relativeLayout.setGravity(gravity);
                                break;
                            default:
                                break;
                        }
                    } else if (target instanceof FrameLayout) {
                        final FrameLayout frameLayout = (FrameLayout) target;
                    }
                } catch (Exception e) {
                    // Catches failures for a single attribute in the view-specific pass. The
                    // message is logged and the loop continues with the next attribute.
                    LogUtils.debug(StringDecoder.decodeString(""), e.getMessage());
                }
            }
        } catch (Exception e) {
            // Reached by failures outside the inner try blocks, such as the table lookup or a
            // padding parse. No further attributes are applied after that point.
            LogUtils.debug(StringDecoder.decodeString(""), e.getMessage());
        }
    }
}
