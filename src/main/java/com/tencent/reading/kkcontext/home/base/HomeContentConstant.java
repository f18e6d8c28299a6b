/*
 * Holds integer codes for the kinds of tips shown on the home content.
 */
package com.tencent.reading.kkcontext.home.base;

public class HomeContentConstant {
    /**
     * The dismiss code is negative and sits outside the 0 to 6 range of the other codes; no
     * constant here has value 1.
     */
    public static final int TIPS_TYPE_KKVIDEO_DISMISS = -2;// 快报视频tip消失
    public static final int TIPS_TYPE_CITY = 0;
    public static final int TIPS_TYPE_KKVIDEO = 2;// 快报视频
    public static final int TIPS_TYPE_SKIN_TAB = 3;
    public static final int TIPS_TYPE_YOUNG = 4;
     public static final int TIPS_TYPE_CLOUD = 5;
    public static final int TIPS_TYPE_CHANNEL = 6;// new channel
}
