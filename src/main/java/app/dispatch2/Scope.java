package app.dispatch2;

/**
 * A printer connection: opened once, then written to and flushed, then closed. Failures are
 * unchecked (java.io.UncheckedIOException), as the Kotlin print job expects.
 */
public interface Scope {
    void open();

    void close();

    boolean isOpen();

    void write(byte[] data);

    void flush();
}
