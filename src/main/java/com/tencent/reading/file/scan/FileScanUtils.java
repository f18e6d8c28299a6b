/*
 * Static helpers used while scanning storage: memory usage, recursive folder sizes, APK metadata
 * and icons, size formatting, reading asset text, and finding per-user folders under the MicroMsg
 * directories. Archives that fail to parse are added to errorApkPaths. getApkInfo and isErrorApk
 * consult that set before work, while getApkIcon consults it after parsing the archive.
 * saveErrorApkPaths and loadErrorApkPaths carry the set across runs through SettingsStore.
 * User-folder discovery gets its base paths from PathResolver and caches the result for the life
 * of the process. The static initializer, which runs after the field initializers, records the SD
 * card path and creates the first error set.
 */
package com.tencent.reading.file.scan;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.utils.FileListJNI;
import com.tencent.reading.file.apk.ApkInfo;
import com.tencent.reading.file.settings.SettingsStore;
import com.tencent.reading.utils.AppGlobals;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FileScanUtils {

    /* 保存扫描出来的所有可能的用户文件夹 */
    private static Set<String> wechatUserFolders;

    /* 当前的sd卡路径 */
    public static String sdcardPath;

    /* 不能被访问或解析的apk文件路径集合 */
    private static Set<String> errorApkPaths;

    /* 指定的应用包名集合 */
    private static Set<String> ignoredPackages;

    /* 获取手机内存使用占比 */
    public static float getMemoryUsageRatio(Context context) {
        // Returns used memory as a fraction of total. For example, totalMem of 4 GB with availMem
        // of 1 GB gives 0.75. Devices below Jelly Bean, where MemoryInfo has no totalMem field,
        // return 0, and so does a null memory info.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
            if (memoryInfo != null) {
                return ((memoryInfo.totalMem - memoryInfo.availMem) * 1.0f) / memoryInfo.totalMem;
            }
            return 0.0f;
        }
        return 0.0f;
    }

    /* 取文件夹大小 */
    public static long getFolderSize(File file) {
        // Walks directories recursively and sums file lengths. A non-directory contributes its
        // length only when canWrite is true. Otherwise the outer condition sends it into the
        // branch that returns 0.
        if (file.isDirectory() || !file.canWrite()) {
            if (file.isDirectory()) {
                long size = 0;
                File[] listFiles = file.listFiles();
                int i = 0;
                // listFiles returns null when the directory cannot be listed, and that directory
                // then counts as 0.
                if (listFiles == null) {
                    return 0L;
                }
                int length = listFiles.length;
                while (i < length) {
                    size += getFolderSize(listFiles[i]);
                    i++;
                }
                return size;
            }
            return 0L;
        }
        return file.length();
    }

    /* 获取内存信息 */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        // Exceptions are printed and swallowed. If the failure happens after the MemoryInfo is
        // created, the object comes back unfilled; if it happens before, the result is null.
        ActivityManager.MemoryInfo memoryInfo = null;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return memoryInfo;
    }

    /* 取得apk文件的icon */
    public static Drawable getApkIcon(Context context, String apkPath) {
        try {
            // The archive is parsed first, and only then is errorApkPaths checked. A path already
            // recorded there returns null without building any resources.
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (packageArchiveInfo != null && packageArchiveInfo.applicationInfo != null && !errorApkPaths.contains(apkPath)) {
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                // The archive's own resources are opened by creating an AssetManager through
                // reflection and calling its hidden addAssetPath with the archive path. This lets
                // the icon id from applicationInfo be resolved against that archive rather than
                // against this app.
                Class<?> cls = Class.forName("android.content.res.AssetManager");
                AssetManager assetManager = (AssetManager) cls.getConstructor((Class[]) null).newInstance((Object[]) null);
                cls.getDeclaredMethod("addAssetPath", String.class).invoke(assetManager, apkPath);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                displayMetrics.setToDefaults();
                Resources resources = new Resources(assetManager, displayMetrics, context.getResources().getConfiguration());
                // An icon id of 0 means the manifest declares no icon, and the method then returns
                // null.
                if (applicationInfo.icon != 0) {
                    return resources.getDrawable(applicationInfo.icon);
                }
            }
        } catch (Throwable th) {
            // Any Throwable, including reflection failures and Errors, records the path in
            // errorApkPaths. Later calls to getApkInfo and isErrorApk then treat it as bad.
            th.printStackTrace();
            errorApkPaths.add(apkPath);
        }
        return null;
    }

    /* 提供apk文件信息获取 */
    public static ApkInfo getApkInfo(File file) {
        PackageInfo packageArchiveInfo;
        ApkInfo apkInfo = new ApkInfo();
        // Known-bad paths return null before PackageManager is touched. The check uses getPath,
        // while parsing below uses getAbsolutePath, so a relative File is looked up in its
        // relative form.
        if (errorApkPaths.contains(file.getPath())) {
            return null;
        }
        try {
            packageArchiveInfo = ContextHolder.getAppContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            errorApkPaths.add(file.getPath());
            packageArchiveInfo = null;
        }
        // A null archive info gives a null result; this covers an unparsable file or a caught
        // exception. Otherwise the fields are copied across, and the icon may still be null if
        // getApkIcon fails.
        if (packageArchiveInfo != null) {
            ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
            apkInfo.fileName = file.getName();
            apkInfo.packageName = applicationInfo.packageName;
            apkInfo.versionName = packageArchiveInfo.versionName;
            apkInfo.versionCode = packageArchiveInfo.versionCode;
            apkInfo.icon = getApkIcon(ContextHolder.getAppContext(), file.getPath());
            return apkInfo;
        }
        return null;
    }

    /* 格式化大小 */
    public static String formatSize(long bytes) {
        // Returns only the number, with no unit; getSizeUnit supplies the matching unit using the
        // same cutoffs. Negative input gives the unknown marker, and anything under 1024 bytes
        // gives "0".
        if (bytes < 0) {
            return "未知";
        }
        float size = (float) bytes;
        if (size < 1024.0f) {
            return "0";
        }
        // 1022976 is 999 × 1024, so sizes of 999 KB and above move to MB. For example, 2048 bytes
        // gives "2".
        if (size < 1022976.0f) {
            return String.format(Locale.ENGLISH, "%.0f", Float.valueOf(size / 1024.0f));
        }
        // 1.04752742E9 is 999 × 1048576, the MB-to-GB cutoff. For example, 1572864 bytes gives
        // "1.5".
        if (size < 1.04752742E9f) {
            return String.format(Locale.ENGLISH, "%.1f", Float.valueOf(size / 1048576.0f));
        }
        // Gigabytes use two decimals. For example, 2147483648 bytes gives "2.00".
        return String.format(Locale.ENGLISH, "%.2f", Float.valueOf(size / 1.07374182E9f));
    }

    /* 格式化大小 带单位 小数位数由参数指定 */
    public static String formatSizeWithUnit(long bytes, int decimals) {
        // Cutoffs differ from formatSize: KB ends at 1000 × 1024 bytes and MB at 1000 × 1048576.
        // GB output gets one decimal more than asked for.
        if (bytes < 0 || decimals < 0) {
            // A negative decimals value is rejected here because it would build an invalid format
            // pattern such as "%.-1f".
            return "未知";
        }
        float size = (float) bytes;
        if (size < 1024.0f) {
            // The int cast cannot overflow because bytes is below 1024 here. Only this unit has a
            // space before it; KB, MB and GB follow the number directly.
            return String.format(Locale.ENGLISH, "%d B", Integer.valueOf((int) bytes));
        } else if (size < 1024000.0f) {
            // For example, 1536 bytes with decimals = 1 gives "1.5KB".
            return String.format(Locale.ENGLISH, "%." + decimals + "fKB", Float.valueOf(size / 1024.0f));
        } else if (size < 1.048576E9f) {
            return String.format(Locale.ENGLISH, "%." + decimals + "fMB", Float.valueOf(size / 1048576.0f));
        } else {
            // For example, 2147483648 bytes with decimals 1 prints "2.00GB".
            return String.format(Locale.ENGLISH, "%." + (decimals + 1) + "fGB", Float.valueOf(size / 1.07374182E9f));
        }
    }

    /* 获取大小单位 */
    public static String getSizeUnit(long bytes) {
        // Negative sizes give an empty unit. Otherwise the cutoffs match formatSize: for example,
        // 5000 bytes is "KB" and 1048576 bytes is "MB".
        if (((float) bytes) < 0.0f) {
            return "";
        }
        float size = (float) bytes;
        if (size < 1024.0f) {
            return "B";
        }
        if (size < 1022976.0f) {
            return "KB";
        }
        if (size < 1.04752742E9f) {
            return "MB";
        }
        return "GB";
    }

    /* 保存不能被访问或者解析的apk文件列表 */
    public static void saveErrorApkPaths() {
        // Stores the current set under FILE_SCAN_ERR_APK_PATHS so that loadErrorApkPaths can
        // restore it in a later run.
        SettingsStore.getInstance().putStringSet("FILE_SCAN_ERR_APK_PATHS", errorApkPaths);
    }

    /* 读取不能被访问的apk列表 */
    public static void loadErrorApkPaths() {
        // The set currently in memory is passed as the default value, and whatever comes back
        // replaces errorApkPaths entirely.
        errorApkPaths = SettingsStore.getInstance().getStringSet("FILE_SCAN_ERR_APK_PATHS", errorApkPaths);
    }

    /* 是否是不能被访问或解析的apk */
    public static boolean isErrorApk(String apkPath) {
        // Uses exact string matching, so the path must be in the same form as when it was
        // recorded.
        return errorApkPaths.contains(apkPath);
    }

    /* 是否是指定的应用包名 */
    public static boolean isIgnoredPackage(String packageName) {
        // Built on the first call from a colon-separated list of two package names; later calls
        // only query the set. Matching is exact and case-sensitive.
        if (ignoredPackages == null) {
            ignoredPackages = new HashSet();
            String[] split = "com.tencent.mm:com.tencent.mobileqq".split(":");
            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    ignoredPackages.add(split[i]);
                }
            }
        }
        return ignoredPackages.contains(packageName);
    }

    /* 取当前的微信所有用户的文件名 */
    public static Set<String> getWechatUserFolders() {
        // After the first call the cached set is returned, even when it is empty, so user folders
        // created later are not seen in this process.
        Set<String> set = wechatUserFolders;
        if (set != null) {
            return set;
        }
        Set<String> hashSet = new HashSet<>();
        // getMicroMsgPaths with a single argument returns both the tencent-side and the
        // Android/data MicroMsg paths, so both are scanned.
        for (String path : PathResolver.getMicroMsgPaths(FileUtils.getSDcardDir())) {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    String absolutePath = file.getAbsolutePath();
                    // A candidate user folder is a direct child directory whose name has at least
                    // 32 characters; shorter names are skipped.
                    for (String name : FileListJNI.securityFileList(absolutePath, false)) {
                        File child = new File(absolutePath, name);
                        if (child.isDirectory() && child.getName().length() >= 32) {
                            hashSet.add(child.getName());
                        }
                    }
                }
            }
        }
        wechatUserFolders = hashSet;
        return hashSet;
    }

    /* 把路径模板中的*替换为每个微信用户的目录 */
    public static List<String> getWechatUserPaths(String template) {
        ArrayList arrayList = new ArrayList();
        for (String userFolder : getWechatUserFolders()) {
            arrayList.add(template.replace("*", "/tencent/MicroMsg/" + userFolder));
            arrayList.add(template.replace("*", "/Android/data/com.tencent.mm/MicroMsg/" + userFolder));
        }
        return arrayList;
    }

    /* 过滤掉sd卡的路径 */
    public static String stripSdcardPath(String path) {
        // Null gives an empty string. When sdcardPath is set, the path is split on it and the
        // second piece is returned. For example, "/storage/emulated/0/tencent" with sdcardPath
        // "/storage/emulated/0" gives "/tencent". A path that does not contain it is returned
        // unchanged, as is any path when sdcardPath is null.
        if (path == null) {
            return "";
        }
        if (!TextUtils.isEmpty(sdcardPath)) {
            String[] split = path.split(sdcardPath);
            if (split != null && split.length > 1) {
                path = split[1];
            }
            return path;
        }
        return path;
    }

    /* 读取assets中的文本 */
    public static String readAssetText(String fileName) {
        // Reads the named asset as UTF-8 and joins its lines with no separator, so line breaks are
        // lost. On IOException the text read so far, possibly empty, is returned.
        BufferedReader bufferedReader = null;
        String text = "";
        try {
            InputStream open = AppGlobals.getApplication().getResources().getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(open, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                text = text + readLine;
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return text;
    }

    /* 取得当前文件夹中除去备份文件的文件的大小 */
    public static long getFolderSizeExcludingBackup(File file) {
        // Same walk as getFolderSize, except that a directory named exactly backupRecover
        // contributes 0 together with everything under it.
        if (file.isDirectory() || !file.canWrite()) {
            if (file.isDirectory() && !TextUtils.equals(file.getName(), "backupRecover")) {
                long size = 0;
                File[] listFiles = file.listFiles();
                if (listFiles == null) {
                    return 0L;
                }
                int length = listFiles.length;
                for (int i = 0; i < length; i++) {
                    size += getFolderSizeExcludingBackup(listFiles[i]);
                }
                return size;
            }
            return 0L;
        }
        return file.length();
    }

    static {
        sdcardPath = null;
        // sdcardPath stays null when the SD card directory or its absolute path is null.
        if (FileUtils.getSDcardDir() != null && FileUtils.getSDcardDir().getAbsolutePath() != null) {
            sdcardPath = FileUtils.getSDcardDir().getAbsolutePath();
        }
        // Gives errorApkPaths an empty set so lookups work before loadErrorApkPaths has run.
        errorApkPaths = new HashSet();
    }
}
