/*
 * Preset HTTP request with JSON content headers, plus a serializer and parser taken from the
 * ConverterProvider singleton.
 */
package com.tordalin.model;

import com.normelor.platform.convert.ConverterProvider;
import com.normelor.platform.net.HttpRequest;

/**
 * JSON请求.
 * @see  com.normelor.platform.convert.ConverterProvider
 */
public final class JsonRequest extends HttpRequest {
    
    /**
     * 默认构造函数.
     */
    public JsonRequest() {
        // Unlike FormRequest, this constructor sets no charset.
        addHeader("Accept", "*/*");
        addHeader("Content-Type", "application/json; charset=UTF-8");
        
        setSerializer(ConverterProvider.getInstance().getSerializer());
        setParser(ConverterProvider.getInstance().getParser());
    }
}
