package com.normelor.platform.data.converter;

/**
 * 响应内容解析
 */
public interface ResponseParser {

	/**
	 * Builds an instance of clazz from the response text.
	 */
	public abstract Object parse(String text, Class clazz);

	/**
	 * Used when the request names no response class. The result is the parser's own generic form.
	 */
	public abstract Object parse(String text);
}
