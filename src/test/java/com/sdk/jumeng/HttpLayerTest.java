/*
 * Uses the SDK's HTTP classes directly against the running BackendServer after a successful
 * initSdk, so the common headers carry a valid token. Each request reports through a recorder
 * callback that writes the callback path and result into got, and waitFor pumps the main looper
 * until the expected number of entries has arrived.
 */
package com.sdk.jumeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sdk.jumeng.net.HttpRequestHeadersUtil;
import com.sdk.jumeng.net.HttpRequester;
import com.sdk.jumeng.net.HttpRequesterFactory;
import com.sdk.jumeng.net.HttpSerialRequester;
import com.sdk.jumeng.net.JsonBody;
import com.sdk.jumeng.net.Method;
import com.sdk.jumeng.net.Request;
import com.sdk.jumeng.net.bean.StandardResponseModel;
import com.sdk.jumeng.net.callback.RequestCallback;
import com.sdk.jumeng.net.callback.RequestFailureCallbackHelper;
import com.sdk.jumeng.net.url.UrlAPI;
import com.sdk.jumeng.payment.wx.ben.BindWxJM;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The HTTP layer as a library: the factory, the serial requester and the callback helpers. */
public class HttpLayerTest extends SdkTestBase {

    /**
     * Entries read as the name followed by parsed, by error and the code, or by the raw body, one
     * per callback invocation, in arrival order.
     */
    private final List<String> got = new ArrayList<>();

    @Before
    public void start() {
        startGame();
        assertEquals("ok", initSdk());
    }

    /**
     * Labels each callback path so an assert can tell whether the raw body, the parsed model or an
     * error was delivered.
     */
    private RequestCallback<StandardResponseModel<Object>> recorder(String name) {
        return new RequestCallback<StandardResponseModel<Object>>() {
            @Override
            public void onResponse(StandardResponseModel<Object> responseModel) {
                got.add(name + " parsed");
            }

            @Override
            public void onError(StandardResponseModel error) {
                got.add(name + " error " + error.getCode());
            }

            @Override
            public void onResponseSuccess(String responseStr) {
                got.add(name + " " + responseStr);
            }
        };
    }

    @Test
    public void formAndEmptyBodiesReachTheBackend() {
        Map<String, Object> params = new HashMap<>();
        params.put("code", "wx-code-1");
        // Form-encoded post of the bind code; the raw body true arrives through onResponseSuccess
        // and the server records the code on the logged-in user.
        HttpRequesterFactory.post(UrlAPI.v1_bindWx.getHttpUrl(), HttpRequestHeadersUtil.getCommonHeaderParamsMap(), params,
                "application/x-www-form-urlencoded", recorder("form"));
        // Waiting here before the GET fixes the order of the two entries.
        waitFor(() -> got.size() == 1);
        // A GET with no body returns the raw protocol list JSON.
        HttpRequesterFactory.get(UrlAPI.app_v1_protocolConfig_list.getHttpUrl(), recorder("none"));
        waitFor(() -> got.size() == 2);
        assertEquals("form true", got.get(0));
        assertEquals("wx-code-1", backend.userByToken(JMConstant.getInstance().getToken()).wxCode);
        assertTrue(got.get(1), got.get(1).startsWith("none [{\"protocolType\":1"));
    }

    @Test
    public void serialRequesterCompletesQueuedRequestsInOrder() {
        // Both logout requests are queued before either runs; the first succeeds and invalidates
        // the token, so the second gets 401, which shows the second was sent after the first had
        // completed.
        HttpSerialRequester<StandardResponseModel<Object>> serial = new HttpSerialRequester<>();
        for (String name : new String[]{"first", "second"}) {
            serial.enqueue(new HttpRequester.Builder<StandardResponseModel<Object>>()
                    .request(new Request.Builder().url(UrlAPI.user_v1_logoutAccount.getHttpUrl()).method(Method.PUT).timeout(3000)
                            .headers(HttpRequestHeadersUtil.getCommonHeaderParamsMap()).body(JsonBody.create(new HashMap<>())).build())
                    .callback(recorder(name))
                    .build());
        }
        waitFor(() -> got.size() == 2);
        assertEquals(List.of("first true", "second error 401"), got);
    }

    @Test
    public void failureHelperGetsTheCodeAndPassesTheErrorOn() {
        List<Integer> codes = new ArrayList<>();
        Map<String, String> headers = HttpRequestHeadersUtil.getCommonHeaderParamsMap();
        // An unknown token makes the server answer 401.
        headers.put("token", "unknown");
        Map<String, Object> params = new HashMap<>();
        params.put("code", "c1");
        // The helper hands the status code to onFailure and passes the error, with the server's
        // message, on to the wrapped callback's onError.
        HttpRequesterFactory.post(UrlAPI.v1_bindWx.getHttpUrl(), headers, params, new RequestFailureCallbackHelper<BindWxJM, Boolean>(
                new RequestCallback<BindWxJM>() {
                    @Override
                    public void onResponse(BindWxJM responseModel) {
                    }

                    @Override
                    public void onError(StandardResponseModel error) {
                        got.add(error.getMessage());
                    }

                    @Override
                    public void onResponseSuccess(String responseStr) {
                    }
                }) {
            @Override
            protected void onFailure(int code) {
                codes.add(code);
            }

            @Override
            public void onResponseSuccess(String responseStr) {
            }
        });
        waitFor(() -> !got.isEmpty());
        assertEquals(List.of(401), codes);
        assertEquals(List.of("登录已失效，请重新登录"), got);
    }
}
