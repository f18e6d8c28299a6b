/*
 * Acts as the static entry point of the media and user center. It builds the list controller for a
 * tab, starts the center screens through the launcher builders, and prepares a controller with a
 * header view and a first refresh. It also reports which kind of screen a Context belongs to.
 * createController pairs each supported tab id with a GuestAccountContext and a concrete
 * controller, then fills in logTag and title. Every start method checks its input first and does
 * nothing when it is missing; media center starts are also reported through BossReporter2, but
 * user center starts are not.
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
import com.tencent.reading.mediacenter.BasePersonCenterActivity;
import com.tencent.reading.mediacenter.BasePersonCenterFragment;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.mediacenter.launch.UserCenterLauncher;
import com.tencent.reading.mediacenter.manager.article.ArticleMediaManager;
import com.tencent.reading.mediacenter.manager.comment.CommentListPresenter;
import com.tencent.reading.mediacenter.manager.video.shortVideo.ShortVideoViewFactory;
import com.tencent.reading.mediacenter.manager.weibo.WeiboManager;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.context.GuestAccountContext;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.model.GuestInfo;

import java.util.ArrayList;

public class MediaCenterManager {
    /**
     * Only tab ids 0, 1, 4 and 6 are handled. Any other id, such as 2, falls to default and
     * returns null, so callers must check the result. The last string given to each account
     * context is the same string used as logTag.
     */
    public static MediaCenterController createController(Context context, int tabId, GuestInfo guest) {
        MediaCenterController controller = null;
        GuestAccountContext accountContext = null;
        switch (tabId) {
            case 1:
                accountContext = new GuestAccountContext(context, guest, "vip_plus_", "media_video", "MediaCenterManager_Video");
                controller = new ShortVideoViewFactory(accountContext);
                controller.logTag = "MediaCenterManager_Video";
                controller.title = AppGlobals.getApplication().getResources().getString(2131755819);
                break;
            case 0:
                accountContext = new GuestAccountContext(context, guest, "media_center_article_", "media_article", "MediaCenterManager_Article");
                controller = new ArticleMediaManager(accountContext);
                controller.logTag = "MediaCenterManager_Article";
                controller.title = AppGlobals.getApplication().getResources().getString(2131755815);
                break;
            case 6:
                accountContext = new GuestAccountContext(context, guest, "media_center_weibo_", "media_or_person_weibo", "MediaCenterManager_Weblog");
                controller = new WeiboManager(accountContext);
                controller.logTag = "MediaCenterManager_Weblog";
                controller.title = AppGlobals.getApplication().getResources().getString(2131756399);
                break;
            case 4:
                accountContext = new GuestAccountContext(context, guest, "user_comment_", "person_comment", "MediaCenterManager_Comment");
                controller = new CommentListPresenter(accountContext);
                controller.logTag = "MediaCenterManager_Comment";
                controller.title = AppGlobals.getApplication().getResources().getString(2131755195);
                break;
            default:
                break;
        }
        return controller;
    }

    /**
     * Needs a non-null item with a non-empty channel id; otherwise nothing is launched or
     * reported. It passes -1 as the tab index, while the overload below forwards an index chosen
     * by the caller.
     */
    public static void startMediaCenter(Context context, RssCatListItem reqItem, String source) {
        if (reqItem != null && !StringUtils2.isEmpty(reqItem.getChlid())) {
            HeartCenterLauncher
                    .create(context, reqItem, source, -1)
                    .launch();
            // The report is sent only after launch() returns, and only on the branch that
            // launched.
            BossReporter2.reportMediaCenterEnter(context, reqItem, source);
        }
    }

    public static void startMediaCenter(Context context, RssCatListItem reqItem, String source, int tabIndex) {
        if (reqItem != null && !StringUtils2.isEmpty(reqItem.getChlid())) {
            HeartCenterLauncher
                    .create(context, reqItem, source, tabIndex)
                    .launch();
            BossReporter2.reportMediaCenterEnter(context, reqItem, source);
        }
    }

    /**
     * A requestCode equal to Activity.RESULT_OK (-1) turns the call into a plain startMediaCenter,
     * so no result is requested. Any other code, for example 100, goes through createForResult,
     * and the entry is reported either way.
     */
    public static void startMediaCenterForResult(Context context, RssCatListItem reqItem, String source, int tabIndex, int requestCode) {
        if (reqItem != null && !StringUtils2.isEmpty(reqItem.getChlid())) {
            if (requestCode == Activity.RESULT_OK) {
                startMediaCenter(context, reqItem, source, tabIndex);
            } else {
                HeartCenterLauncher
                        .createForResult(context, reqItem, source, tabIndex, requestCode)
                        .launch();
                BossReporter2.reportMediaCenterEnter(context, reqItem, source);
            }
        }
    }

    /**
     * Both uid and username must be non-empty; if either is empty, the call does nothing.
     */
    public static void startUserCenter(Context context, String uid, String username, boolean fromPushOrJump, String sourcePageRef) {
        if (!StringUtils2.isEmpty(uid) && !StringUtils2.isEmpty(username)) {
            UserCenterLauncher
                    .create(context, uid, username, sourcePageRef, fromPushOrJump, -1)
                    .launch();
        }
    }

    public static void startUserCenter(Context context, String uid, String username, boolean fromPushOrJump, String sourcePageRef, int tabIndex) {
        if (!StringUtils2.isEmpty(uid) && !StringUtils2.isEmpty(username)) {
            UserCenterLauncher
                    .create(context, uid, username, sourcePageRef, fromPushOrJump, tabIndex)
                    .launch();
        }
    }

    /**
     * Uses createWithComment and takes no tab index. The overload below also passes a list of tab
     * flags alongside isOpenFans.
     */
    public static void startUserCenter(Context context, String uid, String username, boolean fromPushOrJump, String sourcePageRef, boolean isOpenFans) {
        if (!StringUtils2.isEmpty(uid) && !StringUtils2.isEmpty(username)) {
            UserCenterLauncher
                    .createWithComment(context, uid, username, sourcePageRef, fromPushOrJump, isOpenFans)
                    .launch();
        }
    }

    public static void startUserCenter(Context context, String uid, String username, boolean fromPushOrJump, String sourcePageRef, boolean isOpenFans, ArrayList<Integer> tabFlags) {
        if (!StringUtils2.isEmpty(uid) && !StringUtils2.isEmpty(username)) {
            UserCenterLauncher
                    .createWithFlags(context, uid, username, sourcePageRef, fromPushOrJump, isOpenFans, tabFlags)
                    .launch();
        }
    }

    /**
     * context must be an Activity, because its Intent is passed to initialize; any other Context
     * throws ClassCastException at the cast. The header view is inflated without a parent and
     * stored as the ChannelState value. The first refresh, tagged "refresh_init", is issued only
     * after initialize has received that state.
     */
    public static void initPersonCenter(MediaCenterController controller, Context context, boolean enabled) {
        ChannelState state = new ChannelState<>();
        state.enabled = enabled;
        RssContentView headView = (RssContentView) LayoutInflater.from(context).inflate(2131559170, null, false);
        state.setValue(headView);
        controller.initialize(((Activity) context).getIntent(), state, null, null, null, true, null);
        controller.refreshData(true, 0, "", "refresh_init");
    }

    /**
     * The answer comes entirely from the IKbWeiboService registered in AppManifest.
     */
    public static boolean isWeiboDetailPage2(Context context) {
        IKbWeiboService weboService =
                AppManifest.getInstance().queryService(IKbWeiboService.class);
        return weboService.isWeiboDetailPage(context);
    }

    public static boolean isShortVideoDetail(Context context) {
        return context instanceof KkShortVideoDetailActivity;
    }

    /**
     * Returns true for a BasePersonCenterActivity, or for any FragmentActivity that holds a
     * BasePersonCenterFragment under the tag "PersonCenterFragment". A Context that is not a
     * FragmentActivity leaves fragment null, and null instanceof is false, so only the activity
     * check can match.
     */
    public static boolean isPersonCenter(Context context) {
        Fragment fragment = null;
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            if (activity.getSupportFragmentManager() != null) {
                fragment = activity.getSupportFragmentManager().findFragmentByTag("PersonCenterFragment");
            }
        }
        return context instanceof BasePersonCenterActivity || fragment instanceof BasePersonCenterFragment;
    }
}
