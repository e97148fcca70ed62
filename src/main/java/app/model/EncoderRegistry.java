/*
 * Binds each Envelope raw type, plus one companion class, to a stateless ObjectEncoder singleton,
 * and defines those encoders as nested classes. configure casts the Registrar to ConfigBuilder and
 * makes two register calls per encoder. At encode time, each encoder casts its input to one
 * Envelope raw type and its output to ObjectEncoderContext. It then writes getter results in a
 * fixed sequence, each under its own static FieldDescriptor. Descriptors and instances are static
 * finals created when each nested class initializes, so calls share them without holding mutable
 * state between encodes.
 */
package app.model;

import app.config.ConfigBuilder;
import app.encoding.FieldDescriptor;
import app.encoding.ObjectEncoder;
import app.encoding.ObjectEncoderContext;
import app.measurement.StringTable;
import app.registry.Registrar;
import java.io.IOException;

/**
 * Holds the registration routine, and each encoder it registers is defined below as a nested
 * class. Besides static final singletons and descriptors the class has no state, so the one
 * INSTANCE can be handed to any caller.
 */
public final class EncoderRegistry {

    /**
     * Shared entry point for configure; with no instance fields, one object serves every
     * registration.
     */
    public static final EncoderRegistry INSTANCE = new EncoderRegistry();

    /**
     * Makes 44 register calls, two per encoder. Each encoder is registered first with the Envelope
     * raw type its encode method casts to, then with a second class bound to the same singleton.
     * What happens when a class is registered twice depends on ConfigBuilder, not on this method.
     */
    public final void configure(Registrar<?> r) {
        // The Registrar must really be a ConfigBuilder. Any other implementation makes this cast
        // throw ClassCastException before a single binding is made.
        ConfigBuilder config = (ConfigBuilder) r;

        // Reading INSTANCE here triggers the nested class's static initialization, which also
        // builds its FieldDescriptors. Descriptor construction therefore happens no later than
        // this point, not merely because EncoderRegistry itself was loaded.
        ConditionalPropertyParcelEncoder conditionalPropertyParcelEncoder = ConditionalPropertyParcelEncoder.INSTANCE;
        // The top-level Envelope goes to the encoder whose encode casts to Envelope; the nested
        // raw types below each get their own encoder.
        config.register(Envelope.class, conditionalPropertyParcelEncoder);
        config.register(ConditionalPropertyParcel.class, conditionalPropertyParcelEncoder);

        ElevenFieldEncoder elevenFieldEncoder = ElevenFieldEncoder.INSTANCE;
        // RawEvent is the type ElevenFieldEncoder casts to; Event on the next line shares that
        // same singleton.
        config.register(Envelope.RawEvent.class, elevenFieldEncoder);
        config.register(Event.class, elevenFieldEncoder);

        SevenFieldEncoder sevenFieldEncoder = SevenFieldEncoder.INSTANCE;
        config.register(Envelope.RawEvent.RawInfoCard.class, sevenFieldEncoder);
        config.register(InfoCard.class, sevenFieldEncoder);

        NullFieldEncoder nullFieldEncoder = NullFieldEncoder.INSTANCE;
        // Any RawAppContext routed here produces a single field whose value is null, whatever the
        // object holds.
        config.register(Envelope.RawEvent.RawInfoCard.RawAppContext.class, nullFieldEncoder);
        config.register(AppContextFactory.class, nullFieldEncoder);

        SingleFieldEncoder singleFieldEncoder = SingleFieldEncoder.INSTANCE;
        config.register(Envelope.RawEvent.RawFormHolder.class, singleFieldEncoder);
        config.register(FormHolder.class, singleFieldEncoder);

        FourFieldEncoder fourFieldEncoder = FourFieldEncoder.INSTANCE;
        config.register(Envelope.RawEvent.RawMetricSample.class, fourFieldEncoder);
        config.register(InitParams.class, fourFieldEncoder);

        // NineFieldMessageEncoder and NineFieldEncoder (bound further down to RawNameValue) are
        // different classes with different field types, so the two nine-field bindings are not
        // interchangeable.
        NineFieldMessageEncoder nineFieldMessageEncoder = NineFieldMessageEncoder.INSTANCE;
        config.register(Envelope.RawEvent.RawConsentStorage.class, nineFieldMessageEncoder);
        config.register(ConsentStorage.class, nineFieldMessageEncoder);

        FiveFieldMessageEncoder fiveFieldMessageEncoder = FiveFieldMessageEncoder.INSTANCE;
        config.register(Envelope.RawEvent.RawSection.class, fiveFieldMessageEncoder);
        config.register(Section.class, fiveFieldMessageEncoder);

        FiveFieldRecordEncoder fiveFieldRecordEncoder = FiveFieldRecordEncoder.INSTANCE;
        config.register(Envelope.RawEvent.RawSection.RawLifecycle.class, fiveFieldRecordEncoder);
        config.register(Frame2.class, fiveFieldRecordEncoder);

        FiveFieldPairEncoder fiveFieldPairEncoder = FiveFieldPairEncoder.INSTANCE;
        config.register(Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.class, fiveFieldPairEncoder);
        config.register(QueryResult.class, fiveFieldPairEncoder);

        ThreeFieldEncoder threeFieldEncoder = ThreeFieldEncoder.INSTANCE;
        config.register(Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawHttpClient.class, threeFieldEncoder);
        config.register(HttpClient.class, threeFieldEncoder);

        // ExtendedFiveFieldEncoder handles RawLicenseManager, the innermost raw type in this
        // chain. The other five-field encoders serve RawConsentCallbacks, RawSection, RawLifecycle
        // and RawQueryResult.
        ExtendedFiveFieldEncoder extendedFiveFieldEncoder = ExtendedFiveFieldEncoder.INSTANCE;
        config.register(Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawHttpClient.RawLicenseManager.class, extendedFiveFieldEncoder);
        config.register(LicenseManager.class, extendedFiveFieldEncoder);

        FiveFieldEncoder fiveFieldEncoder = FiveFieldEncoder.INSTANCE;
        config.register(Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawConsentCallbacks.class, fiveFieldEncoder);
        config.register(ConsentCallbacks.class, fiveFieldEncoder);

        NineFieldEncoder nineFieldEncoder = NineFieldEncoder.INSTANCE;
        config.register(Envelope.RawNameValue.class, nineFieldEncoder);
        config.register(NameValue.class, nineFieldEncoder);

        TaggedTripleEncoder taggedTripleEncoder = TaggedTripleEncoder.INSTANCE;
        config.register(Envelope.RawNameValue.RawEntry.class, taggedTripleEncoder);
        config.register(NameValueEntry.class, taggedTripleEncoder);

        TripleEncoder tripleEncoder = TripleEncoder.INSTANCE;
        config.register(Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawListResult.class, tripleEncoder);
        config.register(ListResult.class, tripleEncoder);

        BytesRecordEncoder bytesRecordEncoder = BytesRecordEncoder.INSTANCE;
        config.register(Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawTimed.class, bytesRecordEncoder);
        config.register(TimedItem.class, bytesRecordEncoder);

        TwoFieldEncoder twoFieldEncoder = TwoFieldEncoder.INSTANCE;
        config.register(Envelope.RawTwo.class, twoFieldEncoder);
        config.register(TwoValue.class, twoFieldEncoder);

        RecordEncoder recordEncoder = RecordEncoder.INSTANCE;
        config.register(Envelope.RawEvent.RawSection.RawRecord.class, recordEncoder);
        config.register(SectionRecord.class, recordEncoder);

        RecordHolderEncoder recordHolderEncoder = RecordHolderEncoder.INSTANCE;
        config.register(Envelope.RawEvent.RawSection.RawHolder.class, recordHolderEncoder);
        config.register(SectionHolder.class, recordHolderEncoder);

        // The payload and its part use encoders that write the same two getters in opposite order,
        // so keep these bindings paired correctly.
        SwappedPairEncoder swappedPairEncoder = SwappedPairEncoder.INSTANCE;
        config.register(Envelope.RawPayload.class, swappedPairEncoder);
        config.register(Payload.class, swappedPairEncoder);

        PairEncoder pairEncoder = PairEncoder.INSTANCE;
        config.register(Envelope.RawPayload.RawPart.class, pairEncoder);
        config.register(PayloadPart.class, pairEncoder);
    }

    /**
     * Writes a RawPart as two fields: id under firstField, then name under secondField.
     * SwappedPairEncoder writes the same two getters of RawPayload in the reverse order, so
     * exchanging these two adds would put each value under the other descriptor.
     */
    public static final class PairEncoder implements ObjectEncoder {

        /**
         * Stateless singleton; configure registers this exact object, so every encode of a RawPart
         * or PayloadPart goes through it.
         */
        public static final PairEncoder INSTANCE = new PairEncoder();

        /**
         * Built once during class initialization and reused for every call; it carries the part's
         * id.
         */
        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // The input must be a RawPart or a subtype; anything else fails here with
            // ClassCastException before any field is written.
            Envelope.RawPayload.RawPart input1 = (Envelope.RawPayload.RawPart) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            // The id is written before the name. A part with id A and name B yields firstField=A,
            // secondField=B.
            output.add(firstField, input1.getId());
            output.add(secondField, input1.getName());
        }
    }

    /**
     * Two-field encoder for RawPayload, with name first and id second, the mirror image of
     * PairEncoder.
     */
    public static final class SwappedPairEncoder implements ObjectEncoder {

        public static final SwappedPairEncoder INSTANCE = new SwappedPairEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            Envelope.RawPayload payload = (Envelope.RawPayload) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            // Name goes under firstField here. A payload with name B and id A yields firstField=B,
            // secondField=A, the reverse of what PairEncoder produces for a part with the same
            // values.
            output.add(firstField, payload.getName());
            output.add(secondField, payload.getId());
        }
    }

    /**
     * One-field encoder for RawHolder. Only getValue reaches the output, so any other state the
     * holder carries is not encoded.
     */
    public static final class RecordHolderEncoder implements ObjectEncoder {

        public static final RecordHolderEncoder INSTANCE = new RecordHolderEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // A wrong input type fails at this cast; a null input passes the cast and then throws
            // NullPointerException at getValue.
            Envelope.RawEvent.RawSection.RawHolder holder = (Envelope.RawEvent.RawSection.RawHolder) input;
            ((ObjectEncoderContext) out).add(firstField, holder.getValue());
        }
    }

    /**
     * Six-field encoder for RawRecord. Each field uses its own typed call: name as an object, then
     * int, boolean, int, long, long. The add method chosen, not the getter name, decides how each
     * value is written.
     */
    public static final class RecordEncoder implements ObjectEncoder {

        public static final RecordEncoder INSTANCE = new RecordEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fourthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fifthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor sixthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // The cast fixes which getters exist; passing a SectionRecord only works if it is a
            // RawRecord.
            Envelope.RawEvent.RawSection.RawRecord record = (Envelope.RawEvent.RawSection.RawRecord) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            output.add(firstField, record.getName());
            output.addInt(secondField, record.getValue());
            // The result of getCount goes through addBoolean, so this field is written as a
            // boolean, not as a number.
            output.addBoolean(thirdField, record.getCount());
            output.addInt(fourthField, record.getTimestamp());
            // The last two values go through addLong, keeping their full 64-bit range in the
            // output.
            output.addLong(fifthField, record.getStatus());
            output.addLong(sixthField, record.getDetail());
        }
    }

    /**
     * Two-field encoder for RawTwo: name under firstField, then value under secondField, both
     * through the generic add.
     */
    public static final class TwoFieldEncoder implements ObjectEncoder {

        public static final TwoFieldEncoder INSTANCE = new TwoFieldEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // Input must be a RawTwo; this cast is the only type check before the getters run.
            Envelope.RawTwo two = (Envelope.RawTwo) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            output.add(firstField, two.getName());
            output.add(secondField, two.getValue());
        }
    }

    /**
     * Four-field encoder for RawTimed. The first two values are written as longs and the third
     * through generic add. The fourth is a String converted to bytes with Envelope.CHARSET, with a
     * guard for null.
     */
    public static final class BytesRecordEncoder implements ObjectEncoder {

        public static final BytesRecordEncoder INSTANCE = new BytesRecordEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fourthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawTimed record = (Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawTimed) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            // getName and getValue both feed addLong, so these two fields are numeric despite the
            // getter names.
            output.addLong(firstField, record.getName());
            output.addLong(secondField, record.getValue());
            output.add(thirdField, record.getCount());
            // detail is read once into a local, so the null test and the byte conversion see the
            // same value.
            String detail = record.getDetail();
            // A null detail writes a null fourth field instead of throwing NullPointerException
            // from getBytes. A non-null string is written as its bytes under Envelope.CHARSET, not
            // as text.
            output.add(fourthField, detail != null ? detail.getBytes(Envelope.CHARSET) : null);
        }
    }

    /**
     * Three-field encoder for RawListResult: value, then name, then status as a long. Value comes
     * before name here, unlike TwoFieldEncoder's order.
     */
    public static final class TripleEncoder implements ObjectEncoder {

        public static final TripleEncoder INSTANCE = new TripleEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // The cast restricts this encoder to RawListResult; ListResult reaches it too via
            // configure, so it must match this type.
            Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawListResult listResult = (Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawListResult) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            output.add(firstField, listResult.getValue());
            output.add(secondField, listResult.getName());
            // Status is the only typed field here, going through addLong.
            output.addLong(thirdField, listResult.getStatus());
        }
    }

    /**
     * Three-field encoder for RawEntry. Name, value and count all go through the generic add, so
     * the context decides their representation from the runtime values.
     */
    public static final class TaggedTripleEncoder implements ObjectEncoder {

        public static final TaggedTripleEncoder INSTANCE = new TaggedTripleEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // Input must be a RawEntry; the cast throws ClassCastException otherwise.
            Envelope.RawNameValue.RawEntry entry = (Envelope.RawNameValue.RawEntry) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            output.add(firstField, entry.getName());
            output.add(secondField, entry.getValue());
            output.add(thirdField, entry.getCount());
        }
    }

    /**
     * Nine-field encoder for RawNameValue, using these types in sequence: int, object, int, int,
     * long, long, long, object, object. Reordering calls or changing an add variant changes both
     * which value lands under which descriptor and how it is typed.
     */
    public static final class NineFieldEncoder implements ObjectEncoder {

        public static final NineFieldEncoder INSTANCE = new NineFieldEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fourthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fifthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor sixthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor seventhField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor eighthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor ninthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            Envelope.RawNameValue nameValue = (Envelope.RawNameValue) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            // The first field is written through addInt from getValue, and getCount follows
            // through generic add.
            output.addInt(firstField, nameValue.getValue());
            output.add(secondField, nameValue.getCount());
            output.addInt(thirdField, nameValue.getDetail());
            output.addInt(fourthField, nameValue.getTimestamp());
            // Status, tag and extra are the three 64-bit fields of this encoder.
            output.addLong(fifthField, nameValue.getStatus());
            output.addLong(sixthField, nameValue.getTag());
            output.addLong(seventhField, nameValue.getExtra());
            // Items and label go through the generic add, so this call does no conversion on them.
            output.add(eighthField, nameValue.getItems());
            output.add(ninthField, nameValue.getLabel());
        }
    }

    /**
     * Five-field encoder for RawConsentCallbacks. Name, count, status and value go through generic
     * add; only detail, the last, is written as an int.
     */
    public static final class FiveFieldEncoder implements ObjectEncoder {

        public static final FiveFieldEncoder INSTANCE = new FiveFieldEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fourthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fifthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // The cast ties this encoder to RawConsentCallbacks; ConsentCallbacks is the other
            // class configure binds to it.
            Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawConsentCallbacks callbacks = (Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawConsentCallbacks) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            output.add(firstField, callbacks.getName());
            output.add(secondField, callbacks.getCount());
            output.add(thirdField, callbacks.getStatus());
            output.add(fourthField, callbacks.getValue());
            // detail is the one typed field here, written through addInt.
            output.addInt(fifthField, callbacks.getDetail());
        }
    }

    /**
     * Five-field encoder for RawLicenseManager. It writes timestamp as a long, name and value
     * generically, detail as a long and count as an int.
     */
    public static final class ExtendedFiveFieldEncoder implements ObjectEncoder {

        public static final ExtendedFiveFieldEncoder INSTANCE = new ExtendedFiveFieldEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fourthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fifthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawHttpClient.RawLicenseManager licenseManager = (Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawHttpClient.RawLicenseManager) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            // The timestamp leads and is written through addLong, keeping its 64-bit range.
            output.addLong(firstField, licenseManager.getTimestamp());
            output.add(secondField, licenseManager.getName());
            output.add(thirdField, licenseManager.getValue());
            output.addLong(fourthField, licenseManager.getDetail());
            // count goes through addInt, so it is written as an int field.
            output.addInt(fifthField, licenseManager.getCount());
        }
    }

    /**
     * Three-field encoder for RawHttpClient: name generically, value as an int, then count
     * generically.
     */
    public static final class ThreeFieldEncoder implements ObjectEncoder {

        public static final ThreeFieldEncoder INSTANCE = new ThreeFieldEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // Input must be a RawHttpClient; other types fail this cast before any write.
            Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawHttpClient info = (Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult.RawHttpClient) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            output.add(firstField, info.getName());
            // value is the only typed field, written through addInt.
            output.addInt(secondField, info.getValue());
            output.add(thirdField, info.getCount());
        }
    }

    /**
     * Five-field encoder for RawQueryResult. All five values go through the generic add, so
     * nothing is converted before it reaches the context.
     */
    public static final class FiveFieldPairEncoder implements ObjectEncoder {

        public static final FiveFieldPairEncoder INSTANCE = new FiveFieldPairEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fourthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fifthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // The cast restricts input to RawQueryResult, the parent of the RawHttpClient,
            // RawConsentCallbacks, RawListResult and RawTimed types bound above.
            Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult queryResult = (Envelope.RawEvent.RawSection.RawLifecycle.RawQueryResult) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            output.add(firstField, queryResult.getName());
            output.add(secondField, queryResult.getValue());
            output.add(thirdField, queryResult.getCount());
            output.add(fourthField, queryResult.getStatus());
            output.add(fifthField, queryResult.getDetail());
        }
    }

    /**
     * Five-field encoder for RawLifecycle. It has the same shape as FiveFieldEncoder, four generic
     * adds and then detail through addInt, but casts to a different type.
     */
    public static final class FiveFieldRecordEncoder implements ObjectEncoder {

        public static final FiveFieldRecordEncoder INSTANCE = new FiveFieldRecordEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fourthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fifthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // Input must be a RawLifecycle; Frame2 is the other class configure binds here.
            Envelope.RawEvent.RawSection.RawLifecycle lifecycle = (Envelope.RawEvent.RawSection.RawLifecycle) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            output.add(firstField, lifecycle.getName());
            output.add(secondField, lifecycle.getValue());
            output.add(thirdField, lifecycle.getCount());
            output.add(fourthField, lifecycle.getStatus());
            // The last field, detail, is written as an int through addInt.
            output.addInt(fifthField, lifecycle.getDetail());
        }
    }

    /**
     * Five-field encoder for RawSection. Id comes first, written as a long, then value, name,
     * count and status through generic add.
     */
    public static final class FiveFieldMessageEncoder implements ObjectEncoder {

        public static final FiveFieldMessageEncoder INSTANCE = new FiveFieldMessageEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fourthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fifthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            Envelope.RawEvent.RawSection section = (Envelope.RawEvent.RawSection) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            // id is written through addLong and placed ahead of every other section value.
            output.addLong(firstField, section.getId());
            output.add(secondField, section.getValue());
            output.add(thirdField, section.getName());
            output.add(fourthField, section.getCount());
            output.add(fifthField, section.getStatus());
        }
    }

    /**
     * Nine-field encoder for RawConsentStorage, with these types in sequence: int, object, int,
     * long, long, boolean, int, object, object.
     */
    public static final class NineFieldMessageEncoder implements ObjectEncoder {

        public static final NineFieldMessageEncoder INSTANCE = new NineFieldMessageEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fourthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fifthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor sixthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor seventhField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor eighthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor ninthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // Input must be a RawConsentStorage; the cast throws ClassCastException otherwise.
            Envelope.RawEvent.RawConsentStorage consentStorage = (Envelope.RawEvent.RawConsentStorage) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            output.addInt(firstField, consentStorage.getStatus());
            output.add(secondField, consentStorage.getValue());
            // id is written as an int, while status under firstField comes before it.
            output.addInt(thirdField, consentStorage.getId());
            output.addLong(fourthField, consentStorage.getDetail());
            output.addLong(fifthField, consentStorage.getTag());
            // getName goes through addBoolean, so this sixth field is a boolean whatever the
            // getter's name suggests.
            output.addBoolean(sixthField, consentStorage.getName());
            output.addInt(seventhField, consentStorage.getExtra());
            output.add(eighthField, consentStorage.getCount());
            output.add(ninthField, consentStorage.getLabel());
        }
    }

    /**
     * Four-field encoder for RawMetricSample: id as an int, value and name generically, and
     * timestamp as a boolean.
     */
    public static final class FourFieldEncoder implements ObjectEncoder {

        public static final FourFieldEncoder INSTANCE = new FourFieldEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fourthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            Envelope.RawEvent.RawMetricSample metricSample = (Envelope.RawEvent.RawMetricSample) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            // id leads as an int field written through addInt.
            output.addInt(firstField, metricSample.getId());
            output.add(secondField, metricSample.getValue());
            output.add(thirdField, metricSample.getName());
            // getTimestamp feeds addBoolean, so the fourth field is a boolean, not a time value.
            output.addBoolean(fourthField, metricSample.getTimestamp());
        }
    }

    /**
     * One-field encoder for RawFormHolder; only the name is written.
     */
    public static final class SingleFieldEncoder implements ObjectEncoder {

        public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // A null input passes the cast and then throws NullPointerException at getName, before
            // anything is written.
            Envelope.RawEvent.RawFormHolder holder = (Envelope.RawEvent.RawFormHolder) input;
            ((ObjectEncoderContext) out).add(firstField, holder.getName());
        }
    }

    /**
     * One-field encoder for RawAppContext; output always contains firstField with a null value,
     * never data from the input.
     */
    public static final class NullFieldEncoder implements ObjectEncoder {

        public static final NullFieldEncoder INSTANCE = new NullFieldEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // The cast still runs, so a wrong input type fails with ClassCastException even though
            // no input value reaches the output.
            Envelope.RawEvent.RawInfoCard.RawAppContext appContext = (Envelope.RawEvent.RawInfoCard.RawAppContext) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            // The value is read but the field is always written as null.
            appContext.getName();
            // Because getName runs first, a null input throws NullPointerException before this add
            // happens.
            output.add(firstField, null);
        }
    }

    /**
     * Seven-field encoder for RawInfoCard. Count, value, status, timestamp, detail, name and extra
     * all go through generic add in that order.
     */
    public static final class SevenFieldEncoder implements ObjectEncoder {

        public static final SevenFieldEncoder INSTANCE = new SevenFieldEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fourthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fifthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor sixthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor seventhField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // Input must be a RawInfoCard; InfoCard reaches this encoder too via configure.
            Envelope.RawEvent.RawInfoCard infoCard = (Envelope.RawEvent.RawInfoCard) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            // Count is written first, under firstField, and name only sixth, so the descriptor
            // sequence does not follow the getter names.
            output.add(firstField, infoCard.getCount());
            output.add(secondField, infoCard.getValue());
            output.add(thirdField, infoCard.getStatus());
            output.add(fourthField, infoCard.getTimestamp());
            output.add(fifthField, infoCard.getDetail());
            output.add(sixthField, infoCard.getName());
            output.add(seventhField, infoCard.getExtra());
        }
    }

    /**
     * Eleven-field encoder for RawEvent. Value is converted to bytes, count is a long, status a
     * boolean and source an int; every other value goes through generic add.
     */
    public static final class ElevenFieldEncoder implements ObjectEncoder {

        public static final ElevenFieldEncoder INSTANCE = new ElevenFieldEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fourthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fifthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor sixthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor seventhField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor eighthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor ninthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor tenthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor eleventhField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // Input must be a RawEvent, the type configure binds together with Event.
            Envelope.RawEvent rawEvent = (Envelope.RawEvent) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            output.add(firstField, rawEvent.getId());
            // Unlike BytesRecordEncoder, this has no null guard. A null value throws
            // NullPointerException from getBytes after firstField has already been added, leaving
            // the later fields unwritten.
            output.add(secondField, rawEvent.getValue().getBytes(Envelope.CHARSET));
            // count is written through addLong.
            output.addLong(thirdField, rawEvent.getCount());
            output.add(fourthField, rawEvent.getTimestamp());
            // status is written as a boolean.
            output.addBoolean(fifthField, rawEvent.getStatus());
            output.add(sixthField, rawEvent.getDetail());
            output.add(seventhField, rawEvent.getExtra());
            output.add(eighthField, rawEvent.getTag());
            output.add(ninthField, rawEvent.getLabel());
            output.add(tenthField, rawEvent.getPriority());
            // source is the last field, written through addInt.
            output.addInt(eleventhField, rawEvent.getSource());
        }
    }

    /**
     * Eight-field encoder for the top-level Envelope. Only status, the third field, is typed
     * (addInt); the other seven go through generic add, with detail written first.
     */
    public static final class ConditionalPropertyParcelEncoder implements ObjectEncoder {

        public static final ConditionalPropertyParcelEncoder INSTANCE = new ConditionalPropertyParcelEncoder();

        public static final FieldDescriptor firstField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor secondField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor thirdField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fourthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor fifthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor sixthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor seventhField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        public static final FieldDescriptor eighthField = FieldDescriptor.of(StringTable.beginDecodeBinary(""));

        @Override
        public final void encode(Object input, Object out) throws IOException {
            // Input must be an Envelope itself; the nested raw types each have their own encoder
            // above.
            Envelope envelope = (Envelope) input;
            ObjectEncoderContext output = (ObjectEncoderContext) out;
            output.add(firstField, envelope.getDetail());
            output.add(secondField, envelope.getValue());
            // status is the only value converted to an int field.
            output.addInt(thirdField, envelope.getStatus());
            output.add(fourthField, envelope.getId());
            output.add(fifthField, envelope.getCount());
            output.add(sixthField, envelope.getName());
            output.add(seventhField, envelope.getExtra());
            // tag is written last; the remaining getters map one-to-one onto the descriptors in
            // declaration order.
            output.add(eighthField, envelope.getTag());
        }
    }
}
