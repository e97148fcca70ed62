/*
 * Wraps a NodeStyle and answers rendering questions about it: text chosen by type, colors, gravity
 * codes, a click type, and many style values exposed under other names. The constructor copies
 * type, text and extra from the node and picks either its override style or its normal style.
 * updateStyle can switch that choice later. Most getters read the chosen style directly, so they
 * throw NullPointerException when it is null. Flags in AdExpressFeatures affect the style choice,
 * the click type and numeric parsing.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import app.measurement.StringDecoder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.bytedance.sdk.component.adexpress.AdExpressFeatures;
import com.bytedance.sdk.component.adexpress.dynamic.measure.SizeCalculator;

public class NodeStyle2 {
    private NodeStyle node;
    private AdStyleConfig style;
    public String text;
    public int type;
    private String extra;

    /**
     * Layout mode 1 selects the override style, but dynamic mode always ends on the normal style
     * because that check runs last.
     */
    public NodeStyle2(NodeStyle node) {
        this.node = node;
        this.type = node.getType();
        this.text = node.getText();
        this.extra = node.getExtra();
        if (AdExpressFeatures.getLayoutMode() == 1) {
            this.style = node.getOverrideStyle();
        } else {
            this.style = node.getStyle();
        }
        if (AdExpressFeatures.isDynamicMode()) {
            this.style = node.getStyle();
        }
    }

    /**
     * In dynamic mode, a tag name containing any of three decoded markers counts. Otherwise the
     * tag must exactly equal one of three decoded names.
     */
    private boolean isSpecialType() {
        if (AdExpressFeatures.isDynamicMode() && (node.getTagName().contains(StringDecoder.decodeString("")) || node.getTagName().contains(StringDecoder.decodeString("")) || node.getTagName().contains(StringDecoder.decodeString("")))) {
            return true;
        }
        return StringDecoder.decodeString("").equals(node.getTagName()) || StringDecoder.decodeString("").equals(node.getTagName()) || StringDecoder.decodeString("").equals(node.getTagName());
    }

    /**
     * Always false in dynamic mode. Otherwise && binds first, so the result is (non-empty text
     * containing the marker) or SizeCalculator.hasCachedText().
     */
    private boolean hasTextContent() {
        if (AdExpressFeatures.isDynamicMode()) {
            return false;
        }
        return !TextUtils.isEmpty(text) && text.contains(StringDecoder.decodeString("")) || SizeCalculator.hasCachedText();
    }

    public int getWidth() {
        return (int) style.getPivotX();
    }

    public int getHeight() {
        return (int) style.getTranslateY();
    }

    /**
     * getText, getImageUrl and getSrc return text only for their own types (0; 2 or 13; 1) and an
     * empty string otherwise.
     */
    public String getText() {
        if (type == 0) {
            return text;
        }
        return "";
    }

    public int getBackgroundColor() {
        return parseColor(style.getActionText());
    }

    /**
     * Matching description strings give Gravity.CENTER, 4 or 3; anything else, including null,
     * gives 2.
     */
    public int getGravity() {
        String desc = style.getDescription();
        if (StringDecoder.decodeString("").equals(desc)) {
            return Gravity.CENTER;

        } else if (StringDecoder.decodeString("").equals(desc)) {
            return 4;
        } else if (StringDecoder.decodeString("").equals(desc)) {
            return 3;
        } else {
            return 2;
        }
    }

    public String getImageUrl() {
        if (type == 2 || type == 13) {
            return text;
        }
        return "";
    }

    public String getSrc() {
        if (type == 1) {
            return text;
        }
        return "";
    }

    /**
     * Only type 11 is numeric; other types and unparsable text give -1. Outside dynamic mode the
     * value is cut toward zero, so "4.7" becomes 4.0 and "-2.5" becomes -2.0.
     */
    public double getNumericValue() {
        double value;
        if (type == 11) {
            try {
                value = Double.parseDouble(text);
                if (!AdExpressFeatures.isDynamicMode()) {
                    value = (int) value;
                }
            } catch (NumberFormatException e) {
                value = -1;
            }
            return value;
        } else {
            return -1;
        }
    }

    public int getBorderColor() {
        return parseColor(style.getCoverUrl());
    }

    /**
     * Branches are tested in order and the first match wins. A special type with text content must
     * return 0 before the plain special-type case returns 7.
     */
    public int getClickType() {
        String jumpOutUrl = style.getLineHeight();
        if (StringDecoder.decodeString("").equals(node.getTagName()) || StringDecoder.decodeString("").equals(node.getTagName()) || TextUtils.equals(StringDecoder.decodeString(""), node.getTagName())) {
            return 6;
        } else if (StringDecoder.decodeString("").equals(node.getTagName()) || StringDecoder.decodeString("").equals(node.getTagName())) {
            return 0;
        } else if (type == 10 && TextUtils.equals(style.getLetterSpacing(), StringDecoder.decodeString(""))) {
            return 5;
        } else if (isSpecialType() && hasTextContent()) {
            return 0;
        } else if (isSpecialType()) {
            return 7;
        } else if (StringDecoder.decodeString("").equals(node.getTagName())) {
            return 3;
        } else if (!TextUtils.isEmpty(jumpOutUrl) && !jumpOutUrl.equals(StringDecoder.decodeString(""))) {
            if (jumpOutUrl.equals(StringDecoder.decodeString("")) || node.getType() == 7 && TextUtils.equals(jumpOutUrl, StringDecoder.decodeString(""))) {
                // Returns 11 only with dynamic mode, a normal style and its shadow flag set;
                // otherwise the same URL gives 4.
                if (AdExpressFeatures.isDynamicMode() && node.getStyle() != null && node.getStyle().getShadow()) {
                    return 11;
                }
                return 4;
            } else if (jumpOutUrl.equals(StringDecoder.decodeString(""))) {
                return 1;
            } else if (jumpOutUrl.equals(StringDecoder.decodeString(""))) {
                return 2;
            } else {
                // For a URL matching none of the values above, the font name field decides between
                // 2 and 0.
                String letterSpacing = style.getLetterSpacing();
                if (StringDecoder.decodeString("").equals(letterSpacing)) {
                    return 2;
                }
                return 0;
            }
        } else {
            return 0;
        }
    }

    public int getTextColor() {
        return parseColor(style.getImageUrl());
    }

    /**
     * Takes the text between two decoded delimiters and splits it. It returns four floats when
     * there are exactly four parts, and four zeros otherwise. A non-numeric part throws
     * NumberFormatException.
     */
    public static float[] parsePaddings(String padding) {
        String substring = padding.substring(padding.indexOf(StringDecoder.decodeString("")) + 1, padding.indexOf(StringDecoder.decodeString("")));
        String[] split = substring.split(StringDecoder.decodeString(""));
        if (split == null || split.length != 4) {
            return new float[]{0, 0, 0, 0};
        } else {
            return new float[]{Float.parseFloat(split[0]), Float.parseFloat(split[1]), Float.parseFloat(split[2]), Float.parseFloat(split[3])};
        }
    }

    /**
     * Stores the font size in the style's scaleX field, which getLineHeight also returns.
     */
    public void setFontSize(float fontSize) {
        style.setScaleX(fontSize);
    }

    /**
     * Null or empty gives black, and a decoded keyword gives transparent. Seven- and
     * nine-character strings starting with '#' go to Color.parseColor. Other strings need a
     * decoded prefix and are read as four parts: red, green, blue and an alpha from 0 to 1.
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        } else if (color.equals(StringDecoder.decodeString(""))) {
            return Color.TRANSPARENT;
        } else if (color.charAt(0) == '#' && color.length() == 7) {
            return Color.parseColor(color);
        } else if (color.charAt(0) == '#' && color.length() == 9) {
            return Color.parseColor(color);
        } else if (!color.startsWith(StringDecoder.decodeString(""))) {
            return Color.BLACK;
        } else {
            String substring = color.substring(color.indexOf(StringDecoder.decodeString("")) + 1, color.indexOf(StringDecoder.decodeString("")));
            String[] split = substring.split(StringDecoder.decodeString(""));
            if (split == null || split.length != 4) {
                return Color.BLACK;
            } else {
                float red = Float.parseFloat(split[0]);
                float green = Float.parseFloat(split[1]);
                float blue = Float.parseFloat(split[2]);
                float alpha = Float.parseFloat(split[3]);
                // Alpha is scaled from 0..1 to 0..255 with rounding and placed in the top byte.
                // Parts 255, 0, 0, 0.5 give (int)(127.5 + 0.5) = 128, so 0x80FF0000.
                // Color.TRANSPARENT is 0, so OR-ing it adds nothing.
                return Color.TRANSPARENT | (((int) red) << 16) | (((int) green) << 8) | (((int) blue) << 0) | (((int) (255 * alpha + 0.5F)) << 24);
            }
        }
    }

    /**
     * A null node returns false and leaves style unchanged. Generation 1 picks the override style
     * and any other value picks the normal one. A false result means the chosen style is null and
     * the getters below will throw.
     */
    public boolean updateStyle(int generation) {
        if (node == null) {
            return false;
        }
        if (generation == 1) {
            style = node.getOverrideStyle();
        } else {
            style = node.getStyle();
        }
        return style != null;
    }

    /**
     * From here on, most getters forward to style fields under different names. Check the
     * forwarded field, not the getter name, before changing either side.
     */
    public int getPaddingLeft() {
        return style.getBackupUrlUnused();
    }

    public int getPaddingTop() {
        return style.getZIndex();
    }

    public int getMaxLines() {
        return style.getRetryCount();
    }

    public int getMinWidth() {
        return style.getCacheSize();
    }

    public int getMaxHeight() {
        return style.getLayer();
    }

    public String getIconUrl() {
        return style.getIconUrl();
    }

    public String getFontName() {
        return style.getLetterSpacing();
    }

    public boolean isBold() {
        return style.getShown();
    }

    public int getBorderWidth() {
        return style.getEndTime();
    }

    public int getBorderRadius() {
        return style.getStartTime();
    }

    public String getTitle() {
        return style.getFontWeight();
    }

    public int getLayoutType() {
        return style.getMaxRetries();
    }

    public int getTextLines() {
        return style.getColumnCount();
    }

    public int getZIndex() {
        return style.getFadeDuration();
    }

    public int getRotation() {
        return style.getOrientation();
    }

    public int getOpacity() {
        return style.getFrameRate();
    }

    public boolean isVisible() {
        return style.getChecked();
    }

    public String getFontFamily() {
        return style.getFontFamily();
    }

    public String getHint() {
        return style.getClickUrl();
    }

    public String getTag() {
        return style.getName();
    }

    public boolean isClickable() {
        return style.getDisabled();
    }

    public int getMarginLeft() {
        return (int) style.getPivotY();
    }

    public int getMarginTop() {
        return (int) style.getTranslateX();
    }

    public float getScale() {
        return style.getRotationX();
    }

    public double getWeight() {
        return style.getStartValue();
    }

    public int getBorderStyle() {
        return style.getGridSpan();
    }

    public int getTextStyle() {
        return style.getRowSpan();
    }

    public boolean isEnabled() {
        return style.getToggled();
    }

    public String getUrl() {
        return style.getVideoUrl();
    }

    public boolean isScrollable() {
        return style.getEnabled();
    }

    public int getScrollDirection() {
        return style.getMinWidth();
    }

    public double getAspectRatio() {
        return style.getRatio();
    }

    /**
     * Only gravity codes 4 and 3 are translated; every other code returns Gravity.START.
     */
    public int getTextGravity() {
        int gravity = getGravity();
        if (gravity == 4) {
            return Gravity.CENTER;
        } else if (gravity == 3) {
            return Gravity.END;
        } else {
            return Gravity.START;

        }
    }

    /**
     * Returns the extra string copied from the node at construction.
     */
    public String getTemplateId() {
        return extra;
    }

    public float getLineHeight() {
        return style.getScaleX();
    }

    public float getLetterSpacing() {
        return style.getOffsetX();
    }
}
