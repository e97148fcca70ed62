/*
 * Registers validators, key managers, key templates and primitives with the shared registries.
 * This runs once when the class is initialized, through the static block. The ECDH-based managers
 * and templates are added only while the init state reports that setup has not happened yet.
 */
package app.ads;

import java.security.GeneralSecurityException;

public final class CryptoRegistry {
    static {
        new ProtoRegistration();
        int i = ListMessage.version;
        try {
            CryptoRegistry.registerAll();
        }
        catch (GeneralSecurityException generalSecurityException) {
            // A registration failure makes this class unusable, and later uses of it fail with
            // NoClassDefFoundError.
            throw new ExceptionInInitializerError(generalSecurityException);
        }
    }

    /**
     * Can also be called directly, and each call repeats every registration. Whether repeating is
     * accepted is decided by the registries.
     */
    public static void registerAll() throws GeneralSecurityException {
        CurveValidator.register(KeysetValidator.INSTANCE);
        CurveValidator.register(KeyDerivator.INSTANCE);
        CurveValidator.registerManager(new ProtoRegistration());
        KeyTemplateSet keyTemplateRequest = AdCodecs.requestCodec;
        PrimitiveRegistry2 catalogueRequest = PrimitiveRegistry2.INSTANCE;
        catalogueRequest.registerCatalogue(keyTemplateRequest);
        catalogueRequest.registerKeyTemplate(AdCodecs.responseCodec);
        catalogueRequest.registerPrimitive(AdCodecs.extraCodec);
        catalogueRequest.registerKeyManager(AdCodecs.defaultCodec);
        PrimitiveRegistry primitiveRegistry = PrimitiveRegistry.INSTANCE;
        primitiveRegistry.registerKeyManager(ProtoRegistration.manager);
        boolean initialized = InitState.isInitialized();
        // Once InitState reports true, this block is skipped and none of the ECDH entries are
        // registered.
        if (!initialized) {
            CurveValidator.registerManager(new EcdhAeadKeyManager());
            KeyTemplateSet ecdhRequest = EcdhKeyTemplates.requestCodec;
            catalogueRequest.registerCatalogue(ecdhRequest);
            catalogueRequest.registerKeyTemplate(EcdhKeyTemplates.responseCodec);
            catalogueRequest.registerPrimitive(EcdhKeyTemplates.extraCodec);
            catalogueRequest.registerKeyManager(EcdhKeyTemplates.defaultCodec);
            primitiveRegistry.registerKeyManager(EcdhAeadKeyManager.KEY_MANAGER);
        }
    }
}
