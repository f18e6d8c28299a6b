package com.tencent.tkd.kbinterface;

import android.content.Context;

import com.tencent.tkd.topicsdk.interfaces.IFloatViewManager;
import com.tencent.tkd.topicsdk.interfaces.IImageLoader;
import com.tencent.tkd.topicsdk.interfaces.ILogger;
import com.tencent.tkd.topicsdk.interfaces.IPageOpener;
import com.tencent.tkd.topicsdk.interfaces.ITheme;
import com.tencent.tkd.topicsdk.interfaces.IThreadManager;
import com.tencent.tkd.topicsdk.interfaces.IToast;

/**
 * 宿主提供给topic-sdk的必要接口
 */
public interface ITopicSDKHostInterface {

    /**
     * 获取上下文
     */
    Context getContext();

    /**
     * 获取是否为调试模式
     */
    boolean isDebug();

    /**
     * 获取是否为王卡用户
     */
    boolean isKingCard();

    /**
     * 获取账号登录相关功能接口类
     */
    IKBAccount getAccountImpl();

    /**
     * 获取主题管理类
     */
    ITheme getThemeImpl();

    /**
     * 获取数据上报类
     */
    IKBDataReporter getDataReporterImpl();

    /**
     * 获取业务数据传输类
     */
    IKBDataTransfer getDataTransferImpl();

    /**
     * 获取线程管理类
     */
    IThreadManager getThreadManagerImpl();

    /**
     * 获取toast显示类
     */
    IToast getToastImpl();

    /**
     * 获取浮层切换类
     */
    IFloatViewManager getFloatViewManagerImpl();

    /**
     * 获取页面打开类
     */
    IPageOpener getPageOpenImpl();

    /**
     * 获取图片加载控件
     */
    IImageLoader getImageLoader();

    /**
     * 获取日志打印类
     */
    ILogger getLogImpl();
}
