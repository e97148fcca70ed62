/*
 * Requires every concrete key format to supply its key format object and its raw key data.
 */
package app.ads;

public abstract class ComponentFactory extends KeyFormatBase {
  public abstract KeyBase getKeyFormat();

  public abstract ByteArrayHolder getKeyData();
}
