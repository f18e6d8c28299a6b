/*
 * Uses the system creating this chooser-target service as a moment to start the push engine, but
 * only when no engine instance exists yet and the first-boot marker file is present, reporting a
 * stat event when it does so; it offers no share targets.
 */
package com.tencent.mtt.browser.push.service;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.service.chooser.ChooserTarget;
import android.service.chooser.ChooserTargetService;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.browser.push.pushchannel.FirstBootMarker;

import java.util.Collections;
import java.util.List;

public class PushChooserTargetService extends ChooserTargetService
{
    @Override
    public void onCreate() {
        if(PushEngine.isInstanceCreated()== false) {
            if (FirstBootMarker.hasFirstBootFile() == true)//如果不是激活后首启..
            {
                // Any exception from starting the engine or reporting the event is swallowed, so
                // service creation still reaches super.onCreate().
                try {
                    PushEngine.getInstance().onPushStarted();
                    StatManager.getInstance().reportEvent("BS1007");
                }catch (Exception e){

                }
            }
        }
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so no client gets a connection to this service.
        return null;
    }

    @Override
    public List<ChooserTarget> onGetChooserTargets(ComponentName componentName, IntentFilter intentFilter) {
        return Collections.emptyList();
    }

}
