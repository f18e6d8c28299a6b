/*
 * A prioritised, runnable unit of network work whose subclasses supply doWork, which run() calls
 * after lowering the thread's priority. Tasks sort by Priority, higher first, then by creation
 * order. scheduleDelayed posts the task to a shared, lazily started handler thread. That thread
 * passes it to the provider's network executor or, when there is none, reports a stop and calls
 * onFinished. Observers get lifecycle callbacks chosen by numeric event codes, and a private lock
 * guards every access to the stream.
 */
package com.tencent.mtt.network;

public abstract class Task implements java.lang.Comparable, java.lang.Runnable {
    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }

    /**
     * Pre-incremented under the Task.class monitor, so the first task gets id 2.
     */
    private static int sTaskIdCounter = 1;
    /**
     * Guards the one-time creation of sHandler in getHandler.
     */
    static java.lang.Object sHandlerLock = new java.lang.Object();
    private static android.os.Handler sHandler = null;
    /**
     * Its first value is 1; it gives equal-priority tasks their first-come order in
     * compareByPriority.
     */
    private static java.util.concurrent.atomic.AtomicInteger sSerialCounter = new java.util.concurrent.atomic.AtomicInteger();

    protected TaskSource source;
    protected TaskConnection stream;
    public int length;
    public byte priorityByte = -1;
    public int retryCount = 0;
    protected int lastStatus = -1;
    public boolean retryable = false;
    public java.lang.Throwable throwable = null;
    /**
     * Shared by closeQuietly, setSource and pauseStream so that the stream is not closed while
     * another thread reads or pauses it.
     */
    private java.lang.Object lock = new java.lang.Object();
    private java.lang.String charset = "UTF-8";
    public java.lang.String message = "";
    private boolean isClosed = false;
    protected HttpCall request;
    public int taskId = 0;
    public byte status = 0;
    protected java.util.List<TaskObserver> observers;
    public int retryTimes = 0;
    public long deadline = -1;
    public java.util.ArrayList<java.lang.Long> timestamps = new java.util.ArrayList<java.lang.Long>();
    public boolean enabled = true;
    protected ExecutorProvider executorProvider = null;
    public TaskStats stats = null;
    public boolean cancelled = false;
    public Priority priority = Priority.NORMAL;
    public byte event = 0;
    public java.lang.Object tag;
    protected boolean started = false;
    public boolean notifyOnCancel = false;
    public java.lang.Integer serialNumber;
    /** The requester of the attempt in flight. */
    protected Requester worker;
    /** Set once the task is stopped: a later attempt sends nothing. */
    protected boolean paused = false;
    /** The error number of the last attempt, 0 when it got an answer. */
    protected int lastErrorNo = 0;
    protected NetworkResponse response;

    /**
     * The two counters advance separately, so when tasks are built on several threads, taskId
     * order and serialNumber order can differ.
     */
    public Task() {
        synchronized (Task.class) {
            this.taskId = ++sTaskIdCounter;
        }
        this.serialNumber = sSerialCounter.incrementAndGet();
        this.stats = new TaskStats();
    }

    /**
     * Plain public counters that nothing in this class updates after the constructor; startTime
     * alone starts at -1 rather than 0.
     */
    public static class TaskStats {
        public long startTime;
        public long queueTime;
        public long execStartTime;
        public long execEndTime;
        public long bytesSent;
        public long bytesReceived;
        public long totalBytes;
        public int retryCount;
        public int errorCode;

        public TaskStats() {
            this.startTime = -1;
            this.queueTime = 0;
            this.execStartTime = 0;
            this.execEndTime = 0;
            this.bytesSent = 0;
            this.bytesReceived = 0;
            this.totalBytes = 0;
            this.retryCount = 0;
            this.errorCode = 0;
        }
    }

    /**
     * The first call starts a HandlerThread and wraps its looper, and later calls return that same
     * handler. The null check is repeated inside the lock so that two racing first calls cannot
     * create two threads.
     */
    public static android.os.Handler getHandler() {
        if (sHandler != null) {
            return sHandler;
        }
        synchronized (sHandlerLock) {
            if (sHandler == null) {
                android.os.HandlerThread thread = new android.os.HandlerThread("ThreadPool_threadhandler_time_fast", 12);
                thread.start();
                sHandler = new TaskHandler(thread.getLooper());
            }
        }

        return sHandler;
    }

    public int compareTo(java.lang.Object o) {
        return compareByPriority((Task) o);
    }

    /**
     * A negative result puts this task first. For HIGH against NORMAL, right minus left is 1 - 2 =
     * -1, so HIGH comes first. For equal priorities with serials 3 and 5 the result is -2, so the
     * older task comes first.
     */
    public int compareByPriority(Task o) {
        Priority left = this.priority;
        Priority right = o.priority;
        // Logs on every comparison, which a priority queue may make many times per insert.
        com.tencent.mtt.weapp.util.WeLogger.log("Task", "compareTo,  left: " + left + ", right: " + right);
        if (left == right) {
            return this.serialNumber - o.serialNumber;
        } else {
            return right.ordinal() - left.ordinal();
        }
    }

    public HttpCall getRequest() {
        return this.request;
    }

    public void run() {
        // The thread priority is set on the calling thread and stays on that pool thread after
        // doWork returns.
        android.os.Process.setThreadPriority(11);
        doWork();
    }

    public java.lang.String toString() {
        return "[taskid: " + taskId + "]";
    }

    public abstract void doWork();

    static class TaskHandler extends android.os.Handler {
        public TaskHandler(android.os.Looper looper) {
            super(looper);
        }

        public void handleMessage(android.os.Message msg) {
            // Only what == 1 is handled, which is the code scheduleDelayed uses.
            if (msg.what == 1) {
                Task task = (Task) msg.obj;
                if (task == null) {
                    return;
                }
                // The provider is asked for its executor twice, once for the test and once for the
                // call.
                if (task.executorProvider != null && task.executorProvider.getNetworkExecutor() != null) {
                    task.executorProvider.getNetworkExecutor().execute(task);
                } else {
                    // No executor available: report the task as stopped and finish it
                    task.event = 5;
                    task.fireObserverEvent(task.event);
                    task.onFinished("done");
                }
            }
        }
    }

    /**
     * Codes map as follows: 0 is start, 1 pause, 2 resume, 3 complete, and 4 and 5 both stop. Code
     * 6 is a stop only when notifyOnCancel is set. Any other code does nothing. Each loop holds
     * the list's monitor, so other threads that lock the list wait until all callbacks return.
     */
    public void fireObserverEvent(int status) {
        com.tencent.mtt.weapp.util.WeLogger.log("Task", "fireObserverEvent, tag: " + this.tag
                + ", status: " + status);
        if (observers == null) {
            return;
        }

        switch (status) {
            case 0:
                synchronized (observers) {
                    for (TaskObserver observer : observers) {
                        observer.onStart(this);
                    }
                }
                return;

            case 1:
                synchronized (observers) {
                    for (TaskObserver observer : observers) {
                        observer.onPause(this);
                    }
                }
                return;

            case 2:
                synchronized (observers) {
                    for (TaskObserver observer : observers) {
                        observer.onResume(this);
                    }
                }

                return;

            case 3:
                synchronized (observers) {
                    for (TaskObserver observer : observers) {
                        observer.onComplete(this);
                    }
                }
                return;

            case 4:
            case 5:
                synchronized (observers) {
                    for (TaskObserver observer : observers) {
                        observer.onStop(this);
                    }
                }

                return;

            case 6:
                if (notifyOnCancel) {
                    synchronized (observers) {
                        com.tencent.mtt.weapp.util.WeLogger.log("Task", this + " notify cancel");
                        for (TaskObserver observer : observers) {
                            observer.onStop(this);
                        }
                    }
                }
                return;

            default:
                return;
        }
    }

    /**
     * The delay is in milliseconds, as sendMessageDelayed takes it. The message carries this task
     * and is run later by TaskHandler on the handler thread.
     */
    public void scheduleDelayed(long delay) {

        android.os.Handler h = getHandler();

        android.os.Message msg = h.obtainMessage();
        msg.what = 1;
        msg.obj = this;
        h.sendMessageDelayed(msg, delay);
    }

    public void setExecutorProvider(ExecutorProvider provider) {
        this.executorProvider = provider;
    }

    /**
     * Empty hook for subclasses; the handler calls it with "done" when no executor is available.
     */
    public void onFinished(java.lang.String act) {
    }

    /**
     * Status 3 is the same state isSuccess tests.
     */
    public boolean isDone() {
        return (status == 3);
    }

    /**
     * Failures from close, whether Exception or Error, are only printed. The stream is cleared in
     * all cases, so a second call does nothing.
     */
    public void closeQuietly() {
        com.tencent.mtt.weapp.util.WeLogger.log("Task", "CloseQuietly");
        synchronized (lock) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (java.lang.Exception e) {
                    e.printStackTrace();
                } catch (java.lang.Error e) {
                    e.printStackTrace();
                }
                stream = null;
            }
        }
    }

    /**
     * Length comes from the current stream, not from the given source, and is 0 when no stream is
     * open.
     */
    public void setSource(TaskSource source) {
        this.source = source;
        synchronized (lock) {
            if (stream != null) {
                length = stream.getLength();
            } else {
                length = 0;
            }
        }
    }

    public boolean isFailed() {
        return status == 4;
    }

    /**
     * True when the last attempt got no answer (state 3), so a task that may retry tries again.
     */
    public boolean isSuccess() {
        return status == 3;
    }

    /**
     * Runs the task again: on its network executor when it has one, else on this thread.
     */
    public void start() {
        // Without an executor, doWork runs synchronously on the caller's thread and skips the
        // priority change that run() applies.
        if (executorProvider != null && executorProvider.getNetworkExecutor() != null) {
            executorProvider.getNetworkExecutor().execute(this);
        } else {
            doWork();
        }
    }

    /**
     * Only pauses the stream: it neither sets paused nor fires an observer event.
     */
    public void pause() {
        pauseStream();
    }

    public void setResponse(NetworkResponse response) {
        this.response = response;
    }

    public void pauseStream() {
        synchronized (lock) {
            if (stream != null) {
                stream.pause();
            }
        }
    }

    /**
     * Goes back through the handler after 1000 ms and leaves retryCount and retryTimes unchanged.
     */
    public void retryAfterDelay() {
        scheduleDelayed(1000);
    }

}
