package com.tencent.vas.adsdk.feeds;

/**
 * 卡片类型
 */
public enum DownloadOrderCardType {

    TYPE_DEFAULT,// 默认卡片
    /**
     * Constant order fixes each ordinal, so add new card types after these.
     */
    TYPE_TEXT_ONLY,// 纯文本卡片


}
