/*
 * Holds the display, layout, timing and media settings for a dynamic ad element, filled from a
 * JSONObject. fromJson reads one top-level value per field and falls back to fixed defaults when a
 * value is missing. It then builds an AdStyleItem list from an array, shifting each item's delay
 * by startValue when that is positive. The baseStyle and overrideStyle objects are kept as raw
 * JSON; applyBaseStyle and applyOverrideStyle later copy their recognised keys onto the same
 * instance through applyJson. Both apply calls write into the same fields, so whichever runs last
 * wins for a field that both objects name.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import app.measurement.StringDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdStyleConfig {
    private String sourceUrl;
    private String backupUrl;
    private boolean enabled;
    private int minWidth;
    private int minHeight;
    private int maxHeight;
    private int maxWidth;
    private int marginTop;
    private double rotation;
    private int padding;
    private boolean autoPlay;
    private int loopCount;
    private boolean muted;
    private int durationMillis;
    private String animationName;
    private boolean visible;
    private boolean interactive;
    private boolean dismissible;
    private boolean skippable;
    private String label;
    private int sortOrder;
    private boolean shown;
    private int startTime;
    private int endTime;
    private int delay;
    private int interval;
    private float scaleX;
    private int cacheSize;
    private int retryCount;
    private String clickUrl;
    private String iconUrl;
    private int priority;
    private int quality;
    private String deepLink;
    private int bitrate;
    private int frameRate;
    private int orientation;
    private boolean checked;
    private List<AdStyleItem> items;
    private int lineCount;
    private int columnCount;
    private int gridSpan;
    private boolean underline;
    private int rowSpan;
    private boolean italic;
    private boolean shadow;
    private int fadeDuration;
    private String name;
    private boolean hidden;
    private JSONObject baseStyle;
    private JSONObject overrideStyle;
    private int maxRetries;
    private double ratio;
    private int layer;
    private int alphaPercent;
    private int zIndex;
    private JSONObject extras;
    private float offsetX;
    private float offsetY;
    private float scaleY;
    private boolean disabled;
    private float pivotX;
    private float pivotY;
    private float translateX;
    private float translateY;
    private float rotationX;
    private double startValue;
    private double endValue;
    private String title;
    private String subtitle;
    private String description;
    private String actionText;
    private String imageUrl;
    private String videoUrl;
    private String coverUrl;
    private String caption;
    private String backgroundColor;
    private String borderColor;
    private String fontFamily;
    private String fontWeight;
    private String lineHeight;
    private String letterSpacing;

    /**
     * Builds a new instance from one JSON object and returns null only when that object is null.
     * Scalar fields are read first with the org.json opt accessors, so a missing or mistyped value
     * never throws. A missing number becomes its stated default, or 0 when none is given, except
     * that optDouble without a default gives NaN. A missing boolean becomes false. The item array
     * is parsed last because its delay arithmetic reads the startValue that has already been
     * stored.
     */
    public static AdStyleConfig fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        // A fresh instance is filled on every call, so two results never share field state apart
        // from the JSON objects they reference.
        AdStyleConfig config = new AdStyleConfig();
        // Every key and every fallback here comes from a StringDecoder call at parse time, so each
        // string field costs two such calls. A missing key yields the decoded fallback rather than
        // the library's own empty default.
        config.setTitle(json.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        config.setLineHeight(json.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        config.setLetterSpacing(json.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        config.setSubtitle(json.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        config.setDescription(json.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        config.setActionText(json.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        config.setImageUrl(json.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        config.setVideoUrl(json.optString(StringDecoder.decodeString(""), ""));
        config.setCoverUrl(json.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        config.setCaption(json.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        config.setBackgroundColor(json.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        config.setBorderColor(json.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        config.setFontFamily(json.optString(StringDecoder.decodeString(""), ""));
        config.setFontWeight(json.optString(StringDecoder.decodeString(""), ""));
        // The -1 default marks a retry limit that is absent or not numeric, so a stored 0 means
        // the input actually supplied zero or a value that truncates to it.
        config.setMaxRetries(json.optInt(StringDecoder.decodeString(""), -1));
        config.setSourceUrl(json.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        config.setBackupUrl(json.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        // Without a default, optDouble returns NaN for an absent or non-numeric value. NaN then
        // fails the startValue > 0 test in the item loop, so items keep their own delays
        // unchanged.
        config.setStartValue(json.optDouble(StringDecoder.decodeString("")));
        config.setEndValue(json.optDouble(StringDecoder.decodeString("")));
        // Float fields are read as double and narrowed. For example, 1.5 stores exactly as 1.5f,
        // while a value beyond float range becomes infinity.
        config.setScaleY((float) json.optDouble(StringDecoder.decodeString(""), 0));
        config.setOffsetY((float) json.optDouble(StringDecoder.decodeString(""), 0));
        config.setScaleX((float) json.optDouble(StringDecoder.decodeString(""), 0));
        config.setOffsetX((float) json.optDouble(StringDecoder.decodeString(""), 0));
        config.setDisabled(json.optBoolean(StringDecoder.decodeString(""), false));
        config.setRotationX((float) json.optDouble(StringDecoder.decodeString(""), 0));
        config.setPivotX((float) json.optDouble(StringDecoder.decodeString(""), 0));
        config.setPivotY((float) json.optDouble(StringDecoder.decodeString(""), 0));
        config.setTranslateX((float) json.optDouble(StringDecoder.decodeString(""), 0));
        config.setTranslateY((float) json.optDouble(StringDecoder.decodeString(""), 0));
        config.setEnabled(json.optBoolean(StringDecoder.decodeString(""), false));
        config.setMinWidth(json.optInt(StringDecoder.decodeString(""), 0));
        // Rotation is the only top-level double with a non-zero fallback: an absent key stores
        // 1.2, not 0.
        config.setRotation(json.optDouble(StringDecoder.decodeString(""), 1.2d));
        config.setPadding(json.optInt(StringDecoder.decodeString(""), 0));
        config.setAutoPlay(json.optBoolean(StringDecoder.decodeString(""), false));
        // The one-argument int and boolean accessors used from here on fall back to 0 and false.
        // Those are the same values the earlier explicit defaults give, so mixing the two forms
        // does not change the result.
        config.setLoopCount(json.optInt(StringDecoder.decodeString("")));
        config.setMuted(json.optBoolean(StringDecoder.decodeString("")));
        config.setDurationMillis(json.optInt(StringDecoder.decodeString("")));
        // Animation name, label, icon URL and click URL use single-argument optString. An absent
        // key therefore stores the library's empty default instead of a decoded fallback.
        config.setAnimationName(json.optString(StringDecoder.decodeString("")));
        config.setVisible(json.optBoolean(StringDecoder.decodeString("")));
        config.setInteractive(json.optBoolean(StringDecoder.decodeString("")));
        config.setDismissible(json.optBoolean(StringDecoder.decodeString("")));
        config.setSkippable(json.optBoolean(StringDecoder.decodeString("")));
        config.setLabel(json.optString(StringDecoder.decodeString("")));
        config.setMaxWidth(json.optInt(StringDecoder.decodeString("")));
        config.setMarginTop(json.optInt(StringDecoder.decodeString("")));
        config.setMinHeight(json.optInt(StringDecoder.decodeString("")));
        config.setMaxHeight(json.optInt(StringDecoder.decodeString("")));
        config.setSortOrder(json.optInt(StringDecoder.decodeString("")));
        config.setShown(json.optBoolean(StringDecoder.decodeString("")));
        config.setStartTime(json.optInt(StringDecoder.decodeString("")));
        config.setEndTime(json.optInt(StringDecoder.decodeString("")));
        config.setDelay(json.optInt(StringDecoder.decodeString("")));
        config.setInterval(json.optInt(StringDecoder.decodeString("")));
        config.setPriority(json.optInt(StringDecoder.decodeString("")));
        config.setQuality(json.optInt(StringDecoder.decodeString("")));
        config.setDeepLink(json.optString(StringDecoder.decodeString(""), StringDecoder.decodeString("")));
        config.setBitrate(json.optInt(StringDecoder.decodeString("")));
        config.setOrientation(json.optInt(StringDecoder.decodeString("")));
        config.setFrameRate(json.optInt(StringDecoder.decodeString("")));
        config.setIconUrl(json.optString(StringDecoder.decodeString("")));
        config.setLineCount(json.optInt(StringDecoder.decodeString("")));
        config.setColumnCount(json.optInt(StringDecoder.decodeString(""), 0));
        // Fade duration falls back to 120 when the key is absent, not 0.
        config.setFadeDuration(json.optInt(StringDecoder.decodeString(""), 120));
        config.setHidden(json.optBoolean(StringDecoder.decodeString(""), false));
        // The two style objects are stored as they are, not applied. optJSONObject yields null for
        // an absent key or a non-object value, and applyJson then does nothing for that style.
        config.setBaseStyle(json.optJSONObject(StringDecoder.decodeString("")));
        config.setOverrideStyle(json.optJSONObject(StringDecoder.decodeString("")));
        config.setGridSpan(json.optInt(StringDecoder.decodeString("")));
        config.setUnderline(json.optBoolean(StringDecoder.decodeString("")));
        config.setRowSpan(json.optInt(StringDecoder.decodeString("")));
        config.setItalic(json.optBoolean(StringDecoder.decodeString(""), false));
        config.setShadow(json.optBoolean(StringDecoder.decodeString(""), false));
        config.setRatio(json.optDouble(StringDecoder.decodeString(""), 0));
        config.setLayer(json.optInt(StringDecoder.decodeString(""), 0));
        config.setAlphaPercent(json.optInt(StringDecoder.decodeString(""), 0));
        config.setZIndex(json.optInt(StringDecoder.decodeString(""), 0));
        config.setRetryCount(json.optInt(StringDecoder.decodeString(""), 0));
        config.setCacheSize(json.optInt(StringDecoder.decodeString(""), 0));
        // Extras is kept as a raw object or null. applyJson never writes it, so only fromJson or
        // setExtras can change it.
        config.setExtras(json.optJSONObject(StringDecoder.decodeString("")));
        config.setClickUrl(json.optString(StringDecoder.decodeString("")));
        // One try block covers the whole array. Any failure while parsing elements therefore
        // abandons the list but keeps every scalar field stored above, and the config is still
        // returned.
        try {
            JSONArray itemsArray = json.optJSONArray(StringDecoder.decodeString(""));
            // An absent or non-array value leaves items null, so getItems callers must handle
            // null. An empty array yields an empty list instead.
            if (itemsArray != null) {
                List<AdStyleItem> items = new ArrayList<>();
                // Elements are processed in array order, so the resulting items keep the source
                // order.
                for (int i = 0; i < itemsArray.length(); i++) {
                    // Unlike the opt reads, getJSONObject throws JSONException when the element is
                    // not an object. That exception is what routes a malformed element to the
                    // catch below.
                    JSONObject item = itemsArray.getJSONObject(i);
                    AdStyleItem styleItem = new AdStyleItem();
                    // Each item takes its fields only from its own element. An absent double
                    // becomes NaN, an absent int 0 and an absent string the library's empty
                    // default, with repeatCount as the single exception.
                    styleItem.setAnimationType(item.optString(StringDecoder.decodeString("")));
                    styleItem.setDuration(item.optDouble(StringDecoder.decodeString("")));
                    styleItem.setFromValue(item.optDouble(StringDecoder.decodeString("")));
                    styleItem.setToValue(item.optDouble(StringDecoder.decodeString("")));
                    styleItem.setProperty(item.optString(StringDecoder.decodeString("")));
                    styleItem.setDelay(item.optDouble(StringDecoder.decodeString("")));
                    styleItem.setDirection(item.optInt(StringDecoder.decodeString("")));
                    styleItem.setInterpolator(item.optString(StringDecoder.decodeString("")));
                    styleItem.setSpeed(item.optDouble(StringDecoder.decodeString("")));
                    styleItem.setLoopMode(item.optInt(StringDecoder.decodeString("")));
                    // optLong keeps whole values beyond int range that an int read would lose.
                    styleItem.setTimestamp(item.optLong(StringDecoder.decodeString("")));
                    styleItem.setFillMode(item.optInt(StringDecoder.decodeString("")));
                    // Repeat count is the only item field with a non-zero default: an absent key
                    // gives 1.
                    styleItem.setRepeatCount(item.optInt(StringDecoder.decodeString(""), 1));
                    styleItem.setRepeatMode(item.optInt(StringDecoder.decodeString("")));
                    styleItem.setEasing(item.optInt(StringDecoder.decodeString("")));
                    styleItem.setStartColor(item.optString(StringDecoder.decodeString("")));
                    styleItem.setEndColor(item.optString(StringDecoder.decodeString("")));
                    styleItem.setStepCount(item.optInt(StringDecoder.decodeString("")));
                    styleItem.setTrigger(item.optInt(StringDecoder.decodeString("")));
                    styleItem.setId(item.optString(StringDecoder.decodeString("")));
                    // A positive startValue is added to each item's own delay; for example,
                    // startValue 2.0 with item delay 0.5 gives 2.5. A zero, negative or NaN
                    // startValue leaves delays untouched. An item whose own delay is absent holds
                    // NaN, and NaN plus any offset stays NaN.
                    if (config.getStartValue() > 0) {
                        styleItem.setDelay(styleItem.getDelay() + config.getStartValue());
                    }
                    items.add(styleItem);
                }
                // The list is attached only after every element has parsed, so a failure never
                // leaves a partial list on the config.
                config.setItems(items);
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, not rethrown, so the item array can never
            // make fromJson fail.
            e.printStackTrace();
        }
        return config;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getFontWeight() {
        return fontWeight;
    }

    public String getLineHeight() {
        return lineHeight;
    }

    public int getAlphaPercent() {
        return alphaPercent;
    }

    public int getCacheSize() {
        return cacheSize;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Returns the stored object itself, so changes made through the returned reference show up in
     * later calls.
     */
    public JSONObject getExtras() {
        return extras;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public double getRatio() {
        return ratio;
    }

    public int getLayer() {
        return layer;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getOffsetX() {
        return offsetX;
    }

    /**
     * Independent of enabled: fromJson reads the two from separate keys, and nothing here keeps
     * them consistent.
     */
    public boolean getDisabled() {
        return disabled;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public float getRotationX() {
        return rotationX;
    }

    /**
     * NaN when the input lacked a numeric value, so comparisons with it are always false. Item
     * delays already include this offset if it was positive at parse time.
     */
    public double getStartValue() {
        return startValue;
    }

    public double getEndValue() {
        return endValue;
    }

    public String getDescription() {
        return description;
    }

    public String getActionText() {
        return actionText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setGridSpan(int gridSpan) {
        this.gridSpan = gridSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public void setFadeDuration(int fadeDuration) {
        this.fadeDuration = fadeDuration;
    }

    public void setAlphaPercent(int alphaPercent) {
        this.alphaPercent = alphaPercent;
    }

    public void setCacheSize(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Accepts any int, including the -1 that fromJson stores for an absent key; there is no range
     * check.
     */
    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    public void setRotationX(float rotationX) {
        this.rotationX = rotationX;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBorderColor(String borderColor) {
        this.borderColor = borderColor;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setFontWeight(String fontWeight) {
        this.fontWeight = fontWeight;
    }

    public void setLineHeight(String lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLetterSpacing(String letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public void setAnimationName(String animationName) {
        this.animationName = animationName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void setDurationMillis(int durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setStartValue(double startValue) {
        this.startValue = startValue;
    }

    public void setEndValue(double endValue) {
        this.endValue = endValue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * Replacing the object changes no fields until applyBaseStyle runs. The reference is kept as
     * given, not copied, so later edits to that object affect the next apply.
     */
    public void setBaseStyle(JSONObject baseStyle) {
        this.baseStyle = baseStyle;
    }

    /**
     * Like setBaseStyle, this only swaps the stored reference; the fields change when
     * applyOverrideStyle is called.
     */
    public void setOverrideStyle(JSONObject overrideStyle) {
        this.overrideStyle = overrideStyle;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /**
     * Stores the given list reference as is. Null is accepted, and getItems then returns null.
     */
    public void setItems(List<AdStyleItem> items) {
        this.items = items;
    }

    // Resolves each key to a setter index first, then applies the key's value through that setter.
    private void applyJson(AdStyleConfig config, JSONObject json) {
        // A null target or a null style object makes this a no-op. That is the case whenever
        // fromJson found no object for that style key.
        if (config == null || json == null) {
            return;
        }
        // Only keys present in json are visited, so fields whose key is absent keep their current
        // values. This is what lets a style object change just a subset of fields.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // -1 means the key is unrecognised. It matches no case in the second switch, so the
            // key is ignored.
            int index = -1;
            // The first switch narrows candidates by hash code, and each case confirms with equals
            // because different strings can share a hash. A key whose hash matches but whose text
            // differs keeps -1.
            switch (key.hashCode()) {
                case -1965619659:
                    // The expected key is produced by StringDecoder on every comparison rather
                    // than cached, once for each visited key that reaches a matching hash case.
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 2;
                    }
                    break;
                case -1885934767:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 8;
                    }
                    break;
                case -1822062213:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 30;
                    }
                    break;
                case -1821293778:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 0;
                    }
                    break;
                case -1813937113:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 35;
                    }
                    break;
                case -1501175880:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 26;
                    }
                    break;
                case -1422965251:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 1;
                    }
                    break;
                case -1383228885:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 54;
                    }
                    break;
                case -1224696685:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 4;
                    }
                    break;
                case -1221029593:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 20;
                    }
                    break;
                case -1065511464:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 5;
                    }
                    break;
                case -1063257157:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 55;
                    }
                    break;
                case -1046708884:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 23;
                    }
                    break;
                case -1044792121:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 45;
                    }
                    break;
                case -1019884910:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 41;
                    }
                    break;
                case -912366651:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 47;
                    }
                    break;
                case -848877971:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 58;
                    }
                    break;
                case -836058546:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 40;
                    }
                    break;
                case -734428249:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 34;
                    }
                    break;
                case -731417480:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 56;
                    }
                    break;
                case -709393864:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 17;
                    }
                    break;
                case -515807685:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 31;
                    }
                    break;
                case -321658193:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 50;
                    }
                    break;
                case -295409451:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 39;
                    }
                    break;
                case -289173127:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 46;
                    }
                    break;
                case -204859874:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 7;
                    }
                    break;
                case -148259282:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 38;
                    }
                    break;
                case -51738487:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 12;
                    }
                    break;
                case 115029:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 53;
                    }
                    break;
                case 3076010:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 42;
                    }
                    break;
                case 3317767:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 51;
                    }
                    break;
                case 90130308:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 28;
                    }
                    break;
                case 92903173:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 37;
                    }
                    break;
                case 94842723:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 6;
                    }
                    break;
                case 108511772:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 52;
                    }
                    break;
                case 113126854:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 19;
                    }
                    break;
                case 164611121:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 18;
                    }
                    break;
                case 202355100:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 25;
                    }
                    break;
                case 247204452:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 48;
                    }
                    break;
                case 365601008:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 24;
                    }
                    break;
                case 428975654:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 16;
                    }
                    break;
                case 439444041:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 57;
                    }
                    break;
                case 713848971:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 27;
                    }
                    break;
                case 722830999:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 9;
                    }
                    break;
                case 737768677:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 10;
                    }
                    break;
                case 747804969:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 36;
                    }
                    break;
                case 791643104:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 33;
                    }
                    break;
                case 975087886:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 44;
                    }
                    break;
                case 1110826708:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 15;
                    }
                    break;
                case 1188229042:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 29;
                    }
                    break;
                case 1332036739:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 13;
                    }
                    break;
                case 1332055696:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 14;
                    }
                    break;
                case 1349188574:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 21;
                    }
                    break;
                case 1360828714:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 3;
                    }
                    break;
                case 1490178922:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 11;
                    }
                    break;
                case 1761274325:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 49;
                    }
                    break;
                case 1824903757:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 22;
                    }
                    break;
                case 1970934485:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 43;
                    }
                    break;
                case 2111078717:
                    if (key.equals(StringDecoder.decodeString(""))) {
                        index = 32;
                    }
                    break;
                default:
                    break;
            }
            // Each index is set by exactly one case above, and each case below calls one setter.
            // No two keys write the same field, so the order in which keys are iterated does not
            // change the outcome.
            switch (index) {
                // Values are read with one-argument accessors on a key known to exist, so the
                // library coerces types; for example, a numeric string such as "12" becomes 12 for
                // optInt. A value that cannot be coerced stores 0, false or NaN and overwrites
                // whatever the field held before.
                case 0:
                    config.setHidden(json.optBoolean(key));
                    break;
                case 1:
                    config.setTitle(json.optString(key));
                    break;
                case 2:
                    config.setLineHeight(json.optString(key));
                    break;
                case 3:
                    config.setLetterSpacing(json.optString(key));
                    break;
                case 4:
                    config.setSubtitle(json.optString(key));
                    break;
                case 5:
                    config.setDescription(json.optString(key));
                    break;
                case 6:
                    config.setActionText(json.optString(key));
                    break;
                case 7:
                    config.setImageUrl(json.optString(key));
                    break;
                case 8:
                    config.setVideoUrl(json.optString(key));
                    break;
                case 9:
                    config.setCoverUrl(json.optString(key));
                    break;
                case 10:
                    config.setCaption(json.optString(key));
                    break;
                case 11:
                    config.setBackgroundColor(json.optString(key));
                    break;
                case 12:
                    config.setBorderColor(json.optString(key));
                    break;
                case 13:
                    config.setFontFamily(json.optString(key));
                    break;
                case 14:
                    config.setFontWeight(json.optString(key));
                    break;
                case 15:
                    config.setSourceUrl(json.optString(key));
                    break;
                case 16:
                    config.setBackupUrl(json.optString(key));
                    break;
                // Changing startValue here does not revisit items, whose delays were offset once
                // in fromJson.
                case 17:
                    config.setStartValue(json.optDouble(key));
                    break;
                case 18:
                    config.setEndValue(json.optDouble(key));
                    break;
                case 19:
                    // Float fields are narrowed from double the same way fromJson does it.
                    config.setScaleY((float) json.optDouble(key));
                    break;
                case 20:
                    config.setOffsetY((float) json.optDouble(key));
                    break;
                case 21:
                    config.setScaleX((float) json.optDouble(key));
                    break;
                case 22:
                    config.setOffsetX((float) json.optDouble(key));
                    break;
                case 23:
                    config.setDisabled(json.optBoolean(key));
                    break;
                case 24:
                    config.setRotationX((float) json.optDouble(key));
                    break;
                case 25:
                    config.setPivotX((float) json.optDouble(key));
                    break;
                case 26:
                    config.setPivotY((float) json.optDouble(key));
                    break;
                case 27:
                    config.setTranslateX((float) json.optDouble(key));
                    break;
                case 28:
                    config.setTranslateY((float) json.optDouble(key));
                    break;
                case 29:
                    config.setEnabled(json.optBoolean(key));
                    break;
                case 30:
                    config.setMinWidth(json.optInt(key));
                    break;
                case 31:
                    // Rotation has no 1.2 fallback on this path: a present but non-numeric value
                    // stores NaN.
                    config.setRotation(json.optDouble(key));
                    break;
                case 32:
                    config.setPadding(json.optInt(key));
                    break;
                case 33:
                    config.setAutoPlay(json.optBoolean(key));
                    break;
                case 34:
                    config.setLoopCount(json.optInt(key));
                    break;
                case 35:
                    config.setMuted(json.optBoolean(key));
                    break;
                case 36:
                    config.setDurationMillis(json.optInt(key));
                    break;
                case 37:
                    config.setAnimationName(json.optString(key));
                    break;
                case 38:
                    config.setVisible(json.optBoolean(key));
                    break;
                case 39:
                    config.setInteractive(json.optBoolean(key));
                    break;
                case 40:
                    config.setDismissible(json.optBoolean(key));
                    break;
                case 41:
                    config.setSkippable(json.optBoolean(key));
                    break;
                case 42:
                    config.setLabel(json.optString(key));
                    break;
                case 43:
                    config.setMaxWidth(json.optInt(key));
                    break;
                case 44:
                    config.setMarginTop(json.optInt(key));
                    break;
                case 45:
                    config.setMinHeight(json.optInt(key));
                    break;
                case 46:
                    config.setMaxHeight(json.optInt(key));
                    break;
                case 47:
                    config.setSortOrder(json.optInt(key));
                    break;
                case 48:
                    config.setShown(json.optBoolean(key));
                    break;
                case 49:
                    config.setStartTime(json.optInt(key));
                    break;
                case 50:
                    config.setEndTime(json.optInt(key));
                    break;
                case 51:
                    config.setDelay(json.optInt(key));
                    break;
                case 52:
                    config.setInterval(json.optInt(key));
                    break;
                case 53:
                    config.setPriority(json.optInt(key));
                    break;
                case 54:
                    config.setQuality(json.optInt(key));
                    break;
                case 55:
                    config.setDeepLink(json.optString(key));
                    break;
                case 56:
                    config.setBitrate(json.optInt(key));
                    break;
                case 57:
                    config.setOrientation(json.optInt(key));
                    break;
                case 58:
                    config.setFrameRate(json.optInt(key));
                    break;
                // The setters for items, extras, click URL, icon URL, z-index, ratio, layer, fade
                // duration, max retries and the other fields absent from the cases above are never
                // called from here. A style object therefore cannot change those fields.
                default:
                    break;
            }
        }
    }

    public String getLetterSpacing() {
        return letterSpacing;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getBackupUrl() {
        return backupUrl;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMarginTop() {
        return marginTop;
    }

    /**
     * Holds 1.2 when fromJson saw no rotation value, unless a style object later replaced it.
     */
    public double getRotation() {
        return rotation;
    }

    public int getPadding() {
        return padding;
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public boolean getMuted() {
        return muted;
    }

    public int getDurationMillis() {
        return durationMillis;
    }

    public String getAnimationName() {
        return animationName;
    }

    public boolean getVisible() {
        return visible;
    }

    public boolean getInteractive() {
        return interactive;
    }

    public boolean getDismissible() {
        return dismissible;
    }

    public boolean getSkippable() {
        return skippable;
    }

    public String getLabel() {
        return label;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean getShown() {
        return shown;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    /**
     * This int delay belongs to the config itself. It is separate from the per-item double delays
     * that startValue offsets.
     */
    public int getDelay() {
        return delay;
    }

    public int getInterval() {
        return interval;
    }

    public int getPriority() {
        return priority;
    }

    public int getQuality() {
        return quality;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean getChecked() {
        return checked;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * A null result has two causes: the input held no array, or an element failed during parsing.
     * The list is returned directly, not copied.
     */
    public List<AdStyleItem> getItems() {
        return items;
    }

    public int getLineCount() {
        return lineCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getGridSpan() {
        return gridSpan;
    }

    public boolean getUnderline() {
        return underline;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public boolean getItalic() {
        return italic;
    }

    public boolean getShadow() {
        return shadow;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }

    public String getName() {
        return name;
    }

    /**
     * Hidden and visible are separate fields read from separate keys; neither is derived from the
     * other.
     */
    public boolean getHidden() {
        return hidden;
    }

    /**
     * Copies the recognised keys from the stored base object onto this instance. Calling it again
     * simply reapplies the same values, and it does nothing while baseStyle is null.
     */
    public void applyBaseStyle() {
        applyJson(this, baseStyle);
    }

    /**
     * Each apply call overwrites the fields its keys name, so this must run after applyBaseStyle
     * for override values to take precedence. Neither method enforces that order.
     */
    public void applyOverrideStyle() {
        applyJson(this, overrideStyle);
    }
}
