package com.normelor.platform.net;

import com.normelor.platform.Logger;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 自定义证书校验类
 * 
 */
final class TrustAllManager implements X509TrustManager {

	@Override
	public final void checkClientTrusted(X509Certificate[] cert, String authType) {

	}

	@Override
	public final void checkServerTrusted(X509Certificate[] cert, String authType) {
		// Logs the first certificate in the chain together with the key exchange auth type.
		Logger.debug("MyX509TrustManager", "cert: " + cert[0].toString()
				+ ", authType: " + authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
