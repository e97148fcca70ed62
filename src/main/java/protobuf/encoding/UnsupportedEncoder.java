/*
 * Fallback object encoder that never encodes anything: every call throws EncodingException naming
 * the object's class.
 */
package protobuf.encoding;

import app.measurement.StringDecoder;

import com.google.firebase.encoders.EncodingException;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

public final class UnsupportedEncoder implements ObjectEncoder {

    public static final UnsupportedEncoder INSTANCE = new UnsupportedEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        // Reading the static field makes sure the Builder class is initialized
        int i = ProtobufDataEncoder.Builder.version;
        // getCanonicalName returns null for anonymous and local classes, in which case the message
        // ends with the text null.
        throw new EncodingException(StringDecoder.decodeString("") + obj.getClass().getCanonicalName());
    }
}
