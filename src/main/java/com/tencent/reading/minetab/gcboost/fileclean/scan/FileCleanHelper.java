/*
 * Singleton that takes the application context from ContextHolder on first use and holds one
 * listener of the empty Callback type, which each setListener call replaces.
 */
package com.tencent.reading.minetab.gcboost.fileclean.scan;

import android.content.Context;

import com.tencent.mtt.ContextHolder;

public class FileCleanHelper {

    Callback listener;

    Context appContext;

    private static volatile FileCleanHelper instance;
    public static FileCleanHelper getInstance() {
        if (instance == null) {
            synchronized (FileCleanHelper.class) {
                if (instance == null) {
                    instance = new FileCleanHelper();
                }
            }
        }
        return instance;
    }

    public interface Callback{
    }

    /**
     * Runs once, inside getInstance's lock, so ContextHolder must already hold the app context at
     * that point.
     */
    private FileCleanHelper(){
        this.appContext = ContextHolder.getAppContext();
    }

    public void setListener(Callback listener){
        this.listener = listener;
    }

}
