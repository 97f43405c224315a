// Stand-in for React Native (stubs/, see README): only what this app calls, plus the least that its host needs.
package com.facebook.react.bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a method that the JS side may call. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReactMethod {
}
