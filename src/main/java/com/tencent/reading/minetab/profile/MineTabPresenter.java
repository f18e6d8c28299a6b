/*
 * Presenter for the "mine" tab: it polls the server for update counts on a repeating timer and
 * turns the answers into red dot and game entry updates on a MineTabView. The constructor
 * registers a receiver for the app's background and foreground broadcasts. Background cancels the
 * timer and foreground reschedules it; after stop() unregisters the receiver, scheduleRefresh does
 * nothing. Each tick calls checkForUpdate, which sends either a protobuf request or the older HTTP
 * request, and both paths end in applyCheckSubscribe. The same HttpCallback also handles the focus
 * list, user count and feedback cache responses.
 */
package com.tencent.reading.minetab.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.RedDotManager;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.game.GameInfoStore;
import com.tencent.reading.game.model.UpdateGameInfo;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.minetab.data.MineTabHeaderCellData;
import com.tencent.reading.minetab.data.MineTabMyFocusData;
import com.tencent.reading.minetab.data.MineTabMyFocusList;
import com.tencent.reading.minetab.presenter.MineTabView;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.proto.CheckForUpdateProto;
import com.tencent.reading.model.pojo.proto.IProtoBufferService;
import com.tencent.reading.model.pojo.user.CheckSubscribe;
import com.tencent.reading.model.pojo.user.CheckSubscribeAt;
import com.tencent.reading.model.pojo.user.FeedbackInfo;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.module.home.main.Navigate.TabRemoteVer;
import com.tencent.reading.shareprefrence.SpConfig;
import com.tencent.reading.subscription.data.RssMediaHelper;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.thread.TaskScheduler;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.NetRequest;
import com.tencent.renews.network.http.request.ResultCallback;
import com.tencent.thinker.framework.base.account.model.VerifyCodeResponse;
import com.tencent.thinker.framework.base.model.ItemTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的tab nativepresenter
 */
public class MineTabPresenter implements HttpCallback {
    /**
     * Non-null from construction until stop(); scheduleRefresh reads a null value here as
     * "stopped".
     */
    private AppStateReceiver appStateReceiver;
    private UpdateGameInfo gameInfo;
    public MineTabMyFocusList myFocusList;
    private MineTabView view;
    private VerifyCodeResponse verifyCodeResponse;

    private final String firstKey = "1";
    private final String secondKey = "2";
    private final String thirdKey = "3";

    /**
     * Handle returned by TaskScheduler for the current periodic task. It is cancelled before a new
     * task is scheduled and on background or stop, so a new schedule replaces the previous task.
     */
    private String refreshTaskKey;

    /**
     * The receiver is registered with the application context here, and only stop() unregisters
     * it.
     */
    public MineTabPresenter(MineTabView profilePresenter) {
        registerAppStateReceiver();
        view = profilePresenter;
    }

    private class AppStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action strings must match those added to the filter in registerAppStateReceiver,
            // including the spelling "forground".
            if ("com.tencent.reading.enter.background".equals(intent.getAction())) {
                if (refreshTaskKey != null) {
                    TaskScheduler.getInstance().cancel(refreshTaskKey);
                }
            } else if ("com.tencent.reading.enter.forground".equals(intent.getAction())) {
                scheduleRefresh();
            }
        }
    }

    private void registerAppStateReceiver() {
        appStateReceiver = new AppStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.reading.enter.background");
        filter.addAction("com.tencent.reading.enter.forground");
        AppGlobals.getApplication().registerReceiver(appStateReceiver, filter);
    }

    /**
     * 停止定时刷新任务
     */
    public synchronized void stop() {
        // Repeated calls return early, because the first call clears the receiver field.
        if (appStateReceiver == null) {
            return;
        }
        AppGlobals.getApplication().unregisterReceiver(appStateReceiver);
        appStateReceiver = null;

        if (refreshTaskKey != null) {
            TaskScheduler.getInstance().cancel(refreshTaskKey);
        }
    }

    /**
     * Hands scheduleRefresh to TaskExecutor as a named task instead of calling it directly.
     */
    public void loadDataAsync() {
        TaskExecutor.execute(new NamedTask("UserCenterActivity_initDataAsync") {
            @Override
            public void run() {
                scheduleRefresh();
            }
        }, 2);
    }

    /**
     * 设置（调度）刷新 “我的”页面 数据的定时任务
     */
    private synchronized void scheduleRefresh() {
        // Nothing is scheduled once stop() has run.
        if (appStateReceiver == null) {
            return;
        }
        final long interval = getRefreshInterval();

        if (refreshTaskKey != null) {
            TaskScheduler.getInstance().cancel(refreshTaskKey);
        }
        // The task is scheduled with 30000 ms and the computed interval. A run skips the request
        // when no network is available, so offline ticks send nothing.
        refreshTaskKey = TaskScheduler.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                if (NetStatusReceiver.isNetworkAvailable()) {
                    checkForUpdate();
                }
            }
        }, 30000L, interval);
    }

    /**
     * 获取两次请求间隔时间
     * @return
     */
    private long getRefreshInterval() {
        // debug 下间隔时间 为 5 分钟
        long interval = 300000L;
        // Release builds read msgUpdateInterval from the config as seconds, so "600" becomes
        // 600000 ms. A missing config, a missing value or a result of zero or below keeps the
        // 300000 ms default, and debug builds always use that default.
        if (!MobileUtil.isDebuggable()) {
            RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (remoteConfig != null) {
                String updateInterval = remoteConfig.getMsgUpdateInterval();
                if (updateInterval != null) {
                    long msgUpdateInterval = Long.parseLong(updateInterval) * 1000L;
                    if (msgUpdateInterval > 0) {
                        interval = msgUpdateInterval;
                    }
                }
            }
        }
        return interval;
    }

    /**
     * 红点检查检查接口请求
     */
    public void checkForUpdate() {
        // The saved check time is divided by 1000 before sending, so 5000 becomes 5. The
        // IProtoBufferService flag picks the protobuf path. Otherwise the built request is sent
        // with this presenter as callback, and onHttpRecvOK handles its response.
        long rssCheckTime = SpConfig.getRssCheckTime() / 1000;
        if (AppManifest.getInstance().queryService(IProtoBufferService.class).isUsePb()) {
            checkForUpdateByPb(rssCheckTime);
        } else {
            TaskExecutor.execute(
                    NewsRequestBuilder.getInstance().buildCheckSubscribeUpdate(rssCheckTime),
                    MineTabPresenter.this);
        }
    }

    private void checkForUpdateByPb(final long rssCheckTime) {
        CheckForUpdateProto.CheckForUpdateRequest request = CheckForUpdateProto.CheckForUpdateRequest.newBuilder()
                .setUpdate(Long.toString(rssCheckTime)).build();
        ResultCallback<CheckForUpdateProto.CheckForUpdateResponse> callback = new ResultCallback<CheckForUpdateProto.CheckForUpdateResponse>() {
            @Override
            public void onSuccess(NetRequest<CheckForUpdateProto.CheckForUpdateResponse> request, CheckForUpdateProto.CheckForUpdateResponse response) {
                // The received message is serialized and parsed again into a fresh response. A
                // parse failure is swallowed and leaves realResponse null, so nothing is applied.
                // Request failures are only logged with the code and message.
                CheckForUpdateProto.CheckForUpdateResponse realResponse = null;
                if (response != null) {
                    try {
                        realResponse = CheckForUpdateProto.CheckForUpdateResponse.parseFrom(response.toByteArray());
                    } catch (InvalidProtocolBufferException e) {

                    }
                }
                if (realResponse != null) {
                    applyCheckSubscribe(toCheckSubscribe(realResponse));
                }
            }

            @Override
            public void onFailure(NetRequest<CheckForUpdateProto.CheckForUpdateResponse> request, Integer errCode, String errMsg) {
                UploadLogManager.error("CheckForUpdate", "failed:" + errCode + errMsg);
            }
        };
        NetRequest<CheckForUpdateProto.CheckForUpdateResponse> netRequest = NetRequest.create(
                "trpc.tkdkb.check_update.CheckUpdate",
                "/trpc.tkdkb.check_update.CheckUpdate/CheckUpdate")
                .setBody(request)
                .build();
        TaskExecutor.execute(netRequest, callback);
    }

    /**
     * Converts the protobuf reply into the same CheckSubscribe model the HTTP path yields. Every
     * numeric field becomes a string, so applyCheckSubscribe parses both paths the same way.
     */
    private static CheckSubscribe toCheckSubscribe(CheckForUpdateProto.CheckForUpdateResponse response) {
        if (response == null) {
            return null;
        }
        CheckSubscribe result = new CheckSubscribe();
        result.ret = String.valueOf(response.getRet());
        result.updateFlag = String.valueOf(response.getUpdateFlag());
        result.feedbackNum = String.valueOf(response.getFeedbackNum());
        // The num and gameInfo sub-objects are copied only when the message has them; otherwise
        // those fields stay unset.
        CheckForUpdateProto.CheckForUpdateResponse.Num pbNum = response.hasNum() ? response.getNum() : null;
        if (pbNum != null) {
            CheckSubscribeAt resultAt = new CheckSubscribeAt();
            resultAt.at = String.valueOf(pbNum.getAt());
            resultAt.mail = String.valueOf(pbNum.getMail());
            resultAt.point = String.valueOf(pbNum.getPoint());
            resultAt.sysMsg = String.valueOf(pbNum.getSysMsg());
            result.num = resultAt;
        }
        CheckForUpdateProto.CheckForUpdateResponse.GameInfo pbGameInfo = response.hasGameInfo() ? response.getGameInfo() : null;
        if (pbGameInfo != null) {
            UpdateGameInfo resultGameInfo = new UpdateGameInfo();
            resultGameInfo.version = pbGameInfo.getVersion();
            resultGameInfo.gameContent = pbGameInfo.getShortIntro();
            resultGameInfo.gameIconUrl = pbGameInfo.getPic1();
            resultGameInfo.setGameH5Url(pbGameInfo.getH5Download());
            result.gameInfo = resultGameInfo;

        }
        return result;
    }

    /**
     * 加载关注的媒体列表
     */
    public void loadFocusList() {
        // unweighted is fixed to true, so the non-personal media list always passes through
        // sortBySubTime.
        boolean unweighted = true;
        List<RssCatListItem> focusList = RssMediaHelper.getNonPersonalMediaList();
        if (unweighted) {
            focusList = RssMediaHelper.sortBySubTime(focusList);
        }

        // This list is built locally, not from a server reply, and its ret keeps the value -1.
        myFocusList = new MineTabMyFocusList();
        myFocusList.ret = -1;
        myFocusList.list = new ArrayList<MineTabMyFocusData>();

        if (!CollectionUtils.isEmpty(focusList)) {
            int max = 4;//头像最多个数
            final int size = focusList.size();
            int to;
            // At most four entries are used: seven subscriptions give to = 4, and two give to = 2.
            to = size >= max ? max : size;

            for (RssCatListItem item : focusList.subList(0, to)) {
                MineTabMyFocusData tmpItem = new MineTabMyFocusData();
                tmpItem.chlid = item.chlid;
                tmpItem.chlname = item.chlname;
                tmpItem.desc = item.desc;
                tmpItem.icon = item.icon;
                tmpItem.vip_type = item.vip_type;
                tmpItem.chlidType = ItemTypes.getChildType(item);

                myFocusList.list.add(tmpItem);
            }
        }

        // A non-empty list calls refreshFocusAfterDelay and an empty one calls
        // refreshFocusDelayed; the GET_ALL_SUB_LIST_MINE_TAB response branch makes the same
        // choice.
        if (CollectionUtils.size(myFocusList.list) > 0) {
            view.refreshFocusAfterDelay();
        } else {
            view.refreshFocusDelayed();
        }
    }

    /**
     * 请求删除反馈缓存
     */
    public void requestDelFeedbackCache() {
        TaskExecutor.execute(NewsRequestBuilder.getInstance().buildDelFeedbackCache(), this);
    }

    /**
     * 请求用户资料的统计数字
     */
    public void requestUserCount() {
        TaskExecutor.execute(NewsRequestBuilder.getInstance().buildUserCount(), this);
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 httpRequest, Object objData) {
        // The view is set only in the constructor; when it is null, every response is dropped.
        if (view == null) {
            return;
        }
        if (httpRequest.getTag().equals(HttpTag.CHECK_SUBSCRIBE_UPDATE)) {
            CheckSubscribe checkSubscribe = (CheckSubscribe) objData;
            applyCheckSubscribe(checkSubscribe);
        } else if (httpRequest.getTag().equals(HttpTag.NOTIFY_DEL_FEEDBACK_CACHE)) {
            FeedbackInfo info = (FeedbackInfo) objData;
            String ret = info.getRet();
            String infoString = info.getInfo();
            boolean state = "0".equals(ret);
        } else if (httpRequest.getTag().equals(HttpTag.GET_ALL_SUB_LIST_MINE_TAB)) {
            // A focus list response replaces the locally built myFocusList, and the view refreshes
            // only when ret is 0.
            myFocusList = (MineTabMyFocusList) objData;
            int ret = myFocusList.ret;
            String infoString = myFocusList.info;
            if (ret == 0) {
                if (myFocusList.list == null || myFocusList.list.size() <= 0) {
                    view.refreshFocusDelayed();
                } else {
                    view.refreshFocusAfterDelay();
                }
            }
        } else if (httpRequest.getTag().equals(HttpTag.GET_USER_COUNT)) {
            MineTabHeaderCellData data = (MineTabHeaderCellData) objData;
            int ret = data.ret;
            // Only ret 0 updates the header. On error or cancellation of this request the list is
            // still made visible, so it shows without header data.
            if (ret == 0) {
                view.toggleHeaderCell(data);
                view.notifyListVisible();
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest3 httpRequest, HttpCode code, String msg) {
        if (httpRequest.getTag().equals(HttpTag.GET_USER_COUNT)) {
            if (view != null) {
                view.notifyListVisible();
            }
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest3 httpRequest) {
        if (httpRequest.getTag().equals(HttpTag.GET_USER_COUNT)) {
            if (view != null) {
                view.notifyListVisible();
            }
        }
    }

    private boolean hasNewGameVersion() {

        // Called only after gameInfo was checked non-null. Both versions are parsed as integers:
        // server "12" against stored "10" reports a new version, while "10" against "10" does not.
        if (StringFormatUtils.isEmpty(gameInfo.version)) {
            return false;
        }
        if (Integer.valueOf(gameInfo.version) > Integer.valueOf(GameInfoStore.getSpString())) {
            return true;
        } else {
            return false;
        }

    }

    private void applyCheckSubscribe(CheckSubscribe checkSubscribe) {
        if (checkSubscribe == null) {
            return;
        }

        int mail;
        if (checkSubscribe.getMail() == null) {
            mail = 0;
        } else {
            mail = Integer.parseInt(checkSubscribe.getMail());
        }

        // at and feedbackNum are clamped to zero when negative; sysMsg is not.
        int at;
        if (checkSubscribe.getAt() == null) {
            at = 0;
        } else {
            at = StringFormatUtils.parseIntOrZero(checkSubscribe.getAt());
        }

        if (at < 0) {
            at = 0;
        }

        // The clamped at count is published through RedDotManager.sIndex.
        RedDotManager.sIndex = at;

        int sysMsg;
        if (checkSubscribe.getSysMsg() == null) {
            sysMsg = 0;
        } else {
            sysMsg = StringFormatUtils.parseIntOrZero(checkSubscribe.getSysMsg());
        }

        int feedbackNum;
        if (StringFormatUtils.parseIntOrZero(checkSubscribe.getFeedbackNum()) < 0) {
            feedbackNum = 0;
        } else {
            feedbackNum = StringFormatUtils.parseIntOrZero(checkSubscribe.getFeedbackNum());
        }

        TabRemoteVer ver = NavigateManager.getInstance().getBottomTabRemoteVer();
        // Counts are passed as numbers only when the bottom tab config has profileTabShowNum 1;
        // otherwise 0 is passed with the key.
        final boolean tabMineFlag = null != ver && 1 == ver.profileTabShowNum;

        // With at 2, sysMsg 3 and the flag set, 5 is saved under key 11, unless RedDotManager
        // already has a pending dot, in which case key 11 is left untouched. When both counts are
        // zero, key 11 goes through saveConfigFlag instead.
        int msgCount = at + sysMsg;
        //处理系统消息小红点显示
        if (at > 0 || sysMsg > 0) {
            if (!RedDotManager.getInstance().hasPending()) {
                view.saveConfigValue(11, tabMineFlag?msgCount:0);
            }
        } else {
            view.saveConfigFlag(11);
        }

        //处理公告小红点显示
        if (sysMsg > 0 || RedDotManager.getInstance().hasPending()) {
            // Key 14 is set while any system message exists or a dot is pending, always with value
            // 0.
            view.saveConfigValue(14, 0);
        } else {
            view.saveConfigFlag(14);
        }

        //处理反馈小红点显示
        if (feedbackNum > 0) {
            // With the flag set, feedbackNum 4 saves 4 under key 15; without it, 0 is saved.
            view.saveConfigValue(15, tabMineFlag?feedbackNum:0);
        } else {
            view.saveConfigFlag(15);
        }

        gameInfo = checkSubscribe.gameInfo;
        if (gameInfo != null) {
            // A newer game version replaces the stored game info. The old version's entry is
            // cleared, then the value for the new version is removed, then the new info is saved,
            // and only after that is the entry updated.
            if (hasNewGameVersion()) {
                GameInfoStore.clearGameInfo(GameInfoStore.getSpString());
                GameInfoStore.removeSpValue(gameInfo.version);
                GameInfoStore.saveGameInfo(gameInfo.version, gameInfo);
                // 后台检测到游戏入口数据的更新时，（有新版本/版本未曾改变）
                view.updateGameEntry();
            } else {
                // When the version is not newer, only one equal to SpConfig's saved game version
                // updates the view; any other version leaves it as it is.
                if (SpConfig.getGameInfoVersion().equals(gameInfo.version)) {
                    // 版本未改变的情况下，若游戏入口被点击过，则不显示小红点，只更新游戏入口
                    if (GameInfoStore.isGameClicked(gameInfo.version)) {
                        view.refreshData();
                    }
                    // 版本未改变的情况下，若游戏入口未被点击过。显示小红点
                    else {
                        view.updateGameEntry();
                    }
                }
            }
        }

        // 是否为接口小红点
        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // msgPromptType defaults to "1" when the config or its value is missing; only "3"
        // refreshes red dots 4 and 2.
        String msgPromptType = "1";
        if (remoteConfig != null && remoteConfig.getMsgPromptType() != null) {
            msgPromptType = remoteConfig.getMsgPromptType();
        }

        if ("3".equals(msgPromptType)) {//接口
            RedDotManager.getInstance().refresh(4);
            RedDotManager.getInstance().refresh(2);
        }
    }

    public UpdateGameInfo getGameInfo() {
        return gameInfo;
    }
    public MineTabMyFocusList getMyFocusList() {
        return myFocusList;
    }

    public VerifyCodeResponse getVerifyCodeResponse() {
        return verifyCodeResponse;
    }

    public void setVerifyCodeResponse(VerifyCodeResponse verifyCodeResponse) {
        this.verifyCodeResponse = verifyCodeResponse;
    }
}
