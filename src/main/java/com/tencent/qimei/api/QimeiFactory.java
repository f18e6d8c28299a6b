/*
 * Hands out builders by key, delegating every lookup to QimeiStore.getInstance.
 */
package com.tencent.qimei.api;

import com.tencent.qimei.sdkinfo.QimeiStore;

public class QimeiFactory {
    public static QimeiBuilder create(String key) {
        return QimeiStore.getInstance(key);
    }
}
