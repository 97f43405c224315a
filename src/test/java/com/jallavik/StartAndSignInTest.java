/*
 * Checks start-up and sign-in through the module: SDK and native events reaching the recorded JS
 * events, toasts, the nativeTask, login and login1 sign-ins and the sign helper. Results are read
 * from the loginEven events and from the preferences file "config", where the tests expect id and
 * token.
 */
package com.jallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.Arguments;
import com.jallavik.app.ForRnManagerMoudle;
import com.jallavik.kit.ChatManagerHolder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class StartAndSignInTest extends ModuleTestBase {
    private final SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);

    @Test
    public void sdkEventsAndNativeEventsReachJs() {
        // Called on the SDK directly, not through the module; the test still expects both
        // connection statuses as JS events.
        ChatManagerHolder.gChatManager.connect("u3", "token");
        new NativeSendRnEven().sendEvent(NativeSendRnEven.myContext, "custom", Arguments.createMap());
        assertEquals(List.of("onConnectionStatusChange {status=0}", "onConnectionStatusChange {status=1}", "custom {}"), events);
    }

    @Test
    public void showAndInitIMConnectToastTheirText() {
        module.show("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        module.initIMConnect("connecting");
        assertEquals("connecting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeTaskLoginConnectsAndSavesTheAnsweredUserOrTellsJsItFailed() throws Exception {
        String login = "{\"evenName\":\"login\",\"data\":{\"mobile\":\"13800000000\",\"code\":\"%s\"}}";
        module.nativeTask(String.format(login, "000000"));
        module.nativeTask("{\"evenName\":\"other\",\"data\":{}}");
        // Code 000000 is expected to be refused, reported as the reactTask event shown.
        assertTrue(await(() -> events.contains("reactTask {daloginerrota=AAAA}")));
        module.nativeTask(String.format(login, "246810"));
        assertTrue(await(() -> config.contains("token")));
        assertEquals("m13800000000", config.getString("id", null));
        // The accepted login is expected to connect, its status 1 being the third event recorded.
        assertEquals("onConnectionStatusChange {status=1}", events.get(2));
    }

    @Test
    public void loginGetsASignedTokenThenUsesItUntilExit() throws Exception {
        module.login("u1");
        assertTrue(await(() -> config.contains("token")));
        assertEquals("u1", config.getString("id", null));
        assertEquals("loginEven {loginState=1}", events.get(0));
        assertTrue(events.get(3).startsWith("onReceiveMessage"));
        module.login("u2");
        // At most six events may exist once the second login settles, the sixth being its status
        // 1; with nothing more arriving, await runs the full five seconds and returns false.
        assertFalse(await(() -> events.size() > 6));
        assertEquals("onConnectionStatusChange {status=1}", events.get(5));
        module.exit();
        assertEquals("onConnectionStatusChange {status=-1}", events.get(6));
        assertTrue(config.getAll().isEmpty());
        // After exit has emptied config, login is expected to sign in again and store u2.
        module.login("u2");
        assertTrue(await(() -> "u2".equals(config.getString("id", null))));
    }

    @Test
    public void loginFailsWhenTheServerHasAnotherSecret() throws Exception {
        // With a secret the app does not share, login is expected to report loginState 2 and save
        // no id.
        System.setProperty("signin.secret", "another secret");
        module.login("u1");
        assertTrue(await(() -> events.contains("loginEven {loginState=2}")));
        System.clearProperty("signin.secret");
        assertFalse(config.contains("id"));
    }

    @Test
    public void login1AndStartActivityOpenMainActivity() throws Exception {
        module.login1("u1", null);
        assertTrue(screen().startsWith("MainActivity"));
        assertEquals("loginEven {loginState=1}", events.get(0));
        module.startActivity("go");
        assertTrue(screen().startsWith("MainActivity"));
    }

    @Test
    public void signHashesNonceSecretAndTheTimestamp() throws Exception {
        // Checks shaEncode against a fixed hex digest of "abc".
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", ForRnManagerMoudle.shaEncode("abc"));
        long time = System.currentTimeMillis();
        String sign = module.sign("secret");
        // sign uses the time at which it runs, between time and now, so the loop tries each
        // millisecond from time upward and fails once past now; a sign made at time+2 matches on
        // the third try.
        while (!ForRnManagerMoudle.shaEncode("14235|secret|" + time).equals(sign)) {
            assertTrue(++time <= System.currentTimeMillis());
        }
    }
}
