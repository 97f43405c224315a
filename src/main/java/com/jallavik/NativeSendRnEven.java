/*
 * Emits a named event with a map payload to JavaScript through React Native's device event
 * emitter; the static myContext receives the context stored by ForRnManagerMoudle's constructor.
 */
package com.jallavik;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class NativeSendRnEven {
    public static ReactContext myContext;

    public void sendEvent(ReactContext reactContext, String eventName, WritableMap writableMap) {
        System.out.println("reactContext=" + reactContext);
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, writableMap);
    }
}
