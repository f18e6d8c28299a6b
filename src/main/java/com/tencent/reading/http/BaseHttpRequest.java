package com.tencent.reading.http;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.pubweibo.request.EmitterHttpCallback;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.model.JsonParser;
import com.tencent.renews.network.http.request.HttpRequestImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A POST to the url that getUrlPath gives, with the fields marked {@link RequestParam} as url
 * params, whose reply mJsonParser turns into T. prepare() sets one that reads the reply as the JSON
 * of T; a subclass may set its own after it.
 *
 * @param <T> what the reply is parsed into
 */
public abstract class BaseHttpRequest<T> extends HttpRequestImpl {

    /**
     * Sets the request up from the subclass's fields: call it once they are set.
     */
    protected void prepare() {
        setGzip(true);
        setNeedAuth(true);
        setSort("POST");
        setIsDataProcessOnUIThread(false);
        setUrl(getUrlPath());
        addAnnotatedParams();
        mJsonParser = new JsonParser() {
            @Override
            public Object parser(String responseText) throws Exception {
                return JSON.parseObject(StringFormatUtils.nullToEmpty(responseText), getResponseClass());
            }
        };
    }

    /**
     * Adds each field of the subclass marked {@link RequestParam} that is set as a url param named
     * by its paramName.
     */
    protected void addAnnotatedParams() {
        for (Field field : getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(RequestParam.class)) {
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        addUrlParams(field.getAnnotation(RequestParam.class).paramName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the request on each subscription; the parsed reply or the failure reaches the
     * subscriber.
     */
    public Observable<T> request() {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                TaskManager.executeRequest(BaseHttpRequest.this, new EmitterHttpCallback(emitter));
            }
        });
    }

    /**
     * T as the subclass gives it, or null when the subclass leaves it open.
     */
    @SuppressWarnings("unchecked")
    protected Class<T> getResponseClass() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<T>) arg;
            }
        }
        return null;
    }

    protected abstract String getUrlPath();
}
