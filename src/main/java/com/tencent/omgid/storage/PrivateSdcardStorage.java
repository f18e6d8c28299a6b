/*
 * Persists encoded identifier records as files under the app-specific external files directory, in
 * a ".omgid/dirs/" subfolder, as storage type 3. Reads return an empty string whenever external
 * storage is not mounted or the file is absent. A write parses the encoded text to learn its
 * omgidType and is skipped if today's file already holds identical content. Otherwise it writes a
 * process-prefixed temporary file and renames it onto the final name; the synchronized blocks only
 * serialize callers sharing this instance.
 */
package com.tencent.omgid.storage;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.omgid.device.IoUtils;
import com.tencent.omgid.device.Logger;
import com.tencent.omgid.env.OmgIdRecord;

import java.io.File;

public class PrivateSdcardStorage extends BaseStorage {

    /**
     * Both directories resolve to the same path, so type-0 and type-1 records share one folder and
     * differ only by getFileName.
     */
    private String primaryDir;
    private String secondaryDir;
    private String fileNamePrefix = "";

    public PrivateSdcardStorage(Context context) {
        super(context);
        primaryDir = SdcardUtil.getPrivateExternalPath(context) + ".omgid/dirs/";
        secondaryDir = SdcardUtil.getPrivateExternalPath(context) + ".omgid/dirs/";
        // The process name prefixes the temporary file, so different processes of one app write
        // distinct temp files before renaming.
        fileNamePrefix = IoUtils.getProcessName(context);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    protected boolean hasReadPermission() {
        // From KitKat the app's own external files directory needs no storage permission; before
        // that, both read and write require WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            return IoUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    @Override
    protected boolean hasWritePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            return IoUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    @Override
    protected String readRawMid(int omgidType) {
        if (!SdcardUtil.isExternalStorageAvailable()) {
            return "";
        }
        String dirPath = readMid(omgidType);
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        String fileName = getFileName(omgidType);
        synchronized (this) {
            String rawMid = SdcardUtil.readFile(dirPath + fileName);
            Logger.debug("read " + getIdLabel(omgidType) + "  from sdcard private , id is  " + (TextUtils.isEmpty(rawMid) ? "empty" : "not empty"));
            return rawMid;
        }

    }

    /**
     * Maps type 0 to primaryDir and any other value to secondaryDir; it performs no read.
     */
    private String readMid(int omgidType) {
        return omgidType == 0 ? primaryDir : secondaryDir;
    }

    @Override
    protected void writeRawMid(String encodeTxt) {
        if (TextUtils.isEmpty(encodeTxt)) {
            return;
        }
        if (!SdcardUtil.isExternalStorageAvailable()) {
            return;
        }
        // The type is recovered from the decoded payload itself, so the text must decode to a
        // parseable OmgIdRecord before a directory can be chosen.
        int omgidType = OmgIdRecord.parse(IoUtils.decodeText(encodeTxt)).omgidType;
        String dirPath = readMid(omgidType);
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        Logger.debug("write " + getIdLabel(omgidType) + "  to sdcard private");
        String name = getFileName(omgidType);
        synchronized (this) {
            String tmpName = fileNamePrefix + name;
            File currentFile = new File(dirPath, name);
            // Skip rule: the file exists, was last modified today per IoUtils.isToday and holds
            // exactly encodeTxt. A differing value, or a file from an earlier day, is rewritten.
            if (currentFile.exists()) {
                long lastWriteTime = currentFile.lastModified();
                if (IoUtils.isToday(lastWriteTime)) {
                    String contentLast = SdcardUtil.readFile(currentFile.getAbsolutePath());
                    Logger.info("write private last content : " + contentLast + " new content : " + encodeTxt);
                    if (encodeTxt.equals(contentLast)) {
                        Logger.info("no need write sdcard private today");
                        return;
                    }
                }
            }
            // write to a temporary file first, then rename it over the target
            SdcardUtil.writeFile(dirPath, tmpName, encodeTxt);
            moveFile(dirPath, tmpName, name);
        }
    }

    /**
     * Renames srcName to descName in dirPath, then deletes srcName. After a successful rename the
     * source is already gone and the delete returns false. After a failed rename the old target
     * stays and the delete removes the stray temporary file.
     */
    private void moveFile(String dirPath, String srcName, String descName) {
        File srcFile = new File(dirPath + File.separator + srcName);
        boolean rename = srcFile.renameTo(new File(dirPath + File.separator + descName));
        if (rename) {
            Logger.info("private rename ok");
        }
        boolean deleteSrc = srcFile.delete();
        if (deleteSrc) {
            Logger.info("private delete ok");
        }
    }

}
