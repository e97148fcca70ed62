package app.ads;

import java.security.GeneralSecurityException;
import java.util.HashMap;

/** Mutable builder for registering key managers and primitive wrappers. **/
public final class MutableRegistry {

  public final HashMap keyManagers = new HashMap<>();


  /** @return this registry. **/
  public final MutableRegistry registerKeyManager(PrimitiveFactory2 keyManager)
      throws GeneralSecurityException {
    KeyIdentifier newKeyTypeId =
        new KeyIdentifier(keyManager.keyClass, keyManager.primitiveClass);

    if (!keyManagers.containsKey(newKeyTypeId)) {
      keyManagers.put(newKeyTypeId, keyManager);
    } else {
      PrimitiveFactory2 existingManager = (PrimitiveFactory2) keyManagers.get(newKeyTypeId);
      if (!existingManager.equals(keyManager) || !keyManager.equals(existingManager)) {
        throw new GeneralSecurityException(Strings.Strings.decodeString("") + newKeyTypeId.toString());
      }
      // ignore the attempt to re-insert an identical KeyManager for this key.
    }
    return this;
  }

  /**
   * Construct an empty registry.
   */
  public MutableRegistry() {}


  public final HashMap primitiveWrappers = new HashMap<>();

  /**
   * Registers a {@link KeyManagerFactory} {@code wrapper} under the class it reports.
   */
  public final MutableRegistry registerPrimitiveWrapper(KeyManagerFactory wrapper)
      throws GeneralSecurityException {
    if (wrapper == null) {
      throw new NullPointerException(Strings.Strings.decodeString(""));
    }
    Class primitiveClass = wrapper.getPrimitiveClass();
    if (primitiveWrappers.containsKey(primitiveClass)) {
      KeyManagerFactory existingPw = (KeyManagerFactory) primitiveWrappers.get(primitiveClass);
      if (!existingPw.equals(wrapper) || !wrapper.equals(existingPw)) {
        throw new GeneralSecurityException(Strings.Strings.decodeString("") + primitiveClass.toString());
      }
      // ignore the attempt to re-register an identical PrimitiveWrapper.
    } else {
      primitiveWrappers.put(primitiveClass, wrapper);
    }
    return this;
  }

  /**
   * Construct a {@code MutableRegistry} which inherits the primitive wrappers and key
   * managers registered in {@code existingRegistry}.
   */
  public MutableRegistry(RegistryMaps existingRegistry) {
    keyManagers.putAll(existingRegistry.keyCreators);
    primitiveWrappers.putAll(existingRegistry.keyManagers);
  }
}
