/*
 * Provides static helpers for the media and user centers. createManager turns a tab position into
 * a list manager with a tag and title, and initManager then gives that manager an inflated content
 * view and starts its first refresh. The launch methods check their identifiers first: they start
 * the media center or user center through the launchers and report media-center entries. If a
 * check fails, they do nothing. The remaining methods test which kind of page a context belongs
 * to.
 */
package com.tencent.reading.mediacenter.manager.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kkcontext.feeds.detail.IKbWeiboService;
import com.tencent.reading.kkvideo.detail.KkShortVideoDetailActivity;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.BasePersonCenterActivity;
import com.tencent.reading.mediacenter.BasePersonCenterFragment;
import com.tencent.reading.mediacenter.manager.article.ArticleManager;
import com.tencent.reading.mediacenter.manager.comment.CommentListProvider;
import com.tencent.reading.mediacenter.manager.video.MediaVideoManager;
import com.tencent.reading.mediacenter.manager.weibo.MediaWeiboDataFactory;
import com.tencent.reading.mediacenter.report.MediaHeartLauncher;
import com.tencent.reading.mediacenter.report.UserCenterLauncher;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelDataHolder;
import com.tencent.reading.rss.channels.source.GuestChannelSource;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.account.model.GuestInfo;

import java.util.ArrayList;

public class MediaCenterHelper {
    /**
     * Only positions 0, 1, 4 and 6 create a manager; any other position returns null, so callers
     * must check the result. Each manager gets a GuestChannelSource for the given guest with its
     * own pair of string keys.
     */
    public static BaseMediaManager createManager(Context context, int position, GuestInfo guestInfo) {
        BaseMediaManager newController = null;
        switch (position) {
            case 0:
                newController = new ArticleManager(new GuestChannelSource(context, guestInfo, "media_center_article_", "media_article"));
                newController.tag = "MediaCenterManager_Article";
                newController.title = AppGlobals.getApplication().getResources().getString(MainBaseResources.string.media_center_pager_type_article);
                break;
            case 1:
                newController = new MediaVideoManager(new GuestChannelSource(context, guestInfo, "vip_plus_", "media_video"));
                newController.tag = "MediaCenterManager_Video";
                newController.title = AppGlobals.getApplication().getResources().getString(MainBaseResources.string.media_center_pager_type_video);
                break;
            case 4:
                newController = new CommentListProvider(new GuestChannelSource(context, guestInfo, "user_comment_", "person_comment"));
                newController.tag = "MediaCenterManager_Comment";
                newController.title = AppGlobals.getApplication().getResources().getString(MainBaseResources.string.comment);
                break;
            case 6:
                newController = new MediaWeiboDataFactory(new GuestChannelSource(context, guestInfo, "media_center_weibo_", "media_or_person_weibo"));
                newController.tag = "MediaCenterManager_Weblog";
                newController.title = AppGlobals.getApplication().getResources().getString(MainBaseResources.string.we_blog);
                break;
            default:
                break;
        }
        return newController;
    }

    /**
     * context must be an Activity, because its intent is passed to initialize.
     */
    public static void initManager(BaseMediaManager controller, Context context, boolean needHideHeaderView) {
        ChannelDataHolder dataHolder = new ChannelDataHolder();
        // needHideHeaderView is stored as the data holder's enabled flag.
        dataHolder.setEnabled(needHideHeaderView);
        // Inflated without a parent.
        dataHolder.setData((RssContentView) LayoutInflater.from(context).inflate(MainBaseResources.layout.rss_content_view_layout, null, false));
        controller.initialize(((Activity) context).getIntent(), dataHolder, null, null, null, true, null);
        // Starts loading right away, so the manager requests data as soon as it is set up.
        controller.refresh(true, 0, "", "refresh_init");
    }

    public static void startMediaCenter(Context context, RssCatListItem item, String from, int selectIndex) {
        // A null item or an empty channel id neither launches nor reports.
        if (item != null && !StringFormatUtils.isEmpty(item.getChlid())) {
            MediaHeartLauncher.create(context, item, from, selectIndex).start();
            // The report is sent only after the launcher has been started.
            BossReportHelper.reportMediaCenterEnter(context, item, from);
        }
    }

    public static void startMediaCenter(Context context, RssCatListItem item, String from) {
        // Passes -1 as the select index.
        startMediaCenter(context, item, from, -1);
    }

    public static void startMediaCenterForResult(Context context, RssCatListItem item, String from, int selectIndex, int requestCode) {
        if (item != null && !StringFormatUtils.isEmpty(item.getChlid())) {
            // A request code of -1 falls back to a plain launch. That path already reports the
            // entry, so the early return stops a second report.
            if (requestCode == -1) {
                startMediaCenter(context, item, from, selectIndex);
                return;
            }
            MediaHeartLauncher.create(context, item, from, selectIndex, requestCode).start();
            BossReportHelper.reportMediaCenterEnter(context, item, from);
        }
    }

    public static void startUserCenter(Context context, String uid, String nick, boolean isSelf, String from) {
        // Both uid and nick must be non-empty, or nothing starts; the launcher gets -1 as the
        // position.
        if (!StringFormatUtils.isEmpty(uid) && !StringFormatUtils.isEmpty(nick)) {
            UserCenterLauncher.create(context, uid, nick, from, isSelf, -1).start();
        }
    }

    public static void startUserCenter(Context context, String uid, String nick, boolean isSelf, String from, int position) {
        if (!StringFormatUtils.isEmpty(uid) && !StringFormatUtils.isEmpty(nick)) {
            UserCenterLauncher.create(context, uid, nick, from, isSelf, position).start();
        }
    }

    /**
     * The launcher takes from before isSelf, which is the reverse of this method's parameter
     * order.
     */
    public static void startUserCenter(Context context, String uid, String nick, boolean isSelf, String from, boolean isCommentOnly, ArrayList<Integer> customTabItem) {
        if (!StringFormatUtils.isEmpty(uid) && !StringFormatUtils.isEmpty(nick)) {
            UserCenterLauncher.create(context, uid, nick, from, isSelf, isCommentOnly, customTabItem).start();
        }
    }

    public static void startUserCenter(Context context, String uid, String nick, boolean isSelf, String from, boolean isCommentOnly) {
        if (!StringFormatUtils.isEmpty(uid) && !StringFormatUtils.isEmpty(nick)) {
            UserCenterLauncher.create(context, uid, nick, from, isSelf, isCommentOnly).start();
        }
    }

    public static boolean isWeiboDetailPage2(Context context) {
        // Looks up the weibo service through AppManifest and leaves the decision to it.
        return AppManifest.getInstance().queryService(IKbWeiboService.class).isWeiboDetailPage(context);
    }

    public static boolean isShortVideoDetail(Context context) {
        return context instanceof KkShortVideoDetailActivity;
    }

    public static boolean isPersonCenterPage(Context context) {
        Fragment detailFragment = null;
        // Only a FragmentActivity can have a fragment found under the "PersonCenterFragment" tag.
        if ((context instanceof FragmentActivity) && ((FragmentActivity) context).getSupportFragmentManager() != null) {
            detailFragment = ((FragmentActivity) context).getSupportFragmentManager().findFragmentByTag("PersonCenterFragment");
        }
        // True if the activity itself is a BasePersonCenterActivity, or if the fragment under that
        // tag is a BasePersonCenterFragment.
        if ((context instanceof BasePersonCenterActivity) || (detailFragment != null && (detailFragment instanceof BasePersonCenterFragment))) {
            return true;
        }
        return false;
    }
}
