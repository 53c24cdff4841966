package com.normelor.platform.data.converter;

/**
 * 请求正文序列化
 */
public interface RequestSerializer {

	/**
	 * Turns the request body object into the text written to the connection.
	 */
	public abstract String serialize(Object body);
}
