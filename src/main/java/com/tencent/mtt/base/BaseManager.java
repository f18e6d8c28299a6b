/*
 * Lazily created singleton whose two lookups give fixed answers: getValue ignores its key, and
 * checkFlag returns false for every combination of arguments.
 */
package com.tencent.mtt.base;

public class BaseManager {

    private static BaseManager mInstance;
    private int mCachedId;
    private Object lock;

    private BaseManager() {
        this.mCachedId = -1;
        this.lock = new Object();
    }
    
    /**
     * Double-checked locking on the class object, so only the first caller that finds mInstance
     * null constructs it.
     */
    public static BaseManager getInstance() {
        if (mInstance == null) {
            synchronized (BaseManager.class) {
                if (mInstance == null) {
                    mInstance = new BaseManager();
                }
            }
        }
        return mInstance;
    }

    public String getValue(String key) {
        return "";
    }
    
    public boolean checkFlag(boolean enabled, String key, int type) {
        return false;
    }
}
