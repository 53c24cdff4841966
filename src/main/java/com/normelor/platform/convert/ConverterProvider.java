package com.normelor.platform.convert;

import com.google.gson.Gson;
import com.normelor.platform.data.converter.RequestSerializer;
import com.normelor.platform.data.converter.ResponseParser;

/**
 * JSON 转换器提供者：请求正文和响应内容都通过 Gson 转换。
 */
public final class ConverterProvider {

	private static final ConverterProvider instance = new ConverterProvider();

	/**
	 * Gson is thread-safe, so one instance serves every request on the pool threads.
	 */
	private final Gson gson = new Gson();

	private final RequestSerializer serializer = new JsonSerializer();

	private final ResponseParser parser = new JsonParser();

	private ConverterProvider() {
	}

	public static ConverterProvider getInstance() {
		return instance;
	}

	public RequestSerializer getSerializer() {
		return serializer;
	}

	public ResponseParser getParser() {
		return parser;
	}

	/**
	 * 对象转 JSON 文本。Null fields are left out.
	 */
	private final class JsonSerializer implements RequestSerializer {

		@Override
		public String serialize(Object body) {
			return gson.toJson(body);
		}
	}

	/**
	 * JSON 文本转对象。Malformed text throws JsonSyntaxException, which HttpUrlTask catches and
	 * delivers as a null result.
	 */
	private final class JsonParser implements ResponseParser {

		@Override
		public Object parse(String text, Class clazz) {
			return gson.fromJson(text, (Class<?>) clazz);
		}

		/**
		 * Without a class, objects become Maps (LinkedTreeMap), arrays Lists, and numbers Doubles.
		 */
		@Override
		public Object parse(String text) {
			return gson.fromJson(text, Object.class);
		}
	}
}
