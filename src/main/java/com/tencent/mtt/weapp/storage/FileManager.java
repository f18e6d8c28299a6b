/*
 * Handles file operations that report to callbacks: checking a file exists and asking the Android
 * media scanner to index it, storing files under a per-appid cache directory, listing and removing
 * stored files, and reporting size, creation time or a hash. Stored files are named from the
 * current millisecond time plus an optional extension, and both listing and info lookups read the
 * creation time back from that name. Paths passed to remove, digest and info go through
 * FileUtils2.stripWxFilePrefix first, and a successful store reports its path through
 * FileUtils2.addWxFilePrefix. Every public operation reports through its callback instead of
 * returning a value, except computeSha1 and toHexString.
 */
package com.tencent.mtt.weapp.storage;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mtt.weapp.util.FileUtils2;
import com.tencent.mtt.weapp.util.FileUtils3;
import com.tencent.mtt.weapp.util.ResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileManager {

    /**
     * Passes the path on exactly as given; scanMediaFile builds the absolute form itself, so
     * relative paths still reach the scanner as absolute ones.
     */
    public static void openFile(Activity activity,  String filePath, FileOpenCallback callback) {
        // 打开一个文件，申请一次媒体扫描
        File file = new File(filePath);
        if (!file.exists()) {
            callback.onError("file not found.");
            return;
        }

        scanMediaFile(activity, filePath, callback);
    }

    /**
     * Works the same as openFile, except the absolute path is resolved here before scanning.
     */
    public static void openFileFromPath(Activity activity,  String filePath, FileOpenCallback callback) {
        File file = new File(filePath);
        if (!file.exists()) {
            callback.onError("file not found.");
            return;
        }

        scanMediaFile(activity, file.getAbsolutePath(), callback);
    }

    /**
     * A null or empty appid falls back to the "default_weapp" namespace, so all such callers share
     * one store directory.
     */
    public static void storeFile(Activity activity, String appid, String filePath, FileOpCallback callback) {
        if (appid == null || appid.equals("")) {
            appid = "default_weapp";
        }

        // store一个文件，使用appid命名空间，如果文件不存在报错，如果文件在目标文件夹已存在，只申请一次媒体扫描
        File originFile = new File(filePath);
        if (!originFile.exists()) {
            callback.onError("file not found.");
            return;
        }

        // The directory is cacheDir/weapp/stored/<appid>, which listStoredFiles rebuilds the same
        // way; mkdirs is harmless if the directory already exists.
        File storeDir = new File(activity.getCacheDir(), "weapp/stored/" + appid);
        storeDir.mkdirs();

        // Absolute forms are compared so a relative input path inside the store directory is still
        // recognised as already stored and is not renamed again.
        if (!originFile.getParentFile().getAbsoluteFile().equals(storeDir.getAbsoluteFile())) {
            // file文件所在的文件夹不是store的目标文件夹，执行拷贝并扫面操作
            // 从fileName提取后缀，若有则拼接到uuid后；否则只使用uuid命名
            String suffix = "";
            // The last dot anywhere in the path is used, so "dir.v2/file" yields ".v2/file", which
            // fails the pattern below and leaves no suffix, while "a/photo.JPG" keeps ".JPG".
            int suffixStart = filePath.lastIndexOf('.');
            if (suffixStart >= 0) {
                suffix = filePath.substring(suffixStart);
            }
            // Only a dot followed by one or more ASCII letters or digits is kept as an extension;
            // anything else is dropped.
            if (!TextUtils.isEmpty(suffix)
                    && suffix.matches("^\\.[0-9A-Za-z]+$")) {
                // suffix必须符合正则表达式格式
            } else {
                suffix = "";
            }
            // 文件命名使用时间戳
            String uuid = System.currentTimeMillis()+"";
            String newFileName = uuid + suffix;

            // 拷贝文件
            File newFile = new File(storeDir, newFileName);
            FileUtils2.moveFileByPath(originFile.getAbsolutePath(), newFile.getAbsolutePath());

            // Success reports the new path with the wx prefix added, not the caller's original
            // path.
            scanMediaFileAndReport(activity, newFile.getAbsolutePath(), callback);
        } else {
            // file文件所在的文件夹就是store的目标文件夹，只需要扫描媒体文件
            scanMediaFileAndReport(activity, originFile.getAbsolutePath(), callback);
        }
    }

    /**
     * Both branches call onSuccess, so a missing store directory gives an empty array rather than
     * an error.
     */
    public static void listStoredFiles(Activity activity, FileListCallback callback, String appid) {
        if (appid == null || appid.equals("")) {
            appid = "default_weapp";
        }

        File storeDir = new File(activity.getCacheDir(), "weapp/stored/" + appid);
        JSONArray fileList = new JSONArray();
        if (storeDir.exists() && storeDir.isDirectory()) {
            for (File f : storeDir.listFiles()) {
                JSONObject fileObj = new JSONObject();
                try {
                    fileObj.put("filePath", f.getAbsolutePath());

                    String uuid = f.getName();
                    // A name without a dot makes indexOf return -1 and substring throw, and a
                    // non-numeric prefix makes parseLong throw; either way the catch below skips
                    // just that entry and the listing continues.
                    String timeStr = uuid.substring(0, uuid.indexOf("."));
                    fileObj.put("createTime", Long.parseLong(timeStr));
                    fileObj.put("size", f.length());

                    fileList.put(fileObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            callback.onSuccess(fileList);
        } else {
            // 目录不存在就返回空数组
            callback.onSuccess(fileList);
        }
    }


    public static void removeStoredFile(String filePath, FileRemoveCallback callback) {
        // Callers may pass a wx-prefixed path such as the one storeFile reports; the prefix is
        // removed before the file is looked up.
        File file = new File(FileUtils2.stripWxFilePrefix(filePath));
        if (!file.exists()) {
            callback.onError("file doesn't exist");
            return;
        }

        try {
            FileUtils2.deleteFile(file);
            // onComplete runs only when deleteFile returns without an IOException; an
            // IOException's message goes to onError.
            callback.onComplete();
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }

    public static void getFileDigest(String filePath, String algorithm, FileInfoCallback callback) {
        File file = new File(FileUtils2.stripWxFilePrefix(filePath));
        if (!file.exists()) {
            callback.onError("file doesn't exist");
            return;
        }

        JSONObject response = new JSONObject();
        try {
            response.put("size", file.length());

            String digest;
            // Only the exact string "sha1" selects SHA-1; any other algorithm name falls through
            // to MD5.
            if (algorithm.equals("sha1")) {
                digest = computeSha1(file);
            } else {
                digest = FileUtils3.computeMd5(file);
            }

            // computeSha1 returns null when reading or hashing fails, so this turns that failure
            // into an error callback.
            if (digest == null) {
                callback.onError("failed to compute digest");
                return;
            }

            response.put("digest", digest);

            callback.onSuccess(response);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }

    public static void getFileInfo(String filePath, FileInfoCallback callback) {
        File file = new File(FileUtils2.stripWxFilePrefix(filePath));
        if (!file.exists()) {
            callback.onError("file doesn't exist");
            return;
        }

        JSONObject response = new JSONObject();
        try {
            String uuid = file.getName();
            // Unlike listStoredFiles, a name without a dot or with a non-numeric prefix is
            // reported through onError here instead of being skipped.
            String timeStr = uuid.substring(0, uuid.indexOf("."));
            response.put("createTime", Long.parseLong(timeStr));
            response.put("size", file.length());

            callback.onSuccess(response);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }

    /**
     * Notifies the media store twice, once through the legacy scan broadcast and once through
     * MediaScannerConnection; onComplete fires after both requests are sent, not after scanning
     * ends.
     */
    private static void scanMediaFile(Activity activity, String filePath, FileOpenCallback callback) {
        // 通知Android媒体库更新
        try {
            File file =  new File(filePath);
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            activity.sendBroadcast(scanIntent);

            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);

            callback.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }

    /**
     * Same two scan requests as scanMediaFile, but success reports the wx-prefixed path through
     * FileOpCallback.
     */
    private static void scanMediaFileAndReport(Activity activity, String filePath, FileOpCallback callback) {
        // 通知Android媒体库更新
        try {
            File file =  new File(filePath);
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            activity.sendBroadcast(scanIntent);
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);

            callback.onSuccess(FileUtils2.addWxFilePrefix(filePath));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }


    /**
     * Streams the file through SHA-1 in 1024-byte chunks and returns lowercase hex, or null if
     * opening, reading or digest creation fails, because digest then stays null.
     */
    public static String computeSha1(File file) {
        byte[] digest = null;
        byte[] buffer = new byte[1024];
        int len;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            while ((len = inputStream.read(buffer)) != -1){
                if (len > 0) {
                    sha1.update(buffer,0,len);
                }
            }
            digest = sha1.digest();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return toHexString(digest);
    }

    public static String toHexString(byte[] b) {
        if (b == null) {
            return null;
        }
        String result = "";
        for (int i=0; i < b.length; i++) {
            // Adding 0x100 forces three hex digits so the first can be dropped, keeping a leading
            // zero: byte 0x0a becomes 0x10a, "10a", then "0a"; masking with 0xff first turns
            // negative bytes such as -1 into 255, giving "ff".
            result +=
                    Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 );
        }
        return result.toLowerCase();
    }

    public interface FileOpenCallback extends ResultCallback {}
    public interface FileRemoveCallback extends ResultCallback {}
    /**
     * Listing has no error path; it always reports through onSuccess.
     */
    public interface FileListCallback {
        void onSuccess(JSONArray fileList);
    }
    public interface FileInfoCallback {
        void onSuccess(JSONObject data);
        void onError(String errMsg);
    }
    /**
     * onSuccess receives the stored file's path with the wx prefix added.
     */
    public interface FileOpCallback {
        void onSuccess(String savedFilePath);
        void onError(String errMsg);
    }
}
