package com.tencent.omgid.storage;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.omgid.OmgidSdk;
import com.tencent.omgid.device.IoUtils;
import com.tencent.omgid.device.Logger;
import com.tencent.omgid.env.OmgIdRecord;
import com.tencent.omgid.exception.IllegalParamException;

/**
 * Common base for one place where the device id record is persisted. Subclasses supply the raw
 * read and write and the permission checks, and getType gives the type code used for names in log
 * messages. Writes pass the text through IoUtils.encrypt before writeRawMid, and reads decrypt
 * what readRawMid returns and parse it into an OmgIdRecord. Each step catches its own exception,
 * logs it and hands an IllegalParamException with code 0x32d to OmgidSdk's onError, so callers get
 * null or an empty string instead of an exception. The hooks for the last request time do nothing
 * by default.
 */
public abstract class BaseStorage {

    /**
     * Resolved once at class load through IoUtils.decrypt, and used as the file name for every
     * type other than 1.
     */
    private static final String defaultName = buildDefaultName();
    private static final String settingName;
    protected Context context;

    static {
        // Built at class load, after defaultName, so it embeds whatever OmgidSdk.getOmgid()
        // returns at that moment. Later changes to that value do not reach it.
        settingName = buildSettingName();
    }

    protected BaseStorage(Context context) {
        this.context = context;
    }

    /**
     * Maps the type codes 0 to 3 to labels for log text. Any other value gives a label that
     * includes the number.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 0:
                return "preference";
            case 1:
                return "setting";
            case 2:
                return "sdcard";
            case 3:
                return "sdcard private";
            default:
                return "unknown type " + type;
        }
    }

    private static String buildDefaultName() {
        return IoUtils.decrypt("4kU5z1V96TJUomD1vOU9lgj9Tw==");
    }

    /**
     * Only type 1 gets its own name. Types 0, 2 and 3, and any other value, share the default
     * name.
     */
    protected static String getFileName(int type) {
        if (type == 1) {
            return settingName;
        }

        return defaultName;
    }

    private static String buildSettingName() {
        return IoUtils.decrypt("4kU51lpn/yhGrnX5oOksmQnkX/4Q") + "_" + OmgidSdk
                .getOmgid();
    }

    /**
     * 0 is the omgid, and every other value is logged as another id type.
     */
    protected static String getIdLabel(int idType) {
        return idType == 0 ? "OMGID" : "OTHER ID";
    }

    public abstract int getType();

    /**
     * Without write permission the write is skipped and only logged. Encryption happens before the
     * subclass sees the value, so writeRawMid receives ciphertext on this path.
     */
    private void writeMid(String mid) {
        try {

            if (hasWritePermission()) {
                writeRawMid(encrypt(mid));
            } else {
                Logger.info(("no permission writeMid to " + getTypeName(getType())));
            }

        } catch (Exception e) {
            String typeName = getTypeName(getType());
            Logger.error("writeMid  to " + typeName, e);
            IllegalParamException exception = new IllegalParamException(0x32d,
                    "writeMid  to " + typeName + " exception " + e.toString());
            exception.setSourceThrowable(e);
            OmgidSdk.getInstance().onError(exception);
        }

    }

    protected abstract void writeRawMid(String mid);

    protected abstract boolean hasReadPermission();

    protected abstract String readRawMid(int idType);

    /**
     * Returns null when read permission is missing, when the raw value is null or empty, or when
     * reading or decrypting throws. Otherwise it returns the decrypted text.
     */
    private String readMid(int idType) {
        String midEntity = null;
        try {

            if (hasReadPermission()) {
                String rawMid = readRawMid(idType);
                if (!TextUtils.isEmpty(rawMid)) {
                    midEntity = decrypt(rawMid);
                }
            } else {
                Logger.info("no permission readmid " + getIdLabel(idType) + " from " +
                        getTypeName(getType()));
            }

        } catch (Exception e) {
            String typeName = getTypeName(getType());
            String readOmgid = idType == 0 ? "read omgid" : "read omgbizid";
            Logger.error(readOmgid + " from " + typeName.toString(), e);
            IllegalParamException exception = new IllegalParamException(0x32d,
                    readOmgid + " from " + typeName.toString() + " exception " + e.toString());
            exception.setSourceThrowable(e);
            OmgidSdk.getInstance().onError(exception);
        }
        return midEntity;
    }

    /**
     * Null when readMid gives null or OmgIdRecord.parse throws. A parse failure is reported like a
     * read failure, but under its own entity message.
     */
    public OmgIdRecord readMidEntity(int idType) {
        try {
            String mid = this.readMid(idType);
            if (mid != null) {
                return OmgIdRecord.parse(mid);
            }
        } catch (Exception e) {
            String typeName = this.getTypeName(this.getType());
            String readOmgidEntity = idType == 0 ? "read omgid entity " : "read omgbizid entity";
            Logger.error(readOmgidEntity + " from " + typeName.toString(), e);
            IllegalParamException exception = new IllegalParamException(0x32d,
                    readOmgidEntity + " from " + typeName + " exception " + e.toString());
            exception.setSourceThrowable(e);
            OmgidSdk.getInstance().onError(exception);
        }

        return null;
    }

    /**
     * Returns "" without read permission or on an error. Otherwise it returns the decrypted text
     * as is, leaving the parsing to the caller.
     */
    public String readLastRequestTime() {
        try {
            if (hasReadPermission()) {
                return decrypt(readLastRequestTimeRaw());
            }
        } catch (Exception e) {
            Logger.error("readLastRequestTime", e);
            IllegalParamException exception = new IllegalParamException(0x32d,
                    "readLastRequestTime exception " + e.toString());
            exception.setSourceThrowable(e);
            OmgidSdk.getInstance().onError(exception);
        }

        return "";
    }

    protected String decrypt(String rawMid) {
        return IoUtils.decrypt(rawMid);
    }

    protected String readLastRequestTimeRaw() {
        return "";
    }

    /**
     * A null entity is ignored. Otherwise its toString form is what gets encrypted and stored, and
     * readMidEntity later passes the decrypted text to OmgIdRecord.parse.
     */
    public void writeMidEntity(OmgIdRecord entity) {
        if (entity == null) {
            return;
        }

        try {
            this.writeMid(entity.toString());
        } catch (Exception e) {
            String typeName = this.getTypeName(this.getType());
            Logger.error("writeMidEntity  to " + typeName, e);
            IllegalParamException exception = new IllegalParamException(0x32d,
                    "writeMidEntity  to " + typeName + " exception " + e.toString());
            exception.setSourceThrowable(e);
            OmgidSdk.getInstance().onError(exception);
        }

    }

    protected String encrypt(String plainText) {
        return IoUtils.encrypt(plainText);
    }

    /**
     * Zero and negative times are dropped, so only positive times are stored through here. The
     * time is written as its decimal string, encrypted.
     */
    public void writeLastRequestTime(long requestTime) {
        try {
            if (this.hasWritePermission() && requestTime > 0) {
                this.writeRawLastRequestTime(this.encrypt(String.valueOf(requestTime)));
            }
        } catch (Exception e) {
            Logger.error("writeLastRequestTime", e);
            IllegalParamException exception = new IllegalParamException(0x32d,
                    "writeLastRequestTime exception " + e.toString());
            exception.setSourceThrowable(e);
            OmgidSdk.getInstance().onError(exception);
        }
    }

    /**
     * Does nothing by default; storages that keep the time override it.
     */
    protected void writeRawLastRequestTime(String encryptedTime) {
    }

    protected abstract boolean hasWritePermission();
}
