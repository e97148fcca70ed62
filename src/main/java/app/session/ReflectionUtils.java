package app.session;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Utility methods related to reflection. These will generally throw exceptions in the spirit of the appropriate
 * getter method, but those thrown by the calls themselves need to be caught and handled.
 */
public final class ReflectionUtils {

    public static Object invokeMethod(Object on, String name, Class[] paramTypes, Object... params)
            throws Exception {
        Class c = on.getClass();
        Method m = c.getMethod(name, paramTypes);
        return (m == null) ? null : m.invoke(on, params);
    }

    public static Object getStaticField(String className, String fieldName, Object defaultValue)
            throws Exception {
        Class c;
        try {
            c = Class.forName(className);
        } catch (Throwable t) {
            return null;
        }
        if (c == null) {
            return null;
        }
        Field f = c.getField(fieldName);
        if (f == null) {
            return null;
        }
        return f.get(defaultValue);
    }
}
