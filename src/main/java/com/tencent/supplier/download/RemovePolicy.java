/*
 * Chooses whether removing a task also deletes its downloaded file.
 */
package com.tencent.supplier.download;

public enum RemovePolicy {
    DELETE_TASK_ONLY,
    DELETE_TASK_AND_FILE
}
