/*
 * Re-exposes selected AppPaths directories and Constants values as static finals. The values are
 * copied when this class is initialized, so later changes to the source fields do not show here.
 */
package com.tencent.reading.dynamicload.bridge;

import com.tencent.reading.config.Constants;
import com.tencent.reading.utils.io.AppPaths;

public class ConstantsCopy {
    public static final String CACHE_DELTE_PATH = AppPaths.dataDir;
    public static final String CACHE_PATH = AppPaths.versionDataDir;
    public static final String CACHE_PUBLISH_REQUEST_PATH = AppPaths.reqsDir;
    public static final String FROM_FINANCE = Constants.jumpFromFinance;
    public static final String WEB_USERAGENT = Constants.sPendingLabel;
}
