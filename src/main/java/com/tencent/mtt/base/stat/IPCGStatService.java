/*
 * Declares the values a stat provider must supply: identity, login and channel strings, the app
 * version and start type, debug and immediate-upload switches, and hooks that add dynamic
 * parameters to realtime, non-realtime or per-event reports. Only declarations appear here, so the
 * meaning of each value rests with the implementing class.
 */
package com.tencent.mtt.base.stat;

import java.util.Map;

public interface IPCGStatService {
    void addNonRealtimePublicDynamicParams(Map<String, Object> map);

    void addRealtimePublicDynamicParams(Map<String, Object> map);

    boolean enableBeaconImmediately();

    boolean enableDebugable();

    String getActiveInfo();

    String getAdCode();

    String getAppBeaconKey();

    String getAppVersion();

    String getCallFrom();

    String getCallScheme();

    String getChannelId();

    String getFactoryChannelId();

    String getGuid();

    String getMainLogin();

    String getModifyChannelId();

    String getOaid();

    String getOmgId();

    String getOmgbzid();

    String getQQ();

    String getQQOpenID();

    String getSIMType();

    int getStartType();

    String getTid();

    String getWbOpenID();

    String getWxOpenID();

    String getWxUnionID();

    boolean independentPageOut();

    void setCallerInfo(String str, String str2);

    /**
     * Unlike the two public-parameter hooks above, this one is scoped to a single event id.
     */
    void setEventDynamicParams(String eventId, Map<String, Object> map);
}
