/*
 * Base for interceptors in a route chain. intercept stores the chain it receives, and next and end
 * then forward to that stored chain. Subclasses decide inside onIntercept whether to continue or
 * stop. parse reads a string by key from an intent, a Bundle or a Uri. IntentInterceptor captures
 * the builder's intent before handleIntent, and PassThroughInterceptor only continues the chain.
 */
package com.tencent.thinker.bizservice.router.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

/**
 * Runs onIntercept, then the inserted interceptor, then onPostIntercept. If shouldIntercept or the
 * condition fails, it calls next, so the chain moves on from here.
 */
public abstract class BaseInterceptor implements Interceptor {

    /**
     * 插入当前拦截器的其他拦截器
     */
    protected Interceptor mInsertedInterceptor;

    /**
     * 拦截器责任链
     */
    protected InterceptChain mChain;

    /**
     * 拦截器执行条件
     */
    protected Condition mCondition;

    @Override
    public final void intercept(RouteRequest request, InterceptChain chain) {
        // mChain must be set before any hook runs, because next and end read it. Calling them
        // before intercept throws NullPointerException.
        mChain = chain;
        if (shouldIntercept()) {
            if (mCondition == null || mCondition.isSatisfied()) {
                onIntercept(request);
                if (mInsertedInterceptor != null) {
                    // 如果存在被插入的拦截器则开始进行拦截
                    mInsertedInterceptor.intercept(request, chain);
                }
                onPostIntercept(request);
                return;
            }
        }
        next();
    }

    @Override
    public void next() {
        mChain.next();
    }

    @Override
    public void end(int status, String message) {
        mChain.end(status, message);
    }

    /**
     * 不使用责任链设计模式的拦截方式。
     *
     * @param request 拦截参数
     */
    protected abstract void onIntercept(RouteRequest request);

    /**
     * 在内部插入拦截器执行完毕后继续进行拦截
     */
    protected void onPostIntercept(RouteRequest request) {
    }

    /**
     * 动态的判断是否应该进行拦截操作。
     *
     * @return 如果返回 true 则进行拦截操作
     */
    protected boolean shouldIntercept() {
        return true;
    }

    /**
     * 以责任链的形式向拦截链中插入其他的拦截器
     */
    public void insert(Interceptor interceptor) {
        // Only one interceptor can be inserted; a second call replaces the first.
        this.mInsertedInterceptor = interceptor;
    }

    public Interceptor when(Condition condition) {
        this.mCondition = condition;
        // Returns this so the condition can be set inline, e.g. addInterceptor(x.when(c)).
        return this;
    }

    /**
     * 依次从 intent extra、bundle 和 uri 参数中读取 key 对应的值
     */
    protected String parse(final Intent intent, final Bundle extras, Uri data, String key) {
        Uri temp = null;
        String result;
        if (intent != null) {
            result = intent.getStringExtra(key);
            if (!TextUtils.isEmpty(result)) {
                return result;
            } else {
                // The intent's data Uri is taken here and later overrides the data argument. This
                // happens even when the key is missing from that Uri.
                temp = intent.getData();
            }
        }
        if (extras != null) {
            result = extras.getString(key);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }

        data = temp != null ? temp : data;

        // Returns "" when a Uri exists but lacks the key, and null only when no Uri is available.
        return data == null ? null : UriParamUtils.getUriParamOrDefault(data, key, "");
    }

    public static class PassThroughInterceptor extends IntentInterceptor {

        @Override
        public void handleIntent(RouteBuilder builder) {
            next();
        }
    }

    public abstract static class IntentInterceptor extends BaseInterceptor {

        protected Intent mOriginIntent;

        @Override
        protected final void onIntercept(RouteRequest request) {
            final RouteBuilder builder = (RouteBuilder) request;
            // Stored so that handleIntent implementations can read the intent the request arrived
            // with.
            mOriginIntent = builder.intent;
            handleIntent(builder);
        }

        public abstract void handleIntent(RouteBuilder builder);
    }
}
