/*
 * Base interceptor. intercept stores the chain and then does one of two things: it runs
 * onIntercept, an optional inserted interceptor and onPostIntercept, or it moves straight on when
 * shouldIntercept or the Condition rejects the request. next and end forward to the stored chain,
 * so they work only after intercept has run.
 */
package com.tencent.thinker.bizservice.router.intercept;

import android.content.Intent;

import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

/**
 * New Router介入点抽象实现
 * <p>
 *     在{@link Interceptor}的基础上增加了对另外一个{@link Interceptor}的能力支持，以及Condition能力
 * </p>
 */
public abstract class AbstractInterceptor implements Interceptor {

    /**
     * Set on every intercept call; before the first call it is null, so next or end have no chain
     * to reach.
     */
    protected Chain mChain;
    protected Condition mCondition;
    protected Interceptor mInsertedInterceptor;

    public static class PassThroughInterceptor extends IntentInterceptor {
        @Override
        public void handleIntent(RouteBuilder request) {
            next();
        }
    }

    public static abstract class IntentInterceptor extends AbstractInterceptor {

        protected Intent mOriginIntent;

        @Override
        protected final void onIntercept(RouteRequest request) {
            // Casts the request, so only RouteBuilder requests are accepted; the builder's intent
            // is kept before handleIntent runs.
            RouteBuilder builder = (RouteBuilder) request;
            mOriginIntent = builder.getIntent();
            handleIntent(builder);
        }

        public abstract void handleIntent(RouteBuilder request);
    }

    @Override
    public final void intercept(RouteRequest request, Chain chain) {
        mChain = chain;
        // When skipped, this method calls next, so the chain moves forward from here.
        if (shouldIntercept() && (mCondition == null || mCondition.isSatisfied())) {
            onIntercept(request);
            if (mInsertedInterceptor != null) {
                // Runs after onIntercept returns, with the same request and chain; onPostIntercept
                // follows both.
                mInsertedInterceptor.intercept(request, chain);
            }
            onPostIntercept(request);
        } else {
            next();
        }
    }

    protected abstract void onIntercept(RouteRequest request);

    protected void onPostIntercept(RouteRequest request) {}

    protected boolean shouldIntercept() { return true; }

    @Override
    public void next() {
        mChain.next();
    }

    @Override
    public void end(int result, String msg) {
        mChain.end(result, msg);
    }

    /**
     * Holds a single inserted interceptor; a later call replaces the earlier one.
     */
    public void insert(Interceptor interceptor) {
        mInsertedInterceptor = interceptor;
    }

    public Interceptor when(Condition condition) {
        mCondition = condition;
        return this;
    }

}
