/*
 * Holds a required token plus optional fields. toJson serializes them to a JSON object, then fills
 * a template string read from settings with that JSON.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdSignalPayload {
    public final String token;
    @Nullable
    public Long timestamp;
    @Nullable
    public String label;
    @Nullable
    public String extra;
    @Nullable
    public Integer priority;
    @Nullable
    public Integer sequence;

    /**
     * The token is written with put, while the five optional fields use putOpt, which skips a
     * field whose value is null.
     */
    public static String toJson(AdSignalPayload adSignalPayload) {
        StringFlag flag = AdSettingsKt.payloadTemplate;
        String str =
                (String) zzba.zzc().e0nA(flag);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt(Strings.Strings.get(""), adSignalPayload.timestamp);
            jSONObject.put(Strings.Strings.get(""), adSignalPayload.token);
            jSONObject.putOpt(Strings.Strings.get(""), adSignalPayload.label);
            jSONObject.putOpt(Strings.Strings.get(""), adSignalPayload.priority);
            jSONObject.putOpt(Strings.Strings.get(""), adSignalPayload.extra);
            jSONObject.putOpt(Strings.Strings.get(""), adSignalPayload.sequence);
        } catch (JSONException e) {
            AdLog.log(Strings.Strings.get(""));
        }
        String str2 = jSONObject.toString();
        // The settings template passes through TextCodec before the JSON string is filled into it.
        String cf = Utils2.TextCodec.transform(str);
        return FormatHelper.Templates.fill("",
                cf, str2, "");
    }

    public AdSignalPayload(String str) {
        this.token = str;
    }
}
