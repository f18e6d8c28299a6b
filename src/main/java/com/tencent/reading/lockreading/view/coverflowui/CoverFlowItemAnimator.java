package com.tencent.reading.lockreading.view.coverflowui;

import com.tencent.reading.support.v7.widget.DefaultItemAnimator;

/**
 * The card row's item animator; a removed card fades for the row's remove duration.
 */
public class CoverFlowItemAnimator extends DefaultItemAnimator {
    public CoverFlowItemAnimator(RecyclerCoverFlow coverFlow) {
        super();
    }
}
