/*
 * Builds an HttpClient SSL socket factory whose TLS context checks a server first against the
 * platform's default trust store, then against each given key store in turn. For every store it
 * collects the X509 trust managers of a default-algorithm TrustManagerFactory. A single combining
 * trust manager accepts a server chain as soon as any one of them does.
 */
package com.valrenex.library.sslsocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A socket factory for HttpClient that trusts the system's certificates and, besides them, those
 * of the given key stores, such as a server's own certificate.
 */
public class AdditionalKeyStoresSSLSocketFactory extends SSLSocketFactory {

    public AdditionalKeyStoresSSLSocketFactory(KeyStore... keyStores) throws GeneralSecurityException {
        super(context(keyStores).getSocketFactory());
    }

    private static SSLContext context(KeyStore... keyStores) throws GeneralSecurityException {
        final List<X509TrustManager> trusted = new ArrayList<X509TrustManager>();
        List<KeyStore> stores = new ArrayList<KeyStore>();
        // A null store makes the factory use the system's default trust store, and putting it
        // first makes its managers the first tried.
        stores.add(null);
        for (KeyStore keyStore : keyStores) {
            stores.add(keyStore);
        }
        for (KeyStore store : stores) {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(store);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trusted.add((X509TrustManager) manager);
                }
            }
        }
        X509TrustManager any = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // Client chains are checked by the first collected manager only, which comes from
                // the system store.
                trusted.get(0).checkClientTrusted(chain, authType);
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                // Managers are tried in collection order: the system's first, then those of the
                // key stores in the order they were passed. A rejection is swallowed so that the
                // next manager gets its chance.
                for (X509TrustManager manager : trusted) {
                    try {
                        manager.checkServerTrusted(chain, authType);
                        return;
                    } catch (CertificateException e) {
                        // not this store's; try the next
                    }
                }
                // Reached only when every manager rejected the chain, or when the list is empty.
                throw new CertificateException("The server's certificate is not trusted");
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                List<X509Certificate> issuers = new ArrayList<X509Certificate>();
                for (X509TrustManager manager : trusted) {
                    for (X509Certificate issuer : manager.getAcceptedIssuers()) {
                        issuers.add(issuer);
                    }
                }
                // The issuers of all stores are joined into one array, possibly with repeats.
                return issuers.toArray(new X509Certificate[issuers.size()]);
            }
        };
        SSLContext context = SSLContext.getInstance("TLS");
        // There are no key managers and the default random source is used; only the combining
        // trust manager is installed.
        context.init(null, new TrustManager[] {any}, null);
        return context;
    }
}
