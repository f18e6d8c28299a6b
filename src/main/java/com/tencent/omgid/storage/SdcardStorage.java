/*
 * Persists only type-0 encoded identifier records, as files in a ".omgid/dirs/" folder at the root
 * of shared external storage, as storage type 2. Type-1 reads return an empty string and type-1
 * writes are dropped. A write is skipped when today's file already has the same content. Otherwise
 * it goes to a process-prefixed temporary file that is then renamed onto the final name.
 */
package com.tencent.omgid.storage;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.omgid.device.IoUtils;
import com.tencent.omgid.device.Logger;
import com.tencent.omgid.env.OmgIdRecord;

import java.io.File;

public class SdcardStorage extends BaseStorage {

    public SdcardStorage(Context context) {
        super(context);
        this.dirPath = SdcardUtil.getExternalStorageRootPath(context) + ".omgid/dirs/";
        // Field initializers run before this body, so the "" default of fileNamePrefix is replaced
        // by the process name here.
        this.fileNamePrefix = IoUtils.getProcessName(context);
    }

    private String dirPath;
    private String fileNamePrefix = "";

    @Override
    public int getType() {
        return 2;
    }

    @Override
    protected boolean hasReadPermission() {
        // From KitKat, reading shared external storage requires READ_EXTERNAL_STORAGE, while
        // earlier releases need no read permission; writing always needs WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return IoUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
        } else {
            return true;
        }
    }

    @Override
    protected boolean hasWritePermission() {
        return IoUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    protected String readRawMid(int omgidType) {
        // Type 1 is never stored here, so reads report it absent with an empty string.
        if (omgidType == 1) {
            return "";
        }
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
            Logger.debug("read " + getIdLabel(omgidType) + "  from sdcard, id is  " + (TextUtils.isEmpty(rawMid) ? "empty" : "not empty"));
            return rawMid;
        }
    }

    private String readMid(int omgidType) {
        // Only type 0 has a directory; any other type maps to "", which both callers treat as
        // nothing to read or write.
        return omgidType == 0 ? dirPath : "";
    }

    @Override
    protected void writeRawMid(String encodeTxt) {
        if (TextUtils.isEmpty(encodeTxt)) {
            return;
        }
        if (!SdcardUtil.isExternalStorageAvailable()) {
            return;
        }
        // The type comes from the decoded payload, so a type-1 record handed to this store is
        // dropped by the next check.
        int omgidType = OmgIdRecord.parse(IoUtils.decodeText(encodeTxt)).omgidType;
        if (omgidType == 1) {
            return;
        }
        String dirPath = readMid(omgidType);
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        Logger.debug("write " + getIdLabel(omgidType) + "  to sdcard");
        String name = getFileName(omgidType);
        synchronized (this) {
            String tmpName = fileNamePrefix + name;
            File currentFile = new File(dirPath, name);

            // A file written earlier today with the same text returns below without touching disk;
            // one written yesterday is rewritten even if identical.
            if (currentFile.exists()) {
                long lastWriteTime = currentFile.lastModified();
                if (IoUtils.isToday(lastWriteTime)) {
                    String contentLast = SdcardUtil.readFile(currentFile.getAbsolutePath());
                    Logger.info("write private last content : " + contentLast + " new content : " + encodeTxt);
                    if (encodeTxt.equals(contentLast)) {
                        Logger.info("no need write sdcard today");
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
     * Uses the same rename-then-delete sequence as the private variant: the delete only succeeds
     * when the rename failed and the temporary file is still there.
     */
    private void moveFile(String dirPath, String srcName, String descName) {
        File srcFile = new File(dirPath + File.separator + srcName);
        boolean rename = srcFile.renameTo(new File(dirPath + File.separator + descName));
        if (rename) {
            Logger.info("rename ok");
        }
        boolean deleteSrc = srcFile.delete();
        if (deleteSrc) {
            Logger.info("delete ok");
        }
    }

}
