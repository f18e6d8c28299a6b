/*
 * Variant of BaseBizActivity for screens that may run apart from the main app task. When the user
 * is not logged in and quits, it first tries to bring an existing task of this app to the front
 * from the recent tasks list, and only routes to main when none is found. Launching main through
 * the base path is also limited to when this is the only running activity.
 */
package com.tencent.thinker.bizmodule.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.thinker.bizservice.router.Router;

import java.util.List;

/**
 * Description: 多进程相关的Activity
 */
public class MultiProcessBaseActivity extends BaseBizActivity {

    /**
     * 将本App的任务移动到前台
     *
     * @return true表示找到并移动了本App的任务栈，false表示没有找到
     */
    private boolean moveAppTaskToFront() {
        // Looks at up to 5 recent tasks; the first entry, the most recent one, is skipped, so at
        // least two are needed. The first later task whose base intent resolves to this app's
        // package is moved to front together with home, and true is returned.
        final PackageManager packageManager = getPackageManager();
        final ActivityManager mAm = (ActivityManager)
                getSystemService(Context.ACTIVITY_SERVICE);

        final List<ActivityManager.RecentTaskInfo> recentTasks =
                mAm.getRecentTasks(5, ActivityManager.RECENT_WITH_EXCLUDED);
        //通过“最近”任务中是否存在本App，反向判断当前是否有本apk实例，从而决定是否执行新的启动

        if (recentTasks != null && recentTasks.size() >= 2) {
            for (int i = 1; i < recentTasks.size(); i++) {
                final ActivityManager.RecentTaskInfo info = recentTasks.get(i);
                final ResolveInfo resolveInfo = packageManager.resolveActivity(info.baseIntent, 0);

                if (resolveInfo != null) {
                    final String packageName = resolveInfo.activityInfo.packageName;
                    if (packageName != null && packageName.trim().length() > 0
                            && AppGlobals.getApplication().getPackageName().equals(packageName)) {
                        mAm.moveTaskToFront(info.id, ActivityManager.MOVE_TASK_WITH_HOME);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void backToSplashActivityIfNeed(int nLaunchMode) {
        // Unlike the base version, nLaunchMode and isLaunchAllowed play no part here; only the
        // login state and the task search decide.
        if (!StartFromTracker.isLoggedIn()) {
            if (!moveAppTaskToFront()) {
                // The route carries extra intent flags given as a raw int.
                Router.route(this, "/action/backtomain").
                        addFlags(272629760).
                        dispatch();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        // The super call runs BaseBizActivity's own before and after reporting inside this pair.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // super also reports the configuration change to EventCollector before this call.
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected boolean isLaunchAllowed() {
        // Needs both the base check and exactly one running activity, so with two screens open,
        // for example, no back-to-main route is made.
        return super.isLaunchAllowed() && AppGlobals.getRunningActivityCount() == 1;
    }
}
