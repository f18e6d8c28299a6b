/*
 * Hands out lazily built, process-wide thread pools chosen by an integer type code, plus a
 * single-thread scheduler and helpers for starting standalone low-priority threads. getInstance
 * yields the one shared object. getExecutor and getScheduledExecutor first call the matching init
 * method, which builds its pool once under a lock on the class and publishes it through a volatile
 * field. Most bounded pools hand overflow to FallbackRejectHandler, which logs the task and reruns
 * it on one of two single-thread fallback pools held in lazy holder classes. No call order is
 * required, because every accessor initializes on demand.
 */
package com.tencent.reading.task;

import com.tencent.renews.network.utils.LogUtils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RunnablePool {
    /**
     * Read once when the class loads; only the list database pool sizes itself from it.
     */
    public final static int processorCount = Runtime.getRuntime().availableProcessors();
    /**
     * volatile so the double-checked locking in getInstance never exposes a partly constructed
     * object.
     */
    private static volatile RunnablePool instance = null;
    /**
     * Each pool field starts null and is filled once by its init method; volatile lets the
     * unlocked first null check see a fully built executor.
     */
    private volatile ThreadPoolExecutor advertisementExecutor;
    private volatile ScheduledThreadPoolExecutor scheduledExecutor;
    private volatile ThreadPoolExecutor heavyExecutor;
    private volatile ThreadPoolExecutor ioExecutor;
    private volatile ThreadPoolExecutor lightExecutor;
    private volatile ThreadPoolExecutor listDbExecutor;
    private volatile ThreadPoolExecutor loadLocalMediaExecutor;
    private volatile ThreadPoolExecutor loadWebviewResExecutor;
    private volatile ThreadPoolExecutor loggingExecutor;
    private volatile ThreadPoolExecutor newsDetailExecutor;
    private volatile ThreadPoolExecutor taskDistributeExecutor;
    /**
     * Capacity of most bounded work queues, read when a pool is built, so changing it only affects
     * pools not yet created; the news detail and high-priority fallback pools use 4 instead.
     */
    private int queueCapacity = 16;

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two racing
     * threads from both constructing it.
     */
    public static RunnablePool getInstance() {
        if (instance == null) {
            synchronized (RunnablePool.class) {
                if (instance == null) {
                    instance = new RunnablePool();
                }
            }
        }
        return instance;
    }

    private RunnablePool() {
    }

    /**
     * Core 2, max 4, queue 16: under ThreadPoolExecutor's rules the first two concurrent tasks get
     * core threads, the next 16 wait, only then do two extra threads start, and a 21st task
     * submitted before any finish is rejected; extra threads exit after 2 idle seconds.
     */
    private void initIoExecutor() {
        ArrayBlockingQueue<Runnable> workQueue;
        if (this.ioExecutor == null) {
            // Every init method locks on the class, so first-time creation of different pools is
            // serialized as well.
            synchronized (RunnablePool.class) {
                if (this.ioExecutor == null) {
                    workQueue = new ArrayBlockingQueue(this.queueCapacity);
                    this.ioExecutor = new MonitorThreadPoolExecutor(2, 4, 2L, TimeUnit.SECONDS, workQueue, new NamedThreadFactory("io_write_read"), new FallbackRejectHandler("io_write_read"), "io_write_read");
                }
            }
        }
    }

    /**
     * Lazy holder: this pool is only built the first time a rejection outside the list and detail
     * pools reaches it, and its unbounded queue lets rerouted overflow wait here for its single
     * thread instead of being dropped.
     */
    private static class RejectHolder {
        private static final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        public static final ThreadPoolExecutor executor = new MonitorThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, queue, new NamedThreadFactory("reject"), new FallbackRejectHandler("reject"), "reject");
    }

    public static class FallbackRejectHandler implements RejectedExecutionHandler {
        public String poolName;

        public FallbackRejectHandler(String poolName) {
            this.poolName = poolName;
        }

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            // Uses the task's own name when it implements TimedRunnable, otherwise the executor's
            // toString, which describes the pool rather than the task.
            LogUtils.log("RejectedExecutionHandler:", runnable instanceof TimedRunnable ? ((TimedRunnable) runnable).getName() : threadPoolExecutor.toString());
            // Rejected list and detail work goes to the high-priority fallback pool, everything else to the generic one
            if (!"list_db".equals(this.poolName) && !"news_detail_and_list".equals(this.poolName)) {
                RejectHolder.executor.execute(runnable);
            } else {
                // The high-priority fallback has a queue of 4 with discard-oldest, so under
                // sustained overflow the oldest waiting list or detail task is dropped to make
                // room.
                HighPriorityHolder.executor.execute(runnable);
            }
        }
    }

    /**
     * Plain ThreadPoolExecutor with one thread and an unbounded queue, so log tasks run one after
     * another in submission order and are not rejected while the pool is running.
     */
    private void initLoggingExecutor() {
        LinkedBlockingQueue linkedBlockingQueue;
        if (this.loggingExecutor == null) {
            synchronized (RunnablePool.class) {
                if (this.loggingExecutor == null) {
                    linkedBlockingQueue = new LinkedBlockingQueue();
                    this.loggingExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, linkedBlockingQueue, new NamedThreadFactory("logging"), new FallbackRejectHandler("logging"));
                }
            }
        }
    }

    /**
     * Overflow here never reaches FallbackRejectHandler: DiscardOldestPolicy drops the oldest
     * queued advertisement task and retries the new one.
     */
    private void initAdvertisementExecutor() {
        ArrayBlockingQueue<Runnable> workQueue;
        if (this.advertisementExecutor == null) {
            synchronized (RunnablePool.class) {
                if (this.advertisementExecutor == null) {
                    workQueue = new ArrayBlockingQueue(this.queueCapacity);
                    this.advertisementExecutor = new MonitorThreadPoolExecutor(2, 3, 2L, TimeUnit.SECONDS, workQueue, new NamedThreadFactory("advertisement_fodder"), new ThreadPoolExecutor.DiscardOldestPolicy(), "advertisement_fodder");
                }
            }
        }
    }

    /**
     * Max threads follow the processor count but never drop below 2, e.g. 8 processors give 2 to 8
     * threads and 1 processor gives exactly 2; rejections go to the high-priority fallback.
     */
    private void initListDbExecutor() {
        ArrayBlockingQueue<Runnable> workQueue;
        if (this.listDbExecutor == null) {
            synchronized (RunnablePool.class) {
                if (this.listDbExecutor == null) {
                    workQueue = new ArrayBlockingQueue(this.queueCapacity);
                    this.listDbExecutor = new MonitorThreadPoolExecutor(2, processorCount >= 2 ? processorCount : 2, 2L, TimeUnit.SECONDS, workQueue, new PriorityThreadFactory("list_db", -8, false), new FallbackRejectHandler("list_db"), "list_db");
                }
            }
        }
    }

    /**
     * One thread and a 16-slot queue, so these tasks run serially, and an 18th task pending at
     * once goes to the generic fallback pool.
     */
    private void initTaskDistributeExecutor() {
        ArrayBlockingQueue<Runnable> workQueue;
        if (this.taskDistributeExecutor == null) {
            synchronized (RunnablePool.class) {
                if (this.taskDistributeExecutor == null) {
                    workQueue = new ArrayBlockingQueue(this.queueCapacity);
                    this.taskDistributeExecutor = new MonitorThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, workQueue, new NamedThreadFactory("task_distribute"), new FallbackRejectHandler("task_distribute"), "task_distribute");
                }
            }
        }
    }

    /**
     * ScheduledThreadPoolExecutor uses an unbounded delay queue, so this one thread runs every
     * scheduled task in due-time order.
     */
    private void initScheduledExecutor() {
        if (this.scheduledExecutor == null) {
            synchronized (RunnablePool.class) {
                if (this.scheduledExecutor == null) {
                    this.scheduledExecutor = new ScheduledThreadPoolExecutor(1, new NamedThreadFactory("task_schedule"), new FallbackRejectHandler("task_schedule"));
                }
            }
        }
    }

    /**
     * Core 0 means threads exist only while there is work: ThreadPoolExecutor still starts one
     * thread when none is running, queues up to 16 tasks before growing toward 8, and idle threads
     * exit after 10 seconds.
     */
    private void initLoadLocalMediaExecutor() {
        ArrayBlockingQueue<Runnable> workQueue;
        if (this.loadLocalMediaExecutor == null) {
            synchronized (RunnablePool.class) {
                if (this.loadLocalMediaExecutor == null) {
                    workQueue = new ArrayBlockingQueue(this.queueCapacity);
                    this.loadLocalMediaExecutor = new MonitorThreadPoolExecutor(0, 8, 10L, TimeUnit.SECONDS, workQueue, new NamedThreadFactory("load_local_media"), new FallbackRejectHandler("load_local_media"), "load_local_media");
                }
            }
        }
    }

    /**
     * Same shape as the local media pool but capped at 2 threads.
     */
    private void initLoadWebviewExecutor() {
        ArrayBlockingQueue<Runnable> workQueue;
        if (this.loadWebviewResExecutor == null) {
            synchronized (RunnablePool.class) {
                if (this.loadWebviewResExecutor == null) {
                    workQueue = new ArrayBlockingQueue(this.queueCapacity);
                    this.loadWebviewResExecutor = new MonitorThreadPoolExecutor(0, 2, 10L, TimeUnit.SECONDS, workQueue, new NamedThreadFactory("load_webview_res"), new FallbackRejectHandler("load_webview_res"), "load_webview_res");
                }
            }
        }
    }

    /**
     * Queue of 4 and a 2-minute keep-alive: 2 core threads, 4 queued and 2 extra threads, so a 9th
     * concurrent task is rejected and rerouted to the high-priority fallback.
     */
    private void initNewsDetailExecutor() {
        ArrayBlockingQueue<Runnable> workQueue;
        if (this.newsDetailExecutor == null) {
            synchronized (RunnablePool.class) {
                if (this.newsDetailExecutor == null) {
                    workQueue = new ArrayBlockingQueue(4);
                    this.newsDetailExecutor = new MonitorThreadPoolExecutor(2, 4, 2L, TimeUnit.MINUTES, workQueue, new PriorityThreadFactory("news_detail_and_list", -8, false), new FallbackRejectHandler("news_detail_and_list"), "news_detail_and_list");
                }
            }
        }
    }

    /**
     * Created per instance, but since getInstance hands out a single instance, every thread made
     * by newThread lands in this one group.
     */
    private final ThreadGroup sharedThreadGroup = new ThreadGroup("ThreadGroup#RunnablePool");

    /**
     * Every call uses the same shared ThreadGroup. Priority 3 is below Thread.NORM_PRIORITY.
     */
    public Thread newThread(Runnable runnable, String name) {
        ThreadGroup threadGroup = sharedThreadGroup;
        LoggingThread loggingThread = new LoggingThread(threadGroup, runnable, name);
        loggingThread.setPriority(3);
        return loggingThread;
    }

    /**
     * Same as newThread but in the caller's group; Thread.setPriority caps the 3 at that group's
     * maximum priority.
     */
    public Thread newThreadInGroup(ThreadGroup threadGroup, Runnable runnable, String name) {
        LoggingThread loggingThread = new LoggingThread(threadGroup, runnable, name);
        loggingThread.setPriority(3);
        return loggingThread;
    }

    /**
     * The scheduler is created on first use; the returned future lets the caller cancel the
     * delayed run.
     */
    public ScheduledFuture<?> schedule2(Runnable runnable, long delay, TimeUnit timeUnit) {
        return getScheduledExecutor().schedule(runnable, delay, timeUnit);
    }

    public ScheduledThreadPoolExecutor getScheduledExecutor() {
        initScheduledExecutor();
        return this.scheduledExecutor;
    }

    /**
     * Marks int parameters that carry a pool type code for getExecutor.
     */
    public @interface Type {
    }

    /**
     * Codes 1 to 4, 8, 9 and 11 to 14 map to dedicated pools, and any other value, such as 0 or
     * 10, falls back to the light pool; each branch initializes before returning, so the result is
     * never null.
     */
    public ThreadPoolExecutor getExecutor(@Type int type) {
        switch (type) {
            case 1:
                initIoExecutor();
                return this.ioExecutor;
            case 2:
                initHeavyExecutor();
                return this.heavyExecutor;
            case 3:
                initLightExecutor();
                return this.lightExecutor;
            case 4:
                initLoggingExecutor();
                return this.loggingExecutor;
            case 8:
                initAdvertisementExecutor();
                return this.advertisementExecutor;
            case 9:
                initTaskDistributeExecutor();
                return this.taskDistributeExecutor;
            case 11:
                initListDbExecutor();
                return this.listDbExecutor;
            case 12:
                initLoadLocalMediaExecutor();
                return this.loadLocalMediaExecutor;
            case 13:
                initLoadWebviewExecutor();
                return this.loadWebviewResExecutor;
            case 14:
                initNewsDetailExecutor();
                return this.newsDetailExecutor;
            default:
                initLightExecutor();
                return this.lightExecutor;
        }
    }

    /**
     * Can be called directly to build the heavy pool ahead of first use; sized like the IO pool.
     */
    public void initHeavyExecutor() {
        ArrayBlockingQueue<Runnable> workQueue;
        if (this.heavyExecutor == null) {
            synchronized (RunnablePool.class) {
                if (this.heavyExecutor == null) {
                    workQueue = new ArrayBlockingQueue(this.queueCapacity);
                    this.heavyExecutor = new MonitorThreadPoolExecutor(2, 4, 2L, TimeUnit.SECONDS, workQueue, new NamedThreadFactory("heavy_operation"), new FallbackRejectHandler("heavy_operation"), "heavy_operation");
                }
            }
        }
    }

    /**
     * Goes through getExecutor, so an unknown type still runs on the light pool.
     */
    public void executePrioritized(NamedTask namedTask, @Type int type) {
        getExecutor(type).execute(namedTask);
    }

    public void startThread(Runnable runnable, String name) {
        newThread(runnable, name).start();
    }

    /**
     * Zero or a negative value becomes MAX_PRIORITY (10), a positive one replaces the default 3,
     * and Thread.setPriority throws IllegalArgumentException above 10.
     */
    public void startThreadWithPriority(Runnable runnable, String name, int priority) {
        Thread newThread = newThread(runnable, name);
        if (priority > 0) {
            newThread.setPriority(priority);
        } else {
            newThread.setPriority(Thread.MAX_PRIORITY);
        }
        newThread.start();
    }

    /**
     * execute rather than submit: the caller already holds the FutureTask and reads its result or
     * exception from it.
     */
    public void executeFuture(FutureTask futureTask, @Type int type) {
        getExecutor(type).execute(futureTask);
    }

    /**
     * Also serves any unknown type code passed to getExecutor.
     */
    public void initLightExecutor() {
        ArrayBlockingQueue<Runnable> workQueue;
        if (this.lightExecutor == null) {
            synchronized (RunnablePool.class) {
                if (this.lightExecutor == null) {
                    workQueue = new ArrayBlockingQueue(this.queueCapacity);
                    this.lightExecutor = new MonitorThreadPoolExecutor(2, 4, 2L, TimeUnit.SECONDS, workQueue, new NamedThreadFactory("light_operation"), new FallbackRejectHandler("light_operation"), "light_operation");
                }
            }
        }
    }

    /**
     * Lazy holder for the list and detail fallback; because it uses discard-oldest, its overflow
     * is dropped rather than passed to another pool.
     */
    private static class HighPriorityHolder {
        private static final ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue(4);
        public static final ThreadPoolExecutor executor = new MonitorThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, queue, new PriorityThreadFactory("high_priority_reject", -8, false), new ThreadPoolExecutor.DiscardOldestPolicy(), "high_priority_reject");
    }
}
