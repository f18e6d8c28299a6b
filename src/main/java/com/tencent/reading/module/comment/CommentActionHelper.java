/*
 * Opens screens and checks flags for a single comment: the author's media page, the author's user
 * page (with or without a report), and a map of the comment's first location. It also schedules a
 * delayed reset of a tapped view's highlight and decides whether a comment may be shared. Every
 * method is static and independent of the others, except openMediaChannelIfValid, which filters
 * its input before delegating to openMediaChannel.
 */
package com.tencent.reading.module.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.map.CommentMapActivity;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.mediacenter.launch.UserCenterLauncher;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.MobileUtil;

/**
 * 一些评论操作
 */
public class CommentActionHelper {

    /**
     * 根据评论，进入评论作者所属媒体号（如果有）
     */
    public static void openMediaChannelIfValid(Comment comment, Context activity) {
        // A support flag equal to "1" after trimming spaces ends the call before any page is
        // opened.
        if (comment.getIsSupport() != null && comment.getIsSupport().trim().equals("1")) {
            return;
        }
        String chlid = comment.getMediaID();
        // A media id that is null, empty or "0" is treated as absent, so nothing is opened.
        if (chlid == null || chlid.equals("") || chlid.equals("0")) {
            return;
        }
        openMediaChannel(comment, activity);
    }

    /**
     * 根据评论打开自媒体页
     */
    public static void openMediaChannel(Comment comment, Context activity) {
        RssCatListItem listItem = new RssCatListItem();
        listItem.setChlid(comment.getMediaID());
        // The channel name is the comment's mb nick name when isOpenMb is true, and the ordinary
        // nick otherwise.
        if (comment.isOpenMb()) {
            listItem.setChlname(comment.getMb_nick_name());
        } else {
            listItem.setChlname(comment.getNick());
        }
        listItem.setUin(comment.getUin());
        listItem.setEmpty(true);
        MediaCenterManager.startMediaCenter(activity, listItem, "comment_list");
    }

    /**
     * 打开评论所属用户页面
     */
    public static void openCoralUser(Comment comment, Context activity) {
        // Only an Activity context is accepted, so a plain Context or a null comment does nothing.
        // Any vip type above zero is passed on as true.
        if (comment != null && activity instanceof Activity) {
            MediaCenterManager.startUserCenter(activity, comment.getCoral_uid(),
                    comment.getUin(), comment.getVip_type() > 0,
                    "comment_list", -1);
        }
    }

    /**
     * 打开评论所属用户页面，并上报评论信息
     */
    public static void openCoralUserWithItem(Comment comment, Context activity, String zoneId, int zoneType, Item item) {
        // The same Activity and null guards apply here. The launcher is built and then reports the
        // comment element together with the given item.
        if (comment != null && activity instanceof Activity) {
            UserCenterLauncher.create(activity, comment.getCoral_uid(),
                    comment.getUin(), zoneId,
                    comment.getVip_type() > 0, zoneType)
                    .report("comment", ElementInfoHelper.buildCommentElementInfo(comment, "", item));
        }
    }

    /**
     * Schedules a reset of the highlight on one of three known views after delayedTime; any other
     * id makes the posted task do nothing.
     */
    public static void clearHighlightDelayed(final View view, final int id, long delayedTime) {
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The user icon is cleared through setClicked(false), and only when the view
                // really is an AsyncImageBroderView.
                if (id == MainBaseResources.Id2.comment_user_icon) {
                    if (view instanceof AsyncImageBroderView) {
                        AsyncImageBroderView aiv = (AsyncImageBroderView) view;
                        aiv.setClicked(false);
                    }
                } else if (id == MainBaseResources.Id2.comment_user_name) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                } else if (id == MainBaseResources.Id2.tags_info_layout) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        }, delayedTime);
    }

    /**
     * 进入地图
     */
    public static void openLocationMap(Comment comment, Context context) {
        // A rapidly repeated tap is ignored, so quick double taps do not start two map screens.
        if (MobileUtil.isRapidRepeat()) {
            return;
        }
        LocationItem lt = comment.getFirstLocationInfo();
        // Both coordinate strings must be non-empty before they are parsed into doubles and the
        // location is sent as a Parcelable extra.
        if (lt != null && lt.getLat().length() > 0 && lt.getLng().length() > 0) {
            lt.setLocationname(lt.getAddress());
            lt.setLatitude(Double.valueOf(lt.getLat()));
            lt.setLongitude(Double.valueOf(lt.getLng()));
            Intent intent = new Intent();
            intent.setClass(context, CommentMapActivity.class);
            intent.putExtra("com.tencent.locationitem", (Parcelable) lt);
            context.startActivity(intent);
        }
    }

    /**
     * All four conditions must hold: the comment is non-null, its type is not 5, the remote
     * config's share switch is "1", and the comment's own share flag is "1".
     */
    public static boolean isCommentShareable(Comment comment) {
        return comment != null
                && comment.getCommentType() != 5
                && "1".equals(AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class)
                .getConfig().getCommentShareEnable())
                && "1".equals(comment.getCommentShareEnable());
    }


}
