/*
 * Keeps stat WUP requests that have been sent but not yet answered, so they survive a restart and
 * are sent again. Real-time requests sit in an in-memory queue guarded by mCurrentLock and are
 * written to a per-process ".rt" file. Non-real-time requests are parked in a second queue and
 * written to a ".non_rt" file. Disk and resend work is posted to one worker Handler, so saves and
 * loads run in the order they were posted. Construction starts loadFailList, which merges and
 * resends the ".rt" file, sends each parked request as real-time and then deletes the ".non_rt"
 * file. A successful response removes a request from the queue.
 */
package com.tencent.common.wup.extension;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.FileUtilsF;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.RequestPolicy;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.task.Task;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WUPStatClient implements IWUPRequestCallBack {
    /**
     * The first id falls in 10000..14999, because currentTimeMillis % 5000 is added to 10000;
     * later ids count up by one from there.
     */
    private static AtomicInteger sRequestId = new AtomicInteger(
            (int)(10000 + System.currentTimeMillis() % 5000));
    /**
     * Loading keeps at most this many requests from one file, dropping the oldest ones.
     */
    private static int MAX_CACHE_WUP_SIZE = 25;

    /**
     * Real-time requests handed to the transport and not yet acknowledged; a failed send leaves an
     * entry here, so it is saved and resent later.
     */
    RequestQueue mCurrentRequests;
    /**
     * Parked non-real-time requests, each bound to the id returned by sendNonRealTime.
     */
    RequestQueue mPartialRequests;
    byte[] mCurrentLock = new byte[0];
    byte[] mPartialLock = new byte[0];
    byte[] mLoadLock = new byte[0];

    WorkerHandler mWorkerThrd = new WorkerHandler();
    /**
     * Changes since the last count-triggered save; it is only changed inside mCurrentLock.
     */
    volatile int mStatOperationCount;
    /**
     * Set while a load is pending or done, so loadFailList posts at most one load until shutDown
     * clears it.
     */
    boolean mIsLoading;
    /**
     * Stays false until the first load finishes; until then saveCurrentFailList writes nothing, so
     * an early save cannot overwrite the file before it has been read back.
     */
    boolean mHasLoaded;
    /**
     * Set whenever the current queue changes; cleared when a copy is taken for saving, so
     * unchanged data is not rewritten.
     */
    volatile boolean mCurrentDataChanged;

    private WUPStatClient() {
        synchronized (mCurrentLock) {
            mCurrentRequests = new RequestQueue();
        }
        loadFailList();
    }

    private void addToCurrentList(WUPStatRequest request) {
        if (null == request) {
            return;
        }
        synchronized (mCurrentLock) {
            if (mCurrentRequests == null) {
                mCurrentRequests = new RequestQueue();
            }
            // Only a real change marks the data dirty and counts toward the periodic save.
            if (mCurrentRequests.add(request)) {
                mCurrentDataChanged = true;
                incOperationCount();
            }
        }
    }

    /**
     * A negative id means the request was never parked, so there is nothing to remove; a
     * successful removal rewrites the ".non_rt" file.
     */
    private boolean deleteNoneRealTimeReq(int statMessageId) {
        if (statMessageId < 0) {
            return false;
        }
        synchronized (mPartialLock) {
            if (null == mPartialRequests) {
                return false;
            }

            if (mPartialRequests.removeByBindId(statMessageId)) {
                savePartialFailList();
                return true;
            }
            return false;
        }
    }

    public static WUPStatClient getDefault() {
        return SingletonHolder.instance;
    }

    /**
     * getAndAdd returns the value before the increment, so callers get consecutive distinct ids.
     */
    private static int getRequestId() {
        return sRequestId.getAndAdd(1);
    }

    /**
     * For a process named "app:push" the name becomes "app:push" →
     * "app_push_wup_stat_cache_file.rt" or ".non_rt", placed in the app data directory. A null
     * process name is concatenated as the text "null".
     */
    public static File getStatWUPRequestFile(boolean isNonRealTime) {
        String processName = ThreadUtils.getCurrentProcessName(ContextHolder.getAppContext());
        if (!TextUtils.isEmpty(processName)) {
            processName = processName.replace(":", "_");
        }
        String fileName =
                processName + "_" + "wup_stat_cache_file" + (isNonRealTime ? ".non_rt" : ".rt");
        return new File(FileUtilsF.getDataDir(ContextHolder.getAppContext()), fileName);
    }

    /**
     * Runs under mCurrentLock. The 11th change pushes the count past 10, which posts an
     * asynchronous save and resets the count to 0. If loading has not finished, that save returns
     * at once but the count is still reset.
     */
    private void incOperationCount() {
        mStatOperationCount++;
        if (mStatOperationCount > 10) {
            saveCurrentFailList(false);
            mStatOperationCount = 0;
        }
    }

    private void removeFromCurrentList(WUPStatRequest request) {
        if (null == request) {
            return;
        }
        synchronized (mCurrentLock) {
            if (mCurrentRequests == null) {
                return;
            }
            if (mCurrentRequests.remove(request)) {
                mCurrentDataChanged = true;
                incOperationCount();
            }
        }
    }

    /**
     * The queue is copied under the lock and written outside it, so file I/O never blocks callers
     * that add or cancel.
     */
    private void savePartialFailList() {
        mWorkerThrd.post(new Runnable() {
            @Override
            public void run() {
                RequestQueue reqToSave = null;
                synchronized (mPartialLock) {
                    if (mPartialRequests != null) {
                        reqToSave = mPartialRequests.copy();
                    }
                }
                if (null != reqToSave) {
                    doSaveFailReqs(reqToSave, false);
                }
            }
        });
    }

    public boolean cancelNonRealTimeReq(int key) {
        return deleteNoneRealTimeReq(key);
    }

    /**
     * islongterm true writes the ".rt" file and false writes the ".non_rt" file. Each file holds a
     * header int, the count and then each request with a fresh id. Any I/O error is swallowed, so
     * a failed save is silent.
     */
    public void doSaveFailReqs(RequestQueue requests, boolean islongterm) {
        if (null == requests) {
            return;
        }
        File saved = getStatWUPRequestFile(!islongterm);
        if (saved != null) {
            DataOutputStream out = null;
            try {
                if (!saved.exists()) {
                    saved.createNewFile();
                }

                out = new DataOutputStream(FileUtilsF.openOutputStream(saved));
                out.writeInt(35019);
                out.writeInt(requests.size());
                if (requests.requests != null) {
                    for (WUPStatRequest req : requests.requests) {
                        req.writeTo(out, getRequestId());
                    }
                }
            } catch (Throwable t) {

            } finally {
                FileUtilsF.closeQuietly(out);
            }
        }
    }

    /**
     * Each request taken from the queue is resent with the same callback, encryption, priority and
     * policy settings that sendRealTime uses, so a success removes it from the current queue.
     */
    public void doSendPrevFailReqs(RequestQueue prevRequests) {
        if (null != prevRequests && prevRequests.size() > 0) {
            ArrayList<WUPRequestBase> requests = prevRequests.takeRequestsWithCallBack(this);
            for (int i = 0; i < requests.size(); i++) {
                WUPRequestBase base = requests.get(i);
                base.setRequestName("multi_wup_stat");
                base.setRequestCallBack(this);
                base.setNeedEncrypt(true);
                base.setPriority(Task.Priority.LOW);
                base.setRequestPolicy(RequestPolicy.FAST_MODE_POLICY);
                WUPTaskProxy.send(base);
            }
        }
    }

    /**
     * The mLoadLock check-and-set makes concurrent callers post only one load.
     */
    public void loadFailList() {
        synchronized (mLoadLock) {
            if (mIsLoading) {
                return;
            }
            mIsLoading = true;
        }
        mWorkerThrd.post(new Runnable() {
            @Override
            public void run() {
                File saved = getStatWUPRequestFile(false);
                List<WUPStatRequest> prevRequests = loadPrevDataFromFile(saved);
                if (prevRequests != null) {
                    synchronized (mCurrentLock) {
                        if (mCurrentRequests == null) {
                            mCurrentRequests = new RequestQueue();
                        }
                        // The changed flag is set when addAll merges entries, so they get saved back.
                        mCurrentDataChanged = mCurrentRequests.addAll(prevRequests) || mCurrentDataChanged;
                    }
                    // onLoadDataEnd runs only when the file exists and then resends the whole
                    // merged queue. A missing file just marks loading as done.
                    onLoadDataEnd();
                } else {
                    mHasLoaded = true;
                }

                File savedNonRealTime = getStatWUPRequestFile(true);
                List<WUPStatRequest> prevNonRealTimeRequests = loadPrevDataFromFile(savedNonRealTime);
                // These are sent with id -1, so no parked entry is looked up, and the file is
                // deleted afterwards whatever the outcome.
                if (prevNonRealTimeRequests != null && !prevNonRealTimeRequests.isEmpty()) {
                    for (WUPStatRequest request : prevNonRealTimeRequests) {
                        sendRealTime(request);
                    }
                }
                FileUtilsF.deleteQuietly(savedNonRealTime);
            }
        });
    }

    /**
     * Returns null only when the file is missing. A bad header or an unreadable entry is caught,
     * and the entries read up to that point come back untrimmed. A good file with 30 entries
     * yields subList(5, 30), the last 25.
     */
    public List<WUPStatRequest> loadPrevDataFromFile(File saved) {
        if (null == saved || !saved.exists()) {
            return null;
        }
        List<WUPStatRequest> requests = new ArrayList<WUPStatRequest>();
        DataInputStream in = null;
        try {
            in = new DataInputStream(FileUtilsF.openInputStream(saved));
            if (in.readInt() != 35019) {
                throw new RuntimeException(
                        "loadPrevDataFromFile: bad MAGIC NUMBER in file " + saved.getName());
            }
            int len = in.readInt();
            for (int i = 0; i < len; i++) {
                WUPStatRequest req = new WUPStatRequest();
                if (!req.readFrom(in)) {
                    throw new RuntimeException(
                            "fail to read WUPRequest from file " + saved.getName());
                }
                requests.add(req);
            }
            if (requests.size() > MAX_CACHE_WUP_SIZE) {
                requests = requests.subList(requests.size() - MAX_CACHE_WUP_SIZE, requests.size());
            }
        } catch (Throwable t) {
            // do nothing
        } finally {
            FileUtilsF.closeQuietly(in);
        }
        return requests;
    }

    /**
     * The copy is taken under the lock and sent outside it; mHasLoaded is set only after the
     * resend has been issued.
     */
    protected void onLoadDataEnd() {
        RequestQueue reqToSend = null;
        synchronized (mCurrentLock) {
            if (mCurrentRequests != null && mCurrentRequests.size() > 0) {
                reqToSend = mCurrentRequests.copy();
            }
        }
        if (reqToSend != null) {
            doSendPrevFailReqs(reqToSend);
        }
        mHasLoaded = true;
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase base) {

    }

    /**
     * Only WUPStatRequest instances are tracked, so other request types are ignored here.
     */
    @Override
    public void onWUPTaskSuccess(WUPRequestBase base, WUPResponseBase rsp) {
        if (base instanceof WUPStatRequest) {
            removeFromCurrentList((WUPStatRequest)base);
        }
    }

    /**
     * Saves the ".rt" file only if something changed, but always resends every queued request.
     */
    public void saveAllAndUpload() {
        mWorkerThrd.post(new Runnable() {
            @Override
            public void run() {
                RequestQueue copy = null;
                boolean isChanged;
                synchronized (mCurrentLock) {
                    isChanged = mCurrentDataChanged;
                    if (mCurrentRequests != null) {
                        copy = mCurrentRequests.copy();
                        mCurrentDataChanged = false;
                    }
                }
                if (copy != null) {
                    if (isChanged) {
                        doSaveFailReqs(copy, true);
                    }
                    doSendPrevFailReqs(copy);
                }
            }
        });
    }

    /**
     * needSync true runs the save on the calling thread, for callers that cannot wait for the
     * worker; false posts it behind any pending worker tasks.
     */
    public void saveCurrentFailList(boolean needSync) {
        if (!mHasLoaded) {
            return;
        }
        Runnable saveTask = new Runnable() {
            @Override
            public void run() {
                RequestQueue copy = null;
                synchronized (mCurrentLock) {
                    if (mCurrentDataChanged && mCurrentRequests != null) {
                        copy = mCurrentRequests.copy();
                        mCurrentDataChanged = false;
                    }
                }
                if (copy != null) {
                    doSaveFailReqs(copy, true);
                }
            }
        };

        if (needSync) {
            saveTask.run();
        } else {
            mWorkerThrd.post(saveTask);
        }
    }

    /**
     * Returns -1 for null, otherwise the id bound to the request. That id is later passed to
     * cancelNonRealTimeReq or sendRealTime(request, id) to drop the parked copy.
     */
    public int sendNonRealTime(WUPStatRequest request) {
        if (null == request) {
            return -1;
        }
        int req = getRequestId();
        synchronized (mPartialLock) {
            if (null == mPartialRequests) {
                mPartialRequests = new RequestQueue();
            }
            request.setBindObject(req);
            mPartialRequests.add(request);
        }
        savePartialFailList();
        return req;
    }

    public void sendRealTime(WUPStatRequest request) {
        sendRealTime(request, -1);
    }

    public void sendRealTime(WUPStatRequest request, int statMessageId) {
        if (null == request) {
            return;
        }
        // These settings match those that doSendPrevFailReqs applies to resent requests.
        request.setRequestCallBack(this);
        request.setNeedEncrypt(true);
        request.setPriority(Task.Priority.LOW);
        request.setRequestPolicy(RequestPolicy.FAST_MODE_POLICY);
        // The request is tracked before sending so success can remove it again; a refused send
        // untracks it and keeps any stored non-real-time copy.
        addToCurrentList(request);
        if (WUPTaskProxy.send(request)) {
            deleteNoneRealTimeReq(statMessageId);
        } else {
            removeFromCurrentList(request);
        }
    }

    /**
     * Saves pending changes, then drops the queue and clears both load flags, so a later
     * loadFailList call can reload. An add after shutdown creates a fresh queue.
     */
    public void shutDown() {
        mWorkerThrd.post(new Runnable() {
            @Override
            public void run() {
                RequestQueue toSaved = null;
                synchronized (mCurrentLock) {
                    if (mCurrentDataChanged && mCurrentRequests != null) {
                        toSaved = mCurrentRequests.copy();
                        mCurrentDataChanged = false;
                    }
                    mCurrentRequests = null;
                }
                if (null != toSaved) {
                    doSaveFailReqs(toSaved, true);
                }
                mHasLoaded = false;
                synchronized (mLoadLock) {
                    mIsLoading = false;
                }
            }
        });
    }

    /**
     * Class initialisation runs the constructor once, on the first getDefault call, which also
     * starts the first load.
     */
    private static class SingletonHolder {
        public static final WUPStatClient instance = new WUPStatClient();
    }

    /**
     * Wraps a Handler on a named business looper; every post made through it runs on that one
     * thread in order.
     */
    private static class WorkerHandler {
        private Handler handler;

        public WorkerHandler() {
            handler =
                    new Handler(BrowserExecutorSupplier.getBusinessLooper("wup-stat-client"));
        }

        /**
         * Returns Handler.post's result, which is false when the looper is exiting, so the task is
         * dropped.
         */
        public final boolean post(Runnable r) {
            if (handler != null) {
                return handler.post(r);
            }
            return false;
        }
    }
}
