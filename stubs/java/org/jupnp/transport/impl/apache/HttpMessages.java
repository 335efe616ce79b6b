// Stand-in part of Cling's Apache HC transport (org.teleal.cling.transport.impl.apache): HTTP/1.1 framing over plain sockets.
package org.jupnp.transport.impl.apache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.jupnp.http.Headers;
import org.jupnp.model.message.UpnpMessage;

/**
 * Reads and writes the start line, headers and body of one HTTP message, for the stream client
 * and server of this package. Each connection carries one exchange ("Connection: close").
 */
final class HttpMessages {

    private HttpMessages() {
    }

    /** Reads up to the blank line; returns the start line, or null at end of stream. */
    static String readHead(InputStream in, Headers headers) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c, previous = -1, crlf = 0;
        while ((c = in.read()) != -1) {
            head.write(c);
            crlf = (c == '\r' || c == '\n') ? crlf + 1 : 0;
            if (crlf == 4 || (c == '\n' && previous == '\n')) break;
            previous = c;
        }
        if (head.size() == 0) return null;
        ByteArrayInputStream lines = new ByteArrayInputStream(head.toByteArray());
        String startLine = Headers.readLine(lines);
        headers.putAll(new Headers(lines));
        return startLine;
    }

    /** Reads a body framed by Content-Length or chunked encoding, else up to the end of stream if allowed. */
    static byte[] readBody(InputStream in, Headers headers, boolean untilEof) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String length = headers.getFirstHeader("Content-Length");
        String encoding = headers.getFirstHeader("Transfer-Encoding");
        if (encoding != null && encoding.toLowerCase().contains("chunked")) {
            while (true) {
                String size = readLine(in).trim();
                int semi = size.indexOf(';');
                int n = Integer.parseInt(semi >= 0 ? size.substring(0, semi) : size, 16);
                if (n == 0) break;
                copy(in, body, n);
                readLine(in);
            }
            while (readLine(in).length() > 0) {
                // trailer lines
            }
        } else if (length != null) {
            copy(in, body, Long.parseLong(length.trim()));
        } else if (untilEof) {
            copy(in, body, Long.MAX_VALUE);
        }
        return body.toByteArray();
    }

    /** Writes the start line, the message's headers, framing headers and the body. */
    static void write(OutputStream out, String startLine, Map<String, List<String>> headers, byte[] body)
            throws IOException {
        StringBuilder head = new StringBuilder(startLine).append("\r\n");
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            String name = header.getKey();
            if (name.equalsIgnoreCase("Content-Length") || name.equalsIgnoreCase("Connection")
                    || name.equalsIgnoreCase("Transfer-Encoding")) continue;
            for (String value : header.getValue()) head.append(name).append(": ").append(value).append("\r\n");
        }
        head.append("Content-Length: ").append(body == null ? 0 : body.length).append("\r\n");
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (body != null) out.write(body);
        out.flush();
    }

    /** Sets the body as text when its content type is text or missing, else as bytes. */
    static void setBody(UpnpMessage<?> message, byte[] body) throws IOException {
        if (body.length == 0) return;
        if (message.isContentTypeMissingOrText()) {
            message.setBodyCharacters(body);
        } else {
            message.setBody(UpnpMessage.BodyType.BYTES, body);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private static void copy(InputStream in, OutputStream out, long count) throws IOException {
        byte[] buffer = new byte[8192];
        while (count > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, count));
            if (n == -1) break;
            out.write(buffer, 0, n);
            count -= n;
        }
    }
}
