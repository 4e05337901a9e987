package app.dispatch2;

import java.io.IOException;

/** A printer connection: opened once, then written to and flushed, then closed. */
public interface Scope {
    void open() throws IOException;

    void close() throws IOException;

    boolean isOpen();

    void write(byte[] data) throws IOException;

    void flush() throws IOException;
}
