/*
 * Lists the callbacks a ViolaInstance page uses to reach its host screen: going back, blocking
 * gesture quit, title and navigation buttons, a read broadcast, a debug reload and the loading
 * indicator. KbViolaInstance forwards each of them to a delegate.
 */
package com.tencent.reading.viola;

import android.view.View;

/**
 * Desc: ViolaInstance 预留的接口，对外提供设置title等的功能
 */
public interface ViolaCallbackInterface {
        public void popBack();
        public boolean isForbidGestureQuit();
        public void setForbidGestureQuit(boolean forbidden);
        public void setTitle(String title);
        public void showNavBtn(boolean showNavBack, boolean showNavClose, View.OnClickListener backOnClickListener);
        public void sendNewsReadBroadCast();
        /**
         * 用于Viola内调试之用，需要重载当前viola页面时回调
         * @param jsonStr 用于重载的json字符串
         */
        void reloadPageForDebug(String jsonStr);

        /**
         * 显示或隐藏Loading
         */
        void hideLoading();
        void showLoading();
}
