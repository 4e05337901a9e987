/*
 * Writes objects in the protobuf wire format to output field by field, taking each field number
 * from the Protobuf attribute in its w9.b_2 descriptor. encodeObject dispatches on the value's
 * type. Strings, bytes, scalars, collections and maps are written directly. Other classes go, in
 * order, to a registered object encoder, a registered value encoder through the shared
 * contextEncoder, their enum number, or the fallback encoder. encodeWithEncoder writes nested
 * messages by temporarily swapping output so the encoder runs once to measure and once to write.
 * The z flag drops zero or empty values.
 */
package encoding;

import app.core.AnyEncoder;
import descriptor.ObjectWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import model.EnumValue;

public final class ProtobufEncoder implements ObjectWriter {

    public static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * KEY_FIELD and VALUE_FIELD carry field numbers 1 and 2, the numbers a protobuf map entry uses
     * for its key and its value.
     */
    public static final w9.b_2 KEY_FIELD;
    public static final w9.b_2 VALUE_FIELD;
    public static final AnyEncoder ANY_FIELD_DESC;
    public final ValueEncoderContext contextEncoder = new ValueEncoderContext(this);
    public OutputStream output;
    /**
     * Both maps are looked up by the value's exact runtime class, so a subclass of a registered
     * type does not match.
     */
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final w9.c_2 fallbackEncoder;

    static {
        ProtobufAttr keyAttr = new ProtobufAttr(1);
        HashMap keyProperties = new HashMap();
        keyProperties.put(Protobuf.class, keyAttr);
        KEY_FIELD = new w9.b_2("key", Collections.unmodifiableMap(new HashMap(keyProperties)));
        ProtobufAttr valueAttr = new ProtobufAttr(2);
        HashMap valueProperties = new HashMap();
        valueProperties.put(Protobuf.class, valueAttr);
        VALUE_FIELD = new w9.b_2("value", Collections.unmodifiableMap(new HashMap(valueProperties)));
        ANY_FIELD_DESC = new AnyEncoder(1);
    }

    public ProtobufEncoder(ByteArrayOutputStream byteArrayOutputStream, HashMap hashMap, HashMap hashMap2, w9.c_2 objectEncoder) {
        this.output = byteArrayOutputStream;
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.fallbackEncoder = objectEncoder;
    }

    /**
     * Without a Protobuf attribute on the descriptor, w9.a_2 is thrown and nothing is written for
     * the field.
     */
    public static int getTag(w9.b_2 fieldDescriptor) {
        ProtobufAttr protobufAttr = (ProtobufAttr) fieldDescriptor.b.get(Protobuf.class);
        if (protobufAttr == null) {
            throw new w9.a_2("Field has no @Protobuf config");
        }
        return protobufAttr.tag;
    }

    @Override
    public final ObjectWriter addBoolean(w9.b_2 fieldDescriptor, boolean bl) throws IOException {
        encodeInt(fieldDescriptor, bl ? 1 : 0, true);
        return this;
    }

    @Override
    public final ObjectWriter addObject(w9.b_2 fieldDescriptor, Object obj) throws IOException {
        encodeObject(fieldDescriptor, obj, true);
        return this;
    }

    @Override
    public final ObjectWriter addLong(w9.b_2 fieldDescriptor, long j) throws IOException {
        // Zero is always skipped here. The key is the field number shifted left by 3 with wire
        // type 0 (varint), written as a varint inline; for field 1 that is the single byte 0x08.
        if (j == 0) {
            return this;
        }
        ProtobufAttr protobufAttr = (ProtobufAttr) fieldDescriptor.b.get(Protobuf.class);
        if (protobufAttr == null) {
            throw new w9.a_2("Field has no @Protobuf config");
        }
        int tag = protobufAttr.tag << 3;
        while ((tag & -128) != 0) {
            this.output.write((tag & 127) | 128);
            tag >>>= 7;
        }
        this.output.write(tag & 127);
        writeVarInt64(j);
        return this;
    }

    @Override
    public final ObjectWriter addInt(w9.b_2 fieldDescriptor, int i) throws IOException {
        encodeInt(fieldDescriptor, i, true);
        return this;
    }

    @Override
    public final ObjectWriter addDouble(w9.b_2 fieldDescriptor, double d) throws IOException {
        encodeDouble(fieldDescriptor, d, true);
        return this;
    }

    public final void encodeDouble(w9.b_2 fieldDescriptor, double d, boolean z) throws IOException {
        if (z && d == 0.0) {
            return;
        }
        // Wire type 1: the key is followed by the 8 bytes of the double in little-endian order.
        int tag = (getTag(fieldDescriptor) << 3) | 1;
        while ((tag & -128) != 0) {
            this.output.write((tag & 127) | 128);
            tag >>>= 7;
        }
        this.output.write(tag & 127);
        byte[] byteArray = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array();
        this.output.write(byteArray);
    }

    public final void encodeInt(w9.b_2 fieldDescriptor, int i, boolean z) throws IOException {
        // With z set, zero counts as the default and nothing is written; otherwise the key uses
        // wire type 0 and the value follows as a varint.
        if (z && i == 0) {
            return;
        }
        ProtobufAttr protobufAttr = (ProtobufAttr) fieldDescriptor.b.get(Protobuf.class);
        if (protobufAttr == null) {
            throw new w9.a_2("Field has no @Protobuf config");
        }
        int tag = protobufAttr.tag << 3;
        writeVarInt32(tag);
        writeVarInt32(i);
    }

    public final void encodeObject(w9.b_2 fieldDescriptor, Object obj, boolean z) throws IOException {
        // Null is never written, whatever z says.
        if (obj == null) {
            return;
        }
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            if (z && charSequence.length() == 0) {
                return;
            }
            // Wire type 2, with the length counted in UTF-8 bytes, not chars: é is one char but
            // gets the length prefix 2.
            int tag = (getTag(fieldDescriptor) << 3) | 2;
            writeVarInt32(tag);
            byte[] bArr = charSequence.toString().getBytes(UTF8);
            writeVarInt32(bArr.length);
            this.output.write(bArr);
            return;
        }
        if (obj instanceof Collection) {
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                // Elements are written one by one under the same field, each with its own key. z
                // is false here, so zero or empty elements still appear.
                encodeObject(fieldDescriptor, it.next(), false);
            }
            return;
        }
        if (obj instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                // Each entry becomes a nested length-delimited message written by ANY_FIELD_DESC.
                encodeWithEncoder(ANY_FIELD_DESC, fieldDescriptor, (Map.Entry<?, ?>) entry, false);
            }
            return;
        }
        // Double and Float must be tested before Number, because both are Numbers and would
        // otherwise be written as varints.
        if (obj instanceof Double) {
            encodeDouble(fieldDescriptor, ((Double) obj).doubleValue(), z);
            return;
        }
        if (obj instanceof Float) {
            float floatValue = (Float) obj;
            if (z && floatValue == 0.0F) {
                return;
            }
            // Wire type 5: the key is followed by four little-endian bytes.
            int tag2 = (getTag(fieldDescriptor) << 3) | 5;
            writeVarInt32(tag2);
            byte[] bArr2 = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array();
            this.output.write(bArr2);
            return;
        }
        if (obj instanceof Number) {
            // Other Numbers, such as Integer, Long, Short and Byte, are widened to long and
            // written as a varint.
            long jLongValue = ((Number) obj).longValue();
            if (!z || jLongValue != 0) {
                ProtobufAttr protobufAttr = (ProtobufAttr) fieldDescriptor.b.get(Protobuf.class);
                if (protobufAttr == null) {
                    throw new w9.a_2("Field has no @Protobuf config");
                }
                int tag3 = protobufAttr.tag << 3;
                writeVarInt32(tag3);
                writeVarInt64(jLongValue);
                return;
            }
            return;
        }
        if (obj instanceof Boolean) {
            encodeInt(fieldDescriptor, ((Boolean) obj).booleanValue() ? 1 : 0, z);
            return;
        }
        if (obj instanceof byte[]) {
            byte[] bArr3 = (byte[]) obj;
            if (z && bArr3.length == 0) {
                return;
            }
            int tag4 = (getTag(fieldDescriptor) << 3) | 2;
            writeVarInt32(tag4);
            writeVarInt32(bArr3.length);
            this.output.write(bArr3);
            return;
        }
        // Registered object encoders are tried before value encoders, then enums, then the
        // fallback.
        w9.c_2 objectEncoder = (w9.c_2) this.objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            encodeWithEncoder(objectEncoder, fieldDescriptor, obj, z);
            return;
        }
        w9.e_2 valueEncoder = (w9.e_2) this.valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            ValueEncoderContext valueEncoderContext = this.contextEncoder;
            // The shared context is reset before each use so the value encoder may write exactly
            // one value under this field.
            valueEncoderContext.committed = false;
            valueEncoderContext.field = fieldDescriptor;
            valueEncoderContext.skipDefault = z;
            valueEncoder.a(obj, valueEncoderContext);
            return;
        }
        if (obj instanceof NumberedEnum) {
            // Enums always skip zero, ignoring z: a NumberedEnum writes its number and other enums
            // write their ordinal.
            encodeInt(fieldDescriptor, ((EnumValue) obj).number, true);
        } else if (obj instanceof Enum) {
            encodeInt(fieldDescriptor, ((Enum) obj).ordinal(), true);
        } else {
            encodeWithEncoder(this.fallbackEncoder, fieldDescriptor, obj, z);
        }
    }

    public final void encodeWithEncoder(w9.c_2 objectEncoder, w9.b_2 fieldDescriptor, Object obj, boolean z) throws IOException {
        long j;
        // A first pass into a counting stream yields the length prefix of the nested message.
        try (CountingOutputStream countingOutputStream = new CountingOutputStream()) {
            countingOutputStream.byteCount = 0L;
            OutputStream outputStream = this.output;
            this.output = countingOutputStream;
            try {
                // The encoder runs twice, here and below, so it must produce the same bytes both
                // times for the length prefix to match.
                objectEncoder.a(obj, this);
            } finally {
                // Restoring output in finally keeps later writes going to the real stream even if
                // the encoder throws.
                this.output = outputStream;
            }
            j = countingOutputStream.byteCount;
        }
        // An empty nested message is skipped when z is set.
        if (z && j == 0) {
            return;
        }
        int tag = (getTag(fieldDescriptor) << 3) | 2;
        writeVarInt32(tag);
        writeVarInt64(j);
        objectEncoder.a(obj, this);
    }

    public final void writeVarInt32(int i) throws IOException {
        // Seven bits go in each byte, lowest group first, with the high bit set on every byte but
        // the last: 300 is written as 0xAC 0x02.
        while ((i & -128) != 0) {
            this.output.write((i & 127) | 128);
            i >>>= 7;
        }
        this.output.write(i & 127);
    }

    public final void writeVarInt64(long j) throws IOException {
        // The same scheme applies to long values, which take up to 10 bytes.
        while ((-128 & j) != 0) {
            this.output.write((((int) j) & 127) | 128);
            j >>>= 7;
        }
        this.output.write(((int) j) & 127);
    }
}
