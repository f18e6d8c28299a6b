/*
 * Package-private file and path helpers used by the two external-storage stores. The helpers catch
 * the failures they expect and return a neutral value (an empty string or false) instead of
 * throwing. All but getPrivateExternalPath also log the error and send an ErrorReport with code
 * 817 through ErrorReporter, built from the SDK's app context and the current OmgIdHolder
 * instance.
 */
package com.tencent.omgid.storage;

import android.content.Context;
import android.os.Environment;

import com.tencent.omgid.OmgidSdk;
import com.tencent.omgid.device.IoUtils;
import com.tencent.omgid.device.Logger;
import com.tencent.omgid.dispatch.ErrorReport;
import com.tencent.omgid.dispatch.ErrorReporter;
import com.tencent.omgid.env.OmgIdHolder;
import com.tencent.omgid.exception.IllegalParamException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class SdcardUtil {

    /**
     * Returns the shared external storage root with a trailing separator, or "" if the lookup
     * throws; the context argument is not used.
     */
    public static String getExternalStorageRootPath(Context mContext) {
        String result = "";
        try {
            result = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        } catch (Throwable e) {
            String cause = "getSdcardFileRootPath " + e.toString();
            Logger.error(cause, e);
            IllegalParamException e2 = new IllegalParamException(817, cause);
            e2.setSourceThrowable(e);
            ErrorReporter.report(new ErrorReport(OmgidSdk.getAppContext(), e2, OmgIdHolder.instance));
        }
        return result;
    }

    /**
     * Returns "" for a missing file or an I/O error. The buffer is sized from available() and
     * filled by a single read, and the bytes are decoded as UTF-8.
     */
    public static String readFile(String filePath) {
        String result = "";
        File file = new File(filePath);
        if (!file.exists()) {
            return result;
        }
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            int length = bis.available();
            byte[] buffer = new byte[length];
            bis.read(buffer);
            result = new String(buffer, "UTF-8");
        } catch (IOException e) {
            String cause = "read " + filePath + " " + e.toString();
            Logger.error(cause, e);
            IllegalParamException e2 = new IllegalParamException(817, cause);
            e2.setSourceThrowable(e);
            ErrorReporter.report(new ErrorReport(OmgidSdk.getAppContext(), e2, OmgIdHolder.instance));
        } finally {
            IoUtils.close(fis);
            IoUtils.close(bis);
        }
        return result;
    }

    /**
     * True only when the external storage state is MEDIA_MOUNTED; read-only or removed media, and
     * any exception, give false.
     */
    public static boolean isExternalStorageAvailable() {
        boolean result = false;
        try {
            result = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            String cause = "isExtStorageAvailable " + e.toString();
            Logger.error(cause, e);
            IllegalParamException e2 = new IllegalParamException(817, cause);
            e2.setSourceThrowable(e);
            ErrorReporter.report(new ErrorReport(OmgidSdk.getAppContext(), e2, OmgIdHolder.instance));
        }
        return result;
    }

    /**
     * Creates dirPath if needed, returning false if that fails, then overwrites the file with
     * content encoded in the platform's default charset. Returns true on success, and false after
     * reporting any exception.
     */
    public static boolean writeFile(String dirPath, String name, String content) {
        File file = new File(dirPath);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return false;
            }
        }
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            File writeFile = new File(dirPath, name);
            if (!writeFile.exists()) {
                writeFile.createNewFile();
            }
            fos = new FileOutputStream(writeFile);
            bos = new BufferedOutputStream(fos);
            bos.write(content.getBytes());
            bos.flush();
        } catch (Exception e) {
            String cause = "write " + dirPath + " name " + name + " " + e.toString();
            Logger.error(cause, e);
            IllegalParamException e2 = new IllegalParamException(817, cause);
            e2.setSourceThrowable(e);
            ErrorReporter.report(new ErrorReport(OmgidSdk.getAppContext(), e2, OmgIdHolder.instance));
            return false;
        } finally {
            IoUtils.close(fos);
            IoUtils.close(bos);
        }
        return true;
    }

    /**
     * Returns the app-specific external files directory with a trailing separator, or "" if an
     * exception occurs.
     */
    public static String getPrivateExternalPath(Context mContext) {
        String sdPath = "";
        try {
            File externalFilesDir = mContext.getExternalFilesDir("");
            // getExternalFilesDir may return null when shared storage is unavailable. In that case
            // the path is built from the storage root, e.g. root + "/Android/data/" + package +
            // "/files/", which also ends with a separator.
            if (externalFilesDir == null) {
                // build the app's external files path by hand
                return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/"
                        + mContext.getPackageName() + "/files/";
            }
            sdPath = externalFilesDir.getAbsolutePath() + File.separator;
        } catch (Exception e) {
            Logger.info("getSdcardPrivatePath", e);
        }
        return sdPath;
    }

}
