package com.tencent.mtt.weapp.storage;

// 小程序数据的存储信息
public class StorageInfo {
    // 表示小程序当前已用的数据大小，单位KB。
    public long sizeKb;
    // 表示允许小程序最大使用的数据大小，单位KB。当前这个值是一个固定的大小
    public long quotaKb;
    // 表示已缓存的 key 列表
    public String[] keys;
}
