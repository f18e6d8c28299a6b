/*
 * Routes actions on a subscription item to user-center services looked up through AppManifest:
 * reportClick sends a click report, and openUserCenter opens a profile page. Both methods return
 * early when the context or item is null. Both replace an empty channel id with "unknown" and take
 * the uin from getCoral_uin, falling back to getUin when that is empty. The overloads without
 * colonPosition pass -1.
 */
package com.tencent.reading.subscription.jump;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.kbcontext.feeds.facade.video.IUserCenterService;
import com.tencent.reading.mediacenter.manager.base.IUserCenterUtilProxy;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringFormatUtils;

public class UserCenterNavigator {

    public static void reportClick(Context context, RssCatListItem item, String channelId, String action,
                                   ElementInfoWrapper infoWrapper, String... params) {
        reportClick(context, item, channelId, -1, action, infoWrapper, params);
    }

    public static void reportClick(Context context, RssCatListItem item, String channelId, int colonPosition,
                                   String action, ElementInfoWrapper infoWrapper, String... params) {
        if (item == null || context == null) return;
        String finalChlid = TextUtils.isEmpty(channelId) ? "unknown" : channelId;
        final String TV_up_id = item.getCoral_uin();
        String mUin;
        if (StringFormatUtils.isEmpty(TV_up_id)) {
            mUin = item.getUin();
        } else {
            mUin = TV_up_id;
        }
        // An item with a channel id is reported through the item-based service instance. Otherwise
        // the instance is built from the coral uid, the chosen uin and the big-V flag.
        if (!TextUtils.isEmpty(item.getChlid())) {
            IUserCenterService provider = AppManifest.getInstance().queryService(IUserCenterService.class);
            provider.getInstance(context, item, finalChlid, colonPosition)
                    .report(action, infoWrapper, params);
        } else {
            IUserCenterService provider = AppManifest.getInstance().queryService(IUserCenterService.class);
            provider.getInstance(context, item.getCoral_uid(), mUin, finalChlid,
                    item.isBigV(), colonPosition).report(action, infoWrapper, params);
        }

    }

    public static void openUserCenter(Context context, RssCatListItem item, String channelId) {
        openUserCenter(context, item, channelId, -1);
    }

    public static void openUserCenter(Context context, RssCatListItem item, String channelId, int colonPosition) {
        if (item == null || context == null) return;
        // Items whose disableJump equals 1 never open a page; any other value falls through.
        if (((RssCatListItem) item).disableJump == 1) {
            return;
        }
        String finalChlid = TextUtils.isEmpty(channelId) ? "unknown" : channelId;
        final String TV_up_id = item.getCoral_uin();
        String mUin;
        if (StringFormatUtils.isEmpty(TV_up_id)) {
            mUin = item.getUin();
        } else {
            mUin = TV_up_id;
        }
        IUserCenterUtilProxy mUserCenterUtilProxy = AppManifest.getInstance().queryService(IUserCenterUtilProxy.class);
        // A cardType of 1 opens a user center and 0 opens a media center. Any other value chooses
        // by channel id: an empty one gives a user center with big-V forced to false, and a
        // non-empty one gives a media center.
        if (item.cardType == 1) {
            mUserCenterUtilProxy.startUserCenter(context, item.getCoral_uid(), mUin, item.isBigV(), finalChlid, colonPosition);
        } else if (item.cardType == 0) {
            mUserCenterUtilProxy.startMediaCenter(context, item, finalChlid, colonPosition);
        } else {
            if (TextUtils.isEmpty(item.getChlid())) {
                mUserCenterUtilProxy.startUserCenter(context, item.getCoral_uid(), mUin, false, finalChlid, colonPosition);
            } else {
                mUserCenterUtilProxy.startMediaCenter(context, item, finalChlid, colonPosition);
            }
        }
    }
}
