/*
 * Stand-in for the video SDK's render view type (outside code, not served by any registry): the
 * members the app calls on a render view, and the callback its views report their surface to.
 */
package com.tencent.qqlive.mediaplayer.view;

import android.view.View;

public interface IVideoViewBase {

    interface IVideoViewCallBack {
        void onSurfaceCreated(Object holder);

        void onSurfaceChanged(Object holder);

        void onSurfaceDestory(Object holder);
    }

    void addViewCallBack(IVideoViewCallBack callBack);

    void removeViewCallBack(IVideoViewCallBack callBack);

    int getViewWidth();

    int getViewHeight();

    View getCurrentDisplayView();
}
