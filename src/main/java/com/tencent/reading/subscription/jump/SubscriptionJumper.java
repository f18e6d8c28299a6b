/*
 * Static helpers that route a tap on a media or user item to a user center or a media center,
 * using services looked up through AppManifest. Both entry paths choose the origin id the same
 * way: coral_uin first, then uin when coral_uin is empty. A blank source is recorded as "unknown".
 * open picks the destination from the card type and channel id, while openWithWrapper builds an
 * ElementReporter and reports element details.
 */
package com.tencent.reading.subscription.jump;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.kbcontext.feeds.facade.video.IUserCenterService;
import com.tencent.reading.mediacenter.launch.ElementReporter;
import com.tencent.reading.mediacenter.manager.base.IUserCenterUtilProxy;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.StringUtils2;

public class SubscriptionJumper {

    /**
     * 包含CP_ID，SP_ID和纯媒体跳转，默认floorIndex为-1
     */
    public static void open(Context context, RssCatListItem item, String from) {
        open(context, item, from, -1);
    }

    /**
     * 包含CP_ID，SP_ID和纯媒体跳转
     */
    public static void open(Context context, RssCatListItem item, String from, int floorIndex) {
        if (item == null) {
            return;
        }

        if (context == null) {
            return;
        }

        // 判断是否支持跳转
        boolean disableJump = item.disableJump == 1;
        if (disableJump) {
            return;
        }

        // 上报来源
        String source = TextUtils.isEmpty(from) ? "unknown" : from;
        // 上报需要在这边做兼容
        String origin = item.getCoral_uin();
        if (StringUtils2.isEmpty(origin)) {
            // coral_uin 为空，则使用 uin 兼容
            origin = item.getUin();
        }
        IUserCenterUtilProxy proxy = AppManifest.getInstance().queryService(IUserCenterUtilProxy.class);
        // cardType 1 opens the user center with the item's big-V flag. Any other non-zero cardType
        // with an empty channel id opens it with big-V false. Everything else opens the media
        // center, so cardType 2 with chlid "" goes to the user center, while cardType 2 with a
        // channel id goes to the media center.
        if (item.cardType == 1) {
            // origin 默认使用coral_uin，coral_uin为空时，使用uin
            proxy.startUserCenter(context, item.getCoral_uid(), origin, item.isBigV(), source, floorIndex);
        } else if (item.cardType != 0 && TextUtils.isEmpty(item.getChlid())) {
            // 没有频道id的非普通卡片，跳转用户中心
            String coral_id = item.getCoral_uid();
            proxy.startUserCenter(context, coral_id, origin, false, source, floorIndex);
        } else {
            proxy.startMediaCenter(context, item, source, floorIndex);
        }

    }

    public static void openWithWrapper(Context context, RssCatListItem item, String from, int floorIndex,
                                       String viewType, ElementInfoWrapper wrapper, String... paths) {
        if (item == null) {
            return;
        }

        if (context == null) {
            return;
        }
        // 上报来源
        String source = TextUtils.isEmpty(from) ? "unknown" : from;
        // 上报需要在这边做兼容
        String origin = item.getCoral_uin();
        if (StringUtils2.isEmpty(origin)) {
            // coral_uin 为空，则使用 uin 兼容
            origin = item.getUin();
        }
        ElementReporter service;
        // An item with a channel id gets the item-based instance. Without one, the instance is
        // built from coral uid, origin and the big-V flag.
        if (!TextUtils.isEmpty(item.getChlid())) {
            service = AppManifest.getInstance().queryService(IUserCenterService.class)
                    .getInstance(context, item, source, floorIndex);
        } else {
            service = AppManifest.getInstance().queryService(IUserCenterService.class)
                    .getInstance(context, item.getCoral_uid(), origin, source, item.isBigV(), floorIndex);
        }
        // Whichever reporter was chosen receives the view type, the wrapper and the path segments.
        service.report(viewType, wrapper, paths);
    }

    /**
     * Same as openWithWrapper with floorIndex fixed at -1.
     */
    public static void openWithElement(Context context, RssCatListItem item, String from,
                                       String viewType, ElementInfoWrapper wrapper, String... paths) {
        openWithWrapper(context, item, from, -1, viewType, wrapper, paths);
    }
}
