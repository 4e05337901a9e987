/*
 * Output stream that discards its bytes and only adds up how many were written. ProtobufEncoder
 * uses it to size nested messages before writing them.
 */
package encoding;

import java.io.OutputStream;

// java.io.OutputStream
public final class CountingOutputStream extends OutputStream {
    public long byteCount;

    @Override
    public final void write(int b) {
        this.byteCount++;
    }
    @Override
    public final void write(byte[] b) {
        this.byteCount += b.length;
    }
    @Override
    public final void write(byte[] b, int off, int len) {
        // off + len < 0 catches int overflow of the sum.
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        } else {
            this.byteCount += len;
        }
    }
}
