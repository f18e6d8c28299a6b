/*
 * Serializable record of a download task's state: identifiers, package name, file sizes, progress
 * and speed.
 */
package com.tencent.reading.module.rad.jsapi;

import java.io.Serializable;

public class RadDownloadTaskInfo implements Serializable {
    /**
     * Fixed so serialized instances stay readable as long as this value is unchanged.
     */
    private static final long serialVersionUID = 7404583563331595427L;
    public int action;
    public String appid;
    public String downPercent;
    public String downloadId;
    public long downloadedFileSize;
    public long fileSize;
    public String packageName;
    public String speed;
}
