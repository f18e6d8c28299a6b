package com.tencent.reading.video.base.pagesnap;

import android.view.View;

/**
 * Implemented by fragments. initViews calls initExtraViews, initExtraListeners and
 * initEventRequest in that order. onPageSelectedInner runs after each settled page.
 */
interface PageSnapCallbacks {

    interface InitCallbacks {

        // Init operations.
        void initExtraViews(View rootView);

        // Init operations.
        void initExtraListeners();

        // Init operations.
        void initEventRequest();

        // Other callbacks.
        void onPageSelectedInner(int position);

    }

}
