/*
 * Single-method callback that receives one untyped result object.
 */
package app.ads;

public interface ResultCallback2 {
  void onResult(Object result);
}
