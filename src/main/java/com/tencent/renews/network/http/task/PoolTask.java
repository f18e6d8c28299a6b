/*
 * Base for runnable work items that carry a name, a priority, and two public timestamps for when
 * the task entered the pool and when it began running. Subclasses only implement run(). The
 * constructors route through the setters, so a blank name falls back to NoName and an out-of-range
 * priority leaves the default of 3.
 */
package com.tencent.renews.network.http.task;

/**
 * PoolTask是所有线程的基类，已经实现了Runnable接口，子线程直接实现run函数即可。
 */
public abstract class PoolTask implements Runnable {
    /**
     * 暂未设置线程名字
     */
    public final static String NO_NAME = "NoName";

    /**
     * 最低优先级
     */
    public static final int PRIORITY_LOWEST = 1;

    /**
     * 低优先级
     */
    public static final int PRIORITY_LOW = 2;

    /**
     * 正常优先级
     */
    public static final int PRIORITY_NORMAL = 3;

    /**
     * 高优先级
     */
    public static final int PRIORITY_HIGH = 4;

    /**
     * UI优先级
     */
    public static final int PRIORITY_UI = 5;

    /**
     * 该线程的名字
     */
    private String mThreadName = NO_NAME;

    /**
     * 该线程的优先级
     */
    private int mThreadPriority = PRIORITY_NORMAL;

    /**
     * 线程添加到线程池中的时间
     */
    public long timeAddToPool;

    /**
     * 线程开始执行的时间
     */
    public long timeBegainToRun;

    public PoolTask() {
    }

    public PoolTask(String threadName) {
        setThreadName(threadName);
    }

    /**
     * The name is set before the priority. An invalid priority is ignored rather than rejected, so
     * the task keeps priority 3.
     */
    public PoolTask(String threadName, int threadPriority) {
        setThreadName(threadName);
        setThreadPriority(threadPriority);
    }

    /**
     * 获取当前线程名字
     * 线程名, 如果未设置则返回"NoName"
     */
    public String getThreadName() {
        if (mThreadName == null || mThreadName.length() == 0) {
            return NO_NAME;
        }
        return mThreadName;
    }

    /**
     * 设置当前线程名字
     *
     * @param name 线程名, 如果为null或者长度为0则设置为"NoName"
     */
    public void setThreadName(String name) {
        // The trim is only used for the test: "  " becomes NoName, while " io " is stored as
        // given, spaces included.
        if (name == null || name.trim().length() == 0) {
            mThreadName = NO_NAME;
        } else {
            mThreadName = name;
        }
    }

    /**
     * 获取当前线程优先级
     * 线程优先级 只支持 Thread.class中的 MAX_PRIORITY(10) -- MIN_PRIORITY(1) 之间的优先级
     */
    public int getThreadPriority() {
        return mThreadPriority;
    }

    /**
     * 设置当前线程优先级
     *
     * @param priority 线程优先级
     */
    public void setThreadPriority(int priority) {
        // The bounds are Thread's 1..10, not the 1..5 span of the PRIORITY_ constants. For
        // example, 7 is kept, while 0 or 11 is ignored and the previous value stays.
        if(priority >= Thread.MIN_PRIORITY && priority <= Thread.MAX_PRIORITY){
            mThreadPriority = priority;
        }
    }

    /**
     * 获得线程的名字
     */
    public String getName() {
        // Unlike getThreadName, this returns the raw field without the empty check.
        return mThreadName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Appends the name and priority to Object's default text, for example
        // "...(tName:NoName/tPriority:3)".
        sb.append(super.toString()).append("(");
        sb.append("tName:").append(mThreadName).append("/");
        sb.append("tPriority:").append(mThreadPriority);
        sb.append(")");
        return sb.toString();
    }

}
