/*
 * Singleton that turns a supplier DownloadTask into a UniversalResDownloadInfo, copying the url,
 * file name and file path.
 */
package com.tencent.reading.module.download.ur;

import com.tencent.common.utils.Md5Utils;
import com.tencent.supplier.download.DownloadTask;

/**
 * {@link DownloadTask} -> {@link UniversalResDownloadInfo}
 */

public class UniversalResDownloadInfoConverter implements Converter<DownloadTask> {

    private static final UniversalResDownloadInfoConverter INSTANCE = new UniversalResDownloadInfoConverter();

    private UniversalResDownloadInfoConverter() { }

    public static UniversalResDownloadInfoConverter getInstance() {
        return INSTANCE;
    }

    @Override
    public UniversalResDownloadInfo toUniversalInfo(DownloadTask source) {
        if (source == null) return null;
        UniversalResDownloadInfo universalResDownloadInfo = new UniversalResDownloadInfo();
        // The id is the MD5 of the file path, the same value getId would derive, so converted and
        // hand-built infos for one path compare equal. A null source yields null.
        universalResDownloadInfo.id = Md5Utils.getMD5(source.getFilePath());
        universalResDownloadInfo.dowloadUrl = source.url;
        universalResDownloadInfo.fileName = source.fileName;
        universalResDownloadInfo.fullFilePath = source.getFilePath();
        return universalResDownloadInfo;
    }
}
