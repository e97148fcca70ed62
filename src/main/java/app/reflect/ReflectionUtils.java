/*
 * Reflection helpers that build readable descriptions of fields, methods and constructors, force
 * members accessible, and read record-style metadata through a RecordAccessor. RECORD_ACCESSOR is
 * chosen once, during class initialization. ReflectiveAccessor looks up two methods on Class by
 * decoded names, plus two more on the component type of the second method's array return type. If
 * any lookup throws NoSuchMethodException, UnsupportedAccessor is used instead, which answers
 * false to isRecord and throws for the other three queries. describe assembles decoded fixed text
 * with names from the describe helpers, and makeAccessible uses it to word the JsonIOException it
 * throws.
 */
package app.reflect;

import text.MessageFormatter;

import app.measurement.StringDecoder;

import com.google.gson.JsonIOException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectionUtils {

  public static final RecordAccessor RECORD_ACCESSOR;

  static {
    RecordAccessor instance;
    // Only NoSuchMethodException leads to the fallback; any other exception from the constructor
    // fails initialization of ReflectionUtils itself.
    try {
      instance = new ReflectiveAccessor();
    } catch (NoSuchMethodException e) {
      instance = new UnsupportedAccessor();
    }
    RECORD_ACCESSOR = instance;
  }

  /**
   * The branch is picked by runtime type. Methods are shown with their declaring class's full name
   * and their parameter list. Constructors go through describeConstructor and fields through
   * describeField. Any other AccessibleObject falls back to its toString.
   */
  public static String describe(AccessibleObject member, boolean uppercaseFirst) {
    String target;
    if (member instanceof Field) {
      String fieldDesc = describeField((Field) member);
      String prefix = StringDecoder.decodeString("");
      String suffix = StringDecoder.decodeString("");
      target = prefix + fieldDesc + suffix;
    } else if (member instanceof Method) {
      Method method = (Method) member;
      StringBuilder sb = new StringBuilder(method.getName());
      appendParameterTypes(member, sb);
      String signature = sb.toString();
      String methodPrefix = StringDecoder.decodeString("");
      String classPart = method.getDeclaringClass().getName();
      String delimiter = StringDecoder.decodeString("");
      String finalSuffix = StringDecoder.decodeString("");
      target = methodPrefix + classPart + delimiter + signature + finalSuffix;
    } else if (member instanceof Constructor) {
      String ctorDesc = describeConstructor((Constructor<?>) member);
      String ctorPrefix = StringDecoder.decodeString("");
      String ctorSuffix = StringDecoder.decodeString("");
      target = ctorPrefix + ctorDesc + ctorSuffix;
    } else {
      String fallback = member.toString();
      String basePrefix = StringDecoder.decodeString("");
      target = basePrefix + fallback;
    }
    // Only a lowercase first character is changed, so "m..." becomes "M..."; an uppercase or
    // non-letter first character is left as it is.
    if (uppercaseFirst && Character.isLowerCase(target.charAt(0))) {
      char firstChar = Character.toUpperCase(target.charAt(0));
      target = firstChar + target.substring(1);
    }
    return target;
  }

  /**
   * member must be a Method or a Constructor; any other type fails the cast. Simple names are
   * used, with the decoded separator between entries. For example, (int, String) gives "(int" +
   * separator + "String)", and no parameters gives "()".
   */
  public static void appendParameterTypes(AccessibleObject member, StringBuilder sb) {
    sb.append('(');
    Class<?>[] parameterTypes = member instanceof Method
        ? ((Method) member).getParameterTypes()
        : ((Constructor<?>) member).getParameterTypes();
    for (int i = 0; i < parameterTypes.length; i++) {
      if (i > 0) {
        sb.append(StringDecoder.decodeString(""));
      }
      sb.append(parameterTypes[i].getSimpleName());
    }
    sb.append(')');
  }

  /**
   * The declaring class's full name comes first, then the decoded separator, then the field name.
   */
  public static String describeField(Field field) {
    String separator = StringDecoder.decodeString("");
    return field.getDeclaringClass().getName() + separator + field.getName();
  }

  public static String describeConstructor(Constructor<?> constructor) {
    StringBuilder sb = new StringBuilder(constructor.getDeclaringClass().getName());
    appendParameterTypes(constructor, sb);
    return sb.toString();
  }

  /**
   * Any Exception from setAccessible is rethrown as a JsonIOException that keeps it as the cause.
   * The message is built from describe without capitalization.
   */
  public static void makeAccessible(AccessibleObject memberWillBeAccessed) throws JsonIOException {
    try {
      memberWillBeAccessed.setAccessible(true);
    } catch (Exception exception) {
      String description = describe(memberWillBeAccessed, false);
      throw new JsonIOException(
          MessageFormatter.buildMessage("", new StringBuilder(), description, ""),
          exception);
    }
  }

  public static final class UnsupportedAccessor extends RecordAccessor {

    /**
     * Answering false lets callers that check isRecord first avoid the three methods below, which
     * always throw.
     */
    @Override public final boolean isRecord(Class<?> raw) {
      return false;
    }

    @Override public final String[] getRecordComponentNames(Class<?> raw) {
      throw new UnsupportedOperationException(StringDecoder.decodeString(""));
    }

    @Override public final Method getAccessor(Class<?> raw, Field field) {
      throw new UnsupportedOperationException(StringDecoder.decodeString(""));
    }

    @Override public final <T> Constructor<T> getCanonicalConstructor(Class<T> raw) {
      throw new UnsupportedOperationException(StringDecoder.decodeString(""));
    }
  }

  public static final class ReflectiveAccessor extends RecordAccessor {

    public final Method isRecord;
    public final Method getRecordComponents;
    public final Method getName;
    public final Method getType;

    /**
     * The order matters. The last two lookups run on the component type of getRecordComponents'
     * return type, so that method must be found first.
     */
    public ReflectiveAccessor() throws NoSuchMethodException {
      isRecord = Class.class.getMethod(StringDecoder.decodeString(""));
      getRecordComponents = Class.class.getMethod(StringDecoder.decodeString(""));
      Class<?> recordComponentType = getRecordComponents.getReturnType().getComponentType();
      getName = recordComponentType.getMethod(StringDecoder.decodeString(""));
      getType = recordComponentType.getMethod(StringDecoder.decodeString(""));
    }

    /**
     * invoke returns a boxed Boolean that is unboxed here. IllegalAccessException and
     * InvocationTargetException are both ReflectiveOperationException and get wrapped.
     */
    @Override public final boolean isRecord(Class<?> raw) {
      try {
        return (Boolean) isRecord.invoke(raw);
      } catch (ReflectiveOperationException e) {
        throw wrapReflectiveError(e);
      }
    }

    /**
     * Names come back in the same order as the component array, one per component.
     */
    @Override public final String[] getRecordComponentNames(Class<?> raw) {
      try {
        Object[] recordComponents = (Object[]) getRecordComponents.invoke(raw);
        String[] componentNames = new String[recordComponents.length];
        for (int i = 0; i < recordComponents.length; i++) {
          componentNames[i] = (String) getName.invoke(recordComponents[i]);
        }
        return componentNames;
      } catch (ReflectiveOperationException e) {
        throw wrapReflectiveError(e);
      }
    }

    /**
     * The accessor is the public no-argument method named after the field, which may be inherited.
     * If there is none, NoSuchMethodException is wrapped.
     */
    @Override public final Method getAccessor(Class<?> raw, Field field) {
      try {
        return raw.getMethod(field.getName());
      } catch (ReflectiveOperationException e) {
        throw wrapReflectiveError(e);
      }
    }

    /**
     * Component types are collected in component order and must match a declared constructor
     * exactly. That constructor can have any access level.
     */
    @Override public final <T> Constructor<T> getCanonicalConstructor(Class<T> raw) {
      try {
        Object[] recordComponents = (Object[]) getRecordComponents.invoke(raw);
        Class<?>[] componentTypes = new Class<?>[recordComponents.length];
        for (int i = 0; i < recordComponents.length; i++) {
          componentTypes[i] = (Class<?>) getType.invoke(recordComponents[i]);
        }
        return raw.getDeclaredConstructor(componentTypes);
      } catch (ReflectiveOperationException e) {
        throw wrapReflectiveError(e);
      }
    }
  }

  /**
   * The method throws instead of returning, so callers write "throw wrapReflectiveError(e)" only
   * so the compiler treats that branch as ending.
   */
  public static RuntimeException wrapReflectiveError(ReflectiveOperationException e) {
    String message = StringDecoder.decodeString("");
    throw new RuntimeException(message, e);
  }

  /**
   * Same pattern as wrapReflectiveError, but for IllegalAccessException and with its own decoded
   * message.
   */
  public static RuntimeException wrapIllegalAccess(IllegalAccessException e) {
    String illegalMsg = StringDecoder.decodeString("");
    throw new RuntimeException(illegalMsg, e);
  }

  public abstract static class RecordAccessor {

    public abstract boolean isRecord(Class<?> raw);

    public abstract String[] getRecordComponentNames(Class<?> raw);

    public abstract Method getAccessor(Class<?> raw, Field field);

    public abstract <T> Constructor<T> getCanonicalConstructor(Class<T> raw);
  }
}
