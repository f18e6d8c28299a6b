/*
 * Thin wrappers over android.util.Log that print only while AppContextHolder's debug flag is true,
 * checked on each call.
 */
package com.tencent.devicecore;

import android.util.Log;

public class Logger {

    public static void logInfo(String TAG, String msg){
        if(AppContextHolder.getInstance().isDebugEnabled()){
            Log.i(TAG, msg);
        }
    }

    public static void logError(String TAG, String msg){
        if(AppContextHolder.getInstance().isDebugEnabled()){
            Log.e(TAG, msg);
        }
    }
}
