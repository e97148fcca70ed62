/*
 * Cancels the held WebView JsResult when its dialog is cancelled, so the pending JavaScript dialog
 * gets an answer.
 */
package app.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultCancelListener implements DialogInterface.OnCancelListener {
   public final JsResult result;

   public JsResultCancelListener(JsResult result) {
      this.result = result;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      this.result.cancel();
   }
}
