// Stand-in for React Native (stubs/, see README).
package com.facebook.react.bridge;

import java.util.ArrayList;

public class ReadableArray extends ArrayList<Object> {
    public ArrayList<Object> toArrayList() {
        return this;
    }
}
