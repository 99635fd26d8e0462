/*
 * Wraps an SSLContext as an SSLSocketFactory. Every createSocket overload delegates to the
 * context's own factory and then passes the new socket through enableTLSOnSocket, while cipher
 * suite queries are forwarded unchanged.
 */
package com.renmetro.sm.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/** Wrapper for an SSLContext's socket factory that enables all TLS protocol versions
 * supported by the context on every socket it creates.
 *
 */
public class TLSSocketFactory extends SSLSocketFactory {

    public static final String TAG = "TLSSocketFactory";
    /**
     * The socket factory is fetched from this context on each call rather than cached.
     */
    private SSLContext mSSLContext;

    public TLSSocketFactory(SSLContext sslContext) {
        this.mSSLContext = sslContext;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mSSLContext.getSocketFactory().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mSSLContext.getSocketFactory().getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over an existing connected socket; autoClose decides whether
        // closing the TLS socket also closes s.
        return enableTLSOnSocket(mSSLContext.getSocketFactory().createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLSOnSocket(mSSLContext.getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLSOnSocket(mSSLContext.getSocketFactory().createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLSOnSocket(mSSLContext.getSocketFactory().createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLSOnSocket(mSSLContext.getSocketFactory().createSocket(address, port, localAddress, localPort));
    }

    /*  Enable every TLS protocol version supported by the SSL context on the socket
    */
    private Socket enableTLSOnSocket(Socket socket) {
        // A null or non-SSL socket is returned untouched.
        if(socket != null && (socket instanceof SSLSocket)) {
            String[] protocols = supportedTLSProtocols();
            // If the context reports no TLS versions, the socket keeps its own default protocol
            // list.
            if (protocols.length > 0) {
                ((SSLSocket)socket).setEnabledProtocols(protocols);
            }
        }
        return socket;
    }

    private String[] supportedTLSProtocols() {
        List<String> protocols = new ArrayList<>();
        for (String protocol : mSSLContext.getSupportedSSLParameters().getProtocols()) {
            // Keeps names by prefix; for example, SSLv3, TLSv1 and TLSv1.2 give TLSv1 and TLSv1.2,
            // in the order the context lists them.
            if (protocol.startsWith("TLS")) {
                protocols.add(protocol);
            }
        }
        return protocols.toArray(new String[0]);
    }
}
