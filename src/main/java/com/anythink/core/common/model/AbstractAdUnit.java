/*
 * Holds one ad unit's creative data, timing and display flags, and decides which media URLs must
 * be fetched for it. Expiry is a plain timestamp: setBaseTime and then setDuration fix expireAt,
 * setExpireAt overrides it, and isExpired compares it with the wall clock. buildParts and
 * collectParts run the same format checks over the inherited URL fields. They gather the URLs to
 * fetch and, when a required URL is missing, write a summary into errorMessage, which
 * getErrorMessage returns. isFlagSet reads back four int flags that the setters store.
 */
package com.anythink.core.common.model;

import app.measurement.StringDecoder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdUnit extends AdResultInfo {
    public static final int MODE_FIVE = 5;
    public static final int MODE_FOUR = 4;
    public static final int MODE_ONE = 1;
    public static final int MODE_SIX = 6;
    public static final int MODE_THREE = 3;
    public static final int MODE_TWO = 2;
    private int secondaryFirstFlag;
    private int secondarySecondFlag;
    public long timestamp;
    public String title;
    public String description;
    public int adFormat;
    private int primaryFirstFlag;
    public String landingUrl;
    public String deepLink;
    public AdResponse adSource;
    public int rank;
    public String templateId;
    public long duration;
    public long baseTime;
    /**
     * Absolute time in the units of System.currentTimeMillis, either derived as baseTime plus
     * duration or set directly; it starts at 0, so a unit whose timing was never set reads as
     * expired.
     */
    public long expireAt;
    private String iconPath;
    private String imagePath;
    private String videoPath;
    private String coverPath;
    private String endCardPath;
    private int width;
    private int height;
    private int primarySecondFlag;
    /**
     * Written by a failed parts check in this class; a passing check does not clear it, so an
     * earlier message survives a later success.
     */
    public String errorMessage = "";

    /**
     * True from the millisecond expireAt is reached onward: with expireAt 1500 it reads false at
     * 1499 and true at 1500.
     */
    public final boolean isExpired() {
        return System.currentTimeMillis() >= this.expireAt;
    }

    /**
     * Uses whatever baseTime holds now, so setBaseTime must come first: baseTime 1000 then
     * duration 500 gives expireAt 1500, while the reverse order leaves expireAt at 0 + 500 = 500,
     * because setBaseTime does not recompute it.
     */
    public final void setDuration(long j) {
        this.duration = j;
        this.expireAt = this.baseTime + j;
    }

    /**
     * Collects the URLs the given format needs; when a required one is missing,
     * records the missing parts as the error message and returns null.
     */
    @Override
    public final List buildParts(BaseConfig baseConfig) {
        // The cast needs a PlacementConfig2 and throws ClassCastException for any other
        // BaseConfig; after it, the checks use only the config's format and layout type.
        BaseConfig config = (PlacementConfig2) baseConfig;
        ArrayList arrayList = new ArrayList();
        StringBuffer stringBuffer = new StringBuffer();
        // z stays true until a required URL turns out empty; every block still runs after a
        // failure, so the message lists each missing part, not just the first.
        boolean z = true;
        // This format needs both a video and an end card; template ads skip the icon, cover and
        // video lookup, and icon and cover are added only when set.
        if (TextUtils.equals(String.valueOf(config.getFormat()), StringDecoder.decodeString(""))) {
            if (!isTemplateAd()) {
                if (!TextUtils.isEmpty(this.iconUrl)) {
                    arrayList.add(this.iconUrl);
                }
                if (!TextUtils.isEmpty(this.coverUrl)) {
                    arrayList.add(this.coverUrl);
                }
                if (!TextUtils.isEmpty(this.videoUrl)) {
                    arrayList.add(this.videoUrl);
                } else {
                    stringBuffer.append(StringDecoder.decodeString(""));
                    z = false;
                }
            }
            if (!TextUtils.isEmpty(this.endCardUrl)) {
                arrayList.add(this.endCardUrl);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                z = false;
            }
        }
        // Same as the block above, except the end card is optional here: it is added when
        // hasEndCard() reports one, and its absence never fails the check.
        if (TextUtils.equals(String.valueOf(config.getFormat()), StringDecoder.decodeString(""))) {
            if (!isTemplateAd()) {
                if (!TextUtils.isEmpty(this.iconUrl)) {
                    arrayList.add(this.iconUrl);
                }
                if (!TextUtils.isEmpty(this.coverUrl)) {
                    arrayList.add(this.coverUrl);
                }
                if (!TextUtils.isEmpty(this.videoUrl)) {
                    arrayList.add(this.videoUrl);
                } else {
                    stringBuffer.append(StringDecoder.decodeString(""));
                    z = false;
                }
            }
            if (hasEndCard()) {
                arrayList.add(this.endCardUrl);
            }
        }
        // What is required depends on adFormat: 1 needs a video, 2 and 4 need a landing URL but
        // add nothing to the list, 3 needs an icon or a video depending on the layout type, and
        // any other value requires nothing. A cover is appended whenever one is present.
        if (TextUtils.equals(config.getFormat() + "", StringDecoder.decodeString(""))) {
            int i = this.adFormat;
            if (i == 1) {
                if (!TextUtils.isEmpty(this.videoUrl)) {
                    arrayList.add(this.videoUrl);
                } else {
                    stringBuffer.append(StringDecoder.decodeString(""));
                    z = false;
                }
            } else if (i == 2 || i == 4) {
                if (TextUtils.isEmpty(this.landingUrl)) {
                    stringBuffer.append(StringDecoder.decodeString(""));
                    z = false;
                }
            } else if (i == 3) {
                // A layout type equal to this decoded text switches the required media from video
                // to icon.
                if (TextUtils.equals(StringDecoder.decodeString(""), config.getLayoutType())) {
                    if (!TextUtils.isEmpty(this.iconUrl)) {
                        arrayList.add(this.iconUrl);
                    } else {
                        stringBuffer.append(StringDecoder.decodeString(""));
                        z = false;
                    }
                } else if (!TextUtils.isEmpty(this.videoUrl)) {
                    arrayList.add(this.videoUrl);
                } else {
                    stringBuffer.append(StringDecoder.decodeString(""));
                    z = false;
                }
            }
            if (!TextUtils.isEmpty(this.coverUrl)) {
                arrayList.add(this.coverUrl);
            }
        }
        // Video is required here; the icon is left out for adFormat 1 even when it is set, and the
        // cover is optional.
        if (TextUtils.equals(String.valueOf(config.getFormat()), StringDecoder.decodeString(""))) {
            if (1 != this.adFormat && !TextUtils.isEmpty(this.iconUrl)) {
                arrayList.add(this.iconUrl);
            }
            if (!TextUtils.isEmpty(this.coverUrl)) {
                arrayList.add(this.coverUrl);
            }
            if (!TextUtils.isEmpty(this.videoUrl)) {
                arrayList.add(this.videoUrl);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                z = false;
            }
        }
        // A passing check can still return an empty list, for example when the format matches none
        // of the blocks.
        if (z) {
            return arrayList;
        }
        // Drops the final character of the collected text before storing it; the null return tells
        // the caller the unit cannot be prepared, and errorMessage holds the reason.
        this.errorMessage = stringBuffer.substring(0, stringBuffer.length() - 1);
        return null;
    }

    /**
     * Replaces the baseTime + duration result; a later setDuration call overwrites this value
     * again.
     */
    public final void setExpireAt(long j) {
        this.expireAt = j;
    }

    @Override
    public final String getErrorMessage() {
        return this.errorMessage;
    }

    private long getTimestamp() {
        return this.timestamp;
    }

    public final void setTemplateId(String str) {
        this.templateId = str;
    }

    public final void setSecondaryFirstFlag(int i) {
        this.secondaryFirstFlag = i;
    }

    private long getDuration() {
        return this.duration;
    }

    private void setRank(int i) {
        this.rank = i;
    }

    public final void setAdSource(AdResponse adResponse) {
        this.adSource = adResponse;
    }

    /**
     * Runs the same checks with the same errorMessage side effect as buildParts, but takes a
     * PlacementConfig2 directly and returns a typed list; keep the two in step when changing
     * either.
     */
    private List<String> collectParts(PlacementConfig2 placementConfig2) {
        ArrayList<String> arrayList = new ArrayList<>();
        StringBuffer stringBuffer = new StringBuffer();
        boolean z = true;
        if (TextUtils.equals(String.valueOf(placementConfig2.getFormat()), StringDecoder.decodeString(""))) {
            if (!isTemplateAd()) {
                if (!TextUtils.isEmpty(this.iconUrl)) {
                    arrayList.add(this.iconUrl);
                }
                if (!TextUtils.isEmpty(this.coverUrl)) {
                    arrayList.add(this.coverUrl);
                }
                if (!TextUtils.isEmpty(this.videoUrl)) {
                    arrayList.add(this.videoUrl);
                } else {
                    stringBuffer.append(StringDecoder.decodeString(""));
                    z = false;
                }
            }
            if (!TextUtils.isEmpty(this.endCardUrl)) {
                arrayList.add(this.endCardUrl);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                z = false;
            }
        }
        if (TextUtils.equals(String.valueOf(placementConfig2.getFormat()), StringDecoder.decodeString(""))) {
            if (!isTemplateAd()) {
                if (!TextUtils.isEmpty(this.iconUrl)) {
                    arrayList.add(this.iconUrl);
                }
                if (!TextUtils.isEmpty(this.coverUrl)) {
                    arrayList.add(this.coverUrl);
                }
                if (!TextUtils.isEmpty(this.videoUrl)) {
                    arrayList.add(this.videoUrl);
                } else {
                    stringBuffer.append(StringDecoder.decodeString(""));
                    z = false;
                }
            }
            if (hasEndCard()) {
                arrayList.add(this.endCardUrl);
            }
        }
        if (TextUtils.equals(placementConfig2.getFormat() + "", StringDecoder.decodeString(""))) {
            int i = this.adFormat;
            if (i == 1) {
                if (!TextUtils.isEmpty(this.videoUrl)) {
                    arrayList.add(this.videoUrl);
                } else {
                    stringBuffer.append(StringDecoder.decodeString(""));
                    z = false;
                }
            } else if (i == 2 || i == 4) {
                if (TextUtils.isEmpty(this.landingUrl)) {
                    stringBuffer.append(StringDecoder.decodeString(""));
                    z = false;
                }
            } else if (i == 3) {
                if (TextUtils.equals(StringDecoder.decodeString(""), placementConfig2.getLayoutType())) {
                    if (!TextUtils.isEmpty(this.iconUrl)) {
                        arrayList.add(this.iconUrl);
                    } else {
                        stringBuffer.append(StringDecoder.decodeString(""));
                        z = false;
                    }
                } else if (!TextUtils.isEmpty(this.videoUrl)) {
                    arrayList.add(this.videoUrl);
                } else {
                    stringBuffer.append(StringDecoder.decodeString(""));
                    z = false;
                }
            }
            if (!TextUtils.isEmpty(this.coverUrl)) {
                arrayList.add(this.coverUrl);
            }
        }
        if (TextUtils.equals(String.valueOf(placementConfig2.getFormat()), StringDecoder.decodeString(""))) {
            if (1 != this.adFormat && !TextUtils.isEmpty(this.iconUrl)) {
                arrayList.add(this.iconUrl);
            }
            if (!TextUtils.isEmpty(this.coverUrl)) {
                arrayList.add(this.coverUrl);
            }
            if (!TextUtils.isEmpty(this.videoUrl)) {
                arrayList.add(this.videoUrl);
            } else {
                stringBuffer.append(StringDecoder.decodeString(""));
                z = false;
            }
        }
        if (z) {
            return arrayList;
        }
        this.errorMessage = stringBuffer.substring(0, stringBuffer.length() - 1);
        return null;
    }

    /**
     * Leaves expireAt untouched; call setDuration afterwards so the expiry follows the new base.
     */
    public final void setBaseTime(long j) {
        this.baseTime = j;
    }

    private int getRank() {
        return this.rank;
    }

    // Picks one of four flags by the two switches.
    public final boolean isFlagSet(boolean z, boolean z2) {
        // A flag counts as set only when it holds exactly 1, so 0, 2 or a negative value all read
        // false; z selects the primary pair and z2 the first flag within the pair.
        if (z) {
            if (z2) {
                return this.primaryFirstFlag == 1;
            }
            return this.primarySecondFlag == 1;
        }
        if (z2) {
            return this.secondaryFirstFlag == 1;
        }
        return this.secondarySecondFlag == 1;
    }

    private String getTitle() {
        return this.title;
    }

    private String getDescription() {
        return this.description;
    }

    private String getDeepLink() {
        return this.deepLink;
    }

    private int getPrimaryFirstFlag() {
        return this.primaryFirstFlag;
    }

    private int getPrimarySecondFlag() {
        return this.primarySecondFlag;
    }

    private int getSecondaryFirstFlag() {
        return this.secondaryFirstFlag;
    }

    private int getSecondarySecondFlag() {
        return this.secondarySecondFlag;
    }

    public final void setIconPath(String str) {
        this.iconPath = str;
    }

    public final void setImagePath(String str) {
        this.imagePath = str;
    }

    public final void setVideoPath(String str) {
        this.videoPath = str;
    }

    public final void setCoverPath(String str) {
        this.coverPath = str;
    }

    public final void setEndCardPath(String str) {
        this.endCardPath = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setLandingUrl(String str) {
        this.landingUrl = str;
    }

    public final void setDeepLink(String str) {
        this.deepLink = str;
    }

    public final long getExpireAt() {
        return this.expireAt;
    }

    public final String getIconPath() {
        return this.iconPath;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final String getVideoPath() {
        return this.videoPath;
    }

    public final String getCoverPath() {
        return this.coverPath;
    }

    public final String getEndCardPath() {
        return this.endCardPath;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    public final AdResponse getAdSource() {
        return this.adSource;
    }

    public final int getAdFormat() {
        return this.adFormat;
    }

    public final String getLandingUrl() {
        return this.landingUrl;
    }

    public final String getTemplateId() {
        return this.templateId;
    }

    public final void setTimestamp(long j) {
        this.timestamp = j;
    }

    public final void setWidth(int i) {
        this.width = i;
    }

    public final void setHeight(int i) {
        this.height = i;
    }

    /**
     * The parts checks branch on this value, and 1 through 4 each carry their own requirements
     * there.
     */
    public final void setAdFormat(int i) {
        this.adFormat = i;
    }

    /**
     * Only the value 1 makes isFlagSet report this flag as set.
     */
    public final void setPrimaryFirstFlag(int i) {
        this.primaryFirstFlag = i;
    }

    public final void setPrimarySecondFlag(int i) {
        this.primarySecondFlag = i;
    }

    public final void setSecondarySecondFlag(int i) {
        this.secondarySecondFlag = i;
    }
}
