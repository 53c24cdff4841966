/*
 * Performs one HttpRequest over HttpURLConnection on a pool thread and reports the outcome to the
 * request's listener. execute opens the connection, applies method, headers and timeout, writes
 * the body and any file, then reads the status. A 401 carrying WWW-Authenticate goes to
 * AuthenticationHandler. Codes 200 to 398 are read, optionally parsed, and delivered. Other codes
 * and exceptions deliver null. The latest set-cookie value seen by any task is kept in a static
 * field shared by all threads.
 */
package com.normelor.platform.net;

import com.normelor.platform.Logger;
import com.normelor.platform.StreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

/**
 * 基于 HttpURLConnection 的HTTP请求任务
 */
public class HttpUrlTask extends HttpTask {
    // 日志标签
    private static final String TAG = HttpUrlTask.class.getName();

    /**
     * 对https的支持
     */
    private static SSLContext sslContext = null;
    private static HostnameVerifier hostnameVerifier = null;

    /**
     * Copied from the request on the first execute if still null.
     */
    private String url;

    private HttpRequest request;

    /**
     * Stays -1 if a failure happens before the status is read, so the listener then receives -1.
     */
    private int responseCode = -1;

    /**
     * Kept so deliverResult and the finally block can disconnect it.
     */
    private HttpURLConnection connection = null;

    /**
     * 最近一次响应头 set-cookie 中取得的值
     */
    public static String cookie;

    public HttpUrlTask(HttpRequest request) {
        this.request = request;
    }

    /**
     * 从响应头中取出指定头的第一个值（分号前的部分）。
     * 
     * @param conn
     *            连接
     * @param headerName
     *            头名称，不区分大小写
     * @return 头的值，没有时为null
     */
    private static String getHeaderValue(HttpURLConnection conn,
            String headerName) {
        // Returns the first value of the first header whose name matches, cut at the first ';'.
        // For example, "SESSION=abc; Path=/" yields "SESSION=abc".
        String result = null;

         Map<String, List<String>> headerMap = conn.getHeaderFields();

         if (null != headerMap) {
             Set<Entry<String, List<String>>> headerEntries = headerMap
                     .entrySet();
             Iterator<Entry<String, List<String>>> iter = headerEntries
                     .iterator();
             Entry<String, List<String>> header = null;
             String key;

             for (; iter.hasNext();) {
                 header = iter.next();
                 key = header.getKey();

                // HttpURLConnection lists the status line under a null key, which is not a header.
                if (null == key) {
                    continue;
                }

                if (headerName.equalsIgnoreCase(key)) {
                    // Only the first value of a repeated header is used.
                    result = header.getValue().toArray()[0].toString().split(
                            ";")[0];
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Disconnects before calling back, so the listener only gets the parsed or raw object, never
     * the stream. Failures also arrive through onResponse with a null result.
     */
    private void deliverResult(int code, Object r) {
        disconnect(connection);

        if (null != request.getListener())
            request.getListener().onResponse(code, r);

        Logger.debug(TAG, "HttpTask" + " hanleResponseDefault" + "---->"
                + Thread.currentThread().getName());
    }

    /**
     * Headers must be set before getOutputStream connects, because request properties cannot
     * change after that.
     */
    private void writeRequest(HttpURLConnection conn) throws IOException {
        // 请求头设置
        Map<String, String> requestHeaders = request.getHeaders();
        Set<String> keys = requestHeaders.keySet();

        for (String key : keys) {
            conn.setRequestProperty(key, requestHeaders
                    .get(key));
        }

        // 写入消息正文
        Object requestBody = request.getRequestBody();

        // No body is written when requestBody is null, whatever the method.
        if (null != requestBody) {
            String xml = request.getSerializer().serialize(requestBody);
            Logger.debug(TAG, xml);

            // The writer is flushed but left open, so a file upload can follow on the same stream.
            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            wr.write(xml);
            wr.flush();
        }
    }

    private static void disconnect(HttpURLConnection conn) {
        if (null != conn) {
            conn.disconnect();
        }
    }

    /**
     * Reads the whole body as text in the request's charset and closes both readers. Close errors
     * are logged, not thrown.
     */
    private StringBuffer readResponse(HttpURLConnection conn)
            throws IOException {
        InputStreamReader in = null;
        BufferedReader reader = null;
        StringBuffer resultBuffer = new StringBuffer();

        try {
            in = new InputStreamReader(conn.getInputStream(),
                    request.getCharset());

            reader = new BufferedReader(in);

            String line = "";
            // readLine drops line terminators, so "<a>\n</a>" becomes "<a></a>".
            while ((line = reader.readLine()) != null) {
                resultBuffer.append(line);
            }
        } finally {
            try {
                if (null != in)
                    in.close();
            } catch (Exception e) {
                Logger.error(TAG, "into---[handleResponseCode]", e);
            }

            try {
                if (null != reader)
                    reader.close();
            } catch (Exception e) {
                Logger.error(TAG, "into---[handleResponseCode]", e);
            }
        }

        return resultBuffer;
    }

    /**
     * Created once and reused by every later call. Null arguments to init select the platform's
     * default key and trust managers.
     */
    private static SSLContext getSSLContext() {
        if (null != sslContext) {
            return sslContext;
        }

        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
        } catch (GeneralSecurityException e) {
            Logger.error(TAG, "getSSLContext error", e);
        }

        return sslContext;
    }

    @Override
    public final void execute() {
        try {
            if (null == url) {
                url = request.getUrl();
            }

            URL u = new URL(url);
            HttpURLConnection conn = null;
            // Case-insensitive prefix test on the full URL decides whether TLS setup is applied.
            boolean isHTTPS = u.toString().trim().toLowerCase().startsWith("https");

            if (isHTTPS) {
                conn = (HttpsURLConnection) u.openConnection();
                sslContext = getSSLContext();

                // 仅对当前的HttpsURLConnection对象生效
                if (null != sslContext) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(sslContext
                            .getSocketFactory());
                }
            } else {
                conn = (HttpURLConnection) u.openConnection();
            }

            // Thrown here, this is caught below and delivered as a null result with code -1.
            if (null == conn) {
                throw new InvalidParameterException("conn is null");
            }

            conn.setDoInput(true);

            // Only methods other than GET and DELETE open the output side for a body.
            if (!"GET".equalsIgnoreCase(request.getMethod())
                    && !"DELETE".equalsIgnoreCase(request.getMethod())) {
                conn.setDoOutput(true);
            }

            conn.setUseCaches(false);
            conn.setRequestMethod(request.getMethod());
            conn.setConnectTimeout(20000);
            // A static setting: it applies to every HttpURLConnection in the process, not just
            // this one.
            HttpURLConnection.setFollowRedirects(true);

            // Assigned before any writing, so a write failure still lets the finally block
            // disconnect it.
            connection = conn;

            // 写入请求
            writeRequest(connection);

            // 附件
            File file = request.getFile();

            // The file bytes are written after any serialized body, on the same output stream.
            if (null != file) {
                StreamUtils.uploadFile(connection, file);
            }

            // 连接
            connection.connect();

            // cookie处理
            String cookie = HttpUrlTask.getHeaderValue(connection, "set-cookie");

            // Overwritten only when the response carries set-cookie; otherwise the previous value
            // is kept.
            if (null != cookie) {
                HttpUrlTask.cookie = cookie;
            }

            // 处理返回内容
            responseCode = connection.getResponseCode();
            Logger.debug(TAG, "----------connCode" + responseCode);
            Logger.debug(TAG, "into---[handleResponse]connCode" + responseCode);
            // When a WWW-Authenticate value exists, the request goes to AuthenticationHandler and
            // this method does not call the listener.
            if (401 == responseCode) { // 处理401响应码

                String token = HttpUrlTask.getHeaderValue(connection, "www-authenticate");

                Logger.info(TAG, "handleResponse(): " + token);

                if (null != token) {
                    AuthenticationHandler.handle(request, token);
                } else {
                    this.deliverResult(401, null);
                }

            } else if (responseCode > 199 && responseCode < 399) {

                StringBuffer result = this.readResponse(connection);

                Logger.debug(TAG, "into---[handleResponseCode] result"
                                + result.toString());

                // An empty body delivers null rather than an empty string.
                boolean isEmptyResponse = null == result.toString()
                        || "".equals(result.toString());

                if (isEmptyResponse) {
                    this.deliverResult(responseCode, null);
                    return;
                }

                Object obj = result.toString();

                // Without a parser the listener gets the raw text as a String.
                if (null == request.getParser()) {
                    this.deliverResult(responseCode, obj);
                    return;
                }

                // The parser is chosen by whether a response class was set.
                if (null != request.getResponseClass()) {
                    obj = request.getParser().parse(result.toString(),
                            request.getResponseClass());
                } else {
                    obj = request.getParser().parse(result.toString());
                }

                this.deliverResult(responseCode, obj);

            } else {
                this.deliverResult(responseCode, null);
            }
        } catch (Exception e) {
            // Any exception, including a parse error, ends here and is delivered as null with
            // whatever responseCode was reached.
            Logger.error(TAG, "into---[run]", e);
            this.deliverResult(responseCode, null);
        } finally {
            // disconnect ignores null, so this is harmless when no connection was opened.
            HttpUrlTask.disconnect(connection);
        }
    }
}
