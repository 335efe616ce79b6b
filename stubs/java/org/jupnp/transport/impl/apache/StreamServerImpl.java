// Stand-in for org.teleal.cling.transport.impl.apache.StreamServerImpl (Cling's Apache HC transport, absent from jupnp); plain sockets.
package org.jupnp.transport.impl.apache;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;

import org.jupnp.http.Headers;
import org.jupnp.model.message.Connection;
import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpRequest;
import org.jupnp.protocol.ProtocolFactory;
import org.jupnp.transport.Router;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.StreamServer;
import org.jupnp.transport.spi.UpnpStream;

/**
 * Answers the UPnP HTTP requests (descriptions, SOAP control, GENA) on one bind address: each
 * accepted connection becomes an {@link UpnpStream} that the router runs.
 */
public class StreamServerImpl implements StreamServer<StreamServerConfigurationImpl> {

    protected final StreamServerConfigurationImpl configuration;
    protected Router router;
    protected ServerSocket serverSocket;

    public StreamServerImpl(StreamServerConfigurationImpl configuration) {
        this.configuration = configuration;
    }

    @Override
    public synchronized void init(InetAddress bindAddress, Router router) throws InitializationException {
        try {
            this.router = router;
            // The connection backlog is fixed at 50 here, and the configuration only supplies the
            // port; Cling's Apache transport takes its backlog from its
            // StreamServerConfigurationImpl.
            this.serverSocket = new ServerSocket(configuration.getListenPort(), 50, bindAddress);
        } catch (IOException e) {
            throw new InitializationException("Could not initialize " + getClass().getSimpleName() + ": " + e, e);
        }
    }

    @Override
    public synchronized int getPort() {
        return serverSocket.getLocalPort();
    }

    @Override
    public StreamServerConfigurationImpl getConfiguration() {
        return configuration;
    }

    @Override
    public synchronized void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                router.received(new SocketUpnpStream(router.getProtocolFactory(), serverSocket.accept()));
            } catch (IOException e) {
                break; // closed by stop()
            }
        }
    }

    /** One request and its response on an accepted connection. */
    protected static class SocketUpnpStream extends UpnpStream {

        private final Socket socket;

        protected SocketUpnpStream(ProtocolFactory protocolFactory, Socket socket) {
            super(protocolFactory);
            this.socket = socket;
        }

        /**
         * Each accepted connection serves exactly one request and is then closed, with a fixed
         * 30-second read timeout; Cling's Apache transport keeps serving requests on an open
         * connection and takes its wait timeout from its configuration.
         */
        @Override
        public void run() {
            try {
                socket.setSoTimeout(30000);
                InputStream in = new BufferedInputStream(socket.getInputStream());
                Headers headers = new Headers();
                String startLine = HttpMessages.readHead(in, headers);
                if (startLine == null) return;
                String[] parts = startLine.split(" ");
                StreamRequestMessage request = new StreamRequestMessage(
                        UpnpRequest.Method.getByHttpName(parts[0]), URI.create(parts[1]));
                if (request.getOperation().getMethod().equals(UpnpRequest.Method.UNKNOWN)) {
                    throw new IllegalArgumentException("Method not supported: " + parts[0]);
                }
                request.getOperation().setHttpMinorVersion(startLine.endsWith("1.1") ? 1 : 0);
                request.setConnection(new Connection() {
                    public boolean isOpen() {
                        return !socket.isClosed();
                    }

                    public InetAddress getRemoteAddress() {
                        return socket.getInetAddress();
                    }

                    public InetAddress getLocalAddress() {
                        return socket.getLocalAddress();
                    }
                });
                request.setHeaders(new UpnpHeaders(headers));
                HttpMessages.setBody(request, HttpMessages.readBody(in, headers, false));

                StreamResponseMessage response = process(request);
                if (response != null) {
                    HttpMessages.write(socket.getOutputStream(), "HTTP/1.1 "
                                    + response.getOperation().getStatusCode() + " "
                                    + response.getOperation().getStatusMessage(),
                            response.getHeaders(), response.hasBody() ? response.getBodyBytes() : null);
                } else {
                    HttpMessages.write(socket.getOutputStream(), "HTTP/1.1 404 Not Found", new Headers(), null);
                }
                responseSent(response);
            } catch (Exception e) {
                try {
                    HttpMessages.write(socket.getOutputStream(), "HTTP/1.1 500 Internal Server Error",
                            new Headers(), null);
                } catch (IOException ignored) {
                }
                responseException(e);
            } finally {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
