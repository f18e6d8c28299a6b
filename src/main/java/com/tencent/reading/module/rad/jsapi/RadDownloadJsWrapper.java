/*
 * Connects a web page's ad download requests to the rad download manager and reports download
 * state back through the JsCallback. JSON from the page becomes a DownloadInfo that carries a
 * RadExtraInfo of tracking fields. downloadOrInstall looks up the task's save path, then either
 * starts a download (after a Wi-Fi dialog in one case) or installs the file already present.
 * queryMultiDownloadStates fetches several tasks off the main thread and answers a named callback
 * with a JSON list. onDownloadEvent forwards state and progress events, turning apk ids into
 * package names through the inherited idToPackage map, which the download and query paths fill.
 */
package com.tencent.reading.module.rad.jsapi;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.log.Logger;
import com.tencent.reading.module.download.core.DownloadManagerHelper;
import com.tencent.reading.module.download.core.DownloadTask;
import com.tencent.reading.module.download.core.Downloadable;
import com.tencent.reading.module.download.event.DownloadEvent;
import com.tencent.reading.module.download.util.DownloadUtils;
import com.tencent.reading.module.rad.RadLogger;
import com.tencent.reading.module.rad.download.event.RadOtherEvent;
import com.tencent.reading.module.rad.download.event.RadProgressEvent;
import com.tencent.reading.module.rad.download.event.RadStateEvent;
import com.tencent.reading.module.rad.download.manager.RadDownloadManager;
import com.tencent.reading.module.rad.download.manager.RadInstaller;
import com.tencent.reading.module.rad.download.model.RadExtraInfo;
import com.tencent.reading.module.rad.download.model.RadTaskInfo;
import com.tencent.reading.module.rad.model.ControlParams;
import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.module.rad.report.events.RadReportEvents;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class RadDownloadJsWrapper extends BaseJsWrapper {

    /**
     * Used as the RadExtraInfo channelId whenever the page's JSON has no "channelId" or an empty
     * one.
     */
    private String defaultChannelId;

    public RadDownloadJsWrapper(LifeCycleBaseFragmentActivity activity,
                                JsCallback callback, String defaultChannelId) {
        super(activity, callback);
        this.defaultChannelId = defaultChannelId;
    }

    @Override
    protected String getLogTag() {
        return "rad-download-jswrapper";
    }

    @Override
    protected Downloadable parseInfo(String jsonDownloadInfo) {
        return parseDownloadInfo(jsonDownloadInfo);
    }


    /**
     * getDownloadManagerHelper, getSavePath and getTaskInfo all reach the manager through this
     * method, so an override here changes all three.
     */
    protected RadDownloadManager getDownloadManager() {
        return RadDownloadManager.getInstance();
    }

    @Override
    protected DownloadManagerHelper getDownloadManagerHelper() {
        return getDownloadManager();
    }

    /**
     * A dialog is shown only when the device is on a mobile network and bookingFlag is 1. In every
     * other case the action runs at once with true.
     */
    public void startDownload(final DownloadInfo downloadInfo) {
        Action1<Boolean> action = new Action1<Boolean>() {
            @Override
            public void call(Boolean wifiConnected) {
                // Cancelling the dialog does not stop the download. The page gets state 8 for the
                // package, the info is marked as waiting for Wi-Fi, and performDownload still
                // runs.
                if (!wifiConnected && callback != null) {
                    callback.downloadStateChanged(downloadInfo.packageName,
                            8, 0, 0);
                }
                // This must run before performDownload so the download sees the current
                // waiting-for-Wi-Fi flag.
                setWaitingForWifi(downloadInfo, wifiConnected);
                performDownload(downloadInfo);
            }
        };
        if (NetStatusReceiver.isMobileNetwork() && downloadInfo != null
                && downloadInfo.bookingFlag == 1) {
            showWifiDialog(action);
        } else {
            action.call(true);
        }
    }

    private void setWaitingForWifi(DownloadInfo info, boolean wifiConnected) {
        // Creates ControlParams when it is missing, so the flag is always stored on the info.
        if (info.controlParams != null) {
            info.controlParams.isWaitingForWifi = !wifiConnected;
        } else {
            ControlParams controlParams = new ControlParams();
            controlParams.isWaitingForWifi = !wifiConnected;
            info.controlParams = controlParams;
        }
    }

    /**
     * @param callback true表示确认，false表示取消
     */
    private void showWifiDialog(final Action1<Boolean> callback) {
        // The first listener confirms with true and the second cancels with false. Both feed the
        // same action built in startDownload.
        DownloadUtils.showDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) callback.call(true);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) callback.call(false);
            }
        }, null);
    }

    /**
     * Parses the string twice. The first parse binds the DownloadInfo fields. The second reads
     * keys whose names differ from RadExtraInfo's fields. Returns null when the first parse yields
     * null, and that null reaches callers unchanged.
     */
    protected DownloadInfo parseDownloadInfo(String jsonDownloadInfo) {
        DownloadInfo downloadInfo = JSON.parseObject(jsonDownloadInfo, DownloadInfo.class);
        if (downloadInfo != null) {
            downloadInfo.sourceType = 1;

            // 其他信息：有些字段会为null
            RadExtraInfo extra = new RadExtraInfo();
            // Any exception stops filling the remaining fields and is swallowed. The partly filled
            // extra is still attached at the end.
            try {
                // Keys are renamed while copying, for example "adStr" goes to ad_str and
                // "resourceId" goes to resource_id.
                JSONObject json = JSON.parseObject(jsonDownloadInfo);
                extra.isNewsDetail = json.getIntValue("isNewsDetail");
                extra.newsid = json.getString("newsid");
                extra.contextNewsid = json.getString("contextNewsid");
                extra.pvid = json.getString("pvid");
                extra.sourcePvid = json.getString("sourcePvid");
                extra.absolutePosition = json.getString("absolutePosition");
                extra.relativePosition = json.getString("relativePosition");
                extra.listIndex = json.getIntValue("listIndex");
                extra.via = json.getString("via");
                extra.extraData = json.getString("extraData");
                extra.ad_str = json.getString("adStr");

                String channelId = json.getString("channelId");
                // For example, JSON without "channelId", or with "channelId":"", takes
                // defaultChannelId.
                extra.channelId = StringUtils.isEmpty(channelId) ? defaultChannelId : channelId;
                extra.resource_id = json.getString("resourceId");
                String picShowType = json.getString("picShowType");
                // Only a non-empty value overwrites pic_show_type, so RadExtraInfo's own value
                // stays otherwise.
                if (!StringUtils.isEmpty(picShowType)) {
                    extra.pic_show_type = picShowType;
                }
                extra.strategy = json.getString("strategy");
            } catch (Exception e) {
            }

            downloadInfo.localInfo = extra;
        }
        return downloadInfo;
    }

    /**
     * The save path comes from the manager's existing task, so only a task whose file is found on
     * disk goes to installation.
     */
    public void downloadOrInstall(final String jsonDownInfo) {
        final DownloadInfo downloadInfo = parseDownloadInfo(jsonDownInfo);
        getSavePath(downloadInfo).subscribe(new Action1<String>() {
            @Override
            public void call(String savePath) {
                // When no task exists, getSavePath yields an empty path, which takes this branch
                // and starts a download.
                if (!BitmapUtils.isFileExists(savePath)) {
                    // Records the id-to-package mapping before downloading, so later RadStateEvent
                    // and RadProgressEvent callbacks can be reported under the package name.
                    if (idToPackage != null) {
                        idToPackage.put(downloadInfo.getId(), downloadInfo.getPackageName());
                    }
                    startDownload(downloadInfo);
                } else {
                    // A successful install reports state 4 whatever the returned code, which is
                    // only logged. An install error reports state 5.
                    RadInstaller.autoInstall(downloadInfo, downloadInfo.getDownloadUrl(),
                                    false, false, true)
                            .subscribe(new Action1<Integer>() {
                                @Override
                                public void call(Integer ret) {
                                    RadLogger.log("rad-download-jswrapper", "auto install res = " + ret);
                                    if (callback != null) {
                                        callback.downloadStateChanged(downloadInfo.getPackageName(),
                                                4, 0, 0);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    RadLogger.log("rad-download-jswrapper", "auto install failed.", throwable);
                                    if (callback != null) {
                                        callback.downloadStateChanged(downloadInfo.getPackageName(),
                                                5, 0, 0);
                                    }
                                }
                            });
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // A lookup failure is only logged, and the page receives no state callback.
                Logger.error("rad-download-jswrapper", "error when getSavePath", throwable);
            }
        });
    }

    /**
     * Bound to the activity until DESTROY, so no path is emitted after the activity is destroyed.
     * The mapping runs on the main thread. A null task, or a task without TMAssistant info, gives
     * "".
     */
    protected Observable<String> getSavePath(DownloadInfo downInfo) {
        return getDownloadManager().fetchDownloadInfo(downInfo)
                .compose(activity.<DownloadTask<DownloadInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<DownloadTask<DownloadInfo>, String>() {
                    @Override
                    public String call(DownloadTask<DownloadInfo> task) {
                        String savePath = "";
                        if (task != null && task.getTaskInfo() != null) {
                            savePath = task.getTaskInfo().mSavePath;
                        }
                        return savePath;
                    }
                });
    }

    /**
     * fastjson serializes this class and returns it to the page, so the public field names are the
     * JSON keys. buildTaskInfo never sets downloadId or speed, so they stay at their defaults.
     */
    public static class RadDownloadTaskInfo implements Serializable {
        private static final long serialVersionUID = 7404583563331595427L;

        public String appid;
        public String packageName;
        public String downloadId;
        public long fileSize;
        public long downloadedFileSize;
        public String downPercent;
        public int action;
        public String speed;
    }

    /**
     * The percent always has two decimals. For example, 512 of 2048 bytes gives 25.00. A fileSize
     * of 0 gives "0.00" instead of dividing by zero. Locale.CHINA fixes the decimal separator as a
     * point. The raw state goes through mapActionState before the page sees it.
     */
    public RadDownloadTaskInfo buildTaskInfo(RadTaskInfo info, long downloadedFileSize, long fileSize, int state) {

        RadDownloadTaskInfo taskInfo = new RadDownloadTaskInfo();
        taskInfo.appid = info.getId();
        taskInfo.packageName = info.getPackageName();

        taskInfo.fileSize = fileSize;
        taskInfo.downloadedFileSize = downloadedFileSize;

        float progress = (fileSize == 0) ? 0 : (downloadedFileSize * 100f / fileSize);
        taskInfo.downPercent = String.format(Locale.CHINA, "%.2f", progress);

        taskInfo.action = mapActionState(state);

        return taskInfo;
    }

    /**
     * Returns null when the manager has no task for the key.
     */
    public RadDownloadTaskInfo buildTaskInfoById(String taskKey, long downloadedFileSize, long fileSize, int state) {
        RadTaskInfo taskInfo = getTaskInfo(taskKey);

        if (taskInfo == null) {
            return null;
        }

        return buildTaskInfo(taskInfo, downloadedFileSize, fileSize, state);
    }

    /**
     * Each array element is turned back into a string and parsed alone, so every item gets its own
     * RadExtraInfo and default channel. Elements that parse to null are dropped. A missing or
     * empty array gives null.
     */
    private List<DownloadInfo> parseDownloadInfoList(String json) {
        JSONArray jsonArray = JSON.parseArray(json);
        if (jsonArray != null && jsonArray.size() > 0) {
            List<DownloadInfo> items = new ArrayList<DownloadInfo>(jsonArray.size());
            for (Object o : jsonArray) {
                DownloadInfo info = parseDownloadInfo(o.toString());
                if (info != null) {
                    items.add(info);
                }
            }
            return items;
        } else {
            return null;
        }
    }

    /**
     * Always answers callbackName exactly once: with a JSON list of task states, or with "[]" when
     * the input is empty, no task info is built, or an error occurs.
     */
    public void queryMultiDownloadStates(String jsonDownInfos, final String callbackName) {
        List<DownloadInfo> infos = parseDownloadInfoList(jsonDownInfos);

        if (infos == null || infos.size() == 0) {
            if (callback != null) {
                callback.downloadStateChanged("[]", callbackName);
            }
            return;
        }

        List<Observable<DownloadTask<DownloadInfo>>> observables
                = new ArrayList<Observable<DownloadTask<DownloadInfo>>>(infos.size());
        for (DownloadInfo info : infos) {
            if (info == null) {
                continue;
            }
            // Registers every queried id, so later download events for these apps resolve to their
            // package names.
            idToPackage.put(info.getId(), info.getPackageName());
            observables.add(createDownloadObservable(info.getPackageName(),
                    info.getDownloadUrl(), info.versionCode, info));
        }

        // merge runs all lookups together and keeps only tasks with a non-empty id. A kept task in
        // raw state 7 also triggers a report event built with "&ISTC=1".
        Observable.merge(observables).filter(new Func1<DownloadTask<DownloadInfo>, Boolean>() {
                    @Override
                    public Boolean call(DownloadTask<DownloadInfo> task) {
                        boolean flag = (task != null && task.getDownloadInfo() != null
                                && !TextUtils.isEmpty(task.getDownloadInfo().getId()));
                        TMAssistantDownloadTaskInfo assistTask = task != null ?
                                task.getTaskInfo() : null;
                        if (flag && assistTask != null) {
                            if (assistTask.mState == 7) {
                                final String packageName = task.getDownloadInfo().getPackageName();
                                RadReportEvents.report(packageName,
                                        new Func0<RadReportEvents.ReportEvent>() {
                                            @Override
                                            public RadReportEvents.ReportEvent call() {
                                                return RadReportEvents.buildEvent(packageName,
                                                        true, "&ISTC=1");
                                            }
                                        }, false, null);
                            }
                        }

                        return flag;
                    }
                }).toList()
                .map(new Func1<List<DownloadTask<DownloadInfo>>, List<RadDownloadTaskInfo>>() {
                    @Override
                    public List<RadDownloadTaskInfo> call(List<DownloadTask<DownloadInfo>> downloadTasks) {
                        if (downloadTasks == null || downloadTasks.size() == 0) {
                            return null;
                        }
                        List<RadDownloadTaskInfo> taskInfos = new ArrayList<RadDownloadTaskInfo>(downloadTasks.size());
                        for (DownloadTask<DownloadInfo> task : downloadTasks) {
                            TMAssistantDownloadTaskInfo taskInfo = task.getTaskInfo();
                            if (taskInfo == null) {
                                continue;
                            }
                            // The task's DownloadInfo is passed as the RadTaskInfo. Received and
                            // total byte counts become the size and percent, and mState is mapped
                            // to the page's action value.
                            taskInfos.add(buildTaskInfo(task.getDownloadInfo(),
                                    taskInfo.mReceiveDataLen, taskInfo.mTotalDataLen,
                                    taskInfo.mState));
                        }
                        return taskInfos;
                    }
                }).subscribeOn(RxSchedulers.io("get-rad-download-list-states"))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<RadDownloadTaskInfo>>() {

            @Override
            public void call(List<RadDownloadTaskInfo> tasks) {
                if (callback != null) {
                    if (tasks != null) {
                        callback.downloadStateChanged(JSON.toJSONString(tasks), callbackName);
                    } else {
                        callback.downloadStateChanged("[]", callbackName);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Sends "[]" on failure, so the page is never left waiting for a reply.
                if (callback != null) {
                    callback.downloadStateChanged("[]", callbackName);
                }
                Logger.error("rad-download-jswrapper", "error when queryMultiDownloadState", throwable);
            }
        });
    }

    /**
     * Looks up by download id through the manager. buildTaskInfoById relies on this and returns
     * null when nothing is found.
     */
    public RadTaskInfo getTaskInfo(String downloadId) {
        return getDownloadManager().findTaskInfo(downloadId);
    }

    @Override
    public void onDownloadEvent(DownloadEvent event) {
        // A state event is forwarded with zero sizes unless its state is 2. State 2 reaches the
        // page only from progress events, which carry byte counts.
        if (event instanceof RadStateEvent) {
            RadStateEvent stateEvent = (RadStateEvent) event;
            if (stateEvent.state != 2 && callback != null) {
                callback.downloadStateChanged(idToPackage.get(stateEvent.apkId),
                        stateEvent.state, 0, 0);
            }

            // State 4 starts a new download built from only the event's apkId and applink. It goes
            // through startDownload, so the Wi-Fi rule applies there.
            if (stateEvent.state == 4) {
                DownloadInfo info = new DownloadInfo();
                info.apkId = stateEvent.apkId;
                info.applink = stateEvent.applink;
                startDownload(info);
            }
        } else if (event instanceof RadProgressEvent) {
            // Progress is reported as state 2, with the downloaded and total values taken from the
            // event.
            RadProgressEvent progressEvent = (RadProgressEvent) event;
            if (callback != null) {
                callback.downloadStateChanged(idToPackage.get(progressEvent.apkId),
                        2,
                        progressEvent.downloaded, progressEvent.total);
            }
        } else if (event instanceof RadOtherEvent) {
        }
    }

    /**
     * 转换状态
     *
     * @param apkState
     */
    public int mapActionState(int apkState) {
        // Translates a raw task state into the action value the page expects. For example, 7
        // becomes 5 and 1 becomes 3. States 4 and 6 keep their value, and any value outside 1 to 7
        // is returned unchanged.
        switch (apkState) {
            case 1:
                apkState = 3;
                break;
            case 2:
                apkState = 1;
                break;
            case 3:
                apkState = 2;
                break;
            case 4:
                apkState = 4;
                break;
            case 5:
                apkState = 0;
                break;
            case 6:
                apkState = 6;
                break;
            case 7:
                apkState = 5;
                break;
        }
        return apkState;
    }
}
