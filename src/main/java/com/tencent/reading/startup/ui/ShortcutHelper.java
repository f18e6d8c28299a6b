/*
 * Adds a home-screen shortcut to the splash activity at most once, remembered by a boolean in the
 * sp_short_cut preferences. addShortcutIfNeeded checks that flag first. It then asks launcher
 * content providers for a favorite titled with the app label. If one is found it only records the
 * flag; otherwise it broadcasts an uninstall, then an install 3500 ms later, and records the flag
 * after the install. sendShortcutBroadcast builds both kinds of launcher intent.
 */
package com.tencent.reading.startup.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.config.ConfigHelper;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;

/**
 * 与添加桌面快捷方式相关的类
 */
public class ShortcutHelper {

    /**
     * Assigned on each non-skipped addShortcutIfNeeded call and read again by the delayed task.
     */
    private static SharedPreferences prefs;

    //  检查并添加快捷方式
    public static void addShortcutIfNeeded(final Context context) {
        if ("72264".equalsIgnoreCase(ConfigHelper.getInstance().getDefaultValue())) {
            // 72264 渠道不做任何处理
            return;
        }
        prefs = AppGlobals.getApplication().getSharedPreferences("sp_short_cut", Context.MODE_PRIVATE);
        boolean isShortCutExists = prefs.getBoolean("IsShortCutExists", false);
        // The flag is only ever saved as true, so once set, no launcher query or broadcast happens
        // again.
        if (!isShortCutExists) {
            boolean isExists = isShortcutInLauncher();
            if (isExists) {
                saveShortcutFlag(prefs, true);
            } else {
                // The uninstall goes out now and the install 3500 ms later on TaskExecutor, so
                // they reach the launcher in that order. The flag is saved only after the install,
                // so if the task never runs, the next call repeats both.
                sendShortcutBroadcast(context, false);
                TaskExecutor.getInstance().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        sendShortcutBroadcast(context, true);
                        saveShortcutFlag(prefs, true);
                    }
                }, 3500L);
            }
        }

    }

    private static void saveShortcutFlag(SharedPreferences prefs, boolean isShortCutExists) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IsShortCutExists", isShortCutExists);
        AppSharedPrefs.commitEditor(editor);
    }

    @SuppressLint("InlinedApi")
    public static void sendShortcutBroadcast(final Context context, boolean add) {
        MobileUtil.isDebuggable();
        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
        // The shortcut launches SplashActivity through a MAIN/LAUNCHER intent, the same form a
        // launcher icon uses.
        shortcutIntent.setClassName(context, SplashActivity.class.getName());
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                context.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.mipmap.a));
        // The duplicate extra set to false asks the launcher's install receiver not to add a
        // second copy.
        intent.putExtra("duplicate", false);
        if (add) {
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        } else {
            intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
        }

        // Sent as an ordered broadcast with no receiver permission; no result is awaited.
        context.sendOrderedBroadcast(intent, null);
    }

    private static boolean isShortcutInLauncher() {
        Context context = AppGlobals.getApplication();
        boolean isShortCutExists = false;

        ContentResolver cr = context.getContentResolver();
        // If the label lookup throws, the exception is swallowed and appTitle stays null, which is
        // still passed as the query argument.
        String appTitle = null;
        try {
            PackageManager pm = context.getPackageManager();
            appTitle = pm.getApplicationLabel(
                    pm.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA)).toString();
        } catch (Exception e) {
        }

        // The launcher2 provider is queried first, and the launcher provider only when that finds
        // nothing.
        Uri CONTENT_URI = Uri.parse("content://com.android.launcher2.settings/favorites?notify=true");
        boolean isExist = hasFavorite(cr, CONTENT_URI, appTitle);

        if (isExist) {
            return true;
        } else {
            Uri CONTENT_URI2 = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
            isShortCutExists = hasFavorite(cr, CONTENT_URI2, appTitle);
            return isShortCutExists;
        }
    }

    private static boolean hasFavorite(ContentResolver cr, Uri CONTENT_URI, String appTitle) {
        if (cr == null) {
            return false;
        }
        if (CONTENT_URI == null) {
            return false;
        }
        boolean isShortCutExists;
        Cursor cursor = null;
        try {
            String selection = "title=?";
            String[] selectionArgs = new String[]{appTitle};
            cursor = cr.query(CONTENT_URI, null, selection, selectionArgs, null);
            // A null cursor or zero rows means no shortcut. Any query exception, such as a missing
            // provider or denied permission, also returns false, and finally still closes the
            // cursor.
            isShortCutExists = cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isShortCutExists;
    }
}
