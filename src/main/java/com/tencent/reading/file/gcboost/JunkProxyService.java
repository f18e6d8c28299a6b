/*
 * Acts as a lazily created IJunkProxyService singleton that forwards scan requests to
 * JunkScanManager and preloads the lottie animation resources off the calling thread.
 */
package com.tencent.reading.file.gcboost;

import com.tencent.common.task.QBTask;
import com.tencent.reading.file.IJunkProxyService;
import com.tencent.reading.file.gcboost.fileclean.manager.AnimationResManager;

public class JunkProxyService implements IJunkProxyService {

    @Override
    public void preLoadJunkLottieRes() {
        QBTask.callInBackground(() -> runLottiePreload());
    }

    /**
     * Returns null because only the side effects of loading the process and end animations matter
     * to the background task.
     */
    private static Object runLottiePreload() throws Exception {
        AnimationResManager.getInstance().ensureProcessAnim();
        AnimationResManager.getInstance().ensureEndAnim();
        return null;
    }

    @Override
    public void startScan() {
        JunkScanManager.getInstance().startScan();
    }

    public static JunkProxyService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates INSTANCE exactly once.
     */
    private static final class SingletonHolder {
        public static final JunkProxyService INSTANCE = new JunkProxyService();
    }
}
