/*
 * Tests WeChat login by acting as the WeChat app: a package with WeChat's name is installed so the
 * SDK sends its auth request, and answer delivers a SendAuth response the way WeChat does, which
 * the opensdk routes to the app's WXEntryActivity. The callback outcome lands in calls, while a
 * successful code is also bound through the server for the logged-in user.
 */
package com.sdk.jumeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.raltalio.xtaxx.wxapi.WXEntryActivity;
import com.sdk.jumeng.payment.wx.callback.WXCallBack;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** WeChat login, with the test playing the WeChat app: installed, and answering the app's WXEntryActivity. */
public class WeChatLoginTest extends SdkTestBase {

    private final List<String> calls = new ArrayList<>();

    @Before
    public void start() {
        startGame();
        assertEquals("ok", initSdk());
    }

    private void login() {
        JMSApi.getInstance().setWxLogin(game, new WXCallBack() {
            @Override
            public void WXSuccess() {
                calls.add("success");
            }

            @Override
            public void WXFail() {
                calls.add("fail");
            }
        });
    }

    /** With WeChat installed the login asks it for a code and waits for its answer. */
    private void loginWithWeChat() {
        // Installing a package under WeChat's name is what makes the SDK treat WeChat as present.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(weChat);
        login();
        // No outcome yet: the login stays pending until WeChat's answer arrives.
        assertTrue(calls.isEmpty());
        Intent request = shadowOf(game).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));
    }

    /** WeChat's answer, sent as WeChat sends it, handed to the activity it names. */
    private WXEntryActivity answer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key and the response content string mark the bundle as a WeChat response.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = game.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // The wrapper reports WeChat's package name, so the message appears to come from WeChat.
        Context weChat = new ContextWrapper(game.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        // The wrapper's base is the application, so the started intent is read from the
        // application's shadow.
        Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    @Test
    public void missingWeChatFails() {
        // Without WeChat installed the failure is reported at once and no activity is started.
        login();
        assertEquals(List.of("fail"), calls);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void authorisedCodeIsBoundThroughTheBackend() {
        loginWithWeChat();
        // The entry activity finishes as soon as it hands the code on; the bind request then
        // completes on another thread, hence the waitFor.
        assertTrue(answer(BaseResp.ErrCode.ERR_OK, "wx-auth-code").isFinishing());
        waitFor(() -> !calls.isEmpty());
        assertEquals(List.of("success"), calls);
        assertEquals("wx-auth-code", backend.userByToken(JMConstant.getInstance().getToken()).wxCode);
    }

    @Test
    public void cancelledAnswerFails() {
        loginWithWeChat();
        // A cancelled answer fails right away, without waiting on the server.
        answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals(List.of("fail"), calls);
    }
}
