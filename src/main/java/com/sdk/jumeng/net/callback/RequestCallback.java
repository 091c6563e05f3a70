/*
 * Receives request results: a parsed model, a StandardResponseModel error, or, on success, the raw
 * response text.
 */
package com.sdk.jumeng.net.callback;

import com.sdk.jumeng.net.bean.ResponseModel;
import com.sdk.jumeng.net.bean.StandardResponseModel;

public interface RequestCallback<T extends ResponseModel<?>> {

    void onResponse(T responseModel);

    void onError(StandardResponseModel error);

    /**
     * 成功，返回原始内容
     */
    void onResponseSuccess(String responseStr);

}
