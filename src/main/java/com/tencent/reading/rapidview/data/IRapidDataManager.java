/*
 * Declares a service query that reports whether a rapid view exists for a string key.
 */
package com.tencent.reading.rapidview.data;

import com.tencent.common.manifest.annotation.Service;

@Service
public interface IRapidDataManager {
    boolean isRapidViewExist(String str);
}
