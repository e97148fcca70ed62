/*
 * A Runnable that collects the application's label, its icon as a PNG encoded in Base64, and a
 * value from the bridge's consent info into a JSON object. It passes the JSON text to the bridge's
 * web view through evaluate. MessageBridge runs it on its executor when the web view asks for app
 * info.
 */
package app.consent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.measurement.StringTable;

/**
 * Sends the app's label and icon, together with data from the consent info, to the web view as a JSON object.
 **/
public final class AppInfoSender implements Runnable
{

  public final MessageBridge bridge;

  public AppInfoSender(MessageBridge bridge)
  {
    this.bridge = bridge;
  }

  @Override
  public void run()
  {
    Context context = bridge.application;
    JSONObject params = new JSONObject();
    try {
      params.put(StringTable.decode(""), context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
      // getImgString returns null for a null icon, and org.json's put with a null value removes
      // the key, so the icon entry is then simply absent.
      params.put(StringTable.decode(""), getImgString(context.getPackageManager().getApplicationIcon(context.getApplicationInfo())));
      params.put(StringTable.decode(""), bridge.consentInfo.e0nA());
    } catch (JSONException e) {
    }

    // A JSONException from any put is swallowed, so the message is still sent with the keys set
    // before the failure.
    BridgeWebView webView = bridge.formManager.webView;
    String message = params.toString();
    webView.evaluate(StringTable.decode(""), message);
  }

  private String getImgString(@Nullable Drawable icon)
  {
    if (icon == null) return null;
    // Draws the drawable at its intrinsic size onto a fresh ARGB bitmap. A drawable reporting no
    // intrinsic size (-1) makes createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    icon.draw(canvas);

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    // The decoded prefix goes before the Base64 text. NO_WRAP keeps the encoding on one line, so
    // it stays a single JSON string value.
    return StringTable.decode("").concat(String.valueOf(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)));
  }

}
