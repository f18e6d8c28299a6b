package com.tencent.reading.dynamicload.pluginInterface.video;

/**
 * 类名: OnAdExitFullScreenClickListener.java
 * 功能: 广告退出全屏点击
 */
public interface OnAdExitFullScreenClickListener {

}
