package com.tencent.thinker.bootloader.init.injectee;

import com.tencent.common.manifest.annotation.Service;

/**
 * 隐私协议模块一些外部依赖接口
 */
@Service
public interface IPrivacyProvider {

    /*
     * 用以展示隐私协议等页面的webview activity类
     */
    Class getWebBrowserActivityClass();

    /*
     * 应用名称
     */
    String getAppName();
}
