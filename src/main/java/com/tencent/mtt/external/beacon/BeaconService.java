package com.tencent.mtt.external.beacon;

import android.content.Context;

import com.tencent.qimei.api.a_2;

import java.util.Map;

/**
 * Wraps the reporting SDK. BeaconUploader treats any exception from these calls as a failure.
 */
public interface BeaconService {

    /**
     * BeaconUploader passes context, debug flag, app key, app version, channel id, privacy config,
     * then itself as the qimei callback.
     */
    void init(Context paramContext, boolean paramBoolean, String paramString1, String paramString2, String paramString3, ReportConfig Config, a_2 QimeiCallback);

    void setPrivacyConfig(ReportConfig Config);

    void setUserId(String paramString);

    void setExtraInfo(Map<String, String> paramMap);

    boolean sendStat(String paramString1, boolean paramBoolean, String paramString2, Map<String, String> paramMap);

    boolean sendStatWithFlag(String paramString1, boolean paramBoolean1, String paramString2, Map<String, String> paramMap, boolean paramBoolean2);

    String getQimei2();

    String getQimei36();
}
