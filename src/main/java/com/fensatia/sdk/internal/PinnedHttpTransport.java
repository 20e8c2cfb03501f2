/*
 * Sends data over HTTPS while trusting only the certificates supplied at construction. The
 * constructor builds one SSLSocketFactory from an in-memory trust store, and each fetch opens a
 * connection to the given host, installs that factory on it and hands it to the inherited post.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class PinnedHttpTransport extends HttpPoster {
    private final SSLSocketFactory socketFactory;

    public PinnedHttpTransport(final List<X509Certificate> trustedCertificates, final Named pinStore) {
        super(pinStore);
        this.socketFactory = createSocketFactory(trustedCertificates);
    }

    private static SSLSocketFactory createSocketFactory(final List<X509Certificate> trustedCertificates) {
        try {
            final KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null creates an empty store; setCertificateEntry would throw
            // KeyStoreException on an unloaded one.
            trustStore.load(null, null);
            for (int i = 0; i < trustedCertificates.size(); i++)
                trustStore.setCertificateEntry("CA" + i, trustedCertificates.get(i));
            final TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(trustStore);
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // No key managers means no client certificate is offered; the null random source
            // selects the default.
            sslContext.init(null, trustFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | KeyManagementException e) {
            // Any setup failure becomes an unchecked exception, so construction itself fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public byte[] fetch(final String host, final byte[] data) throws IOException {
        final HttpsURLConnection connection = (HttpsURLConnection) new URL("https://" + host).openConnection();
        // Only this connection gets the factory; the process-wide default stays unchanged.
        connection.setSSLSocketFactory(socketFactory);
        return post(connection, data);
    }
}
