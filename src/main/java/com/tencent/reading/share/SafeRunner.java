/*
 * Keeps one shared instance whose runQuietly runs an RxJava Action and prints the stack trace of
 * any Exception it throws instead of passing it on.
 */
package com.tencent.reading.share;

import io.reactivex.functions.Action;

public class SafeRunner {

    private static final SafeRunner INSTANCE = new SafeRunner();

    private SafeRunner() {
    }

    public static SafeRunner getInstance() {
        return INSTANCE;
    }

    /**
     * 默默执行一段代码，抛出异常则仅仅打印
     *
     * @param run  要执行的代码
     * @param flag 标记，未被使用
     *
     */
    public void runQuietly(Action run, int flag) {
        try {
            run.run();
        } catch (Exception e) {
            // Throwables that are not Exceptions, such as Errors, are not caught here and still
            // reach the caller.
            e.printStackTrace();
        }
    }
}
