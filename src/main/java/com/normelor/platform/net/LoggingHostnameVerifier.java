/*
 * Hostname verifier that logs each hostname at debug level and returns whatever the platform's
 * default HttpsURLConnection verifier decides.
 */
package com.normelor.platform.net;

import com.normelor.platform.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 证书名校验。
 */
final class LoggingHostnameVerifier implements HostnameVerifier {

	@Override
	public final boolean verify(String hostname, SSLSession session) {
		Logger.debug("MyX509TrustManager", "hostname: " + hostname);
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname,
				session);
	}
}
