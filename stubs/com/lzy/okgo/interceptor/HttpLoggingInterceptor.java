// Stand-in for OkGo's HttpLoggingInterceptor (com.lzy.okgo.interceptor, not served): an OkHttp 3
// interceptor writing each request and answer to java.util.logging under the given tag.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    /** NONE: nothing; BASIC: request and status lines; HEADERS: also headers; BODY: also text bodies. */
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level == null ? Level.NONE : level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }

    private static boolean isText(MediaType type) {
        if (type == null) return true;
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = printLevel;
        Request request = chain.request();
        if (level == Level.NONE) return chain.proceed(request);

        boolean headers = level == Level.HEADERS || level == Level.BODY;
        boolean body = level == Level.BODY;
        log("--> " + request.method() + ' ' + request.url());
        if (headers && request.headers().size() > 0) log(request.headers().toString().trim());
        RequestBody requestBody = request.body();
        if (body && requestBody != null) {
            if (requestBody instanceof MultipartBody || !isText(requestBody.contentType())) {
                log("(binary " + requestBody.contentLength() + "-byte body)");
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                log(buffer.readUtf8());
            }
        }

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + ms + "ms)");
        if (headers && response.headers().size() > 0) log(response.headers().toString().trim());
        if (body && response.body() != null && isText(response.body().contentType())) {
            log(response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
