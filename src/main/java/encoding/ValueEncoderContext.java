/*
 * Single-value writer handed to value encoders. Before each use, ProtobufEncoder sets field and
 * skipDefault and clears committed, and each write forwards the value to that encoder under the
 * chosen field.
 */
package encoding;

import descriptor.ValueWriter;

import java.io.IOException;

// descriptor.ValueWriter
public final class ValueEncoderContext implements ValueWriter {
    public final ProtobufEncoder encoder;
    public boolean committed = false;
    public w9.b_2 field;
    public boolean skipDefault = false;

    public ValueEncoderContext(ProtobufEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public final ValueWriter writeString(String str) throws IOException {
        // A second write in the same use throws w9.a_2, since one field takes one value.
        if (this.committed) {
            throw new w9.a_2("Cannot encode a second value in the ValueEncoderContext");
        }
        this.committed = true;
        this.encoder.encodeObject(this.field, str, this.skipDefault);
        return this;
    }

    @Override
    public final ValueWriter writeBoolean(boolean z) throws IOException {
        if (this.committed) {
            throw new w9.a_2("Cannot encode a second value in the ValueEncoderContext");
        }
        this.committed = true;
        this.encoder.encodeInt(this.field, z ? 1 : 0, this.skipDefault);
        return this;
    }
}
