/*
 * Fetches one page of voice list items and delivers them as DeclaimDO objects. Subscribing to
 * fetchDeclaimList builds a request with buildVoiceListRequest and submits it through
 * ThreadPoolHelper, and the response callback emits the item list or an error. Each item is then
 * rebuilt with extracted text and wrapped. On the main thread, items whose id is already in
 * shownIds are dropped and new ids are added, so shownIds spans calls until clear empties it. The
 * current time from each successful response is saved in DeclaimConfig and sent back as the
 * last-time field of the next request.
 */
package com.tencent.thinker.bizmodule.declaim.voicelist;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.reading.config.ITencentNewsProxyFeeds;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.house.model.BusiIoInfo;
import com.tencent.reading.house.model.City;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.location.ReadingLoactionManager;
import com.tencent.reading.startup.boot.IBootService;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.request.RequestInfo;
import com.tencent.renews.network.http.request.ResponseCallback;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.thinker.bizmodule.declaim.DeclaimConfig;
import com.tencent.thinker.bizmodule.declaim.DeclaimDO;
import com.tencent.thinker.bizmodule.declaim.text.TextExtractor;
import com.tencent.thinker.framework.base.account.AppIdConfig;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import trpc.tkdkb.voice_list.VoiceListOuterClass;

public class DeclaimListFetcher {
    // Ids already delivered; items repeated by later requests are dropped.
    public HashSet<String> shownIds = new HashSet<>();

    /**
     * page goes into the request, and channel only selects the session id that is loaded. Nothing
     * is sent until subscription, and each subscription sends a new request.
     */
    public Observable<List<DeclaimDO>> fetchDeclaimList(final int page, final String channel) {
        return Observable.create(new ObservableOnSubscribe<List<VoiceListOuterClass.ListItem>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<VoiceListOuterClass.ListItem>> emitter) throws Exception {
                // The request is built inside subscribe, so it reads device, location and account
                // state at subscription time, not when fetchDeclaimList was called.
                RequestInfo request = RequestInfo.create("trpc.tkdkb.kb_voice_list.kb_voice_list", "/trpc.tkdkb.voice_list.VoiceList/GetVoiceList").setProtoMessage(DeclaimListFetcher.this.buildVoiceListRequest(page, channel)).build();
                request.recordStartTime();
                ResponseCallback<VoiceListOuterClass.VoiceListResponse> callback = new ResponseCallback<VoiceListOuterClass.VoiceListResponse>() {
                    @Override
                    public void onSuccess(RequestInfo requestInfo, VoiceListOuterClass.VoiceListResponse voiceListResponse) {
                        // A null response or a null item list becomes an error, so the maps below
                        // never receive null.
                        if (voiceListResponse == null) {
                            emitter.onError(new Throwable("result is null"));
                            return;
                        }
                        List<VoiceListOuterClass.ListItem> newsListList = voiceListResponse.getNewsListList();
                        if (newsListList == null) {
                            emitter.onError(new Throwable("items is null"));
                        } else {
                            // The time is stored before the list is emitted. Only a successful
                            // response with a non-null list advances the value that
                            // buildVoiceListRequest sends next.
                            DeclaimConfig.setLastRecommendRequestTimestamp(voiceListResponse.getCurTime());
                            emitter.onNext(newsListList);
                        }
                    }

                    @Override
                    public void onError(RequestInfo requestInfo, Integer errorCode, String message) {
                        // errorCode and message are not passed on, so subscribers only see
                        // "request_list_failed".
                        emitter.onError(new RuntimeException("request_list_failed"));
                    }
                };
                ThreadPoolHelper.submitHttpRequest(request, callback);
            }
        }).map(new Function<List<VoiceListOuterClass.ListItem>, List<DeclaimDO>>() {
            @Override
            public List<DeclaimDO> apply(List<VoiceListOuterClass.ListItem> list) throws Exception {
                ArrayList<DeclaimDO> result = new ArrayList<>();
                for (VoiceListOuterClass.ListItem listItem : list) {
                    // Rebuilds a copy of each item with newscontent2 set to the text that
                    // TextExtractor pulls from newscontent. The received item itself is not
                    // changed.
                    VoiceListOuterClass.ListItem item = listItem.toBuilder()
                            .setNewscontent2(TextExtractor.extractText(listItem.getNewscontent())).build();
                    result.add(new DeclaimDO(item));
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<List<DeclaimDO>, List<DeclaimDO>>() {
            @Override
            public List<DeclaimDO> apply(List<DeclaimDO> list) throws Exception {
                // Removes repeats in place. With shownIds {a} and a list [a, b], a is removed and
                // b is kept and recorded, so a later page that repeats b loses it too. A list [c,
                // c] keeps only its first c.
                Iterator<DeclaimDO> it = list.iterator();
                while (it.hasNext()) {
                    String id = it.next().declaimItem.getId();
                    if (DeclaimListFetcher.this.shownIds.contains(id)) {
                        it.remove();
                    } else {
                        DeclaimListFetcher.this.shownIds.add(id);
                    }
                }
                return list;
            }
        });
    }

    /**
     * Fills the request from device, location, network, remote config and account state. A field
     * whose condition below fails is left unset unless a fallback value is given.
     */
    public VoiceListOuterClass.VoiceListRequest buildVoiceListRequest(int page, String channel) {
        VoiceListOuterClass.VoiceListRequest.Builder builder = VoiceListOuterClass.VoiceListRequest.newBuilder();
        builder.setDevid2(DeviceIdentities.getInterceptedImei());
        City lastChannelCity = ReadingLoactionManager.getInstance().getLastChannelCity();
        // All location fields depend on a last channel city being known; without one they stay
        // unset.
        if (lastChannelCity != null) {
            try {
                // A null or non-numeric ad code sends 0 and does not fail the request.
                builder.setAdcode2(Integer.parseInt(lastChannelCity.getAdCode()));
            } catch (NumberFormatException e) {
                builder.setAdcode2(0);
            }
            builder.setLon2(String.valueOf(lastChannelCity.getLon()));
            builder.setLat2(String.valueOf(lastChannelCity.getLat()));
            builder.setLocStreetNo2(lastChannelCity.getLocstreetNo());
            builder.setLocStreet2(lastChannelCity.getLocStreet());
            builder.setLocCatalog2(lastChannelCity.getLocCatalog());
            builder.setLocAccuracy2(lastChannelCity.getLocAccuracy());
            BusiIoInfo[] busiArea = lastChannelCity.getBusiArea();
            // Only the first business area is sent, and an empty array leaves the four busi fields
            // unset.
            if (busiArea.length > 0) {
                BusiIoInfo busiIoInfo = busiArea[0];
                builder.setLocBusiId2(busiIoInfo.getId());
                builder.setLocBusiName2(busiIoInfo.getName());
                builder.setLocBusiDis2(String.valueOf(busiIoInfo.getDis()));
                builder.setLocBusiCgy2(busiIoInfo.getCategory());
            }
        }
        // Sends the current time saved by the last successful response in fetchDeclaimList.
        builder.setLastTime2(DeclaimConfig.getLastRecommendRequestTimestamp());
        ReadingLoactionManager.LocationState state = ReadingLoactionManager.getInstance().getState();
        // An updating or idle location state sets isUpdatingLocation2 to 1, and debuggable builds
        // also log the state name.
        if (state == ReadingLoactionManager.LocationState.STATE_UPDATING || state == ReadingLoactionManager.LocationState.STATE_IDLE) {
            if (DeviceUtils2.isDebuggable()) {
                LogUtils2.logWarn("频道请求记录", "定位不可靠 : state = " + state.name());
            }
            builder.setIsUpdatingLocation2(1);
        }
        builder.setPage2(page);
        if (NetStatusChecker.isConnected()) {
            String ssid = NetStatusReceiver.getWifiSsid();
            if (!StringUtils2.isEmpty(ssid)) {
                // The SSID may come wrapped in quotes
                builder.setSsid2(ssid.replaceAll("\\\"", ""));
            }
        }
        builder.setOmgid3(OmgIdManager.getInstance().getOmgId());
        // Sends "wifi" whenever NetStatusChecker.isConnected() is true, the same check that gates
        // the SSID above, and "gsm" otherwise.
        builder.setQqnetwork3(NetStatusChecker.isConnected() ? "wifi" : "gsm");
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // The common gray value and the current tab are set only when they are non-empty.
        if (remoteConfig != null && !TextUtils.isEmpty(remoteConfig.getCommonGray())) {
            builder.setCommonGray2(remoteConfig.getCommonGray());
        }
        String currentTab = INavigateManager.PROXY.get().getCurrentTab();
        if (!TextUtils.isEmpty(currentTab)) {
            builder.setCurrentTab2(currentTab);
        }
        builder.setImsi3(DeviceIdentities.getFixImsi());
        builder.setActivefrom3(StartFromTracker.getStartFromName());
        builder.setSessionid2(AppManifest.getInstance().queryService(ITencentNewsProxyFeeds.class).loadChannelSession(channel));
        builder.setImsiHistory2(DeviceIdentities.getImsiHistory());
        try {
            // A build channel that does not parse as a long sends 0 for store.
            builder.setStore2(Long.parseLong(DeviceUtils2.getChannel()));
        } catch (NumberFormatException e) {
            builder.setStore2(0L);
        }
        builder.setScreenHeight2(String.valueOf(DeviceUtils2.getScreenLongSide()));
        builder.setApptype2("android");
        String deviceToken = DeviceIdentities.getDeviceToken();
        // A null or empty device token is sent as an empty string.
        builder.setOriginImei2(TextUtils.isEmpty(deviceToken) ? "" : deviceToken);
        builder.setHw2(DeviceUtils2.getManufacturer() + "_" + DeviceUtils2.getDeviceModel());
        builder.setAppversion2(DeviceIdentities.getVersionName());
        // Joins the SDK version and the app version, so 29 and 5.0 give "29_areading_5.0".
        builder.setAppver2(DeviceUtils2.getSdkVersion() + "_areading_" + DeviceIdentities.getVersionName());
        builder.setUid3(DeviceIdentities.getUuid());
        builder.setScreenWidth2(String.valueOf(DeviceUtils2.getScreenShortSide()));
        builder.setSceneid2("");
        builder.setAndroidId3(DeviceIdentities.getUuid());
        builder.setQbQua2(ParamsFacade.getQuaString());
        builder.setAudio2(BossReporter.getAudioRoute());
        builder.setVolume2(BossReporter.getDeviceKey());
        // Account fields are sent only for an available user. The openid and openOpenid fields
        // both take the uin, and both token fields take the access token.
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            builder.setLuin2(userInfo.getLuin());
            builder.setLskey2(userInfo.getLskey());
            builder.setOpenid2(userInfo.getUin());
            builder.setAccessToken2(userInfo.getAccessToken());
            builder.setOpenAccessToken2(userInfo.getAccessToken());
            builder.setOpenOpenid2(userInfo.getUin());
            builder.setLogintype2(userInfo.getLoginType());
            builder.setUnionid2(userInfo.getUnionid());
        }
        builder.setAppid2(AppIdConfig.appId);
        // Checks 4G, then 3G, then 2G, and the first match wins. If none of them matches, the
        // value is "UNKNOWN".
        builder.setMobileState2(NetStatusReceiver.is4G() ? "4G" : NetStatusReceiver.is3G() ? "3G" : NetStatusReceiver.is2G() ? "2G" : "UNKNOWN");
        // The new-install and debuggable markers are set only when true and are otherwise left at
        // their defaults.
        if (AppManifest.getInstance().queryService(IBootService.class).isNewInstall()) {
            builder.setIsNewInstall2("1");
        }
        if (DeviceUtils2.isDebuggable()) {
            builder.setIsRdm3(1);
        }
        return builder.build();
    }

    /**
     * Empties shownIds, so later responses can again deliver ids that were dropped as repeats
     * before.
     */
    public void clear() {
        this.shownIds.clear();
    }
}
