package com.tencent.reading.task;

/**
 * A Runnable with a name. The pools rename their worker thread to it while it runs and log its
 * queue and run times (see MonitorThreadPoolExecutor). Subclasses override run, or runTask, which
 * run calls.
 */
public abstract class NamedTask implements TimedRunnable {
    private String name;
    private long addedTime;
    private long beginTime;

    public NamedTask() {
        this(null);
    }

    public NamedTask(String name) {
        this.name = name != null ? name : getClass().getName();
        this.addedTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        runTask();
    }

    public void runTask() {
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getAddedTime() {
        return addedTime;
    }

    @Override
    public void setAddedTime(long addedTime) {
        this.addedTime = addedTime;
    }

    @Override
    public long getBeginTime() {
        return beginTime;
    }

    @Override
    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }
}
