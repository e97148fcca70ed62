/*
 * Lets a value encoder write exactly one scalar for the field held in fieldDescriptor, forwarding
 * it to the protobuf writer with the current inlined flag. Once a value is written, valueWritten
 * stays true. Any further add then throws EncodingException until the flag is set back to false.
 */
package protobuf.encoding;

import app.measurement.StringDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.proto.ProtobufDataEncoderContext;

import encoders.FieldDescriptor;
import encoders.ValueEncoderContext;

import java.io.IOException;

public final class ProtoObjectEncoderContext implements ValueEncoderContext {

    /**
     * Read at each add call and passed through as the field to write, so it has to name the
     * intended field beforehand.
     */
    public FieldDescriptor fieldDescriptor;
    public boolean inlined = false;
    public final ProtobufDataEncoderContext protoWriter;
    public boolean valueWritten = false;

    public ProtoObjectEncoderContext(ProtobufDataEncoderContext context) {
        this.protoWriter = context;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(@Nullable String str) throws IOException {
        // This guard allows one value per field: a second scalar into the same context fails
        // instead of writing a duplicate field.
        if (this.valueWritten) {
            throw new EncodingException(StringDecoder.decodeString(""));
        }
        this.valueWritten = true;
        this.protoWriter.add(this.fieldDescriptor, str, this.inlined);
        return this;
    }

    @Override
    @NonNull
    public final ValueEncoderContext add(boolean value) throws IOException {
        if (this.valueWritten) {
            throw new EncodingException(StringDecoder.decodeString(""));
        }
        this.valueWritten = true;
        // Booleans go through the writer's int overload, as 1 for true and 0 for false.
        this.protoWriter.add(this.fieldDescriptor, value ? 1 : 0, this.inlined);
        return this;
    }
}
