/*
 * Future subclass that carries an extra value. oz returns the value's string form, or an empty
 * string when it is null, and b drops the value. The other two overrides only call the superclass.
 */
package app.ads;

public final class ValueFuture extends com.google.android.gms.internal.ads.t7_2 {

  public Object value;

  public ValueFuture(Object value) {
    this.value = value;
  }

  @Override
  public final boolean ANYI(Throwable throwable) {
    return super.ANYI(throwable);
  }

  @Override
  public final boolean XRJkd(Object value) {
    return super.XRJkd(value);
  }

  @Override
  public final void b() {
    // After this, oz returns an empty string, and the held object is no longer referenced from
    // here.
    this.value = null;
  }

  @Override
  public final String oz() {
    Object value = this.value;
    if (value == null) {
      return "";
    }
    return value.toString();
  }
}
