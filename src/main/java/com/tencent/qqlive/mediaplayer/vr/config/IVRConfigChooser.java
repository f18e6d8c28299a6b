/*
 * Lets a renderer ask for the current VRConfig whenever it needs it.
 */
package com.tencent.qqlive.mediaplayer.vr.config;

/**
 * 渲染器通过它取得当前的 VRConfig
 */
public interface IVRConfigChooser {
    VRConfig getVRConfig();
}
