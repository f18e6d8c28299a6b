/*
 * Holds the page's listener and registers nothing on attach, because DirectPage registers its
 * bridge methods itself after show.
 */
package com.tencent.mtt.search.hippy.direct;

import com.tencent.mtt.search.hippy.HippyPresenterImpl;

public class DirectPresenter extends HippyPresenterImpl<DirectPage> {
    private DirectEventListener listener;

    public void setListener(DirectEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttached() {

    }
}
