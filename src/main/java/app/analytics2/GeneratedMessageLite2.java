/*
 * Base for generated message classes that keeps a per-class registry of default instances and
 * hands most work to a schema looked up by class. Subclasses answer dynamicMethod with code 4 for
 * a new mutable instance, 5 for a builder and 6 for the default instance. memoizedBits packs a
 * mutability flag into its top bit and a cached serialized size into the rest. All low bits set
 * means no size is cached, and size and hash are cached only while the message is not mutable.
 */
package app.analytics2;

import app.ads.AdStringUtils;
import app.measurement.StringDecoder;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessageLite2<MessageType extends GeneratedMessageLite2<MessageType, BuilderType>, BuilderType extends MessageBuilderBase<MessageType, BuilderType>> extends com.google.android.gms.internal.measurement.oz_2<MessageType, BuilderType> {
    /**
     * A ConcurrentHashMap, so lookups and registrations from different threads need no extra
     * locking.
     */
    private static final Map DEFAULT_INSTANCES = new ConcurrentHashMap();
    // The highest bit marks a mutable instance, the lower bits cache the serialized size.
    private int memoizedBits = -1;
    public ByteString2 unknownFields = ByteString2.EMPTY;

    public abstract Object dynamicMethod(int i);

    /**
     * Looks up the default for cls, first forcing class initialization so that a static block
     * calling registerDefaultInstance can fill the map. If that still finds nothing, it allocates
     * an instance without running a constructor, asks it for code 6 and caches the answer. A null
     * answer throws IllegalStateException.
     */
    public static GeneratedMessageLite2 getDefaultInstance(Class cls) {
        Map map = DEFAULT_INSTANCES;
        GeneratedMessageLite2 defaultInstance = (GeneratedMessageLite2) map.get(cls);
        if (defaultInstance == null) {
            try {
                Class.forName(cls.getName(), true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(StringDecoder.decodeString(""), e);
            }
            defaultInstance = (GeneratedMessageLite2) map.get(cls);
        }
        if (defaultInstance == null) {
            GeneratedMessageLite2 allocated = (GeneratedMessageLite2) UnsafeUtil.allocateInstance(cls);
            defaultInstance = (GeneratedMessageLite2) allocated.dynamicMethod(6);
            if (defaultInstance == null) {
                throw new IllegalStateException();
            }
            map.put(cls, defaultInstance);
        }
        return defaultInstance;
    }

    /**
     * Calls method reflectively and unwraps failures: a RuntimeException or Error thrown by the
     * target is rethrown as is, while any other cause and access failures are wrapped in a
     * RuntimeException.
     */
    public static Object invokeOrThrow(Method method, Object obj, Object... objArr) {
        try {
            return method.invoke(obj, objArr);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(StringDecoder.decodeString(""), e);
        } catch (InvocationTargetException e2) {
            Throwable cause = e2.getCause();
            if (cause instanceof RuntimeException) {
                throw ((RuntimeException) cause);
            }
            if (cause instanceof Error) {
                throw ((Error) cause);
            }
            throw new RuntimeException(StringDecoder.decodeString(""), cause);
        }
    }

    public static void registerDefaultInstance(Class cls, GeneratedMessageLite2 generatedMessageLite2) {
        DEFAULT_INSTANCES.put(cls, generatedMessageLite2);
        generatedMessageLite2.makeImmutable();
    }

    /**
     * Doubles capacity for a non-empty list and starts at 10 for an empty one, so size 0 gives 10
     * and size 12 gives 24.
     */
    public static Marker growProtoList(Marker marker) {
        UserAttributeRecord userAttributeRecord = (UserAttributeRecord) marker;
        int i = userAttributeRecord.size;
        return userAttributeRecord.mutableCopyWithCapacity(i == 0 ? 10 : i + i);
    }

    public static ProtoList2 growMutableList(ProtoList2 protoList2) {
        int size = protoList2.size();
        return protoList2.copyAt(size == 0 ? 10 : size + size);
    }

    /**
     * A null schema means the schema is looked up by the runtime class.
     */
    public final int computeSerializedSize(MessageSchema messageSchema) {
        return messageSchema == null ? SchemaRegistry.INSTANCE.schemaFor(getClass()).getSerializedSize(this) : messageSchema.getSerializedSize(this);
    }

    @Override
    public final Message2 getDefaultInstanceForType() {
        return (GeneratedMessageLite2) dynamicMethod(6);
    }

    public final GeneratedMessageLite2 newMutableInstance() {
        return (GeneratedMessageLite2) dynamicMethod(4);
    }

    public final MessageBuilderBase newBuilder() {
        return (MessageBuilderBase) dynamicMethod(5);
    }

    /**
     * Lets the schema freeze the fields, then clears the top bit; the low bits keep whatever size
     * was cached.
     */
    public final void makeImmutable() {
        SchemaRegistry.INSTANCE.schemaFor(getClass()).makeImmutable(this);
        this.memoizedBits &= Integer.MAX_VALUE;
    }

    /**
     * Returns the serialized size. A mutable message is measured on every call, while an immutable
     * one is measured once and the size is kept in the low bits. For example, a fresh message
     * starts at -1, makeImmutable leaves 0x7FFFFFFF, and a first call measuring 42 stores 42. A
     * negative size throws IllegalStateException.
     */
    @Override
    public final int R() {
        int serializedSize;
        if (isMutable()) {
            serializedSize = computeSerializedSize(null);
            if (serializedSize < 0) {
                throw new IllegalStateException(AdStringUtils.appendLabeled("", new StringBuilder(), serializedSize));
            }
        } else {
            serializedSize = this.memoizedBits & Integer.MAX_VALUE;
            if (serializedSize == Integer.MAX_VALUE) {
                serializedSize = computeSerializedSize(null);
                if (serializedSize < 0) {
                    throw new IllegalStateException(AdStringUtils.appendLabeled("", new StringBuilder(), serializedSize));
                }
                this.memoizedBits = (this.memoizedBits & Integer.MIN_VALUE) | serializedSize;
            }
        }
        return serializedSize;
    }

    /**
     * Same as R, but measures with the given schema when it is not null.
     */
    @Override
    public final int oz(MessageSchema messageSchema) {
        if (isMutable()) {
            int computeSerializedSize = computeSerializedSize(messageSchema);
            if (computeSerializedSize < 0) {
                throw new IllegalStateException(AdStringUtils.appendLabeled("", new StringBuilder(), computeSerializedSize));
            }
            return computeSerializedSize;
        }
        int i = this.memoizedBits & Integer.MAX_VALUE;
        if (i != Integer.MAX_VALUE) {
            return i;
        }
        int computeSerializedSize2 = computeSerializedSize(messageSchema);
        if (computeSerializedSize2 < 0) {
            throw new IllegalStateException(AdStringUtils.appendLabeled("", new StringBuilder(), computeSerializedSize2));
        }
        this.memoizedBits = (this.memoizedBits & Integer.MIN_VALUE) | computeSerializedSize2;
        return computeSerializedSize2;
    }

    public final boolean isMutable() {
        return (this.memoizedBits & Integer.MIN_VALUE) != 0;
    }

    /**
     * Clears only the mutability bit, without asking the schema to freeze fields as makeImmutable
     * does.
     */
    public final void markImmutable() {
        this.memoizedBits &= Integer.MAX_VALUE;
    }

    /**
     * Keeps the top bit as it is and sets every low bit, which discards any cached size so the
     * next size call recomputes it.
     */
    public final void markMutable() {
        this.memoizedBits = (this.memoizedBits & Integer.MIN_VALUE) | Integer.MAX_VALUE;
    }

    /**
     * Messages are equal only when they share a runtime class and the schema then compares them
     * field by field.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean isEqual;
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        isEqual = SchemaRegistry.INSTANCE.schemaFor(getClass()).isEqual(this, (GeneratedMessageLite2) obj);
        return isEqual;
    }

    /**
     * Returns a fresh builder from code 5, the same as newBuilder.
     */
    @Override
    public final MessageLite defaultInstance() {
        return (MessageBuilderBase) dynamicMethod(5);
    }

    /**
     * Returns a new builder holding this message's fields. When this equals the builder's default
     * instance nothing is merged. Otherwise the builder's instance is copied first if it is not
     * mutable, so the merge writes into a mutable copy.
     */
    public final MessageBuilderBase toBuilder() {
        MessageBuilderBase messageBuilderBase = (MessageBuilderBase) dynamicMethod(5);
        if (!messageBuilderBase.defaultInstance.equals(this)) {
            if (!messageBuilderBase.instance.isMutable()) {
                messageBuilderBase.copyOnWrite();
            }
            GeneratedMessageLite2 generatedMessageLite2 = messageBuilderBase.instance;
            SchemaRegistry.INSTANCE.schemaFor(generatedMessageLite2.getClass()).mergeFrom(generatedMessageLite2, this);
        }
        return messageBuilderBase;
    }

    /**
     * Writes this message to the given output through the schema, using the ProtoWriter in qZ when
     * present and otherwise wrapping the output in a new one.
     */
    public final void mergeFrom(com.google.android.gms.internal.measurement.XRJkd_2 xRJkd_2) throws IOException {
        MessageSchema schemaFor = SchemaRegistry.INSTANCE.schemaFor(getClass());
        ProtoWriter protoWriter = xRJkd_2.qZ;
        if (protoWriter == null) {
            protoWriter = new ProtoWriter(xRJkd_2);
        }
        schemaFor.writeTo(this, protoWriter);
    }

    /**
     * Mutable messages recompute the hash on each call, while immutable ones cache it in zzb.
     * There 0 means not yet computed, so a message whose hash really is 0 is recomputed every
     * time.
     */
    @Override
    public final int hashCode() {
        int hashCodeOf;
        if (isMutable()) {
            hashCodeOf = SchemaRegistry.INSTANCE.schemaFor(getClass()).hashCodeOf(this);
        } else {
            hashCodeOf = this.zzb;
            if (hashCodeOf == 0) {
                hashCodeOf = SchemaRegistry.INSTANCE.schemaFor(getClass()).hashCodeOf(this);
                this.zzb = hashCodeOf;
            }
        }
        return hashCodeOf;
    }

    /**
     * Starts with a decoded prefix and super.toString(), then passes the same builder to NE_2.R
     * with 0 before returning the text.
     */
    @Override
    public final String toString() {
        String obj = super.toString();
        char[] chars = com.google.android.gms.internal.measurement.NE_2.e0nA;
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decodeString(""));
        sb.append(obj);
        com.google.android.gms.internal.measurement.NE_2.R(this, sb, 0);
        return sb.toString();
    }
}
