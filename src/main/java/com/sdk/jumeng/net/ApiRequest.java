/*
 * Builds and sends the SDK's account and app calls: one-click login, fetching the privacy
 * agreement list, submitting feedback, logging out, real-name verification and binding a WeChat
 * code. Every method starts from a fresh common header map, adds its own headers or body fields,
 * and hands them to HttpRequesterFactory.post with the application/json type. The params map
 * therefore becomes a JsonBody, and the call runs asynchronously on an HttpRequester. Package,
 * device id, channel and user id are read from the JMConstant singleton at call time, so they must
 * be set there before these methods run.
 */
package com.sdk.jumeng.net;

import com.sdk.jumeng.JMConstant;
import com.sdk.jumeng.feedback.bean.FeedBackJM;
import com.sdk.jumeng.net.bean.StandardResponseModel;
import com.sdk.jumeng.net.callback.RequestCallback;
import com.sdk.jumeng.net.entity.LoginDataJM;
import com.sdk.jumeng.net.url.UrlAPI;
import com.sdk.jumeng.notification.ben.ProtocolConfigDataJM;
import com.sdk.jumeng.payment.wx.ben.BindWxJM;
import com.sdk.jumeng.utils.SDKKey;
import com.sdk.jumeng.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiRequest {
    private static ApiRequest instance;

    /**
     * Lazily creates the single shared instance; the class lock is taken on every call, so two
     * threads cannot both create it.
     */
    public static ApiRequest getInstance() {
        synchronized (ApiRequest.class) {
            if (instance == null) {
                instance = new ApiRequest();
            }
            return instance;
        }
    }

    /**
     * 一键登录
     *
     * @param callback RequestCallback<LoginDataJM>
     */
    public void loginById(RequestCallback<LoginDataJM> callback) {
        // The map comes fresh from getCommonHeaderParamsMap, so login sends only appSource, token
        // and appVersion as headers.
        Map<String, String> headers = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        Map<String, Object> params = new HashMap<>();
        params.put("pkg", JMConstant.getInstance().getAppPackage());
        params.put("deviceId", JMConstant.getInstance().getSm_id());
        // The fingerprint is derived from the same device id sent as deviceId, so the two always
        // match.
        params.put("fingerprint", StringUtil.getFingerprint(JMConstant.getInstance().getSm_id()));
        params.put("oaid", JMConstant.getInstance().getMsa_id());
        HttpRequesterFactory.post(UrlAPI.loginById.getHttpUrl(), headers, params, "application/json", callback);
    }

    /**
     * 获取隐私协议
     *
     * @param callback RequestCallback<StandardResponseModel<List<ProtocolConfigDataJM>>>
     */
    public void getPrivacyAgreement(RequestCallback<StandardResponseModel<List<ProtocolConfigDataJM>>> callback) {
        Map<String, String> headers = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        // Unlike the other calls, channel and reqAppSource go in the headers here, while the
        // params map stays empty and is still passed through JsonBody.
        headers.put("channel", JMConstant.getInstance().getChannel());
        headers.put("reqAppSource", SDKKey.app_Source.getParams());
        Map<String, Object> params = new HashMap<>();
        HttpRequesterFactory.post(UrlAPI.app_v1_protocolConfig_list.getHttpUrl(), headers, params, "application/json", callback);
    }

    /**
     * 用户反馈
     *
     * @param contact  联系方式
     * @param content  内容描述
     * @param callback RequestCallback<FeedBackJM>
     */
    public void setFeedback(String contact, String content, RequestCallback<FeedBackJM> callback) {
        Map<String, String> headers = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        Map<String, Object> params = new HashMap<>();
        params.put("channel", JMConstant.getInstance().getChannel());
        params.put("appSource", SDKKey.app_Source.getParams());
        // Sets appVersion again with the same expression the common header map already used, so
        // the header value is unchanged.
        headers.put("appVersion", StringUtil.getAppVersionCode(JMConstant.getInstance().getAppVersionName()));
        params.put("userId", JMConstant.getInstance().getUserId());
        params.put("feedbackType", 1);
        params.put("content", content);
        params.put("contact", contact);
        // picture is always sent as an empty string, since this method takes no image.
        params.put("picture", "");
        HttpRequesterFactory.post(UrlAPI.app_v1_feedback_submit.getHttpUrl(), headers, params, "application/json", callback);
    }

    /**
     * 退出登录
     *
     * @param callback RequestCallback<FeedBackJM>
     */
    public void logoutAccount(RequestCallback<FeedBackJM> callback) {
        Map<String, String> headers = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        Map<String, Object> params = new HashMap<>();
        HttpRequesterFactory.post(UrlAPI.user_v1_logoutAccount.getHttpUrl(), headers, params, "application/json", callback);
    }

    /**
     * 实名认证
     *
     * @param realName 姓名
     * @param userCard 身份证
     */
    public void realNameVerify(String realName, String userCard) {
        Map<String, String> headers = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        Map<String, Object> params = new HashMap<>();
        params.put("realName", realName);
        params.put("userCard", userCard);
        // No callback is passed, so HttpRequester.onResponse marks the request done and returns
        // without parsing the reply; the caller learns nothing about the result.
        HttpRequesterFactory.post(UrlAPI.user_v1_realNameVerify.getHttpUrl(), headers, params, "application/json", null);
    }

    /**
     * 绑定微信
     *
     * @param code     code
     * @param callback RequestCallback<BindWxJM>
     */
    public void bindWx(String code, RequestCallback<BindWxJM> callback) {
        Map<String, String> headers = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        HttpRequesterFactory.post(UrlAPI.v1_bindWx.getHttpUrl(), headers, params, "application/json", callback);
    }
}
