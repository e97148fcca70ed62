package reflection;

import app.measurement.StringDecoder;

import dots.CommonHelpers;

import java.lang.reflect.Method;

/** Holds a reflective lookup on {@link Throwable}. */
public final class ThrowableReflection {

  /**
   * Holds the public {@link Throwable} method, looked up by name, that takes a single
   * {@link Throwable}, or null if there is none.
   */
  public static final class ThrowableMethodHolder {

    public static final Method throwableArgMethod;

    static {
      Method[] methods = Throwable.class.getMethods();

      Method foundMethod = null;

      for (Method method : methods) {
        if (CommonHelpers.areEqual(method.getName(), StringDecoder.decode(""))) {
          final Class<?>[] parameterTypes = method.getParameterTypes();
          StringDecoder.decode("");
          if ((parameterTypes.length == 1) && CommonHelpers.areEqual(parameterTypes[0], Throwable.class)) {
            foundMethod = method;
            break;
          }
        }
      }

      throwableArgMethod = foundMethod;

      // A second lookup by name whose result is not kept.
      for (int i = 0; i < methods.length && !CommonHelpers.areEqual(methods[i].getName(), StringDecoder.decode("")); i++) {}
    }
  }
}
