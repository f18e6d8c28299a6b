/*
 * Presenter for the direct-search page; it only carries the listener that DirectModule assigns and
 * does no work on attach.
 */
package com.tencent.mtt.search.direct;

import com.tencent.mtt.search.hippy.SearchHippyPresenter;
import com.tencent.mtt.search.hippy.direct.DirectEventListener;

public class DirectPage extends SearchHippyPresenter<DirectModule> {

    public DirectEventListener listener;

    @Override
    public void onAttached() {

    }

}
