package com.tencent.mtt.base.wup;

import java.util.Map;

/**
 * Result of a preference (cloud config) request; the bound object is the one the request was
 * made with.
 */
public interface PreferenceCallback {
    void onRequestSuccess(Object bindObject, Map<String, String> contextFeature);

    void onRequestFail(Object bindObject);
}
