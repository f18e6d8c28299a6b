/*
 * Service interface for configuration and device values: ODK config, QIMEI ids, current city, card
 * status, current tab, gray and protobuf flags, and patch version.
 */
package com.tencent.reading;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.house.model.City;
import com.tencent.reading.report.OdkConfig;

@Service
public interface IConfigService {
    OdkConfig getOdkConfig();

    String getRtQIMEI();

    String getRtQIMEI36();

    City getCurrentCity();

    boolean isKingCard();

    String getCurrentTab();

    String getCommonGray();

    String getIsUsePb();

    int getUsingPatchVer();
}
