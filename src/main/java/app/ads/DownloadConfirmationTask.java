/*
 * Asks the user to confirm a download requested through a web view's parameter map. subscribe()
 * checks, in order, that an activity exists, that the storage check and the permission both pass,
 * that the URL is present and valid, and that its last path segment matches a pattern. The first
 * failed check reports a message and stops. When every check passes it shows a dialog whose
 * positive button starts DownloadAcceptListener with the URL and file name.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.android.gms.ads.impl.R_2;
import com.google.android.gms.ads.internal.util.zzcb;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

public final class DownloadConfirmationTask extends ReportingHandler {
    public final Activity activity;
    public final Map params;

    public DownloadConfirmationTask(WebViewHandle handle, Map map) {
        super(handle, Text.Strings.decode(""));
        this.params = map;
        // Captured once at construction, and may be null, which subscribe() checks before anything
        // else.
        this.activity = handle.getActivity();
    }

    @Override
    public final void subscribe() {
        if (this.activity == null) {
            reportStringPair(Text.Strings.decode(""));
            return;
        }
        // Starts as denied and is cleared only when both checks succeed.
        boolean denied = true;
        zzt.zzp();
        Checks.Arguments.notNull(this.activity, Text.Strings.decode(""));
        // A return of 0 is PackageManager.PERMISSION_GRANTED, and short-circuiting skips the
        // permission query when the storage check fails.
        if (((Boolean) zzcb.zza(this.activity, ExternalStorageCheck.INSTANCE)).booleanValue() && Packages.PackageHelper.wrap(this.activity).context.checkCallingOrSelfPermission(Text.Strings.decode("")) == 0) {
            denied = false;
        }
        if (denied) {
            reportStringPair(Text.Strings.decode(""));
            return;
        }
        String url = (String) this.params.get(Text.Strings.decode(""));
        if (TextUtils.isEmpty(url)) {
            reportStringPair(Text.Strings.decode(""));
        } else if (!URLUtil.isValidUrl(url)) {
            // The rejected URL is appended to the message, and String.valueOf keeps the
            // concatenation working for any value.
            String message = Text.Strings.decode("").concat(String.valueOf(url));
            reportStringPair(message);
        } else {
            Uri uri = Uri.parse(url);
            String lastPathSegment = uri.getLastPathSegment();
            zzt.zzp();
            if (TextUtils.isEmpty(lastPathSegment) || !lastPathSegment.matches(Text.Strings.decode(""))) {
                String message = Text.Strings.decode("").concat(String.valueOf(lastPathSegment));
                reportStringPair(message);
                return;
            }
            // Resources may be null, so each label below falls back to a built-in string.
            Resources resources = zzt.zzo().e0nA();
            zzt.zzp();
            AlertDialog.Builder builder = zzs.zzG(this.activity);
            builder.setTitle(resources != null ? resources.getString(R_2.string.s1) : Text.Strings.decode(""));
            builder.setMessage(resources != null ? resources.getString(R_2.string.s2) : Text.Strings.decode(""));
            builder.setPositiveButton(resources != null ? resources.getString(R_2.string.s3) : Text.Strings.decode(""), new DownloadAcceptListener(this, url, lastPathSegment));
            builder.setNegativeButton(resources != null ? resources.getString(R_2.string.s4) : Text.Strings.decode(""), new DialogClickListener(this));
            builder.create().show();
        }
    }

}
