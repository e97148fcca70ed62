/*
 * Works out the width and height that a dynamic-layout element needs, chosen by its type string.
 * computeSize dispatches on the type (and sometimes the id): some types get fixed or zero sizes,
 * some get a square taken from a JSON property, some get an estimate from JSON metrics, and most
 * build a sample string and measure it. Measurement goes sizeOf → sizeOfText → measureWithPadding
 * → measureTextPx, which lays the text out in a throwaway TextView and converts the pixel result
 * with DisplayUtils.pxToDp. The only shared state is the static cachedText, which hasCachedText
 * and getCachedText read. Every measuring call needs AdExpressFeatures.getContext() to return a
 * usable context.
 */
package com.bytedance.sdk.component.adexpress.dynamic.measure;

import app.ads.LogStringHelper;

import app.measurement.StringDecoder;

import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.AdExpressFeatures;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode2;
import com.bytedance.sdk.component.adexpress.render.AdModel;
import com.bytedance.sdk.component.adexpress.util.CountdownUtils;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so every caller sees the same cachedText.
 */
public class SizeCalculator {

    /**
     * If the type is in this set, or the id starts with the prefix checked in computeSize, the
     * type-specific branches are skipped. The element then gets the tail result: a square from one
     * JSON property, or 10 by 10.
     */
    private static final Set<String> supportedTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""),
            StringDecoder.decodeString(""))));
    /**
     * When non-empty, this text is measured in place of the id for the first type handled in
     * computeSize, on the path taken when the new measure is off; null and empty count alike as
     * absent.
     */
    private static String cachedText;

    /**
     * Branches run in order and the first match returns, so moving a type check changes which size
     * rule wins. mode 4 and a ratio between 0 and 5 keep some types visible under the new measure;
     * other values make them return 0 by 0.
     */
    public static ExpressMeasurer.MeasuredSize computeSize(String id, String type, String propsJson, boolean singleLine, boolean fixed, int boxWidth, LayoutNode2 elementSize, double screenWidthDp, int mode, double ratio, String rule, AdModel adExpressPlugins) {
        // booleanOptions decides whether the countdown branch formats text. paddingLeft is the
        // countdown time, compared there with the rounded screenWidthDp.
        String booleanOptions = adExpressPlugins.getCountdownOptions();
        int paddingLeft = adExpressPlugins.getCountdownTime();

        // Under the new measure, any mode other than 4 gives these four types a zero size before
        // any other check.
        if (AdExpressFeatures.isNewMeasureEnabled() && mode != 4) {
            if (
                    TextUtils.equals(type, StringDecoder.decodeString("")) ||
                            TextUtils.equals(type, StringDecoder.decodeString("")) ||
                            TextUtils.equals(type, StringDecoder.decodeString("")) ||
                            TextUtils.equals(type, StringDecoder.decodeString(""))
            ) {
                return new ExpressMeasurer.MeasuredSize(0, 0);
            }
        }

        ExpressMeasurer.MeasuredSize measuredSize = new ExpressMeasurer.MeasuredSize();

        if (!id.startsWith(StringDecoder.decodeString("")) && !supportedTypes.contains(type)) {

            if (StringDecoder.decodeString("").equals(type)) {
                // On this legacy path the text comes from computeFallbackSize, and a non-empty
                // cachedText takes priority over text taken from the id.
                if (!AdExpressFeatures.isNewMeasureEnabled() && ((!TextUtils.isEmpty(id) && id.contains(StringDecoder.decodeString(""))) || hasCachedText())) {
                    if (hasCachedText()) {
                        return computeFallbackSize(measuredSize, id, propsJson, cachedText);
                    }

                    return computeFallbackSize(measuredSize, id, propsJson, "");
                }

                // These fixed sizes hold when no other rule applies. Under the new measure the
                // height is replaced just below.
                measuredSize.width = StringDecoder.decodeString("").equals(id) ? 10 : 20;
                measuredSize.height = 10;

                if (AdExpressFeatures.isNewMeasureEnabled()) {
                    final String s = LogStringHelper.concat(type, id);
                    // The height is the JSON value that sizeOfText also uses as the font size. For
                    // example, if that property holds "14", the height is 14.0, and 0.0 if it is
                    // missing or not numeric.
                    final float height = (float) parseJsonDouble(propsJson);
                    if (s.contains(StringDecoder.decodeString(""))) {
                        // Here the width comes from measuring a fixed sample string, but its
                        // measured height is discarded in favour of the JSON value.
                        final ExpressMeasurer.MeasuredSize measuredSize1 = sizeOf(StringDecoder.decodeString(""), propsJson);
                        measuredSize1.height = height;
                        return measuredSize1;
                    } else {
                        measuredSize.height = height;
                    }
                }

                return measuredSize;
            }
            if (StringDecoder.decodeString("").equals(type)) {
                // Prepends a localized resource string to the id, so the measured text includes
                // that label.
                id  = ResourceUtils.getString(AdExpressFeatures.getContext(), StringDecoder.decodeString("")) + id;
            }
            if (StringDecoder.decodeString("").equals(type)) {
                id  = ResourceUtils.getString(AdExpressFeatures.getContext(), StringDecoder.decodeString("")) + id;
            }
            if (StringDecoder.decodeString("").equals(type)) {
                // The id is read as a count. A non-numeric id counts as 0, and a negative count
                // under the new measure gives a zero size.
                int comments ;
                try {
                    comments = Integer.parseInt(id);
                } catch (NumberFormatException e) {
                    comments = 0;
                }

                if (AdExpressFeatures.isNewMeasureEnabled() && comments < 0) return new ExpressMeasurer.MeasuredSize(0, 0);

                // The localized pattern is filled with the count and wrapped in fixed text on both
                // sides, so the width grows with the number of digits.
                final String m = String.format(ResourceUtils.getString(AdExpressFeatures.getContext(), StringDecoder.decodeString("")),  comments);

                final String s = StringDecoder.decodeString("") + m + StringDecoder.decodeString("");

                return sizeOf(s, propsJson);
            }

            if (StringDecoder.decodeString("").equals(type)) {

                int comments ;
                try {
                    comments = Integer.parseInt(id);
                } catch (NumberFormatException e) {
                    comments = 0;
                }

                if (AdExpressFeatures.isNewMeasureEnabled() && comments < 0) return new ExpressMeasurer.MeasuredSize(0, 0);

                // The count is run through a DecimalFormat pattern before it is wrapped and
                // measured, as in the branch above.
                DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decodeString(""));
                String format = decimalFormat.format(comments);
                final String m = String.format(format, comments);

                final String s = StringDecoder.decodeString("") + m + StringDecoder.decodeString("");

                return sizeOf(s, propsJson);
            }

            if (StringDecoder.decodeString("").equals(type)) {
                final ExpressMeasurer.MeasuredSize measuredSize1 = sizeOf(ResourceUtils.getString(AdExpressFeatures.getContext(), StringDecoder.decodeString("")), propsJson);
                if (AdExpressFeatures.isNewMeasureEnabled()) {
                    // Under the new measure the element becomes a square whose side is the
                    // measured text height.
                    measuredSize1.width = measuredSize1.height;
                }
                return measuredSize1;
            }

            if (StringDecoder.decodeString("").equals(type) || TextUtils.equals(StringDecoder.decodeString(""), type)) {
                if (CountdownUtils.isEnabled(booleanOptions)) {
                    // The value is rounded to the nearest int, e.g. 15.4 gives 15. When the
                    // countdown time lies strictly between 0 and that value, the gap picks the
                    // template: time 8 leaves 7, which is under 10, so the first template is used.
                    int duration = (int) (screenWidthDp + 0.5);
                    if (paddingLeft < duration && paddingLeft > 0) {
                        if (duration - paddingLeft < 10) {
                            return sizeOf(String.format(ResourceUtils.getString(AdExpressFeatures.getContext(), StringDecoder.decodeString("")), StringDecoder.decodeString("")), propsJson);
                        }
                        return sizeOf(String.format(ResourceUtils.getString(AdExpressFeatures.getContext(), StringDecoder.decodeString("")), StringDecoder.decodeString("")), propsJson);
                    }
                }
                // Outside the countdown case, one of two fixed sample strings is chosen by whether
                // the raw value is below 10.0.
                if (screenWidthDp < 10.0) {
                    return sizeOf(StringDecoder.decodeString(""), propsJson);
                }
                return sizeOf(StringDecoder.decodeString(""), propsJson);
            }

            if (TextUtils.equals(StringDecoder.decodeString(""), type)) {
                return sizeOf(StringDecoder.decodeString("") + ResourceUtils.getString(AdExpressFeatures.getContext(), StringDecoder.decodeString("")), propsJson);
            }

            if (TextUtils.equals(StringDecoder.decodeString(""), type)) {
                String dislikeText = String.format(ResourceUtils.getString(AdExpressFeatures.getContext(), StringDecoder.decodeString("")), StringDecoder.decodeString(""));
                return sizeOf(StringDecoder.decodeString("") + dislikeText, propsJson);
            }

            if (StringDecoder.decodeString("").equals(type)) {
                final ExpressMeasurer.MeasuredSize measuredSize2 = sizeOf(StringDecoder.decodeString("") + ResourceUtils.getString(AdExpressFeatures.getContext(), StringDecoder.decodeString("")), propsJson);
                if (AdExpressFeatures.isNewMeasureEnabled()) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(propsJson);
                        final double opt = jsonObject.optDouble(StringDecoder.decodeString(""));

                        // The height is scaled by a JSON factor over 1.2. For example, a measured
                        // 24 with factor 0.6 gives 12. A missing key makes optDouble return NaN,
                        // which then carries into both sides.
                        final float height = (float) (measuredSize2.height * opt / 1.2);
                        measuredSize2.height = height;
                    } catch (Throwable ignored) {
                    }
                    // This runs even if the JSON fails to parse, in which case the square uses the
                    // unscaled measured height.
                    measuredSize2.width = measuredSize2.height;
                }
                return measuredSize2;
            }

            if (StringDecoder.decodeString("").equals(type)) {
                return sizeOf(ResourceUtils.getString(AdExpressFeatures.getContext(), StringDecoder.decodeString("")), propsJson);
            }

            if (StringDecoder.decodeString("").equals(type)) {
                return sizeOf(StringDecoder.decodeString(""), propsJson);
            }

            if (StringDecoder.decodeString("").equals(type)) {
                // Under the new measure, a ratio outside 0 to 5 gives a zero size, so the element
                // takes no space.
                if (AdExpressFeatures.isNewMeasureEnabled() && (ratio < 0 || ratio > 5)) return new ExpressMeasurer.MeasuredSize(0, 0);
                return sizeOf(StringDecoder.decodeString(""), propsJson);
            }

            if (TextUtils.equals(StringDecoder.decodeString(""), type)) {
                return sizeOf(StringDecoder.decodeString(""), propsJson);
            }

            if (StringDecoder.decodeString("").equals(type)) {
                return sizeOf(StringDecoder.decodeString(""), propsJson);
            }

            if (StringDecoder.decodeString("").equals(type)) {
                try {
                    // Newlines become spaces and the text is measured as a single line. If that
                    // throws, control falls through to the checks below.
                    return sizeOfText(id.replace('\n', ' '), propsJson, true);
                } catch (Exception ignore) {
                }
            }

            // Types outside this list get an estimate from JSON metrics instead of a real text
            // layout. Listed types that no branch above handled end at the sizeOf call below.
            if (!StringDecoder.decodeString("").equals(type) && !StringDecoder.decodeString("").equals(type) && !StringDecoder.decodeString("").equals(type) && !StringDecoder.decodeString("").equals(type) && !StringDecoder.decodeString("").equals(type) && !StringDecoder.decodeString("").equals(type) && !StringDecoder.decodeString("").equals(type) && !StringDecoder.decodeString("").equals(type) && !StringDecoder.decodeString("").equals(type) && !StringDecoder.decodeString("").equals(type) && !TextUtils.equals(StringDecoder.decodeString(""), type) && !TextUtils.equals(StringDecoder.decodeString(""), type)) {

                try {
                    JSONObject json = new JSONObject(propsJson);
                    int textLength = id.length();
                    float letterSize = (float) json.optDouble(StringDecoder.decodeString(""));
                    float fontSize = (float) json.optDouble(StringDecoder.decodeString(""));
                    float lineHeight = (float) json.optDouble(StringDecoder.decodeString(""));
                    float width = (float) json.optDouble(StringDecoder.decodeString(""));
                    // Estimated text run length is (letterSize + fontSize) × length − fontSize.
                    // For example, 5 characters with letterSize 14 and fontSize 2 give 16 × 5 − 2
                    // = 78.
                    float availableWidth = (letterSize + fontSize) * textLength - fontSize;
                    Logger2.e(StringDecoder.decodeString(""), StringDecoder.decodeString("") + fontSize + StringDecoder.decodeString("") + lineHeight + StringDecoder.decodeString("") + width + StringDecoder.decodeString("") + availableWidth);
                    if (StringDecoder.decodeString("").equals(type)) {
                        measuredSize.width = letterSize;
                        measuredSize.height = letterSize;
                        return measuredSize;
                    }

                    if (StringDecoder.decodeString("").equals(type)) {
                        // Here mode must also be 4 under the new measure, which is stricter than
                        // the ratio-only check earlier.
                        if (AdExpressFeatures.isNewMeasureEnabled() && (ratio < 0 || ratio > 5 || mode != 4)) {
                            return new ExpressMeasurer.MeasuredSize(0, 0);
                        }
                        final ExpressMeasurer.MeasuredSize measuredSize1 = sizeOf(StringDecoder.decodeString(""), propsJson);
                        // The width is fixed at five times letterSize, while the height keeps the
                        // measured height of the sample string.
                        measuredSize1.width = letterSize * 5;
                        return measuredSize1;
                    }

                    if (StringDecoder.decodeString("").equals(type)) {
                        measuredSize.width = letterSize;
                        measuredSize.height = letterSize;
                        return measuredSize;
                    }

                    float finalScale;

                    if (singleLine) {
                        // The flag makes the estimate count wrapped lines. For example, a run of
                        // 78 in a width of 40 gives (int) 1.95 + 1 = 2 lines. When fixed is true,
                        // boxWidth caps the count.
                        int fit = (int) (availableWidth / width) + 1;
                        if (fixed && fit >= boxWidth) {
                            fit = boxWidth;
                        }
                        // With lineHeight 1.0, letterSize 14 and 2 lines, the height is 1.0 × 14 ×
                        // 2 × 1.2 = 33.6.
                        finalScale = (float) (lineHeight * letterSize * fit * 1.2);
                    } else {
                        finalScale = (float) (lineHeight * letterSize * 1.2);
                        // The element is one line tall, and its width becomes the smaller of the
                        // JSON width and the estimated run.
                        if (!(availableWidth > width)) {
                            width = availableWidth;
                        }
                    }

                    measuredSize.width = width;
                    measuredSize.height = finalScale;
                } catch (JSONException e) {
                    // If the JSON is invalid, the exception is logged and the default-constructed
                    // size is returned.
                    e.printStackTrace();
                }
                return measuredSize;
            }
            return sizeOf(id, propsJson);
        }

        // Reached when the id has the prefix or the type is in supportedTypes. A matching type
        // gets a square from one property, and anything else, or a parse failure, gets 10 by 10.
        try {
            if (StringDecoder.decodeString("").equals(type)) {
                JSONObject a = new JSONObject(propsJson);
                final float v = (float) a.optDouble(StringDecoder.decodeString(""));
                measuredSize.width = v;
                measuredSize.height = v;
                return measuredSize;
            }
        } catch (Exception ignore) {
        }
        measuredSize.width = 10;
        measuredSize.height = 10;
        return measuredSize;
    }

    /**
     * The property is stored as a string and parsed here. A missing key, a non-numeric value or
     * invalid JSON all return 0.0 instead of throwing.
     */
    public static double parseJsonDouble(String propsJson) {
        try {
            return Double.parseDouble(new JSONObject(propsJson).optString(StringDecoder.decodeString("")));
        } catch (Throwable ignored) {
        }
        return 0.0;
    }

    /**
     * setTextSize(float) takes scaled-pixel units. Font padding is turned off so the height is the
     * text itself, and 2 px is added to each side of the result. Any exception, such as no usable
     * context, gives {0, 0}.
     */
    public static int[] measureTextPx(String text, float fontSizeDp, boolean singleLine) {
        try {
            final TextView tv = new TextView(AdExpressFeatures.getContext());
            tv.setTextSize(fontSizeDp);
            tv.setText(text);
            tv.setIncludeFontPadding(false);

            if (singleLine) {
                tv.setSingleLine();
            }

            // wrap-content values passed directly as measure specs
            tv.measure(-2, -2);

            int width = tv.getMeasuredWidth() + 2;
            int height = tv.getMeasuredHeight() + 2;

            return new int[] {width, height};
        } catch (Exception e) {
            return new int[] {0, 0};
        }
    }

    public static boolean hasCachedText() {
        // Both null and empty count as no cached text.
        return !TextUtils.isEmpty(cachedText);
    }

    /**
     * An id containing the checked marker always gives a zero size. Otherwise a non-empty
     * fallbackId is measured, then the second segment of the id, and if both are empty the passed
     * size object is zeroed and returned.
     */
    private static ExpressMeasurer.MeasuredSize computeFallbackSize(ExpressMeasurer.MeasuredSize size,
                                                                    String id,
                                                                    String propsJson,
                                                                    String fallbackId) {
        if (id.contains(StringDecoder.decodeString(""))) {
            size.width = 0;
            size.height = 0;
            return size;
        }

        String resolvedId = !TextUtils.isEmpty(fallbackId) ? fallbackId : splitSecond(id);

        if (!TextUtils.isEmpty(resolvedId)) {
            return sizeOf(resolvedId, propsJson);
        }

        size.width = 0;
        size.height = 0;
        return size;
    }

    public static String splitSecond(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }

        // String.split treats its argument as a regular expression. For separator S, "aSb" and
        // "aSbSc" both give "b", and an id with no separator gives a single part and so returns
        // empty.
        String[] parts = id.split(StringDecoder.decodeString(""));
        if (parts == null || parts.length < 2) {
            return "";
        }

        return parts[1];
    }

    public static String getCachedText() {
        return cachedText;
    }

    public static ExpressMeasurer.MeasuredSize sizeOf(String text, String propsJson) {
        // The text is measured without setSingleLine, so line breaks in it add height.
        return sizeOfText(text, propsJson, false);
    }

    public static ExpressMeasurer.MeasuredSize sizeOfText(String text, String propsJson, boolean singleLine) {
        ExpressMeasurer.MeasuredSize measuredSize = new ExpressMeasurer.MeasuredSize();
        try {
            // The JSON is parsed here and again inside parseJsonDouble. Invalid JSON skips
            // measuring and returns the default-constructed size.
            JSONObject json = new JSONObject(propsJson);
            final double fontSize = parseJsonDouble(propsJson);
            int[] sizePx = measureWithPadding(text, (float) fontSize, singleLine);
            measuredSize.width = sizePx[0];
            measuredSize.height = sizePx[1];

            // A property equal to 0 hides the element's height but keeps its measured width. A
            // missing property defaults to 1.0 and leaves the height as measured.
            final double opt = json.optDouble(StringDecoder.decodeString(""), 1.0);
            if (opt == 0) {
                measuredSize.height = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return measuredSize;
    }

    public static int[] measureWithPadding(String text, float fontSizeDp, boolean singleLine) {
        // The 2 px margin is already added by measureTextPx. Each side is then converted from
        // pixels on its own with DisplayUtils.pxToDp.
        int[] paddedSize = measureTextPx(text, fontSizeDp, singleLine);
        return new int[] {
                DisplayUtils.pxToDp(AdExpressFeatures.getContext(), paddedSize[0]),
                DisplayUtils.pxToDp(AdExpressFeatures.getContext(), paddedSize[1])
        };
    }
}
