/*
 * Builds the local file paths and FDRequest objects for APK, resource and bundle.js downloads. It
 * derives status codes and progress percentages from which of those files exist on disk, reads and
 * writes small text files, and checks finished downloads by MD5, where the expected MD5 can first
 * be RSA-decrypted with the app's own certificate key. It also installs and launches packages.
 * Paths come from an MD5 of the URL or resource name under AppPaths directories, so the same
 * inputs always map to the same file; the status, progress, lookup and delete methods depend on
 * this when they rebuild those paths. The class holds no state, and three methods are synchronized
 * on the class lock.
 */
package com.tencent.thinker.framework.base.download.filedownload.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.IBossProxy;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.AbstractAppConfig;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.reading.utils.io.GrowableByteBuffer;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.task.NamedPriorityTask;
import com.tencent.thinker.framework.base.download.filedownload.DownloadReporter;
import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;

/**
 * 文件下载实用方法集
 * 
 */
public class FileDownloadUtil {

    /**
     * 对比版本是否更新
     * @param version -
     * @return 773 可以更新，769 已是最新
     */
    public static int checkVersionStatus(int version) {
        // Compares the value against the running app's version code. Only a strictly higher value
        // gives 773; an equal or lower one gives 769.
        int curVersion = AppGlobals.getVersionCode();
        if (curVersion < version) {
            return 773;
        }
        return 769;
    }

    /**
     * 计算任务进度百分比（整数）
     * 通过获得业务信息和临时文件的大小，得出进度百分比
     * @param cur 当前临时文件大小
     * @param total 总文件大小
     * @return 进度百分比（整数）
     */
    public static int calcProgressPercent(long cur, long total) {
        // The cast happens after the long multiply, and the result never drops below 1. Example:
        // cur=512 and total=2048 give 512*100/2048 = 25. A total of 0 or less gives 1, cur=0 also
        // gives 1, and cur above total gives more than 100.
        return Math.max(total > 0 ? (int) (cur * 100 / total) : 1, 1);
    }

    /**
     * 通过info查询该下载任务的当前状态，包括未开始，部分下载完等状态
     * @param taskInfo
     * @return
     */
    public static int getTaskProgressStatus(FDRequest taskInfo) {
        // A null request gets the same 769 code as a task that has neither file on disk.
        if (null == taskInfo) {
            return 769;
        }

        return FileDownloadUtil.getLocalFileStatus(taskInfo.destPath, taskInfo.tempPath);
    }

    /**
     * 通过destFilePath与tempFilePath出文件的当前状态
     * @param destFilePath 目标文件路径
     * @param tempFilePath 临时文件路径
     * @return 文件当前的状态
     */
    public static int getLocalFileStatus(String destFilePath, String tempFilePath) {
        // 目标文件存在
        if (new File(destFilePath).exists()) {
            // The destination is checked first, so a finished file wins even when a leftover temp
            // file also exists.
            return 772;
        }

        // 临时文件存在
        if (new File(tempFilePath).exists()) {
            return 770;
        }

        return 769;
    }

    /**
     * 通过包名获取本地安装包状态
     * @param destFilePath 安装包文件
     * @param packageName 包名
     * @param version 对应包版本
     * @return 安装包状态
     */
    public static int getPackageStatus(String destFilePath, String packageName, String version) {
        // Starts at 769 and stays there when the package is not installed, because
        // NameNotFoundException is swallowed.
        int ret = 769;
        try {
            PackageManager packageManager = AppGlobals.getApplication().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

            if (packageInfo != null) {
                // Once installed, the result is 773 when isVersionGreater(installedName, version)
                // is true, and 771 otherwise. By that method's code, true means the given
                // version's digits are the larger ones.
                ret = 771;
                if (isVersionGreater(packageInfo.versionName, version)) {
                    ret = 773;
                }
            }
        } catch (PackageManager.NameNotFoundException e ) {
        }
        return ret;
    }

    /**
     * 判断当前newVersion是否比oldVersion高
     * @param newVersion 新版本号
     * @param oldVersion 旧版本号
     * @return 是否更高
     */
    public static boolean isVersionGreater(String newVersion, String oldVersion){
        // The do/while(false) lets every break exit with ret still false. Only falling through to
        // the end of the block sets it true.
        boolean ret = false;

        do {
            // An empty or null string on either side counts as "not greater".
            if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(oldVersion)) {
                break;
            }

            // 所有非数字的都删除
            String curVersionStr = newVersion.replaceAll("[^0-9]", "");
            // Removing non-digits turns "1.9.2" into "192" and "2.10" into "210". The comparison
            // is therefore between joined digit strings, not segment by segment. A version with no
            // digits leaves an empty string, and Long.valueOf then throws NumberFormatException to
            // the caller.
            String addVersionStr = oldVersion.replaceAll("[^0-9]", "");

            // 删除所有点.
            curVersionStr = curVersionStr.replace(".", "");
            addVersionStr = addVersionStr.replace(".", "");

            // The shorter digit string is padded with trailing zeros before both are parsed as
            // long. Example: new "1.10" ("110") against old "1.9" ("19") pads old to "190". Since
            // 110 < 190, the check below does not break and the method returns true.
            if (curVersionStr.length() > addVersionStr.length()) {
                // 当前版本的长度> 增量更新的版本
                int i = curVersionStr.length() - addVersionStr.length();
                if (i == 0) {
                    break;
                }

                // 为了比较大小，将2者长度进行统一。 比如 1.9 -> 1.90
                for (int j = 0; j < i; j++) {
                    addVersionStr += "0";
                }

                if (Long.valueOf(curVersionStr) >= Long.valueOf(addVersionStr)) {
                    break;
                }
            } else if (curVersionStr.length() == addVersionStr.length()) {
                // The lengths are equal, so the numbers are compared directly. The method breaks
                // with false whenever oldVersion's digits are at most newVersion's.
                if (Long.valueOf(addVersionStr) <= Long.valueOf(curVersionStr)) {
                    break;
                }
            } else {
                // newVersion is the shorter one here, so it gets the zero padding. Example: new
                // "1.9" ("19") against old "1.10" ("110") pads new to "190". Since 110 <= 190, the
                // method returns false.
                int i = addVersionStr.length() - curVersionStr.length();
                if (i == 0) {
                    break;
                }
                for (int m = 0; m < i; m++) {
                    curVersionStr += "0";
                }

                if (Long.valueOf(addVersionStr) <= Long.valueOf(curVersionStr)) {
                    break;
                }
            }

            // Reached only when oldVersion's padded digits are strictly larger than newVersion's.
            // Example: new "1.2" ("12") against old "1.3" ("13") returns true.
            ret = true;
        } while (false);

        return ret;
    }

    /**
     * 获取可用的存储空间
     * @return 返回字节数
     */
    public static long getAvailableStorageBytes() {
        // Reads the file system at StorageUtils.getStoragePath(). Both int values are widened to
        // long before the multiply. Example: 4096-byte blocks times 1,000,000 free blocks gives
        // 4,096,000,000 without overflow.
        StatFs stat = new StatFs(StorageUtils.getStoragePath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return blockSize * availableBlocks;
    }

    /**
     * 构建下载任务参数数据对象
     * @param key 业务关联的key
     * @param url 任务id，也命名下载的文件
     * @param fileType 下载链接
     * @return 参数对象
     */
    public static FDRequest buildTaskInfo(String key, String url, String fileType) {
        // The final, temp and size-record paths all come from the url's MD5 under APK_DIR with the
        // nm_ prefix. Rebuilding a request for the same url therefore points at the same files.
        String destFilePath = getApkFilePath(url);
        String tempFilePath = getApkTempFilePath(url);
        String totalSizeFilePath = getConfigPath(destFilePath);
        FDRequest taskInfo = new FDRequest(url, fileType, "", "0", destFilePath, tempFilePath, totalSizeFilePath, true, false);
        // key is stored only as referer; keyPrefix is not set here.
        taskInfo.referer = key;
        return taskInfo;
    }

    /**
     * 构建任务参数数据对象
     * @param reportUrl 上报地址
     * @param url 下载地址
     * @param info 附带信息
     * @param fileExtra 附带文件信息
     * @param key 业务关联的key
     * @return 参数对象
     */
    public static FDRequest buildApkTaskInfo(String reportUrl, String url, String info, String fileExtra, String key) {
        // The url argument is used as the res part of the APK name and info as the version that
        // gets hashed, with key appended after the hash. The final and temp paths differ only in
        // the ".apk" versus ".apk.u.tmp" ending.
        String destFilePath = getApkPath(url, info, key);
        String tempFilePath = getUpdateTempApkPath(url, info, key);
        String totalSizeFilePath = FileDownloadUtil.getConfigPath(destFilePath);
        FDRequest taskInfo = new FDRequest(reportUrl, info, fileExtra, "0",
                destFilePath, tempFilePath, totalSizeFilePath, true, false);
        // Instant open is skipped when fileExtra is non-empty, or when the url argument equals
        // this app's own package name.
        if (!TextUtils.isEmpty(fileExtra) || TextUtils.equals(AppGlobals.getApplication().getPackageName(), url)) {
            taskInfo.skipInstantOpen = true;
        }
        // referer keeps the url argument, and url is overwritten with reportUrl, which is also
        // passed as the constructor's first argument.
        taskInfo.referer = url;
        taskInfo.url = reportUrl;
        return taskInfo;
    }

    /**
     * 创建新文件
     * 确保目录存在
     * @param path -
     * @return  目标文件对象
     */
    public static synchronized File createFileWithParents(String path) throws Exception {
        // Synchronized so concurrent callers don't interleave the exists checks, mkdirs and
        // createNewFile. An existing file is returned as is, without truncation. A failed mkdirs
        // throws IOException, while the boolean returned by createNewFile is not checked.
        File f = new File(path);
        String fPath = f.getParent();
        File fParenetPath = new File(fPath);
        if (!fParenetPath.exists()) {
            if (!fParenetPath.mkdirs()) {
                throw new IOException("创建目录失败！");
            }
        } else {
            if (f.exists()) {
                return f;
            }
        }
        f.createNewFile();
        return f;
    }

    /**
     * key 前缀 ，不允许修改
     * @param info
     * @return
     */
    public static String getTaskKey(FDRequest info) {
        // No separator is inserted between the two parts. Two requests share a key only when
        // prefix plus temp path match exactly.
        return info.keyPrefix + info.tempPath;
    }

    /**
     * 创建下载记录保存文件
     * @param destFilePath 目标文件存储路径
     * @return  下载记录保存文件路径
     */
    public static String getConfigPath(String destFilePath) {
        // This sibling of the destination file is the one whose text getDownloadStateByPath parses
        // as the total size.
        return destFilePath + ".conf";
    }

    /**
     * 资源临时文件路径
     * @param url   文件地址
     * @param dir - 文件存放目录(正式数据)
     * @return 本地临时文件路径
     */
    public static String getResTmpPath(String url, String dir) {
        // When dir is empty, the first two characters of the url's MD5 become the subfolder, which
        // spreads files over buckets. The name always ends in ".res.tmp".
        String md5 = StringUtils2.md5(url);

        if (TextUtils.isEmpty(dir)) {
            // 按md5前2位分组
            dir = md5.substring(0, 2);
        }

        return AppPaths.RES_DIR + dir
                + File.separator + md5 + ".res.tmp";
    }

    /**
     * app文件路径
     * @param res   文件名
     * @return 本地文件路径
     */
    public static String getApkPath(String res, String version, String versionExtra) {
        // The name is "nm_" + res + "_" + MD5(version) + versionExtra + ".apk"; versionExtra is
        // appended raw, not hashed. deleteDownloadedFiles finds these files by their "nm_" + res
        // prefix.
        return AppPaths.PACKAGE_APK_DIR
                + "nm_"
                + res
                + "_"
                + StringUtils2.md5(version)
                + versionExtra
                + ".apk";
    }

    /**
     * Returns the public key of the first certificate on the AndroidManifest.xml entry of the
     * app's own installed APK. It returns null if the entry is missing, no certificate is present,
     * or any exception occurs.
     */
    private static PublicKey getAppSignatureKey() {
        Exception error = null;
        JarFile jarFile = null;
        InputStream is = null;
        PublicKey key = null;
        try {
            final int BUF_SIZE = 8192 * 2;
            byte[] readBuffer = new byte[BUF_SIZE];

            File apk = new File(AppGlobals.getApplication().getPackageCodePath());
            jarFile = new JarFile(apk);
            JarEntry je = jarFile.getJarEntry("AndroidManifest.xml");

            if (je == null) {
                return null;
            }

            is = jarFile.getInputStream(je);
            // 证书只有在条目完整读取后才可获取
            while (true) {
                // The bytes read are discarded; only reaching end of stream matters.
                if (is.read(readBuffer, 0, BUF_SIZE) == -1) {
                    break;
                }
            }
            Certificate[] certs = je.getCertificates();
            if (certs != null && certs.length > 0) {
                // Only the first certificate is used when the entry has more than one.
                key = certs[0].getPublicKey();
            }

        } catch (Exception e ) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                jarFile.close();
            } catch (Exception e) {
                error = e;
            }
        }
        return key;
    }

    /**
     * 删除下载文件，包括更新和非更新的临时文件，更新文件等
     * @param url -
     */
    public static void deleteDownloadedFiles(String url){
        // Null or empty returns at once. Otherwise every plain file in PACKAGE_APK_DIR whose name
        // starts with "bg_" or "nm_" followed by url is deleted. This covers getApkPath and
        // getUpdateTempApkPath names built with res = url.
        if (url == null || ("").equals(url)) {
            return;
        }
        final String PRE_BG = "bg_" + url;
        final String PRE_NM = "nm_" + url;

        File dir = new File(AppPaths.PACKAGE_APK_DIR);
        if(dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles returns null on an I/O error, in which case nothing is deleted.
            if(files == null) {
                return;
            }

            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Matching is by prefix only. For example, url "com.a" also matches files named
                // "nm_com.ab_...".
                if (file.isFile() && (file.getName().startsWith(PRE_BG) || file.getName().startsWith(PRE_NM))) {
                    file.delete();
                }
            }
        }
    }

    public static boolean isDownloadAllowed(String netStatus) {
        // "0" allows the download regardless of network. "1" or "2" allow it only while
        // NetStatusReceiver reports an available network. Any other value, null included, refuses.
        return "0".equals(netStatus) ||
                (NetStatusReceiver.isNetworkAvailable() &&
                        ("1".equals(netStatus)
                                || "2".equals(netStatus)));

    }

    /**
     *   当已下载的apk版本比服务器上的最新版本还要低时，删除已下载的apk文件，重新下载最新版
     * @param _md5 :下载apk的md5
     * @param action :下载状态
     * @param version :服务器上的最新版本
     * @param versionId : 下载的apk版本标识
     * @param res :下载的apk标志（包名）
     * @return true:删除历史apk
     *         false:不删除
     */
    public static boolean shouldDeleteOldApk(String _md5, int action, String version, String versionId, String res){
        // Without a versionId no path can be built, so nothing is deleted.
        if (versionId == null || "".equals(versionId)) {
            return false;
        }

        // versionId is hashed as the path's version and version is appended as versionExtra.
        // installDownloadedApk uses the same order, so both methods look at the same file.
        String path = FileDownloadUtil.getApkPath(res, versionId, version);
        File file = new File(path);
        if (file.exists()) {
            String pkgName = null;
            String mVersion = null;

            try {
                // 1. 取当前下载的包名和版本号
                PackageManager pm = AppGlobals.getApplication().getPackageManager();
                // Parses the APK on disk without installing it. A null result means the file could
                // not be read as a package, and that case falls through to deletion.
                PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                if (info != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    pkgName = appInfo.packageName; //得到安装包名称
                    mVersion = String.valueOf(info.versionCode);
                    LogUploader.logInfo("UpgradeManager", "检查当前下载版本和最新版本。 当前下载的版本mVersion=" + mVersion + " 最新版本version=" + version);
                    // 2. 比较2者版本，如果当前下载文件是最新的，不删除
                    if (772 == action && null != pkgName && pkgName.equals(res) && null != mVersion && null != version && Integer.parseInt(mVersion) >= Integer.parseInt(version)) {
                        LogUploader.logInfo("UpgradeManager", "当前下载版本是最新版本，不删");
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUploader.logInfo("UpgradeManager", "已下载更新版本过时，删掉重下最新版。");
            // Every other case with an existing file ends here: the file is deleted and true is
            // returned, even if the delete fails.
            file.delete();
            return true;
        }

        // With no file on disk, the result depends only on the action: 772 gives true, anything
        // else gives false.
        if (action == 772) {
            return true;
        }

        return false;
    }

    /** 保存字符串到文本文件
     * @param aFilePath 保存路径
     * @param aContent String 保存内容
     * @return true 保存成功, false 保存失败
     */
    public synchronized static boolean saveStringToFile(String aFilePath, String aContent) {
        // Encodes with the platform default charset and overwrites any existing content. A null
        // aContent throws NullPointerException instead of returning false.
        return writeBytesToFile(aFilePath, aContent.getBytes(), false);
    }

    /**
     * 安装apk
     * @param filePath 文件绝对路径
     * @param packageName 包名
     * @param taskInfo 下载数据对象
     * @return
     */
    public static boolean installApkFile(String filePath, String packageName, FDRequest taskInfo) {
        boolean checkSignnature = true;
        // The package name is read from the archive itself, so a file that cannot be parsed gives
        // null and is rejected below.
        String apkPackageName = PackageUtil.getArchivePackageName(AppGlobals.getApplication(), filePath);
        // The signature check runs only when the expected package is this app's own. Other
        // packages are accepted on the name match alone.
        if (TextUtils.equals(AppGlobals.getApplication().getPackageName(), packageName)) {
            checkSignnature = checkSignatureForUpgrade(filePath);
        } else {
            //非新闻客户端不校验签名
            checkSignnature = true;
        }
        // Installs only when the archive's package equals the expected one and the signature check
        // passed. Then true is returned without waiting for the install to finish.
        if (apkPackageName != null && packageName != null && apkPackageName.equals(packageName) && checkSignnature) {
            PackageUtil.installApk(AppGlobals.getApplication(), filePath);
            return true;
        } else {
            // The size is captured before the file is deleted so the error report can include it.
            // It stays -1 if length() throws.
            long fileSize = -1;
            final File apkFile = new File(filePath);
            try {
                fileSize = apkFile.length();
            } catch (Exception e) {
            }

            if (apkFile.exists()) {
                apkFile.delete();
            }
            LogUploader.logError("FDUtil", "openInstallAPK Failed. apkPackageName = " + apkPackageName + " checkSignnature() = " + checkSignnature);

            final boolean checkSignResult = checkSignnature;
            final boolean installResult = false;
            final long apkFileSize = fileSize;
            // The error event is tracked on a new thread named through NamedPriorityTask, so the
            // caller does not wait on it. It reports the package name, the signature result and
            // the deleted file's size.
            new Thread(new NamedPriorityTask("boss_upgrade_error") {
                @Override
                public void run() {
                    DownloadReporter.trackDownloadEvent("boss_app_upgrade_download_install_error", apkPackageName, taskInfo, apkPackageName, checkSignResult, apkFileSize);
                }
            }).start();

            return installResult;
        }
    }

    /**
     * 安装apk文件
     * @param _md5  md5
     * @param res 安装包文件标识
     * @param versionId 版本号
     * @param version 版本附加信息
     * @return true 安装成功， false：删除安装包
     */
    public static boolean installDownloadedApk(String _md5, String res, String versionId, String version) {
        String filePath = FileDownloadUtil.getApkPath(res, versionId, version);
        // The request is bare apart from keyPrefix = versionId. installApkFile uses it only in the
        // failure report.
        FDRequest taskInfo = new FDRequest();
        taskInfo.keyPrefix = versionId;
        return installApkFile(filePath, res, taskInfo);
    }


    /**
     * 验证文件正确性
     * @param destFilePath -
     * @param md5 -
     * @return true:下载文件无误
     *         false：下载文件有误
     */
    public static boolean checkFileValid(String destFilePath, String md5, boolean isOffline) {
        // isOffline is passed as needCheckMd5, so true compares the MD5 and false only checks that
        // the file exists. No RSA decoding is done on this path.
        return verifyFile(destFilePath, md5, isOffline, false);
    }

    /**
     * 校验文件
     * @param filePath 文件绝对路径
     * @param md5 校验的md5值
     * @param needCheckMd5 是否需要检查md5
     * @param needDecodeApk 是否需要解码校验md5值
     * @return 文件是否有效
     */
    public static boolean verifyFile(String filePath, String md5, boolean needCheckMd5, boolean needDecodeApk) {

        // A null or empty path, or a missing file, fails without deleting anything.
        if (filePath == null || filePath.length() <= 0) {
            return false;
        }

        // 以下校验使用文件名，而不是md5文件夹
        File destFile = new File(filePath);
        if (!destFile.exists()) {
            return false;
        }

        // 不需要md5校验直接返回成功
        if (!needCheckMd5) {
            return true;
        }

        String fileMd5 = StringUtils2.md5OfFile(destFile);

        if (needDecodeApk) {
            // Here md5 is treated as Base64 RSA ciphertext and decrypted with the app's own
            // certificate key. Any failure yields null, which fails the comparison below, so the
            // file gets deleted.
            md5 = decryptSignature(md5);
        }

        // The comparison is exact and case-sensitive, so the expected and computed MD5 must use
        // the same letter case.
        if (md5 != null && fileMd5 != null && md5.equals(fileMd5)) {
            return true;
        }

        LogUploader.logError("FDUtil", "checkFile error md5:" + md5 + " fileMd5:" + fileMd5);

        // md5校验不通过，删除文件
        destFile.delete();
        return false;
    }

    /** 保存字节数组到文件
     * @param aFilePath 保存路径
     * @param aContent byte[] 字节数组
     * @return true 保存成功, false 保存失败
     */
    public static boolean writeBytesToFile(String aFilePath, byte[] aContent, boolean aAppend) {
        File aFile;
        FileOutputStream out = null;
        boolean result = false;
        try {
            // The file and its parent folders are created first, then opened to append or truncate
            // according to aAppend.
            aFile = createFileWithParents(aFilePath);
            out = new FileOutputStream(aFile, aAppend);
            out.write(aContent);
            out.flush();
            result = true;
        } catch (Exception e) {
            // Any exception during create or write is logged and leaves result false.
            LogUploader.logError("FDUtil", "write : " + aFilePath + " error : " + e.toString(), e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    // A failing close turns an otherwise successful write into false.
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * 获取文件下载状态,只检查临时文件是否存在,不会校验md5
     * @param task 任务信息
     * @return 下载进度状态
     */
    public static int getDownloadState(FDRequest task) {
        return getDownloadStateByPath(task.tempPath, task.mimeType);
    }

    /**
     * 获取文件下载状态,只检查临时文件是否存在,不会校验md5
     * @return 下载进度状态
     */
    public static int getDownloadStateByPath(String resTmpFilePath, String totalSizeFilePath) {
        int percent = 0;

        // 通过下载器，得到文件的完成度状态
        File tempFile = new File(resTmpFilePath);
        // 默认取0%
        long currentProgress = 0;
        // A missing temp file counts as 0 bytes written.
        if (tempFile.exists()) {
            // 如果临时文件存在，满足以下2个条件，就可以取到百分比
            // 1、有目标文件大小记录，2、临时文件大小
            currentProgress = tempFile.length();
        }

        // 计算百分比
        String fileTotalSizeStr = FileDownloadUtil.readFileContentSafely(totalSizeFilePath);
        long fileTotalSizeFull = 0;
        // isDigitsOnly rejects signs and spaces, so "-5" or " 100" leave the total at 0. A
        // missing, empty or unreadable record also gives 0, and the percentage then bottoms out at
        // 1. Example: a 3,000,000-byte temp file with a record of "12000000" gives 25.
        if (!TextUtils.isEmpty(fileTotalSizeStr) && TextUtils.isDigitsOnly(fileTotalSizeStr)) {
            fileTotalSizeFull = Long.valueOf(fileTotalSizeStr);
        }

        percent = calcProgressPercent(currentProgress, fileTotalSizeFull);

        return percent;
    }

    /**
     * 返回本地下载完成的apk， 目前暂时按默认逻辑处理
     * @param url 下载链接
     * @return
     */
    public static File findExistingApk(String url){
        // 首先判断apk文件是否存在
        String destFilePath = FileDownloadUtil.getApkFilePath(url);
        // Tries the nm_ file for the url first, then the bg_ file, both under APK_DIR. Temp files
        // are not considered, and the result is null when neither file exists.
        File resFile = null;

        // 以下校验使用文件名，而不是md5文件夹
        File destFile = new File(destFilePath);
        if (destFile.exists()){
            resFile = destFile;
        } else {
            // 尝试查找bg文件
            destFilePath = FileDownloadUtil.getBgApkFilePath(url);

            // 以下校验使用文件名，而不是md5文件夹
            destFile = new File(destFilePath);
            if (destFile.exists()){
                resFile = destFile;
            }
        }

        return resFile;
    }


    /** 读取本地文本文件并返回字符串
     * @param aFilePath 本地文件路径
     * @return String 文件内容 */
    public static synchronized String readFileContentSafely(String aFilePath) {
        // Synchronized on the class lock, so this read cannot overlap createFileWithParents or
        // saveStringToFile. The write inside writeBytesToFile itself runs outside that lock.
        return readFileToString(aFilePath);
    }

    /**
     * 更新过程中的apk临时文件路径
     * @param res
     * @return
     */
    public static String getUpdateTempApkPath(String res, String version, String versionExtra) {
        // Same name as getApkPath, but ending in ".apk.u.tmp". The "nm_" + res prefix lets
        // deleteDownloadedFiles remove it as well.
        return AppPaths.PACKAGE_APK_DIR + "nm_"
                + res
                + "_"
                + StringUtils2.md5(version)
                + versionExtra
                + ".apk.u.tmp";
    }

    /**
     * 通过包名启动app
     * @param packageName
     */
    public static boolean launchApp(String packageName) {
        final Context context = AppGlobals.getApplication();
        PackageManager pm = context.getPackageManager();
        Intent intent = pm
                .getLaunchIntentForPackage(packageName);

        // When the package has no launcher intent, packageName is used as an Intent action string
        // with the default category.
        if (intent == null) {
            intent = new Intent(packageName);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        }

        try {
            // NEW_TASK is needed because the context is the Application, not an Activity.
            // NO_HISTORY keeps the started activity out of the history stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure, such as no activity matching the intent, shows a short toast posted to
            // the UI thread, so the call works from any thread.
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "启动失败", Toast.LENGTH_SHORT).show();
                }
            });
            return false;
        }
    }

    /** 读取本地文本文件并返回字符串
     * @param aFilePath 本地文件路径
     * @return String 文件内容 */
    public static String readFileToString(String aFilePath) {
        FileInputStream in = null;
        // Returns "" rather than null on any failure, including a missing file. Partial content
        // read before an error is discarded, because result is only set after the whole file has
        // been read.
        String result = "";
        try {
            File aFile = new File(aFilePath);
            in = new FileInputStream(aFile);
            GrowableByteBuffer out = new GrowableByteBuffer(0);
            final int BUF_SIZE = 1024;
            byte[] buffer = new byte[BUF_SIZE];
            while (true) {
                int count = in.read(buffer, 0, BUF_SIZE);
                if (count != -1) {
                    out.write(buffer, 0, count);
                } else {
                    break;
                }
            }

            // The whole file is decoded at once as UTF-8 after being read in 1024-byte chunks.
            result = new String(out.toByteArray(), "UTF-8");
            in.close();
        } catch (Exception e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * 资源文件路径
     * @param url 文件地址  用于产生md5，注意: 这里不要裁剪url了。
     * @param dir - 文件存放目录，可以指定，传null时按md5前2位分组
     * @param type 后缀名，如：res、data，默认.res
     * @return 本地文件路径
     */
    public static String getResPath(String url, String dir, String type) {
        String md5 = StringUtils2.md5(url);

        // 是否指定目录，未指定按md5前2位分组
        if (TextUtils.isEmpty(dir)) {
            // Uses the same MD5 bucketing as getResTmpPath.
            dir = md5.substring(0, 2);
        }

        // 后缀名，设置默认
        if (TextUtils.isEmpty(type)) {
            // type is appended verbatim, so "data" without a leading dot gives a name like
            // "<md5>data".
            type = ".res";
        }

        return AppPaths.RES_DIR + dir
                + File.separator + md5 + type;
    }

    /**
     * 校验安装包signature
     * @param apkFilePath
     * @return
     */
    private static boolean checkSignatureForUpgrade(String apkFilePath){
        AbstractAppConfig config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // A remote value of 0 turns the check off and accepts any APK. When no config is
        // available, the check stays on.
        if (config != null && config.getIsCheckSignWhenUpgrade() == 0) {
            LogUploader.logDebug("FDUtil", "RemoteConfig disable checkSignWhenUpgrade.");
            return true;
        }

        try {
            // 判断apk文件的签名是否符合要求
            Signature[] signatures = PackageUtil.getApkSignatures(AppGlobals.getApplication(), apkFilePath);
            // Arrays.equals compares the two signature arrays element by element in order, so the
            // APK must carry the same signatures as the installed app. A null array is tracked as
            // a failed check. An exception returns false without tracking.
            if(signatures != null && Arrays.equals(signatures, AppGlobals.getApplication().getPackageManager()
                    .getPackageInfo(AppGlobals.getApplication().getPackageName(), PackageManager.GET_SIGNATURES).signatures)) {
                DownloadReporter.trackSignatureCheck(true);
                return true;
            }
            DownloadReporter.trackSignatureCheck(false);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * app文件路径
     * @param url 文件地址
     * @return 本地文件路径
     */
    public static String getApkFilePath(String url){
        // Keyed on the url's MD5 in APK_DIR, whereas getApkPath uses PACKAGE_APK_DIR and a
        // readable res name.
        return AppPaths.APK_DIR + "nm_"
                + StringUtils2.md5(url)
                + ".apk";
    }

    /**
     * app临时文件路径
     * @param url 文件地址
     * @return 本地临时文件路径
     */
    public static String getApkTempFilePath(String url){
        // Temp counterpart of getApkFilePath; buildTaskInfo pairs the two in one request.
        return AppPaths.APK_DIR
                + "nm_"
                + StringUtils2.md5(url)
                + ".apk.u.tmp";
    }

    /**
     * 后台下载的app文件路径
     * @param url 文件地址
     * @return 本地文件路径
     */
    public static String getBgApkFilePath(String url){
        // The bg_ counterpart that findExistingApk falls back to.
        return AppPaths.APK_DIR
                + "bg_"
                + StringUtils2.md5(url)
                + ".apk";
    }

    /**
     * 后台下载的app临时文件路径
     * @param url
     * @return 本地临时文件路径
     */
    public static String getBgApkTempFilePath(String url){
        // This bg_ temp name ends in ".apk.tmp", not ".apk.u.tmp" like the nm_ temp names.
        return AppPaths.APK_DIR
                + "bg_"
                + StringUtils2.md5(url)
                + ".apk.tmp";
    }

    /**
     * bundle.js 文件路径
     * @param url url
     * @return 本地文件路径
     */
    public static String getBundleJsPath(String url) {
        // The query is stripped before hashing, so URLs that differ only in their query share one
        // file. Files are bucketed by the first two MD5 characters under BUNDLE_JS_DIR.
        String md5 = StringUtils2.md5(StringUtils2.stripUriQuery(url));
        return AppPaths.BUNDLE_JS_DIR +
                md5.substring(0, 2) +  File.separator +
                md5 + ".bundle.js";
    }
    /**
     * bundle.js 静默更新临时存放目录
     * @param url url
     * @return 本地临时文件路径
     */
    public static String getBundleJsTmpPath(String url) {
        String md5 = StringUtils2.md5(StringUtils2.stripUriQuery(url));
        // Same hash and folder as getBundleJsPath with ".tmp" appended, so the temp file sits next
        // to the final one.
        return AppPaths.BUNDLE_JS_DIR +
                md5.substring(0, 2) +  File.separator +
                md5 + ".bundle.js.tmp";
    }

    /**
     * 资源文件默认路径
     * @param url url
     * @return 本地文件路径
     * 备注：当url的query中有会话缓存属性时,会导致url解析后缓存无法命中
     */
    public static String getResDefaultPath(String url) {
        // Unlike the bundle.js paths, the query is kept in the hash. Passing null for dir and type
        // selects the MD5 bucket folder and the ".res" ending.
        return FileDownloadUtil.getResPath(url,null,null);
    }

    /**
     * 资源临时文件默认路径
     * @param url url
     * @return 本地临时文件路径
     */
    public static String getResTmpDefaultPath(String url) {
        // Null dir selects the MD5 bucket folder, matching getResDefaultPath's location.
        return FileDownloadUtil.getResTmpPath(url, null);
    }

    private static String decryptSignature(String aSignature) {
        String result = null;
        try {
            // The Base64 text is the RSA ciphertext. It is decrypted below with the public key of
            // the app's own signing certificate, using PKCS#1 padding.
            byte[] key = Base64.decode(aSignature, Base64.DEFAULT);
            PublicKey publicKey = getAppSignatureKey();
            if (publicKey != null) {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, publicKey);
                // The plaintext is decoded as UTF-8 and trimmed before being compared with a file
                // MD5.
                String md5 = new String(cipher.doFinal(key), "UTF-8").trim();
                return md5;
            }
        } catch (Exception e) {
            // Any failure, including bad Base64 or a wrong key, is tracked as a custom event and
            // yields null. A missing key also yields null, but without tracking.
            AppManifest.getInstance().queryService(IBossProxy.class).trackCustomEvent(AppGlobals.getApplication(), "boss_upgrade_signature_check_fail");
        }

        return result;
    }
}
