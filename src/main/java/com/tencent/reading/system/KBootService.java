/*
 * IBootService implementation that answers boot-timing questions from the Application singleton's
 * recorded timestamps. It hands boot state, date checks and stage starts to the BootManager
 * singleton. The Application-backed methods rely on Application.getInstance(), which is set when
 * the framework constructs the Application.
 */
package com.tencent.reading.system;

import com.tencent.reading.startup.boot.BootManager;
import com.tencent.reading.startup.boot.IBootService;
import com.tencent.reading.startup.boot.ScreenInfoReporter;

public class KBootService implements IBootService {


    @Override
    public long getAppStartTimeFromBootAfterMultiDex() {
        // elapsedRealtime taken just before the proxy's initApplication, or 0 if that step was
        // skipped.
        return Application.getInstance().getAppStartTimeFromBootAfterMultiDex();
    }

    public long getDoMultidexTime() {
        return Application.getInstance().getDoMultidexTime();
    }

    @Override
    public boolean isFirstBoot() {
        return BootManager.getInstance().isFirstBoot();
    }

    @Override
    public boolean isNewInstall() {
        return BootManager.getInstance().isNewInstall();
    }

    @Override
    public void trackDeviceScreenInfo() {
        ScreenInfoReporter reporter = ScreenInfoReporter.getInstance();
        reporter.reportScreenInfo();
    }

    @Override
    public void onFeedsWindowShowToUser() {
        BootManager.getInstance().startStageAsync();
    }

    @Override
    public long getAppStartTime() {
        return Application.getInstance().getAppStartTime();
    }

    @Override
    public boolean needLoginPerDay() {
        // Answered by whether BootManager saw the date change.
        return BootManager.getInstance().isDateChanged();
    }

    @Override
    public void initStatus() {
        BootManager.getInstance().start();
    }

    @Override
    public long getAppStartTimeStamp() {
        return Application.getInstance().getAppStartTimeStamp();
    }

    @Override
    public long getAppOnCreateEndTimeStamp() {
        return Application.getInstance().getAppOnCreateEndTimeStamp();
    }
}
