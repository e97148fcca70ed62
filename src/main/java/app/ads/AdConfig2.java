/*
 * Parses an ad response JSON string into impression URLs, click URLs, per-URL response configs and
 * debug IDs, plus validity and test-mode flags. All the work happens in the constructor. An empty
 * string leaves every collection empty and isValid false. A root whose required integer field is
 * not 1 is marked invalid and parsed no further. Debug IDs and test mode are read only when their
 * runtime flags are on. A JSONException stops parsing where it occurs, keeps whatever was already
 * collected, and is logged and reported.
 */
package app.ads;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfig2 {
   public final ArrayList impressionUrls = new ArrayList();
   public final ArrayList clickUrls = new ArrayList();
   public final HashMap adConfigs = new HashMap();
   public boolean isValid = false;
   public final ArrayList debugIds = new ArrayList();
   public String rawJson;
   public long timestamp;
   public JSONObject jsonRoot;
   public boolean testMode = false;
   public String responseId;

   public AdConfig2(String rawJson, long timestamp) {
      this.rawJson = rawJson;
      this.timestamp = timestamp;
      if (!TextUtils.isEmpty(rawJson)) {
         try {
            this.jsonRoot = new JSONObject(rawJson);
            // The default of -1 makes a missing field fail this check too, so a root without it
            // counts as invalid.
            if (this.jsonRoot.optInt(text.Strings.decodeString(""), -1) != 1) {
               this.isValid = false;
               AdLog.logWarning(text.Strings.decodeString(""));
               return;
            }

            // isValid is set before the lists are filled, so if a later getJSONObject throws, the
            // object stays valid with partly filled lists.
            this.isValid = true;
            this.responseId = this.jsonRoot.optString(text.Strings.decodeString(""));
            JSONArray adConfigsArray = this.jsonRoot.optJSONArray(text.Strings.decodeString(""));
            JSONObject adConfig;
            String entryType;
            String adUrl;
            JSONObject adsConfigJson;
            if (adConfigsArray != null) {
               for(int i = 0; i < adConfigsArray.length(); ++i) {
                  adConfig = adConfigsArray.getJSONObject(i);
                  entryType = adConfig.optString(text.Strings.decodeString(""));
                  adUrl = adConfig.optString(text.Strings.decodeString(""));
                  // Entries missing either the type or the URL are skipped without logging.
                  if (!TextUtils.isEmpty(entryType) && !TextUtils.isEmpty(adUrl)) {
                     // One type adds the URL to clickUrls. Two other types, one matched
                     // case-insensitively and one exactly, go on to read a nested config object.
                     // Any other type is skipped by the continue.
                     if (text.Strings.decodeString("").equalsIgnoreCase(entryType)) {
                        this.clickUrls.add(adUrl);
                     } else {
                        String key;
                        if (!text.Strings.decodeString("").equalsIgnoreCase(entryType)) {
                           key = text.Strings.decodeString("");
                           if (!key.equals(entryType)) {
                              continue;
                           }
                        }

                        key = text.Strings.decodeString("");
                        adsConfigJson = adConfig.optJSONObject(key);
                        if (adsConfigJson != null) {
                           // A later entry with the same URL replaces the earlier config in the
                           // map.
                           this.adConfigs.put(adUrl, new AdResponseConfig(adsConfigJson));
                        }
                     }
                  }
               }
            }

            JSONArray impressionArray = this.jsonRoot.optJSONArray(text.Strings.decodeString(""));
            if (impressionArray != null) {
               for(int i = 0; i < impressionArray.length(); ++i) {
                  // optString turns each element into a string, so non-string entries are added in
                  // string form rather than rejected.
                  this.impressionUrls.add(impressionArray.optString(i));
               }
            }

            // The setting value is cast to Boolean, so it must hold a Boolean or this line throws.
            if ((Boolean)zzba.zzc().e0nA(AdSettingsKt.debugIdsFlag)) {
               adsConfigJson = this.jsonRoot.optJSONObject(text.Strings.decodeString(""));
               if (adsConfigJson != null) {
                  JSONArray filteredIds = adsConfigJson.optJSONArray(text.Strings.decodeString(""));
                  if (filteredIds != null) {
                     for(int i = 0; i < filteredIds.length(); ++i) {
                        // Elements are stored through toString, so numeric IDs become strings.
                        this.debugIds.add(filteredIds.get(i).toString());
                     }
                  }
               }
            }

            if ((Boolean)zzba.zzc().e0nA(AdSettingsKt.testModeFlag)) {
               JSONObject adConfigResponse = this.jsonRoot.optJSONObject(text.Strings.decodeString(""));
               if (adConfigResponse != null) {
                  // Defaults to false when the key is absent, even with the flag on.
                  this.testMode = adConfigResponse.optBoolean(text.Strings.decodeString(""), false);
               }
            }
         } catch (JSONException e) {
            // The same exception is both logged here and passed on to the reporter below.
            AdLog.logWarningWithCause(text.Strings.decodeString(""), e);
            String message = text.Strings.decodeString("");
            zzt.zzo().XRJkd(e, message);
         }
      }

   }
}
