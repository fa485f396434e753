/*
 * Wraps the socket factory of a freshly initialised TLS SSLContext and post-processes every socket
 * it creates. Each of the five createSocket overloads delegates, then passes the result through
 * enableTls, which sets the enabled protocols on SSL sockets to exactly the two listed, replacing
 * whatever the delegate had enabled. Cipher suite queries go straight to the delegate.
 */
package hr.telleza.android.credem.di;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Socket factory that enables TLSv1.1 and TLSv1.2 on the sockets it creates.
 */
public final class Tls11SocketFactory extends SSLSocketFactory {

    private SSLSocketFactory delegate;

    public Tls11SocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        final SSLContext context = SSLContext.getInstance("TLS");
        // Passing null key managers, trust managers and random source makes SSLContext.init use
        // the platform defaults.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over an already existing socket, and the result gets the same protocol setting as
     * the others.
     */
    @Override
    public Socket createSocket(final Socket socket, final String host, final int i, final boolean b) throws IOException {
        return enableTls(delegate.createSocket(socket, host, i, b));
    }

    @Override
    public Socket createSocket(final String s, final int i) throws IOException {
        return enableTls(delegate.createSocket(s, i));
    }

    @Override
    public Socket createSocket(final String s, final int i, final InetAddress inetAddress, final int i2) throws IOException {
        return enableTls(delegate.createSocket(s, i, inetAddress, i2));
    }

    @Override
    public Socket createSocket(final InetAddress inetAddress, final int i) throws IOException {
        return enableTls(delegate.createSocket(inetAddress, i));
    }

    @Override
    public Socket createSocket(final InetAddress inetAddress, final int i, final InetAddress inetAddress2, final int i2) throws IOException {
        return enableTls(delegate.createSocket(inetAddress, i, inetAddress2, i2));
    }

    private Socket enableTls(Socket socket) {
        // Null and non-SSL sockets pass through unchanged. setEnabledProtocols throws
        // IllegalArgumentException if the platform does not support a listed protocol.
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }

}
