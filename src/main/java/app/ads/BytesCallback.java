/*
 * Callback contract that receives two byte arrays together in one call.
 */
package app.ads;

public abstract interface BytesCallback {
  
  public abstract void accept(byte[] first, byte[] second);
  
}
