package app.ads;

import com.google.android.gms.internal.ads.zzgej;

import java.security.GeneralSecurityException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import format.Concat;
import app.measurement.StringDecoder;

/**
 * Holds the current registry snapshot; every registration replaces it with a new snapshot.
 */
public final class PrimitiveRegistry2 {
  public static final PrimitiveRegistry2 INSTANCE = new PrimitiveRegistry2();

  public final AtomicReference<RegistrySnapshot> registryRef;

  public PrimitiveRegistry2() {
    KeyRegistry emptyKeyRegistry = new KeyRegistry();
    RegistrySnapshot emptyRegSnapshot = new RegistrySnapshot(emptyKeyRegistry);
    registryRef = new AtomicReference<>(emptyRegSnapshot);
  }

  /**
   * Adds a key template.
   *
   * @throws GeneralSecurityException if the given template cannot be added.
   */
  public final synchronized void registerKeyTemplate(KeyTemplate keyTemplate)
      throws GeneralSecurityException {
    KeyRegistry kRegistry = new KeyRegistry(registryRef.get());
    kRegistry.registerKeyTemplate(keyTemplate);
    RegistrySnapshot latestSnapshot = new RegistrySnapshot(kRegistry);
    registryRef.set(latestSnapshot);
  }

  public final synchronized void registerCatalogue(KeyFactoryEntry catalogue)
      throws GeneralSecurityException {
    KeyRegistry kRegistry = new KeyRegistry(registryRef.get());
    kRegistry.registerKeyFactory(catalogue);
    RegistrySnapshot latestSnapshot = new RegistrySnapshot(kRegistry);
    registryRef.set(latestSnapshot);
  }

  public final synchronized void registerKeyManager(WrapperEntry keyManager)
      throws GeneralSecurityException {
    KeyRegistry kRegistry = new KeyRegistry(registryRef.get());
    kRegistry.registerWrapper(keyManager);
    RegistrySnapshot latestSnapshot = new RegistrySnapshot(kRegistry);
    registryRef.set(latestSnapshot);
  }

  public final synchronized void registerKeyManagerEntry(KeyManagerEntry kmEntry)
      throws GeneralSecurityException {
    KeyRegistry kRegistry = new KeyRegistry(registryRef.get());
    kRegistry.registerKeyManager(kmEntry);
    RegistrySnapshot latestSnapshot = new RegistrySnapshot(kRegistry);
    registryRef.set(latestSnapshot);
  }

  /**
   * If no wrapper is registered for the key, this method builds the result directly from it.
   *
   * @param up the key format.
   */
  public final KeyFormatBase getPrimitive(KeyFormat up)
      throws GeneralSecurityException {
    RegistrySnapshot reg = registryRef.get();
    Objects.requireNonNull(reg);
    PrimitiveKey radius =
        new PrimitiveKey(KeyFormat.class, up.identifier);
    if (!reg.wrappers.containsKey(radius)) {
      try {
        return new KeyFormatValidator(up);
      } catch (GeneralSecurityException e) {
        throw new zzgej(
            StringDecoder.decodeString(""),
            e);
      }
    }

    // Look the wrapper up again in the current snapshot and throw if it is missing.
    RegistrySnapshot reg2 = registryRef.get();
    Objects.requireNonNull(reg2);
    PrimitiveKey registryKey = new PrimitiveKey(
          KeyFormat.class,
          up.identifier);
    if (!reg2.wrappers.containsKey(registryKey)) {
      throw new GeneralSecurityException(
          Concat.surround("", new StringBuilder(), registryKey.toString(), ""));
    }
    return reg2.wrappers.get(registryKey).wrap(up);
  }
}
