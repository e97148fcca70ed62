/*
 * Resolves a ComponentProvider only for subclasses of GeneratedMessageBase, by calling
 * dynamicMethod with code 3 on their default instance.
 */
package app.ads;

import app.measurement.StringDecoder;

public final class ComponentFactory4 implements ClassRegistry {
  public static final ComponentFactory4 INSTANCE = new ComponentFactory4();

  @Override
  public final ComponentProvider getProvider(Class type) {

    if (!GeneratedMessageBase.class.isAssignableFrom(type)) {
      String name = type.getName();
      throw new IllegalArgumentException(StringDecoder.decodeString("").concat(name));
    }

    // Any failure here is rethrown as a RuntimeException that names the class and keeps the cause,
    // including a result that is not a ComponentProvider.
    try {
      return (ComponentProvider) GeneratedMessageBase.getDefaultInstance(
          type.asSubclass(GeneratedMessageBase.class)).dynamicMethod(3, null);
    } catch (Exception e) {
      String name = type.getName();
      String message = StringDecoder.decodeString("").concat(name);
      throw new RuntimeException(message, e);
    }
  }

  @Override
  public final boolean hasProvider(Class type) {
    return GeneratedMessageBase.class.isAssignableFrom(type);
  }
}
