/*
 * Encodes one Map.Entry as two fields: first the key under the map-key descriptor, then the value
 * under the map-value descriptor, through one shared instance.
 */
package protobuf.encoding;

import com.google.firebase.encoders.proto.ProtobufDataEncoderContext;

import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder {

    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts throw ClassCastException unless the arguments are an entry and an object
        // context.
        Map.Entry entry = (Map.Entry) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        context.add(ProtobufDataEncoderContext.MAP_KEY_DESC, entry.getKey());
        context.add(ProtobufDataEncoderContext.MAP_VALUE_DESC, entry.getValue());
    }
}
