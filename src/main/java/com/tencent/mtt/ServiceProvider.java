/*
 * A content provider used as a scheduling hook in a non-main process. It serves no data: query
 * returns null and the other operations return 0 or null. onCreate marks the process as not main
 * and posts two messages to a handler on a short-task looper. Message 4 emits a creation event and
 * registers a broadcast receiver. Message 3 starts a self-rescheduling liveness check, which on
 * Android 9 and later counts one-minute ticks and reports the previous day's count once per day. A
 * query on the "check" path schedules message 2 ten seconds later, which starts the push service
 * through PushEventBus if PushEngine has no instance yet. Every message is handled in
 * handleMessage on the handler's looper.
 */
package com.tencent.mtt;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.DeviceUtils2;
import com.tencent.mtt.browser.push.pushchannel.NotificationPermissions;
import com.tencent.mtt.browser.push.service.PushEngine;
import com.tencent.mtt.params.PrefsHelper;

public class ServiceProvider extends ContentProvider implements Handler.Callback {

    /**
     * Static and filled on first use with the package name plus ".ServiceProvider", for example
     * "a.b.ServiceProvider".
     */
    public static String authority = "";
    UriMatcher uriMatcher;

    /**
     * Bound to the short-task looper, so handleMessage runs there and not on the thread that
     * called the provider.
     */
    Handler handler = new Handler(BrowserExecutorSupplier.getLooperForRunShortTime(), this);
    boolean checkPending = false;
    long lastCheckTime = 0;

    /**
     * Synchronized, so concurrent first queries build a single matcher. The only route is
     * authority/check, which maps to code 1.
     */
    private synchronized UriMatcher getUriMatcher() {
        if (TextUtils.isEmpty(authority)) {
            authority = ContextHolder.getAppContext().getPackageName() + ".ServiceProvider";
        }
        if (uriMatcher == null) {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(authority, "check", 1);
        }
        return uriMatcher;
    }

    public static final void onPullUpDone() {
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
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // Clears any other pending 2 so the pull-up runs once per scheduled batch.
                handler.removeMessages(2);
                if (!PushEngine.isInstanceCreated()) {
                    PushEventBus.getInstance().pullUpService(null);
                }
                onPullUpDone();
                break;
            case 3:
                // The base interval between liveness ticks is 60000 ms.
                long delay = 60000;
                if (DeviceUtils2.getSdkVersion() >= Build.VERSION_CODES.P) {
                    // On the first tick of a new day, the stored count, which belongs to the
                    // previous day, is read and reset to 0. It is reported only when nonzero,
                    // under the ON or OFF event depending on notification permission, with 1%
                    // sampling.
                    if (!PrefsHelper.getInstance().isSavedToday("key_livetime_push_process_counts")) {
                        PrefsHelper.getInstance().updateDailyDate("key_livetime_push_process_counts");
                        int count = PrefsHelper.getInstance().getInt2("key_livetime_push_process_counts", 0);
                        PrefsHelper.getInstance().putInt("key_livetime_push_process_counts", 0);
                        if (count != 0) {
                            if (NotificationPermissions.isNotificationEnabled(ContextHolder.getAppContext())) {
                                StatManager.getInstance().reportSampledEventValue("ADRDEV001_PUSH-ALIVE-NOTIFY-ON", count, true, StatManager.SamplingRate.PERCENT_1);
                            } else {
                                StatManager.getInstance().reportSampledEventValue("ADRDEV001_PUSH-ALIVE-NOTIFY-OFF", count, true, StatManager.SamplingRate.PERCENT_1);
                            }
                        }
                    }

                    long lasttime = PrefsHelper.getInstance().getLong2("key_livetime_push_process_lasttime", 0l);
                    int counts = PrefsHelper.getInstance().getInt2("key_livetime_push_process_counts", 0);
                    long curTime = System.currentTimeMillis();
                    long costTime = curTime - lasttime;
                    // A tick is counted when at least 59000 ms have passed since the last one. A
                    // first run has lasttime 0 and always counts. Otherwise the next delay shrinks
                    // to the time left: with costTime 20000, the delay becomes 40000.
                    if (costTime >= delay - 1000) {
                        PrefsHelper.getInstance().putInt("key_livetime_push_process_counts", counts + 1);
                        PrefsHelper.getInstance().putLong("key_livetime_push_process_lasttime", curTime);
                    } else {
                        delay = delay - costTime;
                    }
                }
                // Reschedule the periodic liveness check regardless of SDK level
                handler.removeMessages(3);
                // Below API 28 the delay stays at 60000 ms.
                handler.sendEmptyMessageDelayed(3, delay);
                break;
            case 4:
                EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.ServiceProvider.onCreate"));
                try {
                    // Registration is wrapped in catch Throwable, so a failure here does not
                    // affect the other messages. The receiver ignores what it receives.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.tencent.mtt.ServiceDispatch.broadcast");
                    Context context = ContextHolder.getAppContext();
                    FeedbackReciver reciver = new FeedbackReciver();
                    context.registerReceiver(reciver, filter);
                } catch (Throwable e) {
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        ThreadUtils.setIsMainProcess(false);
        // Both messages go on the queue at once, and 4 is sent first, so setup runs before the
        // first liveness tick.
        handler.sendEmptyMessage(4);
        handler.sendEmptyMessage(3);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        UriMatcher matcher = getUriMatcher();
        int code = matcher.match(uri);
        // While a 2 is pending, further queries change nothing, so the first query sets the
        // 10-second deadline and later queries cannot push it back.
        if (code == 1 && !handler.hasMessages(2)) {
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 10 * 1000);
        }
        // No cursor is ever returned; the query matters only for the scheduling above.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Receiver registered for "com.tencent.mtt.ServiceDispatch.broadcast"; its onReceive is empty.
     */
    public static class FeedbackReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
