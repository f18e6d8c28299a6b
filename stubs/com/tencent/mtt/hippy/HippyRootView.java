package com.tencent.mtt.hippy;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorEvent;

import java.util.List;

/**
 * Stand-in for the Hippy engine's root view (the engine is not served): the view a loaded
 * module's page is laid out in.
 */
public class HippyRootView extends FrameLayout {

    public interface OnLoadCompleteListener {
        void onLoadComplete(int statusCode, List<HippyEngineMonitorEvent> monitorEvents);
    }

    private HippyEngineContext mEngineContext;

    public HippyRootView(Context context) {
        super(context);
    }

    /** No module's load completes without a script runtime, so the listener is not kept. */
    public void setOnLoadCompleteListener(OnLoadCompleteListener listener) {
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
