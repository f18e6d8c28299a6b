package com.tencent.thinker.basecomponent.widget.video.controller;

/**
 * 控制器的回调
 */
public interface VideoControllerCallbacks {

    /**
     * <p>
     * 当Controller中Ui发生改变的时候
     * </p>
     */
    public interface ControllerStateListener {

        /***
         * 当全屏切换的时候
         * @param isPortrait  true为竖屏false为横屏
         * @param isFull true为全屏  false为非全屏
         */
        void onScreenModeChanged(boolean isPortrait, boolean isFull);

        /**
         * 锁屏与解锁的变化
         *
         * @param isUnLocked true为解锁false为锁掉
         */
        void onLockChanged(boolean isUnLocked);

        /**
         * 状态栏的显示与隐藏的回调
         *
         * @param isShowing true为显示false为隐藏
         */
        void onControllerVisibilityChanged(boolean isShowing);
    }


}
