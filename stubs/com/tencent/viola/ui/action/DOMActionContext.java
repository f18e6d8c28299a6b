package com.tencent.viola.ui.action;

import com.tencent.viola.core.RenderManager;
import com.tencent.viola.ui.baseComponent.VComponent;

/**
 * Stand-in for the viola SDK's DOM context of one page instance: finds its components by ref.
 */
public class DOMActionContext {
    private final String mInstanceId;
    private final RenderManager mRenderManager;

    public DOMActionContext(String instanceId, RenderManager renderManager) {
        mInstanceId = instanceId;
        mRenderManager = renderManager;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public VComponent getComponent(String ref) {
        return mRenderManager.getComponent(mInstanceId, ref);
    }
}
