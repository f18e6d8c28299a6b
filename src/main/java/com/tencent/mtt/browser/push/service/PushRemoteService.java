/*
 * Runs the push service using the behaviour of PushRemoteServiceBase. A nested, short-lived
 * service puts the running base instance into the foreground and then stops itself.
 */
package com.tencent.mtt.browser.push.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.mtt.base.utils.DeviceUtils2;
import com.tencent.reading.system.injector.DeviceModelSerial;

public class PushRemoteService extends PushRemoteServiceBase {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public static class InnerService extends Service {

        /**
         * Notification id shared by both startForeground calls below.
         */
        public int notificationId = 100000;

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            try {
                PushRemoteServiceBase base = PushRemoteService.getInstance();
                if (base != null) {
                    // The foreground step is skipped on the four listed device models, and also
                    // when no base instance is running.
                    if (!DeviceModelSerial.getModel().trim().equals("CK3-01")
                            && !DeviceModelSerial.getModel().trim().equals("SGP321")
                            && !DeviceModelSerial.getModel().trim().equals("CM810")
                            && !DeviceModelSerial.getModel().trim().equals("WP-S")) {
                        // Below SDK 18 only the base service enters the foreground; from 18 up
                        // this service also does, using the same id.
                        if (DeviceUtils2.getSdkVersion() < 18) {
                            base.startForeground(notificationId, new Notification());
                        } else {
                            base.startForeground(notificationId, new Notification());
                            startForeground(notificationId, new Notification());
                        }
                    }
                }
            } catch (Throwable ignore) {
            }
            // This runs whether the foreground step succeeded or threw, so this service stops
            // after onCreate in every case.
            stopSelf();
        }
    }
}
