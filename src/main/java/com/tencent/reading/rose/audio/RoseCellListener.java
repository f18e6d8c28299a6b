/*
 * Drives the action menu shown when a rose live comment cell is tapped. showMenu builds a label/id
 * list from the tapped comment group and position, trims it and shows it in a floating popup
 * anchored on the cell. onClick sends the chosen button to like, reply, report, copy, share or
 * delete. The tapped group, position and anchor are shared fields set by showMenu or likeFromView
 * and cleared by the popup's dismiss listener, and setDetailData must run before menus are built
 * or actions read detailData. Liking updates the count and local prefs at once, sends the request
 * in the background, and without a usable login waits for one login event and retries.
 */
package com.tencent.reading.rose.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.module.comment.CommentShareHelper;
import com.tencent.reading.module.comment.action.CommentActionHelper;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.report.feedback.BossDetailReporter;
import com.tencent.reading.rose.data.RoseCommentHelper;
import com.tencent.reading.rose.data.RoseCommentLayouts;
import com.tencent.reading.rose.data.RoseRadioCommentSharing;
import com.tencent.reading.rose.data.SendRoseParams;
import com.tencent.reading.rose.detail.RoseLiveDetailController;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.content.ShareImageCollector;
import com.tencent.reading.shareprefrence.UserCommentPrefs;
import com.tencent.reading.ui.view.FloatingPopupWindow;
import com.tencent.reading.ui.view.PopupActionBar;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 用户点击某个玫瑰弹幕条目之后的整个事件处理辅助类，封装了点击弹出框点击事件后的所有逻辑流程
 */
public class RoseCellListener implements View.OnClickListener {

    /**
     * Parallel label and id arrays filled only up to count; buildMenuItems allocates six slots, so
     * trim cuts both down to the used prefix before the action bar gets them.
     */
    public static class MenuItems {
        public int[] ids;
        public String[] labels;
        public int count;

        /**
         * Copies the first count entries into exactly sized arrays; an array shorter than count is
         * left as is. Example: six slots with count 3 become two three-element arrays.
         */
        public void trim() {
            if (labels != null && labels.length >= count) {
                String[] newStr = new String[count];
                for (int i = 0; i < count; ++i) {
                    newStr[i] = labels[i];
                }
                labels = newStr;
            }
            if (ids != null && ids.length >= count) {
                int[] newIds = new int[count];
                for (int i = 0; i < count; ++i) {
                    newIds[i] = ids[i];
                }
                ids = newIds;
            }
        }
    }

    private Context context;
    private Item item;
    private String channel;
    private RoseDetailData detailData;
    private ShareController shareController;
    private PopupActionBar actionBar;
    private FloatingPopupWindow popupWindow = null;
    /**
     * The tapped comment group; set by showMenu or likeFromView and reset to null when the popup
     * is dismissed.
     */
    private RoseDataConvertComments comments;
    /**
     * 0 means the main comment; in buildMenuItems any other value means the sub-comment, while
     * copyText and setHighlight act only on 0 and 1; -1 after dismissal.
     */
    private int position = -1;
    private View anchorView; //显示弹出框时的锚点布局
    private RoseLiveDetailController liveDetailController;

    /**
     * Builds the popup once per listener; detailData is not set here and must come from
     * setDetailData before buildMenuItems, replyComment or shareComment read it.
     */
    public RoseCellListener(Context context, Item item, String channel, ShareController controller, RoseLiveDetailController controller1) {
        this.context = context;
        this.item = item;
        this.channel = channel;
        this.liveDetailController = controller1;
        this.shareController = controller;
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the layout params are set on the bar explicitly below.
        actionBar = (PopupActionBar) LayoutInflater.from(context).inflate(MainBaseResources.Layout2.popup_action_bar_layout, null);
        actionBar.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        popupWindow = new FloatingPopupWindow(context, actionBar);
        // Clears the highlight before nulling anchorView and position, because setHighlight needs
        // both to find the text view; the reverse order would leave the text highlighted.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setHighlight(false);
                comments = null;
                position = -1;
                anchorView = null;
            }
        });
        // Every button on the bar reports to onClick, which switches on the clicked view's id.
        actionBar.setBtnOnClickListener(this);
    }

    /**
     * Opens the menu for one comment of the group; when forceHideArrow is true the tapped text is
     * also highlighted.
     */
    public void showMenu(View anchorView, RoseDataConvertComments comments, int position, float y, boolean forceHideArrow) {
        // Dismissing first fires the listener for any earlier menu, clearing its highlight and
        // state; the new values must be stored after this, or the listener would null them.
        popupWindow.dismiss();
        this.anchorView = anchorView;
        this.comments = comments;
        this.position = position;
        MenuItems menuItems = buildMenuItems(comments, position);
        // No applicable action: returns without showing the popup, and the fields set above stay
        // until the next dismissal.
        if (menuItems == null) {
            return;
        }
        // Labels and ids must pair one to one, so mismatched arrays show nothing.
        if (menuItems.labels == null || menuItems.ids == null || menuItems.labels.length != menuItems.ids.length) {
            return;
        }
        menuItems.trim();
        actionBar.setItems(menuItems.labels, menuItems.ids);
        // Shown at horizontal offset 0 and the caller's vertical offset y relative to the anchor.
        popupWindow.show(anchorView, actionBar, 0, y);
        if (forceHideArrow) {
            setHighlight(true);
        }
    }

    /**
     * Likes without opening the menu; nothing dismisses here, so the stored group and position
     * remain until the next showMenu or dismissal.
     */
    public void likeFromView(View anchorView, RoseDataConvertComments comments, int position) {
        this.anchorView = anchorView;
        this.comments = comments;
        this.position = position;
        likeComment();
    }

    /**
     * Returns null when no action applies. Items are added in a fixed order: delete, reply, share,
     * copy, report for the main comment, and reply, share, copy, report for a sub-comment, at most
     * five, which fits the six slots.
     */
    private MenuItems buildMenuItems(RoseDataConvertComments comments, int position) {
        RoseComment rootComment = comments.getMainComment();
        RoseComment subComment = comments.getSubComment();
        String[] labels = new String[6];
        int[] ids = new int[6];
        int count = 0;
        // A main comment whose status equals ERROR_PUBLISHED gets only the resend item with id 10;
        // count is then 1, so this branch never returns null. getStatus must not be null here.
        if (rootComment != null && rootComment.getStatus().equals(Comment.ERROR_PUBLISHED)) {
            //异常的数据
            labels[count] = "重发";
            ids[count] = 10;
            count++;
            MenuItems menuItems = new MenuItems();
            menuItems.ids = ids;
            menuItems.labels = labels;
            menuItems.count = count;
            return menuItems.count == 0 ? null : menuItems;
        }

        if (0 == position) { //玫瑰或者主评论
            // Without a main comment, with an empty reply id, or for group type "16", the only
            // possible item is copy, and only when the main comment exists and has text.
            if (rootComment == null || rootComment.getReplyId().length() <= 0 || "16".equals(comments.getType())) {
                if (rootComment != null && rootComment.getReplyContent().length() > 0) {
                    //玫瑰弹幕没有ReplyId，只有复制
                    labels[count] = "复制";
                    ids[count] = 7;
                    count++;
                }
            } else {
                // Relation type 1 offers delete; the same value excludes the report item further
                // down.
                if (RoseCommentHelper.getRelationType(rootComment) == 1) {
                    //可删除
                    labels[count] = context.getResources().getString(MainBaseResources.StringResources.delete_rose_comment) + "";
                    ids[count] = 11;
                    count++;
                }
                // Reply ids starting with "request_publish" get no reply item; likeComment ignores
                // such comments too.
                if (!rootComment.getReplyId().startsWith("request_publish")) {
                    //主评论显示回复
                    labels[count] = "回复";
                    ids[count] = 4;
                    count++;
                }

                RoseData data = rootComment.getRose_data();
                // True when the rose data type is "2", the group type is "0", "1" or "2", or the
                // comment has radio; the sub-comment branch leaves out group type "0".
                boolean hasRedPack =
                        "2".equals(data.getType()) ||
                                "0".equals(comments.getType()) ||
                                "1".equals(comments.getType()) ||
                                "2".equals(comments.getType()) ||
                                rootComment.isHasRadio();
                // Share needs a data type other than "128", "8" and "4", hasRedPack, a shareable
                // comment, and the detailData forbid flag for the matching timeline or
                // non-timeline kind not equal to 1.
                if (!"128".equals(data.getType()) &&
                        !"8".equals(data.getType()) &&
                        !"4".equals(data.getType()) &&
                        hasRedPack &&
                        CommentShareHelper.isCommentShareable(rootComment)
                        && ((comments.isTimeline() && detailData.forbid_main_comment_share != 1) ||
                        (!comments.isTimeline() && detailData.forbid_common_comment_share != 1))) {
                    labels[count] = "分享";
                    ids[count] = 9;
                    count++;
                }
                //有语音的评论不显示复制
                if (rootComment.getRadio().size() == 0) {
                    labels[count] = "复制";
                    ids[count] = 7;
                    count++;
                }
                // Report needs a non-timeline group, no role name, relation type other than 1,
                // canBeReported and forbid_common_comment_report not 1; prefs choose between the
                // reported label with id 6 and the report label with id 5.
                if (!comments.isTimeline() && RoseCommentHelper.getRoleName(rootComment).length() == 0 &&
                        RoseCommentHelper.getRelationType(rootComment) != 1 &&
                        rootComment.canBeReported()
                        && detailData.forbid_common_comment_report != 1) {
                    //非时间轴，没有角色名，不是自己，可以被举报的才可以举报
                    if (UserCommentPrefs.isCommentReported(rootComment.getCommentID(), rootComment.getReplyId())) {
                        labels[count] = context.getResources().getString(MainBaseResources.StringResources.reported) + "";
                        ids[count] = 6;
                        count++;
                    } else {
                        labels[count] = context.getResources().getString(MainBaseResources.StringResources.report) + "";
                        ids[count] = 5;
                        count++;
                    }
                }
            }
        } else {
            // Sub-comment path: with no sub-comment or an empty reply id, copy is the only item.
            if (subComment == null || subComment.getReplyId().length() <= 0) {
                //子评论没有回复id，显示复制
                labels[count] = "复制";
                ids[count] = 7;
                count++;
            } else {
                //子评论显示回复
                labels[count] = "回复";
                ids[count] = 4;
                count++;
                RoseData data = subComment.getRose_data();
                // Same test as the main branch except that group type "0" does not count.
                boolean hasRedPack =
                        "2".equals(data.getType()) ||
                                "1".equals(comments.getType()) ||
                                "2".equals(comments.getType()) ||
                                subComment.isHasRadio();
                // Unlike the main branch, no detailData forbid flags are read for sub-comment
                // sharing.
                if (!"128".equals(data.getType()) &&
                        !"8".equals(data.getType()) &&
                        !"4".equals(data.getType()) &&
                        hasRedPack
                        && CommentShareHelper.isCommentShareable(subComment)) {
                    labels[count] = "分享";
                    ids[count] = 9;
                    count++;
                }

                if (subComment.getRadio().size() == 0) {
                    labels[count] = "复制";
                    ids[count] = 7;
                    count++;
                }
                // Same report rules as the main comment, but forbid_common_comment_report is not
                // consulted here.
                if (!comments.isTimeline() && RoseCommentHelper.getRoleName(subComment).length() == 0 &&
                        RoseCommentHelper.getRelationType(subComment) != 1
                        && subComment.canBeReported()) {
                    if (UserCommentPrefs.isCommentReported(subComment.getCommentID(), subComment.getReplyId())) {
                        labels[count] = context.getResources().getString(MainBaseResources.StringResources.reported) + "";
                        ids[count] = 6;
                        count++;
                    } else {
                        labels[count] = context.getResources().getString(MainBaseResources.StringResources.report) + "";
                        ids[count] = 5;
                        count++;
                    }
                }
            }
        }
        MenuItems menuItems = new MenuItems();
        menuItems.ids = ids;
        menuItems.labels = labels;
        menuItems.count = count;
        // An empty list becomes null so showMenu opens nothing.
        return menuItems.count == 0 ? null : menuItems;
    }

    /**
     * Ids 0, 2 and 3 all like; any id without a case falls through to the dismissal.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case 0:
            case 3:
            case 2: {
                likeComment();
                break;
            }
            case 4: {
                replyComment();
                break;
            }
            case 5: {
                reportComment();
                break;
            }
            case 7: {
                copyText();
                break;
            }
            case 9: {
                shareComment();
                break;
            }
            case 11: {
                deleteComment();
            }
        }
        // Dismissal runs after the action because the listener clears comments, position and
        // anchorView, which every action here reads.
        popupWindow.dismiss();
    }

    /**
     * Toggles the like on the last comment of the group: undoing when prefs say it is already
     * liked, otherwise liking after network and login checks.
     */
    private void likeComment() {
        RoseComment[] rcs = comments.getComments();
        if (rcs != null && rcs.length > 0) {
            RoseComment rose = rcs[rcs.length - 1];
            // Pending local posts have no server reply yet, so they cannot be liked.
            if (rose.getReplyId().startsWith("request_publish")) {
                return;
            }
            RoseComment replace = rcs[rcs.length - 1];
            // Like state comes from local prefs, not from the comment model.
            boolean isUp = UserCommentPrefs.isCommentUp(rose.getCommentID(), rose.getReplyId());
            // Tracking action value is "2" when undoing a like and "1" when adding one.
            ElementActionReport.create()
                    .setArea("comment")
                    .setActionInfo(ElementParamFactory.create100901(isUp ? "2" : "1"))
                    .setElementInfo(ElementInfoHelper.buildCommentElementInfo(replace, "", item))
                    .addParam("root_reply_id", replace.getRootId())
                    .addParam("last_reply_id", replace.getReplyId())
                    .addParam("article_type", item != null ? item.getArticletype() : "")
                    .report();
            if (isUp) {
                //已赞则取消赞
                replace.setHasSendRose("0");
                try {
                    replace.setHadUp(false);
                    // Negative counts are clamped to 0 before decrementing with a floor of 0: "5"
                    // becomes 4, "0" stays 0. A non-numeric count throws, skipping the count and
                    // prefs update after setHadUp(false) has already run.
                    long count = Math.max(Long.parseLong(replace.getAgreeCount()), 0);
                    count = Math.max(count - 1, 0);
                    replace.setAgreeCount(count + "");
                    UserCommentPrefs.unsetCommentUp(replace.getCommentID(), replace.getReplyId());
                } catch (Exception e) {
                    //ignore
                }
                // Refreshes the count display; the second argument is true when the item has a
                // zhibo vid, the third when the group relation is 1.
                RoseCommentLayouts.applyUpNum(replace, !StringFormatUtils.isEmpty(item.getZhibo_vid()), comments.getRelation() == 1);
                // Polling argument is 0 for timeline groups and 1 otherwise.
                liveDetailController.scheduleCommentPolling(comments.isTimeline() ? 0 : 1);
            } else {
                //需要检查网络
                if (!NetStatusReceiver.isNetworkAvailable()) {
                    String defaultToast = context.getResources().getString(MainBaseResources.StringResources.string_http_data_nonet);
                    ToastManager.ToastHelper.getInstance().showWarning(defaultToast);
                    return;
                }
                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                SendRoseParams sendRoseParams = new SendRoseParams(rcs);
                // A login is required unless the comment's free-login flag is "1".
                if (!"1".equals(replace.getIsFreeLogin()) && !userInfo.isAvailable()) {
                    //发起登录，登陆完成之后回调刚才的逻辑
                    waitLoginThenLike();
                    //跳转到登录
                    routeLogin(sendRoseParams);
                } else {
                    //已经登陆，直接处理并发送
                    replace.setHasSendRose("1");
                    replace.setHadUp(true);
                    try {
                        // "7" becomes 8. A parse failure skips the prefs update but sendRose below
                        // still runs.
                        long count = Math.max(Long.parseLong(replace.getAgreeCount()), 0);
                        ++count;
                        replace.setAgreeCount(count + "");
                        UserCommentPrefs.setCommentUp(replace.getCommentID(), replace.getReplyId());
                    } catch (Exception e) {
                        //ignore
                    }
                    sendRose(sendRoseParams);
                    playUpAnimation();
                    //更新UI
                    RoseCommentLayouts.applyUpNum(replace, !StringFormatUtils.isEmpty(item.getZhibo_vid()), comments.getRelation() == 1);
                    liveDetailController.scheduleCommentPolling(comments.isTimeline() ? 0 : 1);
                }
            }
        }
    }

    /**
     * A Lottie icon plays its own animation; any other view gets the controller's plus-one
     * animation.
     */
    private void playUpAnimation() {
        if (anchorView != null && anchorView.findViewById(MainBaseResources.Id2.rose_up_icon) != null) {
            View img = anchorView.findViewById(MainBaseResources.Id2.rose_up_icon);
            //播放动画
            if (img instanceof LottieAnimationView) {
                ((LottieAnimationView) img).playAnimation();
            } else {
                liveDetailController.showPlusOneAnimation(anchorView.findViewById(MainBaseResources.Id2.rose_up_icon));
            }
        }
    }

    /**
     * Runs the request with a null callback, so the result is not observed and the UI changes made
     * earlier are kept whatever it returns.
     */
    private void sendRose(SendRoseParams sendRoseParams) {
        //执行点赞
        TaskExecutor.execute(
                NewsRequestFactory.getInstance().sendRose(
                        sendRoseParams.replyid, channel, item.getId(), sendRoseParams.receiveUin,
                        sendRoseParams.commentid, item.getRoseLiveID(), sendRoseParams.msgid), null);
    }

    /**
     * Opens the reply editor for the main comment at position 0 or the sub-comment otherwise,
     * passing item, channel and the converted comment as extras.
     */
    private void replyComment() {
        if (comments == null || comments.getComments() == null || comments.getComments().length < 1) {
            return;
        }
        RoseComment replyComment;
        if (position == 0) {
            replyComment = comments.getMainComment();
        } else {
            replyComment = comments.getSubComment();
        }
        if (replyComment == null) {
            return;
        }
        // Event arguments: 0 for timeline groups else 1, 1 when the comment has a role name else
        // 0, then group type and position.
        BossReportHelper.reportRoseEvent("bosss_rose_reply_click",
                comments.isTimeline() ? 0 : 1, RoseCommentHelper.getRoleName(replyComment).length() > 0 ? 1 : 0, comments.getType(), position);

        Intent intent = new Intent();
        if (item != null) {
            intent.putExtra("com.tencent.reading.write", (Parcelable) item);
        }
        intent.putExtra("com.tencent.reading.write.channel", channel);
        intent.putExtra("com.tencent.reading.write.isRoseDetail", true);
        if (replyComment != null) {
            intent.putExtra("com.tencent.reading.write.tran", (Parcelable) replyComment.convertToComment());
        }
        // When enable_audio is 1 the controller shows its reply type dialog with the intent; any
        // other value opens the publish dialog directly with the extras.
        if (detailData.getEnable_audio() != 1) {
            PublishDialogFragment.open(context, intent.getExtras());
        } else {
            liveDetailController.showReplyTypeDialog(intent);
        }
    }

    private void shareComment() {
        // shared refers to the same item object, so the title set next also changes this
        // listener's item.
        Item shared = item;
        shared.setTitle(detailData.getTitle());
        RoseComment[] toShare = comments.getComments();
        if (toShare == null) {
            return;
        }
        //长度小于2并且第一个类型为1时，尝试取附件评论
        if (toShare.length < 2 && "1".equals(toShare[0].getRose_data().getType())) {
            RoseComment src = toShare[0];
            RoseComment shot = null;
            if (toShare.length > 1 && toShare[toShare.length - 2] != null) {
                shot = toShare[toShare.length - 2];
            } else if (toShare.length == 1 && src.getRose_data() != null && src.getRose_data().getAttachment() != null) {
                shot = src.getRose_data().getAttachment().convertToRoseComment();
            }
            if (shot != null && !"[ 发表了一段视频 ]".equals(shot.getReplyContent()) && (shot.getReplyContent().length() > 0 || shot.getPic().size() > 0 || shot.getRadio().size() > 0)) {
                toShare = new RoseComment[]{shot, src};
            }
        }
        RoseComment replyComment = null;
        // replyComment only feeds the tracking event below; what gets shared is toShare.
        if (position == 0 && toShare.length > 0) {
            replyComment = comments.getMainComment();
        } else if (toShare.length > 1) {
            replyComment = comments.getSubComment();
        }
        BossReportHelper.reportRoseEvent("boss_rose_share_click",
                comments.isTimeline() ? 0 : 1, RoseCommentHelper.getRoleName(replyComment).length() > 0 ? 1 : 0, comments.getType(), position);
        // For the main comment, when the second entry has radio only that entry is shared; for
        // position 1 only the first entry is.
        if (position == 0 && toShare.length > 1 && toShare[1].isHasRadio()) {
            toShare = new RoseComment[]{toShare[1]};
        }
        if (position == 1) {
            toShare = new RoseComment[]{toShare[0]};
        }
        //设置当前是点击弹幕评论分享
        shareController.setIsFromCommentShare(true);
        // The radio path is taken when the first entry has radio and the second, if present, has
        // radio too; otherwise the generic share task runs with mode 4.
        if (toShare[0].isHasRadio() && (toShare.length <= 1 || toShare[1].isHasRadio())) {
            shareRadioComment(toShare[0]);
        } else {
            new CommentActionHelper.ShareCommentTask(context, toShare, shared, 4).execute();
        }
    }

    /**
     * Builds a radio sharing payload: item images feed both image URL lists, the first image
     * becomes the thumbnail, and the share list opens with type 129.
     */
    private void shareRadioComment(RoseComment rc) {
        shareController.setRoseLifeParams(item, channel);
        String[] images = ShareImageCollector.collectImageUrls(item, null);
        shareController.setImageWeiBoQZoneUrls(images);
        shareController.setImageWeiXinQQUrls(images);
        RoseRadioCommentSharing radioSharing = new RoseRadioCommentSharing();//只有语音评论时进入此方法
        radioSharing.setRadioComment(true);
        radioSharing.setUserName(RoseCommentHelper.getCommentNick(rc));
        radioSharing.setLiveTitle(detailData.getTitle());
        radioSharing.setLiveStatus(detailData.getZhibo_status());
        radioSharing.setDuration(rc);
        if (images.length > 0) {
            radioSharing.setImgUrl(images[0]);
        }
        // fillRadioSharing's return value replaces the local payload, so only that object reaches
        // the controller.
        radioSharing = RoseCommentHelper.fillRadioSharing(item, rc, radioSharing);
        shareController.setRadioCommentSharing(radioSharing);
        shareController.showShareList(context, 129);
    }

    /**
     * 复制评论内容
     */
    private void copyText() {
        // Copies the tapped comment's text; positions other than 0 and 1 do nothing, and the click
        // event is reported even when the text is empty and nothing is copied.
        if (comments == null) {
            return;
        }
        RoseComment comment;
        if (position == 0) {
            comment = comments.getMainComment();
        } else if (position == 1) {
            comment = comments.getSubComment();
        } else {
            return;
        }
        BossReportHelper.reportRoseEvent("boss_rose_copy_click",
                comments.isTimeline() ? 0 : 1, RoseCommentHelper.getRoleName(comment).length() > 0 ? 1 : 0, comments.getType(), position);
        if (comment != null && comment.getReplyContent().length() > 0) {
            // Uses the android.text ClipboardManager, whose setText stores plain text.
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(comment.getReplyContent());
            Toast.makeText(context, context.getResources().getString(MainBaseResources.StringResources.cppy_finished_message), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the last comment of the group whatever the position; position only chooses which
     * comment the tracking event describes.
     */
    private void deleteComment() {
        if (comments == null) {
            return;
        }
        RoseComment[] toShare = comments.getComments();
        CommentManager.getInstance().deleteComment(toShare[toShare.length - 1], 0, context);
        RoseComment replyComment;
        if (position == 0) {
            replyComment = comments.getMainComment();
        } else {
            replyComment = comments.getSubComment();
        }
        BossReportHelper.reportRoseEvent("boss_rose_del_click",
                comments.isTimeline() ? 0 : 1, RoseCommentHelper.getRoleName(replyComment).length() > 0 ? 1 : 0, comments.getType(), position);
    }

    /**
     * 对当前评论举报，判断位置后调用通用举报数据
     */
    private void reportComment() {
        // Sends the main or sub-comment's comment and reply ids to the detail report flow; a null
        // comment does nothing.
        if (comments == null) {
            return;
        }
        RoseComment comment;
        if (position == 0) {
            comment = comments.getMainComment();
        } else {
            comment = comments.getSubComment();
        }
        if (comment != null) {
            BossDetailReporter.reportDetail(context, comment.getCommentID(), comment.getReplyId());
        }
    }

    /**
     * 发起登录，带上发送玫瑰的参数
     */
    private void routeLogin(SendRoseParams sendRoseParams) {
        // Opens the login dialog with source 19 and the rose parameters as return_params;
        // FLAG_ACTIVITY_CLEAR_TOP is added to the navigation.
        Router.routeUrl(context, "/login/dialog")
                .putExtra("com.tencent.reading.login_from", 19)
                .putExtra("return_params", sendRoseParams)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigate();
    }

    /**
     * 等待登录，登陆完成后逻辑处理
     */
    private void waitLoginThenLike() {
        // The consumer forwards each event to onUserInfoEvent, which retries the like.
        Consumer<UserInfoEvent> consumer = new Consumer<UserInfoEvent>() {
            @Override
            public void accept(UserInfoEvent userInfoEvent) throws Exception {
                onUserInfoEvent(userInfoEvent);
            }

            public void onUserInfoEvent(UserInfoEvent userInfoEvent) {
                // Only event type 1 retries; any other first event still ends the subscription
                // because of take(1), so no retry follows.
                if (userInfoEvent.mEventType == 1) {
                    likeComment();
                }
            }

        };
        // take(1) limits the subscription to the first UserInfoEvent, delivered on the main thread
        // so likeComment can update views.
        EventBus.getInstance().toObservable(UserInfoEvent.class).observeOn(AndroidSchedulers.mainThread()).take(1).subscribe(consumer);
    }

    /**
     * Must be called before menus are built or reply and share run, since those read detailData
     * without a null check.
     */
    public void setDetailData(RoseDetailData data) {
        detailData = data;
    }

    /**
     * 点击后高亮文字内容
     */
    private void setHighlight(boolean highlight) {
        // Finds the text view inside the main cell root at position 0 or the attachment cell at
        // position 1; other positions or missing views do nothing.
        if (anchorView == null) {
            return;
        }
        View view = null;
        if (position == 0) {
            view = anchorView.findViewById(MainBaseResources.Id2.rose_cell_data_root);
        } else if (position == 1) {
            view = anchorView.findViewById(MainBaseResources.Id2.attachement_cellview_layout);
        }
        if (view == null) {
            return;
        }

        TextLayoutView layout = view.findViewById(MainBaseResources.Id2.rose_content);
        if (highlight) {
            if (layout != null) {
                // Items with a zhibo vid use the rose pressed color, others the ordinary comment
                // pressed color; clearing always sets none_color.
                if (item != null && !StringFormatUtils.isEmpty(item.getZhibo_vid())) {
                    layout.setBackgroundColor(context.getResources().getColor(MainBaseResources.ColorResources.rose_comment_text_pressed_color));
                } else {
                    layout.setBackgroundColor(context.getResources().getColor(MainBaseResources.ColorResources.comment_text_pressed_color));
                }
            }
        } else {
            if (layout != null) {
                layout.setBackgroundColor(context.getResources().getColor((MainBaseResources.ColorResources.none_color)));
            }
        }
    }

    /**
     * Dismissing triggers the dismiss listener, which clears highlight and state.
     */
    public void dismissMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
