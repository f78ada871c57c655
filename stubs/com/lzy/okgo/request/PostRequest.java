// Stand-in for OkGo's PostRequest (com.lzy.okgo.request, not served): a POST handed on to OkHttp 3;
// url-encoded form, or multipart when a File param is present; the callback runs on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {

    private final String url;
    private Object tag;
    private final HttpHeaders headers = new HttpHeaders();
    private final HttpParams params = new HttpParams();

    public PostRequest(String url) {
        this.url = url;
        headers.put(OkGo.getInstance().getCommonHeaders());
        params.put(OkGo.getInstance().getCommonParams());
    }

    /** The tag OkGo.cancelTag(tag) finds this request by. */
    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, int value) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, long value) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, boolean value) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }

    public PostRequest<T> params(HttpParams httpParams) {
        params.put(httpParams);
        return this;
    }

    private RequestBody buildBody() {
        if (params.getFileParams().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.getUrlParams().entrySet()) {
                for (String value : e.getValue()) form.add(e.getKey(), value);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.getUrlParams().entrySet()) {
            for (String value : e.getValue()) multipart.addFormDataPart(e.getKey(), value);
        }
        for (Map.Entry<String, List<File>> e : params.getFileParams().entrySet()) {
            for (File file : e.getValue()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        return multipart.build();
    }

    /** Sends the request; an IO failure is retried OkGo's retry count times before onError. */
    public void execute(final StringCallback callback) {
        Request.Builder builder = new Request.Builder().url(url).tag(tag).post(buildBody());
        for (Map.Entry<String, String> e : headers.getHeaders().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        final Request request = builder.build();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) return;
                if (retried < OkGo.getInstance().getRetryCount()) {
                    retried++;
                    OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(this);
                    return;
                }
                deliver(false, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                if (call.isCanceled()) return;
                deliver(response.isSuccessful(), text);
            }

            // Only onSuccess or onError is ever called; OkGo's request also calls the callback's
            // onStart before sending and onFinish afterwards.
            private void deliver(final boolean success, final String text) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(new Response<String>(text));
                        } else {
                            callback.onError(new Response<String>(text));
                        }
                    }
                });
            }
        });
    }
}
