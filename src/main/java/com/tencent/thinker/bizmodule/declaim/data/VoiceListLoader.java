/*
 * Fetches one page of read-aloud items from a remote voice-list service and turns them into
 * DeclaimDO objects for the caller. loadVoiceList wraps a callback-based network request in an
 * RxJava Observable. buildRequest assembles that request from device, location, account and
 * network state. Each response item has its content passed through DeclaimTextExtractor, and items
 * whose id was already delivered are dropped. The seenIds set is shared across calls until clear()
 * runs, and each response's server time is saved in DeclaimConfig and sent back as the
 * last-request time on the next request.
 */
package com.tencent.thinker.bizmodule.declaim.data;

import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.prefs.QuaInfo;
import com.tencent.reading.IMainService;
import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.house.model.BusiIoInfo;
import com.tencent.reading.house.model.City;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.rss.location.ILocationHolder;
import com.tencent.reading.startup.boot.IBootService;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.system.NetworkUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.renews.network.http.request.NetRequest;
import com.tencent.renews.network.http.request.ResultCallback;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.utils.LogUtils2;
import com.tencent.reading.report.BossReporter;
import com.tencent.thinker.bizmodule.declaim.DeclaimDO;
import com.tencent.thinker.bizmodule.declaim.DeclaimConfig;
import com.tencent.thinker.bizmodule.declaim.text.DeclaimTextExtractor;
import com.tencent.thinker.framework.base.account.AccountConstants;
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

/**
 * 朗读列表请求
 */
public class VoiceListLoader {

    /**
     * Ids of every item already emitted by this loader instance; a later item whose id is in here
     * is removed, so the set grows across calls until clear().
     */
    private HashSet<String> seenIds = new HashSet<>();//用来做去重判断

    /**
     * Forgets all seen ids, so the next load keeps every returned item.
     */
    public void clear() {
        seenIds.clear();
    }

    /**
     * Nothing is sent until subscription; each subscription builds and sends one request for the
     * given page and channel and emits one list or an error. Because of subscribeOn, buildRequest
     * runs on an io-scheduler thread, while the dedup step after observeOn runs on the Android
     * main thread.
     */
    public Observable<List<DeclaimDO>> loadVoiceList(final int page, final String channelId) {
        return Observable
                .create(new ObservableOnSubscribe<List<VoiceListOuterClass.ListItem>>() {
                    @Override
                    public void subscribe(final ObservableEmitter<List<VoiceListOuterClass.ListItem>> emitter) throws Exception {
                        // Bridges the network callback into the emitter: a null response or null
                        // item list becomes an error, a transport failure becomes a
                        // RuntimeException with a fixed message, and success emits the item list.
                        ResultCallback cg = new ResultCallback<VoiceListOuterClass.VoiceListResponse>() {
                            @Override
                            public void onSuccess(NetRequest request, VoiceListOuterClass.VoiceListResponse result) {
                                if (result == null) {
                                    emitter.onError(new Throwable("result is null"));
                                    return;
                                }
                                List<VoiceListOuterClass.ListItem> items = result.getNewsListList();
                                if (items == null) {
                                    emitter.onError(new Throwable("items is null"));
                                    return;
                                }

                                // Stored before emitting, so the next buildRequest call sends this
                                // server time as lastTime2.
                                DeclaimConfig.setLastRecommendRequestTimestamp(result.getCurTime());
                                emitter.onNext(items);
                            }

                            @Override
                            public void onFailure(NetRequest request, Integer type, String message) {
                                emitter.onError(new RuntimeException("request_list_failed"));
                            }
                        };

                        // The request targets the voice-list service's GetVoiceList method, with a
                        // protobuf body built from the current device and app state.
                        NetRequest request = NetRequest
                                .create("trpc.tkdkb.kb_voice_list.kb_voice_list", "/trpc.tkdkb.voice_list.VoiceList/GetVoiceList")
                                .setBody(buildRequest(page, channelId))
                                .build();
                        TaskExecutor.execute(request, cg);
                    }
                })
                .map(new Function<List<VoiceListOuterClass.ListItem>, List<DeclaimDO>>() {
                    @Override
                    public List<DeclaimDO> apply(List<VoiceListOuterClass.ListItem> items) throws Exception {
                        // Each item is rebuilt through toBuilder with its newscontent replaced by
                        // the extracted text, since protobuf messages are immutable; output order
                        // matches the response order.
                        List<DeclaimDO> result = new ArrayList<>();
                        for (VoiceListOuterClass.ListItem item : items) {
                            //抽取开讲内容
                            item = item.toBuilder().setNewscontent(DeclaimTextExtractor.extractText(item.getNewscontent())).build();
                            result.add(new DeclaimDO(item));
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<DeclaimDO>, List<DeclaimDO>>() {
                    @Override
                    public List<DeclaimDO> apply(List<DeclaimDO> items) throws Exception {
                        //去重逻辑，已拉取过的同一帖子需要去除
                        Iterator<DeclaimDO> iterator = items.iterator();
                        // Removes entries in place through the iterator, so the first occurrence
                        // of an id is kept. Example: seenIds holds A; a page of A, B, B yields
                        // just B, and seenIds becomes A, B.
                        while (iterator.hasNext()) {
                            DeclaimDO timeliness = iterator.next();
                            String id = timeliness.declaimItem.getId();
                            if (seenIds.contains(id)) {
                                iterator.remove();
                                continue;
                            }
                            seenIds.add(id);
                        }
                        return items;
                    }
                });
    }

    /**
     * Copies the current device, location, network, account and config state into the request;
     * optional fields left unset keep their protobuf defaults.
     */
    private VoiceListOuterClass.VoiceListRequest buildRequest(int page, String channelId) {
        VoiceListOuterClass.VoiceListRequest.Builder builder = VoiceListOuterClass.VoiceListRequest.newBuilder();

        builder.setDevid2(DeviceIdentityUtil.getInterceptedImei());
        //位置信息
        City city = ILocationHolder.PROXY.get().getCurrentCity();
        if (city != null) {
            try {
                // A non-numeric adcode sends 0 instead of failing the whole request.
                int adcode = Integer.parseInt(city.getAdCode());
                builder.setAdcode2(adcode);
            } catch (NumberFormatException e) {
                builder.setAdcode2(0);
            }
            builder.setLon2(String.valueOf(city.getLon()));
            builder.setLat2(String.valueOf(city.getLat()));
            builder.setLocStreetNo2(city.getLocstreetNo());
            builder.setLocStreet2(city.getLocStreet());
            builder.setLocCatalog2(city.getLocCatalog());
            builder.setLocAccuracy2(city.getLocAccuracy());
            BusiIoInfo[] busiInfos = city.getBusiArea();
            // Only the first business area is sent; with an empty array these four fields stay
            // unset.
            if (busiInfos.length > 0) {
                BusiIoInfo busiInfo = busiInfos[0];
                builder.setLocBusiId2(busiInfo.getId());
                builder.setLocBusiName2(busiInfo.getName());
                builder.setLocBusiDis2(String.valueOf(busiInfo.getDis()));
                builder.setLocBusiCgy2(busiInfo.getCategory());
            }
        }
        // 上一次请求的服务器时间
        long lastRequestTimestamp = DeclaimConfig.getLastRecommendRequestTimestamp();
        // Server time saved from the previous successful response in loadVoiceList.
        builder.setLastTime2(lastRequestTimestamp);

        ILocationHolder.LocationState locationState = ILocationHolder.PROXY.get().getLocationState();
        // Location is flagged as unreliable in the UPDATING or IDLE state; other states leave the
        // flag unset.
        if (locationState == ILocationHolder.LocationState.STATE_UPDATING
                || locationState == ILocationHolder.LocationState.STATE_IDLE) {
            if (MobileUtil.isDebuggable()) {
                LogUtils2.warn("频道请求记录", "定位不可靠 : state = " + locationState.name());
            }
            builder.setIsUpdatingLocation2(1);
        }
        builder.setPage2(page);
        if (NetworkUtils.isWifi()) {
            String ssid = NetStatusReceiver.getSsid();
            if (!StringFormatUtils.isEmpty((CharSequence) ssid)) {
                // Strips double-quote characters from the SSID, e.g. "\"Home\"" becomes Home; no
                // SSID is sent off Wi-Fi or when it is empty.
                builder.setSsid2(ssid.replaceAll("\\\"", ""));
            }
        }
        builder.setOmgid2(AppManifest.getInstance().queryService(IMainService.class).getOmgId());
        // Any non-Wi-Fi connection, including none, is reported as "gsm".
        builder.setQqnetwork2(NetworkUtils.isWifi() ? "wifi" : "gsm");

        // 开关
        RemoteConfigV2 remoteConfig = (RemoteConfigV2) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig();
        // The gray flag is forwarded only when the remote config exists and the flag is non-empty.
        if (remoteConfig != null && !TextUtils.isEmpty(remoteConfig.getCommonGray())) {
            builder.setCommonGray2(remoteConfig.getCommonGray());
        }


        String currentTab = INavigateManager.PROXY.get().getCurrentTab();
        if (!TextUtils.isEmpty(currentTab)) {
            builder.setCurrentTab3(currentTab);
        }

        builder.setImsi2(DeviceIdentityUtil.getFixImsi());
        builder.setActivefrom2(AppManifest.getInstance().queryService(IMainService.class).getStartFromWhat());

        //频道session
        builder.setSessionid2(AppManifest.getInstance().queryService(TencentNewsBase.ITencentNewsProxyFeeds.class).loadChannelSession(channelId));
        builder.setImsiHistory2(DeviceIdentityUtil.getImsiHistory());

        // The distribution channel string must parse as a long; otherwise 0 is sent.
        try {
            builder.setStore2(Long.parseLong(MobileUtil.getChannel()));
        } catch (NumberFormatException e) {
            builder.setStore2(0L);
        }

        builder.setScreenHeight2(String.valueOf(MobileUtil.getScreenHeight()));
        builder.setApptype2("android");
        String deviceId = DeviceIdentityUtil.getDeviceId3();
        // A null or empty device id is sent as an empty string, because protobuf builder setters
        // reject null.
        builder.setOriginImei2(TextUtils.isEmpty(deviceId) ? "" : deviceId);
        //Hw
        builder.setHw2(MobileUtil.getManufacturer() + "_" + MobileUtil.getModel());
        builder.setAppversion2(DeviceIdentityUtil.getVersionName());
        // Combined form sdk_areading_version, e.g. SDK level 30 gives a value starting with
        // "30_areading_".
        builder.setAppver2(MobileUtil.getSdkInt() + "_areading_" + DeviceIdentityUtil.getVersionName());
        builder.setUid2(DeviceIdentityUtil.getUuid());
        builder.setScreenWidth2(String.valueOf(MobileUtil.getScreenWidth()));
        builder.setSceneid2(AppManifest.getInstance().queryService(IMainService.class).getSceneId());
        builder.setAndroidId2(DeviceIdentityUtil.getUuid());
        builder.setQbQua2(QuaInfo.getQua());
        builder.setAudio2(BossReporter.getAudioMode());
        builder.setVolume2(BossReporter.getVolumeInfo());
        //登录信息
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            // Account fields are sent only for an available login; openid and open-openid both
            // carry the uin, and both token fields carry the same access token.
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
        builder.setAppid2(AccountConstants.userName);
        //网络类型
        String netTypeName = "UNKNOWN";
        // 4G is checked first, then 3G, then 2G; if none match, "UNKNOWN" is sent.
        if (NetStatusReceiver.is4G()) {
            netTypeName = "4G";
        } else if (NetStatusReceiver.is3G()) {
            netTypeName = "3G";
        } else if (NetStatusReceiver.is2G()) {
            netTypeName = "2G";
        }
        builder.setMobileState2(netTypeName);

        //是否新装
        if (AppManifest.getInstance().queryService(IBootService.class).isNewInstall()) {
            // Sent only on a new install; otherwise the field stays unset.
            builder.setIsNewInstall2("1");
        }

        // Debuggable builds are marked with isRdm2 set to 1.
        if (MobileUtil.isDebuggable()) {
            builder.setIsRdm2(1);
        }

        return builder.build();
    }
}
