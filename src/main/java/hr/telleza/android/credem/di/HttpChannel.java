/*
 * Sends a JSON POST over HttpURLConnection and returns the response as a stream. openOutputStream
 * checks connectivity, opens and configures the connection, optionally verifies the server
 * certificates, and returns the request body stream. The connection is kept in a field, so
 * openInputStream must be called afterwards; it checks the status and wraps the body in
 * ResponseStream. Closing that ResponseStream also disconnects the connection.
 */
package hr.telleza.android.credem.di;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public final class HttpChannel implements Channel {
    private final Context context;
    private final String url;
    private final List<Header> headers;
    private final CertificateChecker validator;

    /**
     * Set by each attempt in openOutputStream and read by openInputStream; it holds only the
     * latest attempt's connection.
     */
    private HttpURLConnection connection;

    /**
     * One extra request header, applied after the fixed Content-Type and Connection headers, so a
     * header with the same name replaces those values.
     */
    public static final class Header {
        final String name;
        final String value;

        public Header(final String name, final String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * headers must not be null because every attempt iterates it; a null validator turns
     * certificate checking off.
     */
    public HttpChannel(final Context context, final String url, final List<Header> headers,
                       final CertificateChecker validator) {
        this.context = context;
        this.url = url;
        this.headers = headers;
        this.validator = validator;
    }

    @Override
    public final OutputStream openOutputStream() {
        try {
            OutputStream stream = null;
            final ConnectivityManager systemService = ConnectivityManager.class.cast(
                    this.context.getSystemService(Context.CONNECTIVITY_SERVICE));
            final NetworkInfo activeNetworkInfo = systemService != null ? systemService.getActiveNetworkInfo() : null;
            // A missing ConnectivityManager or no active network counts as offline, so the request
            // fails fast without trying to connect.
            final boolean networkUp = activeNetworkInfo == null
                    ? false
                    : activeNetworkInfo.isConnectedOrConnecting();

            if (!networkUp) {
                throw new JsonWriterException("Please check your Internet connection.");
            } else {
                IOException last = null;
                // Up to ten attempts, each opening a fresh connection and keeping the latest
                // IOException in last for the final error.
                for (int i = 0; i < 10; i++) {
                    try {
                        // This is a process-wide property, so it turns off connection reuse for
                        // every HttpURLConnection, not just this one.
                        System.setProperty("http.keepAlive", "false");

                        this.connection = (HttpURLConnection) new URL(this.url).openConnection();
                        final HttpURLConnection urlConnection = this.connection;
                        this.connection.setRequestProperty("Content-Type", "application/json");
                        this.connection.setRequestProperty("Connection", "Close");
                        this.connection.setRequestMethod("POST");
                        this.connection.setDoOutput(true);
                        // Zero asks for the default chunk size, so the body is streamed without
                        // being buffered to compute Content-Length.
                        this.connection.setChunkedStreamingMode(0);
                        this.connection.setUseCaches(false);
                        // 18000 ms is 18 seconds; no read timeout is set here.
                        this.connection.setConnectTimeout(18000);

                        for (final Header header : this.headers) {
                            this.connection.setRequestProperty(header.name, header.value);
                        }

                        // Connecting before the body stream is opened lets the certificate check
                        // below run before any request data is sent.
                        this.connection.connect();

                        final boolean isSsl = this.connection instanceof HttpsURLConnection;
                        // Plain HTTP URLs and a null validator both skip verification.
                        final boolean validate = isSsl && this.validator != null;

                        if (validate) {
                            final Certificate[] certificates = ((HttpsURLConnection) this.connection)
                                    .getServerCertificates();
                            final boolean valid = this.validator.verify(certificates);
                            if (!valid) {
                                this.connection.disconnect();
                                throw new CertificatePinException();
                            }
                        }
                    } catch (final CertificatePinException ex) {
                        // Rethrown as is, so callers can tell a pin mismatch apart from the
                        // generic wrapped failure below.
                        throw ex;
                    } catch (final Exception ex) {
                        throw new JsonWriterException("Unable to execute request-response exchange.", ex);
                    }

                    // Only a failure to obtain the output stream is retried.
                    try {
                        stream = this.connection.getOutputStream();
                        break;
                    } catch (final IOException ex) {
                        last = ex;
                        if (this.connection != null) {
                            this.connection.disconnect();
                        }
                    }
                }

                // stream is still null only when all ten attempts failed, and the last IOException
                // then becomes the cause.
                if (stream != null) {
                    return stream;
                } else {
                    throw new JsonWriterException("Error opening output stream.", last);
                }
            }
        } catch (final Throwable ex) {
            // Every failure, checked or not, leaves unchanged through sneakyThrow, since the
            // interface method declares no checked exceptions.
            throw sneakyThrow(ex);
        }
    }

    @Override
    public final InputStream openInputStream() throws JsonWriterException {
        try {
            // Any status other than 200, including other 2xx codes, is reported with its code and
            // message, for example "404 - Not Found".
            final int responseCode = this.connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new JsonWriterException(responseCode + " - " + this.connection.getResponseMessage());
            }
        } catch (final IOException ex) {
            throw new JsonWriterException(ex.getMessage(), ex);
        }

        try {
            // Wrapping the body ties disconnecting to the caller's close of the returned stream.
            return new ResponseStream(this.connection, this.connection.getInputStream());
        } catch (final Throwable ex) {
            throw new JsonWriterException("Error obtaining result stream.", ex);
        }
    }

    /**
     * Rethrows any throwable unchanged, including checked ones that the
     * interface method does not declare.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Delegates each read, mark and skip operation to the response body; only close adds behavior.
     */
    static final class ResponseStream extends InputStream {
        private InputStream stream;
        private HttpURLConnection connection;

        ResponseStream(final HttpURLConnection connection, final InputStream stream) {
            this.connection = connection;
            this.stream = stream;
        }

        @Override
        public final int available() throws IOException {
            return this.stream.available();
        }

        @Override
        public final void close() throws IOException {
            // The stream is closed first; if that throws, disconnect is skipped.
            this.stream.close();
            this.connection.disconnect();
        }

        @Override
        public final void mark(final int readlimit) {
            this.stream.mark(readlimit);
        }

        @Override
        public final boolean markSupported() {
            return this.stream.markSupported();
        }

        @Override
        public final int read() throws IOException {
            return this.stream.read();
        }

        @Override
        public final int read(final byte[] buffer) throws IOException {
            return this.stream.read(buffer);
        }

        @Override
        public final int read(final byte[] buffer, final int offset, final int count) throws IOException {
            return this.stream.read(buffer, offset, count);
        }

        @Override
        public final synchronized void reset() throws IOException {
            this.stream.reset();
        }

        @Override
        public final long skip(final long count) throws IOException {
            return this.stream.skip(count);
        }
    }
}
