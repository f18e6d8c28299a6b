package com.tencent.viola.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.viola.ui.action.DOMAction;
import com.tencent.viola.ui.action.DOMActionContext;

/**
 * Stand-in for the viola SDK's DOM manager: runs DOM actions on a page instance's components, on the
 * main thread, through the render manager's registry.
 */
public class DomManager {
    private final RenderManager mRenderManager;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    public DomManager(RenderManager renderManager) {
        mRenderManager = renderManager;
    }

    public DOMActionContext getDomContext(final String instanceId) {
        return new DOMActionContext(instanceId, mRenderManager);
    }

    public void postAction(String instanceId, final DOMAction action, boolean createContext) {
        if (action == null) {
            return;
        }
        final DOMActionContext context = getDomContext(instanceId);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.executeDom(context);
        } else {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    action.executeDom(context);
                }
            });
        }
    }
}
