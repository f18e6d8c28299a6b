/*
 * Backend contract that BeaconUploader drives. One init call passes the app key, version, channel,
 * privacy config and a callback object for qimei results. After that come calls for the user id,
 * extra info and event sends, each send returning whether the event was accepted.
 */
package com.tencent.mtt.external.beacon;

import android.content.Context;

import com.tencent.qimei.api.a_2;

import java.util.Map;

public interface BeaconService {

    void init(Context context, boolean debug, String appKey, String appVersion, String channelId, ReportConfig config, a_2 qimeiCallback);

    void setPrivacyConfig(ReportConfig config);

    void setUserId(String userId);

    void setExtraInfo(Map<String, String> extraInfo);

    boolean sendStat(String eventName, boolean isSucc, String appKey, Map<String, String> params);

    boolean sendStatWithFlag(String eventName, boolean isSucc, String appKey, Map<String, String> params, boolean realtime);

    String getQimei2();

    String getQimei36();
}
