package com.jallavik;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.jallavik.kit.ChatManagerHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class StartTest extends ModuleTestBase {
    @Test
    public void sdkEventsReachJsThroughTheModuleOfTheAppsPackage() {
        assertEquals("ImManager", module.getName());
        ChatManagerHolder.gChatManager.connect("u3", "token");
        assertEquals(Arrays.asList("onConnectionStatusChange {status=0}", "onConnectionStatusChange {status=1}"), events);
    }

    @Test
    public void showAndInitIMConnectToastTheirText() {
        module.show("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        module.initIMConnect("connecting");
        assertEquals("connecting", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativeCodeEmitsThroughMyContext() {
        WritableMap map = Arguments.createMap();
        map.putString("key", "value");
        new NativeSendRnEven().sendEvent(NativeSendRnEven.myContext, "custom", map);
        assertEquals(List.of("custom {key=value}"), events);
    }
}
