/*
 * Loads a resource only so that it gets fetched, then releases the request. When the resource
 * arrives, onResourceReady posts a message to a handler on the main looper, and that handler calls
 * requestManager.clear on the target. Instances come only from create, which binds the request
 * manager that later clears them.
 */
package com.tencent.thinker.imagelib.glide.target;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.thinker.imagelib.log.Logger;

/**
 * 一个简单的预加载目标：资源就绪后不做其他处理，并在主线程中自动清除请求。
 */
public final class PreloadTarget<Z> extends CustomTarget<Z> {

    /**
     * One handler is shared by all instances, and each message carries its target in obj. Messages
     * whose what is not 1 return false, so the handler's own handling runs for them.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper(),
        new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 1) {
                    ((PreloadTarget<?>) message.obj).clearTarget();
                    return true;
                }

                return false;
            }
        });

    private final RequestManager requestManager;

    private PreloadTarget(RequestManager requestManager, int width, int height) {
        super(width, height);
        this.requestManager = requestManager;
    }

    /**
     * 返回新的{@link PreloadTarget}。
     *
     * @param requestManager 用于执行clear调用的请求管理器
     * @param width  请求的宽度
     * @param height 请求的高度
     * @param <Z>    资源类型
     */
    public static <Z> PreloadTarget<Z> create(RequestManager requestManager, int width,
        int height) {
        return new PreloadTarget<Z>(requestManager, width, height);
    }

    void clearTarget() {
        try {
            // An Exception from clear is logged with its stack and swallowed, so it does not
            // escape the main-thread message.
            requestManager.clear(this);
        }
        catch (Exception ex) {
            Logger.errorWithStack("PreloadTarget", ex);
        }
    }

    @Override
    public void onResourceReady(Z resource, Transition<? super Z> glideAnimation) {
        // 在主线程中清除请求
        mainHandler.obtainMessage(1, this).sendToTarget();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

}
