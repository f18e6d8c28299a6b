package com.tencent.omgid.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.omgid.device.Logger;
import com.tencent.omgid.dispatch.OmgIdCheck;
import com.tencent.omgid.dispatch.OtherIdCheck;
import com.tencent.omgid.dispatch.ParamEncoder;
import com.tencent.omgid.env.OmgIdHolder;
import com.tencent.omgid.env.OmgIdRecord;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide holder of the four id storages, keyed 0 preference, 1 setting, 2 sdcard and 3
 * private sdcard, and built by getInstance from the first context it is given. The consistency
 * checks wrap each storage in a check object, choose the record to trust, and hand that record to
 * every check's rewrite. setup runs those checks when enabled and then fills OmgIdHolder.instance
 * from the first storage that holds a valid record. Entity reads and writes go through the
 * storages by position, and the last request time lives only in the preference storage.
 */
public class StorageManager2 {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * manager.
     */
    private static volatile StorageManager2 instance;
    private SparseArray storages;
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private StorageManager2(Context context) {

        // Prefers the application context and falls back to the given context when
        // getApplicationContext returns null.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        this.storages = new SparseArray(4);
        this.storages.put(0, new SharedPrefStorage(appContext));
        this.storages.put(1, new SettingsStorage(appContext));
        this.storages.put(2, new SdcardStorage(appContext));
        this.storages.put(3, new PrivateSdcardStorage(appContext));
    }

    /**
     * Builds OtherIdCheck objects for storages 0 to 3 and syncs them. Any error is only logged,
     * and the map is returned as far as it was filled.
     */
    public static SparseArray checkLocalOtherIdConsistency(Context context) {
        SparseArray checks = new SparseArray(4);
        try {
            StorageManager2 manager = StorageManager2.getInstance(context);
            OtherIdCheck preferenceCheck = new OtherIdCheck(manager, 0);
            OtherIdCheck settingCheck = new OtherIdCheck(manager, 1);
            OtherIdCheck sdcardCheck = new OtherIdCheck(manager, 2);
            OtherIdCheck privateSdcardCheck = new OtherIdCheck(manager, 3);
            checks.put(0, preferenceCheck);
            checks.put(1, settingCheck);
            checks.put(2, sdcardCheck);
            checks.put(3, privateSdcardCheck);
            StorageManager2.syncIds(checks);
        } catch (Throwable e) {
            Logger.warn("checkLocalOtherIdConsistency", e);
        }

        return checks;
    }

    /**
     * If exactly one check has a result, that record wins. Otherwise the preference record wins,
     * unless setting and public sdcard both hold records that compare equal, in which case setting
     * wins. With no preference record, setting wins, then public sdcard, which may be null. For
     * example, pre A, setting B, sd B gives B, while pre A, setting B, sd C gives A. Private
     * sdcard counts only in the single-result case.
     */
    private static OmgIdRecord getRightOmgidItem(SparseArray checks) {
        OmgIdRecord singleValidId = StorageManager2.getSingleValidId(checks);
        if (singleValidId != null) {
            return singleValidId;
        }

        OmgIdRecord preItem = ((OmgIdCheck) checks.get(0)).getValidRecord();
        OmgIdRecord settingItem = ((OmgIdCheck) checks.get(1)).getValidRecord();
        // singleValidId is reused here to hold the public sdcard record.
        singleValidId = ((OmgIdCheck) checks.get(2)).getValidRecord();
        if (preItem == null) {
            if (settingItem == null) {
                Logger.info("getRightOmgidItem use sdpub");
                return singleValidId;
            }

            Logger.info("getRightOmgidItem use setting");
            return settingItem;
        }

        if (settingItem == null || (singleValidId == null)
                || settingItem.compareTo(singleValidId) != 0) {
            Logger.info("getRightOmgidItem use preference");
            return preItem;
        }

        Logger.info("getRightOmgidItem use setting & pre is not null");
        return settingItem;
    }

    /**
     * Only the first call's context is used; later calls get the same manager whatever context
     * they pass.
     */
    public static StorageManager2 getInstance(Context context) {
        if (StorageManager2.instance == null) {
            synchronized (StorageManager2.class) {
                if (StorageManager2.instance == null) {
                    StorageManager2.instance = new StorageManager2(context);
                }
            }
        }

        return StorageManager2.instance;
    }

    // Makes every storage hold the same id, unless none of them has one.
    private static void syncIds(SparseArray args) {
        // Nothing is written when no check has a result, so storages that are all empty stay
        // empty.
        if (StorageManager2.allInvalid(args)) {
            return;
        }

        OmgIdRecord rightItem = StorageManager2.getRightOmgidItem(args);
        StorageManager2.writeAll(args, rightItem);
    }

    /**
     * Passes the chosen record to rewrite on entries 0 to 3. The record may be null when
     * getRightOmgidItem finds nothing.
     */
    private static void writeAll(SparseArray checks, OmgIdRecord rec) {
        byte i = 0;
        while (i < 4) {
            ((OmgIdCheck) checks.get(i)).rewrite(rec);
            ++i;
        }

    }

    /**
     * True when no check has a result, and it stops at the first check that has one. It reads
     * get(i) for i below size, which matches the keys only because they were put in as 0 to 3.
     */
    private static boolean allInvalid(SparseArray set) {
        boolean result = true;
        byte i = 0;
        while (true) {
            if (i >= set.size()) {
                return result;
            }

            if (((OmgIdCheck) set.get(i)).hasResult()) {
                break;
            }

            ++i;
        }

        result = false;
        return result;
    }

    /**
     * Same flow as checkLocalOtherIdConsistency, but with ParamEncoder checks for the omgid.
     */
    public static SparseArray checkLocalConsistency(Context context) {
        SparseArray checks = new SparseArray(4);
        try {

            StorageManager2 manager = StorageManager2.getInstance(context);
            ParamEncoder preferenceCheck = new ParamEncoder(manager, 0);
            ParamEncoder settingCheck = new ParamEncoder(manager, 1);
            ParamEncoder sdcardCheck = new ParamEncoder(manager, 2);
            ParamEncoder privateSdcardCheck = new ParamEncoder(manager, 3);
            checks.put(0, preferenceCheck);
            checks.put(1, settingCheck);
            checks.put(2, sdcardCheck);
            checks.put(3, privateSdcardCheck);
            StorageManager2.syncIds(checks);

        } catch (Throwable e) {
            Logger.warn("checkLocalConsistency", e);
        }

        return checks;
    }

    /**
     * Counts the checks with a result under keys 0 to 3 and returns that record only when the
     * count is exactly 1. A count of 0, or of 2 or more, gives null; for example, results in 0 and
     * 2 give null.
     */
    private static OmgIdRecord getSingleValidId(SparseArray set) {
        int validCount = 0;
        int validIndex = 0;
        OmgIdRecord validRecord = null;
        for (int i = 0; i < 4; i++) {
            OmgIdCheck omgIdCheck = (OmgIdCheck) set.get(i);
            if (omgIdCheck.hasResult()) {
                validRecord = omgIdCheck.getValidRecord();
                validCount++;
                validIndex = i;
            }
        }

        if (validCount == 1) {
            Logger.info("only one valid id in " + BaseStorage.getTypeName(validIndex));
            return validRecord;
        }

        return null;
    }

    /**
     * Reads only the preference storage. Returns 0 when the value is missing or empty, and also
     * when it is not a number, since the parse error is caught and logged.
     */
    public synchronized long readLastRequestTime() {
        long result = 0;
        String lastRequestTime = null;
        try {
            lastRequestTime = ((BaseStorage) this.storages.get(0)).readLastRequestTime();
            if (!TextUtils.isEmpty(lastRequestTime)) {
                result = Long.parseLong(lastRequestTime);
            }
        } catch (Exception e) {
            Logger.error("readLastRequestTime", e);
        }

        return result;
    }

    /**
     * Tries the storages in key order 0 to 3 and returns the first record that is non-null and
     * isValid, so preference outranks setting, then public sdcard, then private sdcard.
     */
    public OmgIdRecord readValidEntity(int omgIdType) {
        if (this.storages != null && this.storages.size() >= 0) {
            for (int i = 0; i < this.storages.size(); i++) {
                OmgIdRecord midEntity = null;
                BaseStorage storage = (BaseStorage) this.storages.get(i);
                if (storage != null) {
                    midEntity = storage.readMidEntity(omgIdType);
                }
                if (midEntity != null && midEntity.isValid()) {
                    return midEntity;
                }
            }
        }
        return null;
    }

    /**
     * valueAt takes an index into the sorted keys, which matches the storage type here because the
     * keys are 0 to 3.
     */
    public OmgIdRecord readEntity(int storagePos, int omgIdType) {
        if (this.storages != null && this.storages.size() > storagePos) {
            BaseStorage baseStorage = (BaseStorage) this.storages.valueAt(storagePos);
            if (baseStorage != null) {
                return baseStorage.readMidEntity(omgIdType);
            }
        }
        return null;
    }

    public SharedPrefStorage getPreferenceStorage() {
        return (SharedPrefStorage) this.storages.get(0);
    }

    /**
     * Writes the record to the storage under key storagePos; BaseStorage.writeMidEntity ignores a
     * null record.
     */
    public synchronized void writeEntity(int storagePos, OmgIdRecord entity) {

        if (storagePos > storages.size()) {
            return;
        }

        ((BaseStorage) this.storages.get(storagePos))
                .writeMidEntity(entity);
    }

    /**
     * Only the preference storage keeps the time, and BaseStorage drops times that are not
     * positive.
     */
    public synchronized void writeLastRequestTime(long requestTimeMs) {
        try {
            ((BaseStorage) this.storages.get(0)).writeLastRequestTime(requestTimeMs);
        } catch (Exception e) {
            Logger.error("writeLastRequestTime", e);
        }
    }

    /**
     * Loads the ids kept on the device into OmgIdHolder.instance, unless it is set already or no
     * omgid is kept (then the SDK asks its server). With enabled, the four storages are first made
     * to agree, as on the SDK's first load.
     */
    public synchronized void setup(Context context, boolean enabled) {
        // Once a holder is loaded, later calls neither rerun the checks nor read storage again.
        if (OmgIdHolder.instance != null) {
            return;
        }
        if (enabled) {
            checkLocalConsistency(context);
            checkLocalOtherIdConsistency(context);
        }
        // Type 0 gives the local record. Type 1 fills serverRecord, which may be left null.
        OmgIdRecord localRecord = readValidEntity(0);
        if (localRecord == null) {
            return;
        }
        OmgIdHolder holder = new OmgIdHolder();
        holder.localRecord = localRecord;
        holder.serverRecord = readValidEntity(1);
        // Assigned last, after both of the holder's fields are set.
        OmgIdHolder.instance = holder;
    }

    /**
     * A null rec writes nothing. Otherwise each storage gets the record through writeMidEntity,
     * which checks its own write permission.
     */
    public synchronized void writeEntityToAll(OmgIdRecord rec) {
        for (int i = 0; i < this.storages.size(); i++) {
            if (rec != null) {
                ((BaseStorage) this.storages.get(i)).writeMidEntity(rec);
            }
        }
    }
}
