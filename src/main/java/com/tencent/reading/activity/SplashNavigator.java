/*
 * Helpers that reach the splash activity, whose class KBIntentAgent resolves from the name
 * "SplashActivity". They call its getContentManager by reflection, bring it back to the front, or
 * start an activity for a result from it. A context of any other type is rejected with
 * IllegalArgumentException.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.module.home.main.Navigate.NavigateHost;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.utils.AppGlobals;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SplashNavigator {

    /**
     * 通过反射调用 SplashActivity 的 getContentManager
     */
    public static NavigateHost getSplashContentManager(Context context){
        Class splashClass = KBIntentAgent.getActivityClass("SplashActivity");
        if(splashClass.isInstance(context)){
            try {
                // getDeclaredMethod looks only at methods declared on that class itself, not
                // inherited ones. Reflection failures are rethrown as IllegalStateException.
                Method method = splashClass.getDeclaredMethod("getContentManager");
               return  (NavigateHost) method.invoke(context);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
                throw new IllegalStateException("failed to call Splash.getContentManager()", e);
            }
        }else{
            throw new IllegalArgumentException("context should be an instance of SplashActivity");
        }
    }

    public static void navigateBackToMain(Context c) {
        backToMain(c, new Intent());
    }

    public static void backToMain(Context c, Intent backIntent) {
        if (c == null) {
            return;
        }
        if (backIntent == null) {
            backIntent = new Intent();
        }
        KBIntentAgent.setComponentClass(backIntent, "SplashActivity");
        // CLEAR_TOP finishes the activities above an existing splash instance in the task,
        // returning to that instance.
        backIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(c instanceof Activity)) {
            // Android requires NEW_TASK when an activity is started from a context that is not an
            // Activity.
            backIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The event is reported before the activity starts.
        BossReporter.trackEvent(AppGlobals.getApplication(), "boss_back_to_main");
        c.startActivity(backIntent);
    }


    public static void startSplashForResult(Context context, Intent intent, int requestCode) {
           Class splashClass = KBIntentAgent.getActivityClass("SplashActivity");
            // The instance check runs before the cast, so only the splash activity receives
            // onActivityResult for requestCode.
            if(splashClass.isInstance(context)){
               ((Activity)context).startActivityForResult(intent,requestCode);
            }else{
            throw new IllegalArgumentException("context should be an instance of SplashActivity");
           }
    }
}
