/*
 * Starts WeChat authorization through the OpenSDK with the app id from SDKKey.wx_AppId. The
 * callback is stored on the singleton first, so the app's WXEntryActivity can report the result
 * after the reply arrives. If WeChat is not installed, failure is reported at once and no request
 * is sent.
 */
package com.sdk.jumeng.payment.wx;

import android.content.Context;

import com.sdk.jumeng.payment.wx.callback.WXCallBack;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.log.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录：向微信发起授权请求，微信的应答由应用的 wxapi.WXEntryActivity 接收
 */
public class WXUtil {

    private static WXUtil instance = null;

    public static WXUtil getInstance() {
        synchronized (WXUtil.class) {
            if (instance == null) {
                instance = new WXUtil();
            }
        }
        return instance;
    }

    public WXCallBack wxCallBack;

    public void setWXLogin(Context context, WXCallBack wxCallBack) {
        // Each call replaces the previous callback, so only the latest caller hears the result.
        this.wxCallBack = wxCallBack;
        String appId = SDKKey.wx_AppId.getParams();
        // 只检查微信是否安装，不校验微信的签名
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            Logger.e("未安装微信");
            // Called directly, so wxCallBack must not be null here.
            wxCallBack.WXFail();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The OpenSDK echoes state back in the reply.
        req.state = "wx_login";
        api.sendReq(req);
    }
}
