package com.tencent.mtt.hippy;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorEvent;

import java.util.List;

/**
 * Stand-in for the Hippy engine's root view (the engine is not served): the view a loaded
 * module's page is laid out in, and whom to tell when the module's load completes.
 */
public class HippyRootView extends FrameLayout {

    public interface OnLoadCompleteListener {
        void onLoadComplete(int statusCode, List<HippyEngineMonitorEvent> monitorEvents);
    }

    private OnLoadCompleteListener mOnLoadCompleteListener;
    private HippyEngineContext mEngineContext;

    public HippyRootView(Context context) {
        super(context);
    }

    public void setOnLoadCompleteListener(OnLoadCompleteListener listener) {
        mOnLoadCompleteListener = listener;
    }

    public OnLoadCompleteListener getOnLoadCompleteListener() {
        return mOnLoadCompleteListener;
    }

    /**
     * The context of the engine that loaded this view's module.
     */
    public HippyEngineContext getEngineContext() {
        return mEngineContext;
    }

    void setEngineContext(HippyEngineContext engineContext) {
        mEngineContext = engineContext;
    }
}
