// Stand-in for React Native (stubs/, see README): only what this app calls, plus the least that its host needs.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap();
    }
}
