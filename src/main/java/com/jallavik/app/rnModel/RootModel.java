package com.jallavik.app.rnModel;

/** A task that the JS side hands to nativeTask: its name and its data. */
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
