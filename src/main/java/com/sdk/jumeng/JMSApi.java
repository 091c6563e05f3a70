/*
 * Serves as the host app's entry point to the SDK, with all shared state kept in the JMConstant
 * singleton. initSdk sets two init flags and starts an asynchronous device login, whose response
 * stores the token and user id and completes the init gate. Until that gate is open, each gated
 * feature method logs a line and returns without doing anything. The gated features are feedback,
 * about us, real-name authentication, anti-addiction, event tracking, WeChat login and account
 * cancellation. The agreement methods skip the gate: one fetches the protocol list, caches the
 * privacy and user agreement URLs, then opens the requested one through a view intent.
 */
package com.sdk.jumeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.sdk.jumeng.aboutus.AboutUsCenter;
import com.sdk.jumeng.aboutus.callback.AboutUsCompleteCallBack;
import com.sdk.jumeng.antiaddiction.AntiAddictionCenter;
import com.sdk.jumeng.antiaddiction.callback.AntiAddictionCompleteCallBack;
import com.sdk.jumeng.callback.InitCallBack;
import com.sdk.jumeng.cancelaccount.CancelAccountCenter;
import com.sdk.jumeng.cancelaccount.callback.CancelAccountCompleteCallBack;
import com.sdk.jumeng.entity.JMUser;
import com.sdk.jumeng.feedback.HelpCenter;
import com.sdk.jumeng.feedback.callback.HelpCompleteCallBack;
import com.sdk.jumeng.net.ApiRequest;
import com.sdk.jumeng.net.bean.StandardResponseModel;
import com.sdk.jumeng.net.callback.RequestCallback;
import com.sdk.jumeng.net.entity.LoginDataJM;
import com.sdk.jumeng.notification.ben.ProtocolConfigDataJM;
import com.sdk.jumeng.notification.ben.ProtocolType;
import com.sdk.jumeng.payment.wx.WXUtil;
import com.sdk.jumeng.payment.wx.callback.WXCallBack;
import com.sdk.jumeng.realnameauthentication.AuthenticationCenter;
import com.sdk.jumeng.realnameauthentication.callback.AuthenticationCompleteCallBack;
import com.sdk.jumeng.thinking.ThinkingAnalyticsSDKUtils;
import com.sdk.jumeng.utils.gson.GsonUtil;
import com.sdk.jumeng.utils.log.Logger;

import java.util.List;

/**
 * SDK API
 */

public class JMSApi {

    private static JMSApi instance;

    /**
     * 获取JMSApi实例 ,单例模式
     */
    public static JMSApi getInstance() {
        // Uses the same locked lazy creation as JMConstant, so all callers share one JMSApi.
        synchronized (JMSApi.class) {
            if (instance == null) {
                instance = new JMSApi();
            }
        }
        return instance;
    }

    /**
     * Can be written directly or through setCurrentActivity; none of the methods below read it.
     */
    public Activity currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * 初始化SDK
     */
    public void initSdk(final Activity activity, final InitCallBack initCallBack) {
        // This sets the sm and msa flags and starts the device login, which sets the third flag
        // and reports the result. Once all three are set, every later call skips straight to the
        // repeated success callback.
        Logger.d("initSdk  ");
        // initCallBack is called here without a null check, unlike in login, so it must be
        // non-null on a repeated call. The id passed back stays empty unless setSm_id was called.
        if (JMConstant.getInstance().getInitSdk()) {
            Logger.d("请勿重复初始化 SDK");
            initCallBack.onInitSuccess(JMConstant.getInstance().getSm_id());
            return;
        }
        // The flags are set before the request goes out. If login fails, sm and msa stay true and
        // login_init stays false, so the gate stays shut and a later initSdk retries the login.
        JMConstant.getInstance().setSm_init(true);
        JMConstant.getInstance().setMsa_init(true);
        login(initCallBack);
    }

    /**
     * 登录初始化SDK
     */
    private static void login(final InitCallBack initCallBack) {
        ApiRequest.getInstance().loginById(new RequestCallback<LoginDataJM>() {
            @Override
            public void onResponse(LoginDataJM response) {
                Logger.e("走到这里.....");
                // The token and user id are stored before login_init is set. This way, once the
                // gate opens, getUser already returns the new credentials.
                JMConstant.getInstance().setToken(response.getToken());
                JMConstant.getInstance().setUserId(response.getUserId());
                JMConstant.getInstance().setLogin_init(true);
                // With sm and msa already set by initSdk, this check passes right after login_init
                // becomes true, and success is reported.
                if (JMConstant.getInstance().getInitSdk()) {
                    if (initCallBack != null) {
                        initCallBack.onInitSuccess(JMConstant.getInstance().getSm_id());
                    }
                }
            }

            @Override
            public void onResponseSuccess(String data) {

            }

            @Override
            public void onError(StandardResponseModel response) {
                if (initCallBack != null) {
                    // The response code is passed to the caller; the flags set by initSdk are not
                    // rolled back.
                    initCallBack.onInitFail(response.getCode());
                }
            }
        });
    }

    /**
     * 显示反馈界面
     */
    public void feedbackViewShow(Context context) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
        HelpCenter.getInstance().initHelp(context, new HelpCompleteCallBack() {

            // Both completion callbacks are empty, so the caller never learns whether the help
            // screen succeeded.
            @Override
            public void HelpSuccess() {

            }

            @Override
            public void HelpFail() {

            }
        });
    }

    /**
     * 显示关于我们
     */
    public void aboutUsViewShow(Context context) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
        AboutUsCenter.getInstance().initAboutUs(context, new AboutUsCompleteCallBack() {
            @Override
            public void AboutUsSuccess() {

            }

            @Override
            public void AboutUsFail() {

            }
        });
    }

    /**
     * 风险模块
     */
    public void initRisk() {
        // Apart from the gate check and its log line, this method does nothing.
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
    }

    /**
     * 实名注册
     *
     * @param context                  上下文
     * @param authenticationCompleteCallBack 回调
     */
    public void setAuthenticationView(Context context, AuthenticationCompleteCallBack authenticationCompleteCallBack) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
        // The caller's callback is passed through unchanged, unlike the feedback and about-us
        // screens, which get empty callbacks.
        AuthenticationCenter.getInstance().initAuthentication(context, authenticationCompleteCallBack);
    }

    /**
     * 防沉迷
     */
    public void setAntiAddictionView(Context context) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
        AntiAddictionCenter.getInstance().initAntiAddiction(context, new AntiAddictionCompleteCallBack() {
            @Override
            public void AntiAddictionInitSuccess() {

            }

            @Override
            public void AntiAddictionForcedOffline() {
                // A forced offline ends the whole process at once with exit status 0, and the
                // caller gets no callback first.
                System.exit(0);
            }

            @Override
            public void AntiAddictionInitFail() {

            }
        });
    }

    /**
     * 设置自定义参数
     *
     * @param eventName        事件名
     * @param eventProperties   事件详情
     */
    public void setTrackSS(String eventName, String eventProperties) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
        // String.format prints a null name or null properties as the text "null" in this log line.
        Logger.d("setTrack ： " + String.format("%s  | %s", eventName, eventProperties));
        ThinkingAnalyticsSDKUtils.getInstance().setTrack(eventName, eventProperties);
    }

    public void setTrackZT() {
    }

    /**
     * 微信登录
     */
    public void setWxLogin(Context context, WXCallBack wxCallBack) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
        WXUtil.getInstance().setWXLogin(context, wxCallBack);
    }


    /**
     * 注销账号
     */
    public void cancelAccountShow(Context context, CancelAccountCompleteCallBack cancelAccountCompleteCallBack) {
        if (!JMConstant.getInstance().getInitSdk()) {
            Logger.d(" SDK 初始化未完成");
            return;
        }
        CancelAccountCenter.getInstance().initCancelAccount(context, cancelAccountCompleteCallBack);
    }

    /**
     * 传入类型，打开某项文章
     *
     * @param key key
     */
    public void openPrivacyAgreement(Context mContext,int key) {
        // No gate check and no cache check here, so every call fetches the protocol list again
        // before opening anything.
        ApiRequest.getInstance().getPrivacyAgreement(new RequestCallback<StandardResponseModel<List<ProtocolConfigDataJM>>>() {
            @Override
            public void onResponse(StandardResponseModel<List<ProtocolConfigDataJM>> response) {

            }

            @Override
            public void onResponseSuccess(String data) {
                Logger.e("数据1：getPrivacyAgreement  = " + data);
                if (data == null) {
                    return;
                }
                // The list is parsed from the raw JSON string here; the typed onResponse above is
                // left empty.
                List<ProtocolConfigDataJM> protocolConfigDataJMS = GsonUtil.gson.fromJson(data, new TypeToken<List<ProtocolConfigDataJM>>() {
                }.getType());
                if (protocolConfigDataJMS == null) return;
                // Each entry is matched against the two protocol keys, and entries of any other
                // type are skipped. If two entries share a type, the later one wins: for a list of
                // privacy entries with URLs A and then B, the cached privacy URL ends as B.
                for (int i = 0; i < protocolConfigDataJMS.size(); i++) {
                    if (protocolConfigDataJMS.get(i).getProtocolType() == ProtocolType.PRIVACY_AGREEMENT.getKey()) {
                        JMConstant.getInstance().setPrivacy_policy_url(protocolConfigDataJMS.get(i).getProtocolUrl());
                    } else if (protocolConfigDataJMS.get(i).getProtocolType() == ProtocolType.USER_AGREEMENT.getKey()) {
                        JMConstant.getInstance().setUser_agreement_url(protocolConfigDataJMS.get(i).getProtocolUrl());
                    }
                }
                // This runs even if no entry matched, in which case openAgreement finds an empty
                // URL and shows its empty-link toast.
                openAgreement(mContext, key);
            }

            @Override
            public void onError(StandardResponseModel response) {
                // On a failed request, only the response code appears in the toast; nothing is
                // cached and nothing opens.
                Toast.makeText(mContext, "请求失败  " + String.valueOf(response.getCode()), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 传入类型，打开某项文章
     *
     * @param key key
     */
    public void openAgreement(Context mContext, int key) {
        String url = "";
        // A key that matches neither agreement leaves url as the empty string, which leads to the
        // empty-link toast below.
        if (key == ProtocolType.PRIVACY_AGREEMENT.getKey()) {
            url = JMConstant.getInstance().getPrivacy_policy_url();
        } else if (key == ProtocolType.USER_AGREEMENT.getKey()) {
            url = JMConstant.getInstance().getUser_agreement_url();
        }
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(mContext, "链接地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // This is the standard view action, so the system picks an app that can show the parsed
        // URL.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    public String getUser() {
        // Before login finishes, this JSON carries an empty token and user id 0.
        JMUser user = new JMUser();
        user.setToken(JMConstant.getInstance().getToken());
        user.setUserId(JMConstant.getInstance().getUserId());
        return GsonUtil.objToJson(user);
    }
}
