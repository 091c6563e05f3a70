/*
 * Drives the SDK's backend jobs end to end: each test starts the game through the launch screen,
 * runs initSdk against the running BackendServer, then works a screen or call and checks both the
 * callbacks and what the server stored. The calls list collects callback outcomes in order, so a
 * sequence such as fail then success proves both attempts ran. waitFor pumps the main looper
 * because requests finish on other threads; an assert with no waitFor before it shows the result
 * arrived synchronously.
 */
package com.sdk.jumeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.raltalio.xtaxx.R;
import com.sdk.jumeng.callback.InitCallBack;
import com.sdk.jumeng.cancelaccount.callback.CancelAccountCompleteCallBack;
import com.sdk.jumeng.cancelaccount.view.CancelAccountView;
import com.sdk.jumeng.entity.JMUser;
import com.sdk.jumeng.feedback.HelpCenter;
import com.sdk.jumeng.feedback.callback.HelpCompleteCallBack;
import com.sdk.jumeng.feedback.view.HelpView;
import com.sdk.jumeng.notification.ben.ProtocolType;
import com.sdk.jumeng.utils.gson.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** The jobs that talk to the backend, run against its stand-in. */
public class BackendJobsTest extends SdkTestBase {

    /**
     * Callback outcomes in arrival order; a test reuses one callback across attempts so the list
     * holds each attempt's result.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void start() {
        startGame();
    }

    @Test
    public void initSdkLogsInOnceAndGetUserReturnsTheLogin() {
        assertEquals("ok", initSdk());
        JMUser user = GsonUtil.gson.fromJson(JMSApi.getInstance().getUser(), JMUser.class);
        BackendServer.User stored = backend.userByToken(user.getToken());
        assertEquals(stored.id, user.getUserId());

        // With the server down, a second initSdk still reports success at once, with no waitFor,
        // so the login is not repeated.
        backend.stop();
        JMSApi.getInstance().initSdk(game, new InitCallBack() {
            @Override
            public void onInitSuccess(String sm_id) {
                calls.add("ok");
            }

            @Override
            public void onInitFail(int code) {
                calls.add("fail");
            }
        });
        assertEquals(List.of("ok"), calls);
    }

    @Test
    public void initSdkReportsTheBackendsError() {
        // A null package makes the server reject init with 400, which must leave the guarded calls
        // switched off.
        JMConstant.getInstance().setAppPackage(null);
        try {
            assertEquals("400", initSdk());
            assertFalse(JMConstant.getInstance().getInitSdk());
        } finally {
            // Put back in finally so a failing assert does not leave a null package for the tests
            // that follow.
            JMConstant.getInstance().setAppPackage("包名");
        }
    }

    @Test
    public void feedbackIsCheckedPostedAndAnErrorShowsTheBackendsMessage() {
        assertEquals("ok", initSdk());
        JMSApi.getInstance().feedbackViewShow(game);
        HelpView view = open(HelpView.class);
        HelpCenter.getInstance().helpCompleteCallBack = new HelpCompleteCallBack() {
            @Override
            public void HelpSuccess() {
                calls.add("success");
            }

            @Override
            public void HelpFail() {
                calls.add("fail");
            }
        };
        EditText content = view.findViewById(R.id.help_content);
        EditText phone = view.findViewById(R.id.help_phone);
        // Three characters of content are rejected before any request, then the ten-digit phone
        // number is rejected, and neither click reaches the callback.
        content.setText("太短了");
        phone.setText("13800000000");
        view.findViewById(R.id.help_submit).performClick();
        assertEquals("请输入不少于10个字的内容", ShadowToast.getTextOfLatestToast());
        content.setText("第三关打完以后游戏会卡住不动");
        phone.setText("1380000000");
        view.findViewById(R.id.help_submit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.isEmpty());

        phone.setText("13800000000");
        String token = JMConstant.getInstance().getToken();
        // A token the server does not know makes it answer with an error; the view shows the
        // server's login-expired message and stays open for another try.
        JMConstant.getInstance().setToken("unknown");
        view.findViewById(R.id.help_submit).performClick();
        waitFor(() -> !calls.isEmpty());
        assertEquals(List.of("fail"), calls);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(view.isFinishing());

        // With the real token back, the same view posts again, succeeds and closes, and the server
        // keeps the content, contact and user id as strings.
        JMConstant.getInstance().setToken(token);
        view.findViewById(R.id.help_submit).performClick();
        waitFor(() -> calls.size() == 2);
        assertEquals(List.of("fail", "success"), calls);
        assertEquals("发送成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(view.isFinishing());
        Map<String, String> stored = backend.feedback.get(0);
        assertEquals("第三关打完以后游戏会卡住不动", stored.get("content"));
        assertEquals("13800000000", stored.get("contact"));
        assertEquals(String.valueOf(JMConstant.getInstance().getUserId()), stored.get("userId"));
    }

    @Test
    public void cancelAccountRemovesTheUserAndItsTokenThenFails() {
        assertEquals("ok", initSdk());
        String token = JMConstant.getInstance().getToken();
        CancelAccountCompleteCallBack callBack = new CancelAccountCompleteCallBack() {
            @Override
            public void CancelAccountSuccess() {
                calls.add("success");
            }

            @Override
            public void CancelAccountFail() {
                calls.add("fail");
            }
        };
        JMSApi.getInstance().cancelAccountShow(game, callBack);
        CancelAccountView view = open(CancelAccountView.class);
        // Confirming deletes the user on the server, so its token no longer resolves.
        view.findViewById(R.id.cancel_account_confirm).performClick();
        waitFor(() -> !calls.isEmpty());
        assertEquals(List.of("success"), calls);
        assertNull(backend.userByToken(token));
        assertTrue(view.isFinishing());

        // The reused token now belongs to no user, so the second cancel fails with the server's
        // login-expired message.
        JMSApi.getInstance().cancelAccountShow(game, callBack);
        open(CancelAccountView.class).findViewById(R.id.cancel_account_confirm).performClick();
        waitFor(() -> calls.size() == 2);
        assertEquals(List.of("success", "fail"), calls);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementsAreFetchedCachedAndOpened() {
        // With both URLs empty, openAgreement shows its empty-link toast at once without asking
        // the server.
        JMConstant.getInstance().setUser_agreement_url("");
        JMConstant.getInstance().setPrivacy_policy_url("");
        JMSApi.getInstance().openAgreement(game, ProtocolType.USER_AGREEMENT.getKey());
        assertEquals("链接地址为空", ShadowToast.getTextOfLatestToast());

        // openPrivacyAgreement fetches the protocol list and opens the privacy URL; the
        // openAgreement after it opens the user URL with no waitFor, read from what that fetch
        // stored.
        JMSApi.getInstance().openPrivacyAgreement(game, ProtocolType.PRIVACY_AGREEMENT.getKey());
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals("https://t-app.backend.example/protocol/privacy.html", shadowOf(game).getNextStartedActivity().getDataString());
        JMSApi.getInstance().openAgreement(game, ProtocolType.USER_AGREEMENT.getKey());
        assertEquals("https://t-app.backend.example/protocol/user.html", shadowOf(game).getNextStartedActivity().getDataString());

        // openPrivacyAgreement fetches again even though the URL is now stored, so with the server
        // stopped the toast carries the failure code -1.
        backend.stop();
        JMSApi.getInstance().openPrivacyAgreement(game, ProtocolType.PRIVACY_AGREEMENT.getKey());
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("请求失败"));
        assertEquals("请求失败  -1", ShadowToast.getTextOfLatestToast());
    }
}
