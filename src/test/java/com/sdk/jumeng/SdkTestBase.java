package com.sdk.jumeng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.raltalio.xtaxx.R;
import com.sdk.jumeng.callback.InitCallBack;
import com.unity3d.player.EnterActivity;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the backend stand-in for each test and starts the app as a player does: the launch screen,
 * Agree, then the game activity that calls JMSApi.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected BackendServer backend;
    protected Activity game;

    @Before
    public void startBackend() throws Exception {
        JMConstant.getInstance().setSm_init(false);
        JMConstant.getInstance().setMsa_init(false);
        JMConstant.getInstance().setLogin_init(false);
        backend = BackendServer.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** First launch: the player ticks and agrees, and the game opens. */
    protected void startGame() {
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        enter.findViewById(R.id.notification_chooes).performClick();
        enter.findViewById(R.id.notification_agree).performClick();
        Intent next = shadowOf(enter).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), next.getComponent().getClassName());
        game = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
    }

    /** initSdk as the game calls it; returns "ok" (once guarded calls act) or the failure code. */
    protected String initSdk() {
        String[] result = new String[1];
        JMSApi.getInstance().initSdk(game, new InitCallBack() {
            @Override
            public void onInitSuccess(String sm_id) {
                result[0] = JMConstant.getInstance().getInitSdk() ? "ok" : "guarded calls still off";
            }

            @Override
            public void onInitFail(int code) {
                result[0] = String.valueOf(code);
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** The next activity the game started, built and shown. */
    protected <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until done (requests finish on their own threads). */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
