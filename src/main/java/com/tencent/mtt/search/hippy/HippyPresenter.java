/*
 * Presenter contract: attach to a window holder, register script-callable native methods, and
 * release them on destroy.
 */
package com.tencent.mtt.search.hippy;

import com.tencent.mtt.hippy.qb.modules.HippyJsCallBack;

public interface HippyPresenter<V extends HippyWindowHolder> {
    void attach(V view,String pageName);
    void destroy();
    void registerMethod(String method, HippyJsCallBack jsCallBack);
}
