/*
 * Fetches operation resources from the backend in three ways: a JSON request built from device
 * identifiers, a protobuf request sent through sendPbRequest, and a batch operate-info request.
 * doRequestRmpInfo builds its request on a worker scheduler and sends it. On the main thread it
 * then picks item maps by source type from the reply and hands them to
 * handleDefaultWelfareResources, handleTopFloatResources and handleWelfareResources in that order
 * until one returns true. The handlers build WelfareInfo or RmpSourceTopFlow objects, then either
 * post them through IWelfareService or show a top float layer whose callbacks send reports.
 * Services are looked up from AppManifest at each use, and the class is reached as a lazily
 * created single instance.
 */
package com.tencent.reading.rmp.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.params.QimeiCache;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.reading.IMainService;
import com.tencent.reading.OperateCommonInfo;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.guide.dialog.welfare.model.WelfareInfo;
import com.tencent.reading.homeheaderstyle.HomeHeaderStyleRequest;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.PendantExtraInfo;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.rmp.ReportItem;
import com.tencent.reading.rmp.ReportUtil;
import com.tencent.reading.rmp.pojo.AdsOperateControlCommonInfo;
import com.tencent.reading.rmp.pojo.AdsOperateUICommonInfo;
import com.tencent.reading.rmp.pojo.GetOperateInfoReq;
import com.tencent.reading.rmp.pojo.GetOperateInfoRsp;
import com.tencent.reading.rmp.pojo.GetOperateReqItem;
import com.tencent.reading.rmp.pojo.GetRmpInfoReply;
import com.tencent.reading.rmp.pojo.GetRmpInfoReq;
import com.tencent.reading.rmp.pojo.OperateItem;
import com.tencent.reading.rmp.pojo.OperateItemBatch;
import com.tencent.reading.rmp.pojo.OperateUserInfo;
import com.tencent.reading.rmp.pojo.OperateInfoBatchRequest;
import com.tencent.reading.rmp.pojo.RmpEventRequest;
import com.tencent.reading.rmp.pojo.ResourceBatch;
import com.tencent.reading.rmp.pojo.ResourceItem;
import com.tencent.reading.rmp.pojo.RmpCommonInfo;
import com.tencent.reading.rmp.pojo.RmpSourceSearch;
import com.tencent.reading.rmp.pojo.RmpSourceTopFlow;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.topfloatlayer.facade.IInnerPushService;
import com.tencent.reading.topfloatlayer.ui.KBTopFloatLayerHelper;
import com.tencent.reading.topfloatlayer.ui.TopFloatCallback;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.viola.RmpViolaUtils;
import com.tencent.renews.network.http.request.RequestInfo;
import com.tencent.renews.network.http.request.ResponseCallback;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.ActivityStackManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import trpc.tkdkb.kb_wup_rmp.KbWupRmpinfo;

/**
 * 读点运营请求
 */
public class RMPManager implements IRmpService {

    /**
     * Service name and method path of the protobuf endpoint; doRequestRmpInfoForPb passes both to
     * sendPbRequest.
     */
    private static String serviceName = "trpc.tkdkb.kb_wup_rmpinfo.KbRmpInfo";
    private static String methodPath = "/trpc.tkdkb.kb_wup_rmpinfo.KbRmpInfo/GetRmpInfo";

    private String pageTag = "";

    /**
     * Returns the single instance held by InstanceHolder, which is created on the first call.
     */
    public static RMPManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Parses each item's businessPrivateInfo JSON for the given source type into clz, keyed by
     * item id. A null response, a missing batch or an empty item map yields an empty map, never
     * null. Items with empty info, unparsable JSON or a null parse result are left out, and parse
     * errors are only logged. Example: items {7: valid JSON, 9: empty} give a map with key 7 only.
     */
    public static <T> HashMap<Integer, T> parseBusinessInfos(GetOperateInfoRsp rsp, int sourceType, Class<T> clz) {

        HashMap<Integer, T> result = new HashMap<>();

        Map<Integer, OperateItemBatch> sourceBatch = rsp == null ? null : rsp.sourceBatch;
        if (sourceBatch == null || sourceBatch.isEmpty()) {
            return result;
        }

        OperateItemBatch operateItemBatch = sourceBatch.get(sourceType);
        Map<Integer, OperateItem> operateItems = operateItemBatch == null ? null : operateItemBatch.sourceItems;
        if (operateItems == null || operateItems.isEmpty()) {
            return result;
        }
        for (Integer adsItemId : operateItems.keySet()) {
            OperateItem operateItem = operateItems.get(adsItemId);
            String businessPrivateInfo = operateItem == null ? null : operateItem.businessPrivateInfo;
            if (TextUtils.isEmpty(businessPrivateInfo)) {
                continue;
            }
            try {
                T classInfo = JSON.parseObject(businessPrivateInfo, clz);
                if (classInfo != null) {
                    result.put(adsItemId, classInfo);
                }
            } catch (Exception e) {
                LogUploader.logError("RMPManager" , "error parsing bizinfo", e);
            }
        }
        return result;
    }

    /**
     * Returns the item map of the first batch whose source_type equals type and whose items are
     * non-empty; later matching batches are ignored. The batch's own map is returned, not a copy.
     * With no match the result is a new empty map, so callers can iterate it without a null check.
     */
    public static Map<Integer, ResourceItem> getSourceItems2(List<ResourceBatch> resourceBatch, int type) {
        Map<Integer, ResourceItem> map = new HashMap<>();
        for (ResourceBatch batch : resourceBatch) {
            if (batch != null && batch.source_type == type) {
                if (!ListUtils.isEmpty(batch.source_items)) {
                    map = batch.source_items;
                    break;
                }
            }
        }
        return map;
    }

    /**
     * Shows a top float layer and reports each user-visible outcome to stickTop.reportUrl through
     * ReportUtil; the callbacks read stickTop, so it must not be null.
     */
    private void showTopFloatLayer(OperateCommonInfo operateInfo, final RmpSourceTopFlow stickTop) {

        KBTopFloatLayerHelper.showTopFloat("100", operateInfo, stickTop, new TopFloatCallback() {
            // Showing and auto-dismissal send the same type-4 report, while closing sends type 1.
            @Override
            public void onShow(String type) {
                ReportUtil.reportType4(stickTop.reportUrl);
            }

            @Override
            public void onAutoDismiss(String type) {
                ReportUtil.reportType4(stickTop.reportUrl);
            }

            @Override
            public void onClick(String type) {
                // A click with type "101" is reported like a show and does not navigate; any other
                // click opens stickTop.url through the router and sends the default report.
                if (!TextUtils.equals(type, "101")) {
                    Router.route(AppGlobals.getApplication(), stickTop.url).withFlag(true).start();
                    ReportUtil.reportDefault(stickTop.reportUrl);
                } else {
                    ReportUtil.reportType4(stickTop.reportUrl);
                }
            }

            @Override
            public void onClose(String type) {
                ReportUtil.reportType1(stickTop.reportUrl);
            }
        }, IInnerPushService.DismissType.HEADSUP_DURING_AUTO_DISMISS, 1);
    }

    /**
     * 请求运营位接口
     */
    @Override
    public void doRequestRmpInfo(final SceneInfo sceneInfo, final String eventType, final String event, final String... param) {
        // The request fields are gathered inside fromCallable, so the identifier lookups run on
        // the tertiary pool scheduler rather than on the caller's thread; only reply handling is
        // moved to the main thread by observeOn. Errors while building or sending the request
        // reach the error consumer, which only logs them.
        Observable
                .fromCallable(new Callable<GetRmpInfoReq>() {
                    @Override
                    public GetRmpInfoReq call() throws Exception {
                        GetRmpInfoReq request = new GetRmpInfoReq();
                        request.omgid = OmgIdManager.getInstance().getOmgId();
                        request.guid = GuidManager.getInstance().getGuidString();
                        request.qimei = QimeiCache.getQimei();
                        request.qua = ParamsFacade.getQuaString();

                        request.event = event;
                        request.eventType = eventType;
                        // Only the first vararg is sent; extra values are dropped, and with none
                        // the param field keeps its default.
                        if (param.length > 0) {
                            request.param = param[0];
                        }
                        // sceneInfo is read here, so a null scene makes the callable throw and the
                        // request is never sent.
                        LogUploader.logInfo("RMPManager", "req eventType:" + eventType + " event:" + event + " param:" + request.param + " scene:" + sceneInfo.type);
                        return request;
                    }
                })
                .subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("doRequestRmpInfo"))
                .flatMap(new Function<GetRmpInfoReq, Observable<GetRmpInfoReply>>() {
                    @Override
                    public Observable<GetRmpInfoReply> apply(GetRmpInfoReq getRmpInfoReq) throws Exception {
                        RmpEventRequest request = new RmpEventRequest(getRmpInfoReq);
                        // Sent as POST with Accept-Encoding set to identity, the same settings
                        // that buildOperateInfoRequest applies.
                        request.sort = "POST";
                        request.addHeadParams("Accept-Encoding", "identity");
                        return request.request();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetRmpInfoReply>() {
                    @Override
                    public void accept(GetRmpInfoReply getRmpInfoReply) throws Exception {
                        if (getRmpInfoReply == null) {
                            return;
                        }
                        List<ResourceBatch> list = getRmpInfoReply.resource_batch;
                        // Three item maps are taken by source type: 100385 goes to
                        // handleDefaultWelfareResources, 100386 to handleTopFloatResources and
                        // 100383 to handleWelfareResources. A type missing from the reply gives an
                        // empty map, whose handler returns false.
                        Map<Integer, ResourceItem> sourceItems = RMPManager.getSourceItems2(list, 100385);
                        Map<Integer, ResourceItem> stickItems = RMPManager.getSourceItems2(list, 100386);
                        Map<Integer, ResourceItem> topFloatItems = RMPManager.getSourceItems2(list, 100383);

                        boolean handled = false;
                        // 依次尝试处理，前一个处理成功后不再处理后面的
                        handled = handleDefaultWelfareResources(sourceItems, sceneInfo);
                        if (!handled) {
                            handled = handleTopFloatResources(stickItems);
                        }
                        if (!handled) {
                            handleWelfareResources(topFloatItems, sceneInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUploader.logInfo("RMPManager", "doRequestRmpInfo error");
                    }
                });

        // While the request above is still in flight, a cold or hot event during the splash screen
        // also sends the protobuf request with reqFromValue 0, so both replies can end up posting
        // to the UI.
        if (("cold".equals(event) || "hot".equals(event)) && ActivityStackManager.isSplashActivityShowing()) {
            doRequestRmpInfoForPb(sceneInfo, 0, eventType, event, param);
        }
    }

    /**
     * Picks the default scene when the main service reports that the main activity is in front.
     * Otherwise it picks the popup scene, including when the service lookup or the check throws.
     * It then delegates to the overload that takes a scene.
     */
    @Override
    public void doRequestRmpInfo(String eventType, String event, String... param) {
        boolean isInMainActivity = false;
        try {
            IMainService mainService = AppManifest.getInstance().queryService(IMainService.class);
            isInMainActivity = mainService.checkStayInMainActivity();
        }catch (Throwable e){
            e.printStackTrace();
        }

        SceneInfo sceneInfo  = isInMainActivity ? SceneInfo.createDefault() : SceneInfo.createPopup();

        doRequestRmpInfo(sceneInfo, eventType, event, param);
    }

    /**
     * Sends the protobuf request. On a reply with ret 0 and at least one resource batch, it passes
     * only the first batch's items to handleSignTipResources; other batches and all errors are
     * ignored.
     */
    @Override
    public void doRequestRmpInfoForPb(final SceneInfo sceneInfo, final int reqFromValue, String eventType, final String event, String... param) {
        sendPbRequest(reqFromValue, serviceName, methodPath, new ResponseCallback<KbWupRmpinfo.GetRmpInfoReply>() {
            @Override
            public void onSuccess(RequestInfo requestInfo, KbWupRmpinfo.GetRmpInfoReply rsp) {
                if (rsp != null
                        && rsp.getRet() == 0
                        && rsp.getResourceBatchCount() > 0) {
                    KbWupRmpinfo.ResourceBatch batch = rsp.getResourceBatch(0);
                    handleSignTipResources(reqFromValue, batch.getSourceItems(), sceneInfo);
                }
            }

            @Override
            public void onError(RequestInfo requestInfo, Integer code, String msg) {

            }
        });
    }

    /**
     * 根据视图组件路由参数，请求业务组件数据并展示相关的视图
     */
    @Override
    public void doShowBusinessView(Context context, Intent intent, final SceneInfo sceneInfo) {
        // Nothing happens without an intent or a data URI, and likewise when the URI has no
        // viola_id query parameter.
        if (intent == null || intent.getData() == null) {
            return;
        }

        String viola_id = intent.getData().getQueryParameter("viola_id");
        if (!TextUtils.isEmpty(viola_id)) {
            // The config result is cast to WelfareInfo on the main thread and posted with the
            // caller's scene; a null result posts nothing.
            RmpViolaUtils.getViolaCfgRequest(viola_id)
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new BaseObserver() {
                             @Override
                             public void onNext(Object o) {
                                 WelfareInfo welfareInfo = (WelfareInfo) o;
                                 if (welfareInfo != null) {
                                     AppManifest.getInstance().queryService(IWelfareService.class)
                                                .postDataEvent(welfareInfo, sceneInfo, false);
                                 }
                             }
                         });
        }
    }

    @Override
    public void requestLatestIconDataFromRmp() {
        // Requests source type 100387 as a single-item batch and parses each item's private info
        // as RmpSourceSearch. It applies the first valid one in the map's iteration order and
        // reports its exposure, skipping later valid ones. If none is valid the config is left
        // unchanged, but a request failure clears it by passing null.
        RMPManager.getInstance()
                  .buildOperateInfoRequest(100387)
                  .request()
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Consumer<GetOperateInfoRsp>() {
                      @Override
                      public void accept(GetOperateInfoRsp rsp) throws Exception {
                          HashMap<Integer, RmpSourceSearch> map = RMPManager.parseBusinessInfos(rsp, 100387, RmpSourceSearch.class);
                          Collection<RmpSourceSearch> values = map.values();
                          for (RmpSourceSearch value : values) {
                              if (RmpSourceSearch.isValid(value)) {
                                  IEnvelopeManagerService envelopeManagerService = AppManifest.getInstance().queryService(IEnvelopeManagerService.class);
                                  envelopeManagerService.updateRmpSearchIconConfig(value);
                                  ReportUtil.reportType1036(value.reportUrl);
                                  break;
                              }
                          }
                      }
                  }, new Consumer<Throwable>() {
                      @Override
                      public void accept(Throwable throwable) throws Exception {
                          IEnvelopeManagerService envelopeManagerService = AppManifest.getInstance().queryService(IEnvelopeManagerService.class);
                          envelopeManagerService.updateRmpSearchIconConfig(null);
                      }
                  });
    }

    @Override
    public void sendRmpHomeHeaderStyleRequest() {
        new HomeHeaderStyleRequest().requestOperateInfo();
    }

    @Override
    public void sendRmpInnerPushRequest() {

    }

    /**
     * Builds a POST batch request for one source type, with qimei, guid, Android ID, omgid and
     * IMEI in the user info. Nothing is sent here; requestLatestIconDataFromRmp calls request() on
     * the result.
     */
    public OperateInfoBatchRequest buildOperateInfoRequest(
            int sourceType) {
        GetOperateInfoReq req = new GetOperateInfoReq();
        OperateUserInfo userInfo = new OperateUserInfo();
        userInfo.extraUserInfo = new HashMap<>();
        userInfo.extraUserInfo.put("qimei", QimeiCache.getQimei());
        userInfo.extraUserInfo.put("guid", GuidManager.getInstance().getGuidString());
        ArrayList<GetOperateReqItem> items = new ArrayList<>();
        userInfo.androidId = DeviceIdentities.getAndroidId(AppGlobals.getApplication());
        userInfo.omgid = OmgIdManager.getInstance().getOmgId();
        userInfo.imei = DeviceIdentities.getInterceptedImei();
        userInfo.browserThemeType = 2;

        GetOperateReqItem item = new GetOperateReqItem();
        item.sourceType = sourceType;
        items.add(item);
        req.reqItems = items;
        req.userInfo = userInfo;
        OperateInfoBatchRequest request = new OperateInfoBatchRequest(req);
        request.sort = "POST";
        request.addHeadParams("Accept-Encoding", "identity");
        return request;
    }

    /**
     * Builds the protobuf request from the network label and device identifiers, wraps it for the
     * given service and method, and submits it through ThreadPoolHelper with callback for the
     * reply.
     */
    public void sendPbRequest( int reqFromValue, String serviceName, String methodPath, ResponseCallback callback ) {

        String network;
        // The checks run in order and the first true one sets the label, so a true isConnected()
        // gives "wifi" without consulting the cellular checks; if none is true the label is
        // "UNKNOWN".
        if ( NetStatusChecker.isConnected() ) {
            network = "wifi";
        } else if ( NetStatusReceiver.is4G() ) {
            network = "4G";
        } else if ( NetStatusReceiver.is3G() ) {
            network = "3G";
        } else if ( NetStatusReceiver.is2G() ) {
            network = "2G";
        } else {
            network = "UNKNOWN";
        }

        KbWupRmpinfo.GetRmpInfoRequest.Builder builder = KbWupRmpinfo.GetRmpInfoRequest.newBuilder();
        builder.setQqnetwork2(network);
        builder.setOmgid2(OmgIdManager.getInstance().getOmgId());
        builder.setImsi2(DeviceIdentities.getFixImsi());
        builder.setActivefrom2(StartFromTracker.getStartFromName());
        builder.setImei2(DeviceIdentities.getInterceptedImei());
        builder.setUid2(DeviceIdentities.getUuid());
        builder.setAndroidId2(DeviceIdentities.getAndroidId(AppGlobals.getApplication()));
        builder.setIsRdm2(0);
        builder.setReqFromValue2(reqFromValue);
        KbWupRmpinfo.GetRmpInfoRequest request = builder.build();

        RequestInfo requestInfo = RequestInfo.create(serviceName, methodPath)
                .setProtoMessage(request)
                .build();

        ThreadPoolHelper.submitHttpRequest(requestInfo,callback);
    }

    /**
     * Shows a sign tip from the first non-null item and returns true. If the main service reports
     * isUpdateShow, nothing is done and false is returned, and an empty map also returns false.
     * The item's post data is serialized to JSON for welfareInfo.param, and its sign tip supplies
     * the viola URL. Any exception while building returns false at once, without trying later
     * items.
     */
    public boolean handleSignTipResources( int req_from_value,
                                           Map<Integer, KbWupRmpinfo.ResourceItem> source_items, SceneInfo sceneInfo  ) {

        IMainService iMainService = AppManifest.getInstance().queryService(IMainService.class);
        if (iMainService.isUpdateShow()) return false;

        for ( KbWupRmpinfo.ResourceItem item : source_items.values() ) {
            if ( item == null ) {
                continue;
            }
            try {
                KbWupRmpinfo.SignTipItem signTipItem = item.getPostData().getSignTip();
                final WelfareInfo welfareInfo = new WelfareInfo();
                welfareInfo.extra_info = new PendantExtraInfo();
                welfareInfo.extra_info.source = "RMP";
                welfareInfo.param = JSON.parseObject(JSON.toJSONString(item.getPostData()));
                welfareInfo.type = 4;
                welfareInfo.viola_js_url = signTipItem != null ? signTipItem.getViolaUrl() : "";
                welfareInfo.viola_md5 = "";

                // While the splash screen is showing, the event is posted directly with the
                // caller's scene. Otherwise the current activity must be a FragmentActivity, and
                // the viola view and the event both use a banner scene on the main thread instead
                // of sceneInfo. If it is not a FragmentActivity nothing is shown, yet true is
                // still returned.
                if (ActivityStackManager.isSplashActivityShowing()) {
                    AppManifest.getInstance().queryService(IWelfareService.class).postDataEvent(welfareInfo,sceneInfo , false);
                } else {
                    final Activity currentActivity = ActivityStackManager.getCurrentActivityDirect();
                    if (currentActivity instanceof FragmentActivity) {
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                AppManifest.getInstance().queryService(IWelfareService.class).maybeShowWelfareViolaView((FragmentActivity)
                                        currentActivity, SceneInfo.createBanner(), false);
                                AppManifest.getInstance().queryService(IWelfareService.class).postDataEvent(welfareInfo,SceneInfo.createBanner() , false);
                            }
                        });
                    }
                }
                return true;
            } catch ( Throwable e ) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * Builds a top float item from the first entry that has post data and returns true once that
     * entry is processed, even when isValidData fails and no layer is shown. Empty data or any
     * exception returns false immediately, so later entries are never tried.
     */
    public boolean handleTopFloatResources(Map<Integer, ResourceItem> sourceItems) {
        for (ResourceItem item : sourceItems.values()) {
            if (item == null || item.post_data == null) {
                continue;
            }
            try {
                if (StringUtils2.isEmpty(item.post_data.data)) {
                    return false;
                }
                // Fields in the data JSON take precedence; ui_info and ui_ctrl_info only supply
                // fallbacks. The fallback expressions are evaluated eagerly, so a null ctrlInfo or
                // uiInfo throws and the method returns false.
                JSONObject jsonObject = new JSONObject(item.post_data.data);
                AdsOperateControlCommonInfo ctrlInfo = item.post_data.ui_ctrl_info;
                AdsOperateUICommonInfo uiInfo = item.post_data.ui_info;

                final RmpSourceTopFlow tsf = new RmpSourceTopFlow();
                tsf.reportUrl = ctrlInfo.stat_url;
                tsf.url = jsonObject.optString("url", uiInfo.link_url);
                tsf.imgUrl = jsonObject.optString("imgUrl", uiInfo.image_url);
                // A type that toIntOrDefault cannot read falls back to 4, which matches neither
                // branch below, so the title, subtitle and their colors stay unset.
                tsf.type = StringUtils2.toIntOrDefault(jsonObject.optString("type"), 4);

                if (tsf.type == 1) {
                    tsf.title = jsonObject.optString("title", uiInfo.wording);
                    tsf.subTitle = jsonObject.optString("subTitle");
                    tsf.titleColor = jsonObject.optString("titleColor");
                    tsf.subTitleColor = jsonObject.optString("subTitleColor");
                } else if (tsf.type == 2) {
                    // For type 2 the title falls back to updateTime, and the colors come from
                    // updateTimeColor and titleColor. Example: {"type":"2","updateTime":"10:00"}
                    // gives title "10:00" and subTitle equal to uiInfo.wording.
                    tsf.title = jsonObject.optString("title", jsonObject.optString("updateTime"));
                    tsf.subTitle = jsonObject.optString("subTitle", uiInfo.wording);
                    tsf.titleColor = jsonObject.optString("updateTimeColor");
                    tsf.subTitleColor = jsonObject.optString("titleColor");
                }
                tsf.buttonImgUrl = jsonObject.optString("buttonImg");

                tsf.closeImgUrl = jsonObject.optString("closeImg");
                tsf.rightType = jsonObject.optInt("rightStyle");
                tsf.rightImgUrl = jsonObject.optString("rightImgUrl");
                // showTime falls back to ui_ctrl_info.show_second when the JSON has no showTime.
                tsf.showTime = (float) jsonObject.optDouble("showTime", ctrlInfo.show_second);
                // The exposure report goes out before the validity check, so it is sent even when
                // no layer is shown.
                ReportUtil.reportType1036(tsf.reportUrl);

                if (tsf.isValidData()) {
                    showTopFloatLayer(null, tsf);
                }
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 处理福利挂件资源：将 data 解析为 WelfareInfo 后投递事件
     */
    public boolean handleWelfareResources(Map<Integer, ResourceItem> source_items, SceneInfo sceneInfo) {
        // A failing item does not end this loop: items without data are skipped, and an exception
        // only moves on to the next item. So true means one item was fully built and posted.
        for (ResourceItem item : source_items.values()) {
            if (item == null || item.post_data == null || StringUtils2.isEmpty(item.post_data.data)) {
                continue;
            }
            try {

                RmpCommonInfo commInfo = item.post_data.comm_info;
                AdsOperateUICommonInfo uiInfo = item.post_data.ui_info;

                JSONObject jsonObject = new JSONObject(item.post_data.data);
                // The data is parsed twice: fastjson fills the WelfareInfo fields, while the
                // org.json copy is read only for the optional source field.
                WelfareInfo info = JSON.parseObject(item.post_data.data, WelfareInfo.class);
                info.extra_info = new PendantExtraInfo();

                HashMap<String, String> statUrl = new HashMap<>();
                // Each stat URL entry is reduced to its first URL, keyed by the integer key as
                // text, and an empty URL list maps to "". Example: {2: [u1, u2]} becomes {"2":
                // "u1"}. A null ui_ctrl_info or stat_url throws here, and the item is skipped.
                for (Map.Entry<Integer, ReportItem> urlItem : item.post_data.ui_ctrl_info.stat_url.entrySet()) {
                    statUrl.put(urlItem.getKey() + "", urlItem.getValue().url.isEmpty() ? "" : urlItem.getValue().url.get(0));
                }

                info.extra_info.mStatUrl = statUrl;
                // source defaults to "RMP"; sourceType and sAdName become "" when comm_info or
                // ui_info is absent.
                info.extra_info.source = jsonObject.has("source") ? jsonObject.getString("source") : "RMP";
                info.extra_info.sourceType = commInfo != null ? (commInfo.source_type + "") : "";
                info.extra_info.sAdName = uiInfo != null ? uiInfo.ads_name : "";

                // param holds the whole post data re-read as a fastjson object, including the
                // parts already copied into extra_info.
                info.param = JSON.parseObject(JSON.toJSONString(item.post_data));

                //buid & post event
                AppManifest.getInstance().queryService(IWelfareService.class)
                           .postDataEvent(info, sceneInfo, false);

                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 处理默认福利资源：由 data 中的字段组装 WelfareInfo 后投递事件
     */
    public boolean handleDefaultWelfareResources(Map<Integer, ResourceItem> source_items, SceneInfo sceneInfo) {
        // Builds a WelfareInfo from the first entry that has post data and posts it with the
        // caller's scene. type, viola_js_url and viola_md5 come from the data JSON, with defaults
        // 4, "" and "". Null or non-JSON data throws and returns false at once, so later entries
        // are not tried.
        for (ResourceItem item : source_items.values()) {
            if (item == null || item.post_data == null) {
                continue;
            }
            try {

                RmpCommonInfo commInfo = item.post_data.comm_info;
                AdsOperateUICommonInfo uiInfo = item.post_data.ui_info;

                JSONObject jsonObject = new JSONObject(item.post_data.data);
                WelfareInfo info = new WelfareInfo();
                info.extra_info = new PendantExtraInfo();
                // source defaults to "RMP"; sourceType and sAdName become "" when comm_info or
                // ui_info is absent.
                info.extra_info.source = jsonObject.has("source") ? jsonObject.getString("source") : "RMP";
                info.extra_info.sourceType = commInfo != null ? (commInfo.source_type + "") : "";
                info.extra_info.sAdName = uiInfo != null ? uiInfo.ads_name : "";

                info.param = JSON.parseObject(JSON.toJSONString(item.post_data));
                // A type value that is not a number makes getInt throw, so the whole item is
                // rejected rather than given the default.
                info.type = jsonObject.has("type") ? jsonObject.getInt("type") : 4;
                info.viola_js_url = jsonObject.has("viola_js_url") ? jsonObject.getString("viola_js_url") : "";
                info.viola_md5 = jsonObject.has("viola_md5") ? jsonObject.getString("viola_md5") : "";

                //buid & post event
                AppManifest.getInstance().queryService(IWelfareService.class).postDataEvent(info, sceneInfo, false);
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * The JVM initializes this holder, and so creates the single instance, only on the first
     * getInstance call, and class initialization is thread-safe.
     */
    private static final class InstanceHolder {
        public static final RMPManager INSTANCE = new RMPManager();
    }
}
