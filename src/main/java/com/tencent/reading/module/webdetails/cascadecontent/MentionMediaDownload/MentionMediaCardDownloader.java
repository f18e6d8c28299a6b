/*
 * Tracks app downloads for mentioned-media cards on top of AbstractApkDownloader. It keeps the
 * task list in a MentionMediaDownloadCache and turns download SDK callbacks into events posted on
 * the framework EventBus. The progress, state and service-invalid callbacks each run the
 * superclass handling first and then post a matching event. A state of 4 also looks the task up,
 * queries its task info and installs the saved APK. When a package is reported installed, the
 * matching task is found by package name, handed to the caller's callback and then removed from
 * the list.
 */
package com.tencent.reading.module.webdetails.cascadecontent.MentionMediaDownload;

import android.text.TextUtils;

import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.MentionMediaInfoModel;
import com.tencent.reading.module.download.apk.AbstractApkDownloader;
import com.tencent.reading.module.download.apk.DownloadTaskHolder;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.download.filedownload.util.PackageUtil;
import com.tencent.tmassistantbase.common.download.TMAssistantDownloadClient;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;

/**
 * 描述: 管理一组下载任务，承担对外数据整合，对内逻辑，事件分发等
 */
public class MentionMediaCardDownloader extends AbstractApkDownloader<MentionMediaInfoModel> {

    public static final String TAG = "kb_detail_mention_media";

    /**
     * Private so that the only instance is the one built in InstanceHolder; the instance creates
     * its own MentionMediaDownloadCache, whose constructor starts loading the persisted task list.
     */
    private MentionMediaCardDownloader(String logTag) {
        super(logTag, new MentionMediaDownloadCache());
    }

    /**
     * The holder class is initialized by the JVM on the first call, so the instance and its cache
     * are created lazily and only once.
     */
    public static MentionMediaCardDownloader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void OnDownloadSDKTaskProgressChanged(TMAssistantDownloadClient downloadClient, final String strTaskID, final long totalLen, final long recvLen) {
        super.OnDownloadSDKTaskProgressChanged(downloadClient, strTaskID, totalLen, recvLen);

        // The superclass handling runs before the event is posted; the value findTaskId returns
        // for the SDK task id is what the event carries as its package name.
        String packageName = findTaskId(strTaskID);
        MentionMediaProgressEvent evt = new MentionMediaProgressEvent(downloadClient, packageName, strTaskID, totalLen, recvLen);
        com.tencent.thinker.framework.base.event.EventBus.getInstance().post(evt);
    }

    @Override
    public void OnDownloadSDKTaskStateChanged(TMAssistantDownloadClient client, String strTaskID, int state, int errorCode, String errorMsg) {
        super.OnDownloadSDKTaskStateChanged(client, strTaskID, state, errorCode, errorMsg);

        String packageName = findTaskId(strTaskID);
        // Listeners get the raw state and error values; only state 4 leads to further work here.
        MentionMediaTaskStateEvent cardData = new MentionMediaTaskStateEvent(client, packageName, strTaskID, state, errorCode, errorMsg);
        com.tencent.thinker.framework.base.event.EventBus.getInstance().post(cardData);

        // 4: 下载完成，安装apk
        if (state == 4) {
            installDownloadedApp(strTaskID);
        }
    }

    @Override
    public void OnDwonloadSDKServiceInvalid(TMAssistantDownloadClient client) {
        super.OnDwonloadSDKServiceInvalid(client);

        // Tells listeners the download service went away; nothing else is done with the client
        // here.
        MentionMediaServiceInvalidEvent valid = new MentionMediaServiceInvalidEvent(client);
        com.tencent.thinker.framework.base.event.EventBus.getInstance().post(valid);
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public void notifyTaskAdded(MentionMediaInfoModel mentionMediaInfoModel) {
        //添加下载后可能要做的事情
    }

    protected void installDownloadedApp(String strTaskID) {
        // findTaskId gives the key used in the download list, while the SDK task id itself is kept
        // as the download URL for the fallback model below.
        final String id = findTaskId(strTaskID);
        final String downloadUrl = strTaskID;
        store.getDownloadList().flatMap(new Function<Map<String, MentionMediaInfoModel>, Observable<Optional<DownloadTaskHolder<MentionMediaInfoModel>>>>() {
            @Override
            public Observable<Optional<DownloadTaskHolder<MentionMediaInfoModel>>> apply(Map<String, MentionMediaInfoModel> takModelMap) throws Exception {
                MentionMediaInfoModel model;
                // When the list has no entry for that key, a bare model carrying only the id and
                // the task id as URL is built, so queryTaskInfo can still be asked for the task's
                // saved file.
                if (takModelMap != null && takModelMap.containsKey(id)) {
                    model = takModelMap.get(id);
                } else {
                    model = new MentionMediaInfoModel();
                    model.setId(id);
                    model.setDownloadUrl(downloadUrl);
                }

                return queryTaskInfo(model);
            }
        }).subscribe(new Consumer<Optional<DownloadTaskHolder<MentionMediaInfoModel>>>() {
            @Override
            public void accept(Optional<DownloadTaskHolder<MentionMediaInfoModel>> resp) throws Exception {
                // Nothing is installed when the query yields no holder or a holder without task
                // info; mSavePath is the file handed to the installer.
                DownloadTaskHolder<MentionMediaInfoModel> holder = resp.orElse(null);
                if (holder != null && holder.taskInfo != null) {
                    PackageUtil.installApk(AppGlobals.getApplication(), holder.taskInfo.mSavePath);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Failures from loading the list, querying the task or installing are logged here
                // and not rethrown.
                LogUploader.logError("MentionMediaCardDownloader", "error when installApp after success.", e);
            }
        });
    }

    @Override
    public void notifyPackageAdded(final String packageName, final androidx.core.util.Consumer<MentionMediaInfoModel> found, final String linkReport) {
        LogUploader.logDebug("MentionMediaCardDownloader", "after installed. package: " + packageName);
        // The task map is read on a tertiary pool thread; findAltTask is consulted only when the
        // map is non-empty and the package name is not empty, otherwise an empty result flows on.
        getTaskMap().subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("onInstallReceived"))
                .map(new Function<Map<String, MentionMediaInfoModel>, Optional<MentionMediaInfoModel>>() {
                    @Override
                    public Optional<MentionMediaInfoModel> apply(Map<String, MentionMediaInfoModel> taskList) throws Exception {
                        if (taskList != null && !taskList.isEmpty() && !TextUtils.isEmpty(packageName)) {
                            return MentionMediaCardDownloader.this.findAltTask(packageName);
                        }
                        return Optional.empty();
                    }
                }).flatMap(new Function<Optional<MentionMediaInfoModel>, Observable<Integer>>() {
            @Override
            public Observable<Integer> apply(Optional<MentionMediaInfoModel> it) throws Exception {
                MentionMediaInfoModel info = it.orElse(null);
                LogUploader.logDebug("MentionMediaCardDownloader", "after installed. info: " + info);
                // The caller's callback gets the lookup result even when it is null, and before
                // any removal starts.
                if (found != null) {
                    found.accept(info);
                }
                //info不能为空，并且id不为空才删
                if (info == null || TextUtils.isEmpty(info.getId())) {
                    // -1 marks that nothing was removed; otherwise the emitted value comes from
                    // removeTaskWithInfo.
                    return Observable.just(-1);
                }
                return MentionMediaCardDownloader.this.removeTaskWithInfo(info);
            }
        }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                LogUploader.logDebug("MentionMediaCardDownloader", "after installed success. ret = " + result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                LogUploader.logError("MentionMediaCardDownloader", "after installed failed. ", e);
            }
        });
    }

    //单例持有类
    private static final class InstanceHolder {
        public static final MentionMediaCardDownloader INSTANCE = new MentionMediaCardDownloader(TAG);
    }

}
