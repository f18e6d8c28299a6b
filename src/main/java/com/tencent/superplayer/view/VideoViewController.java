package com.tencent.superplayer.view;

/**
 * Links a video view to a listener. The size, blur, orientation and debug-id setters are forwarded
 * settings. supportsFeature lets callers check an int feature before relying on it.
 */
public interface VideoViewController {
    /**
     * 播放器控制回调
     */
    interface ViewEventListener {
        /**
         * @param videoInfo        视频的数据
         * @return                 是否拦截，
         *                         true-拦截，表示消息由回调方处理
         *                         false-不拦截，消息由播放器继续处理
         */
        boolean onIntercept(Object videoInfo);
        /**
         * 播放进度改变
         *
         * @param videoInfo        视频的数据
         * @param currentPosition  当前播放进度
         * @param duration         视频总时长
         */
        void onProgressChanged(Object videoInfo, int currentPosition, int duration);

        /**
         * 状态变化回调
         *
         * @param videoInfo        视频的数据
         * @param updateTime       更新的时间
         * @param currentPosition  当前播放进度
         */
        void onStateChanged(Object videoInfo, int updateTime, int currentPosition);
    }

    /**
     * 设置view控制代理
     *
     * @param cb 控制回调
     */
    void setViewCallBack(ViewEventListener cb);

    /**
     * 设置依赖的VideoView的宽高
     *
     * @param width  视频的宽度
     * @param height 视频的高度
     */
    void setVideoWidthAndHeight(int width, int height);

    /**
     * 设置模糊参数
     * @param fGaussianBlurRadius 模糊半径
     */
    void setScaleParam(float fGaussianBlurRadius);

    /**
     * 视频绑定debug监测id
     * @param tagId 视频绑定的id
     */
    void setVideoViewTagId(String tagId);

    /**
     * 检测是否支持某项功能
     * @param feature 功能
     * @return true-支持 false-不支持
     */
    boolean supportsFeature(int feature);

    /**
     * 视频横竖屏方向设置
     * @param xyaixs 方向
     */
    void setXYaxis(int xyaixs);
}
