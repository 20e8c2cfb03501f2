/*
 * Connection that wraps its streams in field-encoded streams once a URL is opened. It exchanges
 * counted vectors: it reads a marker byte and a vector, hands the vector to the command handler
 * and passes the results on through findIndex. connect accepts only "esocket" URLs. When a parent
 * connection is given, the new Session is routed through the parent's open Session. openUrl must
 * run before writeMessage or fetchMessage, because both cast the streams to the field stream
 * types.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Vector;

public class TunnelConnection extends ThreadedConnectionBase {
    /**
     * Public and mutable, and read when connect builds the Session.
     */
    public int port = 263;
    protected final String serviceName;
    private final TunnelConnection parent;
    private final SessionCommandHandler commandHandler;
    private final RecordStore store;
    private final CertificateManager certManager;
    private final SecureChannelClient channelClient;

    public TunnelConnection(TunnelConnection c, String serviceName, SessionCommandHandler commandHandler, RecordStore store, CertificateManager certificateManager, SecureChannelClient channelClient) {
        this.parent = c;
        this.commandHandler = commandHandler;
        this.serviceName = serviceName;
        this.store = store;
        this.certManager = certificateManager;
        this.channelClient = channelClient;
    }

    @Override
    public final void flushOutput() throws IOException {
        output.flush();
        // Each flush also resets the keepalive.
        resetKeepalive();
    }

    @Override
    public final void writeEndMarker() throws IOException {
        output.writeByte(0);
    }

    @Override
    public final void writeMessage(Object obj) throws IOException {
        ((FieldOutputStream) output).writeTaggedVectorWithCount((Vector) obj);
    }

    @Override
    public final void openUrl(String str) throws IOException {
        super.openUrl(str);
        // The wrapping comes after super.openUrl, which leaves input and output set.
        input = new FieldInputStream(input);
        output = new FieldOutputStream(output);
    }

    @Override
    public Object fetchMessage() {
        try {
            Object marker = ResilientWorker.PING_MARKER;
            // The leading byte is read and then discarded.
            this.input.readByte();
            try {
                Vector vector = ((FieldInputStream) this.input).readVectorWithCount();
                Object result = this.commandHandler.handleCommand(vector);
                // For an Object[] result, element 0 goes to findIndex and element 1 becomes the
                // return value. For a Vector, the vector goes to findIndex and PING_MARKER is
                // returned. Any other result returns PING_MARKER with nothing passed on.
                if (result instanceof Object[]) {
                    findIndex(((Object[]) result)[0]);
                    marker = ((Object[]) result)[1];
                } else if (result instanceof Vector) {
                    findIndex(result);
                }
                return marker;
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void sendKeepalive() {
        Vector vector = new Vector();
        // The keepalive is a vector holding the single integer 65281.
        vector.addElement(Integer.valueOf(65281));
        findIndex(vector);
    }

    @Override
    public final void connect(String url) throws IOException {
        try {
            Session tunnel = null;
            if (this.parent != null) {
                tunnel = (Session) this.parent.connection;
                // A parent whose connection is not yet set makes connect fail before the URL is
                // checked.
                if (tunnel == null) {
                    throw new IOException("Connection to tunnel through is null.");
                }
            }
            if (url == null) {
                throw new RuntimeException();
            }
            String scheme = url.substring(0, url.indexOf(58));
            if (!scheme.equals("esocket")) {
                throw new RuntimeException();
            }
            this.connection = (Flushable) new Session(this.certManager, this.store, this.channelClient, this.port).connect(tunnel, this.serviceName, url);
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is printed and then rethrown, so the caller still receives it.
            throw e;
        }
    }

    public final Session getTunnel() {
        return (Session) this.connection;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
