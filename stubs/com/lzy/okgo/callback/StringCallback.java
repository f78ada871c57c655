// Stand-in for OkGo's StringCallback (com.lzy.okgo.callback, not served): called on the main thread
// with the answer as text; onSuccess for a 2xx answer, onError for an IO failure or any other status.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback {

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
