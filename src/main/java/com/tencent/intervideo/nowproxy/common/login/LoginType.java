package com.tencent.intervideo.nowproxy.common.login;

/**
 * The account a live-SDK login comes from: QQ Connect or a WeChat-bound account.
 */
public enum LoginType {
    QQConnect,
    WXBind
}
