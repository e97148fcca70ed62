/*
 * Builds a JSON description of the host app: its label, package name, the result of zzs.zzn for
 * the context and, when an icon can be loaded, the launcher icon rendered to PNG and
 * Base64-encoded together with its pixel size. The icon size is read once from ad settings in the
 * constructor. The encoded icon is kept in cachedIcon, so later toJson calls reuse it instead of
 * rendering again. Every key comes from the string table.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import app.measurement.StringTable;
import app.wrappers.PackageHelper;
import app.wrappers.PackageHelperProvider;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoCollector {
    public final ApplicationInfo appInfo;
    /**
     * Stays empty until an icon has been rendered; while it is empty, each toJson call tries the
     * render again.
     */
    public String cachedIcon = "";
    public final Context context;
    /**
     * Both sizes must be positive when an icon exists, since Bitmap.createBitmap rejects a zero or
     * negative width or height.
     */
    public final int iconHeight;
    public final int iconWidth;

    public AppInfoCollector(Context context) {
        this.context = context;
        this.appInfo = context.getApplicationInfo();
        // The settings value is cast to Integer, so a setting of any other type makes the
        // constructor throw ClassCastException.
        this.iconWidth = ((Integer) zzba.zzc().e0nA(AdSettingsKt.ICON_WIDTH)).intValue();
        this.iconHeight = ((Integer) zzba.zzc().e0nA(AdSettingsKt.ICON_HEIGHT)).intValue();
    }

    public final JSONObject toJson() throws JSONException {
        Drawable drawable;
        JSONObject jSONObject = new JSONObject();
        try {
            // A package that cannot be found only drops the label; the rest of the object is still
            // built.
            jSONObject.put(StringTable.StringDecoder.decodeString(""), PackageHelperProvider.get(this.context).getApplicationLabel(this.appInfo.packageName));
        } catch (PackageManager.NameNotFoundException unused) {
        }
        jSONObject.put(StringTable.StringDecoder.decodeString(""), this.appInfo.packageName);
        zzt.zzp();
        jSONObject.put(StringTable.StringDecoder.decodeString(""), zzs.zzn(this.context));
        if (this.cachedIcon.isEmpty()) {
            try {
                PackageHelper packageHelper = PackageHelperProvider.get(this.context);
                String packageName = this.appInfo.packageName;
                ApplicationInfo applicationInfo = packageHelper.context.getPackageManager().getApplicationInfo(packageName, 0);
                packageHelper.context.getPackageManager().getApplicationLabel(applicationInfo);
                drawable = packageHelper.context.getPackageManager().getApplicationIcon(applicationInfo);
            } catch (PackageManager.NameNotFoundException unused2) {
                drawable = null;
            }
            String encodedIcon = "";
            if (drawable != null) {
                // The bounds equal the bitmap size, so the icon is scaled to fill it; for example,
                // a 192x192 icon with both sizes set to 72 is drawn shrunk to 72x72.
                drawable.setBounds(0, 0, this.iconWidth, this.iconHeight);
                Bitmap createBitmap = Bitmap.createBitmap(this.iconWidth, this.iconHeight, Bitmap.Config.ARGB_8888);
                drawable.draw(new Canvas(createBitmap));
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                createBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                // Flag 2 is Base64.NO_WRAP, so the encoded string has no line breaks inside the
                // JSON value.
                encodedIcon = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2);
            }
            this.cachedIcon = encodedIcon;
        }
        // Width and height are written only together with an icon, never on their own.
        if (!this.cachedIcon.isEmpty()) {
            jSONObject.put(StringTable.StringDecoder.decodeString(""), this.cachedIcon);
            jSONObject.put(StringTable.StringDecoder.decodeString(""), this.iconWidth);
            jSONObject.put(StringTable.StringDecoder.decodeString(""), this.iconHeight);
        }
        return jSONObject;
    }
}
