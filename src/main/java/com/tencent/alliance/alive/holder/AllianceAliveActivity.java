package com.tencent.alliance.alive.holder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.alliance.alive.core.Logger;
import com.tencent.alliance.alive.core.ThreadManager;

/**
 * 启动后异步上报参数，并在150ms后自动关闭.
 */
public class AllianceAliveActivity extends Activity {

    public static final String ACTION = "action.tencent.alliance_alive_activity";

    private static final String TAG = "AllianceAliveActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate enter");
        // The report runs on a background task. It can still be running after the activity closes,
        // since finish is posted regardless.
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                ParamReporter.reportCommonParam(getIntent());
                Logger.info(TAG, "report done!");
            }
        });
        // onCreate runs on the main thread, so finish runs there 150 ms later whether or not the
        // report is done.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 150);
        
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "onDestroy enter!");
        super.onDestroy();
    }
}
