package com.tencent.reading.utils.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * 构造不会因 BadTokenException 崩溃的 Toast：把 Toast 视图的 Context 换成 SafeToastContext，
 * Toast 通过它取到的 WindowManager 在 addView 时吞掉该异常。
 */
public final class ToastBuilder {

    private ToastBuilder() {
    }

    /**
     * Returns the given toast. When the view's context can't be replaced (the field is not
     * reachable), the toast is returned as it was, without the guard.
     */
    public static Toast build(Context context, Toast toast, View view) {
        if (view != null && context != null) {
            setContext(view, new SafeToastContext(context, toast));
        }
        return toast;
    }

    private static void setContext(View view, Context context) {
        try {
            Field field = View.class.getDeclaredField("mContext");
            field.setAccessible(true);
            field.set(view, context);
        } catch (Throwable ignore) {
        }
    }
}
