// Stand-in for org.teleal.cling.transport.impl.apache.StreamClientImpl (Cling's Apache HC transport, absent from jupnp); plain sockets.
package org.jupnp.transport.impl.apache;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.Callable;

import org.jupnp.http.Headers;
import org.jupnp.model.message.StreamRequestMessage;
import org.jupnp.model.message.StreamResponseMessage;
import org.jupnp.model.message.UpnpHeaders;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.message.header.UpnpHeader;
import org.jupnp.transport.spi.AbstractStreamClient;

/**
 * Sends the UPnP HTTP requests of the control point (descriptions, SOAP actions, GENA), one
 * connection per request; the request is the socket, so a timeout aborts it by closing it.
 */
public class StreamClientImpl extends AbstractStreamClient<StreamClientConfigurationImpl, Socket> {

    protected final StreamClientConfigurationImpl configuration;

    public StreamClientImpl(StreamClientConfigurationImpl configuration) {
        this.configuration = configuration;
    }

    @Override
    public StreamClientConfigurationImpl getConfiguration() {
        return configuration;
    }

    @Override
    protected Socket createRequest(StreamRequestMessage requestMessage) {
        // Cling's client builds an Apache HttpClient request over pooled connections; here the
        // request is a bare, unconnected socket, opened once for each exchange.
        return new Socket();
    }

    @Override
    protected Callable<StreamResponseMessage> createCallable(final StreamRequestMessage requestMessage,
                                                              final Socket socket) {
        return new Callable<StreamResponseMessage>() {
            @Override
            public StreamResponseMessage call() throws Exception {
                URI uri = requestMessage.getUri();
                int port = uri.getPort() != -1 ? uri.getPort() : 80;
                int timeout = configuration.getTimeoutSeconds() * 1000;
                socket.connect(new InetSocketAddress(uri.getHost(), port), timeout);
                socket.setSoTimeout(timeout);

                Headers headers = new Headers();
                headers.putAll(requestMessage.getHeaders());
                headers.set("Host", uri.getHost() + ":" + port);
                if (!requestMessage.getHeaders().containsKey(UpnpHeader.Type.USER_AGENT)) {
                    headers.set("User-Agent", configuration.getUserAgentValue(
                            requestMessage.getUdaMajorVersion(), requestMessage.getUdaMinorVersion()));
                }
                String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
                if (uri.getRawQuery() != null) path += "?" + uri.getRawQuery();
                // The message is framed by hand with Content-Length and Connection: close, where
                // Cling's client leaves the framing to HttpClient.
                HttpMessages.write(socket.getOutputStream(),
                        requestMessage.getOperation().getHttpMethodName() + " " + path + " HTTP/1.1", headers,
                        requestMessage.hasBody() ? requestMessage.getBodyBytes() : null);

                InputStream in = new BufferedInputStream(socket.getInputStream());
                Headers responseHeaders = new Headers();
                String statusLine = HttpMessages.readHead(in, responseHeaders);
                String[] status = statusLine.split(" ", 3);
                StreamResponseMessage response = new StreamResponseMessage(
                        new UpnpResponse(Integer.parseInt(status[1]), status.length > 2 ? status[2] : ""));
                response.setHeaders(new UpnpHeaders(responseHeaders));
                HttpMessages.setBody(response, HttpMessages.readBody(in, responseHeaders, true));
                return response;
            }
        };
    }

    @Override
    protected void abort(Socket socket) {
        try {
            socket.close();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onFinally(Socket socket) {
        abort(socket);
    }

    @Override
    protected boolean logExecutionException(Throwable t) {
        return false;
    }

    /**
     * Does nothing, unlike Cling's client, which shuts down its HttpClient connection manager
     * here.
     */
    @Override
    public void stop() {
        // Each request closes its own socket; the executor belongs to the configuration.
    }
}
