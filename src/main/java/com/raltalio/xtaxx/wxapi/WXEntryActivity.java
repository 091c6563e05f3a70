/*
 * Receives the platform's reply to the WeChat login started by WXUtil. A successful
 * authorization's code is sent to the server through ApiRequest.bindWx, and the outcome goes to
 * the WXCallBack stored on the WXUtil singleton. The activity finishes as soon as the intent is
 * dispatched, so the network reply arrives after it has closed. For that reason report reads the
 * callback from the singleton, not from the activity.
 */
package com.raltalio.xtaxx.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.sdk.jumeng.net.ApiRequest;
import com.sdk.jumeng.net.bean.StandardResponseModel;
import com.sdk.jumeng.net.callback.RequestCallback;
import com.sdk.jumeng.payment.wx.WXUtil;
import com.sdk.jumeng.payment.wx.ben.BindWxJM;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.log.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 接收微信的应答：授权成功后用 code 绑定微信，结果交给 WXUtil 保存的回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent passes the reply to onReq or onResp with this activity as the handler;
        // finish follows at once, so nothing is ever shown.
        WXAPIFactory.createWXAPI(this, SDKKey.wx_AppId.getParams(), false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Non-auth replies and any non-OK error code, such as a denied or cancelled authorization,
        // end here as a failure.
        if (!(baseResp instanceof SendAuth.Resp) || baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            report(false);
            return;
        }
        // The one-time code from the reply is exchanged by the server; only the request's success
        // or error decides the reported result.
        ApiRequest.getInstance().bindWx(((SendAuth.Resp) baseResp).code, new RequestCallback<BindWxJM>() {
            @Override
            public void onResponseSuccess(String responseStr) {
                report(true);
            }

            @Override
            public void onError(StandardResponseModel error) {
                Logger.e("绑定微信失败：" + error.getMessage());
                report(false);
            }

            // Left empty: success is reported from onResponseSuccess alone.
            @Override
            public void onResponse(BindWxJM responseModel) {

            }
        });
    }

    private void report(boolean success) {
        // With no callback stored the result is dropped.
        if (WXUtil.getInstance().wxCallBack == null) {
            return;
        }
        if (success) {
            WXUtil.getInstance().wxCallBack.WXSuccess();
        } else {
            WXUtil.getInstance().wxCallBack.WXFail();
        }
    }
}
