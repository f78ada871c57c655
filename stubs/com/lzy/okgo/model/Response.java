// Stand-in for OkGo's Response (com.lzy.okgo.model, not served): what a callback is handed.
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    /** The answer's text; on an IO failure null, on a non-2xx answer the error page's text. */
    public T body() {
        return body;
    }
}
