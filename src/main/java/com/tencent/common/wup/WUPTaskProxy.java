package com.tencent.common.wup;

import com.tencent.common.threadpool.BrowserExecutorSupplier;

/**
 * Sends requests on the IO threads; each reports to its own callback.
 */
public class WUPTaskProxy {
    /**
     * The server used when neither the request nor the host names one; the setting
     * {@code wup.server}, else {@code content.server}, replaces it.
     */
    public static String getDefaultServerUrl() {
        return System.getProperty("wup.server", System.getProperty("content.server", "http://localhost:8080"));
    }

    public static boolean send(WUPRequestBase request) {
        if (request == null) {
            return false;
        }
        BrowserExecutorSupplier.forIoTasks().execute(new WUPTask(request));
        return true;
    }

    public static boolean send(MultiWUPRequest request) {
        if (request == null || request.getRequests().isEmpty()) {
            return false;
        }
        for (WUPRequestBase single : request.getRequests()) {
            send(single);
        }
        return true;
    }
}
