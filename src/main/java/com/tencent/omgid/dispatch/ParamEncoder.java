package com.tencent.omgid.dispatch;

import android.util.SparseArray;

import com.tencent.omgid.storage.StorageManager2;

/**
 * The check of the omgid (type 0) in one storage; encodeParams writes the states of a set of
 * checks (see OmgIdCheck) as the request's "ocr"/"otcr" value, in storage order, e.g. "1,0,2,1".
 */
public class ParamEncoder extends OmgIdCheck {

    public ParamEncoder(StorageManager2 manager, int storagePos) {
        super(manager, storagePos, 0);
    }

    public static String encodeParams(SparseArray checks) {
        StringBuilder sb = new StringBuilder();
        if (checks == null) {
            return "";
        }
        for (int i = 0; i < checks.size(); i++) {
            Object check = checks.valueAt(i);
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(check instanceof OmgIdCheck ? ((OmgIdCheck) check).getState() : 0);
        }
        return sb.toString();
    }
}
