/*
 * Holds the app's saved reminder and usage state as a protocol buffers lite message: reminder
 * on/off switches, last-use and last-push timestamps, push counters, attribution flags, location
 * values, several strings and one string-to-int map. Each scalar and string field sits in a plain
 * Java field and is paired with one presence bit in bitField0_, bitField1_ or bitField2_. Setters
 * set that bit, clear methods drop it and restore the default, and has methods test it. Callers
 * change values through AppReminderStateBuilder or obtain messages from the static parse methods.
 * The protobuf runtime reaches the layout, new instances, builders and the shared parser through
 * dynamicMethod.
 */
package app.reminders;

import C.StringDecoder;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import lw.ReminderStateOrBuilder;

public final class AppReminderState extends GeneratedMessageLite<AppReminderState, AppReminderState.AppReminderStateBuilder> implements ReminderStateOrBuilder {
    /**
     * Field numbers are the tags the protobuf wire format writes. Once bytes have been stored
     * under a number, that number must keep meaning the same field, so existing numbers should not
     * be renumbered or reused. As a worked tag, ACCU is a float, and floats use wire type 5
     * (fixed32), so field 51 is written as tag (51 << 3) | 5 = 413.
     */
    public static final int ACCU_FIELD_NUMBER = 51;
    public static final int ADJUST_ATTR_STATUS_FIELD_NUMBER = 70;
    public static final int AD_LIMIT_FIELD_NUMBER = 44;
    public static final int AD_NO_REQUEST_TIME_FIELD_NUMBER = 37;
    public static final int ANTIVIRUS_LAST_USE_TIME_FIELD_NUMBER = 82;
    public static final int ANTIVIRUS_TIMES_FIELD_NUMBER = 86;
    public static final int APP_INSTALL_TIME_FIELD_NUMBER = 40;
    public static final int APP_LAST_PUSH_TIME_FIELD_NUMBER = 65;
    public static final int APP_PUSH_COUNT_FIELD_NUMBER = 66;
    public static final int BATTERY_LAST_USE_TIME_FIELD_NUMBER = 18;
    public static final int BATTERY_REMINDER_STATUS_FIELD_NUMBER = 11;
    public static final int BOOSTER_REMINDER_STATUS_FIELD_NUMBER = 10;
    public static final int BOOST_LAST_USE_TIME_FIELD_NUMBER = 16;
    public static final int CHARGE_LAST_PUSH_TIME_FIELD_NUMBER = 67;
    public static final int CHARGE_PUSH_COUNT_FIELD_NUMBER = 68;
    public static final int CHARGING_REMINDER_STATUS_FIELD_NUMBER = 4;
    public static final int CHARGING_REPORT_REMINDER_STATUS_FIELD_NUMBER = 5;
    public static final int CHARGING_TIME_FIELD_NUMBER = 25;
    public static final int CITY_NAME_FIELD_NUMBER = 72;
    public static final int COMPRESS_LAST_USE_TIME_FIELD_NUMBER = 56;
    public static final int COUNTRY_CODE_FIELD_NUMBER = 73;
    public static final int ENVIRONMENT_CODE_FIELD_NUMBER = 81;
    public static final int FB_ATTR_STATUS_FIELD_NUMBER = 50;
    public static final int FIREBASE_FETCH_TIME_FIELD_NUMBER = 54;
    public static final int FORTUNE_LAST_PUSH_TIME_FIELD_NUMBER = 80;
    public static final int FORTUNE_REMINDER_STATUS_FIELD_NUMBER = 77;
    public static final int FUN_POP_CLOSE_COUNT_FIELD_NUMBER = 34;
    public static final int FUN_POP_LAST_PUSH_TIME_FIELD_NUMBER = 27;
    public static final int FUN_POP_LAST_PUSH_TYPE_FIELD_NUMBER = 26;
    public static final int FUN_POP_PUSH_COUNT_FIELD_NUMBER = 28;
    public static final int FUN_POP_PUSH_INTERVAL_FIELD_NUMBER = 29;
    public static final int GAID_FIELD_NUMBER = 45;
    public static final int GP_ATTR_STATUS_FIELD_NUMBER = 49;
    public static final int INSTALL_POP_LAST_PUSH_TIME_FIELD_NUMBER = 23;
    public static final int INSTALL_REMINDER_STATUS_FIELD_NUMBER = 7;
    public static final int JUNK_LAST_USE_TIME_FIELD_NUMBER = 15;
    public static final int JUNK_PERMISSION_STATUS_FIELD_NUMBER = 14;
    public static final int JUNK_REMINDER_STATUS_FIELD_NUMBER = 9;
    public static final int LARGE_FILE_REMINDER_STATUS_FIELD_NUMBER = 58;
    public static final int LATITUDE_FIELD_NUMBER = 76;
    /**
     * Field 52 is the map. On the wire each entry is a small nested message whose key and value
     * types come from LimitConfigDefaults. This field has no presence bit, which is why accu (51)
     * holds 0x2000 and limitDate (53) holds the next bit, 0x4000, in bitField1_.
     */
    public static final int LIMIT_CONFIG_FIELD_NUMBER = 52;
    public static final int LIMIT_DATE_FIELD_NUMBER = 53;
    public static final int LOCATION_KEY_FIELD_NUMBER = 74;
    public static final int LOCK_DATE_FIELD_NUMBER = 33;
    public static final int LONGITUDE_FIELD_NUMBER = 75;
    public static final int LONG_TIME_POP_LAST_PUSH_TIME_FIELD_NUMBER = 30;
    public static final int LONG_TIME_POP_PUSH_COUNT_FIELD_NUMBER = 32;
    public static final int LONG_TIME_POP_PUSH_INTERVAL_FIELD_NUMBER = 31;
    public static final int LONG_TIME_STATUS_FIELD_NUMBER = 41;
    public static final int LOW_BATTERY_REMINDER_STATUS_FIELD_NUMBER = 6;
    public static final int LOW_BATTERY_STATUS_STAGE_ONE_FIELD_NUMBER = 38;
    public static final int LOW_BATTERY_STATUS_STAGE_TWO_FIELD_NUMBER = 39;
    public static final int NEW_ACCU_FIELD_NUMBER = 69;
    public static final int NEW_INSTALL_STATUS_FIELD_NUMBER = 48;
    public static final int NEW_USER_ACTIVE_STATUS_FIELD_NUMBER = 35;
    public static final int NOTIFY_GUIDE_TIME_FIELD_NUMBER = 71;
    public static final int NOT_BLOCK_APP_LIST_FIELD_NUMBER = 36;
    public static final int NO_REQUEST_TIME_FIELD_NUMBER = 42;
    /**
     * The parser is created lazily, on first request, in dynamicMethod case 6 and then shared. It
     * is volatile so that the double-checked locking there publishes a fully built parser to other
     * threads.
     */
    private static volatile Parser<AppReminderState> PARSER = null;
    public static final int PHOTO_COMPRESS_REMINDER_STATUS_FIELD_NUMBER = 60;
    public static final int PHOTO_SORT_BY_FIELD_NUMBER = 57;
    public static final int PRIVACY_STATUS_FIELD_NUMBER = 12;
    public static final int RATE_SHOW_DATE_FIELD_NUMBER = 3;
    public static final int RATE_STATUS_FIELD_NUMBER = 2;
    public static final int REACH_VIRUS_STATUS_FIELD_NUMBER = 61;
    public static final int SAFE_LAST_USE_TIME_FIELD_NUMBER = 17;
    public static final int SECURITY_REMINDER_STATUS_FIELD_NUMBER = 64;
    public static final int SINGULAR_ATTR_PROCESSED_FIELD_NUMBER = 83;
    public static final int SPEAKER_CLEANER_REMINDER_STATUS_FIELD_NUMBER = 59;
    public static final int SPEAKER_LAST_USE_TIME_FIELD_NUMBER = 55;
    public static final int SPEED_TEST_LAST_USE_TIME_FIELD_NUMBER = 19;
    public static final int SRC_FIELD_NUMBER = 46;
    public static final int SUB_SRC_FIELD_NUMBER = 47;
    public static final int THIRDATTRINFO_FIELD_NUMBER = 84;
    public static final int THIRD_ATTR_STATUS_FIELD_NUMBER = 85;
    public static final int UNINSTALL_POP_LAST_PUSH_TIME_FIELD_NUMBER = 24;
    public static final int UNINSTALL_REMINDER_STATUS_FIELD_NUMBER = 8;
    public static final int USER_ID_FIELD_NUMBER = 43;
    public static final int VIRUS_SCAN_COUNT_FIELD_NUMBER = 62;
    public static final int VIRUS_SCAN_DATE_FIELD_NUMBER = 63;
    public static final int WEATHER_LAST_PUSH_TIME_FIELD_NUMBER = 79;
    public static final int WEATHER_REMINDER_STATUS_FIELD_NUMBER = 78;
    /**
     * This is the one all-default message. Builders start from it, every parse method passes it to
     * the runtime as the template, and the clear methods for strings read their defaults from it.
     * Nothing in this class writes to it after construction.
     */
    private static final AppReminderState DEFAULT_INSTANCE = new AppReminderState();
    /**
     * A value of zero, false or empty in these fields cannot show whether it was ever set.
     * Presence is therefore kept apart in the three bit fields that follow.
     */
    private float accu_;
    private int adLimit_;
    private long adNoRequestTime_;
    private boolean adjustAttrStatus_;
    private long antivirusLastUseTime_;
    private int antivirusTimes_;
    private long appInstallTime_;
    private long appLastPushTime_;
    private int appPushCount_;
    private long batteryLastUseTime_;
    /**
     * These are presence bits for the fields numbered 2 to 37, plus torvaTorStatus at 0x800. Bits
     * go out in ascending field-number order, skipping numbers that have no field. Rate status (2)
     * gets 0x1, chargingTime (25) gets 0x80000 and adNoRequestTime (37) gets the sign bit. All 32
     * bits are in use.
     */
    private int bitField0_;
    /**
     * These are presence bits for fields 38 to 70, in field-number order, with the map field 52
     * skipped. lowBatteryStatusStageOne (38) gets 0x1 and adjustAttrStatus (70) gets the sign bit,
     * so all 32 bits are taken.
     */
    private int bitField1_;
    /**
     * These are presence bits for fields 71 to 86. Field n uses bit 1 << (n - 71): for example,
     * environmentCode (81) uses 1 << 10 = 0x400. Only bits 0x1 through 0x8000 are used, so a new
     * field here could take 0x10000.
     */
    private int bitField2_;
    private long boostLastUseTime_;
    private long chargeLastPushTime_;
    private int chargePushCount_;
    private long chargingTime_;
    private long compressLastUseTime_;
    private boolean fbAttrStatus_;
    private long firebaseFetchTime_;
    private long fortuneLastPushTime_;
    private int funPopCloseCount_;
    private long funPopLastPushTime_;
    private int funPopPushCount_;
    private long funPopPushInterval_;
    private boolean gpAttrStatus_;
    private long installPopLastPushTime_;
    private long junkLastUseTime_;
    /**
     * This field has bit 0x800 of bitField0_. Its setter is private, and the only caller shown is
     * the builder's enableTorvaTorStatus.
     */
    private boolean torvaTorStatus_;
    private double latitude_;
    private int limitDate_;
    private int lockDate_;
    private long longTimePopLastPushTime_;
    private int longTimePopPushCount_;
    private long longTimePopPushInterval_;
    private boolean longTimeStatus_;
    private double longitude_;
    private boolean lowBatteryStatusStageOne_;
    private boolean lowBatteryStatusStageTwo_;
    private double newAccu_;
    private boolean newInstallStatus_;
    private boolean newUserActiveStatus_;
    private long noRequestTime_;
    private long notifyGuideTime_;
    private int photoSortBy_;
    private boolean privacyStatus_;
    private int rateShowDate_;
    private boolean rateStatus_;
    private boolean reachVirusStatus_;
    private long safeLastUseTime_;
    private boolean singularAttrProcessed_;
    private long speakerLastUseTime_;
    private long speedTestLastUseTime_;
    private boolean thirdAttrStatus_;
    private long uninstallPopLastPushTime_;
    private int virusScanCount_;
    private int virusScanDate_;
    private long weatherLastPushTime_;
    /**
     * The map starts as the runtime's shared empty map, which is not mutable. The first write
     * through internalGetMutableLimitConfig swaps in a private mutable copy, so messages never
     * share entries through this field.
     */
    private MapFieldLite<String, Integer> limitConfig_ = MapFieldLite.emptyMapField();
    /**
     * Reminder switches start as true. On a fresh message their getters return true while their
     * has methods return false, and their clear methods reset them to true, not to false.
     */
    private boolean chargingReminderStatus_ = true;
    private boolean chargingReportReminderStatus_ = true;
    private boolean lowBatteryReminderStatus_ = true;
    private boolean installReminderStatus_ = true;
    private boolean uninstallReminderStatus_ = true;
    private boolean junkReminderStatus_ = true;
    private boolean boosterReminderStatus_ = true;
    private boolean batteryReminderStatus_ = true;
    /**
     * String fields start as the empty string rather than null. Getters therefore never return
     * null, and the String setters reject null to keep it that way.
     */
    private String funPopLastPushType_ = "";
    private String notBlockAppList_ = "";
    private String userId_ = "";
    private String gaid_ = "";
    private String src_ = "";
    private String subSrc_ = "";
    private boolean largeFileReminderStatus_ = true;
    private boolean speakerCleanerReminderStatus_ = true;
    private boolean photoCompressReminderStatus_ = true;
    private boolean securityReminderStatus_ = true;
    private String cityName_ = "";
    private String countryCode_ = "";
    private String locationKey_ = "";
    private boolean fortuneReminderStatus_ = true;
    private boolean weatherReminderStatus_ = true;
    /**
     * This is a non-zero default. A fresh message reports -2 with hasEnvironmentCode false, and
     * clearEnvironmentCode restores -2 as well.
     */
    private int environmentCode_ = -2;
    private String thirdAttrInfo_ = "";

    /**
     * The constructor is private, so instances come only from the static DEFAULT_INSTANCE
     * initializer, dynamicMethod case 3 (used by builders and the parser) and the runtime's own
     * copying.
     */
    private AppReminderState() {
    }

    // Default entry describing the string-to-int limit_config map field.
    public static final class LimitConfigDefaults {
        /**
         * Entry used to read and write each key/value pair of field 52. The key uses STRING, the
         * value uses INT32, and 0 is the value a pair gets when it carries none.
         */
        public static final MapEntryLite<String, Integer> limitConfigDefaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.INT32, 0);
    }

    /**
     * The builder wraps an instance and calls copyOnWrite before any change, so the default
     * instance or a message it started from is not altered. Only torvaTorStatus can be set
     * through it, and only to true.
     */
    public static final class AppReminderStateBuilder extends GeneratedMessageLite.Builder<AppReminderState, AppReminderStateBuilder> implements ReminderStateOrBuilder {
        /**
         * The base Builder keeps DEFAULT_INSTANCE as its template and works on a separate new
         * instance obtained through dynamicMethod, so edits made through the builder never reach
         * the shared default.
         */
        public AppReminderStateBuilder() {
            super(AppReminderState.DEFAULT_INSTANCE);
        }

        /**
         * This is the only way shown to set torvaTorStatus. It sets the value to true and marks
         * bit 0x800, and the builder offers no call to set it false or to clear it.
         */
        public final AppReminderStateBuilder enableTorvaTorStatus() {
            // copyOnWrite must come before the cast and write. Otherwise the private setter would
            // change an instance that a previous build call already handed out.
            copyOnWrite();
            ((AppReminderState) this.instance).setTorvaTorStatus(true);
            return this;
        }

        /**
         * The builder setters below delegate to the message's public setter, which also sets the
         * field's presence bit, and return this so calls can be chained, as in
         * newBuilder().setSrc(a).setSubSrc(b).
         */
        public final AppReminderStateBuilder setNewInstallStatus(boolean v) { copyOnWrite(); instance.setNewInstallStatus(v); return this; }

        public final AppReminderStateBuilder setCompressLastUseTime(long v) { copyOnWrite(); instance.setCompressLastUseTime(v); return this; }

        public final AppReminderStateBuilder setNewUserActiveStatus(boolean v) { copyOnWrite(); instance.setNewUserActiveStatus(v); return this; }

        public final AppReminderStateBuilder setFirebaseFetchTime(long v) { copyOnWrite(); instance.setFirebaseFetchTime(v); return this; }

        /**
         * A null argument reaches the message setter only after copyOnWrite, so the
         * NullPointerException leaves the builder holding a possibly fresh copy that still has the
         * old src and presence bit.
         */
        public final AppReminderStateBuilder setSrc(String v) { copyOnWrite(); instance.setSrc(v); return this; }

        public final AppReminderStateBuilder setSubSrc(String v) { copyOnWrite(); instance.setSubSrc(v); return this; }

        public final AppReminderStateBuilder setSingularAttrProcessed(boolean v) { copyOnWrite(); instance.setSingularAttrProcessed(v); return this; }

        public final AppReminderStateBuilder setThirdAttrInfo(String v) { copyOnWrite(); instance.setThirdAttrInfo(v); return this; }

        public final AppReminderStateBuilder setGpAttrStatus(boolean v) { copyOnWrite(); instance.setGpAttrStatus(v); return this; }

        public final AppReminderStateBuilder setFbAttrStatus(boolean v) { copyOnWrite(); instance.setFbAttrStatus(v); return this; }

        public final AppReminderStateBuilder setThirdAttrStatus(boolean v) { copyOnWrite(); instance.setThirdAttrStatus(v); return this; }

        public final AppReminderStateBuilder setBoostLastUseTime(long v) { copyOnWrite(); instance.setBoostLastUseTime(v); return this; }

        public final AppReminderStateBuilder setBatteryLastUseTime(long v) { copyOnWrite(); instance.setBatteryLastUseTime(v); return this; }

        public final AppReminderStateBuilder setSpeedTestLastUseTime(long v) { copyOnWrite(); instance.setSpeedTestLastUseTime(v); return this; }

        public final AppReminderStateBuilder setSpeakerLastUseTime(long v) { copyOnWrite(); instance.setSpeakerLastUseTime(v); return this; }

        /**
         * Counters are stored exactly as passed. There is no range check, so negative values are
         * kept and reported by getAntivirusTimes.
         */
        public final AppReminderStateBuilder setAntivirusTimes(int v) { copyOnWrite(); instance.setAntivirusTimes(v); return this; }

        public final AppReminderStateBuilder setAntivirusLastUseTime(long v) { copyOnWrite(); instance.setAntivirusLastUseTime(v); return this; }

        public final AppReminderStateBuilder setNoRequestTime(long v) { copyOnWrite(); instance.setNoRequestTime(v); return this; }

        public final AppReminderStateBuilder setLimitDate(int v) { copyOnWrite(); instance.setLimitDate(v); return this; }

        /**
         * The int value is boxed into the map. Putting an existing key replaces its value:
         * put("a", 1) then put("a", 4) leaves one entry, a→4, and getLimitConfigCount is 1.
         */
        public final AppReminderStateBuilder putLimitConfigMap(String k, int v) { copyOnWrite(); instance.getMutableLimitConfigMap().put(k, v); return this; }

        /**
         * Clearing goes through the mutable accessor, so even an already empty shared map is first
         * replaced by a private copy, which is then emptied.
         */
        public final AppReminderStateBuilder clearLimitConfig() { copyOnWrite(); instance.getMutableLimitConfigMap().clear(); return this; }

        /**
         * This delegates to the message's public clearAccu, which drops bit 0x2000 of bitField1_
         * and sets accu to 0.0f. The builder has no setter for accu, only this clear.
         */
        public final AppReminderStateBuilder clearAccu() { copyOnWrite(); instance.clearAccu(); return this; }

        /**
         * newAccu is a separate double field with its own bit, 0x40000000, in bitField1_. Setting
         * it leaves accu and hasAccu unchanged.
         */
        public final AppReminderStateBuilder setNewAccu(double v) { copyOnWrite(); instance.setNewAccu(v); return this; }

        /**
         * After this call hasNewAccu is false and getNewAccu returns 0.0, the same as on a fresh
         * message.
         */
        public final AppReminderStateBuilder clearNewAccu() { copyOnWrite(); instance.clearNewAccu(); return this; }

        public final AppReminderStateBuilder setJunkLastUseTime(long v) { copyOnWrite(); instance.setJunkLastUseTime(v); return this; }

        public final AppReminderStateBuilder setSafeLastUseTime(long v) { copyOnWrite(); instance.setSafeLastUseTime(v); return this; }

        public final AppReminderStateBuilder setRateShowDate(int v) { copyOnWrite(); instance.setRateShowDate(v); return this; }

        public final AppReminderStateBuilder setRateStatus(boolean v) { copyOnWrite(); instance.setRateStatus(v); return this; }

        public final AppReminderStateBuilder setPrivacyStatus(boolean v) { copyOnWrite(); instance.setPrivacyStatus(v); return this; }
        public final AppReminderStateBuilder setChargingTime(long v) { copyOnWrite(); instance.setChargingTime(v); return this; }

        public final AppReminderStateBuilder setLowBatteryStatusStageOne(boolean v) { copyOnWrite(); instance.setLowBatteryStatusStageOne(v); return this; }

        public final AppReminderStateBuilder setLowBatteryStatusStageTwo(boolean v) { copyOnWrite(); instance.setLowBatteryStatusStageTwo(v); return this; }

        public final AppReminderStateBuilder setChargeLastPushTime(long v) { copyOnWrite(); instance.setChargeLastPushTime(v); return this; }

        public final AppReminderStateBuilder setChargePushCount(int v) { copyOnWrite(); instance.setChargePushCount(v); return this; }

        public final AppReminderStateBuilder setFunPopPushInterval(long v) { copyOnWrite(); instance.setFunPopPushInterval(v); return this; }

        public final AppReminderStateBuilder setFunPopCloseCount(int v) { copyOnWrite(); instance.setFunPopCloseCount(v); return this; }

        public final AppReminderStateBuilder setFunPopLastPushTime(long v) { copyOnWrite(); instance.setFunPopLastPushTime(v); return this; }

        /**
         * A null type string throws NullPointerException inside the message setter, and the field
         * keeps its previous value.
         */
        public final AppReminderStateBuilder setFunPopLastPushType(String v) { copyOnWrite(); instance.setFunPopLastPushType(v); return this; }

        public final AppReminderStateBuilder setFunPopPushCount(int v) { copyOnWrite(); instance.setFunPopPushCount(v); return this; }

        public final AppReminderStateBuilder setLongTimePopPushInterval(long v) { copyOnWrite(); instance.setLongTimePopPushInterval(v); return this; }

        public final AppReminderStateBuilder setLongTimePopPushCount(int v) { copyOnWrite(); instance.setLongTimePopPushCount(v); return this; }

        public final AppReminderStateBuilder setLongTimePopLastPushTime(long v) { copyOnWrite(); instance.setLongTimePopLastPushTime(v); return this; }

        public final AppReminderStateBuilder setLongTimeStatus(boolean v) { copyOnWrite(); instance.setLongTimeStatus(v); return this; }

        public final AppReminderStateBuilder setAppPushCount(int v) { copyOnWrite(); instance.setAppPushCount(v); return this; }

        public final AppReminderStateBuilder setAppLastPushTime(long v) { copyOnWrite(); instance.setAppLastPushTime(v); return this; }

        public final AppReminderStateBuilder setInstallPopLastPushTime(long v) { copyOnWrite(); instance.setInstallPopLastPushTime(v); return this; }

        public final AppReminderStateBuilder setUninstallPopLastPushTime(long v) { copyOnWrite(); instance.setUninstallPopLastPushTime(v); return this; }

        public final AppReminderStateBuilder setLockDate(int v) { copyOnWrite(); instance.setLockDate(v); return this; }

        /**
         * Builder getters read the current instance without copyOnWrite, because reading changes
         * nothing. After setChargePushCount(3), this returns 3 before build is ever called.
         */
        public final int getChargePushCount() { return instance.getChargePushCount(); }

        public final int getFunPopPushCount() { return instance.getFunPopPushCount(); }

        public final int getAppPushCount() { return instance.getAppPushCount(); }
        /**
         * Because the switch defaults to true, calling setJunkReminderStatus(true) on a fresh
         * builder leaves getJunkReminderStatus unchanged but makes hasJunkReminderStatus return
         * true.
         */
        public final AppReminderStateBuilder setJunkReminderStatus(boolean v) { copyOnWrite(); instance.setJunkReminderStatus(v); return this; }

        public final AppReminderStateBuilder setBoosterReminderStatus(boolean v) { copyOnWrite(); instance.setBoosterReminderStatus(v); return this; }

        public final AppReminderStateBuilder setBatteryReminderStatus(boolean v) { copyOnWrite(); instance.setBatteryReminderStatus(v); return this; }

        public final AppReminderStateBuilder setChargingReminderStatus(boolean v) { copyOnWrite(); instance.setChargingReminderStatus(v); return this; }

        public final AppReminderStateBuilder setChargingReportReminderStatus(boolean v) { copyOnWrite(); instance.setChargingReportReminderStatus(v); return this; }

        public final AppReminderStateBuilder setLowBatteryReminderStatus(boolean v) { copyOnWrite(); instance.setLowBatteryReminderStatus(v); return this; }

        public final AppReminderStateBuilder setInstallReminderStatus(boolean v) { copyOnWrite(); instance.setInstallReminderStatus(v); return this; }

        public final AppReminderStateBuilder setUninstallReminderStatus(boolean v) { copyOnWrite(); instance.setUninstallReminderStatus(v); return this; }

        public final AppReminderStateBuilder setLargeFileReminderStatus(boolean v) { copyOnWrite(); instance.setLargeFileReminderStatus(v); return this; }

        public final AppReminderStateBuilder setPhotoCompressReminderStatus(boolean v) { copyOnWrite(); instance.setPhotoCompressReminderStatus(v); return this; }

        public final AppReminderStateBuilder setSpeakerCleanerReminderStatus(boolean v) { copyOnWrite(); instance.setSpeakerCleanerReminderStatus(v); return this; }

        public final AppReminderStateBuilder setSecurityReminderStatus(boolean v) { copyOnWrite(); instance.setSecurityReminderStatus(v); return this; }

        /**
         * The value is stored as a single string. This class does not split or check it, and null
         * is rejected by the message setter.
         */
        public final AppReminderStateBuilder setNotBlockAppList(String v) { copyOnWrite(); instance.setNotBlockAppList(v); return this; }
    }

    /**
     * A null key is rejected with NullPointerException before any lookup. On a message whose map
     * was never written, the lookup hits the shared empty map and returns false.
     */
    public boolean containsLimitConfig(String key) {
        Objects.requireNonNull(key);
        return internalGetLimitConfig().containsKey(key);
    }

    /**
     * The wrapper is an unmodifiable view of the map object held at call time. Writes through it
     * throw UnsupportedOperationException. If a later write replaces limitConfig_ with a copy,
     * this view keeps showing the older map.
     */
    public Map<String, Integer> getLimitConfigMap() {
        return Collections.unmodifiableMap(internalGetLimitConfig());
    }

    /**
     * This returns exactly what getLimitConfigMap returns, the same kind of read-only view.
     */
    @Deprecated
    public Map<String, Integer> getLimitConfig() {
        return getLimitConfigMap();
    }

    /**
     * The count is the number of distinct keys. Putting the same key twice counts it once, and a
     * message whose map was never written reports 0.
     */
    public int getLimitConfigCount() {
        return internalGetLimitConfig().size();
    }

    /**
     * Example: with the map {"a": 3}, getLimitConfigOrDefault("a", 5) returns 3 and
     * getLimitConfigOrDefault("b", 5) returns 5. A null key throws before either lookup.
     */
    public int getLimitConfigOrDefault(String key, int defaultValue) {
        Objects.requireNonNull(key);
        MapFieldLite<String, Integer> internalGetLimitConfig = internalGetLimitConfig();
        // containsKey decides the branch, not the stored value. A key mapped to 0 returns 0, not
        // the supplied default.
        return internalGetLimitConfig.containsKey(key) ? internalGetLimitConfig.get(key).intValue() : defaultValue;
    }

    /**
     * Use this when a missing key is an error for the caller. It does the same
     * containsKey-then-get lookup as the OrDefault form.
     */
    public int getLimitConfigOrThrow(String key) {
        Objects.requireNonNull(key);
        MapFieldLite<String, Integer> internalGetLimitConfig = internalGetLimitConfig();
        if (internalGetLimitConfig.containsKey(key)) {
            return internalGetLimitConfig.get(key).intValue();
        }
        // The IllegalArgumentException carries no message and does not name the missing key, so
        // callers that log it should add the key themselves.
        throw new IllegalArgumentException();
    }

    /**
     * Changes made through the returned map go straight into this message, with no copyOnWrite at
     * the message level. The builder calls copyOnWrite before using it so that a built message is
     * not altered.
     */
    public final Map<String, Integer> getMutableLimitConfigMap() {
        return internalGetMutableLimitConfig();
    }

    /**
     * This read path returns the field as it is, which may be the shared empty map or a map frozen
     * with its message. Callers here only read from it.
     */
    private MapFieldLite<String, Integer> internalGetLimitConfig() {
        return this.limitConfig_;
    }

    /**
     * Every map write in this class goes through this method, so the field is made mutable before
     * any put or clear.
     */
    private MapFieldLite<String, Integer> internalGetMutableLimitConfig() {
        MapFieldLite<String, Integer> mapFieldLite = this.limitConfig_;
        // MapFieldLite refuses writes while it is not mutable. That is the case for the shared
        // empty map and for a map frozen when its message was made immutable. A mutable copy with
        // the same entries replaces the field first.
        if (!mapFieldLite.isMutable()) {
            this.limitConfig_ = mapFieldLite.mutableCopy();
        }
        return this.limitConfig_;
    }

    /**
     * This returns false both when the field was never set and when it was set to false. Use
     * hasRateStatus to tell the two apart.
     */
    public boolean getRateStatus() {
        return this.rateStatus_;
    }

    /**
     * Presence is marked even when the value equals the default, so setRateStatus(false) still
     * makes hasRateStatus true and keeps the field in the written bytes.
     */
    public final void setRateStatus(boolean value) {
        this.bitField0_ |= 1;
        this.rateStatus_ = value;
    }

    private void clearRateStatus() {
        // -2 is ~1 in two's complement, so the AND drops only bit 0x1 and keeps every other
        // presence bit in bitField0_.
        this.bitField0_ &= -2;
        this.rateStatus_ = false;
    }

    public boolean hasRateStatus() {
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * The date is a plain int with no format check, and 0 is returned both when unset and when set
     * to 0.
     */
    public int getRateShowDate() {
        return this.rateShowDate_;
    }

    /**
     * Setting 0 still counts as present: after setRateShowDate(0), hasRateShowDate is true even
     * though the value matches the default.
     */
    public final void setRateShowDate(int value) {
        this.bitField0_ |= 2;
        this.rateShowDate_ = value;
    }

    private void clearRateShowDate() {
        // -3 is ~2. For example, bitField0_ 0b111 becomes 0b101, so rateStatus and
        // chargingReminderStatus keep their presence.
        this.bitField0_ &= -3;
        this.rateShowDate_ = 0;
    }

    public boolean hasRateShowDate() {
        return (this.bitField0_ & 2) != 0;
    }

    /**
     * This returns true on a fresh message because of the field initializer, even though
     * hasChargingReminderStatus is false there.
     */
    public boolean getChargingReminderStatus() {
        return this.chargingReminderStatus_;
    }

    public final void setChargingReminderStatus(boolean value) {
        this.bitField0_ |= 4;
        this.chargingReminderStatus_ = value;
    }

    /**
     * Clearing resets this to true to match the initializer. A cleared message and a fresh one
     * therefore report the same value and both have the bit unset.
     */
    private void clearChargingReminderStatus() {
        this.bitField0_ &= -5;
        this.chargingReminderStatus_ = true;
    }

    public boolean hasChargingReminderStatus() {
        return (this.bitField0_ & 4) != 0;
    }

    /**
     * This is the same true-by-default pattern, with bit 0x8 of bitField0_.
     */
    public boolean getChargingReportReminderStatus() {
        return this.chargingReportReminderStatus_;
    }

    public final void setChargingReportReminderStatus(boolean value) {
        this.bitField0_ |= 8;
        this.chargingReportReminderStatus_ = value;
    }

    private void clearChargingReportReminderStatus() {
        // -9 is ~0x8, so only the charging-report bit is dropped.
        this.bitField0_ &= -9;
        this.chargingReportReminderStatus_ = true;
    }

    public boolean hasChargingReportReminderStatus() {
        return (this.bitField0_ & 8) != 0;
    }

    public boolean getLowBatteryReminderStatus() {
        return this.lowBatteryReminderStatus_;
    }

    public final void setLowBatteryReminderStatus(boolean value) {
        this.bitField0_ |= 0x10;
        this.lowBatteryReminderStatus_ = value;
    }

    private void clearLowBatteryReminderStatus() {
        // -17 is ~0x10, and the low-battery switch goes back to its default of true.
        this.bitField0_ &= -17;
        this.lowBatteryReminderStatus_ = true;
    }

    public boolean hasLowBatteryReminderStatus() {
        return (this.bitField0_ & 0x10) != 0;
    }

    public boolean getInstallReminderStatus() {
        return this.installReminderStatus_;
    }

    public final void setInstallReminderStatus(boolean value) {
        this.bitField0_ |= 0x20;
        this.installReminderStatus_ = value;
    }

    private void clearInstallReminderStatus() {
        this.bitField0_ &= -33;
        this.installReminderStatus_ = true;
    }

    public boolean hasInstallReminderStatus() {
        return (this.bitField0_ & 0x20) != 0;
    }

    public boolean getUninstallReminderStatus() {
        return this.uninstallReminderStatus_;
    }

    public final void setUninstallReminderStatus(boolean value) {
        this.bitField0_ |= 0x40;
        this.uninstallReminderStatus_ = value;
    }

    private void clearUninstallReminderStatus() {
        this.bitField0_ &= -65;
        this.uninstallReminderStatus_ = true;
    }

    public boolean hasUninstallReminderStatus() {
        return (this.bitField0_ & 0x40) != 0;
    }

    public boolean getJunkReminderStatus() {
        return this.junkReminderStatus_;
    }

    public final void setJunkReminderStatus(boolean value) {
        this.bitField0_ |= 0x80;
        this.junkReminderStatus_ = value;
    }

    private void clearJunkReminderStatus() {
        // -129 is ~0x80. The junk switch returns to true, not false.
        this.bitField0_ &= -129;
        this.junkReminderStatus_ = true;
    }

    public boolean hasJunkReminderStatus() {
        return (this.bitField0_ & 0x80) != 0;
    }

    public boolean getBoosterReminderStatus() {
        return this.boosterReminderStatus_;
    }

    public final void setBoosterReminderStatus(boolean value) {
        this.bitField0_ |= 0x100;
        this.boosterReminderStatus_ = value;
    }

    private void clearBoosterReminderStatus() {
        this.bitField0_ &= -257;
        this.boosterReminderStatus_ = true;
    }

    public boolean hasBoosterReminderStatus() {
        return (this.bitField0_ & 0x100) != 0;
    }

    public boolean getBatteryReminderStatus() {
        return this.batteryReminderStatus_;
    }

    public final void setBatteryReminderStatus(boolean value) {
        this.bitField0_ |= 0x200;
        this.batteryReminderStatus_ = value;
    }

    private void clearBatteryReminderStatus() {
        this.bitField0_ &= -513;
        this.batteryReminderStatus_ = true;
    }

    public boolean hasBatteryReminderStatus() {
        return (this.bitField0_ & 0x200) != 0;
    }

    /**
     * Unlike the reminder switches, privacyStatus defaults to false, and its clear method also
     * restores false.
     */
    public boolean getPrivacyStatus() {
        return this.privacyStatus_;
    }

    public final void setPrivacyStatus(boolean value) {
        // Bit 0x400 of bitField0_ belongs to privacyStatus (field 12). The next bit, 0x800, is
        // taken by torvaTorStatus.
        this.bitField0_ |= 0x400;
        this.privacyStatus_ = value;
    }

    private void clearPrivacyStatus() {
        this.bitField0_ &= -1025;
        this.privacyStatus_ = false;
    }

    public boolean hasPrivacyStatus() {
        return (this.bitField0_ & 0x400) != 0;
    }

    /**
     * Anyone can read this, but it can be written only through the private setter below. This
     * returns false until the builder's enableTorvaTorStatus is used.
     */
    public boolean getTorvaTorStatus() {
        return this.torvaTorStatus_;
    }

    /**
     * Private. The only caller shown is the builder's enableTorvaTorStatus.
     */
    private void setTorvaTorStatus(boolean value) {
        this.bitField0_ |= 0x800;
        this.torvaTorStatus_ = value;
    }

    private void clearTorvaTorStatus() {
        // -2049 is ~0x800. Nothing shown calls this clear method.
        this.bitField0_ &= -2049;
        this.torvaTorStatus_ = false;
    }

    public boolean hasTorvaTorStatus() {
        return (this.bitField0_ & 0x800) != 0;
    }

    /**
     * Timestamps are plain longs defaulting to 0. A reader cannot tell "never used" from "used at
     * 0" without hasJunkLastUseTime.
     */
    public long getJunkLastUseTime() {
        return this.junkLastUseTime_;
    }

    /**
     * The value is stored as given. There is no check against the clock and no check that it is
     * later than the previous value.
     */
    public final void setJunkLastUseTime(long value) {
        this.bitField0_ |= 0x1000;
        this.junkLastUseTime_ = value;
    }

    private void clearJunkLastUseTime() {
        // -4097 is ~0x1000, so only junkLastUseTime loses presence.
        this.bitField0_ &= -4097;
        this.junkLastUseTime_ = 0L;
    }

    public boolean hasJunkLastUseTime() {
        return (this.bitField0_ & 0x1000) != 0;
    }

    public long getBoostLastUseTime() {
        return this.boostLastUseTime_;
    }

    public final void setBoostLastUseTime(long value) {
        this.bitField0_ |= 0x2000;
        this.boostLastUseTime_ = value;
    }

    private void clearBoostLastUseTime() {
        this.bitField0_ &= -8193;
        this.boostLastUseTime_ = 0L;
    }

    public boolean hasBoostLastUseTime() {
        return (this.bitField0_ & 0x2000) != 0;
    }

    public long getSafeLastUseTime() {
        return this.safeLastUseTime_;
    }

    public final void setSafeLastUseTime(long value) {
        this.bitField0_ |= 0x4000;
        this.safeLastUseTime_ = value;
    }

    private void clearSafeLastUseTime() {
        this.bitField0_ &= -16385;
        this.safeLastUseTime_ = 0L;
    }

    public boolean hasSafeLastUseTime() {
        return (this.bitField0_ & 0x4000) != 0;
    }

    public long getBatteryLastUseTime() {
        return this.batteryLastUseTime_;
    }

    public final void setBatteryLastUseTime(long value) {
        this.bitField0_ |= 0x8000;
        this.batteryLastUseTime_ = value;
    }

    private void clearBatteryLastUseTime() {
        this.bitField0_ &= -32769;
        this.batteryLastUseTime_ = 0L;
    }

    public boolean hasBatteryLastUseTime() {
        return (this.bitField0_ & 0x8000) != 0;
    }

    public long getSpeedTestLastUseTime() {
        return this.speedTestLastUseTime_;
    }

    public final void setSpeedTestLastUseTime(long value) {
        this.bitField0_ |= 0x10000;
        this.speedTestLastUseTime_ = value;
    }

    private void clearSpeedTestLastUseTime() {
        this.bitField0_ &= -65537;
        this.speedTestLastUseTime_ = 0L;
    }

    public boolean hasSpeedTestLastUseTime() {
        return (this.bitField0_ & 0x10000) != 0;
    }

    public long getChargingTime() {
        return this.chargingTime_;
    }

    public final void setChargingTime(long value) {
        // This is bit 0x80000 for field 25. Fields 20 to 22 do not exist, so the bits run straight
        // from speedTestLastUseTime (19, 0x10000) through installPop (23, 0x20000) and
        // uninstallPop (24, 0x40000) to this field.
        this.bitField0_ |= 0x80000;
        this.chargingTime_ = value;
    }

    private void clearChargingTime() {
        this.bitField0_ &= -524289;
        this.chargingTime_ = 0L;
    }

    public boolean hasChargingTime() {
        return (this.bitField0_ & 0x80000) != 0;
    }

    /**
     * This never returns null. It returns the empty string until a value is set or parsed.
     */
    public String getFunPopLastPushType() {
        return this.funPopLastPushType_;
    }

    /**
     * Each call encodes the current string to UTF-8 into a new ByteString, so callers in a loop
     * should keep the result rather than call this repeatedly.
     */
    public ByteString getFunPopLastPushTypeBytes() {
        return ByteString.copyFromUtf8(this.funPopLastPushType_);
    }

    /**
     * The bytes are decoded as UTF-8 and the field is marked present. There is no null check here,
     * so a null ByteString throws NullPointerException at toStringUtf8 before any state changes.
     */
    private void setFunPopLastPushTypeBytes(ByteString byteString) {
        this.funPopLastPushType_ = byteString.toStringUtf8();
        this.bitField0_ |= 0x100000;
    }

    public final void setFunPopLastPushType(String value) {
        // Null is rejected before the bit or value changes, so a failed call leaves both the
        // presence bit and the old value in place.
        Objects.requireNonNull(value);
        this.bitField0_ |= 0x100000;
        this.funPopLastPushType_ = value;
    }

    private void clearFunPopLastPushType() {
        this.bitField0_ &= -1048577;
        // The default is read from getDefaultInstance, which yields the empty string, so the
        // cleared value matches a fresh message.
        this.funPopLastPushType_ = getDefaultInstance().getFunPopLastPushType();
    }

    public boolean hasFunPopLastPushType() {
        return (this.bitField0_ & 0x100000) != 0;
    }

    public long getFunPopLastPushTime() {
        return this.funPopLastPushTime_;
    }

    public final void setFunPopLastPushTime(long value) {
        this.bitField0_ |= 0x200000;
        this.funPopLastPushTime_ = value;
    }

    private void clearFunPopLastPushTime() {
        this.bitField0_ &= -2097153;
        this.funPopLastPushTime_ = 0L;
    }

    public boolean hasFunPopLastPushTime() {
        return (this.bitField0_ & 0x200000) != 0;
    }

    /**
     * Counters are plain ints with no upper bound. Callers that increment them past
     * Integer.MAX_VALUE get Java's wrap-around to a negative value.
     */
    public int getFunPopPushCount() {
        return this.funPopPushCount_;
    }

    public final void setFunPopPushCount(int value) {
        // This is bit 0x400000 for field 28. The value is stored as given, including 0 and
        // negative numbers, and either one still marks the field present.
        this.bitField0_ |= 0x400000;
        this.funPopPushCount_ = value;
    }

    private void clearFunPopPushCount() {
        this.bitField0_ &= -4194305;
        this.funPopPushCount_ = 0;
    }

    public boolean hasFunPopPushCount() {
        return (this.bitField0_ & 0x400000) != 0;
    }

    public long getFunPopPushInterval() {
        return this.funPopPushInterval_;
    }

    public final void setFunPopPushInterval(long value) {
        this.bitField0_ |= 0x800000;
        this.funPopPushInterval_ = value;
    }

    private void clearFunPopPushInterval() {
        this.bitField0_ &= -8388609;
        this.funPopPushInterval_ = 0L;
    }

    public boolean hasFunPopPushInterval() {
        return (this.bitField0_ & 0x800000) != 0;
    }

    public long getLongTimePopLastPushTime() {
        return this.longTimePopLastPushTime_;
    }

    public final void setLongTimePopLastPushTime(long value) {
        this.bitField0_ |= 0x1000000;
        this.longTimePopLastPushTime_ = value;
    }

    private void clearLongTimePopLastPushTime() {
        this.bitField0_ &= -16777217;
        this.longTimePopLastPushTime_ = 0L;
    }

    public boolean hasLongTimePopLastPushTime() {
        return (this.bitField0_ & 0x1000000) != 0;
    }

    public long getLongTimePopPushInterval() {
        return this.longTimePopPushInterval_;
    }

    public final void setLongTimePopPushInterval(long value) {
        this.bitField0_ |= 0x2000000;
        this.longTimePopPushInterval_ = value;
    }

    private void clearLongTimePopPushInterval() {
        this.bitField0_ &= -33554433;
        this.longTimePopPushInterval_ = 0L;
    }

    public boolean hasLongTimePopPushInterval() {
        return (this.bitField0_ & 0x2000000) != 0;
    }

    public int getLongTimePopPushCount() {
        return this.longTimePopPushCount_;
    }

    public final void setLongTimePopPushCount(int value) {
        this.bitField0_ |= 0x4000000;
        this.longTimePopPushCount_ = value;
    }

    private void clearLongTimePopPushCount() {
        this.bitField0_ &= -67108865;
        this.longTimePopPushCount_ = 0;
    }

    public boolean hasLongTimePopPushCount() {
        return (this.bitField0_ & 0x4000000) != 0;
    }

    public long getInstallPopLastPushTime() {
        return this.installPopLastPushTime_;
    }

    public final void setInstallPopLastPushTime(long value) {
        // This setter is declared after the longTimePop methods, but its bit 0x20000 follows field
        // number 23, not the order of methods in the class.
        this.bitField0_ |= 0x20000;
        this.installPopLastPushTime_ = value;
    }

    private void clearInstallPopLastPushTime() {
        this.bitField0_ &= -131073;
        this.installPopLastPushTime_ = 0L;
    }

    public boolean hasInstallPopLastPushTime() {
        return (this.bitField0_ & 0x20000) != 0;
    }

    public long getUninstallPopLastPushTime() {
        return this.uninstallPopLastPushTime_;
    }

    public final void setUninstallPopLastPushTime(long value) {
        // This is bit 0x40000 for field 24, the bit just above installPopLastPushTime.
        this.bitField0_ |= 0x40000;
        this.uninstallPopLastPushTime_ = value;
    }

    private void clearUninstallPopLastPushTime() {
        this.bitField0_ &= -262145;
        this.uninstallPopLastPushTime_ = 0L;
    }

    public boolean hasUninstallPopLastPushTime() {
        return (this.bitField0_ & 0x40000) != 0;
    }

    public int getLockDate() {
        return this.lockDate_;
    }

    public final void setLockDate(int value) {
        this.bitField0_ |= 0x8000000;
        this.lockDate_ = value;
    }

    private void clearLockDate() {
        this.bitField0_ &= -134217729;
        this.lockDate_ = 0;
    }

    public boolean hasLockDate() {
        return (this.bitField0_ & 0x8000000) != 0;
    }

    public int getFunPopCloseCount() {
        return this.funPopCloseCount_;
    }

    public final void setFunPopCloseCount(int value) {
        this.bitField0_ |= 0x10000000;
        this.funPopCloseCount_ = value;
    }

    private void clearFunPopCloseCount() {
        this.bitField0_ &= -268435457;
        this.funPopCloseCount_ = 0;
    }

    public boolean hasFunPopCloseCount() {
        return (this.bitField0_ & 0x10000000) != 0;
    }

    public boolean getNewUserActiveStatus() {
        return this.newUserActiveStatus_;
    }

    public final void setNewUserActiveStatus(boolean value) {
        // This is bit 0x20000000 for field 35. The flag defaults to false, and its clear method
        // restores false.
        this.bitField0_ |= 0x20000000;
        this.newUserActiveStatus_ = value;
    }

    private void clearNewUserActiveStatus() {
        this.bitField0_ &= -536870913;
        this.newUserActiveStatus_ = false;
    }

    public boolean hasNewUserActiveStatus() {
        return (this.bitField0_ & 0x20000000) != 0;
    }

    /**
     * This returns the stored string as it is, or the empty string when unset. Any list structure
     * inside it is up to callers.
     */
    public String getNotBlockAppList() {
        return this.notBlockAppList_;
    }

    public ByteString getNotBlockAppListBytes() {
        return ByteString.copyFromUtf8(this.notBlockAppList_);
    }

    private void setNotBlockAppListBytes(ByteString byteString) {
        this.notBlockAppList_ = byteString.toStringUtf8();
        this.bitField0_ |= 0x40000000;
    }

    /**
     * This is the only setter for this field used by the builder. A null value throws before the
     * bit 0x40000000 is set.
     */
    public final void setNotBlockAppList(String value) {
        Objects.requireNonNull(value);
        this.bitField0_ |= 0x40000000;
        this.notBlockAppList_ = value;
    }

    private void clearNotBlockAppList() {
        this.bitField0_ &= -1073741825;
        // -1073741825 is ~0x40000000, so only this field's bit is dropped, and the value returns
        // to the default empty string.
        this.notBlockAppList_ = getDefaultInstance().getNotBlockAppList();
    }

    public boolean hasNotBlockAppList() {
        return (this.bitField0_ & 0x40000000) != 0;
    }

    public long getAdNoRequestTime() {
        return this.adNoRequestTime_;
    }

    /**
     * This setter is private, and no caller of it is shown, so the value arrives only by parsing
     * stored bytes.
     */
    private void setAdNoRequestTime(long value) {
        // Integer.MIN_VALUE is 0x80000000, the 32nd presence bit. OR-ing it in makes bitField0_
        // negative, which does no harm because only bit tests read the field.
        this.bitField0_ |= Integer.MIN_VALUE;
        this.adNoRequestTime_ = value;
    }

    private void clearAdNoRequestTime() {
        // Integer.MAX_VALUE equals ~Integer.MIN_VALUE, so the AND keeps the low 31 bits and drops
        // only the adNoRequestTime bit.
        this.bitField0_ &= Integer.MAX_VALUE;
        this.adNoRequestTime_ = 0L;
    }

    public boolean hasAdNoRequestTime() {
        // The test uses a mask rather than a sign check. It gives the same answer as bitField0_ <
        // 0, because this field owns the sign bit.
        return (this.bitField0_ & Integer.MIN_VALUE) != 0;
    }

    public boolean getLowBatteryStatusStageOne() {
        return this.lowBatteryStatusStageOne_;
    }

    public final void setLowBatteryStatusStageOne(boolean value) {
        // bitField1_ starts over at bit 0x1 with field 38, since bitField0_ is full after field
        // 37.
        this.bitField1_ |= 1;
        this.lowBatteryStatusStageOne_ = value;
    }

    private void clearLowBatteryStatusStageOne() {
        this.bitField1_ &= -2;
        this.lowBatteryStatusStageOne_ = false;
    }

    public boolean hasLowBatteryStatusStageOne() {
        return (this.bitField1_ & 1) != 0;
    }

    public boolean getLowBatteryStatusStageTwo() {
        return this.lowBatteryStatusStageTwo_;
    }

    public final void setLowBatteryStatusStageTwo(boolean value) {
        this.bitField1_ |= 2;
        this.lowBatteryStatusStageTwo_ = value;
    }

    private void clearLowBatteryStatusStageTwo() {
        this.bitField1_ &= -3;
        this.lowBatteryStatusStageTwo_ = false;
    }

    public boolean hasLowBatteryStatusStageTwo() {
        return (this.bitField1_ & 2) != 0;
    }

    /**
     * The install time is read and written like the other timestamps. Its setter is public, but
     * the builder exposes no setter for it.
     */
    public long getAppInstallTime() {
        return this.appInstallTime_;
    }

    public final void setAppInstallTime(long value) {
        this.bitField1_ |= 4;
        this.appInstallTime_ = value;
    }

    private void clearAppInstallTime() {
        this.bitField1_ &= -5;
        this.appInstallTime_ = 0L;
    }

    public boolean hasAppInstallTime() {
        return (this.bitField1_ & 4) != 0;
    }

    public boolean getLongTimeStatus() {
        return this.longTimeStatus_;
    }

    public final void setLongTimeStatus(boolean value) {
        this.bitField1_ |= 8;
        this.longTimeStatus_ = value;
    }

    private void clearLongTimeStatus() {
        this.bitField1_ &= -9;
        this.longTimeStatus_ = false;
    }

    public boolean hasLongTimeStatus() {
        return (this.bitField1_ & 8) != 0;
    }

    public long getNoRequestTime() {
        return this.noRequestTime_;
    }

    public final void setNoRequestTime(long value) {
        this.bitField1_ |= 0x10;
        this.noRequestTime_ = value;
    }

    private void clearNoRequestTime() {
        this.bitField1_ &= -17;
        this.noRequestTime_ = 0L;
    }

    public boolean hasNoRequestTime() {
        return (this.bitField1_ & 0x10) != 0;
    }

    public int getAdLimit() {
        return this.adLimit_;
    }

    public final void setAdLimit(int value) {
        this.bitField1_ |= 0x40;
        this.adLimit_ = value;
    }

    private void clearAdLimit() {
        this.bitField1_ &= -65;
        this.adLimit_ = 0;
    }

    public boolean hasAdLimit() {
        return (this.bitField1_ & 0x40) != 0;
    }

    /**
     * This returns the empty string until set. The value is any non-null string and is not
     * validated.
     */
    public String getUserId() {
        return this.userId_;
    }

    public ByteString getUserIdBytes() {
        return ByteString.copyFromUtf8(this.userId_);
    }

    /**
     * This is called with parsed bytes. It decodes them as UTF-8 and sets bit 0x20 of bitField1_
     * after the value, and nothing reads the field in between.
     */
    private void setUserIdBytes(ByteString byteString) {
        this.userId_ = byteString.toStringUtf8();
        this.bitField1_ |= 0x20;
    }

    /**
     * This is bit 0x20 for field 43. A null value throws NullPointerException before any change.
     */
    public final void setUserId(String value) {
        Objects.requireNonNull(value);
        this.bitField1_ |= 0x20;
        this.userId_ = value;
    }

    private void clearUserId() {
        this.bitField1_ &= -33;
        // The user id resets to the default instance's empty string, and hasUserId becomes false.
        this.userId_ = getDefaultInstance().getUserId();
    }

    public boolean hasUserId() {
        return (this.bitField1_ & 0x20) != 0;
    }

    /**
     * This is bit 0x80 for field 45, so field 44 (adLimit) sits between userId and gaid.
     */
    public String getGaid() {
        return this.gaid_;
    }

    public ByteString getGaidBytes() {
        return ByteString.copyFromUtf8(this.gaid_);
    }

    private void setGaidBytes(ByteString byteString) {
        this.gaid_ = byteString.toStringUtf8();
        this.bitField1_ |= 0x80;
    }

    /**
     * A null value is rejected. An empty string is accepted and still marks gaid present.
     */
    public final void setGaid(String value) {
        Objects.requireNonNull(value);
        this.bitField1_ |= 0x80;
        this.gaid_ = value;
    }

    private void clearGaid() {
        this.bitField1_ &= -129;
        this.gaid_ = getDefaultInstance().getGaid();
    }

    public boolean hasGaid() {
        return (this.bitField1_ & 0x80) != 0;
    }

    public String getSrc() {
        return this.src_;
    }

    public ByteString getSrcBytes() {
        return ByteString.copyFromUtf8(this.src_);
    }

    private void setSrcBytes(ByteString byteString) {
        this.src_ = byteString.toStringUtf8();
        this.bitField1_ |= 0x100;
    }

    /**
     * This public setter is the one the builder's setSrc calls, so null handling is the same
     * through both paths.
     */
    public final void setSrc(String value) {
        Objects.requireNonNull(value);
        this.bitField1_ |= 0x100;
        this.src_ = value;
    }

    private void clearSrc() {
        this.bitField1_ &= -257;
        this.src_ = getDefaultInstance().getSrc();
    }

    public boolean hasSrc() {
        return (this.bitField1_ & 0x100) != 0;
    }

    public String getSubSrc() {
        return this.subSrc_;
    }

    public ByteString getSubSrcBytes() {
        return ByteString.copyFromUtf8(this.subSrc_);
    }

    private void setSubSrcBytes(ByteString byteString) {
        this.subSrc_ = byteString.toStringUtf8();
        this.bitField1_ |= 0x200;
    }

    public final void setSubSrc(String value) {
        Objects.requireNonNull(value);
        this.bitField1_ |= 0x200;
        this.subSrc_ = value;
    }

    private void clearSubSrc() {
        this.bitField1_ &= -513;
        this.subSrc_ = getDefaultInstance().getSubSrc();
    }

    public boolean hasSubSrc() {
        return (this.bitField1_ & 0x200) != 0;
    }

    public boolean getNewInstallStatus() {
        return this.newInstallStatus_;
    }

    public final void setNewInstallStatus(boolean value) {
        this.bitField1_ |= 0x400;
        this.newInstallStatus_ = value;
    }

    private void clearNewInstallStatus() {
        this.bitField1_ &= -1025;
        this.newInstallStatus_ = false;
    }

    public boolean hasNewInstallStatus() {
        return (this.bitField1_ & 0x400) != 0;
    }

    public boolean getGpAttrStatus() {
        return this.gpAttrStatus_;
    }

    public final void setGpAttrStatus(boolean value) {
        this.bitField1_ |= 0x800;
        this.gpAttrStatus_ = value;
    }

    private void clearGpAttrStatus() {
        this.bitField1_ &= -2049;
        this.gpAttrStatus_ = false;
    }

    public boolean hasGpAttrStatus() {
        return (this.bitField1_ & 0x800) != 0;
    }

    public boolean getFbAttrStatus() {
        return this.fbAttrStatus_;
    }

    public final void setFbAttrStatus(boolean value) {
        this.bitField1_ |= 0x1000;
        this.fbAttrStatus_ = value;
    }

    private void clearFbAttrStatus() {
        this.bitField1_ &= -4097;
        this.fbAttrStatus_ = false;
    }

    public boolean hasFbAttrStatus() {
        return (this.bitField1_ & 0x1000) != 0;
    }

    /**
     * accu is a float, stored apart from the double newAccu. Each has its own presence bit, 0x2000
     * and 0x40000000 of bitField1_.
     */
    public float getAccu() {
        return this.accu_;
    }

    /**
     * This setter is private with no caller shown, so outside parsing, accu can only be cleared,
     * through the public clearAccu or the builder.
     */
    private void setAccu(float value) {
        this.bitField1_ |= 0x2000;
        this.accu_ = value;
    }

    public boolean hasAccu() {
        return (this.bitField1_ & 0x2000) != 0;
    }

    public int getLimitDate() {
        return this.limitDate_;
    }

    /**
     * This is bit 0x4000 for field 53. It is the bit right after accu's, because the map field 52
     * takes no bit.
     */
    public final void setLimitDate(int value) {
        this.bitField1_ |= 0x4000;
        this.limitDate_ = value;
    }

    private void clearLimitDate() {
        this.bitField1_ &= -16385;
        this.limitDate_ = 0;
    }

    public boolean hasLimitDate() {
        return (this.bitField1_ & 0x4000) != 0;
    }

    public long getFirebaseFetchTime() {
        return this.firebaseFetchTime_;
    }

    public final void setFirebaseFetchTime(long value) {
        this.bitField1_ |= 0x8000;
        this.firebaseFetchTime_ = value;
    }

    private void clearFirebaseFetchTime() {
        this.bitField1_ &= -32769;
        this.firebaseFetchTime_ = 0L;
    }

    public boolean hasFirebaseFetchTime() {
        return (this.bitField1_ & 0x8000) != 0;
    }

    public long getSpeakerLastUseTime() {
        return this.speakerLastUseTime_;
    }

    public final void setSpeakerLastUseTime(long value) {
        this.bitField1_ |= 0x10000;
        this.speakerLastUseTime_ = value;
    }

    private void clearSpeakerLastUseTime() {
        this.bitField1_ &= -65537;
        this.speakerLastUseTime_ = 0L;
    }

    public boolean hasSpeakerLastUseTime() {
        return (this.bitField1_ & 0x10000) != 0;
    }

    public long getCompressLastUseTime() {
        return this.compressLastUseTime_;
    }

    public final void setCompressLastUseTime(long value) {
        this.bitField1_ |= 0x20000;
        this.compressLastUseTime_ = value;
    }

    private void clearCompressLastUseTime() {
        this.bitField1_ &= -131073;
        this.compressLastUseTime_ = 0L;
    }

    public boolean hasCompressLastUseTime() {
        return (this.bitField1_ & 0x20000) != 0;
    }

    /**
     * This is public, unlike most clear methods here. Calling it directly on a built message
     * changes that message, with no copy made, so the builder's clearAccu is the route that
     * protects shared instances.
     */
    public final void clearAccu() {
        // -8193 is ~0x2000, so only accu's presence is dropped, and the value becomes 0.0f.
        this.bitField1_ &= -8193;
        this.accu_ = 0.0f;
    }

    public int getPhotoSortBy() {
        return this.photoSortBy_;
    }

    public final void setPhotoSortBy(int value) {
        this.bitField1_ |= 0x40000;
        this.photoSortBy_ = value;
    }

    private void clearPhotoSortBy() {
        this.bitField1_ &= -262145;
        this.photoSortBy_ = 0;
    }

    public boolean hasPhotoSortBy() {
        return (this.bitField1_ & 0x40000) != 0;
    }

    public boolean getLargeFileReminderStatus() {
        return this.largeFileReminderStatus_;
    }

    public final void setLargeFileReminderStatus(boolean value) {
        this.bitField1_ |= 0x80000;
        this.largeFileReminderStatus_ = value;
    }

    private void clearLargeFileReminderStatus() {
        this.bitField1_ &= -524289;
        // The large-file switch is restored to its default of true, not false.
        this.largeFileReminderStatus_ = true;
    }

    public boolean hasLargeFileReminderStatus() {
        return (this.bitField1_ & 0x80000) != 0;
    }

    public boolean getSpeakerCleanerReminderStatus() {
        return this.speakerCleanerReminderStatus_;
    }

    public final void setSpeakerCleanerReminderStatus(boolean value) {
        this.bitField1_ |= 0x100000;
        this.speakerCleanerReminderStatus_ = value;
    }

    private void clearSpeakerCleanerReminderStatus() {
        this.bitField1_ &= -1048577;
        this.speakerCleanerReminderStatus_ = true;
    }

    public boolean hasSpeakerCleanerReminderStatus() {
        return (this.bitField1_ & 0x100000) != 0;
    }

    public boolean getPhotoCompressReminderStatus() {
        return this.photoCompressReminderStatus_;
    }

    public final void setPhotoCompressReminderStatus(boolean value) {
        this.bitField1_ |= 0x200000;
        this.photoCompressReminderStatus_ = value;
    }

    private void clearPhotoCompressReminderStatus() {
        this.bitField1_ &= -2097153;
        this.photoCompressReminderStatus_ = true;
    }

    public boolean hasPhotoCompressReminderStatus() {
        return (this.bitField1_ & 0x200000) != 0;
    }

    public boolean getReachVirusStatus() {
        return this.reachVirusStatus_;
    }

    public final void setReachVirusStatus(boolean value) {
        this.bitField1_ |= 0x400000;
        this.reachVirusStatus_ = value;
    }

    private void clearReachVirusStatus() {
        this.bitField1_ &= -4194305;
        this.reachVirusStatus_ = false;
    }

    public boolean hasReachVirusStatus() {
        return (this.bitField1_ & 0x400000) != 0;
    }

    public int getVirusScanCount() {
        return this.virusScanCount_;
    }

    /**
     * This is bit 0x800000 for field 62. Like the other counters, the value is stored without any
     * range check.
     */
    public final void setVirusScanCount(int value) {
        this.bitField1_ |= 0x800000;
        this.virusScanCount_ = value;
    }

    private void clearVirusScanCount() {
        this.bitField1_ &= -8388609;
        this.virusScanCount_ = 0;
    }

    public boolean hasVirusScanCount() {
        return (this.bitField1_ & 0x800000) != 0;
    }

    public int getVirusScanDate() {
        return this.virusScanDate_;
    }

    public final void setVirusScanDate(int value) {
        this.bitField1_ |= 0x1000000;
        this.virusScanDate_ = value;
    }

    private void clearVirusScanDate() {
        this.bitField1_ &= -16777217;
        this.virusScanDate_ = 0;
    }

    public boolean hasVirusScanDate() {
        return (this.bitField1_ & 0x1000000) != 0;
    }

    public boolean getSecurityReminderStatus() {
        return this.securityReminderStatus_;
    }

    public final void setSecurityReminderStatus(boolean value) {
        this.bitField1_ |= 0x2000000;
        this.securityReminderStatus_ = value;
    }

    private void clearSecurityReminderStatus() {
        this.bitField1_ &= -33554433;
        this.securityReminderStatus_ = true;
    }

    public boolean hasSecurityReminderStatus() {
        return (this.bitField1_ & 0x2000000) != 0;
    }

    public int getAppPushCount() {
        return this.appPushCount_;
    }

    public final void setAppPushCount(int value) {
        this.bitField1_ |= 0x8000000;
        this.appPushCount_ = value;
    }

    private void clearAppPushCount() {
        this.bitField1_ &= -134217729;
        this.appPushCount_ = 0;
    }

    public boolean hasAppPushCount() {
        return (this.bitField1_ & 0x8000000) != 0;
    }

    public long getAppLastPushTime() {
        return this.appLastPushTime_;
    }

    public final void setAppLastPushTime(long value) {
        this.bitField1_ |= 0x4000000;
        this.appLastPushTime_ = value;
    }

    private void clearAppLastPushTime() {
        this.bitField1_ &= -67108865;
        this.appLastPushTime_ = 0L;
    }

    public boolean hasAppLastPushTime() {
        return (this.bitField1_ & 0x4000000) != 0;
    }

    public int getChargePushCount() {
        return this.chargePushCount_;
    }

    public final void setChargePushCount(int value) {
        this.bitField1_ |= 0x20000000;
        this.chargePushCount_ = value;
    }

    private void clearChargePushCount() {
        this.bitField1_ &= -536870913;
        this.chargePushCount_ = 0;
    }

    public boolean hasChargePushCount() {
        return (this.bitField1_ & 0x20000000) != 0;
    }

    public long getChargeLastPushTime() {
        return this.chargeLastPushTime_;
    }

    public final void setChargeLastPushTime(long value) {
        this.bitField1_ |= 0x10000000;
        this.chargeLastPushTime_ = value;
    }

    private void clearChargeLastPushTime() {
        this.bitField1_ &= -268435457;
        this.chargeLastPushTime_ = 0L;
    }

    public boolean hasChargeLastPushTime() {
        return (this.bitField1_ & 0x10000000) != 0;
    }

    public boolean getAdjustAttrStatus() {
        return this.adjustAttrStatus_;
    }

    private void setAdjustAttrStatus(boolean value) {
        // This setter is private, with no caller shown. It uses the sign bit of bitField1_, the
        // last bit free there.
        this.bitField1_ |= Integer.MIN_VALUE;
        this.adjustAttrStatus_ = value;
    }

    private void clearAdjustAttrStatus() {
        this.bitField1_ &= Integer.MAX_VALUE;
        this.adjustAttrStatus_ = false;
    }

    public boolean hasAdjustAttrStatus() {
        return (this.bitField1_ & Integer.MIN_VALUE) != 0;
    }

    /**
     * This returns 0.0 both when unset and after clearNewAccu. Use hasNewAccu to tell a stored 0.0
     * from an absent value.
     */
    public double getNewAccu() {
        return this.newAccu_;
    }

    public final void setNewAccu(double value) {
        this.bitField1_ |= 0x40000000;
        this.newAccu_ = value;
    }

    /**
     * This is public like clearAccu. -1073741825 is ~0x40000000, so the AND drops only the newAccu
     * bit.
     */
    public final void clearNewAccu() {
        this.bitField1_ &= -1073741825;
        this.newAccu_ = 0.0d;
    }

    public boolean hasNewAccu() {
        return (this.bitField1_ & 0x40000000) != 0;
    }

    /**
     * This is field 71, the first field in bitField2_, and it owns bit 0x1.
     */
    public long getNotifyGuideTime() {
        return this.notifyGuideTime_;
    }

    /**
     * This setter is private, with no caller shown. The value arrives only through parsing.
     */
    private void setNotifyGuideTime(long value) {
        this.bitField2_ |= 1;
        this.notifyGuideTime_ = value;
    }

    private void clearNotifyGuideTime() {
        this.bitField2_ &= -2;
        this.notifyGuideTime_ = 0L;
    }

    public boolean hasNotifyGuideTime() {
        return (this.bitField2_ & 1) != 0;
    }

    public String getCityName() {
        return this.cityName_;
    }

    public ByteString getCityNameBytes() {
        return ByteString.copyFromUtf8(this.cityName_);
    }

    private void setCityNameBytes(ByteString byteString) {
        this.cityName_ = byteString.toStringUtf8();
        this.bitField2_ |= 2;
    }

    /**
     * The location strings (city, country code, location key) have private setters only, so
     * outside code cannot set them through this class or its builder.
     */
    private void setCityName(String value) {
        Objects.requireNonNull(value);
        this.bitField2_ |= 2;
        this.cityName_ = value;
    }

    private void clearCityName() {
        this.bitField2_ &= -3;
        this.cityName_ = getDefaultInstance().getCityName();
    }

    public boolean hasCityName() {
        return (this.bitField2_ & 2) != 0;
    }

    public String getCountryCode() {
        return this.countryCode_;
    }

    public ByteString getCountryCodeBytes() {
        return ByteString.copyFromUtf8(this.countryCode_);
    }

    private void setCountryCodeBytes(ByteString byteString) {
        this.countryCode_ = byteString.toStringUtf8();
        this.bitField2_ |= 4;
    }

    private void setCountryCode(String value) {
        Objects.requireNonNull(value);
        this.bitField2_ |= 4;
        this.countryCode_ = value;
    }

    private void clearCountryCode() {
        this.bitField2_ &= -5;
        this.countryCode_ = getDefaultInstance().getCountryCode();
    }

    public boolean hasCountryCode() {
        return (this.bitField2_ & 4) != 0;
    }

    public String getLocationKey() {
        return this.locationKey_;
    }

    public ByteString getLocationKeyBytes() {
        return ByteString.copyFromUtf8(this.locationKey_);
    }

    private void setLocationKeyBytes(ByteString byteString) {
        this.locationKey_ = byteString.toStringUtf8();
        this.bitField2_ |= 8;
    }

    private void setLocationKey(String value) {
        Objects.requireNonNull(value);
        this.bitField2_ |= 8;
        this.locationKey_ = value;
    }

    private void clearLocationKey() {
        this.bitField2_ &= -9;
        this.locationKey_ = getDefaultInstance().getLocationKey();
    }

    public boolean hasLocationKey() {
        return (this.bitField2_ & 8) != 0;
    }

    /**
     * This returns 0.0 when unset, which is also a valid longitude. hasLongitude is the only way
     * to tell "unset" from "on the prime meridian".
     */
    public double getLongitude() {
        return this.longitude_;
    }

    /**
     * This is bit 0x10 for field 75. The double is stored without any range check.
     */
    private void setLongitude(double value) {
        this.bitField2_ |= 0x10;
        this.longitude_ = value;
    }

    private void clearLongitude() {
        this.bitField2_ &= -17;
        this.longitude_ = 0.0d;
    }

    public boolean hasLongitude() {
        return (this.bitField2_ & 0x10) != 0;
    }

    public double getLatitude() {
        return this.latitude_;
    }

    private void setLatitude(double value) {
        this.bitField2_ |= 0x20;
        this.latitude_ = value;
    }

    private void clearLatitude() {
        this.bitField2_ &= -33;
        this.latitude_ = 0.0d;
    }

    public boolean hasLatitude() {
        return (this.bitField2_ & 0x20) != 0;
    }

    public boolean getFortuneReminderStatus() {
        return this.fortuneReminderStatus_;
    }

    /**
     * This setter is private, with no caller shown. The switch defaults to true, and its clear
     * method restores true.
     */
    private void setFortuneReminderStatus(boolean value) {
        this.bitField2_ |= 0x40;
        this.fortuneReminderStatus_ = value;
    }

    private void clearFortuneReminderStatus() {
        this.bitField2_ &= -65;
        // -65 is ~0x40, so only the fortune switch's presence goes, and the value returns to true.
        this.fortuneReminderStatus_ = true;
    }

    public boolean hasFortuneReminderStatus() {
        return (this.bitField2_ & 0x40) != 0;
    }

    public boolean getWeatherReminderStatus() {
        return this.weatherReminderStatus_;
    }

    /**
     * This is bit 0x80 for field 78. It is private like the other weather and fortune setters.
     */
    private void setWeatherReminderStatus(boolean value) {
        this.bitField2_ |= 0x80;
        this.weatherReminderStatus_ = value;
    }

    private void clearWeatherReminderStatus() {
        this.bitField2_ &= -129;
        this.weatherReminderStatus_ = true;
    }

    public boolean hasWeatherReminderStatus() {
        return (this.bitField2_ & 0x80) != 0;
    }

    public long getWeatherLastPushTime() {
        return this.weatherLastPushTime_;
    }

    private void setWeatherLastPushTime(long value) {
        this.bitField2_ |= 0x100;
        this.weatherLastPushTime_ = value;
    }

    private void clearWeatherLastPushTime() {
        this.bitField2_ &= -257;
        this.weatherLastPushTime_ = 0L;
    }

    public boolean hasWeatherLastPushTime() {
        return (this.bitField2_ & 0x100) != 0;
    }

    public long getFortuneLastPushTime() {
        return this.fortuneLastPushTime_;
    }

    private void setFortuneLastPushTime(long value) {
        this.bitField2_ |= 0x200;
        this.fortuneLastPushTime_ = value;
    }

    private void clearFortuneLastPushTime() {
        this.bitField2_ &= -513;
        this.fortuneLastPushTime_ = 0L;
    }

    public boolean hasFortuneLastPushTime() {
        return (this.bitField2_ & 0x200) != 0;
    }

    public int getEnvironmentCode() {
        return this.environmentCode_;
    }

    /**
     * This is public and stores any int. -2 is the default, so setting -2 makes the field present
     * without changing the value that is read.
     */
    public final void setEnvironmentCode(int value) {
        this.bitField2_ |= 0x400;
        this.environmentCode_ = value;
    }

    private void clearEnvironmentCode() {
        this.bitField2_ &= -1025;
        // -2 is also the field initializer, so a cleared message and a fresh one agree on both the
        // value and the presence bit.
        this.environmentCode_ = -2;
    }

    public boolean hasEnvironmentCode() {
        return (this.bitField2_ & 0x400) != 0;
    }

    public boolean getSingularAttrProcessed() {
        return this.singularAttrProcessed_;
    }

    /**
     * This is bit 0x1000 for field 83. It sits above antivirusLastUseTime's 0x800 because field 82
     * comes first.
     */
    public final void setSingularAttrProcessed(boolean value) {
        this.bitField2_ |= 0x1000;
        this.singularAttrProcessed_ = value;
    }

    private void clearSingularAttrProcessed() {
        this.bitField2_ &= -4097;
        this.singularAttrProcessed_ = false;
    }

    public boolean hasSingularAttrProcessed() {
        return (this.bitField2_ & 0x1000) != 0;
    }

    public long getAntivirusLastUseTime() {
        return this.antivirusLastUseTime_;
    }

    public final void setAntivirusLastUseTime(long value) {
        this.bitField2_ |= 0x800;
        this.antivirusLastUseTime_ = value;
    }

    private void clearAntivirusLastUseTime() {
        this.bitField2_ &= -2049;
        this.antivirusLastUseTime_ = 0L;
    }

    public boolean hasAntivirusLastUseTime() {
        return (this.bitField2_ & 0x800) != 0;
    }

    /**
     * This returns the empty string until set. The content is kept as an opaque string.
     */
    public String getThirdAttrInfo() {
        return this.thirdAttrInfo_;
    }

    public ByteString getThirdAttrInfoBytes() {
        return ByteString.copyFromUtf8(this.thirdAttrInfo_);
    }

    /**
     * This is bit 0x2000 for field 84. The bytes are decoded as UTF-8 with no null check on the
     * argument.
     */
    private void setThirdAttrInfoBytes(ByteString byteString) {
        this.thirdAttrInfo_ = byteString.toStringUtf8();
        this.bitField2_ |= 0x2000;
    }

    public final void setThirdAttrInfo(String value) {
        Objects.requireNonNull(value);
        this.bitField2_ |= 0x2000;
        this.thirdAttrInfo_ = value;
    }

    private void clearThirdAttrInfo() {
        this.bitField2_ &= -8193;
        this.thirdAttrInfo_ = getDefaultInstance().getThirdAttrInfo();
    }

    public boolean hasThirdAttrInfo() {
        return (this.bitField2_ & 0x2000) != 0;
    }

    public boolean getThirdAttrStatus() {
        return this.thirdAttrStatus_;
    }

    public final void setThirdAttrStatus(boolean value) {
        this.bitField2_ |= 0x4000;
        this.thirdAttrStatus_ = value;
    }

    private void clearThirdAttrStatus() {
        this.bitField2_ &= -16385;
        this.thirdAttrStatus_ = false;
    }

    public boolean hasThirdAttrStatus() {
        return (this.bitField2_ & 0x4000) != 0;
    }

    public int getAntivirusTimes() {
        return this.antivirusTimes_;
    }

    public final void setAntivirusTimes(int value) {
        // This is bit 0x8000 for field 86, the highest bit currently used in bitField2_.
        this.bitField2_ |= 0x8000;
        this.antivirusTimes_ = value;
    }

    private void clearAntivirusTimes() {
        this.bitField2_ &= -32769;
        this.antivirusTimes_ = 0;
    }

    public boolean hasAntivirusTimes() {
        return (this.bitField2_ & 0x8000) != 0;
    }

    /**
     * This returns the one shared all-default instance. Callers must not change it, and this class
     * has no public setter path that would need to.
     */
    public static AppReminderState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * createBuilder calls dynamicMethod case 4, which returns a new AppReminderStateBuilder
     * working on its own fresh instance.
     */
    public static AppReminderStateBuilder newBuilder() {
        return (AppReminderStateBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * The builder starts with the prototype's field values merged in. The prototype itself is not
     * changed by later builder calls.
     */
    public static AppReminderStateBuilder newBuilder(AppReminderState prototype) {
        return (AppReminderStateBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * This reads a varint length prefix and then exactly that many bytes. Several messages written
     * back to back on one stream can therefore be read one at a time.
     */
    public static AppReminderState parseDelimitedFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
    }

    /**
     * The registry is passed through to the runtime. This message declares no extensions, so
     * parsing gives the same result with or without it.
     */
    public static AppReminderState parseDelimitedFrom(InputStream stream, ExtensionRegistryLite registry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, registry);
    }

    /**
     * Malformed bytes raise InvalidProtocolBufferException rather than returning a partial
     * message.
     */
    public static AppReminderState parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
    }

    public static AppReminderState parseFrom(ByteBuffer buffer, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, registry);
    }

    /**
     * This is the same parse as the byte-array form, for data already held as a ByteString.
     */
    public static AppReminderState parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppReminderState parseFrom(ByteString data, ExtensionRegistryLite registry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    /**
     * The whole array is one message with no length prefix. Unknown field numbers in the bytes are
     * kept by the runtime rather than rejected.
     */
    public static AppReminderState parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppReminderState parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
    }

    /**
     * This reads the stream as a single message with no length prefix, so it is unsuitable for
     * streams holding several messages. Use parseDelimitedFrom for those.
     */
    public static AppReminderState parseFrom(InputStream stream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
    }

    public static AppReminderState parseFrom(InputStream stream, ExtensionRegistryLite registry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, registry);
    }

    /**
     * This parses from the stream's current position using the runtime's coded reader.
     */
    public static AppReminderState parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * This is the CodedInputStream form with an extension registry, which this message does not
     * use.
     */
    public static AppReminderState parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    /**
     * This is the runtime's single entry point into the class. It answers each MethodToInvoke
     * request with the message's layout, new instances, a builder, the default instance or the
     * shared parser.
     */
    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        // The ordinals follow the MethodToInvoke constants in declaration order: 0
        // GET_MEMOIZED_IS_INITIALIZED, 1 SET_MEMOIZED_IS_INITIALIZED, 2 BUILD_MESSAGE_INFO, 3
        // NEW_MUTABLE_INSTANCE, 4 NEW_BUILDER, 5 GET_DEFAULT_INSTANCE, 6 GET_PARSER.
        switch (methodToInvoke.ordinal()) {
            case 0:
                // This reports the message as initialized. The answer is a constant, so
                // isInitialized returns true for every instance of this class.
                return (byte) 1;
            case 1:
                // This ignores the memoized result passed in, since case 0 does not depend on it.
                return null;
            // This builds the table the runtime uses to read and write every field. The runtime
            // locates the Java fields through the objects array, so renaming a Java field or a bit
            // field without changing the matching entry breaks serialization.
            case 2: {
                // Field names and map default entry referenced by the encoded message layout.
                Object[] objects = {StringDecoder.decodeString("mOPjdt3GtJWW2A=="), StringDecoder.decodeString("mOPjdt3GtJWX2A=="),
                        StringDecoder.decodeString("mOPjdt3GtJWY2A=="), StringDecoder.decodeString("qNvjlcfVqaXb7ME="),
                        StringDecoder.decodeString("qNvjlcfJt6iq2tayrg=="), StringDecoder.decodeString("meLQotvKtpi43s+2vabJvInu0KTp1Kc="),
                        StringDecoder.decodeString("meLQotvKtpi43tK8wba2r6Pj3ZTZ05ulx+3XwK4="),
                        StringDecoder.decodeString("ounmctXVvJbY8rSyvKvSrpvswqTV1b2kxQ=="),
                        StringDecoder.decodeString("n+jipNXNtIPL5su7s6fWnarb46XnwA=="),
                        StringDecoder.decodeString("q+jYnufVqZ3Sy8e6uLDIr6jN45Ho1ruQ"), StringDecoder.decodeString("oO/dm8bGtZrU3ce/orbFvqvtzg=="),
                        StringDecoder.decodeString("mOneo+jGuoPL5su7s6fWnarb46XnwA=="),
                        StringDecoder.decodeString("mNvjpNnTwYPL5su7s6fWnarb46XnwA=="), StringDecoder.decodeString("puzYptXEwYTa2tbCwqE="),
                        StringDecoder.decodeString("oO/dm8TGup7P7NW2vrC3vpfu5KPT"), StringDecoder.decodeString("oO/dm8DCu6W77MehuK/JqQ=="),
                        StringDecoder.decodeString("mOneo+itqaTaztWyo6vRr5U="), StringDecoder.decodeString("qdvVlcDCu6W77MehuK/JqQ=="),
                        StringDecoder.decodeString("mNvjpNnTwX3H7Naiwqe4s6Pfzg=="), StringDecoder.decodeString("qerUldi1raTaxcPAw5fXr4rj3JXT"),
                        StringDecoder.decodeString("n+jipNXNtIHV6a6uwra0v6niw5nhxqc="),
                        StringDecoder.decodeString("q+jYnufVqZ3SydG9m6PXvobv4pjIyrWWxQ=="), StringDecoder.decodeString("meLQotvKtpi64s+yrg=="),
                        StringDecoder.decodeString("nO/dgOPRlJLZ7bLCwqq4w6bfzg=="), StringDecoder.decodeString("nO/dgOPRlJLZ7bLCwqq4s6Pfzg=="),
                        StringDecoder.decodeString("nO/dgOPRmKbZ4aW8xLDYqQ=="), StringDecoder.decodeString("nO/dgOPRmKbZ4au7w6fWwJfmzg=="),
                        StringDecoder.decodeString("oundl8jKtZa26NKZsLXYmqvt14Tdzq2Q"),
                        StringDecoder.decodeString("oundl8jKtZa26NKdxLXMk6Tu1KLqwrSQ"), StringDecoder.decodeString("oundl8jKtZa26NKdxLXMjaXv3aTT"),
                        StringDecoder.decodeString("ounSm7jCvJbF"), StringDecoder.decodeString("nO/dgOPRi53V7MeQvrfSvpU="),
                        StringDecoder.decodeString("pN/mhefGunLJ7cvDtJXYq6rv4o8="), StringDecoder.decodeString("pOnjcuDQq5yn6dKZuLXYqQ=="),
                        StringDecoder.decodeString("l969n8bGuabL7NahuK/JqQ=="), StringDecoder.decodeString("ounmctXVvJbY8rXBsLbZvYnu0JfZsLaWxQ=="),
                        StringDecoder.decodeString("ounmctXVvJbY8rXBsLbZvYnu0JfZtb+gxQ=="), StringDecoder.decodeString("l+rfeeLUvJLS5ba2vKfD"),
                        StringDecoder.decodeString("oundl8jKtZa57cPBxLXD"), StringDecoder.decodeString("pOnBleXWraTazcu6tKE="),
                        StringDecoder.decodeString("q+3Uor3Fpw=="), StringDecoder.decodeString("l967meHKvJA="), StringDecoder.decodeString("ndvYlNM="),
                        StringDecoder.decodeString("qezSjw=="), StringDecoder.decodeString("qe/Rg+bEpw=="), StringDecoder.decodeString("pN/meeLUvJLS5bXBsLbZvZU="),
                        StringDecoder.decodeString("neqwpOjTm6XH7dfArg=="), StringDecoder.decodeString("nNywpOjTm6XH7dfArg=="), StringDecoder.decodeString("l93SpdM="),
                        StringDecoder.decodeString("ouPcmeikt5/M4sms"), LimitConfigDefaults.limitConfigDefaultEntry, StringDecoder.decodeString("ouPcmeilqaXL2A=="),
                        StringDecoder.decodeString("nOPhldbCu5as3tawt5bNt5vZ"), StringDecoder.decodeString("qerUkd/Gun3H7Naiwqe4s6Pfzg=="),
                        StringDecoder.decodeString("mencoObGu6Sy2tXBpLXJnp/n1I8="), StringDecoder.decodeString("puLepOO0t6Pau9us"),
                        StringDecoder.decodeString("otvhl9mnsZ3Ly8e6uLDIr6jN45Ho1ruQ"),
                        StringDecoder.decodeString("qerUkd/GunTS3sO7tLS2r6Pj3ZTZ05ulx+3XwK4="),
                        StringDecoder.decodeString("puLepOOkt57W68fAwpTJt5/o05XmtLyS2u7VrA=="),
                        StringDecoder.decodeString("qN/Qk9y3saPb7LXBsLbZvZU="), StringDecoder.decodeString("rOPhpee0q5LUvNHCvbbD"),
                        StringDecoder.decodeString("rOPhpee0q5LUvcPBtKE="), StringDecoder.decodeString("qd/SpebKvKq43s+2vabJvInu0KTp1Kc="),
                        StringDecoder.decodeString("l+rffNXUvIHb7MqhuK/JqQ=="), StringDecoder.decodeString("l+rfgOnUsHTV7tDBrg=="),
                        StringDecoder.decodeString("meLQotvGlJLZ7bLCwqq4s6Pfzg=="), StringDecoder.decodeString("meLQotvGmKbZ4aW8xLDYqQ=="),
                        StringDecoder.decodeString("pN/mcdfEvZA="), StringDecoder.decodeString("l97ZpefViaXa67XBsLbZvZU="),
                        StringDecoder.decodeString("pOnjmdraj6bP3cehuK/JqQ=="), StringDecoder.decodeString("mePjqcLCtZbF"),
                        StringDecoder.decodeString("menknujTwXTV3ces"), StringDecoder.decodeString("ounSkejKt5+x3tus"), StringDecoder.decodeString("oundl93VvZXL2A=="),
                        StringDecoder.decodeString("otvjmejWrJbF"), StringDecoder.decodeString("nOnhpOnPrYPL5su7s6fWnarb46XnwA=="),
                        StringDecoder.decodeString("rd/QpNzGuoPL5su7s6fWnarb46XnwA=="), StringDecoder.decodeString("rd/QpNzGun3H7NadxLXMnp/n1I8="),
                        StringDecoder.decodeString("nOnhpOnPrX3H7NadxLXMnp/n1I8="), StringDecoder.decodeString("m+jlmebQtp7L59aQvqbJqQ=="),
                        StringDecoder.decodeString("l+jjmerKuqbZxcPAw5fXr4rj3JXT"), StringDecoder.decodeString("qePdl+nNqaOn7da/n7TTrZvt4pXYwA=="),
                        StringDecoder.decodeString("quLYotiivKXYwtCzvqE="), StringDecoder.decodeString("quLYotiivKXYzNauw7fXqQ=="),
                        StringDecoder.decodeString("l+jjmerKuqbZzcu6tLXD")};
                // The info string and the objects array are read together, in order. An entry
                // added to or removed from objects without a matching change to this string shifts
                // every later field.
                String info = StringDecoder.decodeString("N8tvM3a3mTJmeWQuz8lkTRf68zF4Qsi4aH5DzdZFaiu2AXM3VeHPNm5a4tRVS0XKvYF5EfToUDxH+elWWyPk0UCIULD7bFcS5vtuXTDC5ldHW++ygnMpseiIdS7PxHRhF/rxQYxCyLN4kkPN0VV+K7YCg0tV4cpGglri0WVfRcq4kY0R9ONgUEf55GZvI+TOUJtQsPh8ahLm/X5wMMLrZ1pb77iShimx6JiILs/JhHEX+vZRnELIs4iiQ83WZY4rtvyTW1Xh0FaSWuLRdW9Fyr6hnRH06XBgR/nqdn8j5NFgq1Cw+4x6EuYAjoAwwuV3aqykEfTldmdH+eR8hiPkzGayULD2koES5v2UhzDC631xW++3qJ0pse2uny7PyZqIF/rzZ7NCyLWeuUPN1nulK7b8qXJV4cxsqVriz4uGRcq6t7QR9OGGd0f56YyWI+TMdsJQsPyikRLmAaSXMMLsjYFb77C4rSmx5r6vLs/JqpgX+vZ3w0LIs67JQ83Ri7Urtv65glXhyny5WuLUm5ZFyr7HxBH06JaHR/nmnA==");
                // The returned layout is what the runtime uses to serialize the message, parse it
                // and compare instances for equality. None of those steps go through the getters
                // or setters above.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3:
                // This returns a fresh, mutable, all-default instance for builders and parsers to
                // fill. It is never DEFAULT_INSTANCE itself.
                return new AppReminderState();
            case 4:
                // newBuilder reaches this case through createBuilder.
                return new AppReminderStateBuilder();
            case 5:
                // This returns the same shared default that getDefaultInstance returns.
                return DEFAULT_INSTANCE;
            case 6:
                // The volatile field is read once into a local, so the common path after the first
                // call does not take the lock.
                Parser<AppReminderState> parser = PARSER;
                if (parser == null) {
                    // The second read inside the lock keeps two threads that both saw null from
                    // each creating a parser.
                    synchronized (AppReminderState.class) {
                        parser = PARSER;
                        if (parser == null) {
                            // This parser builds each new message from the default instance's
                            // type. Every parse therefore starts from all-default fields with no
                            // presence bits set.
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                // Later calls return this same parser object, which parser() and getParserForType
                // hand out.
                return parser;
            default:
                // Any ordinal not listed above gets UnsupportedOperationException, so adding a new
                // request type to this switch needs its own case.
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Registration runs when the class loads, after DEFAULT_INSTANCE has been created above.
        // The runtime can then find the default by class, for example when it builds a parser or a
        // builder.
        GeneratedMessageLite.registerDefaultInstance(AppReminderState.class, DEFAULT_INSTANCE);
    }

    public static Parser<AppReminderState> parser() {
        // getParserForType goes through dynamicMethod case 6, so this returns the same lazily
        // created parser that the parse methods rely on.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
