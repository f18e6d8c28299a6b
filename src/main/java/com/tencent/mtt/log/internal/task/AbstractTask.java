/*
 * Runs doWork and records the outcome in the inherited state field, reporting failures to the
 * dispatcher.
 */
package com.tencent.mtt.log.internal.task;

import com.tencent.mtt.log.internal.error.PluginException;

/**
 * 任务基类：执行 doWork，并根据结果更新任务状态，出错时上报错误码
 */
public abstract class AbstractTask extends FragmentHost {
    public final HeadsUpDispatcher executor;

    public AbstractTask(final HeadsUpDispatcher dispatcher) {
        executor = dispatcher;
    }

    public abstract void doWork() throws PluginException;

    @Override
    public void run() {
        try {
            doWork();
            // Reached only if doWork returns; any exception other than PluginException escapes run
            // and leaves state unchanged.
            state = 2;

        } catch (PluginException e) {
            state = 3;
            reportState(executor, this, state, e.getErrorCode());
        }
    }
}
