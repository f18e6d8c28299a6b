/*
 * Forwards push work from a non-service process to PushRemoteService over the IPushService binder:
 * guid, show and click reports, cancellations, clipboard text and events. start() marks the
 * manager started, registers a guid callback, may send a push-app sync request, and then binds.
 * bindPushService refuses to bind unless it is running in the browser process and started. Until
 * onServiceBound sets pushService, the guid and reports are held in pendingGuid and pendingReports
 * and are flushed in order when the binder arrives, while events and clipboard text are dropped. A
 * disconnect clears pushService and serviceBound, so a later cancelMessage or refresh binds again.
 * Binder exceptions are swallowed.
 */
package com.tencent.mtt.browser.push.ui;

import MTT.PushReportMsg;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.ByteUtils;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.common.wup.MultiWUPRequest;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.wup.GuidFetchCallback;
import com.tencent.mtt.base.wup.GuidFetcher;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.base.wup.IGuidListenerExt;
import com.tencent.mtt.browser.push.pushchannel.FirstBootFlags;
import com.tencent.mtt.browser.push.service.IPushService;
import com.tencent.mtt.browser.push.service.PushRemoteService;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.mtt.params.PrefsHelper;

import java.util.ArrayList;

/**
 * 需要主进程发起调用的接口均通过这里
 */
public class ServiceManager implements IGuidListenerExt {
    /**
     * Created lazily by getInstance.
     */
    private static ServiceManager instance;
    /**
     * Null whenever no binder is connected; every forwarding method checks it first and either
     * queues or drops its call.
     */
    IPushService pushService;
    public PushMessageHandler listener;
    /**
     * Holds the result of bindService and is cleared on disconnect; cancelMessage reads it to
     * decide whether to bind again.
     */
    boolean serviceBound;
    /**
     * Set true on the first connection and never cleared in this class.
     */
    private boolean connected;
    private boolean enabled = true;
  
    /**
     * IDs held here are sent through cancelId once a binder is available, then the list is
     * cleared.
     */
    private ArrayList<Integer> cancelIds = new ArrayList<Integer>();
    private Context context = ContextHolder.getAppContext();
    /**
     * Set by start(); bindPushService reports PUSH_START_ERR and does nothing while it is false.
     */
    private boolean started;
    /**
     * Only the latest guid set while unbound is kept, because each call overwrites it.
     */
    private byte[] pendingGuid;
    /**
     * Created on the first queued report and set back to null after a complete flush.
     */
    private ArrayList<PushReportMsg> pendingReports;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            // ServiceConnection callbacks run on the main thread, so the binder calls that flush
            // queued work are moved to a background task.
            BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
                @Override
                public void doRun() {
                    onServiceBound(service);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the state makes new reports queue again and lets cancelMessage bind again.
            resetConnection();
        }
    };

    private class GuidCallback extends GuidFetchCallback.Stub {
        @Override
        public void onGuid(final String guid) throws RemoteException {
            // The guid string is used only for logging; the bytes sent come from GuidManager.
            BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
                @Override
                public void doRun() {
                    OperationLogger.log("Push(ip list)", "guid", "onGetGuid",
                            guid + ", " + ByteUtils.byteToHexString(GuidManager.getInstance().getGuidData()), "push_dev",
                            1);
                    setGuid(GuidManager.getInstance().getGuidData());
                }
            });
        }
    }

    public static ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    private synchronized void queueReport(int iAppId, int iMsgId, int eShowStatus, int eCPosition, int eClickStatus,
            byte cOpenType, String sOpenEvents, String sExtraInfo) {
        if (pendingReports == null) {
            pendingReports = new ArrayList<PushReportMsg>();
        }
        // Fields the callers do not supply are filled with zeros or an empty string. firstEnter is
        // not stored, because flushPendingReports works it out again.
        PushReportMsg report = new PushReportMsg(iAppId, iMsgId, eShowStatus, eCPosition, eClickStatus, (byte) 0,
                cOpenType, sOpenEvents, 0, 0, "", 0, sExtraInfo);
        pendingReports.add(report);
    }

    private synchronized void reportToService(int iAppId, int iMsgId, int eShowStatus, int eCPosition, int eClickStatus,
            byte cOpenType, String sOpenEvents, boolean firstEnter, String sExtraInfo) {
        // This method is synchronized like flushPendingReports, so a new report cannot slip in
        // between the flush and the clearing of the queue. If the binder call fails, the report is
        // lost and is not queued.
        if (pushService == null) {
            queueReport(iAppId, iMsgId, eShowStatus, eCPosition, eClickStatus, cOpenType, sOpenEvents, sExtraInfo);
        } else {
            try {
                pushService.report(iAppId, iMsgId, eShowStatus, eCPosition, eClickStatus, cOpenType, sOpenEvents,
                        firstEnter, sExtraInfo);
            } catch (Exception ex) {
            }
        }
    }

    private void rebind() {
        bindPushService();
    }

    private void flushCancelIds() {
        if (pushService == null) {
            return;
        }
        try {
            if (null == cancelIds) {
                return;
            }
            // Null entries are skipped. The list is cleared only after every cancel succeeds, so
            // if one throws, all IDs stay and are sent again on the next flush.
            for (int i = 0; i < cancelIds.size(); ++i) {
                Integer id = cancelIds.get(i);
                if (id != null) {
                    pushService.cancelId(id.intValue());
                }
            }
            cancelIds.clear();

        } catch (Exception e) {
        }
    }

    /**
     * pushService == null 时先记到本地，等待绑定之后再发送
     */
    @Override
    public synchronized void setGuid(final byte[] guid) {
        try {
            // pendingGuid is cleared only after a successful send; if the call throws, any value
            // already stored stays for the next bind.
            if (pushService != null) {
                pushService.setGuid(guid);
                pendingGuid = null;
            } else {
                pendingGuid = guid;
            }
        } catch (Exception e) {
        }
    }

    public void setQBClipBoardData(EventMessage event) {
        // Only String arguments are accepted. Clipboard text is not queued while unbound, and
        // empty text is never sent.
        if (event.arg == null || !(event.arg instanceof String)) {
            return;
        }
        String clipboardContent = (String) event.arg;
        if (pushService == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(clipboardContent)) {
                pushService.sendClipboard(clipboardContent);
                OperationLogger.log("CopyURL", "", "同步QB主进程复制数据", "text：" + clipboardContent, "push_dev", 1);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Funnel stages: 1 wrong process, 2 not started, 3 already bound, 4 start or bind threw, 5
     * success.
     */
    synchronized void bindPushService() {
        int funnelStage;
        String errorString;
        // 进程检查
        if (!ThreadUtils.isQQBrowserProcess(ContextHolder.getAppContext())) {
            PushStatistics.reportFunnel("2", 1, "PUSH_PROC_ERR", false);
            return;
        }
        // start状态检查
        if (!started) {
            PushStatistics.reportFunnel("2", 2, "PUSH_START_ERR", false);
            return;
        }

        if (serviceBound) {
            funnelStage = 3;
            errorString = "PUSH_BOUNDED";
        } else {
            Intent intent = new Intent(context, PushRemoteService.class);
            intent.setAction("com.tencent.mtt.service.ACTION_DEFAULT");
            byte[] guidData = GuidManager.getInstance().getGuidData();
            String qua = ParamsFacade.getUaString();
            String qua2 = ParamsFacade.getQuaString();

            // The Bundle carries the guid bytes and two UA strings so the service has them at
            // startup; 9 is only an initial capacity.
            Bundle bundle = new Bundle(9);
            bundle.putByteArray("guid", guidData);
            bundle.putString("qua", qua);
            bundle.putString("qua2", qua2);
            intent.putExtras(bundle);
            funnelStage = 4;
            errorString = "PUSH_BOUNDED_EXEC";
            try {
                // The service is started first because bindService is called with flags 0, without
                // BIND_AUTO_CREATE, so binding alone would not create it.
                context.startService(intent);
                // If bindService returns false, serviceBound stays false, yet success is still
                // reported below.
                serviceBound = context.bindService(intent, serviceConnection, 0);
                PushStatistics.reportFunnel("2", 5, "PUSH_START_SERVICE_SUCC", true);
                return;
            } catch (Exception ex) {
            }
        }
        // Reached only when already bound (stage 3) or when starting or binding threw (stage 4).
        PushStatistics.reportFunnel("2", funnelStage, errorString, false);
    }

    public void cancelMessage(final int id) {
        // This runs on the IO executor. The binder arrives asynchronously, so right after a first
        // bind pushService may still be null and the cancel returns without being sent.
        BrowserExecutorSupplier.postForIoTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {
                try {
                    if (id == 0) {
                        warmUp();
                    }
                    if (!serviceBound) {
                        bindPushService();
                    }
                    if (null == pushService) {
                        return;
                    }
                    pushService.cancelMessage(id, true);
                } catch (Exception e) {
                }
            }
        });
    }



    public void reportEvent(int iAppId, int iMsgId, byte cOpenType, String sOpenEvents) {
        // Unlike show and click reports, events sent while unbound are dropped and not queued.
        if (pushService == null) {
            return;
        }
        try {
            pushService.reportEvent(iAppId, iMsgId, cOpenType, sOpenEvents);
        } catch (Exception e) {
        }
    }

    public void reportShow(int iAppId, int iMsgId, int eCPosition, int eClickStatus, boolean firstEnter,
            String sExtraInfo) {
        // Click-style report: the show status is fixed at -1, and the caller's position and click
        // status are passed through.
        reportToService(iAppId, iMsgId, -1, eCPosition, eClickStatus, (byte) 0, null, firstEnter, sExtraInfo);
    }

    public void reportShowWithType(int iAppId, int iMsgId, int eShowStatus, boolean firstEnter, String sExtraInfo) {
        // Show-style report: the position and click status are fixed at -1.
        reportToService(iAppId, iMsgId, eShowStatus, -1, -1, (byte) 0, null, firstEnter, sExtraInfo);
    }

    public void refresh() {
        try {
            // sync is sent only if a binder is already connected; a bind started here connects
            // later and does not sync.
            bindPushService();
            if (pushService != null) {
                pushService.sync();
            }
        } catch (Exception ex) {
        }
    }

    void registerListener() {
        if (pushService != null) {
            try {
                // One handler is created and registered again on every reconnect.
                if (listener == null) {
                    listener = new PushMessageHandler();
                }
                pushService.registerListener(listener);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * After a connection, the queued work is replayed in this order: guid, reports, cancels, then
     * the listener. If asInterface yields null, nothing is flushed.
     */
    void onServiceBound(IBinder svr) {

        if (!connected) {
            connected = true;
        }
        pushService = IPushService.PushServiceStub.asInterface(svr);
        if (pushService == null) {
            return;
        }
        // setGuid is also synchronized on this, and Java monitors are reentrant, so the nested
        // call does not deadlock.
        synchronized (this) {
            if (pendingGuid != null) {
                setGuid(pendingGuid);
            }
        }
        flushPendingReports();
        flushCancelIds();
        registerListener();
    }

    void warmUp() {
        BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {

            }
        });
    }

    public void start() {
        // This must be set before rebind below, or bindPushService would reject the call.
        started = true;
        GuidCallback guidCallback = new GuidCallback();
        GuidFetcher.getInstance().registerGuidListener(guidCallback);

        if (Apn.isNetworkAvailable()) {
            // 启动推送消息的主进程请求
            MultiWUPRequest request = new MultiWUPRequest();
            // The sync request is sent only with a network and when a sync is due or the
            // "req_all_push_apps" preference is true.
            if (PushSyncManager.getInstance().needSync() || PrefsHelper.getInstance().getBoolean2("req_all_push_apps", false)) {
                request.addWUPRequest(PushSyncManager.getInstance().buildGetAllPushAppTask());
                PrefsHelper prefsHelper = PrefsHelper.getInstance();
                // The notification state for app 111 is taken from the "push_111" preference,
                // which defaults to true.
                PushAppListStore.getInstance().updateNotificationState(111,
                        prefsHelper.getBoolean2("push_111", true));
                // 记录本次请求的时间
                PrefsHelper.getInstance().putLong("key_cmd_ex_t_req_all_push_apps", System.currentTimeMillis());
                request.setIsBackgroudTask(true);
                request.setRequestName("multi_task_backGroud");
                WUPTaskProxy.send(request);
            }
        }

        // Throwable is caught so that a failure in the first-boot flag never reaches the executor.
        BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {
                try {
                    warmUp();
                    FirstBootFlags.createFirstBootFlag();
                } catch (Throwable e) {
                }
            }
        });
        // Binding happens on the caller's thread, right after the background task is posted.
        rebind();
    }

    synchronized void flushPendingReports() {
        if (pendingReports == null || pendingReports.isEmpty()) {
            return;
        }
        try {
            int size = pendingReports.size();
            for (int i = 0; i < size; ++i) {
                PushReportMsg report = pendingReports.get(i);
                // Only the last queued report is sent with firstEnter true; with three reports,
                // the values are false, false, true.
                boolean firstEnter = i == (size - 1);
                pushService.report(report.iAppId, report.iMsgId, report.eShowStatus, report.eCPosition,
                        report.eClickStatus, report.cOpenType, report.sOpenEvents, firstEnter, report.sExtraInfo);
            }
            // The queue is dropped only after all reports are sent. If one throws, the whole list
            // is kept and reports already sent go out again on the next bind.
            pendingReports = null;
        } catch (Exception e) {
        }
    }

    void resetConnection() {
        // With pushService null, later reports queue again until the next onServiceBound.
        pushService = null;
        serviceBound = false;
    }
}
