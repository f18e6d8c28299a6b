/*
 * A one-shot promise. complete() records a result or an error exactly once under mLock.
 * Continuations added before that are queued, and the completing thread starts them. Continuations
 * added after it start at once on the caller's thread. Each one hands its work to the executor for
 * the thread kind it asked for.
 */
package com.tencent.common.task;

import android.os.Handler;
import android.os.Looper;

import com.tencent.common.threadpool.BrowserExecutorSupplier;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * The result of work that ends later: a value or an error. Continuations run on the
 * thread kind they ask for once it is done: {@link #THREAD_BACKGROUND}, {@link #THREAD_IO} or
 * {@link #THREAD_MAIN}.
 */
public class QBTask<TResult> {
    public static final int THREAD_BACKGROUND = 0;
    public static final int THREAD_IO = 1;
    public static final int THREAD_MAIN = 6;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Object mLock = new Object();
    private boolean mCompleted;
    private TResult mResult;
    private Exception mError;
    private List<Runnable> mContinuations = new ArrayList<>();

    /**
     * Any thread type other than THREAD_MAIN (6) or THREAD_IO (1) falls back to the background
     * executor, not only THREAD_BACKGROUND (0).
     */
    static Executor executor(int threadType) {
        switch (threadType) {
            case THREAD_MAIN:
                return new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // When the caller is already on the main thread the command runs inline,
                        // before execute returns, instead of waiting for a later pass of the
                        // looper.
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            command.run();
                        } else {
                            MAIN.post(command);
                        }
                    }
                };
            case THREAD_IO:
                return BrowserExecutorSupplier.forIoTasks();
            default:
                return BrowserExecutorSupplier.forBackgroundTasks();
        }
    }

    public static <TResult> QBTask<TResult> call(final Callable<TResult> callable, int threadType) {
        final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        executor(threadType).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An exception thrown by the callable becomes the task's error and is never
                    // thrown to the caller of call().
                    source.setResult(callable.call());
                } catch (Exception e) {
                    source.setError(e);
                }
            }
        });
        return source.getTask();
    }

    public static <TResult> QBTask<TResult> callInBackground(Callable<TResult> callable) {
        return call(callable, THREAD_BACKGROUND);
    }

    public static <TResult> QBTask<TResult> callInIOThread(Callable<TResult> callable) {
        return call(callable, THREAD_IO);
    }

    public static <TResult> QBTask<TResult> callInMainThread(Callable<TResult> callable) {
        return call(callable, THREAD_MAIN);
    }

    /**
     * A task that completes after {@code millis}.
     */
    public static QBTask<Void> delay(long millis) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // The timer runs on the main handler, so the task completes on the main thread and its
        // queued continuations are dispatched from there.
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                source.setResult(null);
            }
        }, millis);
        return source.getTask();
    }

    public boolean isCompleted() {
        synchronized (mLock) {
            return mCompleted;
        }
    }

    public boolean isFaulted() {
        synchronized (mLock) {
            return mError != null;
        }
    }

    /**
     * This stays null until completion, and it is also null for a task that failed.
     */
    public TResult getResult() {
        synchronized (mLock) {
            return mResult;
        }
    }

    public Exception getError() {
        synchronized (mLock) {
            return mError;
        }
    }

    /**
     * Runs {@code continuation} on {@code threadType} once this task is done; its answer (or
     * error) completes the task returned.
     */
    public <TContinuationResult> QBTask<TContinuationResult> continueWith(
            final Continuation<TResult, TContinuationResult> continuation, final int threadType) {
        final TaskCompletionSource<TContinuationResult> next = new TaskCompletionSource<>();
        // The outer runnable only dispatches. The continuation always runs on the executor for
        // threadType, whichever thread completes this task.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                executor(threadType).execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            next.setResult(continuation.then(QBTask.this));
                        } catch (Exception e) {
                            next.setError(e);
                        }
                    }
                });
            }
        };
        boolean done;
        // mCompleted is checked and the list is appended under the same lock that complete() uses.
        // A continuation is therefore either queued before completion and started by complete(),
        // or sees done and starts here. It is never dropped and never started twice.
        synchronized (mLock) {
            done = mCompleted;
            if (!done) {
                mContinuations.add(run);
            }
        }
        if (done) {
            // This runs outside the lock. With THREAD_MAIN and a main-thread caller, the
            // continuation runs inline right here.
            run.run();
        }
        return next.getTask();
    }

    public <TContinuationResult> QBTask<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(continuation, THREAD_BACKGROUND);
    }

    /**
     * A second call returns false and keeps the first outcome. Both result and error may be set,
     * and isFaulted looks only at the error.
     */
    boolean complete(TResult result, Exception error) {
        List<Runnable> continuations;
        synchronized (mLock) {
            if (mCompleted) {
                return false;
            }
            mCompleted = true;
            mResult = result;
            mError = error;
            continuations = mContinuations;
            // The list can be nulled because continueWith never appends once mCompleted is true.
            mContinuations = null;
        }
        // The continuations are started outside the lock, in the order they were added. Each one
        // only hands its work to an executor, unless it is a main-thread continuation reached on
        // the main thread.
        for (Runnable r : continuations) {
            r.run();
        }
        return true;
    }
}
