/*
 * Holds the descriptive fields of one package download as public strings, serializable so the
 * whole object can be written out or passed along.
 */
package com.tencent.reading.module.download.apk;

import java.io.Serializable;

/**
 * 包下载Boss信息
 *
 */
public class BossDownloadTaskInfo implements Serializable {
    /**
     * Kept fixed so instances serialized earlier still read back after the class changes, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = -5524329698466664496L;

    // 下载来源
    public String down_refer;

    // 下载来源标识
    public String down_source;

    // 下载文件大小
    public String file_size;

    // Apk渠道信息
    public String apk_channel;

    // 包名
    public String package_name;

    // 下载任务唯一id
    public String unique_id;

    // 名称
    public String file_name;

    // 下载Url
    public String down_url;

    // 下载管理器
    public String downloader;

    // 文件扩展名
    public String file_ext;

    /**
     * @see Object#toString()
     */
    @Override
    public String toString() {
        // Builds a debug string of the fields in a fixed order; a null field prints as the text
        // null because string concatenation converts it.
        return "BossDownloadTaskInfo{" +
                ", file_ext='" + file_ext + '\'' +
                ", down_refer='" + down_refer + '\'' +
                ", down_source='" + down_source + '\'' +
                ", file_size='" + file_size + '\'' +
                ", package_name='" + package_name + '\'' +
                ", unique_id='" + unique_id + '\'' +
                ", file_name='" + file_name + '\'' +
                ", downloader='" + downloader + '\'' +
                ", apk_channel='" + apk_channel + '\'' +
                '}';
    }
}
