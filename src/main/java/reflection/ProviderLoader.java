/*
 * Chooses, once during class initialization, the ThrowableReflection instance exposed as provider.
 * Four candidate classes are loaded and instantiated in turn; the first whose instance casts to
 * ThrowableReflection is kept, and if all four end in ClassNotFoundException a plain new
 * ThrowableReflection is used. A failed cast only moves on to the next candidate when the instance
 * came from another class loader.
 */
package reflection;

import app.measurement.StringDecoder;

import dots.CommonHelpers;

public final class ProviderLoader {
  public static final ThrowableReflection provider;

  static {
    // Anything not handled below, such as an InstantiationException or IllegalAccessException from
    // newInstance, skips the remaining candidates and ends up in the outer catch.
    try {
      ThrowableReflection t;
      // Each candidate class is tried in turn; a plain instance is the fallback.
      Object temp;
      try {
        temp =
            Class.forName(StringDecoder.decode("")).newInstance();
        try {
          t = (ThrowableReflection) temp;
        } catch (ClassCastException classCastException) {
          ClassLoader loader1 = temp.getClass().getClassLoader();
          ClassLoader loader2 = ThrowableReflection.class.getClassLoader();
          if (CommonHelpers.areEqual(loader1, loader2)) {
            // Same class loader: the cast failure is passed on as is.
            throw classCastException;
          }
          // Different class loaders: reported as a missing class so the next candidate is tried.
          throw new ClassNotFoundException(
                  StringDecoder.decode("") + loader1
                  + StringDecoder.decode("")
                  + loader2,
              classCastException);
        }
      } catch (ClassNotFoundException firstMissing) {
        try {
          // Second candidate, handled exactly like the first.
          temp =
              Class.forName(StringDecoder.decode("")).newInstance();
          try {
            t = (ThrowableReflection) temp;
          } catch (ClassCastException classCastException) {
            ClassLoader loader1 = temp.getClass().getClassLoader();
            ClassLoader loader2 = ThrowableReflection.class.getClassLoader();
            if (CommonHelpers.areEqual(loader1, loader2)) {
              throw classCastException;
            }
            throw new ClassNotFoundException(
                StringDecoder.decode("") + loader1
                    + StringDecoder.decode("")
                    + loader2,
                classCastException);
          }

        } catch (ClassNotFoundException secondMissing) {
          try {
            // Third candidate, same handling.
            temp =
                Class.forName(StringDecoder.decode("")).newInstance();
            try {
              t = (ThrowableReflection) temp;
            } catch (ClassCastException classCastException) {
              ClassLoader loader1 = temp.getClass().getClassLoader();
              ClassLoader loader2 = ThrowableReflection.class.getClassLoader();
              if (CommonHelpers.areEqual(loader1, loader2)) {
                throw classCastException;
              }
              throw new ClassNotFoundException(
                  StringDecoder.decode("") + loader1
                      + StringDecoder.decode("")
                      + loader2,
                  classCastException);
            }

          } catch (ClassNotFoundException thirdMissing) {
            try {
              // Fourth and last candidate, same handling.
              temp =
                  Class.forName(StringDecoder.decode("")).newInstance();
              try {
                t = (ThrowableReflection) temp;
              } catch (ClassCastException classCastException) {
                ClassLoader loader1 = temp.getClass().getClassLoader();
                ClassLoader loader2 = ThrowableReflection.class.getClassLoader();
                if (CommonHelpers.areEqual(loader1, loader2)) {
                  throw classCastException;
                }
                throw new ClassNotFoundException(
                    StringDecoder.decode("") + loader1
                        + StringDecoder.decode("")
                        + loader2,
                    classCastException);
              }

            } catch (ClassNotFoundException fourthMissing) {
              // Reached only when every candidate ended in ClassNotFoundException, whether
              // genuinely missing or converted from a cross-loader cast failure.
              t = new ThrowableReflection();
            }
          }
        }
      }

      // Every path that reaches here has set t, which lets the static final field be assigned
      // exactly once.
      provider = t;
    } catch (Throwable thrown) {
      // sneakyThrow never returns; its RuntimeException return type only lets this be written as a
      // throw. The JVM wraps a rethrown non-Error in ExceptionInInitializerError, so the class
      // then fails to initialize.
      throw sneakyThrow(thrown);
    }
  }

  /** Rethrows {@code thrown} without declaring its checked type. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so no check happens at runtime and the original throwable, checked
    // or not, leaves unchanged.
    throw (T) thrown;
  }
}
