/*
 * Holds one campaign record, filled by one of many constructors that each take a different subset
 * of fields, and turns chosen fields into text lines. Name and URL inputs given to several
 * constructors and setters are URL-encoded on the way in, using a charset name from StringDecoder.
 * The other setters store values as given. Static describe and join helpers read fields directly
 * and build one line per record or list, wrapping each value in decoded prefix and suffix strings.
 * toString feeds a fixed set of fields through the appender helpers in a fixed order.
 */
package com.anythink.expressad.foundation.campaign;

import builders.IntAppender;
import builders.LongAppender;

import app.measurement.StringDecoder;

import text.StringAppender;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.expressad.foundation.config.AppConstants;
import com.anythink.expressad.foundation.util.CommonUtils2;
import com.anythink.expressad.foundation.util.DeviceInfo2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * The class is final, so it cannot be subclassed. Instances are mutable and have no
 * synchronization, so a record used from several threads needs outside locking.
 */
public final class CampaignRecord {
    public static final int TYPE_22 = 22;
    public static final int TYPE_21 = 21;
    public static final int TYPE_10 = 10;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;
    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;
    public static final int OPTION_3 = 3;
    public static final int OPTION_4 = 4;
    public static final int TYPE_14 = 14;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_20 = 20;
    /**
     * Resolved once during class initialization by StringDecoder.decodeString, like every KEY_
     * constant below.
     */
    private static final String INTERNAL_KEY = StringDecoder.decodeString("");
    /**
     * Public key strings for callers. All 71 decode calls run when the class is first initialized,
     * before any constructor or static helper runs.
     */
    public static final String KEY_01 = StringDecoder.decodeString("");
    public static final String KEY_02 = StringDecoder.decodeString("");
    public static final String KEY_03 = StringDecoder.decodeString("");
    public static final String KEY_04 = StringDecoder.decodeString("");
    public static final String KEY_05 = StringDecoder.decodeString("");
    public static final String KEY_06 = StringDecoder.decodeString("");
    public static final String KEY_07 = StringDecoder.decodeString("");
    public static final String KEY_08 = StringDecoder.decodeString("");
    public static final String KEY_09 = StringDecoder.decodeString("");
    public static final String KEY_10 = StringDecoder.decodeString("");
    public static final String KEY_11 = StringDecoder.decodeString("");
    public static final String KEY_12 = StringDecoder.decodeString("");
    public static final String KEY_13 = StringDecoder.decodeString("");
    public static final String KEY_14 = StringDecoder.decodeString("");
    public static final String KEY_15 = StringDecoder.decodeString("");
    public static final String KEY_16 = StringDecoder.decodeString("");
    public static final String KEY_17 = StringDecoder.decodeString("");
    public static final String KEY_18 = StringDecoder.decodeString("");
    public static final String KEY_19 = StringDecoder.decodeString("");
    public static final String KEY_20 = StringDecoder.decodeString("");
    public static final String KEY_21 = StringDecoder.decodeString("");
    public static final String KEY_22 = StringDecoder.decodeString("");
    public static final String KEY_23 = StringDecoder.decodeString("");
    public static final String KEY_24 = StringDecoder.decodeString("");
    public static final String KEY_25 = StringDecoder.decodeString("");
    public static final String KEY_26 = StringDecoder.decodeString("");
    public static final String KEY_27 = StringDecoder.decodeString("");
    public static final String KEY_28 = StringDecoder.decodeString("");
    public static final String KEY_29 = StringDecoder.decodeString("");
    public static final String KEY_30 = StringDecoder.decodeString("");
    public static final String KEY_31 = StringDecoder.decodeString("");
    public static final String KEY_32 = StringDecoder.decodeString("");
    public static final String KEY_33 = StringDecoder.decodeString("");
    public static final String KEY_34 = StringDecoder.decodeString("");
    public static final String KEY_35 = StringDecoder.decodeString("");
    public static final String KEY_36 = StringDecoder.decodeString("");
    public static final String KEY_37 = StringDecoder.decodeString("");
    public static final String KEY_38 = StringDecoder.decodeString("");
    public static final String KEY_39 = StringDecoder.decodeString("");
    public static final String KEY_40 = StringDecoder.decodeString("");
    public static final String KEY_41 = StringDecoder.decodeString("");
    public static final String KEY_42 = StringDecoder.decodeString("");
    public static final String KEY_43 = StringDecoder.decodeString("");
    public static final String KEY_44 = StringDecoder.decodeString("");
    public static final String KEY_45 = StringDecoder.decodeString("");
    public static final String KEY_46 = StringDecoder.decodeString("");
    public static final String KEY_47 = StringDecoder.decodeString("");
    public static final String KEY_48 = StringDecoder.decodeString("");
    public static final String KEY_49 = StringDecoder.decodeString("");
    public static final String KEY_50 = StringDecoder.decodeString("");
    public static final String KEY_51 = StringDecoder.decodeString("");
    public static final String KEY_52 = StringDecoder.decodeString("");
    public static final String KEY_53 = StringDecoder.decodeString("");
    public static final String KEY_54 = StringDecoder.decodeString("");
    public static final String KEY_55 = StringDecoder.decodeString("");
    public static final String KEY_56 = StringDecoder.decodeString("");
    public static final String KEY_57 = StringDecoder.decodeString("");
    public static final String KEY_58 = StringDecoder.decodeString("");
    public static final String KEY_59 = StringDecoder.decodeString("");
    public static final String KEY_60 = StringDecoder.decodeString("");
    public static final String KEY_61 = StringDecoder.decodeString("");
    public static final String KEY_62 = StringDecoder.decodeString("");
    public static final String KEY_63 = StringDecoder.decodeString("");
    public static final String KEY_64 = StringDecoder.decodeString("");
    public static final String KEY_65 = StringDecoder.decodeString("");
    public static final String KEY_66 = StringDecoder.decodeString("");
    public static final String KEY_67 = StringDecoder.decodeString("");
    public static final String KEY_68 = StringDecoder.decodeString("");
    public static final String KEY_69 = StringDecoder.decodeString("");
    public static final String KEY_70 = StringDecoder.decodeString("");
    public static final String KEY_71 = StringDecoder.decodeString("");
    /**
     * These two are static but not final, so the values 1 and 0 hold only until some code assigns
     * to them.
     */
    public static int ENABLED_STATE = 1;
    public static int DISABLED_STATE = 0;
    private String name;
    private String label;
    /**
     * Holds the label after URL encoding with the platform default charset. It is filled only
     * through setEncodedLabel.
     */
    private String encodedLabel;
    private String title;
    private int score;
    /**
     * clickUrl is stored percent-encoded when set through setClickUrl, while trackUrl on the next
     * line is stored as given.
     */
    private String clickUrl;
    private String trackUrl;
    private String impressionUrl;
    /**
     * previewUrl, callbackUrl and pingUrl are each stored in encoded form by their setters, and
     * pingUrl also by one public constructor.
     */
    private String previewUrl;
    private String callbackUrl;
    private int sequence = 0;
    private int priority = 0;
    private String adId;
    private int adType;
    private String extra;
    private int rank;
    private String category;
    private String subCategory;
    /**
     * Most constructors set this from a raw name after URL encoding. It stays null when the raw
     * name is null or empty, or when the charset is rejected. setEncodedName stores its argument
     * unchanged.
     */
    private String encodedName;
    private int level;
    private String versionName;
    /**
     * The field is a long, but most constructors and setTimestamp take an int that is widened.
     * Only the Campaign2 constructor passes a full long.
     */
    private long timestamp;
    private String payload;
    private int orderType;
    private int dataType;
    private String description;
    private int count;
    private String pingUrl;
    private String landingUrl;
    private String bannerUrl;
    private String deeplink;
    /**
     * Set only by the constructor that takes a state argument and by setState.
     */
    private int state;
    private int flag;
    private String videoUrl;
    private String reportUrl;
    private String endCardUrl;

    /**
     * Fills identity, ordering and version fields together. If URL encoding fails, the stack trace
     * is printed and encodedName stays null, while every other field is still assigned, because
     * the try covers only the encoding.
     */
    private CampaignRecord(String adId, int adType, int orderType, int dataType, int rank, String rawName,
                           String description, int level, String versionName, int timestamp, String extra) {
        this.adId = adId;
        this.adType = adType;
        this.extra = extra;
        this.orderType = orderType;
        this.dataType = dataType;
        this.rank = rank;
        try {
            if (!TextUtils.isEmpty(rawName)) {
                // The charset name is decoded on each call. An unsupported name throws
                // UnsupportedEncodingException, which the catch below handles.
                this.encodedName = URLEncoder.encode(rawName, StringDecoder.decodeString(""));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.description = description;
        this.level = level;
        this.versionName = versionName;
        this.timestamp = timestamp;
    }

    private int getFlag() {
        return this.flag;
    }

    private String getName() {
        return this.name;
    }

    private String getLabel() {
        return this.label;
    }

    private String getEncodedLabel() {
        return this.encodedLabel;
    }

    private void setFlag(int flag) {
        this.flag = flag;
    }

    private String getPreviewUrl() {
        return this.previewUrl;
    }

    private String getPingUrl() {
        return this.pingUrl;
    }

    private String getDeeplink() {
        return this.deeplink;
    }

    private String getTitle() {
        return this.title;
    }

    private int getSequence() {
        return this.sequence;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setLabel(String label) {
        this.label = label;
    }

    /**
     * Uses the one-argument URLEncoder.encode, which encodes with the platform default charset and
     * throws no checked exception, so unlike the other encoding setters there is no try here. Null
     * or empty input keeps the previous value instead of clearing it.
     */
    private void setEncodedLabel(String label) {
        if (!TextUtils.isEmpty(label)) {
            this.encodedLabel = URLEncoder.encode(label);
        }
    }

    /**
     * Catches any Exception, not just the encoding one, so a failure leaves callbackUrl at its
     * previous value. An empty or null argument also leaves it unchanged rather than clearing it.
     */
    private void setCallbackUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                this.callbackUrl = URLEncoder.encode(url, StringDecoder.decodeString(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule as setCallbackUrl: encode when non-empty, otherwise keep the old value.
     */
    private void setPreviewUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                this.previewUrl = URLEncoder.encode(url, StringDecoder.decodeString(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rule for pingUrl. The public constructor that takes rawPingUrl encodes it the same way.
     */
    private void setPingUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                this.pingUrl = URLEncoder.encode(url, StringDecoder.decodeString(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    private void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    private void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    private void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    private void setEndCardUrl(String endCardUrl) {
        this.endCardUrl = endCardUrl;
    }

    private void setPayload(String payload) {
        this.payload = payload;
    }

    private String getBannerUrl() {
        return this.bannerUrl;
    }

    private String getLandingUrl() {
        return this.landingUrl;
    }

    /**
     * Seeds the builder with a decoded string, then passes adId, adType, orderType, dataType,
     * rank, encodedName, description, level, versionName and timestamp through the appender
     * helpers in that order. The last call returns the finished string. description is read raw
     * here, not through getDescription.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(StringDecoder.decodeString(""));
        StringAppender.append(builder, this.adId, "");
        IntAppender.append(builder, this.adType, "");
        IntAppender.append(builder, this.orderType, "");
        IntAppender.append(builder, this.dataType, "");
        IntAppender.append(builder, this.rank, "");
        StringAppender.append(builder, this.encodedName, "");
        StringAppender.append(builder, this.description, "");
        IntAppender.append(builder, this.level, "");
        StringAppender.append(builder, this.versionName, "");
        return LongAppender.appendAndBuild(builder, this.timestamp, "");
    }

    private String getCallbackUrl() {
        return this.callbackUrl;
    }

    private void setSequence(int sequence) {
        this.sequence = sequence;
    }

    private void setCount(int count) {
        this.count = count;
    }

    private void setState(int state) {
        this.state = state;
    }

    private void setDataType(int dataType) {
        this.dataType = dataType;
    }

    private void setRank(int rank) {
        this.rank = rank;
    }

    private int getCount() {
        return this.count;
    }

    private String getClickUrl() {
        return this.clickUrl;
    }

    private String getEndCardUrl() {
        return this.endCardUrl;
    }

    private String getPayload() {
        return this.payload;
    }

    private int getPriority() {
        return this.priority;
    }

    private int getScore() {
        return this.score;
    }

    private String getCategory() {
        return this.category;
    }

    private String getSubCategory() {
        return this.subCategory;
    }

    private void setEncodedName(String encodedName) {
        this.encodedName = encodedName;
    }

    private void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unlike trackUrl, the click URL is stored percent-encoded, so a space in the raw value
     * becomes '+'. A null or empty argument keeps the old value.
     */
    public final void setClickUrl(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                this.clickUrl = URLEncoder.encode(url, StringDecoder.decodeString(""));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public final void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    /**
     * Takes an int, which is widened into the long field.
     */
    private void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    private void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    private String getTrackUrl() {
        return this.trackUrl;
    }

    public final void setPriority(int priority) {
        this.priority = priority;
    }

    public final void setAdType(int adType) {
        this.adType = adType;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public final void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public final void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Returns null, not an empty string, for a null or empty list. Otherwise it writes one
     * newline-terminated line per record, with each field framed by decoded prefix and suffix
     * strings and score closing the line unframed on the right. A null string field prints as the
     * text null, except description, which getDescription turns into an empty value. A null list
     * element throws NullPointerException out of this method.
     */
    private static String describeAll(List<CampaignRecord> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (CampaignRecord campaignRecord : list) {
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adId).append(StringDecoder.decodeString("")).toString());
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.level).append(StringDecoder.decodeString("")).toString());
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.versionName).append(StringDecoder.decodeString("")).toString());
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.pingUrl).append(StringDecoder.decodeString("")).toString());
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.landingUrl).append(StringDecoder.decodeString("")).toString());
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.bannerUrl).append(StringDecoder.decodeString("")).toString());
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.getDescription()).append(StringDecoder.decodeString("")).toString());
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.title).append(StringDecoder.decodeString("")).toString());
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.category).append(StringDecoder.decodeString("")).toString());
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.subCategory).append(StringDecoder.decodeString("")).toString());
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.deeplink).append(StringDecoder.decodeString("")).toString());
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.score).toString());
            stringBuffer.append("\n");
        }
        return stringBuffer.toString();
    }

    /**
     * Follows the same null rule for one record: null in, null out. The line carries id, landing
     * and banner URLs, adType, priority, subCategory and category. category has no suffix, and the
     * line ends with a newline.
     */
    private static String describePriority(CampaignRecord campaignRecord) {
        if (campaignRecord == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adId).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.landingUrl).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.bannerUrl).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adType).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.priority).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.subCategory).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.category).toString());
        stringBuffer.append("\n");
        return stringBuffer.toString();
    }

    /**
     * Optional parts are chosen differently here. pingUrl and deeplink are skipped when null or
     * empty, while name is skipped only when null, so an empty name still writes its prefix and
     * suffix around nothing. Every other field is always written, a null one as the text null.
     */
    private static String describeDetails(CampaignRecord campaignRecord) {
        if (campaignRecord == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adId).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.level).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.versionName).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.landingUrl).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.getDescription()).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.title).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.bannerUrl).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.label).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.priority).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adType).append(StringDecoder.decodeString("")).toString());
        if (!TextUtils.isEmpty(campaignRecord.pingUrl)) {
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.pingUrl).append(StringDecoder.decodeString("")).toString());
        }
        if (!TextUtils.isEmpty(campaignRecord.deeplink)) {
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.deeplink).append(StringDecoder.decodeString("")).toString());
        }
        if (campaignRecord.name != null) {
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.name).append(StringDecoder.decodeString("")).toString());
        }
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.subCategory).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.category).toString());
        stringBuffer.append("\n");
        return stringBuffer.toString();
    }

    /**
     * Unlike describeDetails, the line has no trailing newline and always ends with deeplink,
     * unframed on the right, so a null deeplink appears as null. The optional name and pingUrl
     * come just before it, in that order.
     */
    private static String describeDetailsWithDeeplink(CampaignRecord campaignRecord) {
        if (campaignRecord == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adId).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.level).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.versionName).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.landingUrl).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.bannerUrl).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.getDescription()).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.title).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.category).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.subCategory).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adType).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.priority).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.label).append(StringDecoder.decodeString("")).toString());
        if (campaignRecord.name != null) {
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.name).append(StringDecoder.decodeString("")).toString());
        }
        if (!TextUtils.isEmpty(campaignRecord.pingUrl)) {
            stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.pingUrl).append(StringDecoder.decodeString("")).toString());
        }
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.deeplink).toString());
        return stringBuffer.toString();
    }

    /**
     * Returns an empty string for a null record, where describePriority returns null, so the
     * result can be concatenated without a check. The line closes with one more decoded string
     * instead of a newline.
     */
    private static String describePriorityLine(CampaignRecord campaignRecord) {
        if (campaignRecord == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adId).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.landingUrl).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.category).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.subCategory).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.bannerUrl).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adType).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.priority).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(StringDecoder.decodeString(""));
        return stringBuffer.toString();
    }

    /**
     * Builds the whole line in one chained expression, and a null record gives an empty string. It
     * is the only formatter here that writes flag, placed just before adType, which ends the line
     * unframed and without a newline.
     */
    private static String describeFlag(CampaignRecord campaignRecord) {
        if (campaignRecord == null) {
            return "";
        }
        return new StringBuffer().append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adId).append(StringDecoder.decodeString("")).toString()).append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.landingUrl).append(StringDecoder.decodeString("")).toString()).append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.category).append(StringDecoder.decodeString("")).toString()).append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.subCategory).append(StringDecoder.decodeString("")).toString()).append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.bannerUrl).append(StringDecoder.decodeString("")).toString()).append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.getDescription()).append(StringDecoder.decodeString("")).toString()).append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.flag).append(StringDecoder.decodeString("")).toString()).append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adType).toString()).toString();
    }

    private String getImpressionUrl() {
        return this.impressionUrl;
    }

    private String getReportUrl() {
        return this.reportUrl;
    }

    private String getVideoUrl() {
        return this.videoUrl;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    /**
     * A null record gives null. Ids, URLs, adType and both categories are framed, then description
     * comes through getDescription, so a missing description leaves an empty value just before the
     * newline.
     */
    private static String describeSummary(CampaignRecord campaignRecord) {
        if (campaignRecord == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adId).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.landingUrl).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.bannerUrl).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adType).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.category).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.subCategory).append(StringDecoder.decodeString("")).toString());
        stringBuffer.append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.getDescription()).toString());
        stringBuffer.append("\n");
        return stringBuffer.toString();
    }

    /**
     * Leaves every field at its Java default, null or 0, so the public setters can fill the record
     * piece by piece.
     */
    public CampaignRecord() {
    }

    /**
     * Carries count and sequence instead of order and version data. A charset failure only skips
     * encodedName, since the other fields are assigned outside the try.
     */
    private CampaignRecord(String adId, int adType, int rank, String rawName, int count, int sequence, String extra) {
        this.adId = adId;
        this.adType = adType;
        this.extra = extra;
        this.rank = rank;
        if (!TextUtils.isEmpty(rawName)) {
            try {
                this.encodedName = URLEncoder.encode(rawName, StringDecoder.decodeString(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        this.count = count;
        this.sequence = sequence;
    }

    /**
     * Concatenates each record's payload, one per line, as filled by the payload-only constructor.
     * It returns null for a null or empty list, and also when anything inside throws, because
     * every Throwable is caught and only its message is read. A null element therefore yields
     * null, while a null payload is written as the text null.
     */
    private static String joinPayloads(List<CampaignRecord> list) {
        try {
            if (list != null) {
                if (list.size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (CampaignRecord campaignRecord : list) {
                        stringBuffer.append(campaignRecord.payload);
                        stringBuffer.append("\n");
                    }
                    return stringBuffer.toString();
                }
            }
        } catch (Throwable th) {
            th.getMessage();
        }
        return null;
    }

    /**
     * Like the first constructor, but without description, level, version and timestamp, and with
     * sequence added. All plain fields are assigned whether or not encoding succeeds.
     */
    private CampaignRecord(String adId, int adType, int orderType, int dataType, int rank, String rawName, int sequence,
                           String extra) {
        this.adId = adId;
        this.extra = extra;
        this.adType = adType;
        this.orderType = orderType;
        this.dataType = dataType;
        this.rank = rank;
        if (!TextUtils.isEmpty(rawName)) {
            try {
                this.encodedName = URLEncoder.encode(rawName, StringDecoder.decodeString(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        this.sequence = sequence;
    }

    /**
     * The only public formatter. trackUrl, clickUrl, bannerUrl and landingUrl pass through
     * CommonUtils2.urlEncode, so clickUrl, already percent-encoded by setClickUrl, goes through
     * encoding a second time. extra and adType are both written only when extra is non-empty. A
     * null record raises NullPointerException, which the catch turns into a printed stack trace
     * and a null result.
     */
    public static String describeEncodedUrls(CampaignRecord campaignRecord) {
        try {
            return new StringBuffer().append(new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adId).append(StringDecoder.decodeString("")).toString()).append(new StringBuilder(StringDecoder.decodeString("")).append(CommonUtils2.urlEncode(campaignRecord.trackUrl)).append(StringDecoder.decodeString("")).toString()).append(new StringBuilder(StringDecoder.decodeString("")).append(CommonUtils2.urlEncode(campaignRecord.clickUrl)).append(StringDecoder.decodeString("")).toString()).append(new StringBuilder(StringDecoder.decodeString("")).append(CommonUtils2.urlEncode(campaignRecord.bannerUrl)).append(StringDecoder.decodeString("")).toString()).append(new StringBuilder(StringDecoder.decodeString("")).append(CommonUtils2.urlEncode(campaignRecord.landingUrl)).append(StringDecoder.decodeString("")).toString()).append(TextUtils.isEmpty(campaignRecord.extra) ? "" : new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.extra).append(StringDecoder.decodeString("")).toString()).append(!TextUtils.isEmpty(campaignRecord.extra) ? new StringBuilder(StringDecoder.decodeString("")).append(campaignRecord.adType).toString() : "").toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The smallest encoding constructor: id, adType, encoded name, description and extra.
     */
    private CampaignRecord(String adId, int adType, String rawName, String description, String extra) {
        this.adId = adId;
        this.extra = extra;
        this.adType = adType;
        if (!TextUtils.isEmpty(rawName)) {
            try {
                this.encodedName = URLEncoder.encode(rawName, StringDecoder.decodeString(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        this.description = description;
    }

    /**
     * The first constructor without orderType, dataType and description. timestamp is an int
     * widened to long.
     */
    private CampaignRecord(String adId, int adType, int rank, String rawName, int level, String versionName, int timestamp,
                           String extra) {
        this.adId = adId;
        this.adType = adType;
        this.extra = extra;
        this.rank = rank;
        if (!TextUtils.isEmpty(rawName)) {
            try {
                this.encodedName = URLEncoder.encode(rawName, StringDecoder.decodeString(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        this.level = level;
        this.versionName = versionName;
        this.timestamp = timestamp;
    }

    /**
     * Builds a record from a Campaign2 plus the device's current network state. adType gets the
     * network type code from DeviceInfo2 and extra gets its name, so adType here is not a campaign
     * value. For any type other than 1, 94, 287 or 95 the switch matches nothing and adId stays
     * null. A null campaign throws NullPointerException.
     */
    private CampaignRecord(Context context, Campaign2 campaign, int level, String versionName, long timestamp, int type) {
        // the ad id depends on the given type
        switch (type) {
            case 1:
                this.adId = StringDecoder.decodeString("");
                break;
            case 94:
            case 287:
                this.adId = StringDecoder.decodeString("");
                break;
            case 95:
                this.adId = StringDecoder.decodeString("");
                break;
        }
        this.adType = DeviceInfo2.getNetworkType();
        this.extra = DeviceInfo2.getNetworkTypeName(context, this.adType);
        // rank, category and subCategory are copied from the campaign as given, with no encoding.
        this.rank = campaign.getRank();
        this.category = campaign.getCategory();
        this.subCategory = campaign.getSubCategory();
        // The display name is chosen whenever it is non-null, even if empty. An empty display name
        // leaves encodedName null rather than falling back to getName.
        String campaignName = campaign.getDisplayName() == null ? campaign.getName() : campaign.getDisplayName();
        if (!TextUtils.isEmpty(campaignName)) {
            try {
                this.encodedName = URLEncoder.encode(campaignName, StringDecoder.decodeString(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        this.level = level;
        this.versionName = versionName;
        // A zero argument means use the campaign's own timestamp. For example, 0 with a campaign
        // timestamp of 1500 stores 1500, while 42 stores 42.
        this.timestamp = timestamp == 0L ? campaign.getTimestamp() : timestamp;
    }

    /**
     * The only constructor that sets state. All values are stored as given, without encoding.
     */
    private CampaignRecord(String adId, String category, String subCategory, String bannerUrl, int adType, String landingUrl,
                           int state, String extra) {
        this.adId = adId;
        this.category = category;
        this.subCategory = subCategory;
        this.bannerUrl = bannerUrl;
        this.adType = adType;
        this.extra = extra;
        this.landingUrl = landingUrl;
        this.state = state;
    }

    /**
     * The only constructor that fills videoUrl, reportUrl and endCardUrl. Nothing is encoded.
     */
    public CampaignRecord(String adId, String videoUrl, String reportUrl, String endCardUrl, String bannerUrl, String landingUrl,
                          int adType, String extra) {
        this.adId = adId;
        this.videoUrl = videoUrl;
        this.reportUrl = reportUrl;
        this.endCardUrl = endCardUrl;
        this.bannerUrl = bannerUrl;
        this.landingUrl = landingUrl;
        this.adType = adType;
        this.extra = extra;
    }

    /**
     * A payload-only record. joinPayloads reads just this field.
     */
    private CampaignRecord(String payload) {
        this.payload = payload;
    }

    /**
     * pingUrl is encoded, while the other URLs and deeplink are kept raw. versionName must be a
     * decimal integer string, because Integer.valueOf throws NumberFormatException for null or
     * non-numeric text. That exception escapes the constructor, since the try covers only the
     * encoding.
     */
    public CampaignRecord(String adId, int level, String versionName, String rawPingUrl, String landingUrl, String bannerUrl,
                          String description, String deeplink) {
        this.adId = adId;
        this.level = level;
        this.versionName = versionName;
        try {
            if (!TextUtils.isEmpty(rawPingUrl)) {
                this.pingUrl = URLEncoder.encode(rawPingUrl, StringDecoder.decodeString(""));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.landingUrl = landingUrl;
        this.bannerUrl = bannerUrl;
        this.description = description;
        this.deeplink = deeplink;
        // versions above the configured limit force level 2
        if (Integer.valueOf(versionName).intValue() > AppConstants.LEVEL_VERSION_LIMIT) {
            // The override runs after level was assigned, so it replaces the caller's value. For
            // example, versionName "9" with a limit of 8 gives level 2 whatever was passed, while
            // a limit of 9 or more keeps the passed level.
            this.level = 2;
        }
    }

    /**
     * Stores id, URLs, categories and adType as given. priority stays 0 until setPriority is
     * called.
     */
    public CampaignRecord(String adId, String landingUrl, String category, String subCategory, String bannerUrl, int adType) {
        this.adId = adId;
        this.landingUrl = landingUrl;
        this.category = category;
        this.subCategory = subCategory;
        this.bannerUrl = bannerUrl;
        this.adType = adType;
    }

    /**
     * Adds flag and description to the previous constructor, which covers every field describeFlag
     * reads.
     */
    public CampaignRecord(String adId, String landingUrl, String category, String subCategory, String bannerUrl, int adType,
                          int flag, String description) {
        this.adId = adId;
        this.landingUrl = landingUrl;
        this.category = category;
        this.subCategory = subCategory;
        this.bannerUrl = bannerUrl;
        this.adType = adType;
        this.description = description;
        this.flag = flag;
    }

    private int getDataType() {
        return this.dataType;
    }

    private int getRank() {
        return this.rank;
    }

    private String getEncodedName() {
        return this.encodedName;
    }

    /**
     * Maps null and empty to an empty string, which is why the formatters call it instead of
     * reading description directly: a missing description prints as nothing rather than null.
     */
    private String getDescription() {
        if (TextUtils.isEmpty(this.description)) {
            return "";
        }
        return this.description;
    }

    private String getVersionName() {
        return this.versionName;
    }

    private long getTimestamp() {
        return this.timestamp;
    }

    private int getAdType() {
        return this.adType;
    }

    private String getExtra() {
        return this.extra;
    }

    private int getOrderType() {
        return this.orderType;
    }

    private int getLevel() {
        return this.level;
    }

    private int getState() {
        return this.state;
    }

    private String getAdId() {
        return this.adId;
    }
}
