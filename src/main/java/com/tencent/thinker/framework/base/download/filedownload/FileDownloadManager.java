/*
 * Runs and tracks file downloads through one process-wide instance. Each download is a
 * DownloadThreadBlock that owns one thread. Blocks wait in a priority queue and move into a
 * running list only while their priority is under its concurrency limit. The start methods build
 * or reuse a cached FDRequest, register a listener, create a DownloadTask with this manager as its
 * callback, and pass it to updatePriority, which queues it and calls scheduleNext. The callback
 * methods send a numeric code and percent to the listener and update DownloadNotifier. Removing or
 * cancelling a block calls scheduleNext again, so each stop lets waiting blocks start; the block
 * lists are guarded by synchronized(this), while the lookup maps are concurrent maps used without
 * that lock.
 */
package com.tencent.thinker.framework.base.download.filedownload;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.oem.OemConfig;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.download.filedownload.callback.DownloadCallback;
import com.tencent.thinker.framework.base.download.filedownload.listener.DownloadListener2;
import com.tencent.thinker.framework.base.download.filedownload.task.AbstractDownloadTask;
import com.tencent.thinker.framework.base.download.filedownload.task.DownloadTask;
import com.tencent.thinker.framework.base.download.filedownload.task.KeyLock;
import com.tencent.thinker.framework.base.download.filedownload.info.FDProgress;
import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;
import com.tencent.thinker.framework.base.download.filedownload.util.ConnectivityReceiver;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class FileDownloadManager implements DownloadCallback {
    /**
     * Maximum running blocks per priority value: priority 3 allows 3, and any priority with no
     * entry of its own uses the defaultLimitKey entry, 2. The private constructor fills it, so it
     * stays empty until getInstance first runs.
     */
    public static final Map<Integer, Integer> concurrencyLimits = new HashMap<>(2);
    private static final Integer defaultLimitKey = -1;
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile FileDownloadManager instance;
    //任务id, 任务信息
    private ConcurrentHashMap<String, FDRequest> taskInfos = new ConcurrentHashMap<>();
    /**
     * Keyed by referer; startTask, getTask, pauseTask(String) and pauseAll all look tasks up this
     * way.
     */
    private ConcurrentHashMap<String, AbstractDownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * startTask registers listeners under the request's referer, and every callback looks them up
     * with requestFD.referer.
     */
    private ConcurrentHashMap<String, DownloadListener2> listeners = new ConcurrentHashMap<>();
    /**
     * Maps a click URL or package name to the broadcast id its request was started under; the
     * start methods only write a key that is still missing, so the first mapping is kept.
     */
    private ConcurrentHashMap<String, String> taskIds = new ConcurrentHashMap<>();
    private ConnectivityReceiver connectivityReceiver = null;
    /**
     * Set by pauseAllTasks and cleared by resumeAll; nothing in this class reads it.
     */
    public boolean paused = false;
    /**
     * Blocks whose thread has been started; read and changed only while holding the manager's
     * lock.
     */
    private List<DownloadThreadBlock> runningBlocks = new ArrayList<>();
    /**
     * Larger priority values come out of poll first, and equal values come out in no fixed order.
     * PriorityQueue places an element only when it is added, so changing a queued block's priority
     * needs a remove and re-add, as updatePriority does.
     */
    private Queue<DownloadThreadBlock> waitingBlocks = new PriorityQueue<>(20, new Comparator<DownloadThreadBlock>() {
        @Override
        public int compare(DownloadThreadBlock lhs, DownloadThreadBlock rhs) {
            if (lhs.getPriority() > rhs.getPriority()) {
                return -1;
            } else if (lhs.getPriority() < rhs.getPriority()) {
                return 1;
            }
            return 0;
        }
    });
    /**
     * Only getStoredValue uses it in this class.
     */
    private KeyLock taskStore = new KeyLock();

    private FileDownloadManager() {
        concurrencyLimits.put(3, 3);
        concurrencyLimits.put(defaultLimitKey, 2);
    }

    /**
     * Polls the queue head and counts the running blocks with the same priority. Example: the head
     * has priority 2, two running blocks have priority 2, and 2 has no own limit so the default 2
     * applies; 2 >= 2, so the head goes back into the queue and null is returned. Callers must
     * hold the manager's lock.
     */
    private DownloadThreadBlock nextRunnableBlock() {
        DownloadThreadBlock toRun = waitingBlocks.poll();

        if (toRun != null) {
            int priority = toRun.getPriority();
            int running = 0;
            for (DownloadThreadBlock block : runningBlocks) {
                if (block.getPriority() == priority) {
                    running++;
                }
            }
            Integer limit = concurrencyLimits.get(priority);

            if (limit == null) {
                limit = concurrencyLimits.get(defaultLimitKey);
            }
            if (running >= limit) {
                waitingBlocks.add(toRun);
                toRun = null;
            }
        }

        return toRun;
    }

    /**
     * Matches by task tag, checking running blocks before waiting ones; the argument's tag must be
     * non-null because matchesTask calls equals on it.
     */
    private DownloadThreadBlock findBlock(AbstractDownloadTask task) {
        if (task == null) {
            return null;
        }

        synchronized (this) {
            for (DownloadThreadBlock block : runningBlocks) {
                if (block.matchesTask(task)) {
                    return block;
                }
            }

            for (DownloadThreadBlock block : waitingBlocks) {
                if (block.matchesTask(task)) {
                    return block;
                }
            }
        }

        return null;
    }

    public static FileDownloadManager getInstance() {
        if (instance == null) {
            synchronized (FileDownloadManager.class) {
                if (instance == null) {
                    instance = new FileDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Caches one request per clickUrl and builds it only on first use, so later calls return the
     * cached object unchanged even if broadcastId or referer differ. A null clickUrl returns null
     * and stores nothing.
     */
    private FDRequest getOrCreateInfo(String broadcastId, String clickUrl, String referer) {
        if (clickUrl != null) {
            FDRequest taskInfo = taskInfos.get(clickUrl);
            if (taskInfo == null) {
                taskInfo = FileDownloadUtil.buildTaskInfo(broadcastId, clickUrl, referer);
                putTaskInfo(clickUrl, taskInfo);
            }
            return taskInfo;
        }
        return null;
    }

    /**
     * Same caching as getOrCreateInfo but keyed by broadcastId; savePath and cookie only matter
     * for the first call with a given id.
     */
    private FDRequest getOrCreateInfoWithPath(String broadcastId, String clickUrl, String referer, String savePath, String cookie) {
        if (broadcastId != null) {
            FDRequest taskInfo = taskInfos.get(broadcastId);
            if (taskInfo == null) {
                taskInfo = FileDownloadUtil.buildApkTaskInfo(broadcastId, clickUrl, referer, savePath, cookie);
                putTaskInfo(broadcastId, taskInfo);
            }
            return taskInfo;
        }
        return null;
    }

    /**
     * Downloaded bytes come from the length of the temp file, or 0 if it is absent. The total is
     * the text read through the path held in mimeType, parsed as a long; for example, "2048" gives
     * 2048, while missing, empty or non-numeric text leaves it at 0.
     */
    private FDProgress buildResult(FDRequest fdRequest) {
        FDProgress result = new FDProgress();

        File file = new File(fdRequest.tempPath);
        long downloadedBytes = 0;
        if (file.exists()) {
            downloadedBytes = file.length();
        }

        long totalBytes = 0;
        String temp = FileDownloadUtil.readFileContentSafely(fdRequest.mimeType);

        if (temp != null && !temp.equals("")) {
            try {
                totalBytes = Long.valueOf(temp);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        result.downloadedBytes = downloadedBytes;
        result.totalBytes = totalBytes;
        result.state = 2;
        return result;
    }

    public static String getVersionCode() {
        return String.valueOf(172348);
    }

    /**
     * If a task is already stored for this referer, calling start again pauses it instead of
     * starting a second one. Otherwise it reports the on-disk progress, stores the task and queues
     * it.
     */
    private void startTask(FDRequest taskInfo, DownloadListener2 listener) {
        AbstractDownloadTask task = getTask(taskInfo.referer);
        if (task != null) {
            pauseTask(task);
        } else {
            FDProgress progress = buildResult(taskInfo);
            // Must come before the onStart/onResume call below, which finds the listener by
            // referer.
            putListener(taskInfo.referer, listener);
            AbstractDownloadTask newTask = new DownloadTask(taskInfo.requestId, taskInfo, this);
            newTask.result = progress;
            // When the running list is full it reports through onStart (code 775); otherwise it
            // reports through onResume (code 774), which also registers the connectivity receiver.
            if (isRunningFull()) {
                onStart(taskInfo, progress);
            } else {
                onResume(taskInfo, progress);
            }
            putTaskObject(taskInfo.referer, newTask);
            // The priority comes from retryCount via getStatusType: 512 gives 1, 514, 516 or 518
            // give 2, and any other value gives 0.
            updatePriority(newTask, getStatusType(taskInfo));
        }
    }

    private void putTaskInfo(String key, FDRequest value) {
        if (key != null && value != null) {
            taskInfos.put(key, value);
        }
    }

    /**
     * Counts every running block, whatever its priority, against the default limit of 2. So two
     * running priority-3 blocks already make this true, even though priority 3 allows three.
     */
    private boolean isRunningFull() {
        synchronized (this) {
            return runningBlocks.size() >= concurrencyLimits.get(defaultLimitKey);
        }
    }

    private boolean openMarket(String jumpUrl) {
        String promoCode = OemConfig.getInstance().getPromoCode();
        if (!TextUtils.isEmpty(promoCode) && !"0".equals(promoCode)) {
            boolean isAd_MarketPromoCode = "1".equals(promoCode);
            boolean havedOpend = "2".equals(promoCode);
            Context appContext = AppGlobals.getApplication();
            if (isAd_MarketPromoCode) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + jumpUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没安装电子市场
                    havedOpend = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    havedOpend = true;
                }
            }
            if (havedOpend) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + jumpUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
            }
            return true;
        } else {
            return false;
        }
    }

    public AbstractDownloadTask getTask(String referer) {
        return referer == null ? null : tasks.get(referer);
    }

    public FDRequest getTaskInfo(String taskId) {
        return taskId == null ? null : taskInfos.get(taskId);
    }

    /**
     * Returns whatever taskStore.getLock gives for the key.
     */
    public Object getStoredValue(String key) {
        return taskStore.getLock(key);
    }

    /**
     * A new priority-3 block never preempts anything. Any other block cancels the running blocks
     * whose priority value is smaller; for example, a new block of priority 2 cancels running
     * blocks of priority 0 and 1.
     */
    private void cancelMatchingBlocks(DownloadThreadBlock block) {
        if (block == null || block.getPriority() == 3) {
            return;
        }
        synchronized (this) {
            // The cancel candidates are collected first because cancel calls removeBlock, which
            // removes from runningBlocks; doing that inside the loop would break the iteration.
            List<DownloadThreadBlock> blocksToCancel = new ArrayList<>();
            for (DownloadThreadBlock runningBlock : runningBlocks) {
                if (runningBlock.hasHigherPriorityThan(block)) {
                    blocksToCancel.add(runningBlock);
                }
            }
            for (DownloadThreadBlock cancel : blocksToCancel) {
                cancel.cancel();
            }
        }
    }

    /**
     * Registers the receiver only once; onNetworkLost clears it, so the next onResume registers a
     * new one.
     */
    private void initConnectivity() {
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver(AppGlobals.getApplication(), new ConnectivityReceiver.ConnectivityListener() {
                @Override
                public void onNetworkAvailable() {

                }

                @Override
                public void onNetworkLost() {
                    // Every task is paused on network loss. Releasing the receiver here means
                    // nothing listens again until a later onResume.
                    pauseAll();
                    releaseConnectivity();
                }
            });

        }
    }

    /**
     * First drops running blocks whose thread is absent or flagged as interrupted, which frees
     * their limit slots, then starts blocks from the queue.
     */
    private void scheduleNext() {
        DownloadThreadBlock blockToStart;
        synchronized (this) {
            for (Iterator<DownloadThreadBlock> iterator = runningBlocks.iterator(); iterator.hasNext(); ) {
                DownloadThreadBlock block = iterator.next();

                if (block.isThreadInterrupted()) {
                    iterator.remove();
                }
            }
            // Only the queue head is ever examined, so a head that is at its limit stops the loop
            // even if a lower-priority block behind it could run.
            while ((blockToStart = nextRunnableBlock()) != null) {
                blockToStart.startThread();
                runningBlocks.add(blockToStart);
            }
        }
    }

    private void removeTaskInfo(String key) {
        if (key != null && !"".equals(key)) {
            taskInfos.remove(key);
        }
    }

    /**
     * Maps retryCount to the priority that startTask uses; a null request and any unlisted value
     * give 0.
     */
    public int getStatusType(FDRequest taskInfo) {
        if (taskInfo == null) {
            return 0;
        }
        switch (taskInfo.retryCount) {
            case 512:
                return 1;
            case 514:
            case 516:
            case 518:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Calling this also creates and caches a request for clickUrl if none exists. Returns -1 when
     * no task is stored for the request's referer.
     */
    public int getTaskStatus(String clickUrl, String imgUrl, String referer) {
        FDRequest taskInfo = getOrCreateInfo(imgUrl, clickUrl, referer);
        if (taskInfo != null) {
            AbstractDownloadTask task = getTask(taskInfo.referer);
            if (task != null) {
                return task.status;
            }
        }
        return -1;
    }

    public int getTaskStatusWithPath(String broadcastId, String clickUrl, String referer, String savePath, String cookie) {
        FDRequest taskInfo = getOrCreateInfoWithPath(broadcastId, clickUrl, referer, savePath, cookie);
        if (taskInfo != null) {
            AbstractDownloadTask task = getTask(taskInfo.referer);
            if (task != null) {
                return task.status;
            }
        }
        return -1;
    }

    public DownloadListener2 getListener(String broadcastId) {
        if (broadcastId != null) {
            return listeners.get(broadcastId);
        }
        return null;
    }

    public String getTaskId(String key) {
        if (key != null) {
            return taskIds.get(key);
        }
        return null;
    }

    public void clearAll() {
        // Each tag has its own try. A tag that is not an integer throws
        // NumberFormatException and skips only its own notification.
        for (Map.Entry<String, AbstractDownloadTask> entry : tasks.entrySet()) {
            try {
                String tag = entry.getValue().tag;
                int id = Integer.parseInt(tag);
                DownloadNotifier.getInstance().cancelNotification(id);
            } catch (Exception e) {
            }
        }
        // pauseAll walks the tasks map, so it must run before tasks.clear() or no block would be
        // cancelled.
        pauseAll();
        tasks.clear();
        listeners.clear();
        taskInfos.clear();
        taskIds.clear();
    }

    /**
     * Cancels both running and waiting blocks whose priority value is at most the given one.
     * Collecting them first avoids changing the lists while iterating them; cancel's nested
     * removeBlock takes this same lock again, which Java's reentrant monitors allow.
     */
    public void pauseBelowPriority(int priority) {
        ArrayList<DownloadThreadBlock> blocksToCancel = new ArrayList<>();
        synchronized (this) {
            for (DownloadThreadBlock block : runningBlocks) {
                if (block.getPriority() <= priority) {
                    blocksToCancel.add(block);
                }
            }

            for (DownloadThreadBlock block : waitingBlocks) {
                if (block.getPriority() <= priority) {
                    blocksToCancel.add(block);
                }
            }

            for (DownloadThreadBlock cancel : blocksToCancel) {
                cancel.cancel();
            }
        }
    }

    /**
     * Removes the block from whichever list holds it, then reschedules so a waiting block can take
     * the freed slot.
     */
    public void removeBlock(DownloadThreadBlock block) {
        if (block == null) {
            return;
        }
        synchronized (this) {
            if (runningBlocks.contains(block)) {
                runningBlocks.remove(block);
            }

            if (waitingBlocks.contains(block)) {
                waitingBlocks.remove(block);
            }
        }

        // Called outside the synchronized block; scheduleNext takes the lock itself.
        scheduleNext();
    }

    /**
     * Unlike pauseTask, this only takes the block out of the lists and reschedules; it does not
     * call task.cancel or interrupt the thread.
     */
    public void cancelTask(AbstractDownloadTask task) {
        if (task == null) {
            return;
        }

        DownloadThreadBlock block = findBlock(task);

        if (block != null) {
            removeBlock(block);
        }
    }

    /**
     * Re-prioritises a task that already has a block, or queues a new block for it; either way
     * scheduling runs again at once.
     */
    public void updatePriority(AbstractDownloadTask task, int priority) {
        if (task == null) {
            return;
        }
        synchronized (this) {
            DownloadThreadBlock block = findBlock(task);
            // With no match findBlock returns null, and both contains calls are false for null, so
            // control goes to the new-block branch.
            if (runningBlocks.contains(block) || waitingBlocks.contains(block)) {
                block.setPriority(priority);
                // The remove and re-add re-sorts a waiting block under its new priority. For a
                // running block the remove returns false, so it stays running with the new value.
                if (FileDownloadManager.getInstance().waitingBlocks.remove(block)) {
                    FileDownloadManager.getInstance().waitingBlocks.add(block);
                }
                scheduleNext();
            } else {
                // The block's thread is created here but started only when scheduleNext moves it
                // to running.
                block = new DownloadThreadBlock(task, priority);
                waitingBlocks.add(block);
                // The new block goes in the queue before lower-valued running blocks are
                // cancelled; each cancel reschedules and can start it.
                cancelMatchingBlocks(block);
                scheduleNext();
            }
        }
    }

    @Override
    public void onProgress(FDRequest requestFD, long downloadedBytes, long totalBytes) {
        DownloadListener2 listener = getListener(requestFD.referer);
        if (listener != null) {
            int percent = FileDownloadUtil.calcProgressPercent(downloadedBytes, totalBytes);
            listener.onDownloadProgress(requestFD.requestId, 774, percent, percent + "%");
        }
    }

    /**
     * Tells the listener code 775 with the current percent. For every retryCount except 512 and
     * 518 it also updates the notification with code 774.
     */
    public void onStart(FDRequest requestFD, Object result) {
        DownloadListener2 listener = getListener(requestFD.referer);
        if (listener != null) {
            FDProgress fdProgress = (FDProgress) result;
            int percent = FileDownloadUtil.calcProgressPercent(fdProgress.downloadedBytes, fdProgress.totalBytes);
            listener.onDownloadProgress(requestFD.requestId, 775, percent, percent + "%");

        }
        int i = requestFD.retryCount;
        if (i != 512 && i != 518) {
            // requestId must be integer text here, or Integer.parseInt throws
            // NumberFormatException.
            DownloadNotifier.getInstance().updateDownloadInfo(Integer.parseInt(requestFD.requestId), 774, requestFD.retryCount, requestFD.savePath, requestFD.cookie, 0, "", requestFD.fileName);
        }
    }

    /**
     * Looks up by the tasks key (the referer); an unknown key does nothing.
     */
    public void pauseTask(String id) {
        AbstractDownloadTask task = tasks.get(id);
        if (task != null) {
            pauseTask(task);
        }
    }

    public void putListener(String broadcastId, DownloadListener2 listener) {
        if (broadcastId != null) {
            listeners.put(broadcastId, listener);
        }
    }

    /**
     * Same as addTask with priority 1.
     */
    public void putTask(String referer, AbstractDownloadTask task) {
        addTask(referer, task, 1);
    }

    /**
     * Stores and queues the task without registering a listener or sending a start callback.
     */
    public void addTask(String referer, AbstractDownloadTask task, int priority) {
        putTaskObject(referer, task);
        updatePriority(task, priority);
    }

    public void putTaskId(String key, String value) {
        if (key != null) {
            taskIds.put(key, value);
        }
    }

    /**
     * Returns at once for a null or empty broadcastId. Otherwise it fixes retryCount on the cached
     * request and hands off to startTask.
     */
    public void startTaskByPackage(String broadcastId, String clickUrl, String referer, int retryCount, DownloadListener2 downloadListener) {
        if (broadcastId == null || "".equals(broadcastId)) { // 没有id不让下载
            return;
        }
        // broadcastId fills getOrCreateInfo's key parameter, so the request is cached under
        // broadcastId.
        FDRequest taskInfo = getOrCreateInfo(clickUrl, broadcastId, referer);
        taskInfo.retryCount = retryCount;

        if (getTaskId(clickUrl) == null) {
            putTaskId(clickUrl, broadcastId);
        }
        startTask(taskInfo, downloadListener);
    }

    /**
     * Forwards every argument in order to startTaskWithSource, inserting an empty string as its
     * fourth argument.
     */
    public void startTaskWithInfo(String clickUrl, String referer, String fileName, String savePath, int retryCount, String vPath, String cookie, DownloadListener2 downloadListener) {
        startTaskWithSource(clickUrl, referer, fileName, "", savePath, retryCount, vPath, cookie, downloadListener);
    }

    /**
     * Stops on a null or empty broadcastId, or when openMarket handled clickUrl. Otherwise it
     * updates the cached request and starts it; retryCount, savePath and fileName are overwritten
     * on every call, even on a cached request.
     */
    public void startTaskWithSource(String broadcastId, String clickUrl, String referer, String refererModel, String fileName, int retryCount, String vPath, String cookie, DownloadListener2 downloadListener) {
        if (broadcastId == null || "".equals(broadcastId)) {
            return;
        }
        if (openMarket(clickUrl)) {
            return;
        }
        FDRequest taskInfo = getOrCreateInfoWithPath(broadcastId, clickUrl, referer, refererModel, fileName);
        // When clickUrl equals this app's own package name, the request is marked silent and
        // autoRedirect.
        if (TextUtils.equals(AppGlobals.getApplication().getPackageName(), clickUrl)) {
            taskInfo.silent = true;
            taskInfo.autoRedirect = true;
        }
        taskInfo.retryCount = retryCount;
        taskInfo.savePath = vPath;
        taskInfo.fileName = cookie;
        if (getTaskId(clickUrl) == null) {
            putTaskId(clickUrl, broadcastId);
        }
        startTask(taskInfo, downloadListener);
    }

    /**
     * All four of broadcastId, referer, refererModel and fileName must be non-empty, or nothing
     * happens. If no task exists yet, a version status of 771 launches the app instead of
     * downloading. A download state of 772 installs the existing file and reports the event
     * instead. In every other case the download starts.
     */
    public void startTaskWithChecks(String broadcastId, String referer, String refererModel, String fileName, String vPath, String retryCount, int policy, DownloadListener2 downloadListener) {
        if (broadcastId == null || "".equals(broadcastId)) { // 没有id不让下载
            return;
        }
        if (referer == null || "".equals(referer)) {
            return;
        }
        if (refererModel == null || "".equals(refererModel)) {
            return;
        }
        if (fileName == null || "".equals(fileName)) {
            return;
        }
        if (openMarket(refererModel)) {
            return;
        }
        // This check also creates and caches the request for broadcastId if it was missing.
        if (!isTaskPresentWithPath(broadcastId, refererModel, referer, vPath, retryCount)) {
            int status = FileDownloadUtil.checkVersionStatus(StringUtils2.toIntSafe(retryCount));
            if (status == 771) {
                FileDownloadUtil.launchApp(refererModel);
                return;
            }
            boolean isPackageDownload = getDownloadStateWithPath(broadcastId, refererModel, referer, vPath, retryCount) == 772;
            if (isPackageDownload) {
                FileDownloadUtil.installDownloadedApk(broadcastId, refererModel, referer, retryCount);
                DownloadReporter.trackVersionUpgrade("boss_app_upgrade_download_install", retryCount);
                return;
            }
        }
        // Passed by position: refererModel fills clickUrl, referer, vPath and retryCount fill the
        // next three, policy fills the int retry count, fileName fills vPath, and cookie is null.
        startTaskWithSource(broadcastId, refererModel, referer, vPath, retryCount, policy, fileName, null, downloadListener);
    }

    /**
     * True whenever a task object is stored for the request's referer, whatever its status.
     */
    public boolean isTaskPresent(String imgUrl, String referer, String clickUrl) {
        return getTaskStatus(referer, imgUrl, clickUrl) != -1;
    }

    public boolean isTaskPresentWithPath(String broadcastId, String clickUrl, String referer, String savePath, String cookie) {
        return getTaskStatusWithPath(broadcastId, clickUrl, referer, savePath, cookie) != -1;
    }

    /**
     * Starts from FileDownloadUtil's progress status and keeps 772 as is. Otherwise the task
     * status decides: 0 becomes 775, 1 or 2 become 774, and anything else, including -1 for no
     * task, keeps the utility's value.
     */
    public int getDownloadState(String broadcastId, String clickUrl, String referer) {
        int result = FileDownloadUtil.getTaskProgressStatus(getOrCreateInfo(clickUrl, broadcastId, referer));
        if (result != 772) {
            int status = getTaskStatus(clickUrl, broadcastId, referer);
            switch (status) {
                case 0:
                    result = 775;
                    break;
                case 1:
                case 2:
                    result = 774;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    public int getDownloadStateWithPath(String broadcastId, String clickUrl, String referer, String savePath, String cookie) {
        int result = FileDownloadUtil.getTaskProgressStatus(getOrCreateInfoWithPath(broadcastId, clickUrl, referer, savePath, cookie));
        if (result != 772) {
            int status = getTaskStatusWithPath(broadcastId, clickUrl, referer, savePath, cookie);
            switch (status) {
                case 0:
                    result = 775;
                    break;
                case 1:
                case 2:
                    result = 774;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * The cast makes the call compile against the Set-returning keySet signature, while dispatch
     * still reaches ConcurrentHashMap's own keySet. Iterating a ConcurrentHashMap key set
     * tolerates the map changing meanwhile.
     */
    public void pauseAll() {
        for (String referer : ((AbstractMap<String, AbstractDownloadTask>) tasks).keySet()) {
            pauseTask(referer);
        }
    }

    /**
     * Cancelling the block also removes it and reschedules, so another waiting block may start
     * right away.
     */
    public void pauseTask(AbstractDownloadTask task) {
        if (task == null) {
            return;
        }

        DownloadThreadBlock block = findBlock(task);

        if (block != null) {
            block.cancel();
        }
    }

    @Override
    public void onResume(FDRequest requestFD, Object result) {
        DownloadListener2 listener = getListener(requestFD.referer);
        if (listener != null) {
            FDProgress fdProgress = (FDProgress) result;
            int percent = FileDownloadUtil.calcProgressPercent(fdProgress.downloadedBytes, fdProgress.totalBytes);
            listener.onDownloadProgress(requestFD.requestId, 774, percent, percent + "%");
        }
        int i = requestFD.retryCount;
        if (i != 512 && i != 518) {
            DownloadNotifier.getInstance().updateDownloadInfo(Integer.parseInt(requestFD.requestId), 774, requestFD.retryCount, requestFD.savePath, requestFD.cookie, 0, "", requestFD.fileName);
        }
        initConnectivity();
    }

    public void removeTask(String key) {
        if (key != null) {
            tasks.remove(key);
        }
    }

    /**
     * Replaces any task already stored for this referer.
     */
    public void putTaskObject(String referer, AbstractDownloadTask task) {
        if (referer != null) {
            tasks.put(referer, task);
        }
    }

    /**
     * Returns 0 when broadcastId is null; otherwise it creates or reuses the cached request and
     * returns FileDownloadUtil.getDownloadState for it.
     */
    public int getDownloadSize(String broadcastId, String clickUrl, String referer, String savePath, String cookie) {
        FDRequest taskInfo = getOrCreateInfoWithPath(broadcastId, clickUrl, referer, savePath, cookie);
        if (taskInfo == null) {
            return 0;
        }
        return FileDownloadUtil.getDownloadState(taskInfo);
    }

    public void releaseConnectivity() {
        if (connectivityReceiver != null) {
            connectivityReceiver.unregister();
            connectivityReceiver = null;
        }
    }

    @Override
    public void onSuccess(FDRequest requestFD, Object result) {
        DownloadListener2 listener = getListener(requestFD.referer);
        if (listener != null) {
            listener.onDownloadProgress(requestFD.requestId, 772, 100, "100%");
            int i = requestFD.retryCount;
            if (i != 512 && i != 518) {
                if (!FileDownloadUtil.installApkFile(requestFD.destPath, requestFD.cookie, requestFD)) {
                    listener.onDownloadProgress(requestFD.requestId, 769, 0, "");
                }
                if (requestFD.retryCount == 514) {
                    DownloadReporter.trackVersionUpgrade("boss_app_upgrade_download_install", requestFD.userAgent);
                }
            }
        } else if (requestFD.retryCount == 514) {
            FileDownloadUtil.installApkFile(requestFD.destPath, requestFD.cookie, requestFD);
            DownloadReporter.trackVersionUpgrade("boss_app_upgrade_download_install", requestFD.userAgent);
        }
        int i = requestFD.retryCount;
        if (i != 512 && i != 518) {
            // The notification is updated with 772 whether or not a listener exists, again except
            // for retryCount 512 and 518.
            DownloadNotifier.getInstance().updateDownloadInfo(Integer.parseInt(requestFD.requestId), 772, requestFD.retryCount, requestFD.savePath, requestFD.cookie, 0, "", requestFD.fileName);
        }
    }

    public void removeListener(String broadcastId) {
        if (broadcastId != null) {
            listeners.remove(broadcastId);
        }
    }

    /**
     * Cancels every running and waiting block with priority 0 or 1; priority 2 and 3 blocks keep
     * running.
     */
    public void pauseAllTasks() {
        paused = true;
        pauseBelowPriority(1);
    }

    @Override
    public void onFailure(FDRequest requestFD, Object result) {
        DownloadListener2 listener = getListener(requestFD.referer);
        if (listener != null) {
            FDProgress fdProgress = (FDProgress) result;
            int percent = FileDownloadUtil.calcProgressPercent(fdProgress.downloadedBytes, fdProgress.totalBytes);
            listener.onDownloadProgress(requestFD.requestId, 770, percent, percent + "%");
        }
        int i = requestFD.retryCount;
        if (i != 512 && i != 518) {
            DownloadNotifier.getInstance().updateDownloadInfo(Integer.parseInt(requestFD.requestId), 770, requestFD.retryCount, requestFD.savePath, requestFD.cookie, 0, "", requestFD.fileName);
        }
    }

    public void removeTaskId(String key) {
        if (key != null) {
            taskIds.remove(key);
        }
    }

    /**
     * Only clears the flag; blocks cancelled by pauseAllTasks are not queued again.
     */
    public void resumeAll() {
        paused = false;
    }

    @Override
    public void onCancel(FDRequest requestFD, Object result) {
        DownloadListener2 listener = getListener(requestFD.referer);
        if (listener != null) {
            FDProgress fdProgress = (FDProgress) result;
            int percent = FileDownloadUtil.calcProgressPercent(fdProgress.downloadedBytes, fdProgress.totalBytes);
            listener.onDownloadProgress(requestFD.requestId, 776, percent, percent + "%");
        }
        int i = requestFD.retryCount;
        if (i != 512 && i != 518) {
            DownloadNotifier.getInstance().updateDownloadInfo(Integer.parseInt(requestFD.requestId), 776, requestFD.retryCount, requestFD.savePath, requestFD.cookie, 0, "", requestFD.fileName);
        }
    }

    /**
     * Expects text like "package:com.example.app" and uses the part after the first colon. A
     * missing colon returns early. The downloaded files are deleted even when no listener or
     * request is found.
     */
    public void checkInstalledPackage(String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return;
        }
        String[] array = packageName.split(":");
        if (array == null || array.length <= 1) {
            return;
        }
        String packageRealName = array[1];
        String taskId = getTaskId(packageRealName);
        FDRequest taskInfo = getTaskInfo(taskId);
        DownloadListener2 listener = getListener(taskId);

        if (listener != null && taskInfo != null) {
            listener.onDownloadProgress(taskInfo.requestId, 771, 0, "");
        }

        FileDownloadUtil.deleteDownloadedFiles(packageRealName);
    }

    public void onPackageAdded(String packageName) {

    }

    /**
     * Removes the task id entry keyed by the request's cookie, then the request and the listener.
     * The stored task and its block are left untouched, so a running download keeps going.
     */
    public void cancelTaskById(String broadcastId) {
        if (broadcastId == null || broadcastId.equals("")) {
            return;
        }

        FDRequest taskInfo = getTaskInfo(broadcastId);
        if (taskInfo != null) {
            removeTaskId(taskInfo.cookie);
        }
        removeTaskInfo(broadcastId);
        removeListener(broadcastId);
    }

    /**
     * Pauses the task stored under this referer key; an unknown key does nothing.
     */
    public void cancelTaskByName(String key) {
        AbstractDownloadTask task = getTask(key);
        if (task != null) {
            pauseTask(task);
        }
    }

    /**
     * Pairs one task with one thread. The priority is stored on the task itself, so the block and
     * the task always report the same value.
     */
    public class DownloadThreadBlock {
        AbstractDownloadTask task;
        Thread thread;

        /**
         * A null task leaves both fields null.
         */
        public DownloadThreadBlock(AbstractDownloadTask task, int priority) {
            if (task == null) {
                return;
            }

            this.task = task;
            this.thread = ThreadPoolHelper.newThread(this.task, "FDManager_DownloadThreadBlock");

            setPriority(priority);
        }

        @Override
        public String toString() {
            return "DownloadThreadBlock{" +
                    "priority=" + getPriority() +
                    ", task=" + task +
                    '}';
        }

        public int getPriority() {
            return this.task.priority;
        }

        /**
         * The thread already exists when the constructor got a task, and a Thread can be started
         * only once, so each block is meant to be started a single time.
         */
        public void startThread() {
            if (this.thread == null && this.task != null) {
                this.thread = ThreadPoolHelper.newThread(this.task, "FDManager_startDownload");
            }

            if (this.thread != null) {
                this.thread.start();
            }
        }

        public void setPriority(int priority) {
            this.task.priority = priority;
        }

        /**
         * A block with no thread counts as interrupted, so scheduleNext drops it from the running
         * list.
         */
        public boolean isThreadInterrupted() {
            return this.thread == null ? true : this.thread.isInterrupted();
        }

        /**
         * Compares raw values: true when this block's value is smaller, e.g. 1 against 2.
         */
        public boolean hasHigherPriorityThan(DownloadThreadBlock other) {
            return this.getPriority() < other.getPriority();
        }

        /**
         * Two blocks refer to the same download when their task tags are equal.
         */
        public boolean matchesTask(AbstractDownloadTask task) {
            if (task == null) {
                return false;
            }

            if (task.tag.equals(this.task.tag)) {
                return true;
            }

            return false;
        }

        /**
         * Stops the task, interrupts the thread, and then removes the block, which starts
         * scheduleNext for the next waiting block.
         */
        public void cancel() {
            if (this.task != null) {
                this.task.cancel();
            }

            if (this.thread != null) {
                this.thread.interrupt();
            }

            removeBlock(this);
        }
    }
}
