/*
 * Caches one MessageFactory2 per message class, built on first request from the descriptor that
 * ProviderChain returns. GeneratedMessageBase subclasses get lite handlers and other classes get
 * full ones. Message-set descriptors get a MessageSetFactory and the rest get ReflectiveSchema,
 * with syntax 1 adding an extension handler. INSTANCE is the shared registry.
 */
package app.ads;

import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    public final ProviderChain messageInfoFactory;
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    public SchemaRegistry() {
        // Any failure building the chain, checked or not, escapes unwrapped. Because INSTANCE is
        // built during static initialization, an exception here surfaces inside
        // ExceptionInInitializerError.
        try {
            messageInfoFactory = new ProviderChain();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final MessageFactory2 schemaFor(Class cls) {
        MessageFactory2 messageFactory2;
        String message = StringTable.StringDecoder.decodeString("");
        Charset charset = Charsets.UTF_8;
        // A null class throws NullPointerException with the message from StringTable.
        Objects.requireNonNull(cls, message);
        MessageFactory2 cached = (MessageFactory2) this.schemaCache.get(cls);
        if (cached == null) {
            ProviderChain providerChain = this.messageInfoFactory;
            providerChain.getClass();
            // A class that is neither lite nor a subtype of generatedMessageClass is rejected.
            // When generatedMessageClass is null, any class passes.
            if (!GeneratedMessageBase.class.isAssignableFrom(cls)) {
                Class generatedMessageClass = SchemaSupport.generatedMessageClass;
                if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(cls)) {
                    throw new IllegalArgumentException(StringTable.StringDecoder.decodeString(""));
                }
            }
            MessageDescriptor descriptor = providerChain.chain.describe(cls);
            if (!descriptor.isMessageSet()) {
                if (GeneratedMessageBase.class.isAssignableFrom(cls)) {
                    // Only syntax 1 gets an extension handler; other syntaxes pass null.
                    if (descriptor.getSyntax() == 1) {
                        messageFactory2 = ReflectiveSchema.create(descriptor, Instantiators.lite, ListSchemas.lite, SchemaSupport.liteUnknownFieldSchema, ExtensionHandlers.lite, MapSchemas.lite);
                    } else {
                        messageFactory2 = ReflectiveSchema.create(descriptor, Instantiators.lite, ListSchemas.lite, SchemaSupport.liteUnknownFieldSchema, null, MapSchemas.lite);
                    }
                } else {
                    if (descriptor.getSyntax() == 1) {
                        Instantiator instantiator = Instantiators.full;
                        FullListSchema listSchema = ListSchemas.full;
                        UnknownFieldHandler unknownFieldHandler = SchemaSupport.unknownFieldSchema;
                        FullExtensionHandler extensionHandler = ExtensionHandlers.full;
                        // The full handlers need ExtensionHandlers.full. When it is null, both
                        // full syntax-1 messages and full message sets fail with
                        // IllegalStateException.
                        if (extensionHandler != null) {
                            messageFactory2 = ReflectiveSchema.create(descriptor, instantiator, listSchema, unknownFieldHandler, extensionHandler, MapSchemas.full);
                        } else {
                            throw new IllegalStateException(StringTable.StringDecoder.decodeString(""));
                        }
                    } else {
                        messageFactory2 = ReflectiveSchema.create(descriptor, Instantiators.full, ListSchemas.full, SchemaSupport.defaultUnknownFieldSchema, null, MapSchemas.full);
                    }
                }
            } else if (GeneratedMessageBase.class.isAssignableFrom(cls)) {
                LiteUnknownFieldHandler unknownFieldHandler = SchemaSupport.liteUnknownFieldSchema;
                LiteExtensionHandler extensionHandler = ExtensionHandlers.lite;
                DefaultMessage defaultInstance = descriptor.getDefaultInstance();
                messageFactory2 = new MessageSetFactory(unknownFieldHandler, extensionHandler, defaultInstance);
            } else {
                UnknownFieldHandler unknownFieldHandler = SchemaSupport.unknownFieldSchema;
                FullExtensionHandler extensionHandler = ExtensionHandlers.full;
                if (extensionHandler != null) {
                    DefaultMessage defaultInstance = descriptor.getDefaultInstance();
                    messageFactory2 = new MessageSetFactory(unknownFieldHandler, extensionHandler, defaultInstance);
                } else {
                    throw new IllegalStateException(StringTable.StringDecoder.decodeString(""));
                }
            }
            StringTable.StringDecoder.decodeString("");
            StringTable.StringDecoder.decodeString("");
            // Concurrent callers may each build a factory, but putIfAbsent keeps the first one
            // stored and every caller returns that one, so each class ends up with a single
            // factory.
            MessageFactory2 existing = (MessageFactory2) this.schemaCache.putIfAbsent(cls, messageFactory2);
            return existing != null ? existing : messageFactory2;
        }
        return cached;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
