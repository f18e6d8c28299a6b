/*
 * An ExecutorService that forwards all work to a scheduled pool of three threads taken from
 * NowThreadPool's provider. It creates its own pool only when the provider returns null. Its
 * lifecycle methods report the pool as never shut down and throw on shutdown requests, so callers
 * cannot stop the delegate through it. The static factories return either this plain form or the
 * ordered SerialExecutor.
 */
package com.tencent.intervideo.plugin;

import com.tencent.intervideo.nowproxy.baseability.log.DefaultLog;
import com.tencent.intervideo.nowproxy.common.NowThreadPool;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 使用线程管理器的线程池
 */
public class ThreadManagerExecutor extends AbstractExecutorService {
    /**
     * The delegate's size is fixed at three whatever value is stored here.
     */
    private final int parallelism;

    ExecutorService delegate = null;
    ThreadManagerExecutor(int parallelism){
        //线程池不为null，用宿主的，否则自己创建一个
        delegate = NowThreadPool.sThreadPoolProvider.getScheduledThreadPool(3);
        DefaultLog.i("ThreadManagerExecutor", "ThreadManagerExecutor 从宿主拿线程池");
        if (delegate == null) {
            delegate = Executors.newScheduledThreadPool(3);
            DefaultLog.i("ThreadManagerExecutor", "ThreadManagerExecutor 从宿主拿线程池为空，自己创建");
        }
        this.parallelism = parallelism;
    }

    public static ExecutorService createPool(int parallelism) {
        return new ThreadManagerExecutor(parallelism);
    }

    public static ExecutorService createSerialPool(int parallelism) {
        return new SerialExecutor(parallelism);
    }

    @Override
    public void shutdown() {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<Runnable> shutdownNow() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return false;
    }

    /**
     * AbstractExecutorService.submit wraps tasks in a FutureTask and passes it here. FutureTask
     * stores its own exceptions, so failures of submitted callables reach the caller's Future, as
     * in PluginLoader's future.get, instead of this log.
     */
    @Override
    public void execute(final Runnable command) {
        // submit captures an exception thrown by the command in the returned Future, which is
        // discarded here, so the wrapper logs it.
        delegate.submit(new Runnable() {
            @Override
            public void run() {
                // Throwable is caught, so Errors as well as exceptions from a plain execute call
                // are logged and go no further.
                try {
                    command.run();
                } catch (Throwable t) {
                    DefaultLog.e("ThreadManagerExecutor", "execute error, e=" + t.toString());
                }
            }
        });
    }
}
