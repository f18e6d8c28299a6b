/*
 * Thread pool that renames each worker after the running TimedRunnable and, on debuggable builds,
 * times how long each task waited and ran. execute stamps the added time, beforeExecute saves the
 * worker's own name in a thread-local and stamps the begin time, and afterExecute restores that
 * name, rethrows task failures and appends a CSV line to a per-tag file when the queue is long or
 * either phase took over 50 ms. For a pool tagged "reject" on a debuggable build, the same hooks
 * also log every call and add up task counts and run time, which terminated reports.
 */
package com.tencent.reading.task;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.renews.network.utils.LogUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class MonitorThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Static, so it is shared by every instance, but per thread it holds only the current worker's
     * own name; beforeExecute and afterExecute run on that same worker, so the get in afterExecute
     * reads what beforeExecute set.
     */
    private static ThreadLocal<String> threadName = new ThreadLocal<>();
    private String infoPath;
    /**
     * Kept only to read the queue length for the slow-task check and the CSV line.
     */
    private BlockingQueue workQueue;
    private final AtomicInteger taskCount = new AtomicInteger();
    private final AtomicLong totalRunTime = new AtomicLong();
    private String tag = "";
    /**
     * Set in beforeExecute and read in afterExecute on the same worker; both calls test the same
     * tag through isMonitored, so a monitored afterExecute finds a value.
     */
    private ThreadLocal<Long> startTime = new ThreadLocal<>();

    public MonitorThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler, String tag) {
        // Core sizes above 3 fall back to 1, maximum sizes above 5 fall back to 2.
        super(corePoolSize > 3 ? 1 : corePoolSize, maximumPoolSize > 5 ? 2 : maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.workQueue = workQueue;
        this.tag = tag;
    }

    private boolean isMonitored(String tag) {
        return DeviceUtils2.isDebuggable() && "reject".equals(tag);
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // Without this restore the worker would keep the last TimedRunnable's name, because
        // beforeExecute renames only for TimedRunnable tasks.
        Thread.currentThread().setName(threadName.get());
        if (DeviceUtils2.isDebuggable() && (r instanceof TimedRunnable)) {
            final TimedRunnable timedRunnable = (TimedRunnable) r;
            if (t != null) {
                // A failing TimedRunnable on a debuggable build is rethrown here as a
                // RuntimeException naming the task.
                throw new RuntimeException("task:" + timedRunnable.getName() + " happend crash", t);
            }
            if (this.workQueue != null && timedRunnable.getName() != null) {
                long executeEndTime = System.currentTimeMillis();
                final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                // Example: added at 1000, begun at 1030, ended at 1100 gives 30 ms in queue and 70
                // ms running, so the 70 > 50 test on the next check writes a line.
                final long timeInQueue = timedRunnable.getBeginTime() - timedRunnable.getAddedTime();
                final long timeInExe = executeEndTime - timedRunnable.getBeginTime();
                final long addTime = timedRunnable.getAddedTime();
                final long beginTime = timedRunnable.getBeginTime();
                if (this.workQueue.size() > 3 || timeInQueue > 50 || timeInExe > 50) {
                    // Fields: time now, the worker's own name, task name, queue size, queue ms,
                    // run ms, then the added and begin times as HH:mm:ss.
                    final String logLine = formatter.format(new Date()) + "," + threadName.get() + "," + timedRunnable.getName() + "," + this.workQueue.size() + "," + timeInQueue + "," + timeInExe + "," + formatter.format(new Date(addTime)) + "," + formatter.format(new Date(beginTime)) + "\n";
                    formatter.format(new Date());
                    final String str = threadName.get();
                    timedRunnable.getName();
                    this.workQueue.size();
                    // The file append runs on the pool returned for priority 4, so the disk write
                    // never runs on this worker; getInfoPath is then called from that thread.
                    ThreadPoolHelper.getThreadPool(4).execute(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            FileUtil2.writeString(MonitorThreadPoolExecutor.this.getInfoPath(), logLine, true);
                        }
                    });
                }
            }
        }
        if (isMonitored(this.tag)) {
            // Cost is measured from the beforeExecute stamp on this same thread, so it covers only
            // the task's run.
            long cost = System.currentTimeMillis() - this.startTime.get().longValue();
            this.taskCount.incrementAndGet();
            LogUtils2.logWarn("MonitorThreadPoolExecutorreject", Thread.currentThread().getName() + "任务执行之后运行毫秒数：" + cost);
            this.totalRunTime.addAndGet(cost);
        }
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        threadName.set(t.getName());
        if (r instanceof TimedRunnable) {
            TimedRunnable timedRunnable = (TimedRunnable) r;
            // Renames the pool thread to the task's name while it runs; afterExecute restores the
            // saved name.
            t.setName(timedRunnable.getName());
            if (DeviceUtils2.isDebuggable()) {
                timedRunnable.setBeginTime(System.currentTimeMillis());
            }
        }
        if (isMonitored(this.tag)) {
            LogUtils2.logWarn("MonitorThreadPoolExecutorreject", Thread.currentThread().getName() + "任务执行之前..");
            this.startTime.set(Long.valueOf(System.currentTimeMillis()));
        }
    }

    @Override // java.util.concurrent.ThreadPoolExecutor, java.util.concurrent.AbstractExecutorService, java.util.concurrent.ExecutorService
    public void execute(Runnable command) {
        // The added time is stamped under the same debuggable check that gates timing in
        // afterExecute, so the queue delay never uses an unset value.
        if (DeviceUtils2.isDebuggable() && (command instanceof TimedRunnable)) {
            ((TimedRunnable) command).setAddedTime(System.currentTimeMillis());
        }
        if (isMonitored(this.tag)) {
            LogUtils2.logWarn("MonitorThreadPoolExecutorreject", Thread.currentThread().getName() + "任务正在执行");
            LogUtils2.logError("MonitorThreadPoolExecutorreject", "调用栈：" + Log.getStackTraceString(new Throwable()));
        }
        super.execute(command);
    }

    @Override // java.util.concurrent.ThreadPoolExecutor
    protected void terminated() {
        if (isMonitored(this.tag)) {
            // taskCount is concatenated through its toString, printing the current count.
            LogUtils2.logWarn("MonitorThreadPoolExecutorreject", "任务全部完成.......共有几个线程执行：" + this.taskCount + "共运行了几毫秒：" + this.totalRunTime.get());
        }
        super.terminated();
    }

    public synchronized String getInfoPath() {
        // Built once, on first use. A tag of "reject" gives storage path +
        // "threadPoolInfo/reject", and an empty tag gives "threadPoolInfo/taskRunningInfo";
        // synchronized so that concurrent log writers build it only once.
        if (TextUtils.isEmpty(this.infoPath)) {
            this.infoPath = StorageUtils.getStoragePath() + "threadPoolInfo/";
            if (!TextUtils.isEmpty(this.tag)) {
                this.infoPath += this.tag;
            } else {
                this.infoPath += "taskRunningInfo";
            }
        }
        return this.infoPath;
    }
}
