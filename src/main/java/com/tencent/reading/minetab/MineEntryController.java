/*
 * Works out whether the mine entry sits in first place and picks values or posts events to match.
 * It yields 0 when the navigation holds a "profile" tab and 1 otherwise. The answer is computed
 * lazily from NavigateManager on the first query and cached in displayedPosition, and after that
 * only setShowingMyTab changes it. chooseByPosition uses that cache to return either the follow or
 * the recommend holder's value. The class also fills a cloud tip into a CloudTipsConfigChangeEvent
 * from the remote action-tab config, and reports whether the mine tab is in the foreground.
 */
package com.tencent.reading.minetab;

import android.graphics.Rect;
import android.text.TextUtils;

import com.tencent.lib.skin.util.SingletonHolder;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.event.CloudTipsConfigChangeEvent;
import com.tencent.reading.event2.BaseSubQueue;
import com.tencent.reading.event2.SubQueue;
import com.tencent.reading.event2.ValueHolder;
import com.tencent.reading.mainfacade.IMineEntryControllerService;
import com.tencent.reading.minetab.view.MineActivity;
import com.tencent.reading.model.pojo.ActionTabConfig;
import com.tencent.reading.module.home.main.Navigate.ActionTabTip;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.thinker.framework.base.event.EventBus;

public class MineEntryController implements IMineEntryControllerService {
    /**
     * One lazily created instance is kept here, and getInstance hands out that same object.
     */
    private static final SingletonHolder<MineEntryController> sInstanceHolder = new SingletonHolder<MineEntryController>() {
        @Override
        protected MineEntryController create() {
            return new MineEntryController();
        }
    };

    public static MineEntryController getInstance() {
        return sInstanceHolder.get();
    }

    /**
     * -1 means not yet computed; 0 means the mine entry is in first place and 1 means it is not.
     */
    private int displayedPosition = -1;


    @Override
    public void dealMineEntryPositionVoid(ValueHolder<Void> followHolder, ValueHolder<Void> recommendHolder) {
        // The chosen value is thrown away, so only the selected holder's getValue call has any
        // effect.
        chooseByPosition(followHolder, recommendHolder);
    }

    /**
     * 获取当前应该显示在哪个位置
     *
     * @return 有我的栏时为 0，否则为 1
     */
    @Override
    public int getDisplayedPosition() {
        // This is computed only once, so later tab changes are not seen unless setShowingMyTab
        // writes a new value.
        if (displayedPosition == -1) {
            displayedPosition = NavigateManager.getInstance().containsTab("profile") ? 0 : 1;
        }
        return displayedPosition;
    }

    /**
     * 当前是否应该在展示我的栏
     */
    @Override
    public boolean isShowingMyTab() {
        return getDisplayedPosition() == 0;
    }

    @Override
    public boolean isValidRect(Rect rect) {
        // Only an all-zero rect is invalid; any non-zero side, as in (0,0,0,1), gives true. rect
        // must not be null.
        return !(rect.left == 0 && rect.top == 0 && rect.right == 0 && rect.bottom == 0);
    }

    /**
     * Position 0 returns the follow holder's value and position 1 the recommend holder's. A null
     * chosen holder gives null even when the other holder is set.
     */
    public <T> T chooseByPosition(ValueHolder<T> followHolder, ValueHolder<T> recommendHolder) {
        ValueHolder<T> theRealOne;
        if (getDisplayedPosition() == 0) {
            //放在了第一位
            theRealOne = followHolder;
        } else {
            theRealOne = recommendHolder;
        }
        return theRealOne != null ? theRealOne.getValue() : null;
    }

    /**
     * 设置主tab变更事件
     */
    public void setShowingMyTab(boolean currentIsMyTab) {
        // Overwriting the cache stops getDisplayedPosition from asking NavigateManager again.
        displayedPosition = currentIsMyTab ? 0 : 1;
        BaseSubQueue baseSubQueue = new BaseSubQueue();
        baseSubQueue.ready = currentIsMyTab;
        // Subscribers get a BaseSubQueue whose ready flag says whether the mine tab now shows.
        EventBus.getInstance().post(baseSubQueue);
    }

    public static void onCloudTipsEvent(CloudTipsConfigChangeEvent e) {
        // An event that already carries a tab tip is left as it is; only a missing tip is filled.
        if (e.tabTip == null) {
            // 渠道类型为 1 时不用云端配置覆盖提示
            if (StartFromTracker.channelType == 1) {
                return;
            }
            ActionTabConfig actionTabConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getActionTabConfig();
            if (actionTabConfig != null && !TextUtils.isEmpty(actionTabConfig.tip)) {
                ActionTabTip actionTabTip = new ActionTabTip();
                actionTabTip.activity = actionTabConfig.activity;
                actionTabTip.id = actionTabConfig.activity;
                actionTabTip.wording = actionTabConfig.tip;
                // A start of 0 and an end of Long.MAX_VALUE leave the tip with no time limit.
                actionTabTip.start = 0;
                actionTabTip.end = Long.MAX_VALUE;
                actionTabTip.actionTabConfig = actionTabConfig;
                e.tabTip = actionTabTip;
            }
        }
    }

    /*标识我的栏当前是在前台还是后台*/
    public boolean isMineTabForeground() {
        // This is true when the current navigation tab type is "profile" or when MineActivity's
        // static foreground flag is set.
        return "profile".equals(NavigateManager.getCurrentTabType()) || MineActivity.mIsForeground;
    }

    /**
     * Unlike setShowingMyTab, this posts a SubQueue event and leaves displayedPosition unchanged.
     */
    public void postMineTabChange(boolean currentIsMineTab) {
        SubQueue baseSubQueue = new SubQueue();
        baseSubQueue.ready = currentIsMineTab;
        EventBus.getInstance().post(baseSubQueue);
    }
}
