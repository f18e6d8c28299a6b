/*
 * Coordinates getting an ID: first from local storage, then from the server, tracked by one atomic
 * state value. init builds a single instance whose constructor queues LocalOmgidLoader; initOmgId
 * then either queues fetchTask while the state is in a transient step or calls doGetOmgId, which
 * notifies the callback with local data and submits an OmgIdFetcher when a first fetch or a daily
 * check is due. The fetcher reports back through ResultListenerAdapter to onResult, which records
 * the check time, moves the state on and on a failed first fetch schedules up to three delayed
 * OmgidRetryTask runs. Every background task runs on one shared single-thread executor in
 * submission order.
 */
package com.tencent.omgid;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.omgid.device.IoUtils;
import com.tencent.omgid.device.Logger;
import com.tencent.omgid.device.NetworkChecker;
import com.tencent.omgid.device.SystemInfo;
import com.tencent.omgid.dispatch.ErrorReport;
import com.tencent.omgid.dispatch.ErrorReporter;
import com.tencent.omgid.dispatch.OmgIdFetcher;
import com.tencent.omgid.dispatch.ResultCallback;
import com.tencent.omgid.env.OmgIdHolder;
import com.tencent.omgid.exception.ExceptionHandler;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.omgid.storage.StorageManager2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class OmgidSdk {

    static final int STATE_NONE = 0;
    //正在读取本地oudid
    static final int STATE_GETTING_LOCAL_OMGID = 1;
    //本地不存在oudid，需要后去加载服务器下发的内容
    static final int STATE_NO_LOCAL_OMGID = 2;
    //正在从服务器加载omgid实体
    static final int STATE_FIRST_GET_OMGIDING = 3;
    //本地oudid 需要今日首次加载
    static final int STATE_LOCAL_OMGID_NEED_CHECK_TODAY = 4;
    //今日正在加载服务器oudid
    static final int STATE_LOCAL_OMGID_CHECKING = 5;
    //本地存在oudid 不需要今天加载一次
    static final int STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY = 6;

    static Context appContext;
    AtomicInteger state = new AtomicInteger(STATE_NONE);
    AtomicLong lastCheckTime = new AtomicLong(0);
    /**
     * One core thread and one max thread make all queued work run one at a time in order, so
     * LocalOmgidLoader, queued first, finishes before any later fetch task starts; the queue holds
     * at most 512 tasks.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1,
            1, TimeUnit.MINUTES, new LinkedBlockingQueue<Runnable>(512));
    /**
     * volatile so a callback set on the caller's thread is seen by the worker thread when it
     * notifies.
     */
    private volatile OmgidCallback callback;
    private static volatile OmgidSdk mInstance;
    /**
     * Tracks the last queued fetchTask so initOmgId can pull it from the queue before queuing it
     * again; guarded by the instance lock.
     */
    private RunnableFuture pendingFuture;
        @SuppressWarnings("rawtypes")
        private OmgidFetchTask fetchTask = new OmgidFetchTask(this);
    /**
     * Counts failed first fetches; onResult stops scheduling retries once it reaches 3.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    private AtomicBoolean busy = new AtomicBoolean(false);
    public String devicesId = "";
    private ResultCallback resultListener = new ResultListenerAdapter(this);
    StorageManager2 storage;

    private static String guid;
    public static String omgid;
    private static String channelId;
    private static String secondaryId;
    private static String tertiaryId;
    private static String quaternaryId;

    public volatile String omgidCache = "";

    public static Context getAppContext() {
        return appContext;
    }

    public static OmgidSdk getInstance() {
        return mInstance;
    }

    /**
     * Double-checked locking on the volatile instance builds only one SDK; later calls ignore all
     * their arguments and return the existing instance.
     */
    public static OmgidSdk init(Context context, String omgid, String tertiaryId, String guid, String channelId, String secondaryId, String quaternaryId) {
        if (mInstance == null) {
            synchronized (OmgidSdk.class) {
                if (mInstance == null) {
                    mInstance = new OmgidSdk(context, omgid, guid);
                    OmgidSdk.setChannelId(channelId);
                    setQuaternaryId(quaternaryId);
                    setSecondaryId(secondaryId);
                    setTertiaryId(tertiaryId);
                }
            }
        }
        return mInstance;
    }

    @SuppressWarnings("static-access")
    private OmgidSdk(Context context, String omgid, String guid) {
        super();
        // Keeps the application context, not the passed one, so a short-lived context is not held
        // in a static field.
        this.appContext = context.getApplicationContext();
        this.omgid = omgid;
        this.guid = guid;
        this.storage = StorageManager2.getInstance(appContext);
        // The state is set before the loader is submitted, so the loader's compareAndSet from
        // STATE_GETTING_LOCAL_OMGID can succeed.
        state.set(STATE_GETTING_LOCAL_OMGID);
        executor.submit(new LocalOmgidLoader(this));
        Logger.info("init complete, sdk version = 2.1.8 appid = " + omgid + " guid = " + guid);
    }

    public static String getGuid() {
        if (guid == null) {
            return "";
        } else {
            return guid;
        }
    }

    public static String getOmgid() {
        if (omgid == null) {
            return "";
        } else {
            return omgid;
        }
    }

    private static String stateName(int state) {
        switch (state) {
            case STATE_GETTING_LOCAL_OMGID:
                return "STATE_GETTING_LOCAL_OMGID";
            case STATE_NO_LOCAL_OMGID:
                return "STATE_NO_LOCAL_OMGID";
            case STATE_FIRST_GET_OMGIDING:
                return "STATE_FIRST_GET_OMGIDING";
            case STATE_LOCAL_OMGID_NEED_CHECK_TODAY:
                return "STATE_LOCAL_OMGID_NEED_CHECK_TODAY";
            case STATE_LOCAL_OMGID_CHECKING:
                return "STATE_LOCAL_OMGID_CHECKING";
            case STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY:
                return "STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY";
            case STATE_NONE:
                return "STATE_NONE";
            default:
                return "unknown state " + state;
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCallBackLocal() {
        // The volatile callback is read once so the null check and the call below use the same
        // object.
        OmgidCallback localCallback = callback;
        OmgIdHolder holder = OmgIdHolder.instance;
        if (holder == null) {
            Logger.error("notifyCallBackLocal mOmgidHolder is null, mState = " + stateName(state.get()));
            return;
        }
        if (localCallback != null) {
            if (holder.localRecord == null) {
                Logger.debug("notifyCallBackLocal omgidItem is null");
                return;
            }
            String omgid = holder.localRecord.id;
            String otherId = "";
            if (holder.serverRecord != null) {
                otherId = holder.serverRecord.id;
            } else {
                Logger.debug("notifyCallBackLocal otheridItem is null");
            }
            // The callback fires only with a non-empty local ID; an empty server ID is passed as
            // "" rather than stopping the call, and the result code is always 0.
            if (TextUtils.isEmpty(omgid)) {
                Logger.debug("notifyCallBackLocal omgid is null");
                return;
            }
            if (TextUtils.isEmpty(otherId)) {
                Logger.debug("notifyCallBackLocal otherid is null");
            }
            localCallback.onResult(0, omgid, otherId);
        } else {
            Logger.debug("notifyCallBackLocal OnOmgEntityDispatchCallback is null");
        }
    }

    public static void setChannelId(String channelId) {
        OmgidSdk.channelId = channelId;
    }

    @SuppressWarnings("unchecked")
    void loadLocalOmgid(boolean checkLegacy) {
        // Returns at once when a holder is already loaded, so repeated calls do not set storage up
        // again.
        if (OmgIdHolder.instance != null) {
            return;
        }
        storage.setup(appContext, checkLegacy);
        // No holder or no server record means a later successful daily check must notify the
        // callback, which onResult does via pendingNotify.
        if (OmgIdHolder.instance == null || OmgIdHolder.instance.serverRecord == null) {
            pendingNotify = true;
        }
    }

    final boolean needsCheckToday() {
        return !IoUtils.isSameDay(lastCheckTime.get());
    }

    public static String getChannelId() {
        if (channelId == null) {
            return "";
        } else {
            return OmgidSdk.channelId;
        }
    }

    public static String getSecondaryId() {
        if (secondaryId == null) {
            return "";
        } else {
            return OmgidSdk.secondaryId;
        }
    }

    public static void setSecondaryId(String secondaryId) {
        OmgidSdk.secondaryId = secondaryId;
    }

    public static String getTertiaryId() {
        if (tertiaryId == null) {
            return "";
        } else {
            return OmgidSdk.tertiaryId;
        }
    }

    public static void setTertiaryId(String tertiaryId) {
        OmgidSdk.tertiaryId = tertiaryId;
    }

    public static String getQuaternaryId() {
        if (quaternaryId == null) {
            return "";
        } else {
            return OmgidSdk.quaternaryId;
        }
    }

    public static void setQuaternaryId(String quaternaryId) {
        OmgidSdk.quaternaryId = quaternaryId;
    }

    final void saveDevicesId() {
        storage.getPreferenceStorage().putString("devices_ids", devicesId);
    }

    /**
     * 处理服务器请求结果并更新状态，失败时按需重试。
     */
    @SuppressWarnings("unchecked")
    void onResult(boolean success) {
        Log.i("OMGID", "get omgid " + (success ? "successful" : "failed"));
        Logger.debug("onResult " + success + " state = " + stateName(state.get()));
        if (success) {
            String newId = SystemInfo.getDeviceId(appContext);
            // The device id is re-read on every success and saved only when it differs from the
            // one held.
            if (!devicesId.equals(newId)) {
                Logger.debug("devices id not equals last  :" + devicesId + " , now : " + newId);
                devicesId = newId;
                saveDevicesId();
            }
            // The time is kept in memory and in storage, so needsCheckToday and doGetOmgId treat
            // the rest of the day as checked, even after a restart.
            long now = System.currentTimeMillis();
            lastCheckTime.set(now);
            storage.writeLastRequestTime(now);
            // A first fetch always notifies; a daily check notifies only if pendingNotify was set,
            // then clears it so it happens once.
            if (state.get() == STATE_FIRST_GET_OMGIDING) {
                state.compareAndSet(STATE_FIRST_GET_OMGIDING, STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY);
                notifyCallBackLocal();
            } else if (state.compareAndSet(STATE_LOCAL_OMGID_CHECKING, STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY)) {
                if (pendingNotify) {
                    notifyCallBackLocal();
                    pendingNotify = false;
                }
            }
        } else {
            if (state.compareAndSet(STATE_FIRST_GET_OMGIDING, STATE_NO_LOCAL_OMGID)) {
                //retry
                int count = retryCount.getAndIncrement();
                if (count == 3) {
                    return;
                }
                // With no network no retry is scheduled; the state stays STATE_NO_LOCAL_OMGID, so
                // a later initOmgId can start a fetch.
                if (!NetworkChecker.isNetworkAvailable(appContext)) {
                    return;
                }
                Handler handler = new Handler(appContext.getMainLooper());
                OmgidRetryTask retry = new OmgidRetryTask(this);
                handler.postDelayed(retry, 5000 * retryCount.get());
            } else if (state.compareAndSet(STATE_LOCAL_OMGID_CHECKING, STATE_LOCAL_OMGID_NEED_CHECK_TODAY)) {

            }
        }
    }

    private boolean pendingNotify;
    final void doGetOmgId(String omgidHost) {
        // With a record checked already, the callback first gets the local values; a server
        // request is made only when the last check was not today.
        if (state.get() == STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY) {
            notifyCallBackLocal();
            if (IoUtils.isSameDay(lastCheckTime.get())) {
                return;
            }
            if (state.compareAndSet(STATE_LOCAL_OMGID_NO_NEED_CHECK_TODAY, STATE_LOCAL_OMGID_CHECKING)) {
                submitGetOmgidTask(omgidHost);
                return;
            }
            // The compareAndSet lost to another thread; the checks below then run on whatever
            // state it set.
            Logger.debug("initOmgId mSate from  NO_NEED_CHECK to CHECKING failed, current state =  " + state);
        }
        if (state.compareAndSet(STATE_NO_LOCAL_OMGID, STATE_FIRST_GET_OMGIDING)) {
            submitGetOmgidTask(omgidHost);
            return;
        }
        // A record due for a check also gets the local values at once, before the server request
        // is queued.
        if (state.get() == STATE_LOCAL_OMGID_NEED_CHECK_TODAY) {
            notifyCallBackLocal();
        }
        if (state.compareAndSet(STATE_LOCAL_OMGID_NEED_CHECK_TODAY, STATE_LOCAL_OMGID_CHECKING)) {
            submitGetOmgidTask(omgidHost);
            return;
        }
        // Reached when no transition applied, for example a state changed by another thread
        // between the checks; it is reported with code 818 and nothing is fetched.
        IllegalParamException exception = new IllegalParamException(818, "doGetOmgId error state = " + state.get());
        ErrorReporter.report(new ErrorReport(appContext, exception, OmgIdHolder.instance));
    }

    @SuppressWarnings("unchecked")
    final void submitGetOmgidTask(String omgidHost) {
        // Each call builds a new fetcher with the given host and the shared result listener, so
        // the outcome always ends in onResult.
        @SuppressWarnings("rawtypes")
        OmgIdFetcher task = new OmgIdFetcher(appContext, omgidHost, resultListener);
        executor.submit(task);
    }

    final String readDevicesId() {
        return storage.getPreferenceStorage().getString("devices_ids", null);
    }

    public void initOmgId(OmgidCallback listener) {
        initOmgId(listener, null);
    }

    public void initOmgId(final OmgidCallback callback, String omgidHost) {
        try {
            // A null callback keeps any earlier one, so a call with null, as LocalOmgidLoader
            // makes, does not drop the app's listener.
            if (callback != null) {
                this.callback = callback;
            }
            // Null or empty hosts are ignored by setOmgidHost, so the configured host stays
            // unchanged.
            OmgidConfig.setOmgidHost(omgidHost);
            Logger.debug("initOmgId mSate = " + stateName(state.get()));
            // In a transient state the request is deferred: fetchTask is queued behind the running
            // work on the single worker thread instead of acting on a state that is about to
            // change.
            if (state.get() == STATE_GETTING_LOCAL_OMGID || state.get() == STATE_FIRST_GET_OMGIDING || state.get() == STATE_LOCAL_OMGID_CHECKING) {
                synchronized (OmgidSdk.this) {
                    if (pendingFuture != null) {
                        // Removing the earlier future drops a still-queued copy, so repeated calls
                        // leave at most one fetchTask waiting.
                        executor.remove(pendingFuture);
                    }
                    pendingFuture = (RunnableFuture) executor.submit(fetchTask);
                }
            } else {
                // In a settled state the transition runs right away on the caller's thread; only
                // the server request itself is handed to the executor.
                doGetOmgId(omgidHost);
            }
        } catch (Throwable e) {
            Logger.error("initOmgId", e);
            IllegalParamException exception = new IllegalParamException(816, "initOmgId " + e.toString());
            exception.setSourceThrowable(e);
            // Any failure, from setting the host to queuing work, is reported with code 816 and
            // not passed to the caller.
            ErrorReporter.report(new ErrorReport(appContext, exception, OmgIdHolder.instance));
        }
    }

    public void onError(IllegalParamException exception) {
        // The error is always reported; the configured handler is called as well only when one was
        // set.
        ErrorReporter.report(new ErrorReport(appContext, exception, OmgIdHolder.instance));
        ExceptionHandler handler = OmgidConfig.getExceptionHandler();
        if (handler != null) {
            handler.onError(exception);
        }
    }

}
