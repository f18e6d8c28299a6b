/*
 * Outcome listener for a vendor push registration request.
 */
package com.tencent.reading.push.oem.callback;

public interface OemPushCallback {
    void onSuccess();

    void onFailure();

    void onCancel();
}
