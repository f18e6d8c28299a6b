/*
 * Declares the lock-screen service contract: injection with an application object, an enablement
 * check, status refresh, receiver setup and opening the settings screen.
 */
package com.tencent.reading.cornerstone.registry;

import android.content.Context;

/**
 * Interface for lockScreenService.
 */
public interface ILockScreenService {

    void inject(Object application);

    boolean isEnableShowLockScreen(Context context);

    void checkIfNeedUpdateLockerStatus(Context context);

    void setupLockScreenReceiver(Context context);

    void startLockScreenSettingActivity(Context ctx);
}
