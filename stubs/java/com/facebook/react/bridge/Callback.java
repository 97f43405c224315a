// Stand-in for React Native (stubs/, see README).
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
