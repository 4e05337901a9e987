/*
 * Presents a DataHandler as a DataSource by forwarding content type, name and both streams to the
 * handler held in the field.
 */
package mail.mime;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataHandler;
import javax.activation.DataSource;

public final class DataHandlerSource implements DataSource {
    /**
     * Must be set before any method is called; while it is null each call throws
     * NullPointerException.
     */
    public DataHandler handler;

    @Override // javax.activation.DataSource
    public final String getContentType() {
        return this.handler.getContentType();
    }

    @Override // javax.activation.DataSource
    public final InputStream getInputStream() throws IOException {
        return this.handler.getInputStream();
    }

    @Override // javax.activation.DataSource
    public final String getName() {
        return this.handler.getName();
    }

    @Override // javax.activation.DataSource
    public final OutputStream getOutputStream() throws IOException {
        return this.handler.getOutputStream();
    }
}
