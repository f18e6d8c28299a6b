/*
 * Groups the Listener callbacks through which AbsPageManager receives page start, end and data
 * events.
 */
package com.tencent.reading.module.webdetails.base;

public interface PageCallbacks {

    interface Listener {
        void onPageDataEvent(int eventID, Object response);

        void onPageEnd();

        void onPageEvent(int status, Object data);

        void onPageStart();
    }
}
