/*
 * Logger implementation that forwards each call to the matching android.util.Log method, but only
 * while the global LogFacade.enabled flag is set; while it is cleared every call returns without
 * logging.
 */
package com.tencent.mtt.log.internal.logging;

class AndroidLogger implements Logger {

    @Override
    public void v(String tag, String msg) {
        if (!LogFacade.enabled) {
            return;
        }
        android.util.Log.v(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        if (!LogFacade.enabled) {
            return;
        }
        android.util.Log.e(tag, msg, tr);
    }

    @Override
    public void d(String tag, String msg) {
        if (!LogFacade.enabled) {
            return;
        }
        android.util.Log.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        if (!LogFacade.enabled) {
            return;
        }
        android.util.Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        if (!LogFacade.enabled) {
            return;
        }
        android.util.Log.w(tag, msg);
    }

    /**
     * Maps to the two-argument Log.e, unlike e(), which also passes a throwable.
     */
    @Override
    public void error(String tag, String msg) {
        if (!LogFacade.enabled) {
            return;
        }
        android.util.Log.e(tag, msg);
    }
}
