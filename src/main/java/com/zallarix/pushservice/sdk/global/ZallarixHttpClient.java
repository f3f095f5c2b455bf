/*
 * Builds one shared OkHttp client whose TLS trust comes from PEM certificates embedded in the
 * class, with connect and read timeouts from PushSettings. getClient creates it on first use: the
 * embedded certificates are parsed into an in-memory key store, turned into an SSLContext through
 * CompositeX509TrustManager, and that context's socket factory is set on the builder.
 * sslContextForTrustedCertificates builds a context from a certificate stream in another way,
 * using the platform's default trust manager and key manager factories over the same kind of key
 * store.
 */
package com.zallarix.pushservice.sdk.global;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.Buffer;

public class ZallarixHttpClient {

	/**
	 * Null until the first getClient call; after that, every call returns this same instance.
	 */
	private static OkHttpClient client;

	public static OkHttpClient getClient() {
		if (client == null) {
			
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			// A parse failure or an empty certificate set throws out of getClient here, before the
			// try below, so client stays null and the next call starts over.
			SSLContext sslContext = sslContextForSelfSignedCertCompat(trustedCertificatesInputStream());
			try {
				builder.sslSocketFactory(sslContext.getSocketFactory());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Forwards each request unchanged and returns its response as is, so it adds no
			// behaviour to the chain.
			builder.addInterceptor(new Interceptor() {
				@Override
				public Response intercept(Chain chain) throws IOException {
					return chain.proceed(chain.request());
				}
			});
			
			// Both values are in seconds and are read once, when the client is built; changing
			// PushSettings later does not affect the cached client.
			builder.connectTimeout(PushSettings.httpConnectionTimeout, TimeUnit.SECONDS);
			builder.readTimeout(PushSettings.httpReadTimeout, TimeUnit.SECONDS);
	
			client = builder.build();
		}
		return client;
	}

	/**
	 * Returns the embedded PEM text as an in-memory UTF-8 stream through an okio Buffer. The two
	 * certificates are concatenated, each between its own BEGIN and END lines, so
	 * generateCertificates reads both.
	 */
	private static InputStream trustedCertificatesInputStream() {
		String godaddy_cetrs = "-----BEGIN CERTIFICATE-----\n" +
				"MIIEpDCCA4ygAwIBAgIDBsKaMA0GCSqGSIb3DQEBCwUAMEcxCzAJBgNVBAYTAlVT\n" +
				"MRYwFAYDVQQKEw1HZW9UcnVzdCBJbmMuMSAwHgYDVQQDExdSYXBpZFNTTCBTSEEy\n" +
				"NTYgQ0EgLSBHMzAeFw0xNTA5MDcwMjIxMTBaFw0xODA4MjQxMzI0NDlaMIGPMRMw\n" +
				"EQYDVQQLEwpHVDY1NzAwNzM0MTEwLwYDVQQLEyhTZWUgd3d3LnJhcGlkc3NsLmNv\n" +
				"bS9yZXNvdXJjZXMvY3BzIChjKTE0MS8wLQYDVQQLEyZEb21haW4gQ29udHJvbCBW\n" +
				"YWxpZGF0ZWQgLSBSYXBpZFNTTChSKTEUMBIGA1UEAwwLKi5kdW95aS5jb20wggEi\n" +
				"MA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDQC5XLysR+g1h0uEEs9hrhpE8r\n" +
				"Y49dNsLPwsi78Zd0uBpk4kn3kJXNpfK4Gtiv+GblrHTSnTmDsoNzdScbAU0YvHpz\n" +
				"/lXhTh7Z/IBgAmOwRIAsaGhSj02S/oMrZf8nmEcFEcXDjTOapEdH5nMhjS78CL/M\n" +
				"MDazZX/8MLIAjHCnpEr6O0zF4KBSNhQ52esJ7h7JJ2uD+df9aLu2TXmUdI/3ImM4\n" +
				"DPkSZxohojg+qjD+tNegIpz8CzI3ZoE1nIyxCeKvHxpH1yoG74K06bak8IEgSsqD\n" +
				"CASimM8XgswCuhXWGIYbg74BV/kfd1vyktBG4v/nPbtYD5VTsw8r9kqlkAeJAgMB\n" +
				"AAGjggFOMIIBSjAfBgNVHSMEGDAWgBTDnPP800YINLvORn+gfFvz4gjLWTBXBggr\n" +
				"BgEFBQcBAQRLMEkwHwYIKwYBBQUHMAGGE2h0dHA6Ly9ndi5zeW1jZC5jb20wJgYI\n" +
				"KwYBBQUHMAKGGmh0dHA6Ly9ndi5zeW1jYi5jb20vZ3YuY3J0MA4GA1UdDwEB/wQE\n" +
				"AwIFoDAdBgNVHSUEFjAUBggrBgEFBQcDAQYIKwYBBQUHAwIwIQYDVR0RBBowGIIL\n" +
				"Ki5kdW95aS5jb22CCWR1b3lpLmNvbTArBgNVHR8EJDAiMCCgHqAchhpodHRwOi8v\n" +
				"Z3Yuc3ltY2IuY29tL2d2LmNybDAMBgNVHRMBAf8EAjAAMEEGA1UdIAQ6MDgwNgYG\n" +
				"Z4EMAQIBMCwwKgYIKwYBBQUHAgEWHmh0dHBzOi8vd3d3LnJhcGlkc3NsLmNvbS9s\n" +
				"ZWdhbDANBgkqhkiG9w0BAQsFAAOCAQEAj3yiZRKSbL2tZ4jVNb99kiK6SPzR9uI4\n" +
				"Bh0WVvLTOyaScQ2c6NMeS5twjIwuQF3mYwCtaQ+fewK9Zbn933gHJBHs8kin12qa\n" +
				"v8Vsc2afxBkuKLtg8t+lDvgqmvX8lf5z+YXKKSRqpr53jnE5mO+yQO5ylx7Ipju0\n" +
				"iSkzpLTQjvIG4rrBd8RGufnWtSKyRVyal6JJAVCyXTK86Fy7xYGqOOwhnRFG7W7/\n" +
				"+8poT+fXVnG3tCWa6rlPr3BgBaaoL9qAkwEtPS64N9b2H941+tjZGywWcAED3r7x\n" +
				"G05E1UO54YSBzPGEoh65nq7izKr3umAC5QZ0jTh66X31mhFONVuUnw==\n" +
				"-----END CERTIFICATE-----\n" +
				"-----BEGIN CERTIFICATE-----\n" +
				"MIIEJTCCAw2gAwIBAgIDAjp3MA0GCSqGSIb3DQEBCwUAMEIxCzAJBgNVBAYTAlVT\n" +
				"MRYwFAYDVQQKEw1HZW9UcnVzdCBJbmMuMRswGQYDVQQDExJHZW9UcnVzdCBHbG9i\n" +
				"YWwgQ0EwHhcNMTQwODI5MjEzOTMyWhcNMjIwNTIwMjEzOTMyWjBHMQswCQYDVQQG\n" +
				"EwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjEgMB4GA1UEAxMXUmFwaWRTU0wg\n" +
				"U0hBMjU2IENBIC0gRzMwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCv\n" +
				"VJvZWF0eLFbG1eh/9H0WA//Qi1rkjqfdVC7UBMBdmJyNkA+8EGVf2prWRHzAn7Xp\n" +
				"SowLBkMEu/SW4ib2YQGRZjEiwzQ0Xz8/kS9EX9zHFLYDn4ZLDqP/oIACg8PTH2lS\n" +
				"1p1kD8mD5xvEcKyU58Okaiy9uJ5p2L4KjxZjWmhxgHsw3hUEv8zTvz5IBVV6s9cQ\n" +
				"DAP8m/0Ip4yM26eO8R5j3LMBL3+vV8M8SKeDaCGnL+enP/C1DPz1hNFTvA5yT2AM\n" +
				"QriYrRmIV9cE7Ie/fodOoyH5U/02mEiN1vi7SPIpyGTRzFRIU4uvt2UevykzKdkp\n" +
				"YEj4/5G8V1jlNS67abZZAgMBAAGjggEdMIIBGTAfBgNVHSMEGDAWgBTAephojYn7\n" +
				"qwVkDBF9qn1luMrMTjAdBgNVHQ4EFgQUw5zz/NNGCDS7zkZ/oHxb8+IIy1kwEgYD\n" +
				"VR0TAQH/BAgwBgEB/wIBADAOBgNVHQ8BAf8EBAMCAQYwNQYDVR0fBC4wLDAqoCig\n" +
				"JoYkaHR0cDovL2cuc3ltY2IuY29tL2NybHMvZ3RnbG9iYWwuY3JsMC4GCCsGAQUF\n" +
				"BwEBBCIwIDAeBggrBgEFBQcwAYYSaHR0cDovL2cuc3ltY2QuY29tMEwGA1UdIARF\n" +
				"MEMwQQYKYIZIAYb4RQEHNjAzMDEGCCsGAQUFBwIBFiVodHRwOi8vd3d3Lmdlb3Ry\n" +
				"dXN0LmNvbS9yZXNvdXJjZXMvY3BzMA0GCSqGSIb3DQEBCwUAA4IBAQCjWB7GQzKs\n" +
				"rC+TeLfqrlRARy1+eI1Q9vhmrNZPc9ZE768LzFvB9E+aj0l+YK/CJ8cW8fuTgZCp\n" +
				"fO9vfm5FlBaEvexJ8cQO9K8EWYOHDyw7l8NaEpt7BDV7o5UzCHuTcSJCs6nZb0+B\n" +
				"kvwHtnm8hEqddwnxxYny8LScVKoSew26T++TGezvfU5ho452nFnPjJSxhJf3GrkH\n" +
				"uLLGTxN5279PURt/aQ1RKsHWFf83UTRlUfQevjhq7A6rvz17OQV79PP7GqHQyH5O\n" +
				"ZI3NjGFVkP46yl0lD/gdo0p0Vk8aVUBwdSWmMy66S6VdU5oNMOGNX2Esr8zvsJmh\n" +
				"gP8L8mJMcCaY\n" +
				"-----END CERTIFICATE-----\n";
		return new Buffer().writeUtf8(godaddy_cetrs).inputStream();
	}

	/** Returns an SSL context that trusts the certificate in {@code inputStream}. */
	public static SSLContext sslContextForSelfSignedCertCompat(final InputStream inputStream) {
		// Stores every certificate from the stream, not just the first, and passes no key managers
		// and no random source to init, so the context presents no client certificate and uses the
		// default source of randomness.
		try {
			final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			final Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(inputStream);
			// A stream with no certificates gives an empty collection. IllegalArgumentException is
			// not a GeneralSecurityException, so it leaves this method without being wrapped.
			if (certificates.isEmpty()) {
				throw new IllegalArgumentException("expected non-empty set of trusted certificates");
			}

			// Put the certificates a key store.
			char[] password = "password".toCharArray(); // Any password will work.
			KeyStore keyStore = newEmptyKeyStore(password);
			int index = 0;
			for (Certificate certificate : certificates) {
				// Aliases are the running index as text: the first certificate is "0", the second
				// "1". Distinct aliases keep setCertificateEntry from overwriting an earlier
				// entry.
				String certificateAlias = Integer.toString(index++);
				keyStore.setCertificateEntry(certificateAlias, certificate);
			}

			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Trust decisions come from the trust managers that CompositeX509TrustManager builds
			// from this key store.
			sslContext.init(null, CompositeX509TrustManager.getTrustManagers(keyStore), null);

			return sslContext;
		} catch (GeneralSecurityException e) {
			// Checked failures, such as an unknown algorithm, bad certificate data or a key store
			// error, are rethrown unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Loads certificates the same way as sslContextForSelfSignedCertCompat, but takes its trust
	 * from the default TrustManagerFactory over these certificates alone, and passes key managers
	 * and a fresh SecureRandom to init.
	 */
	public static SSLContext sslContextForTrustedCertificates(InputStream inputStream) {
		try {
			final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			final Collection<? extends Certificate> certificates = certificateFactory.generateCertificates(inputStream);
			if (certificates.isEmpty()) {
				throw new IllegalArgumentException("expected non-empty set of trusted certificates");
			}

			// Put the certificates a key store.
			final char[] password = "password".toCharArray(); // Any password will work.
			KeyStore keyStore = newEmptyKeyStore(password);
			int index = 0;
			for (Certificate certificate : certificates) {
				String certificateAlias = Integer.toString(index++);
				keyStore.setCertificateEntry(certificateAlias, certificate);
			}

			// Use it to build an X509 trust manager.
			KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			// The store holds only certificate entries and no private keys, so these key managers
			// have no client key to offer.
			keyManagerFactory.init(keyStore, password);
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A default trust manager over this store accepts only chains that lead to one of the
			// loaded certificates, not to the platform's usual authorities.
			trustManagerFactory.init(keyStore);
			final SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(),
					new SecureRandom());
			return sslContext;
		} catch (GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
	}


	/**
	 * Returns an empty key store of the platform default type, ready for setCertificateEntry. An
	 * IOException from the load is treated as impossible and turned into an AssertionError, so the
	 * method declares only the security exceptions.
	 */
	private static KeyStore newEmptyKeyStore(char[] password) throws KeyStoreException, NoSuchAlgorithmException,
			CertificateException {
		try {
			InputStream in = null; // By convention, 'null' creates an empty key store.
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(in, password);
			return keyStore;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}



}
