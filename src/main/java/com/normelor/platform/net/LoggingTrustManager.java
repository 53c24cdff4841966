package com.normelor.platform.net;

import com.normelor.platform.Logger;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 自定义证书校验类
 * 
 */
final class LoggingTrustManager implements X509TrustManager {

	@Override
	public final void checkClientTrusted(X509Certificate[] cert, String authType) {

	}

	@Override
	public final void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {
		// Logs the first certificate in the chain together with the key exchange auth type, then
		// leaves the check to the platform's default trust manager.
		Logger.debug("MyX509TrustManager", "cert: " + cert[0].toString()
				+ ", authType: " + authType);
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(cert, authType);
		} catch (NoSuchAlgorithmException | KeyStoreException e) {
			throw new CertificateException(e);
		}
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
