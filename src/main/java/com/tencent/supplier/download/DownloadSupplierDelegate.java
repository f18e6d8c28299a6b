/*
 * Singleton facade that forwards each IDownloadSupplier call to whatever implementation
 * AppManifest returns for that interface at call time. The lookup runs on every call, so the
 * delegate holds no state of its own and also uses an implementation registered after the delegate
 * was created. When no extension is found, commands such as start, pause, remove and listener
 * changes are dropped without notice, and queries return neutral defaults.
 */
package com.tencent.supplier.download;

import com.tencent.common.manifest.AppManifest;

public class DownloadSupplierDelegate implements IDownloadSupplier {

    private static class InstanceHolder {
        private static DownloadSupplierDelegate instance = new DownloadSupplierDelegate();
    }

    private DownloadSupplierDelegate() {

    }

    public static DownloadSupplierDelegate getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void pauseDownloadTask(DownloadTask task, PauseReason actively) {
        // The supplier is looked up again on each call rather than cached, and the second argument
        // to queryExtension is null in every method.
        IDownloadSupplier supplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (supplier != null) {
            supplier.pauseDownloadTask(task, actively);
        }
    }

    @Override
    public void startDownloadTask(DownloadTask task) {
        IDownloadSupplier supplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (supplier != null) {
            supplier.startDownloadTask(task);
        }
    }

    @Override
    public void removeDownloadTask(DownloadTask task, RemovePolicy policy) {
        IDownloadSupplier supplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (supplier != null) {
            supplier.removeDownloadTask(task, policy);
        }
    }

    @Override
    public void removeDownloadTaskListener(DownloadTaskListener taskListener) {
        IDownloadSupplier supplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (supplier != null) {
            supplier.removeDownloadTaskListener(taskListener);
        }
    }

    @Override
    public void addDownloadTaskListener(DownloadTaskListener taskListener) {
        IDownloadSupplier supplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (supplier != null) {
            supplier.addDownloadTaskListener(taskListener);
        }
    }

    @Override
    public DownloadTask getDownloadTaskByUrl(String url) {
        IDownloadSupplier supplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (supplier != null) {
            return supplier.getDownloadTaskByUrl(url);
        }

        // With no supplier, every URL is treated as having no task.
        return null;
    }

    @Override
    public boolean isTaskComplete(DownloadTask task) {
        IDownloadSupplier supplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (supplier != null) {
            return supplier.isTaskComplete(task);
        }

        // Without a supplier, no task counts as complete.
        return false;
    }

    @Override
    public long getTaskTotalSize(DownloadTask task) {
        IDownloadSupplier supplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (supplier != null) {
            return supplier.getTaskTotalSize(task);
        }

        // Zero is returned when no supplier is available to report the size.
        return 0;
    }

    @Override
    public boolean isDownloadTaskDownloading(String url) {
        IDownloadSupplier supplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (supplier != null) {
            return supplier.isDownloadTaskDownloading(url);
        }

        // With no supplier, no URL is reported as downloading.
        return false;
    }
}
