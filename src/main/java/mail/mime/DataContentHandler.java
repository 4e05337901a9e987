/*
 * Contract for reading a data source as content or as a requested flavor, listing offered flavors,
 * and writing an object as a MIME type.
 */
package mail.mime;

import java.io.IOException;
import java.io.OutputStream;

import javax.activation.DataSource;

public interface DataContentHandler {
    Object getContent(DataSource dataSource) throws IOException;

    Object getTransferData(MimeTypeEntry flavor, DataSource dataSource) throws IOException;

    MimeTypeEntry[] getTransferDataFlavors();

    void writeTo(Object object, String mimeType, OutputStream outputStream) throws IOException;
}
