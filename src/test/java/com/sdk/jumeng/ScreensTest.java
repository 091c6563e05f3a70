/*
 * Works the SDK screens a game opens after initSdk: about-us, anti-addiction, real-name
 * authentication, and event tracking. Each screen is reached by calling JMSApi on the game
 * activity and then building the activity it started with open, after which the test clicks
 * buttons and checks toasts, callbacks, the age stored in JMSQLiteUtils and the server's user
 * record. The age stored under ageKey is what the anti-addiction check reads, so the tests set it
 * directly to choose the adult or minor path.
 */
package com.sdk.jumeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalio.xtaxx.R;
import com.sdk.jumeng.aboutus.view.AboutUsView;
import com.sdk.jumeng.antiaddiction.AntiAddictionCenter;
import com.sdk.jumeng.antiaddiction.callback.AntiAddictionCompleteCallBack;
import com.sdk.jumeng.antiaddiction.view.AntiAddictionView;
import com.sdk.jumeng.realnameauthentication.callback.AuthenticationCompleteCallBack;
import com.sdk.jumeng.realnameauthentication.view.AuthenticationView;
import com.sdk.jumeng.sqlite.JMSQLiteUtils;
import com.sdk.jumeng.utils.SDKKey;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.BackendServer;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONObject;

/** The SDK screens and calls a game makes once initSdk has succeeded. */
public class ScreensTest extends SdkTestBase {

    /**
     * Read from AntiAddictionCenter so the tests write and read the same user-config key the SDK
     * uses.
     */
    private final String ageKey = AntiAddictionCenter.getInstance().authenticationViewAgeKey;

    @Before
    public void start() {
        startGame();
    }

    @Test
    public void aboutUsShowsTheAppAndOpensOnlyHttpAgreements() {
        initSdk();
        JMSApi.getInstance().aboutUsViewShow(game);
        AboutUsView view = open(AboutUsView.class);
        assertEquals("关于Xtaxx", ((TextView) view.findViewById(R.id.about_us_title)).getText().toString());
        assertEquals("Xtaxx", ((TextView) view.findViewById(R.id.about_us_name)).getText().toString());
        assertEquals("Version 0.9.0", ((TextView) view.findViewById(R.id.about_us_version)).getText().toString());
        assertNotNull(((ImageView) view.findViewById(R.id.about_us_icon)).getDrawable());

        // The https user URL opens, but the ftp privacy URL is refused with a toast and no
        // activity is started.
        JMConstant.getInstance().setUser_agreement_url("https://t-app.backend.example/user.html");
        JMConstant.getInstance().setPrivacy_policy_url("ftp://t-app.backend.example/privacy.html");
        view.findViewById(R.id.about_us_user_agreement).performClick();
        assertEquals("https://t-app.backend.example/user.html", shadowOf(view).getNextStartedActivity().getDataString());
        view.findViewById(R.id.about_us_privacy_policy).performClick();
        assertNull(shadowOf(view).getNextStartedActivity());
        assertEquals("不是正常url地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void antiAddictionLeavesAdultsAloneAndStopsMinorsByDayAndHour() {
        initSdk();
        // At age 18 the check starts nothing; at 12 it shows the view unless it is currently play
        // time.
        JMSQLiteUtils.getInstance().addUserConfig(ageKey, 18);
        JMSApi.getInstance().setAntiAddictionView(game);
        assertNull(shadowOf(game).getNextStartedActivity());

        JMSQLiteUtils.getInstance().addUserConfig(ageKey, 12);
        JMSApi.getInstance().setAntiAddictionView(game);
        Calendar now = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so modulo 7 gives Saturday 0, Sunday 1 and
        // Friday 6; the play-time branch is Friday, Saturday or Sunday during the 20 o'clock hour.
        int week = now.get(Calendar.DAY_OF_WEEK) % 7;
        if ((week <= 1 || week == 6) && now.get(Calendar.HOUR_OF_DAY) == 20) {
            // play time: only the 21:00 timer is set
            assertNull(shadowOf(game).getNextStartedActivity());
        } else {
            AntiAddictionView view = open(AntiAddictionView.class);
            // Moves to the coming Friday: a Wednesday (4) adds 2, a Saturday (0) adds 6, and a
            // Friday outside play time adds 0; the view's text must contain that date.
            now.add(Calendar.DAY_OF_MONTH, 6 - week);
            String friday = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(now.getTime());
            assertTrue(((TextView) view.findViewById(R.id.anti_addiction_content)).getText().toString().contains(friday));
        }

        // Type 2 is the time-up variant; its exit button reports a forced offline through the
        // center's callback.
        AntiAddictionView timeUp = Robolectric.buildActivity(AntiAddictionView.class,
                new Intent(game, AntiAddictionView.class).putExtra("type", 2)).setup().get();
        assertEquals("今日游戏时间已结束，请注意休息", ((TextView) timeUp.findViewById(R.id.anti_addiction_content)).getText().toString());
        List<String> calls = new ArrayList<>();
        AntiAddictionCenter.getInstance().antiAddictionCompleteCallBack = new AntiAddictionCompleteCallBack() {
            @Override
            public void AntiAddictionInitSuccess() {
            }

            @Override
            public void AntiAddictionForcedOffline() {
                calls.add("offline");
            }

            @Override
            public void AntiAddictionInitFail() {
            }
        };
        timeUp.findViewById(R.id.anti_addiction_exit).performClick();
        assertEquals(List.of("offline"), calls);

        // the 21:00 countdown with no activity recorded has nothing to open the view from
        JMSApi.getInstance().setCurrentActivity(null);
        // Passes if showView returns without throwing.
        AntiAddictionCenter.getInstance().showView(null, 2);
    }

    @Test
    public void realNameStoresTheAgeFromTheBirthDateAndPostsTheName() {
        assertEquals("ok", initSdk());
        List<String> calls = new ArrayList<>();
        JMSApi.getInstance().setAuthenticationView(game, new AuthenticationCompleteCallBack() {
            @Override
            public void AuthenticationSuccess() {
                calls.add("success");
            }

            @Override
            public void AuthenticationFail() {
                calls.add("fail");
            }
        });
        AuthenticationView view = open(AuthenticationView.class);
        EditText name = view.findViewById(R.id.authentication_name);
        EditText idCard = view.findViewById(R.id.authentication_id_card);

        idCard.setText("11010120080101123X");
        // A card with no name is refused by the name check first; then a 16-character card, a card
        // with month 13 and one with a letter inside are each refused, and no callback fires.
        view.findViewById(R.id.authentication_submit).performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        for (String bad : new String[]{"1101012008010112", "11010120081301123X", "1101012008010112A4"}) {
            idCard.setText(bad);
            view.findViewById(R.id.authentication_submit).performClick();
            assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(calls.isEmpty());

        // the 20th birthday is tomorrow
        Calendar birth = Calendar.getInstance();
        // The stored age counts only completed years, so one day short of 20 gives 19.
        birth.add(Calendar.YEAR, -20);
        birth.add(Calendar.DAY_OF_MONTH, 1);
        // Six digits, the eight-digit birth date, then 123X make up the 18-character card.
        String userCard = "110101" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(birth.getTime()) + "123X";
        idCard.setText(userCard);
        view.findViewById(R.id.authentication_submit).performClick();
        // The age and the success callback are checked right after the click, while the server's
        // copy of the name and card arrives later, hence the waitFor on userCard.
        assertEquals(19, JMSQLiteUtils.getInstance().getUserConfig(ageKey));
        assertEquals(List.of("success"), calls);
        assertTrue(view.isFinishing());
        BackendServer.User user = backend.userByToken(JMConstant.getInstance().getToken());
        waitFor(() -> user.userCard != null);
        assertEquals("张三", user.realName);
        assertEquals(userCard, user.userCard);
    }

    @Test
    public void trackingRecordsTheEventOnlyAfterInit() throws Exception {
        List<Map.Entry<String, JSONObject>> events = ThinkingAnalyticsSDK.sharedInstance(game,
                SDKKey.thinking_AppId.getParams(), SDKKey.thinking_ServerUrl.getParams()).events;
        int before = events.size();
        // Before initSdk the tracking call records nothing.
        JMSApi.getInstance().setTrackSS("level_up", "{\"level\":3}");
        assertEquals(before, events.size());

        initSdk();
        // After init one event is added, keyed by the event name, with its JSON properties parsed
        // so level reads as the int 3.
        JMSApi.getInstance().setTrackSS("level_up", "{\"level\":3}");
        assertEquals(before + 1, events.size());
        assertEquals("level_up", events.get(before).getKey());
        assertEquals(3, events.get(before).getValue().getInt("level"));
    }
}
