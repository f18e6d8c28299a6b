/*
 * Frame showing one of three lazily inflated overlays (loading, error or empty) chosen by a status
 * code. setStatus maps the code, records it and posts a message to StateHandler. That handler runs
 * on the looper of the constructing thread and later hides and shows the overlays for the status.
 * Each overlay is inflated from its ViewStub the first time it is needed and is kept in a field
 * afterward. The handler holds the view weakly and drops messages once the view is gone or its
 * Activity context is finishing.
 */
package com.tencent.reading.dynamicload.exportView.ptr;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.dynamicload.internal.DLContextHelper;

import java.lang.ref.WeakReference;

/**
 * 根据加载状态切换显示加载中、出错、空数据布局的View
 */
public class DLStatefulLoadingView extends FrameLayout {
    private Context context;
    private Handler handler;
    private Animatable loadingAnim;
    /**
     * Last mapped status; starting at -1 means the first setStatus posts for any code except -1.
     */
    private int status = -1;
    private OnLoadingAnimFinishedListener animFinishedListener;

    private View loadingLayout;
    private View errorLayout;
    private View emptyLayout;

    private ViewStub loadingStub;
    private ViewStub errorStub;
    private ViewStub emptyStub;

    public DLStatefulLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The no-argument Handler constructor binds to the looper of the thread running this
        // constructor.
        handler = new StateHandler(this);
        init(context);
    }

    public DLStatefulLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new StateHandler(this);
        init(context);
    }

    public DLStatefulLoadingView(Context context) {
        super(context);
        handler = new StateHandler(this);
        init(context);
    }

    private void init(Context context) {
        // Inflation and the finishing check in StateHandler use the context from
        // DLContextHelper.resolveContext, not the one passed in.
        this.context = DLContextHelper.resolveContext(context);
        LayoutInflater.from(this.context).inflate(R.layout.stateful_loading_view, this);
        loadingStub = (ViewStub) findViewById(R.id.loadingLayoutStub);
        errorStub = (ViewStub) findViewById(R.id.errorLayoutStub);
        emptyStub = (ViewStub) findViewById(R.id.emptyLayoutStub);
    }

    /**
     * 设置加载状态
     * @param newStatus 加载状态码：0 正常，1 数据为空，3 正在加载，7 加载完成，其他为出错
     */
    public void setStatus(int newStatus) {
        // Compared with the mapped value. After an unknown code maps to 2, a different unknown
        // code still posts again, while setStatus(2) is skipped.
        if (status == newStatus) {
            return;
        }

        Message msg = Message.obtain();
        switch (newStatus) {
            case 1: msg.what = 1; break;
            case 3: msg.what = 3; break;
            case 0: msg.what = 0; break;
            case 7: msg.what = 7; break;
            // Codes other than 0, 1, 3 and 7 all become 2, the error state.
            default: msg.what = 2;
        }
        // Updated at once, although the views change only when the message is handled.
        status = msg.what;
        handler.sendMessage(msg);
    }

    private void showLoading() {
        getOrInitLoadingLayout();
        loadingLayout.setVisibility(VISIBLE);
        // Starts the animation only when one is set and not already running.
        if (loadingAnim != null && !loadingAnim.isRunning()) {
            loadingAnim.start();
        }
    }

    /**
     * Does nothing if the loading layout was never inflated.
     */
    private void hideLoading() {
        if (loadingLayout != null) {
            if (loadingAnim != null && loadingAnim.isRunning()) {
                loadingAnim.stop();
            }
            loadingLayout.setVisibility(GONE);
        }
    }


    private void showError() {
        getOrInitErrorLayout();
        errorLayout.setVisibility(VISIBLE);
    }

    private void hideError() {
        if (errorLayout != null) {
            errorLayout.setVisibility(GONE);
        }
    }

    private void showEmpty() {
        getOrInitEmptyLayout();
        emptyLayout.setVisibility(VISIBLE);
    }

    private void hideEmpty() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(GONE);
        }
    }

    public void setOnLoadingAnimFinishedListener(OnLoadingAnimFinishedListener listener) {
        animFinishedListener = listener;
    }

    public View getOrInitLoadingLayout() {
        if (loadingLayout == null) {
            // ViewStub.inflate works only once, so the result is cached. It starts GONE so that
            // merely fetching it shows nothing.
            loadingLayout = loadingStub.inflate();
            loadingLayout.setVisibility(GONE);
        }
        return loadingLayout;
    }

    /**
     * Same lazy, start-hidden pattern as the loading layout.
     */
    public View getOrInitErrorLayout() {
        if (errorLayout == null) {
            errorLayout = errorStub.inflate();
            errorLayout.setVisibility(GONE);
        }
        return errorLayout;
    }

    public View getOrInitEmptyLayout() {
        if (emptyLayout == null) {
            emptyLayout = emptyStub.inflate();
            emptyLayout.setVisibility(GONE);
        }
        return emptyLayout;
    }

    private static class StateHandler extends Handler {

        /**
         * Weak, so a queued message does not keep the view alive.
         */
        private WeakReference<DLStatefulLoadingView> viewRef;

        public StateHandler(DLStatefulLoadingView view) {
            super();
            if (view != null) {
                viewRef = new WeakReference<>(view);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Null only when the constructor was given a null view.
            if (viewRef == null) {
                return;
            }
            DLStatefulLoadingView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Skips updates once an Activity context is finishing.
            if (view.context != null && (view.context instanceof Activity)) {
                if (((Activity)view.context).isFinishing()) {
                    return;
                }
            }

            // Each case hides the other overlays before showing its own; 0 and 7 hide all three,
            // and any other what is ignored.
            switch (msg.what) {
                case 0: // 正常
                    view.hideLoading();
                    view.hideError();
                    view.hideEmpty();
                    break;
                case 1: // 数据为空
                    view.hideLoading();
                    view.hideError();
                    view.showEmpty();
                    break;
                case 2: // 出错
                    view.hideLoading();
                    view.hideEmpty();
                    view.showError();
                    break;
                case 3: // 正在加载
                    view.hideError();
                    view.hideEmpty();
                    view.showLoading();
                    break;
                case 7: // 加载完成
                    view.hideLoading();
                    view.hideError();
                    view.hideEmpty();
                    break;
            }
        }
    }

    /**
     * Listener type stored by setOnLoadingAnimFinishedListener.
     */
    public interface OnLoadingAnimFinishedListener {
        void onLoadingAnimFinished();
    }
}
