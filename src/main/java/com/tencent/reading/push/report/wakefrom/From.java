package com.tencent.reading.push.report.wakefrom;

/**
 * 从哪启动
 */
public enum From {
    /**
     * 非法 From 值
     */
    EMPTY,

    /**
     * 定时器唤醒
     */
    ALARM,

    /**
     * Job 唤醒
     */
    JOB,

    /**
     * Receiver 唤醒
     */
    RECEIVER,

    /**
     * Service 唤醒
     */
    SERVICE,

    /**
     * 系统同步服务唤醒
     */
    SYNC_ACCOUNT,

    /**
     * 系统 Downloads Provider 唤醒
     */
    DOWNLOAD_PROVIDER,

    /**
     * 小米推送唤醒
     */
    MI_PUSH,

    /**
     * 个推唤醒
     */
    GE_TUI,

    /**
     * 用分享框
     */
    SHARE,

    /**
     * 极光推送
     */
    J_PUSH,

    /**
     * 百度云推送
     */
    BDY_PUSH,

    /**
     * 友盟推送
     */
    UMENG_PUSH,

    /**
     * 阿里云推送
     */
    ALIYUN_PUSH,

    /**
     * 信鸽推送
     */
    XG_PUSH,
    
    /**
     * 消息助手
     */
    NEWS_ASSIST,
    
    /**
     * 视频助手
     */
    VIDEO_ASSIST,
    
    /**
     * 安全助手
     */
    SECURE_ASSIST,
    
    /**
     * 下载助手
     */
    DOWNLOADER_ASSIST,
    
    /**
     * 其它助手
     */
    OTHER_ASSIST;
}
