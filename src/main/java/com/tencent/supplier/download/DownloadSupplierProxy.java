/*
 * Forwards every IDownloadSupplier call to the implementation that AppManifest's queryExtension
 * returns for that interface, so callers use one singleton without holding a supplier themselves.
 * The lookup result is never stored, so each call sees whatever queryExtension returns at that
 * moment. When it returns null, void calls do nothing and queries fall back to null, 0 or false.
 */
package com.tencent.supplier.download;

import com.tencent.common.manifest.AppManifest;

public class DownloadSupplierProxy implements IDownloadSupplier {

    private DownloadSupplierProxy() {

    }

    public static DownloadSupplierProxy getInstance() {
        return ProxyHolder.instance;
    }

    @Override
    public void addDownloadTaskListener(DownloadTaskListener listener) {
        // If the lookup yields null, the listener is dropped without error and is not registered
        // anywhere.
        IDownloadSupplier downloadSupplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (downloadSupplier != null) {
            downloadSupplier.addDownloadTaskListener(listener);
        }
    }

    @Override
    public DownloadTask getDownloadTaskByUrl(String url) {
        IDownloadSupplier downloadSupplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (downloadSupplier != null) {
            return downloadSupplier.getDownloadTaskByUrl(url);
        }
        // Without a supplier, any URL maps to no task, so callers must handle a null result.
        return null;
    }

    @Override
    public long getTaskTotalSize(DownloadTask task) {
        IDownloadSupplier downloadSupplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (downloadSupplier != null) {
            return downloadSupplier.getTaskTotalSize(task);
        }
        // 0 is returned both when no supplier exists and when the supplier reports zero, so
        // callers cannot tell these cases apart from the value alone.
        return 0;
    }

    @Override
    public boolean isDownloadTaskDownloading(String url) {
        IDownloadSupplier downloadSupplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (downloadSupplier != null) {
            return downloadSupplier.isDownloadTaskDownloading(url);
        }
        // Without a supplier, every URL reads as not downloading.
        return false;
    }

    @Override
    public boolean isTaskComplete(DownloadTask task) {
        IDownloadSupplier downloadSupplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (downloadSupplier != null) {
            return downloadSupplier.isTaskComplete(task);
        }
        // Likewise, without a supplier every task reads as incomplete.
        return false;
    }

    @Override
    public void pauseDownloadTask(DownloadTask task, PauseReason reason) {
        IDownloadSupplier downloadSupplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (downloadSupplier != null) {
            downloadSupplier.pauseDownloadTask(task, reason);
        }
    }

    @Override
    public void removeDownloadTask(DownloadTask task, RemovePolicy policy) {
        IDownloadSupplier downloadSupplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (downloadSupplier != null) {
            downloadSupplier.removeDownloadTask(task, policy);
        }
    }

    @Override
    public void removeDownloadTaskListener(DownloadTaskListener listener) {
        IDownloadSupplier downloadSupplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (downloadSupplier != null) {
            downloadSupplier.removeDownloadTaskListener(listener);
        }
    }

    @Override
    public void startDownloadTask(DownloadTask task) {
        IDownloadSupplier downloadSupplier = AppManifest.getInstance().queryExtension(IDownloadSupplier.class, null);
        if (downloadSupplier != null) {
            downloadSupplier.startDownloadTask(task);
        }
    }

    /**
     * The JVM initializes this holder on the first getInstance call and does so thread-safely, so
     * the proxy is created lazily and only once.
     */
    private static class ProxyHolder {
        public static DownloadSupplierProxy instance = new DownloadSupplierProxy();
    }
}
