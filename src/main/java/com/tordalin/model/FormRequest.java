/*
 * Preset HTTP request with form-encoded content headers, a GBK charset, and the shared serializer
 * and parser from ConverterProvider.
 */
package com.tordalin.model;

import com.normelor.platform.convert.ConverterProvider;
import com.normelor.platform.net.HttpRequest;

/**
 * Form表单请求.
 * @see  com.normelor.platform.convert.ConverterProvider
 */
public final class FormRequest extends HttpRequest {
    
    /**
     * 默认构造函数.
     */
    public FormRequest() {
        addHeader("Accept", "*/*");
        addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        setCharset("GBK");
        
        // Both come from the ConverterProvider singleton, so every FormRequest uses the same pair.
        setSerializer(ConverterProvider.getInstance().getSerializer());
        setParser(ConverterProvider.getInstance().getParser());
    }

}
