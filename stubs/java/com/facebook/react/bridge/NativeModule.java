// Stand-in for React Native (stubs/, see README).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
