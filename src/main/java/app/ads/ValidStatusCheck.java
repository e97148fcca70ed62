/*
 * Accepts only status codes 0 through 4 inclusive; for example, 5 and -1 are rejected.
 */
package app.ads;

public final class ValidStatusCheck implements IntFilter {
  public static final ValidStatusCheck INSTANCE = new ValidStatusCheck();

  @Override
  public final boolean accepts(int status) {
    return status == 0 || status == 1 || status == 2 || status == 3 || status == 4;
  }
}
