/*
 * Coordinates operation businesses in the main process, with one OperationBussiness per registered
 * IBussinessHandler extension, keyed by its business id in bussinessMap. Config fetches go out
 * through requestOperateInfo or sendOperateRequest. Businesses flagged as RMP share one
 * getOperateInfoBatch request, whose callback hands each business its own return code and item
 * batch; other businesses build their own requests. Resource loading runs on a short-task looper,
 * driven by numbered messages, and each started ResTaskHandler is registered in resCache so the
 * load paths skip resources whose task key is already present. A walled-garden check, limited to
 * once per fifteen minutes, starts a retrying preload of auto-load resources when it succeeds.
 */
package com.tencent.rmp.operation.res;

import MTT.GetOperateInfoBatchReq;
import MTT.GetOperateInfoBatchRsp;
import MTT.GetOperateReqItem;
import MTT.OperateUserInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.common.boot.browser.FirstStartManager;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.MultiWUPRequest;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.task.Task;
import com.tencent.mtt.base.task.CardData;
import com.tencent.mtt.base.task.WalledGardenTask;
import com.tencent.common.utils.DeviceUtils;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.trace.EventTrace;
import com.tencent.mtt.multiproc.SharedPrefsCache;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.rmp.operation.interfaces.IBussinessHandler;
import com.tencent.rmp.operation.interfaces.ISdkBootInfoHandler;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

class OperationManager implements Handler.Callback, CardData {
    /**
     * Running resource handlers keyed by their statTag, built as businessId_taskId_url. Every
     * access synchronizes on the map itself, because loads run on the handler thread while getRes,
     * removeRes and hasCachedRes can be called from elsewhere.
     */
    private WeakHashMap<String, ResTaskHandler> resCache = new WeakHashMap<>();
    /**
     * Business id to business. It is filled only in the constructor and afterwards only read.
     */
    SparseArray<OperationBussiness> bussinessMap = new SparseArray<>();
    /**
     * Shared comparator that orders each batch before loadResList starts its handlers.
     */
    ResComparator resComparator = new ResComparator();
    SharedPreferences prefs = null;
    /**
     * Time of the last successful walled-garden check. Together with isWalledGardenTaskRunning it
     * gates message 4.
     */
    long lastWalledGardenTime = 0;
    boolean isWalledGardenTaskRunning = false;
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile OperationManager instance = null;
    /**
     * Preference keys in operation_pref. saveAppVersion appends the business id to
     * lastVersionPrefKey.
     */
    public static String configReceiveTimePrefKey = "key_config_last_reciev_time_pref_";
    public static String autoDownloadPrefKey = "key_res_auto_download_pref_";
    public static String taskStatePrefKey = "key_task_state_pref_";
    public static String extConfigPrefKey = "key_ext_config_pref_";
    public static String lastVersionPrefKey = "key_last_version_pref_";

    /**
     * Bound to the short-time looper, so every message-driven step (init, loads, walled-garden
     * check) runs there in order rather than on the caller's thread.
     */
    Handler msgHandler = null;

    /**
     * Orders resources so that higher-ranked ones reach the front of a load batch and are started
     * first.
     */
    public class ResComparator implements Comparator {

        @Override
        public int compare(Object o, Object o1) {
            // The casts throw ClassCastException if anything other than Res is sorted with this
            // comparator.
            return compareRes((Res) o, (Res) o1);
        }

        /**
         * Ranks by task priority when both tasks exist, lower value first. Type-4 resources go
         * after other types, a resource with no task goes after one with a task, and an earlier
         * invalid time goes first. Example: priorities 1 and 2 return -1; with equal priority,
         * types 4 and 1 return 1.
         */
        public int compareRes(Res lhs, Res rhs) {
            OperationTask lhsTask = getTask(lhs.mBussinessId, lhs.mTaskId);
            OperationTask rhsTask = getTask(rhs.mBussinessId, rhs.mTaskId);

            if (lhsTask != null && rhsTask != null) {
                if (lhsTask.mPriority < rhsTask.mPriority) {
                    return -1;
                } else if (lhsTask.mPriority > rhsTask.mPriority) {
                    return 1;
                }
            }
            // Equal types, or differing types where neither is 4, fall through to the task and
            // expiry checks.
            if (lhs.mType == rhs.mType) {

            } else if (lhs.mType == 4 || rhs.mType == 4) {

                return lhs.mType == 4 ? 1 : -1;
            }
            // The two tasks are the same object or both null, which counts as equal.
            if (lhsTask == rhsTask) {
                return 0;
            } else if (lhsTask == null) {
                return 1;
            } else if (rhsTask == null) {
                return -1;
            } else {
                // With equal priority and no type-4 rule applying, the task that expires sooner
                // sorts first.
                if (lhsTask.mInvalidTime > rhsTask.mInvalidTime) {
                    return 1;
                } else if (lhsTask.mInvalidTime < rhsTask.mInvalidTime) {
                    return -1;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Private; getInstance is the only way in, so the businesses are registered exactly once.
     */
    private OperationManager() {
        EventTrace.recordStart("Boot", "OperationResManager");
        msgHandler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime(), this);
        prefs = SharedPrefsCache.getPrefs(ContextHolder.getAppContext(), "operation_pref", Context.MODE_PRIVATE);
        // The handler and prefs are already created when this check throws outside the main
        // process, so no instance is published there.
        if (!ThreadUtils.isMainProcess(ContextHolder.getAppContext())) {
            throw new RuntimeException("OperationResManager 只能在UI进程初始化!");
        } else {
            // Each extension becomes an OperationBussiness keyed by its id. A second extension
            // with the same id replaces the first, because SparseArray.put overwrites.
            IBussinessHandler[] handlers = AppManifest.getInstance().queryExtensions(IBussinessHandler.class);

            if (handlers != null && handlers.length > 0) {
                for (IBussinessHandler h : handlers) {
                    int bussiness = h.getBussiness();
                    int reqFlag = h.getReqFlag();
                    int actionFlag = h.getActionFlag();
                    SparseArray<Long> actionInterval = h.getActionInterval();
                    boolean isNeedCheckVersion = h.isNeedCheckVersion();
                    OperationBussiness ob = new OperationBussiness(bussiness, reqFlag, actionFlag, actionInterval,
                            isNeedCheckVersion, h, this);
                    bussinessMap.put(bussiness, ob);
                }
            }
            // Message 3 emits the INITED event and calls onInited on the handler's looper instead
            // of inside the constructor.
            msgHandler.sendEmptyMessage(3);
            EventTrace.recordEnd("Boot", "OperationResManager");
        }

    }

    /**
     * Builds one getOperateInfoBatch request for several RMP business items. Its callback splits
     * the batch response back out, so each business receives its own return code and item list
     * through onOperateItems.
     */
    private EncodedWupRequest buildBatchRequest(final ArrayList<GetOperateReqItem> items,
                                                boolean addAppInfo, String qua2, String sdkVersion, final String requestSource) {
        // An empty batch yields null, and both callers check for null before sending.
        if (items == null || items.isEmpty()) return null;
        OperateUserInfo info = new OperateUserInfo();
        info.androidId = DeviceUtils.getAndroidId(ContextHolder.getAppContext());

        info.guid = GuidManager.getInstance().getGuidString();
        info.qua2 = qua2;
        if (info.extraUserInfo == null) info.extraUserInfo = new HashMap();
        info.androidId = DeviceUtils.getAndroidId(ContextHolder.getAppContext());
        // The extra app fields go out only when some business in the batch asked for extra data.
        if (addAppInfo) {
            // Defaults to 3 when there is no boot-info extension or this is not a first boot; only
            // the first extension is consulted.
            int newUserType = 3;
            ISdkBootInfoHandler[] handlers = AppManifest.getInstance().queryExtensions(ISdkBootInfoHandler.class);
            if (handlers != null && handlers.length > 0) {
                boolean isNewInstall = handlers[0].isNewInstall();
                boolean isFirstBoot = handlers[0].isFirstBoot();
                if (isNewInstall && isFirstBoot) {
                    newUserType = 1;// 新安装，第一次启动
                } else if (!isNewInstall && isFirstBoot) {
                    newUserType = 2;// 覆盖安装，第一次启动
                }
            }
            info.extraUserInfo.put("bnewuser", "" + newUserType);
            String pkgName = ContextHolder.getAppContext().getPackageName();
            PackageInfo pi = null;
            try {
                // installtime carries the package's lastUpdateTime. If the lookup throws, the
                // field is simply left out.
                pi = ContextHolder.getAppContext().getPackageManager().getPackageInfo(pkgName, 0);
                info.extraUserInfo.put("installtime", "" + pi.lastUpdateTime);
            } catch (Throwable e) {
            }

            long firstBootTime = 0;
            // startTime is sent only when the stored first-boot version equals sdkVersion.
            // Otherwise it is 0; for example, a stored version that differs from the current SDK
            // version sends "0".
            String lastVersion = PrefsHelper.getInstance().getString2("BASE_SETTING_FIRST_BOOT_TIME_VERSION", "");
            if (TextUtils.equals(lastVersion, sdkVersion)) {
                firstBootTime = PrefsHelper.getInstance().getLong2("BASE_SETTING_FIRST_BOOT_TIME", 0);
            }
            info.extraUserInfo.put("startTime", "" + firstBootTime);
            info.extraUserInfo.put("firstreqtime", "" + System.currentTimeMillis());
        }

        final GetOperateInfoBatchReq req = new GetOperateInfoBatchReq();
        req.userInfo = info;
        req.reqItems = items;
        EncodedWupRequest wup = new EncodedWupRequest("operateproxy", "getOperateInfoBatch", null);
        wup.put("req", req);
        // Every failure path still calls back each business in the batch, with a negative code: -1
        // task failed, -2 no response, -3 no rsp field, -4 wrong type, -6 no ret map, -7 no entry
        // for that source. Items whose business id is unknown are skipped.
        IWUPRequestCallBack callBack = new IWUPRequestCallBack() {

            @Override
            public void onWUPTaskFail(WUPRequestBase request) {
                for (GetOperateReqItem item : items) {
                    OperationBussiness b = getBussiness(item.sourceType);
                    if (b != null) {
                        b.onOperateItems(null, -1, null, requestSource);
                    }
                }
            }

            @Override
            public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
                if (response == null) {
                    for (GetOperateReqItem item : items) {
                        OperationBussiness b = getBussiness(item.sourceType);
                        if (b != null) {
                            b.onOperateItems(null, -2, null, requestSource);
                        }
                    }
                    return;
                }
                // Decodes the rsp field using this class's class loader so the response type can
                // be resolved.
                Object rawRsp = response.get("rsp", getClass().getClassLoader());

                if (rawRsp == null) {
                    for (GetOperateReqItem item : items) {
                        OperationBussiness b = getBussiness(item.sourceType);
                        if (b != null) {
                            b.onOperateItems(response.getReturnCode(), -3, null, requestSource);
                        }
                    }
                    return;
                }
                if (!(rawRsp instanceof GetOperateInfoBatchRsp)) {
                    for (GetOperateReqItem item : items) {
                        OperationBussiness b = getBussiness(item.sourceType);
                        if (b != null) {
                            b.onOperateItems(response.getReturnCode(), -4, null, requestSource);
                        }
                    }
                    return;
                }
                GetOperateInfoBatchRsp rsp = (GetOperateInfoBatchRsp) rawRsp;
                if (rsp.ret == null) {
                    for (GetOperateReqItem item : items) {
                        OperationBussiness b = getBussiness(item.sourceType);
                        if (b != null) {
                            b.onOperateItems(response.getReturnCode(), -6, null, requestSource);
                        }
                    }
                    return;
                }
                // Each item gets its own ret from the map keyed by source type, plus its slice of
                // sourceBatch when that map is present. The slice may be null if the map has no
                // entry for that source.
                for (GetOperateReqItem item : items) {
                    int sourceType = item.sourceType;
                    OperationBussiness b = getBussiness(sourceType);
                    if (b != null) {
                        Integer ret = rsp.ret.get(sourceType);
                        if (ret == null) {
                            b.onOperateItems(response.getReturnCode(), -7, null, requestSource);
                        } else if (rsp.sourceBatch != null) {
                            b.onOperateItems(response.getReturnCode(), ret.intValue(), rsp.sourceBatch.get(Integer.valueOf(sourceType)), requestSource);
                        } else {
                            b.onOperateItems(response.getReturnCode(), ret, null, requestSource);
                        }
                    }
                }
            }
        };
        wup.setRequestCallBack(callBack);
        return wup;
    }

    /**
     * Double-checked lazy singleton; the first call also fixes which process owns the instance.
     */
    public static OperationManager getInstance() {
        if (instance == null) {
            synchronized (OperationManager.class) {
                if (instance == null) {
                    instance = new OperationManager();
                }
            }
        }
        return instance;
    }

    /**
     * Preloads auto-load resources across all businesses. Runs after a successful walled-garden
     * check, with retry enabled and at most ten earlier retries per resource.
     */
    private void preloadAutoLoadRes() {
        int size = bussinessMap.size();
        ArrayList<Res> resList = new ArrayList();
        ArrayList<Res> preloadList = new ArrayList();
        for (int i = 0; i < size; i++) {
            OperationBussiness b = bussinessMap.valueAt(i);
            resList.addAll(b.getValidRes());
        }
        Set<String> keys = null;
        synchronized (resCache) {
            keys = resCache.keySet();
        }
        for (Res r : resList) {
            // Resources already running, matched by task key, are skipped so no duplicate handler
            // is started.
            if (!keys.contains(r.getTaskKey())) {
                if (r.isAutoLoad() && !r.isReady() && r.getRetryTimes() < 10) {
                    preloadList.add(r);
                }
            }
        }
        if (!preloadList.isEmpty()) {
            loadResList(preloadList, true);
        }
    }

    /**
     * Sends a sampled stat about QIMEI state when config is requested. tagStr is the
     * comma-separated list of business ids that took part.
     */
    private void reportQimeiStat(String tagStr) {
        boolean hasReportStartup = FirstStartManager.getIsFirstStart(4);
        String qimei = AppInfoHolder.getAppInfoByID(AppInfoHolder.AppInfoID.APP_INFO_QIMEI);

        // Reports only on the first-start flag or when QIMEI is still empty.
        if (hasReportStartup || TextUtils.isEmpty(qimei)) {
            String tmpKey = "TEST_KEY_OPERATIONRESMANAGER_reqConfig_is_first_call_" + tagStr;
            // Reads the per-tag flag, defaulting to true, then clears it, so k4 is true only on
            // the first report for that tag.
            boolean isFirstCall = PrefsHelper.getInstance().getBoolean2(tmpKey, true);
            PrefsHelper.getInstance().putBoolean(tmpKey, false);

            Map<String, String> map = new HashMap<>();
            map.put("type", "QIMEI_GET_IN_CLASS_OPERATIONRESMANAGER_reqConfig");
            map.put("k1", qimei);
            map.put("k2", String.valueOf(TextUtils.isEmpty(qimei)));
            map.put("k3", tagStr);
            map.put("k4", String.valueOf(isFirstCall));
            map.put("k5", String.valueOf(FirstStartManager.getIsFirstStart(4)));

            StatManager.getInstance().reportSampledMap(map, StatManager.SamplingRate.PERCENT_100);
        }
    }

    /**
     * Sorts the batch, then starts one ResTaskHandler per resource, each registered in resCache
     * under its statTag.
     */
    private void loadResList(ArrayList<Res> resList, boolean retry) {
        Collections.sort(resList, resComparator);
        boolean isFirst = true;
        for (Res r : resList) {
            // Only the business of the first resource after sorting is told a batch was created,
            // and it receives the whole list.
            if (isFirst) {
                isFirst = false;
                OperationBussiness b = bussinessMap.get(r.mBussinessId);
                if (b != null) {
                    b.notifyResTaskCreated(r.mTaskId, resList);
                }
            }
            ResTaskHandler handler = new ResTaskHandler();
            handler.statTag = new String(r.mBussinessId + "_" + r.mTaskId + "_" + r.mUrl);
            handler.taskName = r.mUrl;
            handler.res = r;
            handler.retryOnFail = retry;
            // Registered before start(), so getRes and hasCachedRes can see the handler while it
            // runs.
            synchronized (resCache) {
                resCache.put(handler.statTag, handler);
            }
            handler.start();
        }
    }

    /**
     * Loads one business's valid auto-load resources that are not ready. Unlike the preload path,
     * there is no retry cap and retry is off.
     */
    private void loadBussinessRes(int id) {
        ArrayList<Res> preloadList = new ArrayList();
        OperationBussiness b = bussinessMap.get(id);
        if (b != null) {
            List<Res> resList = b.getValidRes();
            if (resList != null) {
                Set<String> keys = null;
                synchronized (resCache) {
                    keys = resCache.keySet();
                }
                for (Res r : resList) {
                    if (!keys.contains(r.getTaskKey())) {
                        if (r.isAutoLoad() && !r.isReady()) {
                            preloadList.add(r);
                        }
                    }
                }
            }
            loadResList(preloadList, false);
        }
    }

    /**
     * Loads every resource of one task on demand, provided the task exists, has not expired, has
     * resources and its config state is 1.
     */
    private void loadTaskRes(int bussinessId, String taskKey) {
        ArrayList<Res> preloadList = new ArrayList();
        OperationBussiness b = bussinessMap.get(bussinessId);
        OperationTask task = null;
        if (b != null) {
            task = b.getTask(taskKey);
            if (task != null && System.currentTimeMillis() < task.getInvalidTime() && task.mRes != null && task.mConfig.getState() == 1) {
                List<Res> resList = task.mRes.getResList();
                if (resList != null) {
                    Set<String> keys = null;
                    synchronized (resCache) {
                        keys = resCache.keySet();
                    }
                    for (Res r : resList) {
                        if (!keys.contains(r.getTaskKey())) {
                            // An explicit task request forces auto-load on, so the resources count
                            // as auto-load from then on.
                            if (!r.isAutoLoad()) {
                                r.enableAutoLoad();
                            }
                            if (r.getRetryTimes() < 10 && !r.isReady()) {
                                preloadList.add(r);
                            }
                        }
                    }
                }
                loadResList(preloadList, false);
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Message dispatch on the short-time looper: 1 and 2 load a business, 5 loads one task, 3
        // finishes init, 4 starts the walled-garden check.
        switch (message.what) {
            case 1:
            case 2: {
                loadBussinessRes(message.arg1);
                break;
            }
            case 5: {
                if (message.obj instanceof String) {
                    loadTaskRes(message.arg1, (String) message.obj);
                }
                break;
            }
            case 3: {
                // Listeners get the INITED event before the businesses' onInited runs, in
                // SparseArray index order, which is ascending id.
                EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.operation.res.OperationResManager.INITED"));
                int size = bussinessMap.size();
                for (int i = 0; i < size; i++) {
                    OperationBussiness b = bussinessMap.valueAt(i);
                    b.onInited();
                }
                break;
            }
            case 4: {
                long current = System.currentTimeMillis();
                // run the walled garden check at most once every 15 minutes
                if (!isWalledGardenTaskRunning && ((current - lastWalledGardenTime) > 900000L)) {
                    // Set before submitting, so a second message 4 arriving while the check runs
                    // is ignored.
                    isWalledGardenTaskRunning = true;
                    WalledGardenTask walledGardenTask = new WalledGardenTask();
                    StatManager.getInstance().reportEvent("AWNWF53_WALLEDGARDEN-2");
                    // Registered as observer so onTaskCompleted can record the result and clear
                    // the running flag.
                    walledGardenTask.addObserver(this);
                    try {
                        BrowserExecutorSupplier.forTimeoutTasks().execute(walledGardenTask);
                    } catch (Throwable t) {
                    }
                }
                break;
            }
        }
        // Returning false lets Handler.handleMessage run as well, which does nothing for a plain
        // Handler.
        return false;
    }

    OperationBussiness getBussiness(int id) {
        return bussinessMap.get(id);
    }

    OperationTask getTask(int bussinessId, String taskId) {
        OperationBussiness b = bussinessMap.get(bussinessId);
        if (b != null) {
            return b.getTask(taskId);
        }
        return null;
    }

    /**
     * Detaches a handler by its statTag and returns it. A null or empty name, or an unknown one,
     * returns null.
     */
    ResTaskHandler removeRes(String taskName) {
        ResTaskHandler res = null;
        if (!TextUtils.isEmpty(taskName)) {
            synchronized (resCache) {
                res = resCache.remove(taskName);
            }
        }
        return res;
    }

    /**
     * Null when the business id is not registered; otherwise the business resolves its task
     * directory.
     */
    public File getResFile(int businessId, String taskId) {
        OperationBussiness b = bussinessMap.get(businessId);
        if (b != null) {
            return b.getTaskDir(taskId);
        }
        return null;
    }

    /**
     * Stores the app versionName under lastVersionPrefKey plus the business id. A missing package
     * leaves the pref unchanged.
     */
    void saveAppVersion(int businessId) {
        try {
            PackageInfo pi = ContextHolder.getAppContext().getPackageManager()
                    .getPackageInfo(ContextHolder.getAppContext().getPackageName(), 0);
            if (pi != null) {
                prefs.edit().putString(lastVersionPrefKey + businessId, pi.versionName).apply();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public void setBussinessExtra(int businessId, Serializable data) {
        OperationBussiness b = bussinessMap.get(businessId);
        if (b != null) {
            b.onPushMessage(data);
        }
    }

    /**
     * Sends config requests for every business whose mode has bit 1 set and that wants to request
     * for this scene. RMP items are gathered into one batch; the rest send their own requests.
     * Everything goes out together in a single MultiWUPRequest.
     */
    void requestOperateInfo(int scene, String tag) {
        ArrayList<EncodedWupRequest> reqList = new ArrayList();
        ArrayList<GetOperateReqItem> rmpReq = new ArrayList();
        StringBuffer sb = new StringBuffer();
        String qua2 = "";
        String sdkVersion = "";
        boolean normalExtraData = false;
        for (int i = 0; i < bussinessMap.size(); i++) {
            OperationBussiness b = bussinessMap.valueAt(i);
            boolean add = true;
            // A business that yields no request item is left out of the id list sent to the stat.
            if ((b.mode & 1) != 0 && b.shouldRequest(scene)) {
                if (b.isRmpBussiness()) {
                    GetOperateReqItem req = b.getReqItem("");
                    if (req != null) {
                        rmpReq.add(req);
                        if (!normalExtraData) {
                            normalExtraData = b.needExtraData();
                        }
                        // qua2 and sdkVersion are overwritten on every RMP business, so the last
                        // one in index order supplies them for the whole batch.
                        sdkVersion = (String) b.getHandlerValue(2);
                        qua2 = (String) b.getHandlerValue(1);
                    } else {
                        add = false;
                    }
                } else {
                    EncodedWupRequest req = b.prepareRequest("");
                    if (req != null) {
                        reqList.add(req);
                    } else {
                        add = false;
                    }
                }
                if (add) {
                    // Builds the id list, for example "101,205".
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(b.bussinessId);
                }
            }
        }

        // The batch request is appended after the individual ones, and only if some RMP item was
        // gathered.
        if (!rmpReq.isEmpty()) {
            EncodedWupRequest wup = buildBatchRequest(rmpReq, normalExtraData, qua2, sdkVersion, "");
            if (wup != null) {
                reqList.add(wup);
            }
        }
        if (!reqList.isEmpty()) {
            MultiWUPRequest req = new MultiWUPRequest();
            req.setRequestName("multi_task_operation");
            for (EncodedWupRequest model : reqList) {
                req.addWUPRequest(model);
            }

            // The stat is reported only when something is actually sent.
            reportQimeiStat(sb.toString());

            WUPTaskProxy.send(req);
        }
    }

    public void updateBussinessState(int businessId, String taskId, int state) {
        OperationBussiness b = bussinessMap.get(businessId);
        if (b != null) {
            b.requestPreload(taskId, state);
        }
    }

    public void setBussinessUrlList(int businessId, ArrayList<String> urlList) {
        OperationBussiness b = bussinessMap.get(businessId);
        if (b != null) {
            b.removeTasks(urlList);
        }
    }

    public void setBussinessUrlListWithFlag(int businessId, ArrayList<String> urlList, boolean bDownloader) {
        OperationBussiness b = bussinessMap.get(businessId);
        if (b != null) {
            b.releaseTasks(urlList, bDownloader);
        }
    }

    /**
     * Posts message 1, which is handled by loadBussinessRes for arg1 on the handler thread.
     */
    void sendLoadBussinessMessage(int bussinessId, HashSet<String> bussinessURLs) {
        Message msg = msgHandler.obtainMessage(1);
        msg.arg1 = bussinessId;
        msg.obj = bussinessURLs;
        msgHandler.sendMessage(msg);
    }

    @Override
    public void onTaskCompleted(Task task) {
        // Only a walled-garden task that ends with status 0 records the time and triggers the
        // retrying preload.
        if (task != null && (task instanceof WalledGardenTask) && ((WalledGardenTask) task).mStatus == 0) {
            lastWalledGardenTime = System.currentTimeMillis();
            preloadAutoLoadRes();
        }
        // Cleared on every completion, success or not, so a later message 4 can start a new check.
        isWalledGardenTaskRunning = false;
    }

    @Override
    public void onTaskCreated(Task task) {
    }

    @Override
    public void onTaskStarted(Task task) {
    }

    @Override
    public void onTaskProgress(Task task) {
    }

    @Override
    public void onTaskFailed(Task task) {
    }

    @Override
    public void onTaskExtEvent(Task task) {
    }

    /**
     * True when any resource in the list has a registered handler, matched by the same
     * businessId_taskId_url key as statTag. The keys are copied under the lock and then scanned.
     */
    boolean hasCachedRes(ArrayList<Res> resList) {
        if (resList != null) {
            ArrayList<String> cacheKeyList = null;
            synchronized (resCache) {
                cacheKeyList = new ArrayList(resCache.keySet());
            }
            for (Res r : resList) {
                if (cacheKeyList.contains(r.mBussinessId + "_" + r.mTaskId + "_" + r.mUrl)) {
                    return true;
                }
            }
        }
        return false;
    }

    ResTaskHandler getRes(String taskName) {
        ResTaskHandler res = null;
        if (!TextUtils.isEmpty(taskName)) {
            synchronized (resCache) {
                res = resCache.get(taskName);
            }
        }
        return res;
    }

    /**
     * Queues message 2 so the business's load runs on the handler thread.
     */
    public void requestLoadBussiness(int businessId) {
        Message msg = msgHandler.obtainMessage(2);
        msg.arg1 = businessId;
        msgHandler.sendMessage(msg);
    }

    /**
     * Queues message 5 with the task id as obj; handleMessage ignores it unless obj is a String.
     */
    public void requestLoadTask(int businessId, String id) {
        Message msg = msgHandler.obtainMessage(5);
        msg.arg1 = businessId;
        msg.obj = id;
        msgHandler.sendMessage(msg);
    }

    /**
     * Sends a config request for one business, passing id both to build the request and as the
     * request source returned in callbacks. An RMP business goes through a one-item batch; nothing
     * is sent if the business is unknown or yields no request.
     */
    public void sendOperateRequest(int businessId, String id) {
        OperationBussiness b = bussinessMap.get(businessId);
        if (b != null) {
            EncodedWupRequest request = null;
            if (b.isRmpBussiness()) {
                GetOperateReqItem req = b.getReqItem(id);
                if (req != null) {
                    ArrayList<GetOperateReqItem> rmpReq = new ArrayList();
                    rmpReq.add(req);
                    boolean normalExtraData = b.needExtraData();
                    String sdkVersion = (String) b.getHandlerValue(2);
                    String qua2 = (String) b.getHandlerValue(1);
                    if (!rmpReq.isEmpty())
                        request = buildBatchRequest(rmpReq, normalExtraData, qua2, sdkVersion, id);
                }
            } else {
                request = b.prepareRequest(id);
            }
            if (request != null) {
                reportQimeiStat(String.valueOf(businessId));
                WUPTaskProxy.send(request);
            }
        }
    }

}
