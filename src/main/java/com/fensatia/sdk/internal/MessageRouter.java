package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * Dispatches an inbound message vector to the appropriate handler based on its
 * numeric opcode and message type name.
 * <p>
 * The method identifier must be {@code 13696}; any other value causes the
 * vector to be ignored and {@code false} to be returned. When the identifier
 * matches, the message type is extracted via {@link JsonMessages} and routed
 * to one of:
 * <ul>
 *   <li>{@code handshakeRs} → {@link HandshakeMessages#applyAuthCount}</li>
 *   <li>{@code auth_waiting} → {@link AuthEventParser#parseAuthEvent}</li>
 *   <li>{@code service_infoRs} → {@link ServiceInfoMessage#parseServiceInfo}</li>
 *   <li>{@code registered_services_update} → {@link ServicesStatusParser#parseServicesStatus}</li>
 * </ul>
 * Returns {@code true} when a handler was invoked, {@code false} when no
 * matching handler was found.
 */
public final class MessageRouter {
    public static boolean route(final MessageCallback callback, final Vector data) {
        if (((Integer) data.elementAt(0)).intValue() != 13696) {
            return false;
        }
        final String str = (String) data.elementAt(1);
        final String type = JsonMessages.parseName(str);
        if (type.equals("handshakeRs")) {
            HandshakeMessages.applyAuthCount(
                    callback,
                    str
            );
        } else if (type.equals("auth_waiting")) {
            AuthEventParser.parseAuthEvent(callback, str);
        } else if (type.equals("service_infoRs")) {
            ServiceInfoMessage.parseServiceInfo(callback, str);
        } else {
            if (!type.equals("registered_services_update")) {
                return false;
            }
            ServicesStatusParser.parseServicesStatus(callback, str);
        }
        return true;
    }
}
