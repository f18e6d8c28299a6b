package com.tencent.reading.download;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.utils.ResultCallback2;

import java.io.File;

/**
 * Fetches a resource file by url, checked against its md5, and hands the local file to the
 * callback (null when it can't be had). The manifest registers the implementation.
 */
@Service
public interface IDownloadProxy {

    void fetchRes(String url, String md5, int type, String ext, int priority, ResultCallback2<File> callback);
}
