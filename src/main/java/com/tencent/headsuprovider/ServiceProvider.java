/*
 * Content provider used only for its startup hook. onCreate() reflectively runs
 * "<package>.CommercialInit".initalize(Context) when that class exists. It then records the
 * package and version names in HeadsUpConfig and registers FeedbackReceiver for
 * "<package>.ServiceDispatch.broadcast". The receiver unwraps the "feedback" extra and
 * rebroadcasts it once HeadsUpPresenter.isValidFeedback accepts it. The query and modify methods
 * return null or 0.
 */
package com.tencent.headsuprovider;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * provider创建时注册反馈广播, 对外转发反馈action
 */
public class ServiceProvider extends ContentProvider {
    public static class FeedbackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            Log.d("ServiceProvider", "收到feedback广播");

            HeadsUpConfig.EnableChecker enableChecker = HeadsUpConfig.getInstance().enableChecker;
            // Forwarding continues only when a checker is configured and its isEnabled() returns
            // false; with no checker, or a true result, the broadcast is dropped.
            if (enableChecker == null || enableChecker.isEnabled()) {
                return;
            }

            try {
                // The typed assignment sits inside the try, so a non-Intent extra's
                // ClassCastException is caught.
                Intent feedbackIntent = intent.getParcelableExtra("feedback");
                if (HeadsUpPresenter.isValidFeedback(feedbackIntent)) {
                    context.sendBroadcast(feedbackIntent);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreate() {
        final String packageName = this.getContext().getPackageName();
        final Context ctx = this.getContext();
        try {
            //反射加载包级完整类，实例化以后进行初始化
            Class clazz = Class.forName(packageName + ".CommercialInit");
            Method method = clazz.getDeclaredMethod("initalize", Context.class);
            Object commercialInit = clazz.getConstructor().newInstance();
            method.invoke(commercialInit, ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must be set before the receiver is registered, since isValidFeedback builds the expected
        // action from it.
        HeadsUpConfig.getInstance().packageName = packageName;

        try {
            PackageInfo pInfo = this.getContext().getPackageManager().getPackageInfo(this.getContext().getPackageName(), 0);
            HeadsUpConfig.getInstance().versionName = pInfo.versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Log.d("ServiceDispatchEngine", "onCreate,注册");
        String action = packageName + ".ServiceDispatch.broadcast";
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // The receiver is never unregistered here, so it stays active for as long as the process
        // lives.
        this.getContext().registerReceiver(new FeedbackReceiver(), filter);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
