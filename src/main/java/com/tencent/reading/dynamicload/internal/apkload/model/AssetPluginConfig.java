/*
 * The built-in baseline: a version number plus one config per plug-in.
 */
package com.tencent.reading.dynamicload.internal.apkload.model;

/**
 * 安装包内置的插件基线：基线版本号和各插件的配置
 */
public class AssetPluginConfig {
    public long version;
    public ApkFileConfig[] assetConfig;
}
