package com.tencent.omgid.dispatch;

import com.tencent.omgid.env.OmgIdRecord;
import com.tencent.omgid.storage.StorageManager2;

/**
 * What one storage holds of one id type, read when the check is made. StorageManager2 compares
 * the checks of its four storages and rewrites each one that holds another record than the chosen
 * one. state tells what happened: 0 nothing stored, 1 a valid record kept, 2 rewritten.
 */
public class OmgIdCheck {

    protected final StorageManager2 manager;
    protected final int storagePos;
    protected final int idType;
    protected OmgIdRecord record;
    protected int state;

    public OmgIdCheck(StorageManager2 manager, int storagePos, int idType) {
        this.manager = manager;
        this.storagePos = storagePos;
        this.idType = idType;
        OmgIdRecord read = manager.readEntity(storagePos, idType);
        if (read != null && read.isValid()) {
            record = read;
            state = 1;
        }
    }

    public boolean hasResult() {
        return record != null;
    }

    public OmgIdRecord getValidRecord() {
        return record;
    }

    public int getState() {
        return state;
    }

    /**
     * Writes rec into this storage unless it already holds the same record; a null rec writes
     * nothing.
     */
    public void rewrite(OmgIdRecord rec) {
        if (rec == null) {
            return;
        }
        if (record != null && record.compareTo(rec) == 0) {
            return;
        }
        manager.writeEntity(storagePos, rec);
        record = rec;
        state = 2;
    }
}
