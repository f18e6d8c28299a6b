/*
 * A singleton that turns a supplier DownloadTask into a UniversalResDownloadInfo. It copies the
 * URL, the file name and the path. The id is the MD5 of the task's file path, which is the same
 * value UniversalResDownloadInfo.getId would work out from that fullFilePath. A null task converts
 * to null.
 */
package com.tencent.reading.module.download.universal;

import com.tencent.common.utils.Md5Utils;
import com.tencent.supplier.download.DownloadTask;

public class SupplierDownloadInfoConverter implements UniversalResInfoConverter<DownloadTask> {
    private static final SupplierDownloadInfoConverter INSTANCE = new SupplierDownloadInfoConverter();

    private SupplierDownloadInfoConverter() {
    }

    @Override
    public UniversalResDownloadInfo convert(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return null;
        }
        UniversalResDownloadInfo universalResDownloadInfo = new UniversalResDownloadInfo();
        universalResDownloadInfo.setId(Md5Utils.getMD5(downloadTask.getFilePath()));
        universalResDownloadInfo.setDownloadUrl(downloadTask.url);
        universalResDownloadInfo.fileName = downloadTask.fileName;
        universalResDownloadInfo.fullFilePath = downloadTask.getFilePath();
        return universalResDownloadInfo;
    }

    public static SupplierDownloadInfoConverter getInstance() {
        return INSTANCE;
    }
}
