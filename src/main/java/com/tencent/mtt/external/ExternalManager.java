/*
 * Holds one ExternalInfo in a process-wide singleton. The nested holder class defers creating the
 * instance until getInstance is first called. getInfo returns null until setInfo has stored a
 * value.
 */
package com.tencent.mtt.external;

public class ExternalManager {

    private ExternalInfo info;

    private static class SingletonHolder {
        private static ExternalManager INSTANCE = new ExternalManager();
    }

    private ExternalManager() {
    }

    public static ExternalManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setInfo(ExternalInfo info) {
        this.info = info;
    }

    public ExternalInfo getInfo() {
        return info;
    }
}
