package com.jallavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.jallavik.app.ForRnManagerMoudle;
import com.jallavik.stub.SignInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** The app started as React Native's host starts it: ImManager from the app's package, a JS side that keeps each event. */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleTestBase {
    protected final List<String> events = new ArrayList<>();
    protected ReactApplicationContext context;
    protected ForRnManagerMoudle module;
    protected Activity host;
    protected SignInServer server;

    @Before
    public void startApp() throws IOException {
        useServer(new SignInServer());
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        context = new ReactApplicationContext(app);
        context.setJsSide((name, data) -> events.add(name + " " + data));
        host = Robolectric.buildActivity(Activity.class).setup().get();
        context.setCurrentActivity(host);
        module = (ForRnManagerMoudle) app.getPackages().get(0).createNativeModules(context).get(0);
    }

    protected void useServer(SignInServer signInServer) {
        if (server != null) {
            server.stop();
        }
        server = signInServer;
        System.setProperty("jallavik.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected SharedPreferences config() {
        return context.getSharedPreferences("config", 0);
    }

    /** Runs the main looper, where the HTTP replies arrive, until the condition holds or about two seconds pass. */
    protected boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** What a method hands to its callback. */
    protected String call(Consumer<Callback> method) {
        String[] value = new String[1];
        method.accept(args -> value[0] = String.valueOf(args[0]));
        return value[0];
    }
}
