package com.zenrivik.book.net.okgo;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Parses the response body as JSON into T, the type argument given where this class is extended
 * (for example LslResponse&lt;List&lt;NoteModel&gt;&gt;), so subclasses only handle the result.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : JSON.<T>parseObject(body.string(), resultType());
    }

    /** Logs the failure; subclasses override it to tell the user. */
    @Override
    public void onError(Response<T> response) {
        Log.w("JsonCallback", "request failed", response.getException());
    }

    private Type resultType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != JsonCallback.class) c = c.getSuperclass();
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
