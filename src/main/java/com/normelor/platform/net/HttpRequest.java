/*
 * Mutable description of one HTTP call, filled by the caller through setters and read by
 * HttpUrlTask while it runs. It holds the method, URL, headers, an optional body with its
 * serializer, an optional upload file, the parser and target class for the response, and the
 * listener that receives the outcome.
 */
package com.normelor.platform.net;

import com.normelor.platform.data.converter.RequestSerializer;
import com.normelor.platform.data.converter.ResponseParser;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HTTP请求体
 * 
 */
public class HttpRequest {

	/**
	 * HTTP请求方式
	 */
	private String method;

	/**
	 * Receives the result. When null, the task runs but nobody is notified.
	 */
	private ResponseListener listener;

	/**
	 * 请求URL
	 */
	private String url;

	private String requestTag;

	/**
	 * 上传的文件
	 */
	private File file;

	/**
	 * When null, HttpUrlTask delivers the raw response text as a String.
	 */
	private ResponseParser parser;

	/**
	 * Required whenever requestBody is non-null, because writeRequest calls serialize on it
	 * without a check.
	 */
	private RequestSerializer serializer;

	/**
	 * If set, parse is called with this class; otherwise the one-argument parse is used.
	 */
	private Class responseClass;

	private Object requestBody;

	/**
	 * Insertion-ordered, so headers are applied to the connection in the order added. A repeated
	 * name (same case) replaces the earlier value.
	 */
	private Map<String, String> headers = new LinkedHashMap<String, String>();

	private boolean useCache = false;

	private String prefix = "";

	private String baseUrl = "";

	private String path = "";

	private boolean followRedirects = false;

	/**
	 * Used only to decode the response; the body is always written as UTF-8.
	 */
	private String charset = "UTF-8";

	/**
	 * Defaults to XML headers. Calling addHeader with the same name afterwards overrides them.
	 */
	public HttpRequest() {
	    addHeader("Accept", "application/xml");
		addHeader("Content-Type", "application/xml;charset=UTF-8");
	}

	public final RequestSerializer getSerializer() {
		return this.serializer;
	}
	public final File getFile() {
		return this.file;
	}
	public final Class getResponseClass() {
		return this.responseClass;
	}

	public final String getBaseUrl() {
		return this.baseUrl;
	}

	public final String getPath() {
		return this.path;
	}

	public final String getRequestTag() {
		return this.requestTag;
	}

	public final String getCharset() {
		return this.charset;
	}

	public final String getMethod() {
		return this.method;
	}
	public final void setListener(ResponseListener listener) {
		this.listener = listener;
	}
	public final ResponseListener getListener() {
		return this.listener;
	}
	public final void setSerializer(RequestSerializer serializer) {
		this.serializer = serializer;
	}
	public final void setParser(ResponseParser parser) {
		this.parser = parser;
	}
	public final void setResponseClass(Class responseClass) {
		this.responseClass = responseClass;
	}
	public final ResponseParser getParser() {
		return this.parser;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final void setRequestBody(Object requestBody) {
		this.requestBody = requestBody;
	}
	public final Object getRequestBody() {
		return requestBody;
	}

	public final void setMethod(String method) {
		this.method = method;
	}

	public final void addHeader(String name, String value) {
		headers.put(name, value);
	}
	public final void setCharset(String charset) {
		this.charset = charset;
	}
	public final String getUrl() {
		return url;
	}

	/**
	 * Returns the live map, so changes made through it affect this request.
	 */
	public final Map<String, String> getHeaders() {
		return headers;
	}
}
