package com.tencent.mtt.search.direct;

import com.tencent.mtt.search.hippy.SearchHippyPresenter;

/**
 * Presenter paired with DirectModule; its listener is assigned by the DirectModule constructor.
 */
public class DirectPage extends SearchHippyPresenter<DirectModule> {

    public DirectHandler listener;

    @Override
    public void onAttached() {

    }

}
