/*
 * Static helpers for the file-clean scan: stripping the sdcard root from paths, reading an APK's
 * name, package, version and icon, summing directory sizes, formatting byte counts, reading memory
 * use, finding MicroMsg user directories and matching process names. APK paths that failed to
 * parse go into a static set, which getApkInfo and getApkIcon check before parsing and add to on
 * failure. loadErrorApkPaths and saveErrorApkPaths move that set to and from settings, so loading
 * before a scan skips files that were already known to be bad. The MicroMsg user directory set is
 * computed once per process.
 */
package com.tencent.reading.minetab.gcboost.fileclean.scan;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.utils.FileListJNI;
import com.tencent.reading.minetab.gcboost.settings.PublicSettings;
import com.tencent.reading.minetab.gcboost.fileclean.model.AppItem;
import com.tencent.reading.utils.AppGlobals;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class FileCleanUtils {

    /**
     * Stays null when no sdcard dir is available, and stripSdcardPrefix then returns every path
     * unchanged.
     */
    public static String sdcardRoot;
    static {
        if(null != FileUtils.getSDcardDir() && FileUtils.getSDcardDir().getAbsolutePath() != null){
            sdcardRoot = FileUtils.getSDcardDir().getAbsolutePath();
        }
    }
    public static String stripSdcardPrefix(String path) {
        if (path == null) {
            return "";
        }

        if(!TextUtils.isEmpty(sdcardRoot)){
            // split treats sdcardRoot as a regular expression, and the piece after the first match
            // is returned. e.g. root "/storage/emulated/0" and path
            // "/storage/emulated/0/DCIM/a.jpg" give "/DCIM/a.jpg"; a path without the root gives
            // one piece and is returned whole.
            String[] pathArray = path.split(sdcardRoot);
            if (pathArray != null && pathArray.length > 1) {
                return pathArray[1];
            }
        }
        return path;
    }

    /**
     * Starts empty in each process until loadErrorApkPaths replaces it with the stored set.
     */
    private static Set<String> errorApkPaths = new HashSet<>();

    public static void loadErrorApkPaths(){
        // The current set is the default, so it is kept when nothing is stored under the key.
        errorApkPaths = PublicSettings.getPreferences().getStringSet("FILE_SCAN_ERR_APK_PATHS", errorApkPaths);
    }

    public static void saveErrorApkPaths(){
        PublicSettings.getPreferences().putStringSet("FILE_SCAN_ERR_APK_PATHS", errorApkPaths);
    }

    /**
     * 解析apk文件的name，包名，版本，icon
     *
     * @param packagePath 例如/sdcard/xxx.apk
     * @return 如果此apk文件已记录为解析异常或解析失败，返回null。解析成功则返回包含name，包名，版本，icon的AppItem
     */
    public static AppItem getApkInfo(File packagePath) {
        AppItem appInfo = new AppItem();

        if (errorApkPaths.contains(packagePath.getPath())) {
            return null;
        }

        // 这里解析apk文件出错后，会进入catch
        PackageInfo packageInfo = null;
        // A thrown exception records the path so that later calls skip it; a null result returns
        // null without recording anything.
        try {
            PackageManager pm = ContextHolder.getAppContext().getPackageManager();
            packageInfo = pm.getPackageArchiveInfo(packagePath.getAbsolutePath(), 0);
        } catch (Exception ignore) {
            ignore.printStackTrace();
            errorApkPaths.add(packagePath.getPath());
        }

        if (packageInfo != null) {
            ApplicationInfo appInfoNative = packageInfo.applicationInfo;
            appInfo.appName = packagePath.getName();
            appInfo.packageName = appInfoNative.packageName;
            // versionName is stored in path and versionCode in appType; the icon lookup below
            // parses the archive a second time and may add the path to the error set.
            appInfo.path = packageInfo.versionName;
            appInfo.appType = packageInfo.versionCode;

            // 获取icon
            appInfo.icon = getApkIcon(ContextHolder.getAppContext(), packagePath.getPath());

            return appInfo;
        }

        return null;
    }

    /**
     * 从apk文件中读取应用icon
     *
     * @param context
     * @param apkPath
     */
    public static Drawable getApkIcon(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (info == null || info.applicationInfo == null) {
                return null;
            }

            // Checked only after a successful parse, so a path already recorded still costs one
            // parse here.
            if(errorApkPaths.contains(apkPath)){
                return null;
            }

            ApplicationInfo appInfo = info.applicationInfo;
            // An AssetManager is created by reflection and pointed at the APK with addAssetPath,
            // so Resources built with default metrics and the app's configuration can load
            // drawables from the uninstalled package.
            Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
            Object assetMag = assetMagCls.getConstructor((Class[]) null).newInstance((Object[]) null);
            Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", String.class);
            assetMag_addAssetPathMtd.invoke(assetMag, apkPath);
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Configuration config = context.getResources().getConfiguration();
            Resources res = new Resources((AssetManager) assetMag, metrics, config);
            // An icon id of 0 means the package declares no icon; null is returned without
            // recording an error.
            if (appInfo.icon != 0) {
                Drawable iconDraw = res.getDrawable(appInfo.icon);
                return iconDraw;
            }

        } catch (Throwable e) {
            e.printStackTrace();
            // Any Throwable, including reflection failures or a missing drawable, marks the path
            // as bad.
            errorApkPaths.add(apkPath);
        }

        return null;
    }


    /**
     * 获取某一文件或目录总大小，不可写的普通文件不计算
     */
    public static long getDirSize(File dirOrFile) {
        // Non-writable regular files take this branch and count as 0, and so do directories that
        // cannot be listed; writable files count their length. e.g. a directory holding a writable
        // 10-byte file and a read-only 20-byte file sums to 10.
        if (dirOrFile.isDirectory() || !dirOrFile.canWrite()) {
            long sum = 0;
            if (dirOrFile.isDirectory()) {
                File[] fileList = dirOrFile.listFiles();
                if (fileList == null) {
                    return 0;
                }

                for (File file : fileList) {
                    sum += getDirSize(file);
                }
            }

            return sum;
        } else {
            long length = dirOrFile.length();
            return length;
        }
    }

    /**
     * 获取某一文件或目录总大小，不可写的普通文件和backupRecover目录不计算
     */
    public static long getDirSizeExcludingBackup(File dirOrFile) {
        if (dirOrFile.isDirectory() || !dirOrFile.canWrite()) {
            long sum = 0;
            // A directory named exactly "backupRecover" (case-sensitive) counts as 0 at any depth
            // and is not descended into.
            if (dirOrFile.isDirectory() && !TextUtils.equals(dirOrFile.getName(), "backupRecover")) {
                File[] fileList = dirOrFile.listFiles();
                if (fileList == null) {
                    return 0;
                }

                for (File file : fileList) {
                    sum += getDirSizeExcludingBackup(file);
                }
            }

            return sum;

        } else {
            long length = dirOrFile.length();
            return length;
        }
    }



    public static String readAssetText(String assetName) {
        BufferedReader bf = null;
        String content = "";
        try {
            bf = new BufferedReader(new InputStreamReader(
                    AppGlobals.getApplication().getResources().getAssets().open(assetName), "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined with no separator, so "a" and "b" read as "ab"; on an
                // IOException the text read so far is returned.
                content += line;
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return content;
    }

    /**
     * Returns the number only, with no unit. Under 1024 bytes gives "0", 2048 gives "2" (KB), and
     * 1,500,000 gives "1.4" (MB, 1500000/1048576 ≈ 1.43). From 999 MB upward it gives GB with two
     * decimals, and a negative size gives "未知".
     */
    public static String formatSize(long size){
        if(size < 0){
            return "未知";
        }if(size < 1024){
            return "0";
        }else if(size < 1024 * 999){
            return String.format(Locale.ENGLISH ,"%.0f", (float)size/1024);
        }else if(size < (long)(1024 * 1024) * 999 ){
            return String.format(Locale.ENGLISH ,"%.1f", (float)size/(1024*1024));
        }else {
            return String.format(Locale.ENGLISH ,"%.2f", (float)size/(1024*1024*1024));
        }
    }

    /**
     * Unlike formatSize, the unit is appended, the switches happen at 1000 KB and 1000 MB, and GB
     * gets one more decimal than requested. e.g. 500 gives "500 B" and 1536 with precision 1 gives
     * "1.5KB".
     */
    public static String formatSizeWithPrecision(long size, int precision){
        if(size < 0 || precision < 0){
            return "未知";
        }else if(size < 1024){
            return String.format(Locale.ENGLISH ,"%d B", (int)size);
        }else if(size < 1024 * 1000){
            return String.format(Locale.ENGLISH ,"%." + precision + "fKB", (float)size/1024);
        }else if(size < (long)(1024 * 1024) * 1000 ){
            return String.format(Locale.ENGLISH ,"%." + precision + "fMB", (float)size/(1024*1024));
        }else {
            return String.format(Locale.ENGLISH ,"%." + (precision + 1) + "fGB", (float)size/(1024*1024*1024));
        }
    }

    /**
     * Thresholds match formatSize, so pairing the two turns 1,500,000 into "1.4" and "MB"; a
     * negative size gives an empty string.
     */
    public static String getSizeUnit(long size){
    	if(size < 0){
    		return "";
    	}if(size < 1024){
    		return "B";
    	}else if(size < 1024 * 999){
    		return "KB";
    	}else if(size < (long)1024 * 1024 * 999){
    		return "MB";
    	}else {
    		return "GB";
    	}
    }

    /**
     * Returns null only when getting the service or filling the info throws.
     */
    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo result = null;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            result = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static float getMemoryUsageRatio(Context context){
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
    		ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
    		if(memoryInfo != null){
    			// Fraction of memory in use, e.g. totalMem 4 GB with availMem 1 GB gives 0.75;
    			// below API 16 or with no memory info the result is 0.
    			return (float)(memoryInfo.totalMem - memoryInfo.availMem)*1.0f /memoryInfo.totalMem;
    		}
    	}
    	return 0;
    }

    private static Set<String> microMsgUserDirs;
    public static Set<String> getMicroMsgUserDirs(){
        // The first result is kept for the life of the process, even an empty one, so directories
        // created later are not seen.
        if(microMsgUserDirs != null){
            return microMsgUserDirs;
        }
        Set<String> userDirs = new HashSet<>();
        // Covers both the tencent/MicroMsg path and the Android/data one resolved by PathResolver.
        String[] microPaths = PathResolver.getMicroMsgPaths(FileUtils.getSDcardDir());

        // 将MicroMsg路径下的用户目录名放进结果集中
        for (String microMsgPath : microPaths) {
            if (TextUtils.isEmpty(microMsgPath)) {
                continue;
            }
            File microMsgFile = new File(microMsgPath);
            if (microMsgFile.exists()) {
                String microMsgFilePath = microMsgFile.getAbsolutePath();

                //MicroMsg下的所有用户ID
                ArrayList<String> userIDFolders = FileListJNI.securityFileList(microMsgFilePath, false);

                for (String userID : userIDFolders) {
                    File userIdFile = new File(microMsgFilePath, userID);
                    // 只保留名称长度不少于32的目录
                    if (userIdFile.isDirectory() && userIdFile.getName().length() >= 32) {
                        userDirs.add(userIdFile.getName());
                    }
                }
            }
        }

        microMsgUserDirs = userDirs;
        return userDirs;
    }

    /**
     * 不同微信用户ID的MicroMsg目录
     * @param microMsgSuffix 路径模板，其中的"*"替换为MicroMsg下的用户目录
     */
    public static List<String> getMicroMsgPathCandidates(String microMsgSuffix){
        List<String> candidateMicroKeys = new ArrayList<>();

        Set<String> userIds = FileCleanUtils.getMicroMsgUserDirs();
        for(String userId : userIds){
            candidateMicroKeys.add(microMsgSuffix.replace("*", "/tencent/MicroMsg/" + userId));
            // sd卡/Android/data/com.tencent.mm/MicroMsg/userID
            candidateMicroKeys.add(microMsgSuffix.replace("*", "/Android/data/com.tencent.mm/MicroMsg/" + userId));
        }
        return candidateMicroKeys;
    }

    private static Set<String> protectedProcesses = null;

    /**
     * 是否是微信、QQ等不能结束的进程
     */
    public static boolean isProtectedProcess(String processName) {
        // The set is built lazily from the colon-separated list; matching is exact, so a name with
        // a suffix such as ":push" after the package is not matched.
        if (protectedProcesses == null) {
            protectedProcesses = new HashSet<>();
            String allItems = "com.tencent.mm:com.tencent.mobileqq";
            String[] allItemsArray = allItems.split(":");
            if (allItemsArray != null) {
                for (int index = 0; index < allItemsArray.length; index++) {
                    protectedProcesses.add(allItemsArray[index]);
                }
            }
        }

        return protectedProcesses.contains(processName);
    }

    /**
     * Reads the same set that the APK parsers fill, so it covers failures recorded in this process
     * plus any loaded from settings.
     */
    public static boolean isErrorApk(String apkPath){
        return errorApkPaths.contains(apkPath);
    }
}
