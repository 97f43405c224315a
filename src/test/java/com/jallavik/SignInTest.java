package com.jallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jallavik.app.ForRnManagerMoudle;
import com.jallavik.app.main.MainActivity;
import com.jallavik.stub.SignInServer;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

public class SignInTest extends ModuleTestBase {
    private static final String LOGIN = "{\"evenName\":\"login\",\"data\":{\"mobile\":\"13800000000\",\"code\":\"%s\"}}";

    @Test
    public void nativeTaskLoginConnectsAndSavesTheAnsweredUser() throws Exception {
        module.nativeTask(String.format(LOGIN, "246810"));
        assertTrue(await(() -> config().contains("token")));
        assertEquals("m13800000000", config().getString("id", null));
        assertTrue(events.contains("onConnectionStatusChange {status=1}"));
    }

    @Test
    public void nativeTaskWithAWrongCodeTellsJs() throws Exception {
        module.nativeTask(String.format(LOGIN, "000000"));
        assertTrue(await(() -> events.contains("reactTask {daloginerrota=AAAA}")));
        assertFalse(config().contains("token"));
        module.nativeTask("{\"evenName\":\"other\",\"data\":{}}");
        assertFalse(await(() -> events.size() > 1));
    }

    @Test
    public void loginGetsASignedTokenSavesItAndConnects() throws Exception {
        module.login("u1");
        assertTrue(await(() -> events.contains("loginEven {loginState=1}")));
        assertEquals("u1", config().getString("id", null));
        assertTrue(events.stream().anyMatch(e -> e.startsWith("onReceiveMessage")));
    }

    @Test
    public void loginFailsWhenTheServerKnowsAnotherSecret() throws Exception {
        useServer(new SignInServer("another secret", "246810"));
        module.login("u1");
        assertTrue(await(() -> events.contains("loginEven {loginState=2}")));
        assertFalse(config().contains("id"));
    }

    @Test
    public void loginWithASavedTokenConnectsWithoutARequest() throws Exception {
        config().edit().putString("id", "u1").putString("token", "saved").apply();
        server.stop();
        module.login("u1");
        assertTrue(events.contains("onConnectionStatusChange {status=1}"));
        assertFalse(await(() -> events.stream().anyMatch(e -> e.startsWith("loginEven"))));
    }

    @Test
    public void login1OpensMainActivity() throws Exception {
        module.login1("u1", null);
        assertTrue(await(() -> events.contains("loginEven {loginState=1}")));
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startActivityOpensMainActivityFromTheCurrentActivity() {
        module.startActivity("go");
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitDisconnectsAndTheNextLoginAsksForAToken() throws Exception {
        module.login("u1");
        assertTrue(await(() -> config().contains("token")));
        module.exit();
        assertTrue(events.contains("onConnectionStatusChange {status=-1}"));
        assertTrue(config().getAll().isEmpty());
        events.clear();
        module.login("u2");
        assertTrue(await(() -> events.contains("loginEven {loginState=1}")));
        assertEquals("u2", config().getString("id", null));
    }

    @Test
    public void jiamiSignsNonceSecretAndTheTimestamp() throws Exception {
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", ForRnManagerMoudle.shaEncode("abc"));
        long before = System.currentTimeMillis();
        String sign = module.jiami("secret");
        boolean found = false;
        for (long time = before; time <= System.currentTimeMillis(); time++) {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(("14235|secret|" + time).getBytes(StandardCharsets.UTF_8));
            found |= HexFormat.of().formatHex(digest).equals(sign);
        }
        assertTrue(found);
    }
}
