/*
 * Fetches data for a route's target while the target starts, then hands the result or error to the
 * target once it binds as a Prefetchable view. onIntercept attaches a FetchTask strategy that
 * follows lifecycles and calls bindView, refreshView, renderIfReady and unbindView. notifyResult
 * and notifyError record the outcome in dataReady, data, errorCode and errorMessage. renderIfReady
 * binds data only when a result is ready and a view is still held.
 */
package com.tencent.thinker.bizservice.router.components.prefetch;

import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.base.RouteRequest;
import com.tencent.thinker.bizservice.router.components.Prefetchable;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.loader.CallbackInterceptor;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 内容预取拦截器
 */
public abstract class Prefetcher<T> extends CallbackInterceptor<T> {

    protected FetchTask strategy;

    /**
     * A weak reference, so the prefetcher does not keep a destroyed activity or fragment;
     * unbindView clears it.
     */
    protected Reference<Prefetchable<T>> viewRef;

    /**
     * Set on a result and on an error alike; refreshView and renderIfReady read it.
     */
    protected boolean dataReady;

    protected T data;

    /**
     * 0 means no error to refreshView; a non-zero code shows the error instead of loading.
     */
    protected int errorCode;

    protected String errorMessage;

    public Prefetcher(String... keys) {
        super(keys);
    }

    public Prefetcher(HashMap<String, String> condition, String... keys) {
        super(condition, keys);
    }

    @Override
    protected void onIntercept(RouteRequest request) {
        // A new strategy is made on each interception, and a null one skips view binding. The
        // request must be a RouteBuilder or the cast throws ClassCastException. attach runs before
        // super.onIntercept, so the lifecycle callbacks are in place before the request goes on.
        strategy = createStrategy();
        if (strategy != null) {
            strategy.attach(request.context, (RouteBuilder) request, this);
        }
        super.onIntercept(request);
    }

    protected abstract FetchTask createStrategy();

    /**
     * 绑定View和预拉取器的关系
     *
     * @param view View
     */
    void bindView(Prefetchable<T> view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * 判断View是否绑定过
     *
     * @return 是否绑定
     */
    boolean isViewBound() {
        // False before bindView and also after the view has been collected or unbound.
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * 出现错误时记录errorCode和errorMessage，并刷新View层
     *
     * @param code    错误码
     * @param message 错误信息
     */
    @Override
    protected boolean notifyError(int code, String message) {
        super.notifyError(code, message);
        // An error also counts as ready, so renderIfReady can proceed; data keeps whatever it
        // already held.
        dataReady = true;
        errorCode = code;
        errorMessage = message;
        showErrorOnView();
        // When synchronous, it renders now and returns true; otherwise it ends the request with
        // the original code and message and returns false.
        if (synchronous) {
            renderIfReady();
            return true;
        } else {
            end(code, message);
            return false;
        }
    }

    private void showErrorOnView() {
        if (viewRef == null) {
            return;
        }
        final Prefetchable<T> view = viewRef.get();
        if (view == null) {
            return;
        }
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.showError(errorCode, errorMessage);
            }
        });
    }

    /**
     * 数据成功拉取的回调
     *
     * @param result 结果
     */
    @Override
    protected boolean notifyResult(T result) {
        super.notifyResult(result);
        dataReady = true;
        data = result;
        if (synchronous) {
            renderIfReady();
            return true;
        } else {
            // In this path a null result ends the request with 500 and its message from
            // ICallback.sErrorMsg; a non-null result is only recorded.
            if (result == null) {
                end(500, ICallback.sErrorMsg.get(500));
            }
            return false;
        }
    }

    /**
     * View显示的时候，需要进行刷新，这里说的是Activity显示和Fragment显示时
     */
    public void refreshView() {
        if (viewRef == null) {
            return;
        }
        final Prefetchable<T> view = viewRef.get();
        if (view == null) {
            return;
        }
        // With errorCode 0 and dataReady false it shows loading. Once dataReady is true with no
        // error nothing is shown here; the data goes through renderIfReady.
        if (errorCode != 0) {
            view.showError(errorCode, errorMessage);
        } else if (!dataReady){
            view.showLoading();
        }
    }

    /**
     * 解除绑定View和预拉取器的关系
     *
     * @param view View
     */
    void unbindView(Prefetchable<T> view) {
        // Only the view currently held is unbound; passing an older view leaves a newer binding in
        // place.
        if (viewRef != null && viewRef.get() == view) {
            viewRef.clear();
        }
    }

    /**
     * 绑定View的时候或者是拉取远程数据的时候，可以调用这个, 决定是否渲染请求回来的数据
     */
    public void renderIfReady() {
        if (dataReady && viewRef != null) {
            Prefetchable<T> view = viewRef.get();
            if (view == null) {
                return;
            }
            // dataReady with null data, from a null result or from an error before any result,
            // ends the request with 500 instead of binding.
            if (data != null) {
                view.bindData(data);
            } else {
                end(500, ICallback.sErrorMsg.get(500));
            }
        }
    }

}
