/*
 * Static helpers for subscription screens: one totals a user's subscriptions from three sources,
 * one uses that total to decide whether the empty subscription channel is shown, and two inspect a
 * channel controller's type and list layout state. None of them keeps state between calls.
 */
package com.tencent.reading.subscription.model;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.account.guest.GuestUtil;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.retro.ListFilter;
import com.tencent.reading.rss.channels.controller.BasicChannelController;
import com.tencent.reading.rss.channels.controller.ChannelController;
import com.tencent.reading.rss.channels.controller.RxChannelController;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.util.Locale;

public class SubscriptionHelper {

    /**
     * Adds the focus-tag count for the current guest uin, the size of the media list passed
     * through the caller's filter, and a stored QA total; for example 2 tags, 3 media and 0 QA
     * give 5.
     */
    public static int countSubscriptions(ListFilter<RssCatListItem> predicate) {
        String accountUin = GuestUtil.getUin();
        int tagCount = AppManifest.getInstance().queryService(IFocusTagDataManager.class).getUserFocusCount(accountUin);
        int mediaCount = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getCurrentRssMediaList(predicate).size();
        int qaCount = AppSharedPrefs.getQaSum();
        // The log line records the tag and media counts but not the QA count.
        UploadLogManager.debug("rss_sync", String.format(Locale.CHINA, "getSubscriptionCount - focus = %d, media = %d", Integer.valueOf(tagCount), Integer.valueOf(mediaCount)));
        return tagCount + mediaCount + qaCount;
    }

    public static boolean shouldShowEmptySubChannel() {
        // Read only for the log line below; it does not change the result.
        boolean accountValid = UserInfoManager.getInstance().getUserInfo().isAvailable();
        // The filter skips null entries and personal items, so only non-personal media are counted
        // alongside tags and QA.
        int subscriptionCount = countSubscriptions(new ListFilter<RssCatListItem>() {
            @Override // com.tencent.reading.retro.ListFilter
            public boolean accept(RssCatListItem rssCatListItem) {
                return (rssCatListItem == null || rssCatListItem.getIsPersonal()) ? false : true;
            }
        });
        UploadLogManager.debug("rss_sync", String.format(Locale.CHINA, "shouldShowEmptySubChannel - account = %s, count = %d", Boolean.valueOf(accountValid), Integer.valueOf(subscriptionCount)));
        // True only when all three sources together add up to zero.
        return subscriptionCount == 0;
    }

    /**
     * A null controller gives false and a BasicChannelController always gives true. Any other type
     * except RxChannelController gives false. For the Rx type, the answer is true only when its
     * formatter, view and list root layout all exist and the layout's state type is 1.
     */
    public static final boolean isListLoading(ChannelController channelController) {
        PullToRefreshFrameLayout pullToRefreshFrameLayout;
        if (channelController == null) {
            return false;
        }
        if (channelController.isInstanceOf(BasicChannelController.class)) {
            return true;
        }
        if (!channelController.isInstanceOf(RxChannelController.class)) {
            return false;
        }
        RssChannelController formatter = channelController.getFormatter();
        return formatter != null && formatter.getViolaView() != null && (pullToRefreshFrameLayout = formatter.getViolaView().getmListRootLayout()) != null && pullToRefreshFrameLayout.getStateType() == 1;
    }

    /**
     * Runs exactly the same checks as isListLoading, so the two methods always return the same
     * answer for the same controller.
     */
    public static final boolean isListRefreshing(ChannelController channelController) {
        PullToRefreshFrameLayout pullToRefreshFrameLayout;
        if (channelController == null) {
            return false;
        }
        if (channelController.isInstanceOf(BasicChannelController.class)) {
            return true;
        }
        if (!channelController.isInstanceOf(RxChannelController.class)) {
            return false;
        }
        RssChannelController formatter = channelController.getFormatter();
        return formatter != null && formatter.getViolaView() != null && (pullToRefreshFrameLayout = formatter.getViolaView().getmListRootLayout()) != null && pullToRefreshFrameLayout.getStateType() == 1;
    }
}
