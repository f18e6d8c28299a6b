/*
 * Exposes the APK download and install machinery to other modules through
 * PublicApi.DownloadManagerApi, using one static presenter instance. Most methods pass straight
 * through to the DownloaderFacade, DownloadTaskManager, ApkInstaller or TangramDownloaderConfigure
 * singletons. A few methods combine steps: deleteApk removes a task's file and then its record,
 * getDownloadedPackage filters tasks by status and by age into small JSON summaries, and the
 * install paths attach an InstallListener before handing work to ApkInstaller. getModuleApi
 * returns a map from the interface class to the presenter, which is the shape
 * PublicApiHelper.registerAll takes.
 */
package com.qq.e.comm.plugin.router;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.download.DownloadStatusListener;
import com.qq.e.comm.plugin.apkdownloader.DownloaderFacade;
import com.qq.e.comm.plugin.apkdownloader.CheckingPhaseTracer;
import com.qq.e.comm.plugin.apkdownloader.file.TaskApkFiles;
import com.qq.e.comm.plugin.apkdownloader.ApkInstaller;
import com.qq.e.comm.plugin.apkdownloader.InstallListener;
import com.qq.e.comm.plugin.apkdownloader.core.config.TangramDownloaderConfigure;
import com.qq.e.comm.plugin.apkdownloader.core.config.media.MediaDownloaderChecker;
import com.qq.e.comm.plugin.apkdownloader.core.config.task.DownloadTaskManager;
import com.qq.e.comm.plugin.base.ad.model.DownloadTask;
import com.qq.e.comm.plugin.base.ad.model.DownloadCallback;
import com.qq.e.comm.plugin.util.DownloadStatusUtil;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkDownloaderRouterHelper {
    /**
     * The single presenter instance; it holds no fields, so all download state lives in the
     * singletons it calls.
     */
    static ApkDownloaderPresenter presenter = new ApkDownloaderPresenter();

    private static class ApkDownloaderPresenter extends BasePresenter implements PublicApi.DownloadManagerApi {
        @Override
        public int getProgress(Context applicationContext, String appNamePackageName) {
            // This overload also passes the caller's context to the facade; the overload without a
            // context is further down.
            return DownloaderFacade.getInstance().getProgress(applicationContext, appNamePackageName);
        }

        @Override
        public DownloadTask getTaskById(int downloadTaskId) {
            return DownloadTaskManager.getInstance().getTaskById(downloadTaskId);
        }

        @Override
        public int rmTask(DownloadTask downloadTask) {
            return DownloadTaskManager.getInstance().removeTask(downloadTask);
        }


        @Override
        public void deleteApk(int downloadTaskId) {
            // Looking the task up by id first makes an unknown id a no-op: no file is touched and
            // no record is removed.
            final DownloadTask taskById = getTaskById(downloadTaskId);
            if (taskById != null) {
                File file = TaskApkFiles.getApkFile(taskById);
                // The file is deleted only if a path was resolved and the file is present, so a
                // task whose APK was never written or was already removed is still handled.
                if (file != null && file.exists()) {
                    file.delete();
                }
                // The record is removed whether or not a file existed or the delete succeeded.
                rmTask(taskById);
            }
        }

        @Override
        public List<JSONObject> getDownloadedPackage() {
            // 已经下载的task
            List<DownloadTask> downloadedTasks = DownloadTaskManager.getInstance().getTasks();
            // A null task list gives a null result, not an empty list, so callers must check for
            // null; an empty task list gives an empty result.
            if (downloadedTasks == null) {
                GDTLogger.d("getDownloadedPackage tasklist is  null");
                return null;
            }
            GDTLogger.d("getDownloadedPackage tasklist size ==" + downloadedTasks.size());
            List<JSONObject> tasklist = new ArrayList<>();
            for (DownloadTask task : downloadedTasks) {
                try {
                    // The status is looked up with the task's package name as the key.
                    int status = DownloaderFacade.getInstance().getStatus(task.getPackageName());
                    GDTLogger.d("getDownloadedPackage filterPackage  status ==" + status);
                    // Tasks whose status DownloadStatusUtil marks as skippable are dropped before
                    // the age check runs.
                    if (DownloadStatusUtil.shouldSkip(status)) {
                        continue;
                    }
                    long downloadEndTime = task.getDownloadEndTime();
                    // 下载完成的时间限制，默认7天
                    long timeGap = System.currentTimeMillis() - downloadEndTime;
                    // The window is a configured number of days (default 7) converted to
                    // milliseconds: 7 * 1000 * 60 * 60 * 24 = 604,800,000. The 1000L literal makes
                    // the product a long, so a setting of 30 days gives 2,592,000,000 and does not
                    // overflow an int.
                    long remainTime = GDTADManager.getInstance().getSM().getInteger("un_install_pkg_remain_time", 7) * 1000L * 60L * 60L * 24L;
                    GDTLogger.d("getDownloadedPackage filterPackage  timeGap =="
                            + timeGap + "==remainTime =" + remainTime);
                    // Tasks that finished more than the window ago are excluded, and a gap exactly
                    // equal to the window is kept. A task with an end time of 0 has a gap equal to
                    // the current epoch time, so the default window excludes it.
                    if (timeGap > remainTime) {
                        continue;
                    }
                    // Each entry carries only taskID, appName and packageName; the taskID value is
                    // what installApp(Context, int) matches on.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("taskID", task.getTaskId());
                    jsonObject.put("appName", task.getAppName());
                    jsonObject.put("packageName", task.getPackageName());
                    GDTLogger.d("getDownloadedPackage taskJson ==" + jsonObject.toString());
                    tasklist.add(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    GDTLogger.d("getDownloadedPackage tasklist size ==" + downloadedTasks.size());
                }
            }
            return tasklist;
        }


        @Override
        public void installApp(Context context, int taskID) {
            context.getApplicationContext();
            GDTLogger.d("ginstallApp taskId==" + taskID);
            // The method scans the full task list instead of calling getTaskById. Because the loop
            // does not break, every task with a matching id is installed, and a null list installs
            // nothing.
            List<DownloadTask> downloadedTasks = DownloadTaskManager.getInstance().getTasks();
            if (downloadedTasks == null) return;
            for (DownloadTask task : downloadedTasks) {
                if (task.getTaskId() == taskID) {
                    GDTLogger.d("ginstallApp has task==" + taskID);
                    ApkInstaller apkInstaller = ApkInstaller.getInstance();
                    // The listener is attached to the task before install is called, so it is
                    // already in place when installation starts.
                    apkInstaller.addInstallListener(task,
                            new InstallListener(apkInstaller, task));
                    File downloadedFile = TaskApkFiles.getApkFile(task);
                    // The task is tagged with the "actor" extra set to 1 before installing; the
                    // file-based overload below does not set this tag.
                    task.putExtra("actor", 1);
                    apkInstaller.install(downloadedFile, task);
                }
            }
        }

        @Override
        public void installApp(Context context, File file, DownloadTask task) {
            ApkInstaller apkInstaller = ApkInstaller.getInstance();
            apkInstaller.addInstallListener(task,
                    new InstallListener(apkInstaller, task));
            apkInstaller.install(file, task);
        }

        @Override
        public int getProgress(String appNamePackageName) {
            return DownloaderFacade.getInstance().getProgress(appNamePackageName);
        }

        @Override
        public boolean updateProgress(int taskID, int originStatus, long completedLength) {
            return DownloaderFacade.getInstance().updateProgress(taskID, originStatus, completedLength);
        }

        @Override
        public void traceCheckingPhaseStatus(DownloadTask downloadTask, int status, String errorMsg) {
            // A new tracer is built around the task on every call; nothing is cached between
            // traces.
            CheckingPhaseTracer checkingPhaseTracer = new CheckingPhaseTracer(downloadTask);
            checkingPhaseTracer.trace(status, errorMsg);
        }

        @Override
        public void startInstallChecker(DownloadTask downloadTask) {
            ApkInstaller apkInstaller = ApkInstaller.getInstance();
            // The checker gets the same listener setup as the install paths before it starts.
            apkInstaller.addInstallListener(downloadTask,
                    new InstallListener(apkInstaller, downloadTask));
            apkInstaller.startInstallChecker(downloadTask);
        }

        @Override
        public boolean rmTask(int id, String url, int subType) {
            // This id/url/subType overload goes through the facade and returns a boolean, while
            // rmTask(DownloadTask) goes through the task manager and returns an int.
            return DownloaderFacade.getInstance().rmTask(id, url, subType);
        }

        @Override
        public List<DownloadTask> getDownloadedTasks() {
            // This is the same list getDownloadedPackage filters, returned here without status or
            // age filtering.
            return DownloadTaskManager.getInstance().getTasks();
        }

        @Override
        public boolean resumeTask(int id, DownloadCallback downloadCallback) {
            // Resume and pause each come in two forms, keyed by task id or by URL; both forward
            // the callback to the facade.
            return DownloaderFacade.getInstance().resumeTask(id, downloadCallback);
        }

        @Override
        public boolean resumeTask(String url, DownloadCallback downloadCallback) {
            return DownloaderFacade.getInstance().resumeTask(url, downloadCallback);
        }

        @Override
        public boolean pauseTask(int id, DownloadCallback downloadCallback) {
            return DownloaderFacade.getInstance().pauseTask(id, downloadCallback);
        }

        @Override
        public boolean pauseTask(String url, DownloadCallback downloadCallback) {
            return DownloaderFacade.getInstance().pauseTask(url, downloadCallback);
        }

        @Override
        public boolean startInstallApk(Context context, File file) {
            // A static installer call that registers no InstallListener and uses no task.
            return ApkInstaller.startInstallApk(context, file);
        }

        @Override
        public DownloadTask getTask(String url) {
            return DownloaderFacade.getInstance().getTask(url);
        }

        @Override
        public int getStatus(String url) {
            return DownloaderFacade.getInstance().getStatus(url);
        }

        @Override
        public List<DownloadTask> getDownloadingOrPausedTasks() {
            return DownloaderFacade.getInstance().getDownloadingOrPausedTasks();
        }

        @Override
        public void start(DownloadTask task) {
            DownloaderFacade.getInstance().start(task);
        }

        @Override
        public void addStatusListener(DownloadStatusListener listener) {
            DownloaderFacade.getInstance().addStatusListener(listener);
        }

        @Override
        public void removeStatusListener(DownloadStatusListener listener) {
            DownloaderFacade.getInstance().removeStatusListener(listener);
        }

        @Override
        public Object getTangramDownloaderConfigure() {
            // The configure singleton is returned typed as Object, so callers must cast it.
            return TangramDownloaderConfigure.getInstance();
        }

        @Override
        public void addStatusListener(String url, DownloadStatusListener listener) {
            // The URL-keyed listener methods sit alongside the global add/removeStatusListener
            // methods above, and each pair goes to its own facade overload.
            DownloaderFacade.getInstance().addStatusListener(url, listener);
        }

        @Override
        public void removeStatusListener(String url, DownloadStatusListener listener) {
            DownloaderFacade.getInstance().removeStatusListener(url, listener);
        }

        @Override
        public boolean isSetMediaCustomDownloader() {
            return MediaDownloaderChecker.isMediaCustomDownloaderSet();
        }

        @Override
        public Map<Class<? extends ModuleApi>, ModuleApi> getModuleApi() {
            // A new map is built on each call and holds a single entry, this presenter under
            // DownloadManagerApi.
            Map<Class<? extends ModuleApi>, ModuleApi> apis = new HashMap<>();
            apis.put(PublicApi.DownloadManagerApi.class, this);
            return apis;
        }

    }

}
