/*
 * Calls static methods by reflection, choosing the method by name and by the runtime classes of
 * the arguments. callStatic turns the arguments into type and value arrays, with TypedArg
 * overriding the type. findMethod then searches the declared methods of the class and each
 * superclass, using isParamsCompatible so a primitive parameter accepts its wrapper and the
 * reverse. The found method is made accessible and invoked with a null receiver.
 */
package com.ralnevan.insight.support;

import app.ads.StringBuilderUtils;

import app.measurement.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtils {

    /**
     * Maps every wrapper class and every primitive class to the primitive, so int and Integer both
     * map to int and compare equal during matching.
     */
    private static final Map<Class<?>, Class<?>> PRIMITIVE_WRAPPER_MAP = new HashMap();

    static{
        PRIMITIVE_WRAPPER_MAP.put(Boolean.class, Boolean.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Byte.class, Byte.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Character.class, Character.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Short.class, Short.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Integer.class, Integer.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Float.class, Float.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Long.class, Long.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Double.class, Double.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Boolean.TYPE, Boolean.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Byte.TYPE, Byte.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Character.TYPE, Character.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Short.TYPE, Short.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Integer.TYPE, Integer.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Float.TYPE, Float.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Long.TYPE, Long.TYPE);
        PRIMITIVE_WRAPPER_MAP.put(Double.TYPE, Double.TYPE);
    }

    /**
     * Wraps an argument with an explicit parameter type, for when the value's own class would not
     * pick the intended method, such as a subclass value meant for a declared supertype.
     */
    public static class TypedArg<T> {
        public Class<? extends T> type;
        public T value;
    }

    /**
     * Any failure, from a missing class to an exception thrown by the target, yields null, so null
     * means both failure and a method that returned null.
     */
    public static<T> T callStaticByName(String clazz, String name, Object... typedArgs) {
        try{
            return callStatic(Class.forName(clazz), name, typedArgs);
        }catch(Exception e){
            StringBuilderUtils.concat("", "", "");
            return null;
        }
    }

    public static <T> T callStatic(Class<?> clazz, String name, Object... typedArgs) throws IllegalAccessException, NoSuchMethodException,InvocationTargetException {
        // The null receiver means only static methods can be invoked; the result is cast unchecked
        // to the caller's type.
        return (T) findMethod(clazz, name, toArgTypes(typedArgs)).invoke(null, toArgValues(typedArgs));
    }

    private static Class<?>[] toArgTypes(Object... args) {
        Class<?>[] ret = null;
        // No arguments gives a null array, which isParamsCompatible matches only to methods with
        // no parameters.
        if (args != null && args.length > 0) {
            ret = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg != null && (arg instanceof TypedArg)) {
                    ret[i] = ((TypedArg) arg).type;
                } else {
                    // A plain argument is typed by its runtime class, so a String passed for an
                    // Object parameter still matches through isAssignableFrom.
                    ret[i] = arg == null ? null : arg.getClass();
                }
            }
        }
        return ret;
    }

    private static Object[] toArgValues(Object... args) {
        Object[] ret = null;
        if (args != null && args.length > 0) {
            ret = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg != null && (arg instanceof TypedArg)) {
                    ret[i] = ((TypedArg) arg).value;
                } else {
                    ret[i] = arg;
                }
            }
        }

        return ret;
    }

    private static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        // getDeclaredMethods includes private methods but not inherited ones, hence the recursion
        // up the superclass chain; the first match wins in the order the platform returns them.
        Method method = matchMethod(clazz.getDeclaredMethods(), name, parameterTypes);
        if (method == null) {
            // Throws once a class with no superclass has been searched without a match.
            if (clazz.getSuperclass() == null) {
                throw new NoSuchMethodException();
            } else {
                return findMethod(clazz.getSuperclass(), name, parameterTypes);
            }
        } else {
            // Allows calling private and package-private methods.
            method.setAccessible(true);
            return method;
        }
    }

    private static Method matchMethod(Method[] methods, String name, Class<?>[] parameterTypes) {
        if (name == null) {
            throw new NullPointerException(StringDecoder.decodeString(""));
        } else {
            Method[] candidates = methods;
            int count = methods.length;

            for (int idx = 0; idx < count; ++idx) {
                Method method = candidates[idx];
                if (method.getName().equals(name) && isParamsCompatible(method.getParameterTypes(), parameterTypes)) {
                    return method;
                }
            }
            return null;
        }
    }

    private static boolean isParamsCompatible(Class<?>[] formalParams, Class<?>[] actualParams) {
        if (formalParams == null) {
            return actualParams == null || actualParams.length == 0;
        } else if (actualParams == null) {
            return formalParams.length == 0;
        } else if (formalParams.length != actualParams.length) {
            return false;
        } else {
            for (int idx = 0; idx < formalParams.length; ++idx) {
                // A parameter matches if it is assignable from the argument type, or if both map
                // to the same primitive. A formal int with an Integer argument passes because both
                // map to int, while a formal long with an Integer argument fails because no
                // widening is applied.
                if (!formalParams[idx].isAssignableFrom(actualParams[idx]) && (!PRIMITIVE_WRAPPER_MAP.containsKey(formalParams[idx]) || !PRIMITIVE_WRAPPER_MAP.get(formalParams[idx]).equals(PRIMITIVE_WRAPPER_MAP.get(actualParams[idx])))) {
                    return false;
                }
            }
            return true;
        }
    }

}
