// Stand-in for React Native (stubs/, see README): only what this app calls, plus the least that its host needs.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context);
    }
}
