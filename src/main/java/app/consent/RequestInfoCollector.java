/*
 * Gathers the fields of a RequestInfo from the app, the device and the debug settings in
 * collectInfo. It reads the app id from the manifest meta-data, the advertising id through Google
 * Play services, debug identifiers from DebugSettings and metadata from the host. It then adds
 * locale, device, screen, cutout, package and SDK details and returns the filled object. Only a
 * missing app id stops collection; other lookups that fail leave their field unset or empty. The
 * advertising id lookup blocks, so collectInfo must not run on the main thread.
 */
package app.consent;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import app.consentapi.ConsentRequestParams;
import app.consentapi.DebugSettings;
import app.measurement.StringTable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.internal.consent_sdk.zzcf;
import com.google.android.gms.internal.consent_sdk.zzi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class RequestInfoCollector {
    public final ConsentFlow host;

    public final Activity activity;

    public final DebugSettings debugSettings;

    public final ConsentRequestParams requestParams;

    public static RequestInfo collectInfo(RequestInfoCollector collector) throws zzi {
        List<zzcf> debugIdentifiers;
        RequestInfo requestInfo = new RequestInfo();
        Objects.requireNonNull(collector.requestParams);
        String str = null;
        if (TextUtils.isEmpty(str)) {
            BaseBundle bundle = null;
            try {
                // Flag 128 is PackageManager.GET_META_DATA, without which metaData would be null;
                // a NameNotFoundException leaves bundle null, which leads to the zzi below.
                bundle = collector.host.application.getPackageManager()
                        .getApplicationInfo(collector.host.application.getPackageName(), 128).metaData;
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (bundle != null) {
                str = bundle.getString(StringTable.StringDecoder.decodeString(""));
            }
            if (TextUtils.isEmpty(str)) {
                // An absent or empty meta-data value fails the whole collection with code 3.
                throw new zzi(3, StringTable.StringDecoder.decodeString(""));
            }
        }
        requestInfo.appId = str;
        Objects.requireNonNull(collector.requestParams);
        ApplicationHolder applicationHolder = collector.host.appHolder;
        Objects.requireNonNull(applicationHolder);
        String advertisingId;
        try {
            // Only the three listed exceptions are caught, and in those cases the advertising id
            // field stays null.
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(applicationHolder.application).getId();
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            StringTable.StringDecoder.decodeString("");
            StringTable.StringDecoder.decodeString("");
            advertisingId = null;
        }
        if (advertisingId != null) {
            requestInfo.advertisingId = advertisingId;
        }
        // With debugging disabled, no identifiers are sent. When it is enabled, geography 1 adds
        // R, geography 2 adds F and any other value adds neither, and qZ is appended in every
        // enabled case, so geography 2 yields [F, qZ].
        if (!collector.debugSettings.enabled) {
            debugIdentifiers = Collections.emptyList();
        } else {
            ArrayList identifiers = new ArrayList();
            debugIdentifiers = identifiers;
            int geography = collector.debugSettings.geography;
            if (geography != 1) {
                if (geography == 2) {
                    identifiers.add(zzcf.F);
                }
            } else {
                identifiers.add(zzcf.R);
            }
            identifiers.add(zzcf.qZ);
        }
        requestInfo.debugIdentifiers = debugIdentifiers;
        requestInfo.metadata = collector.host.metadataSource.metadata();
        Objects.requireNonNull(collector.requestParams);
        // isDebug is set to false whatever the debug settings say.
        requestInfo.isDebug = Boolean.FALSE;
        int sdkInt = Build.VERSION.SDK_INT;
        // toLanguageTag gives a BCP 47 tag such as "en-US" for the default locale.
        requestInfo.languageTag = Locale.getDefault().toLanguageTag();
        SettingsState settingsState = new SettingsState();
        // The SDK level, the device model and the constant platform value 2 describe the device.
        settingsState.code = sdkInt;
        settingsState.name = Build.MODEL;
        settingsState.platform = 2;
        requestInfo.settings = settingsState;
        Configuration configuration =
                collector.host.application.getResources().getConfiguration();
        collector.host.application.getResources().getConfiguration();
        ConsentRequestExtras consentRequestExtras = new ConsentRequestExtras();
        // The fields named minVersion and maxVersion receive the screen width and height in dp.
        // density is the display scale factor, for example 2.0 on a 320 dpi screen.
        consentRequestExtras.minVersion = configuration.screenWidthDp;
        consentRequestExtras.maxVersion = configuration.screenHeightDp;
        consentRequestExtras.density =
                (double) collector.host.application.getResources().getDisplayMetrics().density;
        List cutoutRects;
        // Display cutouts are only available from API 28.
        if (sdkInt < 28) {
            cutoutRects = Collections.emptyList();
        } else {
            // Each step from activity to cutout may be null, for instance without an activity or
            // before the view is attached, and any null ends in an empty list.
            Activity currentActivity = collector.activity;
            Window window = currentActivity == null ? null : currentActivity.getWindow();
            View decorView = window == null ? null : window.getDecorView();
            WindowInsets insets = decorView == null ? null : decorView.getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout == null) {
                cutoutRects = Collections.emptyList();
            } else {
                cutout.getSafeInsetBottom();
                ArrayList rects = new ArrayList();
                // Each non-null bounding rectangle is copied into a BoundingRect with the same
                // four edges.
                for (Rect rect : cutout.getBoundingRects()) {
                    if (rect != null) {
                        BoundingRect boundingRect = new BoundingRect();
                        boundingRect.left = rect.left;
                        boundingRect.right = rect.right;
                        boundingRect.top = rect.top;
                        boundingRect.bottom = rect.bottom;
                        rects.add(boundingRect);
                    }
                }
                cutoutRects = rects;
            }
        }
        consentRequestExtras.items = cutoutRects;
        requestInfo.screenInfo = consentRequestExtras;
        Context applicationContext = collector.host.application;
        // A failed package lookup leaves packageInfo null, and the version field is then not set.
        PackageInfo packageInfo = null;
        try {
            packageInfo =
                    applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        PartnerInfo partnerInfo = new PartnerInfo();
        partnerInfo.appId = applicationContext.getPackageName();
        CharSequence applicationLabel =
                collector.host.application.getPackageManager().getApplicationLabel(collector.host.application.getApplicationInfo());
        // The application label is stored in the field named consentStatus, or null when there is
        // no label.
        partnerInfo.consentStatus = applicationLabel == null ? null : applicationLabel.toString();
        if (packageInfo != null) {
            // From API 28 the full long version code is used; older levels widen the int
            // versionCode, so 42 becomes "42".
            partnerInfo.version = Long.toString(
                    Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode);
        }
        requestInfo.appInfo = partnerInfo;
        PackageHolder packageHolder = new PackageHolder();
        // sdkInfo carries only a package name.
        packageHolder.packageName = StringTable.StringDecoder.decodeString("");
        requestInfo.sdkInfo = packageHolder;
        return requestInfo;
    }

    public RequestInfoCollector(ConsentFlow host, Activity activity, DebugSettings debugSettings,
            ConsentRequestParams requestParams) {
        this.host = host;
        this.activity = activity;
        this.debugSettings = debugSettings;
        this.requestParams = requestParams;
    }
}
