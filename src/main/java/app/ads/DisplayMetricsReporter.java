/*
 * Measures the display and the ad web view and pushes the results into the page as events.
 * sendDeviceInfo works out the screen, content and view sizes in dp and reports them. It then
 * probes device capabilities, calls sendPositionAndSize with the view's on-screen location and
 * sends the ad info value. Both methods share the dp fields, which start at -1.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DisplayMetricsReporter extends ReportingHandler implements MessageHandler {
    public final Context context;
    public final AdWebView webView;
    public final IntentResolver2 capabilities;
    public final WindowManager windowManager;
    public DisplayMetrics displayMetrics;
    public float density;
    public int rotation;
    /**
     * -1 marks a size not yet computed; a fixed-size view passed to sendPositionAndSize before
     * sendDeviceInfo has run sends these -1 values.
     */
    public int screenWidthDp = -1;
    public int screenHeightDp = -1;
    public int contentWidthDp = -1;
    public int contentHeightDp = -1;
    public int viewWidthDp = -1;
    public int viewHeightDp = -1;

    public DisplayMetricsReporter(AdWebView webView, Context context, IntentResolver2 capabilities) {
        super(webView, "");
        this.webView = webView;
        this.context = context;
        this.capabilities = capabilities;
        this.windowManager = (WindowManager) context.getSystemService(Strings.instance.decodeString(""));
    }


    public final void sendPositionAndSize(int xdpi, int ydpi) {

        int ww = 0, hh = 0;

        int xx = 0;

        // Only an Activity context yields an offset; the first element of the returned array is
        // later subtracted from the second coordinate, and otherwise nothing is subtracted.
        if (context instanceof Activity) {
            zzt.zzp();
            int[] offset = zzs.zzO((Activity) context);
            xx = offset[0];

        }

        if (webView.getSize() == null || !webView.getSize().isFixed()) {
            int xoff = webView.getWidth();
            int yoff = webView.getHeight();

            // With the flag on, a dimension that is still zero, as before layout, falls back to
            // the declared size.
            if (((Boolean) zzba.zzc().e0nA(AdSettingsKt.FIXED_SIZE_FLAG)).booleanValue()) {
                if (xoff == 0 && webView.getSize() != null) {
                    xoff = webView.getSize().width;
                }

                if (yoff == 0 && webView.getSize() != null) {
                    yoff = webView.getSize().height;
                }


            }

            // Converted through the same helper sendDeviceInfo applies to the on-screen location;
            // a fixed size skips this and keeps the stored values.
            this.viewWidthDp = zzay.zzb().XRJkd(context, xoff);
            this.viewHeightDp = zzay.zzb().XRJkd(context, yoff);
        }

        ww = this.viewWidthDp;
        hh = this.viewHeightDp;


        try {
            // Example: arguments 40 and 120 with an offset of 24 send 40 and 96 alongside the view
            // width and height.
            JSONObject position = new JSONObject().put(Strings.instance.decodeString(""), xdpi).put(Strings.instance.decodeString(""), ydpi - xx).put(Strings.instance.decodeString(""), ww).put(Strings.instance.decodeString(""), hh);
            ((AdWebView) view).sendEvent(Strings.instance.decodeString(""), position);
        } catch (JSONException e) {
            AdLog.error(Strings.instance.decodeString(""), e);
        }
        // The web view's client must be an AdWebViewClient or the cast throws; with no overlay
        // state the two arguments are stored nowhere else.
        OverlayAdController ad = ((AdWebViewClient) webView.getWebViewClient()).overlayState;
        if (ad != null) {
            ad.density = xdpi;
            ad.offsetX = ydpi;

        }

    }


    /**
     * The steps run in a fixed order because sendPositionAndSize, called near the end, reads
     * viewWidthDp and viewHeightDp as settled here.
     */
    @Override
    public final void sendDeviceInfo(Object source, Map map) {
        AdWebView adView = (AdWebView) source;
        this.displayMetrics = new DisplayMetrics();
        Display defaultDisplay = this.windowManager.getDefaultDisplay();
        defaultDisplay.getMetrics(this.displayMetrics);
        this.density = this.displayMetrics.density;
        this.rotation = defaultDisplay.getRotation();
        zzay.zzb();
        // Example: 1080 pixels at density 2.75 give 392.7, rounded to 393 dp.
        this.screenWidthDp = Math.round(this.displayMetrics.widthPixels / this.displayMetrics.density);
        zzay.zzb();
        this.screenHeightDp = Math.round(this.displayMetrics.heightPixels / this.displayMetrics.density);
        Activity activity = this.webView.getActivity();
        // Without an activity window, the content area is taken to be the whole screen.
        if (activity == null || activity.getWindow() == null) {
            this.contentWidthDp = this.screenWidthDp;
            this.contentHeightDp = this.screenHeightDp;
        } else {
            zzt.zzp();
            int[] contentSize = zzs.zzN(activity);
            zzay.zzb();
            this.contentWidthDp = AdUtils.toDp(this.displayMetrics, contentSize[0]);
            zzay.zzb();
            this.contentHeightDp = AdUtils.toDp(this.displayMetrics, contentSize[1]);
        }
        // A fixed-size view is reported at full screen size; otherwise the view is measured with
        // unspecified specs and its dp size is left for sendPositionAndSize to recompute.
        if (this.webView.getSize().isFixed()) {
            this.viewWidthDp = this.screenWidthDp;
            this.viewHeightDp = this.screenHeightDp;
        } else {
            this.webView.measure(0, 0);
        }
        reportFloatConfig(this.screenWidthDp, this.screenHeightDp, this.contentWidthDp, this.contentHeightDp, this.density, this.rotation);
        IntentResolver2 jb = this.capabilities;
        Intent intent = new Intent(Strings.instance.decodeString(""));
        intent.setData(Uri.parse(Strings.instance.decodeString("")));
        // Two intent probes, each an action plus a data URI from the string table, are checked for
        // a resolving handler.
        boolean firstResolvable = jb.canResolve(intent);
        IntentResolver2 jb2 = this.capabilities;
        Intent intent2 = new Intent(Strings.instance.decodeString(""));
        intent2.setData(Uri.parse(Strings.instance.decodeString("")));
        boolean secondResolvable = jb2.canResolve(intent2);
        boolean sendSupported = this.capabilities.canHandleSend();
        boolean featureSupported = this.capabilities.isFeatureSupported();
        // Stays null if any put fails, and that null is still sent as the event payload.
        JSONObject supportJson = null;
        try {
            // The second probe's result is written before the first, and the last entry is always
            // true.
            supportJson = new JSONObject().put(Strings.instance.decodeString(""), secondResolvable).put(Strings.instance.decodeString(""), firstResolvable).put(Strings.instance.decodeString(""), sendSupported).put(Strings.instance.decodeString(""), featureSupported).put(Strings.instance.decodeString(""), true);
        } catch (JSONException e) {
            AdLog.error(Strings.instance.decodeString(""), e);
        }
        this.webView.sendEvent(Strings.instance.decodeString(""), supportJson);
        int[] location = new int[2];
        this.webView.getLocationOnScreen(location);
        sendPositionAndSize(zzay.zzb().XRJkd(this.context, location[0]), zzay.zzb().XRJkd(this.context, location[1]));
        if (AdLog.isLoggable(2)) {
            AdLog.verbose(Strings.instance.decodeString(""));
        }
        // The ad info value is sent last, in its own event, after the verbose log line, which is
        // written only when level 2 is loggable.
        String ad = webView.getAdInfo().value;
        try {
            JSONObject adInfo = new JSONObject().put(Strings.instance.decodeString(""), ad);
            ((AdWebView) view).sendEvent(Strings.instance.decodeString(""), adInfo);
        } catch (JSONException e) {
            AdLog.error(Strings.instance.decodeString(""), e);
        }

    }
}
