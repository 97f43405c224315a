// Stand-in for React Native (stubs/, see README).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

public class ReactContext extends ContextWrapper {
    /** Set by the host: the activity in front, and the JS side that receives the emitted events. */
    public Activity currentActivity;
    public RCTDeviceEventEmitter jsSide;

    public ReactContext(Context base) {
        super(base);
    }

    public <T> T getJSModule(Class<T> type) {
        return type.cast(jsSide);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
