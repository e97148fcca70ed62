/*
 * Single-method callback that receives an error object through onResult.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zze;

public interface ClientCallback {
  /**
   * @param error 错误信息
   */
  void onResult(zze error);
}
