/*
 * Routes broadcast actions to the push engine: heartbeat and network-change intents, daemon
 * activation, config intents, a process-kill request, and a pull-up request that starts push when
 * no engine exists yet. When a first-boot flag is present, pull-up starts the engine and records
 * daily launch statistics. Otherwise it runs first-boot initialization once a valid GUID exists,
 * requesting one first if needed.
 */
package com.tencent.mtt.browser.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.kdfacade.WupRequestHelper;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.IntentHelper;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.browser.facade.PushInitMessage;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.mtt.browser.push.pushchannel.FirstBootFlags;
import com.tencent.mtt.browser.push.pushchannel.PushChannelManager;
import com.tencent.mtt.browser.push.ui.PushTipsReporter;

public class PushEventReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Every non-null broadcast clears the disconnected flag, but only on an engine that
        // already exists.
        if (PushEngine.isInstanceCreated()) {
            PushEngine.getInstance().disconnected = false;
        }
        String action = intent.getAction();
        if ("com.tencent.mtt.service.ACTION_HEARTBEAT".equals(action)) {
            PushEngine.getInstance().onServiceStartIntent(intent);
        } else if ("com.tencent.mtt.service.ACTION_NETWORKCHG".equals(action)) {
            PushEngine.getInstance().onPowerIntent(intent);
        }

        // All the action strings are distinct, so at most one branch across both chains runs.
        if ("com.tencent.mtt.service.ACTION_PUSH_ACTIVATED_BY_DAEMON".equals(action)) {
            PushEngine.getInstance().onUserIntent(intent);
        } else if ("com.tencent.mtt.service.ACTION_DEFAULT".equals(action)) {
            PushEngine.getInstance().handleConfigIntent(intent);
        } else if ("com.tencent.mtt.service.ACTION_KILL_ME".equals(action)) {
            IntentHelper.killProcess();
        } else if ("com.tencent.mtt.service.ACTION_PULL_UP".equals(action)) {
            // Pull-up is ignored once an engine exists, and any exception it throws is swallowed.
            try {
                if (!PushEngine.isInstanceCreated()) {
                    handlePullUp(intent);
                }
            } catch (Exception e) {
            }
        }
    }

    private void handlePullUp(Intent intent) {
        if (FirstBootFlags.hasFirstBootFlag()) {
            Intent originIntent = intent.getParcelableExtra("origin_intent");
            // The flag is read before updateDailyDate, so CFXG007 fires only on the first pull-up
            // of the day. CFXG005 fires on every pull-up that carries a package name.
            boolean hasFirstHB = PrefsHelper.getInstance().isSavedToday("key_push_day_first_heartbeat");
            PushEngine.getInstance().onPushStarted();
            // A missing origin_intent extra leaves packageName null, which skips both package
            // statistics.
            String packageName = originIntent != null ? originIntent.getStringExtra("packageName") : null;
            if (!hasFirstHB) {
                PrefsHelper.getInstance().updateDailyDate("key_push_day_first_heartbeat");
                if (!TextUtils.isEmpty(packageName)) {
                    StatManager.getInstance().reportEvent("CFXG007_" + packageName + "-activity");
                }
            }
            if (!TextUtils.isEmpty(packageName)) {
                StatManager.getInstance().reportEvent("CFXG005_" + packageName + "-activity");
            }
        } else {
            if (GuidManager.getInstance().isValid()) {
                handleFirstBoot();
            } else {
                // Without a valid GUID, first-boot work waits for the WUP callback, which runs
                // handleFirstBoot whether or not the GUID changed.
                WupRequestHelper.sendWupWithCallback(new GuidManager.Listener() {
                    @Override
                    public void onChanged(boolean guidChanged) {
                        handleFirstBoot();
                    }
                });
            }
        }
    }

    public void handleFirstBoot() {
        StatManager.getInstance().reportEvent("AWNWF51_PUSH-Channel-" + PushChannelManager.getChannelTag() + "-firstboot");
        // The same PushInitMessage is emitted on the event bus and then passed to the channel
        // manager's init, and the token report is triggered only after that init.
        PushInitMessage msgFacade = new PushInitMessage();
        EventEmiter.getDefault().emit(new EventMessage("PushEngine.PushInit", msgFacade));
        PushChannelManager.getInstance().init(PushTipsReporter.getInstance(), msgFacade);
        PushChannelManager.getInstance().triggerTokenReport();
    }
}
