/*
 * Adapts RequestCallback so every failure reaches a single onFailure(int) hook, then forwards the
 * event to an optional wrapped callback. Subclasses still have to implement onResponseSuccess.
 */
package com.sdk.jumeng.net.callback;

import com.sdk.jumeng.net.bean.ResponseModel;
import com.sdk.jumeng.net.bean.StandardResponseModel;

/**
 * 失败回调
 */
public abstract class RequestFailureCallbackHelper<M extends ResponseModel<D>, D> implements RequestCallback<M> {

    private RequestCallback<M> callback;

    public RequestFailureCallbackHelper() {
    }

    public RequestFailureCallbackHelper(RequestCallback<M> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(M responseModel) {
        if (!responseModel.isSuccessful()) {
            // Failed responses pass getState, while errors below pass getCode, so both kinds share
            // one int hook.
            onFailure(responseModel.getState());
        }
        if (callback != null) callback.onResponse(responseModel);
    }

    @Override
    public void onError(StandardResponseModel error) {
        onFailure(error.getCode());
        if (callback != null) callback.onError(error);
    }

    protected abstract void onFailure(int code);
}
