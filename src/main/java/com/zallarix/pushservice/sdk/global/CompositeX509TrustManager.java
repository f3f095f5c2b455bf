/*
 * Combines several X509 trust managers into one that accepts a chain as soon as any of them
 * accepts it. getTrustManagers builds the list from the platform's default trust store first and
 * the given key store second, then wraps it as the single manager handed to SSL setup.
 */
package com.zallarix.pushservice.sdk.global;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts a certificate chain that the system trusts or that the given key store's certificates
 * sign.
 */
class CompositeX509TrustManager implements X509TrustManager {

    /**
     * Order matters: managers are tried front to back and the first acceptance wins.
     */
    private final List<X509TrustManager> trustManagers;

    CompositeX509TrustManager(List<X509TrustManager> trustManagers) {
        this.trustManagers = trustManagers;
    }

    /** The system's trust managers and those of the key store, as one. */
    static TrustManager[] getTrustManagers(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        List<X509TrustManager> managers = new ArrayList<X509TrustManager>();
        // A null key store makes the factory use the platform's default trust store.
        addManagers(managers, null);
        // Added after the system's, so the key store is consulted only when the system rejects the
        // chain.
        addManagers(managers, keyStore);
        return new TrustManager[]{new CompositeX509TrustManager(managers)};
    }

    private static void addManagers(List<X509TrustManager> managers, KeyStore keyStore)
            throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                managers.add((X509TrustManager) manager);
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        CertificateException last = null;
        // Each manager's rejection is remembered and the next one is tried.
        for (X509TrustManager manager : trustManagers) {
            try {
                manager.checkClientTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                last = e;
            }
        }
        // The rethrown error is the last manager's rejection; an empty list gives a new exception
        // instead.
        throw last != null ? last : new CertificateException("no trust manager");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        CertificateException last = null;
        for (X509TrustManager manager : trustManagers) {
            try {
                manager.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                last = e;
            }
        }
        throw last != null ? last : new CertificateException("no trust manager");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        List<X509Certificate> issuers = new ArrayList<X509Certificate>();
        for (X509TrustManager manager : trustManagers) {
            for (X509Certificate certificate : manager.getAcceptedIssuers()) {
                issuers.add(certificate);
            }
        }
        // The union of every manager's issuers, duplicates kept.
        return issuers.toArray(new X509Certificate[0]);
    }
}
