/*
 * Replays a script as the JS side would: each line is a method name and a JSON array of its
 * arguments, e.g. connect ["u1","token"], and after each call the output logs the toasts, events,
 * opened screens and callback values that followed.
 */
package com.jallavik;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/** The start (see README): plays the JS side, calling ImManager as the file -Dcalls=FILE says. */
public class JsSide extends ModuleTestBase {
    @Test
    public void run() throws Exception {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String name = line.split(" ")[0];
            System.out.println("> " + line);
            call(name, JsonParser.parseString(line.substring(name.length())).getAsJsonArray());
            // 100 rounds of 10 ms give main-looper replies about a second to arrive before the
            // next line runs.
            for (int i = 0; i < 100; i++, Thread.sleep(10)) {
                if (ShadowToast.shownToastCount() > 0) {
                    System.out.println("toast " + ShadowToast.getTextOfLatestToast());
                    ShadowToast.reset();
                }
                events.forEach(event -> System.out.println("event " + event));
                events.clear();
                // screen() takes the started activity it prints, so this loop ends once each one
                // is shown.
                while (shadowOf(host).peekNextStartedActivity() != null) {
                    System.out.println("opens " + screen());
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private void call(String name, JsonArray args) throws Exception {
        Method method = methods.get(name);
        List<Object> values = new ArrayList<>();
        Iterator<JsonElement> given = args.iterator();
        for (Class<?> type : method.getParameterTypes()) {
            // A Callback parameter gets a printer and uses no element; the others take elements in
            // order, so too few elements make next() throw, and extras are ignored.
            values.add(type == Callback.class ? (Callback) out -> System.out.println("callback " + name + " " + Arrays.toString(out)) : new Gson().fromJson(given.next(), type));
        }
        method.invoke(module, values.toArray());
    }
}
