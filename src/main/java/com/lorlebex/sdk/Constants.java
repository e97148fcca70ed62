/*
 * Holds shared constants: string keys, messages, paths and default texts, each produced once by
 * StringDecoder.decodeString when the class is initialized, plus numeric region codes, intervals
 * and size limits. Other code reads these fields instead of literals, so a change here reaches
 * every user of a field.
 */
package com.lorlebex.sdk;

import app.measurement.StringDecoder;

public class Constants {
    /**
     * Every decoded field is static, so the decoder runs for all of them together the first time
     * any member of the class is touched. If it throws, class initialization fails.
     */
    public static final String TAG = StringDecoder.decodeString("");
    public static final String WEBFILTERING_FILTER_BASE_URL_TL = StringDecoder.decodeString("");

    public final static String PAYLOAD_MSGID = StringDecoder.decodeString("");
    public static final String PAYLOAD_SUCCESS = StringDecoder.decodeString("");
    public static final String PAYLOAD_MESSAGE = StringDecoder.decodeString("");
    public static final String PAYLOAD_RESULTS = StringDecoder.decodeString("");

    /**
     * The MSG_ fields hold decoded message texts. Each number in a name is a plain suffix and is
     * not used in any calculation here.
     */
    public static final String MSG_200 = StringDecoder.decodeString("");
    public static final String MSG_404 = StringDecoder.decodeString("");
    public static final String MSG_403 = StringDecoder.decodeString("");
    public static final String MSG_402 = StringDecoder.decodeString("");
    public static final String MSG_412 = StringDecoder.decodeString("");
    public static final String MSG_401 = StringDecoder.decodeString("");
    public static final String MSG_201 = StringDecoder.decodeString("");
    public static final String MSG_202 = StringDecoder.decodeString("");
    public static final String MSG_8010 = StringDecoder.decodeString("");
    public static final String MSG_801X = StringDecoder.decodeString("");

    public static final String PREFERENCE_NAME = StringDecoder.decodeString("");
    public static final String CLIENT_TOKEN = StringDecoder.decodeString("");
    public static final String CLIENT_CONNECTION_TIMEOUT = StringDecoder.decodeString("");
    public static final String CLIENT_SOCKET_TIMEOUT = StringDecoder.decodeString("");
    public static final String CLIENT_DEVICE_ID = StringDecoder.decodeString("");
    public static final String SDK_INFO_API_VERSION = StringDecoder.decodeString("");
    public static final String SDK_INFO_API_VERSION_DEFAULT = StringDecoder.decodeString("");
    public static final String HOST_URL = StringDecoder.decodeString("");
    public static final String KEY_EXPIRE = StringDecoder.decodeString("");
    public static final String SDK_INFO_EXPIRE = StringDecoder.decodeString("");
    public static final String URL_MAX = StringDecoder.decodeString("");
    public static final String EXTRA_INFO_FIELD = StringDecoder.decodeString("");
    public static final String EXTRA_INFO_SENT = StringDecoder.decodeString("");

    /**
     * The sentinel -1 lies outside the region codes 0, 1 and 2 below, so it cannot be mistaken for
     * a valid region.
     */
    public static final int UNKNOWN = -1;

    /**
     * The three region codes are compile-time constants and are inlined into callers, so changing
     * one means rebuilding every class that uses it.
     */
    public final static int CLIENT_REGION_INT = 0;

    public final static int CLIENT_REGION_CHN = 1;

    public final static int CLIENT_REGION_BAIDU = 2;

    /**
     * 3600 * 1000 * 3 = 10,800,000 milliseconds, which is three hours and fits in an int.
     */
    public final static int JOB_SCHEDULER_INTERVAL = 3600 * 1000 * 3;

    /**
     * 1000 * 60 * 15 = 900,000 milliseconds, which is fifteen minutes.
     */
    public static final int UPLOAD_CHECK_INTERVAL = 1000 * 60 * 15;
    /**
     * The product is worked out in int arithmetic: 1024 * 1024 * 100 = 104,857,600 bytes, or 100
     * MiB. It is then widened to long and stays far below the int limit.
     */
    public static final long APP_SIZE_THRESHOLD = 1024 * 1024 * 100;
    public static final String CLIENT_REGION = StringDecoder.decodeString("");
    public static final String PREF_KEY_INTEREST_LIST = StringDecoder.decodeString("");
    public static final String RT_ACTION = StringDecoder.decodeString("");
    public static final String RT_ENTRY_RESULT = StringDecoder.decodeString("");
    public static final String RT_ENTRY_APPID = StringDecoder.decodeString("");
    public static final String WIFI_ACTION = StringDecoder.decodeString("");
    public static final String WIFI_ENTRY_RESULT = StringDecoder.decodeString("");
    public static final String WIFI_ENTRY_APPID = StringDecoder.decodeString("");
    public static final String ENCRYPE_STRING = StringDecoder.decodeString("");


    public static final String MALWARE_LOCAL_DB_PATH = StringDecoder.decodeString("");
    public static final String WHITE_LIST_LOCAL_DB_PATH = StringDecoder.decodeString("");

    public static final String MALWARE_ASSETS_FILE = StringDecoder.decodeString("");
    public static final String WHITE_LIST_ASSETS_FILE = StringDecoder.decodeString("");

    public static final String DESC_VERSION = StringDecoder.decodeString("");
    public static final String DESC_CONTENT = StringDecoder.decodeString("");

    /**
     * Each summary and category default array has exactly two decoded entries. final fixes only
     * the array reference, so callers can still overwrite an element.
     */
    public static final String[] SUMMARY_BENIGN_DEFAULT = {
            StringDecoder.decodeString(""),
            StringDecoder.decodeString("")
    };
    public static final String[] SUMMARY_PUA_DEFAULT = {
            StringDecoder.decodeString(""),
            StringDecoder.decodeString("")
    };
    public static final String[] SUMMARY_MALWARE_DEFAULT = {
            StringDecoder.decodeString(""),
            StringDecoder.decodeString("")
    };
    public static final String[] SUMMARY_UNKNOWN_DEFAULT = {
            StringDecoder.decodeString(""),
            StringDecoder.decodeString("")
    };

    public static final String[] CATEGORY_BENIGN_DEFAULT = {
            StringDecoder.decodeString(""),
            StringDecoder.decodeString("")
    };
    public static final String[] CATEGORY_PUA_DEFAULT = {
            StringDecoder.decodeString(""),
            StringDecoder.decodeString("")
    };
    public static final String[] CATEGORY_MALWARE_DEFAULT = {
            StringDecoder.decodeString(""),
            StringDecoder.decodeString("")
    };
    public static final String[] CATEGORY_UNKNOWN_DEFAULT = {
            StringDecoder.decodeString(""),
            StringDecoder.decodeString("")
    };

    /**
     * An explicit null, for code that needs a named absent description rather than a decoded
     * string.
     */
    public static final String DESC_CONTENT_NULL = null;

    /**
     * This is not final, so it can be reassigned at runtime. It is measured in megabytes, unlike
     * the byte count in APP_SIZE_THRESHOLD.
     */
    public static int GIGANTIC_APK_MB = 300;

}
