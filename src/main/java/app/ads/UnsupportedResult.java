/*
 * Every method throws NullPointerException through throw null, so no call on this provider
 * returns.
 */
package app.ads;

public final class UnsupportedResult implements ComponentProvider {
  @Override
  public final ProtoMessageOrBuilder getMessage() {
    throw null;
  }

  @Override
  public final boolean hasFlag() {
    throw null;
  }

  @Override
  public final int getMode() {
    throw null;
  }
}
