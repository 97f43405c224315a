/*
 * Read-only envelope pairing evenName with a payload of type T.
 */
package com.jallavik.app.rnModel;

public class RootModel<T> {
    private String evenName;
    private T data;

    public String getEvenName() {
        return evenName;
    }

    public T getData() {
        return data;
    }
}
