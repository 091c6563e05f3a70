/*
 * Adapts RequestCallback by sending successful data to onSuccess and errors to onFailure, then
 * forwarding each event to an optional wrapped callback. Subclasses still have to implement
 * onResponseSuccess.
 */
package com.sdk.jumeng.net.callback;

import com.sdk.jumeng.net.bean.ResponseModel;
import com.sdk.jumeng.net.bean.StandardResponseModel;

/**
 * 监听request请求
 */
public abstract class RequestCallbackHelper<M extends ResponseModel<D>, D> implements RequestCallback<M> {

    private RequestCallback<M> callback;

    public RequestCallbackHelper() {
    }

    public RequestCallbackHelper(RequestCallback<M> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(M responseModel) {
        // An unsuccessful model triggers no local hook here; only the wrapped callback sees it.
        if (responseModel.isSuccessful()) {
            onSuccess(responseModel.getData());
        }
        if (callback != null) callback.onResponse(responseModel);
    }

    @Override
    public void onError(StandardResponseModel error) {
        onFailure(error);
        if (callback != null) callback.onError(error);
    }

    protected abstract void onFailure(StandardResponseModel error);

    protected abstract void onSuccess(D t);
}
