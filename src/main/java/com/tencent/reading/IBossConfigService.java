/*
 * Exposes a card flag, the patch version in use, the BeaconReport event reporter, an identifier
 * string, and the current City and tab.
 */
package com.tencent.reading;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.house.model.City;

@Service
public interface IBossConfigService {

    boolean isKingCard();

    int getUsingPatchVer();

    BeaconReport getBeaconReport();

    String getRtQIMEI();

    City getCurrentCity();

    String getCurrentTab();
}
