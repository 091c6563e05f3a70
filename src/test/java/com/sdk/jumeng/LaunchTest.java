/*
 * Exercises the launch screen EnterActivity directly: the agreement tick and Agree button, the
 * optional permission request, and the agreement links whose URLs come from the server. Each test
 * builds the activity with Robolectric and inspects the next started intent to see whether the
 * game activity or a URL view was launched.
 */
package com.sdk.jumeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Build;

import com.raltalio.xtaxx.R;
import com.unity3d.player.EnterActivity;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

public class LaunchTest extends SdkTestBase {

    /**
     * Permissions are switched on only by the tests that need them, so this resets the flag for
     * whichever test runs next.
     */
    @After
    public void noPermissions() {
        JMConstant.getInstance().setPermissions(false);
    }

    @Test
    public void agreeNeedsTheTickThenOpensTheGameAndIsRemembered() {
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // Agree without the tick shows a toast and starts nothing.
        enter.findViewById(R.id.notification_agree).performClick();
        assertEquals("请认真阅读用户协议及隐私政策并同意", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(enter).getNextStartedActivity());

        enter.findViewById(R.id.notification_chooes).performClick();
        enter.findViewById(R.id.notification_agree).performClick();
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
        assertTrue(enter.isFinishing());

        // A second launch has no Agree button in its layout and goes straight to the game, so the
        // first agreement was stored.
        EnterActivity second = Robolectric.buildActivity(EnterActivity.class).setup().get();
        assertNull(second.findViewById(R.id.notification_agree));
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void answeredPermissionRequestOpensTheGame() {
        // With permissions on, Agree asks for them with request code 1001 instead of opening the
        // game.
        JMConstant.getInstance().setPermissions(true);
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        enter.findViewById(R.id.notification_chooes).performClick();
        enter.findViewById(R.id.notification_agree).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(enter).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(enter).getNextStartedActivity().getAction());

        // Even with all three results denied, answering the request opens the game.
        enter.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void belowApi23ThePermissionsAreGrantedAndTheGameOpens() {
        JMConstant.getInstance().setPermissions(true);
        // Runtime permission requests do not exist before API 23, so Agree opens the game with no
        // request; the finally puts SDK_INT back to 35 for the other tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
            enter.findViewById(R.id.notification_chooes).performClick();
            enter.findViewById(R.id.notification_agree).performClick();
            assertEquals(UnityPlayerActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }

    @Test
    public void linksOpenTheAgreementUrlsFromTheBackend() throws Exception {
        JMConstant.getInstance().setUser_agreement_url("");
        JMConstant.getInstance().setPrivacy_policy_url("");
        // With empty URLs and the server stopped, the launch screen has no address to open and
        // shows its empty-address toast.
        backend.stop();
        EnterActivity offline = Robolectric.buildActivity(EnterActivity.class).setup().get();
        offline.findViewById(R.id.notification_user_agreement).performClick();
        assertEquals("地址参数为空", ShadowToast.getTextOfLatestToast());

        // Reassigning backend lets the base class's After method stop this new server.
        backend = BackendServer.start();
        EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
        // The new launch screen fetches the URLs itself; waiting until the privacy URL is filled
        // means both links are ready to open.
        waitFor(() -> !JMConstant.getInstance().getPrivacy_policy_url().isEmpty());
        enter.findViewById(R.id.notification_privacy_policy).performClick();
        assertEquals("https://t-app.backend.example/protocol/privacy.html", shadowOf(enter).getNextStartedActivity().getDataString());
        enter.findViewById(R.id.notification_user_agreement).performClick();
        assertEquals("https://t-app.backend.example/protocol/user.html", shadowOf(enter).getNextStartedActivity().getDataString());
    }
}
