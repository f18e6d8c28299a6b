/*
 * Builds the list of TTS speakers from an online and an offline config, each kept in memory and
 * persisted in preferences as Base64 text of its Jce encoding. getSpeakers loads both configs and
 * either asks the server for fresh ones, when more than a day has passed since the last successful
 * refresh, or uses what is cached. Both paths end in getSpeakersInner, which merges the speakers
 * and posts the list to the main thread. A config from the server replaces the stored one only
 * when its md5 differs.
 */
package com.tencent.mtt.ttsplayer.speaker;

import android.text.TextUtils;

import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.taf.JceUtil;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import android.util.Base64;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.mtt.ttsplayer.TTSSpeaker;
import com.tencent.mtt.ttsplayer.speaker.MTT.WebTTSGetConfigReq;
import com.tencent.mtt.ttsplayer.speaker.MTT.WebTTSGetConfigRsp;
import com.tencent.mtt.ttsplayer.speaker.MTT.WebTTSOfflineConfigInfo;
import com.tencent.mtt.ttsplayer.speaker.MTT.WebTTSOnLineConfigInfo;
import com.tencent.mtt.ttsplayer.speaker.MTT.WebTTSSpeaker;

import java.util.ArrayList;
import java.util.Arrays;

public class SpeakerManager {
    /**
     * Used only when neither config yields any speaker.
     */
    public static final TTSSpeaker[] offlineSpeakers = {
            new TTSSpeaker("浑厚男声", "", false, 8, "WGVZW"),
            new TTSSpeaker("轻柔女声", "", false, 3, "WY")};
    public WebTTSOfflineConfigInfo webTTSOfflineConfigInfo;
    public WebTTSOnLineConfigInfo webTTSOnLineConfigInfo;

    private static class InstanceHolder {
        public static SpeakerManager instance = new SpeakerManager();
    }

    public static SpeakerManager get() {
        return InstanceHolder.instance;
    }

    public WebTTSOfflineConfigInfo getOfflineConfigInfo() {
        // When prefs hold nothing, or decoding yields null, a fresh empty object is returned
        // without being cached, so the field stays null and the next call reads prefs again.
        if (webTTSOfflineConfigInfo == null) {
            String encodedConfig = PrefsHelper.getInstance().getString2("tts_WebTTSOfflineConfigInfo", null);
            if (encodedConfig != null) {
                byte[] bytes = Base64.decode(encodedConfig, Base64.DEFAULT);
                webTTSOfflineConfigInfo = JceUtil.decode(
                        WebTTSOfflineConfigInfo.class, bytes);
            }
        }
        if (webTTSOfflineConfigInfo == null) {
            return new WebTTSOfflineConfigInfo();
        }
        return webTTSOfflineConfigInfo;
    }

    public WebTTSOnLineConfigInfo getOnlineConfigInfo() {
        if (webTTSOnLineConfigInfo == null) {
            String encodedConfig = PrefsHelper.getInstance().getString2("tts_WebTTSOnLineConfigInfo", null);
            if (encodedConfig != null) {
                byte[] bytes = Base64.decode(encodedConfig, Base64.DEFAULT);
                webTTSOnLineConfigInfo = JceUtil.decode(
                        WebTTSOnLineConfigInfo.class, bytes);
            }
        }
        if (webTTSOnLineConfigInfo == null) {
            return new WebTTSOnLineConfigInfo();
        }
        return webTTSOnLineConfigInfo;
    }

    public void getSpeakers(NormalCallBack<ArrayList<TTSSpeaker>> back) {
        // Storing the result here leaves both fields non-null even with nothing saved, which
        // requestConfig relies on when it reads their sMd5.
        if (webTTSOnLineConfigInfo == null) {
            webTTSOnLineConfigInfo = getOnlineConfigInfo();
        }
        if (webTTSOfflineConfigInfo == null) {
            webTTSOfflineConfigInfo = getOfflineConfigInfo();
        }
        // Ask the server for a fresh speaker list at most once a day.
        long lastReqTime = PrefsHelper.getInstance().getLong2("tts_last_getplayerlist_req_time", 0);
        // The window is 86,400,000 ms; with no saved time the stored value is 0, so the first call
        // always goes to the server.
        if (System.currentTimeMillis() - lastReqTime > 24 * 60 * 60 * 1000L) {
            requestConfig(back);
        } else {
            getSpeakersInner(back);
        }
    }

    private void requestConfig(final NormalCallBack<ArrayList<TTSSpeaker>> callback) {
        // Both failure and success end in getSpeakersInner, so the caller always gets a list, from
        // fresh or cached configs.
        EncodedWupRequest request = new EncodedWupRequest("qbWebTTS", "getWebTTSConfig", new IWUPRequestCallBack() {
            @Override
            public void onWUPTaskFail(WUPRequestBase wupRequestBase) {
                getSpeakersInner(callback);
            }

            @Override
            public void onWUPTaskSuccess(WUPRequestBase wupRequestBase, WUPResponseBase wupResponseBase) {
                Integer returnCode = wupResponseBase.getReturnCode();
                // The timestamp advances only when both the transport return code and iRet are 0,
                // so any other outcome lets the next getSpeakers call try again.
                if (returnCode != null && returnCode == 0) {
                    WebTTSGetConfigRsp rsp = (WebTTSGetConfigRsp) wupResponseBase.get("stRsp");
                    if (rsp != null && rsp.iRet == 0) {
                        // TextUtils.equals treats two null md5s as equal, so an unchanged config
                        // is neither re-saved nor re-encoded.
                        if (rsp.stOnLineConfig != null && !TextUtils.equals(webTTSOnLineConfigInfo.sMd5, rsp.stOnLineConfig.sMd5)) {
                            setOnlineConfigInfo(rsp.stOnLineConfig);
                        }
                        if (rsp.stOffLineConfig != null && !TextUtils.equals(webTTSOfflineConfigInfo.sMd5, rsp.stOffLineConfig.sMd5)) {
                            setOfflineConfigInfo(rsp.stOffLineConfig);
                        }
                        PrefsHelper.getInstance().putLong("tts_last_getplayerlist_req_time", System.currentTimeMillis());
                    }
                }
                getSpeakersInner(callback);
            }
        });
        WebTTSGetConfigReq req = new WebTTSGetConfigReq(webTTSOnLineConfigInfo.sMd5, true, webTTSOfflineConfigInfo.sMd5);
        request.put("stReq", req);
        WUPTaskProxy.send(request);
    }

    public void getSpeakersInner(final NormalCallBack<ArrayList<TTSSpeaker>> callback) {
        // Online speakers come first, then offline ones, and their order within each config is
        // kept.
        ArrayList<WebTTSSpeaker> webTTSSpeakers = new ArrayList<>();
        if (webTTSOnLineConfigInfo != null && webTTSOnLineConfigInfo.vecSpeaker != null) {
            webTTSSpeakers.addAll(webTTSOnLineConfigInfo.vecSpeaker);
        }
        if (webTTSOfflineConfigInfo != null && webTTSOfflineConfigInfo.vecSpeaker != null) {
            webTTSSpeakers.addAll(webTTSOfflineConfigInfo.vecSpeaker);
        }
        final ArrayList<TTSSpeaker> speakerList = new ArrayList<>();
        for (WebTTSSpeaker speaker : webTTSSpeakers) {
            // The third argument is true exactly when offIndex is -1.
            TTSSpeaker tTSSpeaker = new TTSSpeaker(speaker.nickName, speaker.icon, speaker.offIndex == -1, speaker.offIndex, speaker.speakerId);
            speakerList.add(tTSSpeaker);
        }
        if (speakerList.size() == 0) {
            speakerList.addAll(Arrays.asList(offlineSpeakers));
        }
        // Delivered on the main thread whichever thread built the list, such as the WUP callback
        // thread.
        BrowserExecutorSupplier.forMainThreadTasks().execute(new Runnable() {
            @Override
            public void run() {
                callback.onBack(speakerList);
            }
        });
    }

    /**
     * Replaces the in-memory config and persists it in the same Base64-of-Jce form that
     * getOfflineConfigInfo decodes.
     */
    public void setOfflineConfigInfo(WebTTSOfflineConfigInfo webTTSOfflineConfigInfo) {
        this.webTTSOfflineConfigInfo = webTTSOfflineConfigInfo;
        byte[] bytes = JceUtil.encode(webTTSOfflineConfigInfo);
        String encodedConfig = Base64.encodeToString(bytes, Base64.DEFAULT);
        PrefsHelper.getInstance().putString("tts_WebTTSOfflineConfigInfo", encodedConfig);
    }

    public void setOnlineConfigInfo(WebTTSOnLineConfigInfo webTTSOnLineConfigInfo) {
        this.webTTSOnLineConfigInfo = webTTSOnLineConfigInfo;
        byte[] bytes = JceUtil.encode(webTTSOnLineConfigInfo);
        String encodedConfig = Base64.encodeToString(bytes, Base64.DEFAULT);
        PrefsHelper.getInstance().putString("tts_WebTTSOnLineConfigInfo", encodedConfig);
    }
}
