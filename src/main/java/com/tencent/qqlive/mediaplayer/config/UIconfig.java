/*
 * Holds the player UI settings as mutable static state: the active scheme, the active CONFIG of
 * control visibility flags, and the bullet-comment switch. Any code in the process can read or
 * write them.
 */
package com.tencent.qqlive.mediaplayer.config;

/**
 * 播放器界面方案与开关：当前样式 mScheme、当前配置 mCurrentConfig、弹幕开关。
 */
public class UIconfig {

    /** 界面样式 */
    public enum SCHEME {
        NONE_STYLE, COMMON_STYLE, RECOMMAND_STYLE, LIMIT_STYPE
    }

    /** 界面点击回调给宿主的事件 */
    public enum RESPANSESTATE {
        BACK_CLICK, BACK_CLICK_ON_FULLSCREEN, FEEDBACK_CLICK, CACHE_CLICK, ATTATION_CLICK
    }

    /** 一套界面配置：各控件是否显示 */
    public static class CONFIG {
        public boolean mHaveController = true;
        public boolean mHaveBackBtn = true;
        public boolean mHaveBackLiteBtn = false;
        public boolean mHaveRDBack = false;
        public boolean mHaveDlna = false;
        public boolean mHaveEspi = false;
        public boolean mUseNewRecommend = false;
    }

    public static boolean BULLET_ENABLE = true;

    public static SCHEME mScheme = SCHEME.COMMON_STYLE;

    /**
     * There is one shared instance, so changing its fields affects every reader of mCurrentConfig.
     */
    public static CONFIG mCurrentConfig = new CONFIG();
}
