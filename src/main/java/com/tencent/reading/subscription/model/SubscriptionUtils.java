/*
 * Static helpers for subscription screens: counting what the current user follows and checking
 * whether a channel list is refreshing. getSubscriptionCount adds up focus tags, media that pass a
 * caller's filter, and a stored question count. shouldShowEmptySubChannel builds on that count
 * with a filter that drops null and personal media. The two refresh checks walk from the
 * controller through its formatter and content view down to the pull-to-refresh layout.
 */
package com.tencent.reading.subscription.model;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.retro.ListFilter;
import com.tencent.reading.rss.channels.controller.ChannelListContract;
import com.tencent.reading.rss.channels.controller.OfflineChannelController;
import com.tencent.reading.rss.channels.controller.RefreshChannelController;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.util.Locale;

public class SubscriptionUtils {
    /**
     * Sums three separate counts; for example 2 focus tags, 5 accepted media and 1 from getQaSum
     * give 8. The filter is passed to the media service, so it decides which media count. The log
     * line shows only the first two counts.
     */
    public static int getSubscriptionCount(ListFilter<RssCatListItem> listFilter) {
        String uin = GuestUserHelper.getUin();
        int userFocusCount = AppManifest.getInstance().queryService(IFocusTagDataManager.class).getUserFocusCount(uin);
        int size = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getCurrentRssMediaList(listFilter).size();
        int qaSum = ConfigPrefs.getQaSum();
        LogUploader.logDebug("rss_sync", String.format(Locale.CHINA, "getSubscriptionCount - focus = %d, media = %d", Integer.valueOf(userFocusCount), Integer.valueOf(size)));
        return userFocusCount + size + qaSum;
    }

    public static boolean shouldShowEmptySubChannel() {
        boolean isAvailable = UserInfoManager.getInstance().getUserInfo().isAvailable();
        int subscriptionCount = getSubscriptionCount(new ListFilter<RssCatListItem>() {
            @Override
            public boolean accept(RssCatListItem rssCatListItem) {
                // Rejects null items and personal ones, so only non-personal media count toward
                // the total.
                return (rssCatListItem == null || rssCatListItem.getIsPersonal()) ? false : true;
            }
        });
        LogUploader.logDebug("rss_sync", String.format(Locale.CHINA, "shouldShowEmptySubChannel - account = %s, count = %d", Boolean.valueOf(isAvailable), Integer.valueOf(subscriptionCount)));
        // True only when the filtered total of tags, media and questions is exactly zero.
        return subscriptionCount == 0;
    }

    /**
     * An offline controller counts as refreshing straight away. A refresh controller counts only
     * when its list root layout reports state type 1. Any other controller, or any missing
     * formatter, content view or layout, gives false.
     */
    public static final boolean isRefreshing(ChannelListContract channelListContract) {
        PullToRefreshFrameLayout pullToRefreshFrameLayout;
        if (channelListContract == null) {
            return false;
        }
        if (channelListContract.isInstanceOf(OfflineChannelController.class)) {
            return true;
        }
        if (!channelListContract.isInstanceOf(RefreshChannelController.class)) {
            return false;
        }
        ChannelFormatter2 formatter = channelListContract.getFormatter();
        return (formatter == null || formatter.getContentView() == null || (pullToRefreshFrameLayout = formatter.getContentView().getmListRootLayout()) == null || pullToRefreshFrameLayout.getStateType() != 1) ? false : true;
    }

    /**
     * A null controller gives false and an offline controller gives true. For a refresh controller
     * the answer is whether the pull-to-refresh layout reports state type 1, and false if the
     * formatter, content view or layout is absent.
     */
    public static final boolean isPullRefreshing(ChannelListContract channelListContract) {
        PullToRefreshFrameLayout pullToRefreshFrameLayout;
        if (channelListContract == null) {
            return false;
        }
        if (channelListContract.isInstanceOf(OfflineChannelController.class)) {
            return true;
        }
        if (!channelListContract.isInstanceOf(RefreshChannelController.class)) {
            return false;
        }
        ChannelFormatter2 formatter = channelListContract.getFormatter();
        return (formatter == null || formatter.getContentView() == null || (pullToRefreshFrameLayout = formatter.getContentView().getmListRootLayout()) == null || pullToRefreshFrameLayout.getStateType() != 1) ? false : true;
    }
}
