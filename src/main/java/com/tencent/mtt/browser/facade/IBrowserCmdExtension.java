/*
 * The decoded command exposes its feature and command strings, and extra is passed alongside
 * without a type.
 */
package com.tencent.mtt.browser.facade;

/**
 * 处理推送下发的浏览器命令的扩展，按命令字注册；返回 TRUE 表示已处理，FALSE 表示处理失败，null 表示不处理。
 */
public interface IBrowserCmdExtension {

    Boolean receiveBrowserCmd(String cmd, BrowserCmd browserCmd, Object extra);

    /**
     * 一条解出的命令
     */
    interface BrowserCmd {
        String getFeature();

        String getCmd();
    }
}
