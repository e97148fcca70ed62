/*
 * Turns objects into protobuf bytes on an output stream. It looks up an object encoder registered
 * for the object's exact class. Encoders are registered on Builder, and build hands them to a new
 * instance. Each encode call creates a fresh writing context over the stream, carrying both
 * encoder maps and the fallback encoder.
 */
package protobuf.encoding;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.proto.ProtobufDataEncoderContext;

import encoders.Encoder;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import app.registry.Registrar;

public final class ProtobufDataEncoder {

    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;

    public static final class Builder implements Registrar {

        public static final int version;
        public final HashMap objectEncoders = new HashMap();
        public final HashMap valueEncoders = new HashMap();
        public UnsupportedEncoder fallbackEncoder;

        static {
            // Fixed at 0; reading it forces this class to initialize.
            version = 0;
        }

        public Builder() {
            this.fallbackEncoder = UnsupportedEncoder.INSTANCE;
        }

        @Override
        @NonNull
        public final Registrar register(@NonNull Class cls, @NonNull ObjectEncoder encoder) {
            this.objectEncoders.put(cls, encoder);
            // Registering an object encoder removes any value encoder for the same class, so that
            // class is no longer handled by a value encoder.
            this.valueEncoders.remove(cls);
            return this;
        }

        public final ProtobufDataEncoder build() {
            // The maps are copied, so later register calls on this builder leave encoders already
            // built unchanged.
            return new ProtobufDataEncoder(new HashMap(this.objectEncoders), new HashMap(this.valueEncoders), this.fallbackEncoder);
        }
    }

    public ProtobufDataEncoder(Map<Class<?>, ObjectEncoder<?>> map, Map<Class<?>, ValueEncoder<?>> map2, ObjectEncoder<Object> fallback) {
        this.objectEncoders = map;
        this.valueEncoders = map2;
        this.fallbackEncoder = fallback;
    }

    public final void encode(@NonNull Object obj, @NonNull OutputStream outputStream) throws IOException {
        ProtobufDataEncoderContext context = new ProtobufDataEncoderContext(outputStream, this.objectEncoders, this.valueEncoders, this.fallbackEncoder);
        // A null object returns without encoding anything, even though the context has already
        // been created.
        if (obj == null) {
            return;
        }
        // Lookup uses the exact runtime class, so a subclass of a registered type finds no encoder
        // and reaches the exception below. The fallback encoder is not consulted at this level.
        Encoder encoder = (ObjectEncoder) this.objectEncoders.get(obj.getClass());
        if (encoder != null) {
            encoder.encode(obj, context);
            return;
        }
        throw new EncodingException(StringDecoder.decodeString("") + String.valueOf(obj.getClass()));
    }
}
