/*
 * Plain Serializable data holder of nine public int fields, one per named privacy or agreement
 * item, with no methods or checks.
 */
package com.tencent.reading.config;

import java.io.Serializable;

public class PrivacyRedEntity implements Serializable {
    public int child_protection_agreement;
    public int permission_management;
    public int personal_info_collect;
    public int personal_info_download;
    public int personal_info_management;
    public int privacy_protection_agreement;
    public int sdk_third_info;
    public int software_agreement;
    public int third_share_info;
}
