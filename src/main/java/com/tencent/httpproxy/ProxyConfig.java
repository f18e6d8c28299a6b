package com.tencent.httpproxy;

/**
 * 下载代理的配置：代理是否以独立服务方式运行。
 * Not run as a service unless set so; MediaPlayerConfig then hands the server config to the play manager.
 */
public class ProxyConfig {

    private static final ProxyConfig sInstance = new ProxyConfig();

    private boolean mIsUseService = false;

    private ProxyConfig() {
    }

    public static ProxyConfig getInstance() {
        return sInstance;
    }

    public boolean getIsUseService() {
        return mIsUseService;
    }
}
