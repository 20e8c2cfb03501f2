/*
 * Parses a connection string into a connection object, choosing the type by the scheme text before
 * the first colon. An optional part after a semicolon names a local bind host and port, which are
 * passed on to the socket types. For stream and socket, the host and port come from the address
 * part. For http and https, the address part is passed whole to HttpConnection. A missing or
 * non-numeric port, or an unknown scheme, ends in IOException.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class ConnectionFactory {
    public static ResourceHandle createConnection(String url)
            throws IOException {
        // A null string fails at once with IOException, before any parsing.
        if(url == null) {
            throw new IOException("Connection Url is empty.");
        }

        int index =url.indexOf(':');
        String proto = url.substring(0, index);
        String host_bind = null;
        int port_bind = -1;

        // The bind part is cut off here so the port search below sees only the main address; a
        // semicolon at index 0 is not treated as a separator.
        index = url.indexOf(';');

        if(index > 0) {
            String bindStr =url.substring(index + 1);
            url =url.substring(0, index);
            int index_bind = bindStr.lastIndexOf(':');
            // A colon as the last character of the bind part means no port follows it.
            if (bindStr.length() <= index_bind + 1) {
                throw new IOException("No bind port specified.");
            }
            try {
                port_bind = Integer.parseInt(bindStr.substring(index_bind + 1));
            } catch (Exception e) {
                throw new IOException("Please specify a numeric port.");
            }
            // The bind host is what lies after the first seven characters of the bind part, up to
            // its last colon.
            host_bind = bindStr.substring(7, index_bind);
        }

        if (proto.equals("stream")) {
            int index_port = url.lastIndexOf(':');
            if (url.length() <= index_port + 1)
            {
                throw new IOException("No port specified.");
            }
            int port;
            try
            {
                port = Integer.parseInt(url.substring(index_port + 1));
            }
            catch (Exception e)
            {
                throw new IOException("Please specify a numeric port.");
            }
            String host = url.substring(9, index_port);
            // Without a bind part, host_bind stays null and port_bind stays -1, so the unbound
            // constructor is chosen.
            if ((host_bind == null) || (port_bind == -1)) {
                return new SocketConnection(host, port, (byte) 0);

            }
            return new SocketConnection(host, port, host_bind, port_bind, (byte) 0);

        }

        if (proto.equals("http"))
                return new HttpConnection(url);

        // Parsed the same way as stream, with the same 9-character prefix skip, but builds a
        // KeepAliveSocket instead.
        if (proto.equals("socket")) {

            int index_port = url.lastIndexOf(':');

            if (url.length() <= index_port + 1) {
                throw new IOException("No port specified.");
            }

            int port;
            try {
                port = Integer.parseInt(url.substring(index_port + 1));
            } catch (Exception e) {
                throw new IOException("Please specify a numeric port.");
            }

            String host = url.substring(9, index_port);
            if ((host_bind == null) || (port_bind == -1)) {
                return new KeepAliveSocket(host, port);
            }
            return new KeepAliveSocket(host, port, host_bind, port_bind);
        }

        if (proto.equals("https"))
        {
            return new HttpConnection(url);
        }
        // The message carries the address part, with any bind part already removed.
        throw new IOException("Unsupported protocol: " + url);

    }
}
