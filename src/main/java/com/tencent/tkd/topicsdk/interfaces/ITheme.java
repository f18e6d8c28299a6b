/*
 * Lets a plugin ask the host whether night mode is on.
 */
package com.tencent.tkd.topicsdk.interfaces;

/**
 * 主题管理类
 */
public interface ITheme {

    boolean isNightMode();
}
