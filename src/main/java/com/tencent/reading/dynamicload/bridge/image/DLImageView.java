/*
 * Image view that keeps a list of lifecycle callbacks. It fires each one's onDestroy on a detach
 * from its window or a temporary detach, emptying the list as it goes. Drawing skips a recycled
 * bitmap and catches exceptions thrown by the default drawing, so a bad drawable does not break
 * the draw pass.
 */
package com.tencent.reading.dynamicload.bridge.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class DLImageView extends ImageView implements ILifeCycleCallbackEntry {

    public DLImageView(Context context) {
        super(context);
    }

    public DLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DLImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public DLImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each callback fires at most once, because destroyCallbacks removes it before calling it; a
     * callback registered afterwards waits for the next detach.
     */
    private List<ILifeCycleCallback> lifeCycleCallbacks = new ArrayList<ILifeCycleCallback>();

    @Override
    public void registerLifeCycleCallback(ILifeCycleCallback cb) {
        // Null callbacks, and callbacks equal to one already held, are ignored.
        if (cb != null && !lifeCycleCallbacks.contains(cb)) {
            lifeCycleCallbacks.add(cb);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 视图消失时要清除引用
        destroyCallbacks();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        // A temporary detach also clears the callbacks, so they are not kept until a final detach.
        destroyCallbacks();
    }
    /**
     * bitmap回收了,同时绘制出现异常，加一个try/catch
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Returning early draws nothing this frame, because drawing a recycled bitmap would throw.
        if(getDrawable()!=null && (getDrawable() instanceof BitmapDrawable)){
            Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            if(bitmap!=null && bitmap.isRecycled()){
                return;
            }
        }
        try {
            super.onDraw(canvas);
        }catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private void destroyCallbacks() {
        while (lifeCycleCallbacks.size() > 0) {
            // The head is removed before onDestroy runs, so a callback that registers another
            // during onDestroy has that new one fired by this same loop.
            ILifeCycleCallback cb = lifeCycleCallbacks.remove(0);
            if (cb != null) {
                cb.onDestroy();
            }
        }
    }
}
