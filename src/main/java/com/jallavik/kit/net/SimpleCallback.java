package com.jallavik.kit.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Told on the main thread; the reply is read into T. */
public abstract class SimpleCallback<T> {
    public abstract void onUiSuccess(T t);

    public abstract void onUiFailure(int code, String message);

    Type resultType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
