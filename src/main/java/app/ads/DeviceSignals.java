/*
 * Turns a ResultHolder into a JSON object holding a one-element array whose entry describes the ad
 * view's visibility and the device state. An empty entry is used when the result has no visibility
 * event. Otherwise the entry gets request details, power state, the view, screen, window and
 * global rectangles, and display density, plus audio mode and exclusion rectangles, each added
 * only when its own lookup returns true. Through DigestFactory, toJson is the entry point and
 * simply casts its argument.
 */
package app.ads;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzab;
import com.google.android.gms.ads.internal.zzt;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceSignals implements DigestFactory {

    public final Context context;
    public final PowerManager powerManager;
    public final RequestInfo requestInfo;

    public DeviceSignals(Context context, RequestInfo requestInfo) {
        this.context = context;
        this.requestInfo = requestInfo;
        // The system service is cast to PowerManager and kept for the isInteractive value written
        // into every non-empty entry.
        this.powerManager = (PowerManager) context.getSystemService(
                Strings.decodeString(""));
    }

    @Override
    public final JSONObject toJson(Object o) throws JSONException {
        // Any argument other than a ResultHolder fails here with ClassCastException.
        ResultHolder result = (ResultHolder) o;
        return buildSignalsJson(result);
    }

    public final JSONObject buildSignalsJson(ResultHolder result) throws JSONException {
        JSONArray array = new JSONArray();
        JSONObject root = new JSONObject();
        VisibilityEvent event = result.error;
        JSONObject entry;
        // A missing event yields an empty entry rather than an error, so the output always has
        // exactly one array element.
        if (event == null) {
            entry = new JSONObject();
        } else {
            // When an event is present, extras is required: a null extras aborts the whole build
            // with JSONException.
            if (requestInfo.extras == null) {
                throw new JSONException(Strings.decodeString(""));
            }

            boolean fullyVisible = event.fullyVisible;

            entry = new JSONObject();
            // org.json removes a key whose value is null, so null request fields leave their keys
            // out of the entry instead of failing.
            entry.put(Strings.decodeString(""), requestInfo.packageName);
            entry.put(Strings.decodeString(""), requestInfo.extras);
            entry.put(Strings.decodeString(""), result.timeMillis);
            entry.put(Strings.decodeString(""), requestInfo.appVersion);
            entry.put(Strings.decodeString(""), requestInfo.versionName);
            // These two keys are always written as false.
            entry.put(Strings.decodeString(""), false);
            entry.put(Strings.decodeString(""), false);
            entry.put(Strings.decodeString(""), result.ready);
            entry.put(Strings.decodeString(""), requestInfo.testMode);
            entry.put(Strings.decodeString(""), powerManager.isInteractive());
            entry.put(Strings.decodeString(""), zzt.zzr().zze());
            entry.put(Strings.decodeString(""), zzt.zzr().zza());
            // zzab.zzb receives the application context rather than the context passed in.
            entry.put(Strings.decodeString(""), zzab.zzb(context.getApplicationContext()));

            AdFlag audioModeFlag = AdsConstants.AUDIO_MODE;
            // The lookup result is cast to Boolean. Audio mode is added only when it is true and
            // an AudioManager is available.
            if ((Boolean) zzba.zzc().e0nA(audioModeFlag)) {
                Context applicationContext = context.getApplicationContext();
                AudioManager amgr = (AudioManager) applicationContext.getSystemService(
                        Strings.decodeString(""));
                final Integer validateAudioMode;
                if (amgr != null) {
                    // getMode returns an int that is boxed, so a missing AudioManager can be
                    // represented as null and skipped below.
                    final int originalMode = amgr.getMode();
                    validateAudioMode = originalMode;
                } else {
                    validateAudioMode = null;
                }

                Integer validatedMode = validateAudioMode;
                if (validatedMode != null) {
                    entry.put(Strings.decodeString(""), validateAudioMode);
                }
            }

            Rect windowRect = new Rect();

            Display display = ((WindowManager) context.getSystemService(
                    Strings.decodeString(""))).getDefaultDisplay();
            windowRect.right = display.getWidth();
            windowRect.bottom = display.getHeight();

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

            // put returns the same JSONObject, so the chain keeps adding to entry. Each rectangle
            // becomes a nested object written in top, bottom, left, right order.
            entry
                    .put(Strings.decodeString(""), event.visibilityState)
                    .put(Strings.decodeString(""), fullyVisible)
                    .put(Strings.decodeString(""), new JSONObject()
                            .put(Strings.decodeString(""), event.visibleRect.top)
                            .put(Strings.decodeString(""), event.visibleRect.bottom)
                            .put(Strings.decodeString(""), event.visibleRect.left)
                            .put(Strings.decodeString(""), event.visibleRect.right))
                    .put(Strings.decodeString(""), new JSONObject()
                            .put(Strings.decodeString(""), event.viewRect.top)
                            .put(Strings.decodeString(""), event.viewRect.bottom)
                            .put(Strings.decodeString(""), event.viewRect.left)
                            .put(Strings.decodeString(""), event.viewRect.right))
                    .put(Strings.decodeString(""), new JSONObject()
                            .put(Strings.decodeString(""), event.screenRect.top)
                            .put(Strings.decodeString(""), event.screenRect.bottom)
                            .put(Strings.decodeString(""), event.screenRect.left)
                            .put(Strings.decodeString(""), event.screenRect.right))
                    .put(Strings.decodeString(""), event.hasWindowFocus)
                    .put(Strings.decodeString(""), new JSONObject()
                            .put(Strings.decodeString(""), event.windowRect.top)
                            .put(Strings.decodeString(""), event.windowRect.bottom)
                            .put(Strings.decodeString(""), event.windowRect.left)
                            .put(Strings.decodeString(""), event.windowRect.right))
                    .put(Strings.decodeString(""), event.covered)
                    .put(Strings.decodeString(""), new JSONObject()
                            .put(Strings.decodeString(""), event.globalRect.top)
                            .put(Strings.decodeString(""), event.globalRect.bottom)
                            .put(Strings.decodeString(""), event.globalRect.left)
                            .put(Strings.decodeString(""), event.globalRect.right))
                    .put(Strings.decodeString(""), displayMetrics.density);

            entry.put(Strings.decodeString(""), result.enabled);

            // Exclusion rectangles are written only when this lookup returns true. A null list
            // still produces an empty array under the key.
            AdFlag boundsFlag = AdsConstants.BOUNDS_FLAG;
            if ((Boolean) zzba.zzc().e0nA(boundsFlag)) {
                JSONArray exclusionRects = new JSONArray();
                if (event.exclusionRects != null) {
                    // The list is cast unchecked to Rect elements, so an element of any other type
                    // fails here with ClassCastException.
                    for (Rect exclusion : (List<Rect>) event.exclusionRects) {
                        exclusionRects.put(new JSONObject()
                                .put(Strings.decodeString(""),
                                        exclusion.top)
                                .put(Strings.decodeString(""),
                                        exclusion.bottom)
                                .put(Strings.decodeString(""),
                                        exclusion.left)
                                .put(Strings.decodeString(""),
                                        exclusion.right)
                        );
                    }
                }

                entry.put(Strings.decodeString(""), exclusionRects);
            }

            // Only whether the title is non-empty matters: a fixed string from
            // Strings.decodeString is stored, not the title text.
            boolean undefined = TextUtils.isEmpty(result.title);
            if (!undefined) {
                entry.put(Strings.decodeString(""),
                        Strings.decodeString(""));
            }
        }

        array.put(entry);
        // The array holds the single entry under one key of the root object.
        root.put(Strings.decodeString(""), array);

        return root;
    }
}
