/*
 * Answers a message that asks which apps can be opened. It reads a JSON string from the params and
 * takes an array of entries from it. For each entry it builds an Intent and asks the
 * PackageManager whether an activity resolves for it. The answers are gathered into one JSONObject
 * that maps each entry's key to true or false, and that object is sent through the target's
 * onEventJson. If the JSON or its array cannot be parsed, an empty object is sent instead and no
 * entry is checked.
 */
package app.ads;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.zzt;

import java.net.URISyntaxException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CanOpenAppsHandler implements MessageHandler {
   public static final CanOpenAppsHandler INSTANCE = new CanOpenAppsHandler();

   @Override
   public final void handleMessage(Object target, Map params) {
      // The target must give a Context for the PackageManager and must also be a JsonEventListener
      // for the replies.
      ListenerBase listener = (ListenerBase)target;
      ContextProvider contextProvider = AdsConstants.contextProvider;
      PackageManager packageManager = listener.getContext().getPackageManager();
      String json = (String)params.get(StringTable.StringDecoder.decodeString(""));

      JSONObject request;
      try {
         request = new JSONObject(json);
      } catch (JSONException e) {
         // A parse failure is answered with an empty object, not with an error value.
         JsonEventListener eventListener = (JsonEventListener)listener;
         JSONObject emptyResult = new JSONObject();
         eventListener.onEventJson(StringTable.StringDecoder.decodeString(""), emptyResult);
         return;
      }

      JSONArray entries;
      try {
         entries = request.getJSONArray(StringTable.StringDecoder.decodeString(""));
      } catch (JSONException e) {
         JsonEventListener eventListener = (JsonEventListener)listener;
         JSONObject emptyResult = new JSONObject();
         eventListener.onEventJson(StringTable.StringDecoder.decodeString(""), emptyResult);
         return;
      }

      JSONObject result = new JSONObject();

      // An empty array still sends an empty result object.
      for(int i = 0; i < entries.length(); ++i) {
         JSONObject entry;
         try {
            entry = entries.getJSONObject(i);
         } catch (JSONException e) {
            AdLogger.error(StringTable.StringDecoder.decodeString(""), e);
            // A malformed entry is logged and skipped, so the remaining entries are still checked.
            continue;
         }

         // optString returns an empty string for an absent field, so each missing field counts as
         // empty and is skipped by the isEmpty checks below.
         String key = entry.optString(StringTable.StringDecoder.decodeString(""));
         String data = entry.optString(StringTable.StringDecoder.decodeString(""));
         String action = entry.optString(StringTable.StringDecoder.decodeString(""));
         String type = entry.optString(StringTable.StringDecoder.decodeString(""));
         String packageName = entry.optString(StringTable.StringDecoder.decodeString(""));
         String component = entry.optString(StringTable.StringDecoder.decodeString(""));
         String intentUri = entry.optString(StringTable.StringDecoder.decodeString(""));
         Intent intent;
         // A non-empty intent URI takes priority. The separate data, action, type, package and
         // component fields are used only when no URI is given or the URI fails to parse.
         if (!TextUtils.isEmpty(intentUri)) {
            try {
               intent = Intent.parseUri(intentUri, 0);
            } catch (URISyntaxException e) {
               String uriText = String.valueOf(intentUri);
               AdLogger.error(StringTable.StringDecoder.decodeString("").concat(uriText), e);
               // A bad URI is logged, and the intent is then built from the separate fields rather
               // than skipping the entry.
               intent = null;
            }
         } else {
            intent = null;
         }

         if (intent == null) {
            intent = new Intent();
            if (!TextUtils.isEmpty(data)) {
               intent.setData(Uri.parse(data));
            }

            if (!TextUtils.isEmpty(action)) {
               intent.setAction(action);
            }

            if (!TextUtils.isEmpty(type)) {
               intent.setType(type);
            }

            if (!TextUtils.isEmpty(packageName)) {
               intent.setPackage(packageName);
            }

            if (!TextUtils.isEmpty(component)) {
               // With a limit of 2, everything after the first separator stays in the second part.
               // Text with no separator yields one part, so no component is set.
               String[] parts = component.split(StringTable.StringDecoder.decodeString(""), 2);
               if (parts.length == 2) {
                  intent.setComponent(new ComponentName(parts[0], parts[1]));
               }
            }
         }

         boolean notResolved = false;

         ResolveInfo resolveInfo;
         try {
            // The flag 65536 equals PackageManager.MATCH_DEFAULT_ONLY, so only activities that
            // accept the default category count.
            resolveInfo = packageManager.resolveActivity(intent, 65536);
         } catch (NullPointerException e) {
            // A NullPointerException from the lookup is reported through zzt.zzo() with the
            // intent's text, and the entry is treated as not openable.
            zzt.zzo().XRJkd(e, intent.toString());
            resolveInfo = null;
         }

         boolean canOpen = notResolved;
         // canOpen is true exactly when an activity resolved.
         if (resolveInfo != null) {
            canOpen = true;
         }

         try {
            // Entries that share a key overwrite each other, so only the last answer for that key
            // remains.
            result.put(key, canOpen);
         } catch (JSONException e) {
            AdLogger.error(StringTable.StringDecoder.decodeString(""), e);
         }
      }

      ((JsonEventListener)listener).onEventJson(StringTable.StringDecoder.decodeString(""), result);
   }
}
