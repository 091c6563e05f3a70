/*
 * Adapts RequestCallback so only successful response data reaches onSuccess, with each event
 * forwarded to an optional wrapped callback. Subclasses still have to implement onResponseSuccess.
 */
package com.sdk.jumeng.net.callback;

import com.sdk.jumeng.net.bean.ResponseModel;
import com.sdk.jumeng.net.bean.StandardResponseModel;

/**
 * 成功回调
 */
public abstract class RequestSuccessCallbackHelper<M extends ResponseModel<D>, D> implements RequestCallback<M> {

    private RequestCallback<M> callback;

    public RequestSuccessCallbackHelper() {
    }

    public RequestSuccessCallbackHelper(RequestCallback<M> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(M responseModel) {
        if (responseModel.isSuccessful()) {
            onSuccess(responseModel.getData());
        }
        if (callback != null) callback.onResponse(responseModel);
    }

    @Override
    public void onError(StandardResponseModel error) {
        // There is no local hook here, so without a wrapped callback an error goes nowhere.
        if (callback != null) callback.onError(error);
    }

    protected abstract void onSuccess(D t);
}
