/*
 * Shared filter that accepts only modes 0 through 3.
 */
package app.ads;

public final class ModeValidator implements IntFilter {

    public static final ModeValidator INSTANCE = new ModeValidator();

    @Override
    public final boolean accepts(int mode) {
      // Negative values and values of 4 or more are rejected.
      switch (mode) {
        case 0: case 1: case 2: case 3:    return true;
        default:                           return false;
      }
    }
  }
