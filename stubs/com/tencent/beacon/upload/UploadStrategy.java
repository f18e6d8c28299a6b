// Stand-in for outside code: Beacon's upload switches, written from its callers.
package com.tencent.beacon.upload;

public class UploadStrategy {
    public static boolean DEFAULT_PAGE_PATH_ENABLE = true;
    public static boolean DEFAULT_CC_ENABLE = true;
}
