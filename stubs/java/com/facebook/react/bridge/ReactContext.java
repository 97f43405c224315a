// Stand-in for React Native (stubs/, see README): only what this app calls, plus the least that its host needs.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

public class ReactContext extends ContextWrapper {
    private Activity currentActivity;
    private RCTDeviceEventEmitter jsSide = (eventName, data) -> { };

    public ReactContext(Context base) {
        super(base);
    }

    /** The host hands in the JS side that receives the emitted events. */
    public void setJsSide(RCTDeviceEventEmitter jsSide) {
        this.jsSide = jsSide;
    }

    public <T> T getJSModule(Class<T> type) {
        return type.cast(jsSide);
    }

    /** The host tells which activity is in front. */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
