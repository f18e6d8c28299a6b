/*
 * Base class for typed HTTP requests built on HttpRequestImpl. setupRequest configures gzip, auth,
 * the method, the URL, annotated and debug parameters, and a fastjson parser. The parser's target
 * class is read from the subclass's generic superclass. request wraps execution in an RxJava
 * Observable that hands this object to TaskExecutor.executeRequest, with results fed through an
 * EmitterHttpCallback.
 */
package com.tencent.reading.http;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.pubweibo.request.EmitterHttpCallback;
import com.tencent.reading.rss.util.DebugConfigHelper;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.model.ResponseParser;
import com.tencent.renews.network.http.request.HttpRequestImpl;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 1. 实现注解参数绑定
 * 2. 实现 JSON 解析
 * 3. debug参数绑定
 * 4. 实现request 方法
 * @param <T>
 */
public abstract class BaseRequest<T> extends HttpRequestImpl {

    protected void setupRequest() {
        setGzip(true);
        setNeedAuth(true);
        // The string from getHttpMethod, which is POST unless a subclass overrides it, is passed
        // to setSort.
        setSort(getHttpMethod());
        setIsDataProcessOnUIThread(false);
        setUrl(getRequestPath());
        // Parameters are added after setUrl and read the subclass's field values at this moment,
        // so those fields must hold their values before setupRequest runs.
        addAnnotatedParams();
        addDebugParams();
        setParser(new ResponseParser() {
            @Override
            public Object parser(String s) throws Exception {
                // A null response body is parsed as empty text, and the target class is looked up
                // through getDataClass on every parse.
                return JSON.parseObject(StringFormatUtils.nullToEmpty(s), getDataClass());
            }
        });
    }

    protected void addAnnotatedParams() {
        // getDeclaredFields returns only fields declared on the runtime class itself, not those
        // inherited from intermediate classes. Each UrlParam field is sent under its paramName via
        // String.valueOf, so a null field becomes the text "null".
        Field[] fields = getClass().getDeclaredFields();
        for (Field field : fields) {
            if(field.isAnnotationPresent(UrlParam.class)) {
                UrlParam parser = field.getAnnotation(UrlParam.class);
                String key = parser.paramName();
                try {
                    field.setAccessible(true);
                    String value = String.valueOf(field.get(this));
                    addUrlParams(key,value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addDebugParams() {
        // These parameters are added only when isDebuggableOrRdm is true. The bucket URL parameter
        // and its two related headers are sent together, and only when a bucket config is present.
        if (DebugHelperService.PROXY.get().isDebuggableOrRdm() ){
            if (!StringFormatUtils.isEmpty(DebugConfigHelper.getBucketConfig())) {
                addUrlParams("bucket", DebugConfigHelper.getBucketConfig());
                addHeadParams("rdmAlgSelect", DebugConfigHelper.getBucketIndividualConfig());
                addHeadParams("childBucket", DebugConfigHelper.getChildChannelBucketConfig());
            }

            if (!StringFormatUtils.isEmpty(DebugConfigHelper.getAlgorithmConfig())) {
                addHeadParams("strategyNum", DebugConfigHelper.getAlgorithmConfig());
            }
            if (!StringFormatUtils.isEmpty(AppSharedPrefs.getMyNewsDataSrc())) {
                addHeadParams("datasrc", AppSharedPrefs.getMyNewsDataSrc());
            }
        }
    }

    public Observable<T> request() {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> e) throws Exception {
                // executeRequest is called inside subscribe, so every subscription runs the
                // request again.
                TaskExecutor.executeRequest(BaseRequest.this, new EmitterHttpCallback(e));
                e.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() throws Exception {

                    }
                });
            }
        });
    }

    protected Class<T> getDataClass() {
        // This works only when the runtime class directly extends BaseRequest with a concrete
        // type; for example, class Foo extends BaseRequest<Bar> yields Bar.class. A raw subclass,
        // or one whose direct superclass is not parameterized, gets null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
            return (Class<T>) actualTypeArguments[0];
        }
        return null;
    }

    /**
     * 主要参数，让接入方产生子类实现此方法
     */
    protected abstract String getRequestPath();

    /**
     * 默认为Post
     */
    protected String getHttpMethod() {
        return "POST";
    }

}
