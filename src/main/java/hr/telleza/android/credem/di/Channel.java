/*
 * Request/response transport: callers write the request first, then read the reply.
 */
package hr.telleza.android.credem.di;

import java.io.InputStream;
import java.io.OutputStream;

public interface Channel {
    OutputStream openOutputStream();
    InputStream openInputStream() throws JsonWriterException;
}
