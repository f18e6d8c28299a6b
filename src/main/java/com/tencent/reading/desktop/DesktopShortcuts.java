/*
 * Builds two launcher shortcuts, search and hot search, and installs them as the app's dynamic
 * shortcuts. addShortcuts makes a view intent for each shortcut with buildSearchIntent and wraps
 * it with its id, labels and icon in ShortcutData. It then hands both to installShortcuts, which
 * reaches the platform shortcut API only through reflection. There, ShortcutInfo objects are built
 * from the Builder class loaded through the given class loader, the existing dynamic shortcuts are
 * cleared, and the new list is set. Every failure is caught and printed, and nothing is rethrown.
 */
package com.tencent.reading.desktop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;

import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.ContextHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 桌面快捷方式
 */

public class DesktopShortcuts {

    /**
     * An immutable-by-convention holder that carries one shortcut's id, labels, icon resource and
     * launch intent into installShortcuts.
     */
    private static class ShortcutData {
        public String id;
        public String shortLabel;
        public String longLabel;
        public int iconResId;
        public Intent intent;

        public ShortcutData(String id, String shortLabel, String longLabel, int iconResId, Intent intent) {
            this.id = id;
            this.shortLabel = shortLabel;
            this.longLabel = longLabel;
            this.iconResId = iconResId;
            this.intent = intent;
        }
    }

    /**
     * Builds an ACTION_VIEW intent for url, limited to packageName, with the "internal_back" and
     * "from" extras; setFlags replaces every existing flag with the given ones.
     */
    private static Intent buildSearchIntent(String url, String packageName, boolean goBack, String fromValue, int flags) {

        Intent searchIntent = new Intent();
        searchIntent.setAction(Intent.ACTION_VIEW);
        searchIntent.setData(Uri.parse(url));
        searchIntent.setPackage(packageName);
        searchIntent.putExtra("internal_back", goBack);
        searchIntent.putExtra("from", fromValue);
        searchIntent.setFlags(flags);

        return searchIntent;
    }


    public static void addShortcuts(ClassLoader classLoader) {

        LogUtils.d("AndroidMShortcus", " start buildShortcut");
        // Both shortcuts share these flags; NEW_TASK is needed because the launch does not come
        // from an activity of this app.
        int flags = Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK;
        Intent searchIntent = buildSearchIntent("qnreading://search_detail", "com.tencent.reading", true, "shortcut_from_search", flags);
        // The short and long labels carry the same text, and the icon is given as a literal
        // resource id.
        ShortcutData searchData = new ShortcutData("search_short_cut", "搜索", "搜索", 2131232035, searchIntent);

        // The query string carries a percent-encoded keyword and an inlet value that is passed as
        // the URL stands.
        Intent hotSearchIntent = buildSearchIntent("qnreading://search_detail?keyword=%E7%83%AD%E6%90%9C%E6%A6%9C&inlet=hotbanner_onthe_desktop", "com.tencent.reading",
                true, "shortcut_from_search_hot", flags);
        ShortcutData hotSearchShortcutData = new ShortcutData("hot_search_short_cut", "热搜榜", "热搜榜", 2131232036, hotSearchIntent);
        installShortcuts(classLoader, searchData, hotSearchShortcutData);
    }


    // ShortcutManager/ShortcutInfo are reached via reflection so no compile-time API 25 types are needed
    private static void installShortcuts(ClassLoader classLoader, ShortcutData... shortcutdatas) {
        LogUtils.d("AndroidMShortcus", "buildShortcut");
        // getSystemService returns null for this service name on platforms that lack it, and the
        // null check below then skips installation without an error.
        Object shortcutManager = ContextHolder.getAppContext().getSystemService("shortcut");

        if (shortcutManager != null) {
            // Nested classes load by their binary name, so Builder is addressed with '$'.
            String className = "android.content.pm.ShortcutInfo" + "$Builder";
            List targetShortcutList = new ArrayList<>();
            try {
                for ( ShortcutData shortcutData :shortcutdatas) {
                    // The class is loaded again on each pass; the lookup result is the same for
                    // every shortcut.
                    Class builderClzt = classLoader.loadClass(className);
                    Constructor builderConstructortt = builderClzt.getConstructor(Context.class, String.class);
                    // Calls the Builder(Context, String id) constructor, so each shortcut's id
                    // becomes its identity in the shortcut manager.
                    Object builderObject = builderConstructortt.newInstance(ContextHolder.getAppContext(), shortcutData.id);

                    Class builderClz = builderObject.getClass();
                    Method methodt4 = builderClz.getMethod("setShortLabel", CharSequence.class);
                    methodt4.invoke(builderObject, (CharSequence) (shortcutData.shortLabel));

                    Method methodt5 = builderClz.getMethod("setLongLabel", CharSequence.class);
                    methodt5.invoke(builderObject, (CharSequence) (shortcutData.longLabel));

                    Method methodt6 = builderClz.getMethod("setIcon", Icon.class);
                    methodt6.invoke(builderObject, Icon.createWithResource(ContextHolder.getAppContext(), shortcutData.iconResId));

                    Method methodt7 = builderClz.getMethod("setIntent", Intent.class);
                    methodt7.invoke(builderObject, (Intent) shortcutData.intent);
                    Method methodt8 = builderClz.getMethod("build");
                    // build() returns a ShortcutInfo, which is kept as a raw Object for the list
                    // passed to setDynamicShortcuts.
                    targetShortcutList.add(methodt8.invoke(builderObject));
                }

                // Clearing runs only after every builder succeeded, so a failure while building
                // leaves the old shortcuts untouched.
                Method removeshortcutmanage = shortcutManager.getClass().getMethod("removeAllDynamicShortcuts");
                removeshortcutmanage.invoke(shortcutManager);

                Method methodt9 = shortcutManager.getClass().getMethod("setDynamicShortcuts", List.class);
                // Exceptions thrown by the platform call arrive wrapped in
                // InvocationTargetException and are caught below; if this step fails after the
                // clear, no dynamic shortcuts remain.
                methodt9.invoke(shortcutManager, targetShortcutList);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // This final catch also covers runtime exceptions not listed above, so
                // addShortcuts never throws to its caller.
                e.printStackTrace();
            }
        }
    }
}
