/*
 * Builds the module for each test through MainApplication.getPackages and createNativeModules,
 * after Robolectric has run the application's onCreate and so initialised ChatManager. A new
 * SignInServer backs each test, and the @ReactMethod methods are indexed by name for JsSide;
 * await, call and screen let tests wait on main-looper work, read a callback's first value and
 * inspect the next opened activity.
 */
package com.jallavik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.jallavik.app.ForRnManagerMoudle;
import com.jallavik.stub.SignInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** ImManager as the host makes it, from the app's package, with a JS side that keeps each event. */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleTestBase {
    protected final List<String> events = new ArrayList<>();
    protected final Map<String, Method> methods = new HashMap<>();
    protected ForRnManagerMoudle module;
    protected Activity host;
    protected SignInServer server;

    @Before
    public void startApp() throws Exception {
        server = new SignInServer();
        // Each test's server has its own URL, so the property is set again in every setup.
        System.setProperty("jallavik.server", server.url());
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.jsSide = (name, data) -> events.add(name + " " + data);
        // A bare Activity is the current activity; screen() reads what was started from this
        // host's shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        context.currentActivity = host;
        module = (ForRnManagerMoudle) app.getPackages().get(0).createNativeModules(context).get(0);
        for (Method method : module.getClass().getMethods()) {
            // As the bridge loads it: a method a name, of types JS can pass.
            if (method.isAnnotationPresent(ReactMethod.class)) {
                // Setup fails if a bridge method takes a parameter type outside this list, or if
                // two share a name, because put then returns the earlier method instead of null.
                assertTrue(List.of(String.class, int.class, boolean.class, Callback.class, ReadableArray.class).containsAll(List.of(method.getParameterTypes())) && methods.put(method.getName(), method) == null);
            }
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where HTTP replies land, until the condition holds or five seconds pass. */
    protected boolean await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 10 ms make the five seconds; the condition is checked once more on return,
        // so false means it never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    protected String call(Consumer<Callback> method) {
        String[] value = new String[1];
        // Only a callback made before accept returns is seen, otherwise the result is null; of
        // several arguments only the first is kept, as text.
        method.accept(args -> value[0] = String.valueOf(args[0]));
        return value[0];
    }

    /** The screen that the module opens next: its class, title and rows. */
    protected String screen() throws Exception {
        // Each call consumes one started intent; if none comes within five seconds the intent is
        // null and the next line throws.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ListView list = screen.findViewById(R.id.list);
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add(list.getItemAtPosition(i));
        }
        return screen.getClass().getSimpleName() + " " + screen.getTitle() + ": " + rows;
    }
}
