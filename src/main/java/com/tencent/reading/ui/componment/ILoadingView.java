/*
 * Contract for views that show a loading state. The state is set through setStatus with an int
 * marked by the source-only LoadingStatus annotation; the contract also covers a click listener
 * for the error layout and a loading-delay switch.
 */
package com.tencent.reading.ui.componment;

import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ILoadingView {

    /**
     * Loading view的状态
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadingStatus {
    }

    /**
     * 设置是否在loading通知后会延时展示进度
     *
     * @param needLoadingDelay
     */
    public void setNeedLoadingDelay(boolean needLoadingDelay);

    public void setOnErrorLayoutClickListener(View.OnClickListener l);

    public void setStatus(@LoadingStatus int status);
}
