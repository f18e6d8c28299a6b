package com.tencent.reading.minetab.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.game.IGameService;
import com.tencent.reading.game.model.UpdateGameInfo;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.minetab.data.MineTabHeaderCellData;
import com.tencent.reading.minetab.data.MineTabMyFocusData;
import com.tencent.reading.minetab.data.MineTabMyFocusList;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.proto.CheckForUpdateProto;
import com.tencent.reading.model.pojo.user.CheckSubscribe;
import com.tencent.reading.model.pojo.user.CheckSubscribeAt;
import com.tencent.reading.model.pojo.user.FeedbackInfo;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.module.home.main.Navigate.TabRemoteVer;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.RequestInfo;
import com.tencent.renews.network.http.request.ResponseCallback;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.bizmodule.protobuffer.ProtobufSwitch;
import com.tencent.thinker.framework.base.account.model.VerifyCodeResponse;
import com.tencent.thinker.framework.base.model.ChildTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of mine tab
 */

public class MineTabPresenter implements HttpRecvListener {

    public MineTabMyFocusList focusList;

    private com.tencent.reading.minetab.presenter2.MineTabPresenter view;
    /**
     * These are remote message prompt types. Only valueThree triggers extra work, and valueOne is
     * the default when the config has none.
     */
    private final String valueOne = "1";
    private final String valueTwo = "2";
    private final String valueThree = "3";
    private ForegroundReceiver receiver;
    public VerifyCodeResponse verifyCodeResponse;

    public String updateTaskKey;
    public UpdateGameInfo gameInfo = null;

    /**
     * Debug builds always use 300 s. Otherwise the remote value is in seconds: "60" gives 60000
     * ms. Zero or negative falls back to 300000 ms. A non-numeric value throws
     * NumberFormatException from Long.parseLong.
     */
    private long getUpdateIntervalMs() {
        boolean isDebug = DeviceUtils2.isDebuggable();

        if (!isDebug) {
            RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            if (remoteConfig != null && remoteConfig.getMsgUpdateInterval() != null) {
                long interval = Long.parseLong(remoteConfig.getMsgUpdateInterval()) * 1000L;
                if (interval > 0) {
                    return interval;
                }
            }
        }

        return 300 * 1000;
    }

    /**
     * Numeric proto fields become decimal strings: ret 0 becomes "0". num and gameInfo stay null
     * when the response lacks those sub-messages, and a null response gives null.
     */
    public static CheckSubscribe toCheckSubscribe(CheckForUpdateProto.CheckForUpdateResponse resp) {
        if (resp == null) {
            return null;
        }
        CheckSubscribe checkSubscribe = new CheckSubscribe();
        checkSubscribe.ret = "" + resp.getRet();
        checkSubscribe.updateFlag = "" + resp.getUpdateFlag();
        checkSubscribe.feedbackNum = "" + resp.getFeedbackNum();
        CheckForUpdateProto.CheckForUpdateResponse.Num respNum = resp.hasNum() ? resp.getNum() : null;

        if (respNum != null) {
            CheckSubscribeAt checkSubscribeAt = new CheckSubscribeAt();
            checkSubscribeAt.at = "" + respNum.getAt();
            checkSubscribeAt.mail = "" + respNum.getMail();
            checkSubscribeAt.point = "" + respNum.getPoint();
            checkSubscribeAt.sysMsg = "" + respNum.getSysMsg();
            checkSubscribe.num = checkSubscribeAt;
        }

        CheckForUpdateProto.CheckForUpdateResponse.GameInfo gameInfo = resp.hasGameInfo() ? resp.getGameInfo() : null;
        if (gameInfo != null) {
            UpdateGameInfo updateGameInfo = new UpdateGameInfo();
            updateGameInfo.version = gameInfo.getVersion();
            updateGameInfo.gameContent = gameInfo.getShortIntro();
            updateGameInfo.gameIconUrl = gameInfo.getPic1();
            updateGameInfo.setGameH5Url(gameInfo.getH5Download());
            checkSubscribe.gameInfo = updateGameInfo;
        }
        return checkSubscribe;
    }

    private void requestUpdateCheck(final long updateTimestamp) {
        final CheckForUpdateProto.CheckForUpdateRequest request = CheckForUpdateProto.CheckForUpdateRequest.newBuilder()
                .setUpdate("" + updateTimestamp)
                .build();
        final ResponseCallback<CheckForUpdateProto.CheckForUpdateResponse> callback = new ResponseCallback<CheckForUpdateProto.CheckForUpdateResponse>() {
            @Override
            public void onSuccess(RequestInfo request, CheckForUpdateProto.CheckForUpdateResponse resp) {
                CheckForUpdateProto.CheckForUpdateResponse parseData = null;
                if (resp != null) {
                    try {
                        // The response is parsed again from its own bytes. If parsing fails,
                        // parseData stays null and nothing is applied, with no error reported.
                        parseData = CheckForUpdateProto.CheckForUpdateResponse.parseFrom(resp.toByteArray());
                    } catch (InvalidProtocolBufferException e) {
                    }
                }

                if (parseData != null) {
                    applySubscribeInfo(toCheckSubscribe(parseData));
                }
            }

            @Override
            public void onError(RequestInfo request, Integer code, String msg) {
                // Failures are only logged; red dots and game info keep their previous state.
                LogUploader.logError("CheckForUpdate", "failed:" + code + msg);
            }
        };
        ThreadPoolHelper.submitHttpRequest(RequestInfo.create("trpc.tkdkb.check_update.CheckUpdate", "/trpc.tkdkb.check_update.CheckUpdate/CheckUpdate").setProtoMessage(request).build(), callback);
    }

    /**
     * Requires gameInfo to be non-null. Versions are compared as integers, and the remote version
     * must be strictly greater: "5" against local 5 is false. A non-numeric version throws
     * NumberFormatException.
     */
    private boolean isGameUpdatable() {
        if (StringUtils2.isEmpty(gameInfo.version)) {
            return false;
        }
        int remoteVersion = Integer.valueOf(gameInfo.version);
        int localVersion = Integer.valueOf(AppManifest.getInstance().queryService(IGameService.class).getOldVersion());
        return remoteVersion > localVersion;
    }

    public MineTabPresenter(com.tencent.reading.minetab.presenter2.MineTabPresenter view) {
        registerForegroundReceiver();
        this.view = view;
    }

    /**
     * Note: Registered on Application Context
     */
    private void registerForegroundReceiver() {
        // The receiver is registered on the application context, so it outlives the view.
        // onDestroy() must run to unregister it.
        this.receiver = new ForegroundReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.reading.enter.background");
        // ForegroundReceiver compares these action strings literally, so both places must change
        // together.
        filter.addAction("com.tencent.reading.enter.forground");
        AppGlobals.getApplication().registerReceiver(receiver, filter);
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        // A cancelled user-count request still refreshes the options, only without a new header.
        if (request.tag.equals(HttpTag.GET_USER_COUNT)) {
            if (view != null) {
                view.refreshHeader();
            }
        }

    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode statusCode, String msg) {
        if (request.tag.equals(HttpTag.GET_USER_COUNT)) {
            if (view != null) {
                view.refreshHeader();
            }
        }
    }

    @Override
    public void onHttpRecvOK(SignedRequest request, Object data) {
        // With no view, every response is dropped. Each tag's data must be the type cast below.
        if (view == null) return;
        if (request.tag.equals(HttpTag.CHECK_SUBSCRIBE_UPDATE)) { // 更新“我的-对个人的各种提示”
            applySubscribeInfo((CheckSubscribe) data);
        } else if (request.tag.equals(HttpTag.NOTIFY_DEL_FEEDBACK_CACHE)) {
            FeedbackInfo tmpFeedbackInfo = (FeedbackInfo) data;
            final String ret = tmpFeedbackInfo.getRet();
            final String info = tmpFeedbackInfo.getInfo();
            if ("0".equals(ret)) {
            }
        } else if (request.tag.equals(HttpTag.GET_ALL_SUB_LIST_MINE_TAB)) {  // 我的关注
            // focusList is replaced even when ret is non-zero; the view is refreshed only when ret
            // is 0.
            focusList = (MineTabMyFocusList) data;
            final int ret = focusList.ret;
            final String info = focusList.info;
            if (ret == 0) {
                if (focusList.list != null && focusList.list.size() > 0) {
                    view.scheduleListRefresh();
                } else {
                    view.scheduleFocusRefresh();
                }
            }
        } else if (request.tag.equals(HttpTag.GET_USER_COUNT)) {
            final MineTabHeaderCellData headerCellData = (MineTabHeaderCellData) data;
            final int ret = headerCellData.ret;
            if (ret == 0) {
                // The header is updated before the options refresh.
                view.updateHeaderCell(headerCellData);
                view.refreshHeader();
            }
        }
    }

    public synchronized void onDestroy() {
        // Returns early once the receiver is cleared, so a second call does nothing, including the
        // task cancel below.
        if (receiver == null) {
            return;
        }

        AppGlobals.getApplication().unregisterReceiver(receiver);
        receiver = null;

        if (updateTaskKey != null) {
            TaskScheduler.getScheduler().cancelTask(updateTaskKey);
        }
    }

    /**
     * Apply info changed to local
     */
    public void applySubscribeInfo(CheckSubscribe data) {
        if (data == null) {
            return;
        }

        /** 处理通知数红点*/
        int msgCount = 0;           // 未读消息数
        int atCount = 0;            // 未读@消息数
        int sysMsgCount = 0;        // 未读系统消息数
        int feedbackCount = 0;        // 未处理反馈数

        if (null != data.getMail()) {
            Integer.parseInt(data.getMail());
        }
        if (null != data.getAt()) {
            // Like sysMsg, "at" uses toIntSafe, so non-numeric text gives 0.
            // A negative value leaves atCount at 0: "-3" gives 0 and "5" gives 5.
            msgCount = StringUtils2.toIntSafe(data.getAt());
        }
        if (msgCount < 0) {
            msgCount += 0;
        } else {
            atCount = msgCount;
        }
        RedDotManager.sMessageCount = atCount;

        if (null != data.getSysMsg()) {
            sysMsgCount = StringUtils2.toIntSafe(data.getSysMsg());
        }

        // 反馈计数
        if (StringUtils2.toIntSafe(data.getFeedbackNum()) < 0) {
            // A negative feedback count is treated as 0.
            feedbackCount = 0;
        } else {
            feedbackCount += StringUtils2.toIntSafe(data.getFeedbackNum());
        }

        // 是否在红点上显示数字
        boolean bval = true;

        TabRemoteVer remoteTabVersion = NavigateManager.getInstance().getRemoteTabVersion();
        // Counts appear on the dots only when profileTabShowNum is 1. Otherwise the dots are shown
        // with 0.
        if (remoteTabVersion != null && remoteTabVersion.profileTabShowNum == 1) {
            bval = true;
        } else {
            bval = false;
        }

        // Slot 11 clears when there are no @ or system messages. Otherwise it shows their sum (2 +
        // 3 = 5) only if RedDotManager has no red dot; if it has one, the slot is left untouched.
        if (atCount <= 0 && sysMsgCount <= 0) {
            view.clearRedDot(11);
        } else {
            if (!RedDotManager.getInstance().hasRedDot()) {
                if (bval) {
                    view.showRedDot2(11, atCount + sysMsgCount);
                } else {
                    view.showRedDot2(11, 0);
                }
            }
        }
        // Slot 14 shows, always without a number, when there are system messages or RedDotManager
        // has a red dot.
        if (sysMsgCount <= 0 && !RedDotManager.getInstance().hasRedDot()) {
            view.clearRedDot(14);
        } else {
            view.showRedDot2(14, 0);
        }

        if (feedbackCount > 0) {
            if (bval) {
                view.showRedDot2(15, feedbackCount);
            } else {
                view.showRedDot2(15, 0);
            }
        } else {
            view.clearRedDot(15);
        }


        //处理游戏入口
        gameInfo = data.gameInfo;
        if (gameInfo != null) {

            // A newer remote version is stored and the entry refreshed. At the same saved version,
            // the entry refreshes only if that version has not been clicked. Any other case
            // changes nothing.
            if (isGameUpdatable()) {
                // 新的游戏
                AppManifest.getInstance().queryService(IGameService.class).updateGameInfo(gameInfo);
                view.refreshGameInfo();
            } else if (ConfigPrefs.getGameInfoVersion().equals(gameInfo.version)) {
                // 上一次版本中已经保存了最新版本的信息，判断最新版本游戏是否已被点击过，如果没有则立即刷新游戏入口信息
                if (AppManifest.getInstance().queryService(IGameService.class).isClicked(gameInfo.version)) {
                    view.onViewReady();
                } else {
                    view.refreshGameInfo();
                }
            }
        }

        RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        String msgType = null;
        if (remoteConfig != null && remoteConfig.getMsgPromptType() != null) {
            msgType = remoteConfig.getMsgPromptType();
        } else {
            msgType = valueOne;
        }
        // Only prompt type "3" refreshes holders 4 then 2; a missing config counts as "1".
        if (msgType.equals(valueThree)) {
            RedDotManager.getInstance().refreshHolder(4);
            RedDotManager.getInstance().refreshHolder(2);

        }
    }

    public void initDataAsync() {
        ThreadPoolHelper.execute(new NamedTask("UserCenterActivity_initDataAsync") {
            public void run() {
                scheduleUpdateTask();
            }
        }, 2);
    }

    public synchronized void scheduleUpdateTask() {
        if (receiver == null) {
            return;
        }
        long interval = getUpdateIntervalMs();
        // The previous task is cancelled first, so at most one repeating check exists per
        // presenter. The first run is after 30 s, then once per interval.
        if (updateTaskKey != null) {
            TaskScheduler.getScheduler().cancelTask(updateTaskKey);
        }
        updateTaskKey = TaskScheduler.getScheduler().scheduleRepeating(new Runnable() {
            @Override
            public void run() {
                // Offline ticks are skipped rather than stopping the schedule.
                if (NetStatusReceiver.isNetworkAvailable()) {
                    fetchUpdateCheck();
                }
            }
        }, 30 * 1000, interval);
    }

    /**
     * Fetch mine tab data
     */
    public void fetchUpdateCheck() {
        // Mine tab content
        final long checkTs = ConfigPrefs.getRssCheckTime() / 1000;

        //统一tkdkb Pb化
        if (ProtobufSwitch.isUsePb()) {
            requestUpdateCheck(checkTs);
        } else {
            // In the non-protobuf path, the reply comes back through onHttpRecvOK on this
            // presenter.
            ThreadPoolHelper.submitHttpRequest(NewsApiRequests.buildCheckUpdate(checkTs), MineTabPresenter.this);
        }
    }

    public void loadFocusListFromRss() {
        IRssMediaDataManagerService mediaDataManagerService = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
        List<RssCatListItem> catListItemList = mediaDataManagerService.getSortRssCatListItemList();

        focusList = new MineTabMyFocusList();
        // ret is -1 here, unlike the server path's 0, so readers can tell a locally built list
        // apart.
        focusList.ret = -1;
        focusList.list = new ArrayList<>();
        if (!ListUtils.isEmpty(catListItemList)) {
            int size = catListItemList.size();
            // At most the first four items are used: 10 gives 4, 3 gives 3.
            int subSize = size >= 4 ? 4 : size;
            List<RssCatListItem> subList = catListItemList.subList(0, subSize);
            for (RssCatListItem catListItem : subList) {
                MineTabMyFocusData data = new MineTabMyFocusData();
                data.chlid = catListItem.chlid;
                data.chlname = catListItem.chlname;
                data.desc = catListItem.desc;
                data.icon = catListItem.icon;
                data.vip_type = catListItem.vip_type;
                data.chlidType = ChildTypeUtils.getChildType(catListItem);
                focusList.list.add(data);
            }
        }
        if (ListUtils.size(focusList.list) > 0) {
            view.scheduleListRefresh();
        } else {
            view.scheduleFocusRefresh();
        }
    }

    /**
     * 获取用户的订阅数、粉丝数、历史订阅数、历史粉丝数
     */
    public void requestUserCount() {
        ThreadPoolHelper.submitHttpRequest(NewsApiRequests.buildUserCount(), this);
    }

    public void requestSubscribeUpdate() {
        ThreadPoolHelper.submitHttpRequest(NewsApiRequests.buildDelFeedbackCache(), this);
    }

    /**
     * Handles foreground and background events
     */
    private class ForegroundReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.tencent.reading.enter.background".equals(intent.getAction())) {
                // Going to the background cancels the task but keeps the key. Coming to the
                // foreground reschedules it, which cancels any task still registered.
                synchronized (MineTabPresenter.this) {
                    if (updateTaskKey != null) {
                        TaskScheduler.getScheduler().cancelTask(updateTaskKey);
                    }
                }
                return;
            }
            if ("com.tencent.reading.enter.forground".equals(intent.getAction())) {
                scheduleUpdateTask();
            }
        }

    }
}
