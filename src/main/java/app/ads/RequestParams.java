/*
 * Immutable ad request values serialized into a JSONObject. The ad unit id, slot, format, content
 * URL and SDK version are always written. The request UUID and the test-mode flag are added only
 * when their runtime settings are on, and the settings are read again on every toJson call.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestParams {

    public final String adUnitId;
    public final String requestUuid;
    public final String adSlot;
    public final int adFormat;
    public final String contentUrl;
    public final int sdkVersion;
    public final boolean testMode;

    public final JSONObject toJson() throws JSONException {
        JSONObject adsObj = new JSONObject();
        // JSONObject.put with a null String removes the key rather than storing null, so null
        // string fields are simply absent from the output.
        adsObj.put(Strings.decodeString(""), adUnitId);
        adsObj.put(Strings.decodeString(""), adSlot);
        BooleanPreference uuidFlag = AdSettingsKt.REQUEST_UUID_FLAG;
        // The setting is read at call time, so the same object can produce different JSON on
        // different calls.
        if (((Boolean) zzba.zzc().e0nA(uuidFlag))) {
            String requestUuid = this.requestUuid;
            adsObj.put(Strings.decodeString(""), requestUuid);
        }
        int adFormat = this.adFormat;
        // The int and boolean values use the primitive put overloads and are always written.
        adsObj.put(Strings.decodeString(""), adFormat);
        String contentUrl = this.contentUrl;
        adsObj.put(Strings.decodeString(""), contentUrl);
        int sdkVersion = this.sdkVersion;
        adsObj.put(Strings.decodeString(""), sdkVersion);
        BooleanPreference testModeFlag = AdSettingsKt.TEST_MODE_FLAG;
        // With the setting off, testMode is left out of the output rather than written as false.
        if (((Boolean) zzba.zzc().e0nA(testModeFlag))) {
            boolean testMode = this.testMode;
            adsObj.put(Strings.decodeString(""), testMode);
        }
        return adsObj;
    }

    public RequestParams(String adUnitId, String requestUuid, String adSlot, int adFormat, String contentUrl, int sdkVersion, boolean testMode) {
        this.adUnitId = adUnitId;
        this.requestUuid = requestUuid;
        this.adSlot = adSlot;
        this.adFormat = adFormat;
        this.contentUrl = contentUrl;
        this.sdkVersion = sdkVersion;
        this.testMode = testMode;
    }
}
