/*
 * Makes sure a home-screen shortcut to SplashActivity exists, remembered by the "IsShortCutExists"
 * flag in the "sp_short_cut" preferences. While the flag is unset, ensureShortcut queries the
 * launcher favorites providers for a row titled with the app label. A hit just sets the flag.
 * Otherwise it broadcasts an uninstall-shortcut intent, then 3.5 seconds later on the main thread
 * an install intent, and only then sets the flag.
 */
package com.tencent.reading.startup.compat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.reading.R;
import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class ShortcutHelper {
    /**
     * Reassigned on every ensureShortcut call.
     */
    public static SharedPreferences preferences;

    public static void ensureShortcut(final Context context) {
        preferences = AppGlobals.getApplication().getSharedPreferences("sp_short_cut", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("IsShortCutExists", false)) {
            if (hasLauncherShortcut()) {
                saveShortcutState(preferences, true);
            } else {
                updateShortcut(context, false);
                // Because the flag is saved only after the delayed install, a process that dies
                // within the 3500 ms repeats the whole sequence on the next call.
                MainThreadHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateShortcut(context, true);
                        saveShortcutState(preferences, true);
                    }
                }, 3500);
            }
        }
    }

    /**
     * The intent targets SplashActivity as a launcher entry, labelled with the app name and the
     * shortcut icon, with "duplicate" set to false.
     */
    public static void updateShortcut(Context context, boolean add) {
        DeviceUtils2.isDebuggable();
        Intent shortcut_intent = new Intent(Intent.ACTION_MAIN);
        shortcut_intent.setClassName(context, SplashActivity.class.getName());
        shortcut_intent.addCategory(Intent.CATEGORY_LAUNCHER);
        Intent shortcut = new Intent();
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut_intent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getResources().getString(R.string.app_name));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.icon_shortcut));
        shortcut.putExtra("duplicate", false);
        String action;
        // Both branches add the same launch flags; only the broadcast action differs.
        if (add) {
            action = "com.android.launcher.action.INSTALL_SHORTCUT";
            shortcut_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcut_intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        } else {
            action = "com.android.launcher.action.UNINSTALL_SHORTCUT";
            shortcut.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
            shortcut_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcut_intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        shortcut.setAction(action);

        // Sent as an ordered broadcast with no receiver permission.
        context.sendOrderedBroadcast(shortcut, null);
    }

    public static void saveShortcutState(SharedPreferences preferences, boolean isExist) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsShortCutExists", isExist);
        ConfigPrefs.commitEditor(editor);
    }

    /**
     * If the label lookup fails, title stays null and is still used in the query. The launcher2
     * provider is tried before the launcher provider.
     */
    private static boolean hasLauncherShortcut() {
        Context context = AppGlobals.getApplication();
        ContentResolver cr = context.getContentResolver();
        String title = null;
        try {
            final PackageManager pm = context.getPackageManager();
            title = pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)).toString();
        } catch (Exception ignored) {
        }
        if (hasFavorite(cr, Uri.parse("content://com.android.launcher2.settings/favorites?notify=true"), title)) {
            return true;
        }
        return hasFavorite(cr, Uri.parse("content://com.android.launcher.settings/favorites?notify=true"), title);
    }

    /**
     * Any query exception, such as a missing provider or a denied permission, yields false; the
     * cursor is closed in every case.
     */
    private static boolean hasFavorite(ContentResolver cr, Uri uri, String title) {
        if (cr == null || uri == null) {
            return false;
        }
        Cursor c = null;
        try {
            c = cr.query(uri, null, "title=?", new String[]{title}, null);
            if (null != c && c.getCount() > 0) {
                return true;
            }
        } catch (Exception ignored) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return false;
    }
}
