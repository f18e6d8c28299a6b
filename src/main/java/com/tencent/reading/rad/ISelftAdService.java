/*
 * Service contract for hot-start ad handling, background detection, activity pause/resume hooks
 * and a check timer.
 */
package com.tencent.reading.rad;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface ISelftAdService {
    boolean handleHotStartAd(Context context);
    boolean isFromBackground();
    void onActivityPause();
    void onActivityResume();
    void startCheckTimer();
    void stopCheckTimer();
}
