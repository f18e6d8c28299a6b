package com.tencent.httpproxy.api;

/**
 * Implemented by the embedding app to hand over identity, version, platform and configuration
 * values.
 */
public interface IUtils {

    void printLog(String s, int v, int v1, String s1, String s2);

    /**
     * 获取下载类型
     *
     * @return 下载类型
     */
    int getDownloadType();

    /**
     * 点播发包sdtfrom
     *
     * @return sdtfrom
     */
    String getOnlineSdtfrom();

    /**
     * 获取appVersion
     *
     * @return appVersion
     */
    String getAppVer();

    /**
     * 获取包名
     *
     * @return 包名
     */
    String getAppKey();

    /**
     * 平台包
     *
     * @return platform
     */
    String getPlatfrom();

    /**
     * 获取guid
     *
     * @return guid
     */
    String getStaGuid();

    /**
     * 获取测试配置文件
     *
     * @return host config
     */
    String getHostConfig();

    /**
     * player version
     *
     * @return version
     */
    String getPlayerVersion();


    /**
     * 加解密 版本号
     *
     * @return version
     */
    int getEncryptVer();


    /**
     * 是否登录
     *
     * @return true : 登录
     */
    boolean isAuthorized();
}
