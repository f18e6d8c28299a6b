package com.tencent.mtt.bridge;

import com.tencent.mtt.ipc.AccountCallback;

/**
 * A login listener inside the app's own process: told of each login's success or failure by
 * AccountSyncManager, with the same calls as a listener in another process.
 */
public interface InnerUserLoginListener extends AccountCallback {
}
