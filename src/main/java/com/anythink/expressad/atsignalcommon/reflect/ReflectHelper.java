package com.anythink.expressad.atsignalcommon.reflect;

import app.measurement.StringDecoder;

import com.anythink.expressad.atsignalcommon.reflect.ReflectHelper.Errors.MemberLookupException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class ReflectHelper {
    private static ErrorPolicy policy;

    public static void report(MemberLookupException e) throws MemberLookupException {
        rethrowUnlessIgnorable(e);
    }

    private static <T> ClassRef<T> wrapClass(Class<T> clazz) {
        return new ClassRef<T>(clazz);
    }

    @SuppressWarnings("unchecked")
    private static <T> ClassRef<T> wrapClassName(String className) throws MemberLookupException {
        try {
            return new ClassRef<T>((Class<T>) Class.forName(className));
        } catch (ClassNotFoundException e) {
            rethrowUnlessIgnorable(new MemberLookupException(e));
            return new ClassRef<T>(null);
        }
    }

    /**
     * Loads class from specified classloader.
     *
     * @param loader    specified class loader
     * @param className specified class name
     * @param <T>       specified class
     * @return loaded class wrapper
     * @throws MemberLookupException loading class error
     */
    @SuppressWarnings("unchecked")
    public static <T> ClassRef<T> loadClassFrom(ClassLoader loader, String className) throws MemberLookupException {
        try {
            return new ClassRef<T>((Class<T>) loader.loadClass(className));
        } catch (Exception e) {
            rethrowUnlessIgnorable(new MemberLookupException(e));
            return new ClassRef<T>(null);
        }
    }

    private static void setPolicy(ErrorPolicy pPolicy) {
        policy = pPolicy;
    }

    private ReflectHelper() {
    }

    /**
     * Throws the error unless a policy is set and allows ignoring it.
     */
    private static void rethrowUnlessIgnorable(MemberLookupException e) throws MemberLookupException {
        ErrorPolicy currentPolicy = policy;
        if (currentPolicy == null || !currentPolicy.isIgnorable()) {
            throw e;
        }
    }

    /**
     * Reflection error policy.
     */
    public interface ErrorPolicy {
        /**
         * Checks whether reflection errors can be ignored.
         *
         * @return true if reflection errors should be ignored, otherwise false
         */
        boolean isIgnorable();
    }

    public static final class MethodRef {
        public final Method method;

        public MethodRef(
                Class<?> clazz,
                String methodName,
                Class<?>[] paramTypes,
                int modifierMask) throws MemberLookupException {
            if (clazz == null) {
                method = null;
                return;
            }

            Method m;
            try {
                m = clazz.getDeclaredMethod(methodName, paramTypes);
                if (modifierMask > 0) {
                    if ((m.getModifiers() & modifierMask) != modifierMask) {
                        ReflectHelper.report(
                                new MemberLookupException(m + StringDecoder.decodeString("")
                                        + modifierMask));

                    }
                }
                m.setAccessible(true);
            } catch (NoSuchMethodException e) {
                MemberLookupException exception = new MemberLookupException(e);
                exception.setOwner(clazz);
                exception.setDetail(methodName);
                report(exception);
                m = null;
            }
            method = m;
        }

        public final Object invoke(Object obj, Object... args) throws InvocationTargetException {
            try {
                return method.invoke(obj, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        }

        public final Method getMethod() {
            return method;
        }
    }

    public static final class ClassRef<C> {
        public Class<C> clazz;

        private FieldRef<C, Object> staticField(String fieldName) throws MemberLookupException {
            return new FieldRef<C, Object>(clazz, fieldName, Modifier.STATIC);
        }

        private FieldRef<C, Object> instanceField(String fieldName) throws MemberLookupException {
            return new FieldRef<C, Object>(clazz, fieldName, 0);
        }

        private MethodRef staticMethod(String methodName, Class<?>... paramTypes) throws MemberLookupException {
            return new MethodRef(clazz, methodName, paramTypes, Modifier.STATIC);
        }

        public final MethodRef method(String methodName, Class<?>... paramTypes) throws MemberLookupException {
            return new MethodRef(clazz, methodName, paramTypes, 0);
        }

        private ConstructorRef constructor(Class<?>... parameterTypes) throws MemberLookupException {
            return new ConstructorRef(clazz, parameterTypes);
        }

        private Class<C> getClazz() {
            return clazz;
        }

        public ClassRef(Class<C> clazz) {
            this.clazz = clazz;
        }
    }

    public static abstract class Errors {
        /**
         * MemberLookupException represents a reflection resolution failure.
         */
        public static final class MemberLookupException extends Throwable {
            private static final long serialVersionUID = 1L;

            /**
             * Class in which the lookup failed.
             */
            private Class<?> owner;
            /**
             * Name of the field that was not found.
             */
            private String memberName;
            /**
             * Name of the method that was not found.
             */
            private String detail;

            public final Class<?> getOwner() {
                return owner;
            }

            public final String getMemberName() {
                return memberName;
            }

            public final String getDetail() {
                return detail;
            }

            public MemberLookupException(String detailMessage) {
                super(detailMessage);
            }

            public MemberLookupException(Exception cause) {
                super(cause);
            }

            public final void setOwner(Class<?> owner) {
                this.owner = owner;
            }

            public final void setMemberName(String pFromOwner) {
                this.memberName = pFromOwner;
            }

            public final void setDetail(String detail) {
                this.detail = detail;
            }

            @Override
            public final String toString() {
                if (getCause() != null) {
                    return MemberLookupException.class.getName() + StringDecoder.decodeString("")
                            + getCause();
                }
                return super.toString();
            }
        }
    }

    public static final class ConstructorRef {
        public Constructor<?> constructor;

        public ConstructorRef(Class<?> clazz, Class<?>[] parameterTypes) throws MemberLookupException {
            if (clazz == null) {
                return;
            }

            try {
                constructor = clazz.getDeclaredConstructor(parameterTypes);
            } catch (NoSuchMethodException e) {
                MemberLookupException exception = new MemberLookupException(e);
                exception.setOwner(clazz);
                report(exception);
            }
        }

        private Object newInstance(Object... args) {
            constructor.setAccessible(true);
            Object ret = null;
            try {
                ret = constructor.newInstance(args);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }
    }

    /**
     * FieldRef represents a reference to a declared field that is read and written on {@link #target}.
     */
    public static final class FieldRef<C, T> {

        /**
         * The resolved field, or null if the lookup failed.
         */
        private final Field field;

        /**
         * Object the field is read from and written to; null for static fields.
         */
        private Object target;

        public FieldRef(Class<C> clazz, String fieldName, int modifiersToCheck) throws MemberLookupException {
            if (clazz == null) {
                this.field = null;
                return;
            }
            Field f = null;
            try {
                target = null;
                f = clazz.getDeclaredField(fieldName);
                if (modifiersToCheck > 0) {
                    if ((f.getModifiers() & modifiersToCheck) != modifiersToCheck) {
                        report(new MemberLookupException(f + StringDecoder.decodeString("")
                                + modifiersToCheck));
                    }
                }
                f.setAccessible(true);
            } catch (NoSuchFieldException e) {
                MemberLookupException exception = new MemberLookupException(e);
                exception.setOwner(clazz);
                exception.setMemberName(fieldName);
                report(exception);
            } finally {
                field = f;
            }

        }

        private <T2> FieldRef<C, T2> checkType(Class<?> type) throws MemberLookupException {
            if (field != null && !type.isAssignableFrom(field.getType())) {
                report(new MemberLookupException(new ClassCastException(
                        field + StringDecoder.decodeString("")
                                + type)));
            }
            return (FieldRef<C, T2>)this;
        }

        private <T2> FieldRef<C, T2> checkTypeOf(Class<T2> type) throws MemberLookupException {
            if (field != null && !type.isAssignableFrom(field.getType())) {
                report(new MemberLookupException(new ClassCastException(
                        field + StringDecoder.decodeString("")
                                + type)));
            }
            return (FieldRef<C, T2>)this;
        }

        private FieldRef<C, T> checkTypeByName(String typeName) throws MemberLookupException {
            try {
                Class<?> targetType = Class.forName(typeName);
                if (field != null && !targetType.isAssignableFrom(field.getType())) {
                    report(new MemberLookupException(new ClassCastException(
                            field + StringDecoder.decodeString("")
                                    + targetType)));
                }
            } catch (ClassNotFoundException e) {
                report(new MemberLookupException(e));
            }

            return this;
        }

        private FieldRef<C, T> setTarget(C objTarget) {
            this.target = objTarget;
            return this;
        }
        private Field getField() {
            return field;
        }

        @SuppressWarnings("unchecked")
        private T getValue() {
            try {
                return (T)field.get(target);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        }

        private void setValue(Object value) {
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        private void setProxiedValue(ProxyFactory.ProxyHandler<?> proxyHandler) {
            T origValue = getValue();
            if (origValue == null) {
                throw new IllegalStateException(StringDecoder.decodeString(""));
            }

            Object proxedValue = ProxyFactory.createProxy(origValue, proxyHandler,
                    origValue.getClass().getInterfaces());
            try {
                field.set(target, proxedValue);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }
}
