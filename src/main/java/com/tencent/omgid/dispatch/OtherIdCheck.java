package com.tencent.omgid.dispatch;

import com.tencent.omgid.storage.StorageManager2;

/**
 * The check of the other id (type 1) in one storage.
 */
public class OtherIdCheck extends OmgIdCheck {

    public OtherIdCheck(StorageManager2 manager, int storagePos) {
        super(manager, storagePos, 1);
    }
}
