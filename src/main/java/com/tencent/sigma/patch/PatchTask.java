package com.tencent.sigma.patch;

/**
 * 下载、解压、Merge、校验等任务的抽象类
 */
abstract class PatchTask<Result> implements Runnable {
    final String tag = "HotPatch_" + getClass().getSimpleName();
    /**
     * 成功状态
     */
    boolean success;

    /**
     * skipCallback：是否执行到尾部不通知
     */
    boolean skipCallback;

    /**
     * 计算结果
     */
    Result result;

    /**
     * 错误码定义
     */
    int errorCode;

    /**
     * 错误信息定义
     */
    String errorMessage;

    /**
     * Task result callback.
     */
    abstract static class TaskCallback<R> {
        void onFinish() {
        }

        abstract void onSuccess(R result);

        abstract void onError(int code, String errMsg);
    }

    /**
     * 任务完成回调
     */
    TaskCallback<Result> callback;

    PatchTask(TaskCallback callback) {
        this(false, callback);
    }

    PatchTask(boolean skipCallback, TaskCallback callback) {
        this.skipCallback = skipCallback;
        this.callback = callback;
    }

    /**
     * implements by derived class.
     * @return success true if the task succeed, others return false.
     * @throws Throwable any exception occurs.
     */
    abstract boolean doWork() throws Throwable;

    /**
     * 调用完成回调
     */
    final void notifyCallback() {
        if (null == callback) {
            return;
        }
        if (success == true) {
            callback.onSuccess(result);
        } else {
            callback.onError(errorCode, errorMessage);
        }
        callback.onFinish();
    }

    /**
     * Runs the work and notifies the callback unless skipped.
     */
    @Override
    public final void run() {
        try {
            success = doWork();
        } catch (Throwable e) {
            success = false;
            errorMessage = e.getMessage();
        } finally {
            if (!skipCallback) {
                notifyCallback();
            }
        }
    }
}
