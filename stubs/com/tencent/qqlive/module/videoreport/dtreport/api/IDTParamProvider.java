/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): it takes the app's calls and reports nothing.
 */
package com.tencent.qqlive.module.videoreport.dtreport.api;

import java.util.Map;

public interface IDTParamProvider {
    int getStartType();
    String getCallFrom();
    String getCallScheme();
    String getGuid();
    String getOaid();
    String getSIMType();
    String getAdCode();
    String getFactoryChannelId();
    String getTid();
    String getMainLogin();
    String getQQ();
    String getWxOpenID();
    String getWxUnionID();
    String getQQOpenID();
    String getWbOpenID();
    String getOmgbzid();
    String getModifyChannelId();
    String getActiveInfo();
    void setRealtimePublicDynamicParams(Map<String, Object> map);
    void setNonRealtimePublicDynamicParams(Map<String, Object> map);
    void setEventDynamicParams(String eventId, Map<String, Object> map);
}
