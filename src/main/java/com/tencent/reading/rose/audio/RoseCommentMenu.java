/*
 * Builds and runs the long-press action menu for a comment in a rose live page, and also handles
 * the direct like gesture. A caller passes an anchor view, a RoseDataConvertComments group and an
 * index (0 for the main comment, 1 for the sub comment) to showPopup or likeComment, which store
 * them in fields. showPopup turns that state into parallel label and type arrays and shows them in
 * an AnchoredPopup. A button click dispatches on the view id to an action method, which reads the
 * same fields, and then dismisses the popup. The dismiss listener clears the shared state, so
 * every action must run before dismissal.
 */
package com.tencent.reading.rose.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseData;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.module.comment.CommentUtils;
import com.tencent.reading.module.comment.action.CommentOperator;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.rose.data.CommentDataHelper;
import com.tencent.reading.rose.data.CommentLayoutHelper2;
import com.tencent.reading.rose.data.RoseRadioCommentSharing;
import com.tencent.reading.rose.data.SendRoseParams;
import com.tencent.reading.rose.livedetail.BaseRoseLiveView;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.AnchoredPopup;
import com.tencent.reading.ui.view.PopupActionBar;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Popup action bar for a rose live comment (like, reply, share, copy, delete, report).
 */
public class RoseCommentMenu implements View.OnClickListener {
    /**
     * Inflated once in init and reused for every popup; its buttons are replaced on each
     * showPopup.
     */
    private PopupActionBar actionBar;
    private Context context;
    private String channel;
    private BaseRoseLiveView listener;
    private Item item;
    /**
     * The comment group being acted on, set by showPopup or likeComment and reset to null when the
     * popup is dismissed; every action method reads it.
     */
    public RoseDataConvertComments comments;
    /**
     * 0 selects comments.mainComment, 1 selects comments.subComment, and -1 means nothing is
     * selected after a dismiss.
     */
    public int commentIndex = -1;
    private AnchoredPopup popupWindow;
    private ShareController shareHelper;
    /**
     * Set from outside and may stay null; null means no share or report bans apply and replies
     * skip the audio check in openReply.
     */
    public RoseDetailData detailData;
    /**
     * The list row view for the selected comment, used to find the like animation view and the
     * text to highlight.
     */
    public View anchorView;

    /**
     * Holds the menu as two parallel arrays: labels[i] is the text for code types[i], and onClick
     * matches the clicked view's id against these same codes.
     */
    public static class ActionMenu {
        public int[] types;
        public String[] labels;
        public int count;

        // Cuts both arrays down to the first count entries.
        public void trim() {
            // A null array, or one already shorter than count, is left untouched, so each array is
            // checked and trimmed on its own.
            if (this.labels != null && this.labels.length >= this.count) {
                String[] newLabels = new String[this.count];
                for (int i = 0; i < this.count; i++) {
                    newLabels[i] = this.labels[i];
                }
                this.labels = newLabels;
            }
            if (this.types != null && this.types.length >= this.count) {
                int[] newTypes = new int[this.count];
                for (int i = 0; i < this.count; i++) {
                    newTypes[i] = this.types[i];
                }
                this.types = newTypes;
            }
        }
    }

    /**
     * Stores the collaborators and then calls init, so the popup and its dismiss listener exist
     * before any show or like call.
     */
    public RoseCommentMenu(Context context, Item item, String channel, ShareController shareHelper,
            BaseRoseLiveView listener) {
        this.context = context;
        this.item = item;
        this.channel = channel;
        this.listener = listener;
        this.shareHelper = shareHelper;
        init();
    }

    /**
     * Chooses the menu by a fixed priority: a failed main comment, then index 0, then a sub
     * comment with a reply id, then a copy-only fallback. Both arrays have six slots and the
     * widest branch fills five. Example: index 0, relation type 1, a normal reply id, sharing not
     * allowed, no radio items, on the timeline gives types 11, 4, 7 and count 3. A count of 0
     * returns null, which tells showPopup not to show anything.
     */
    private ActionMenu buildMenuItems(RoseDataConvertComments comments, int commentIndex) {
        RoseComment mainComment = comments.mainComment;
        RoseComment subComment = comments.subComment;
        ActionMenu menu = new ActionMenu();
        String[] labels = new String[6];
        int[] types = new int[6];

        int menuCount = 0;
        // A main comment whose status is ERROR_PUBLISHED gets only the single "重发" entry with code
        // 10, whatever the index.
        if (mainComment != null && mainComment.getStatus().equals(Comment.ERROR_PUBLISHED)) {
            labels[0] = "重发";
            types[0] = 10;
            menuCount = 1;
        } else if (commentIndex == 0) {
            // With no main comment, an empty reply id or mType "16", only copy can appear, and
            // only when there is text; otherwise menuCount stays 0 and the method returns null.
            if (mainComment == null || mainComment.getReplyId().length() <= 0 || "16".equals(comments.mType)) {
                if (mainComment != null && mainComment.getReplyContent().length() > 0) {
                    menuCount = 1;
                    labels[0] = "复制";
                    types[0] = 7;
                }
            } else {
                int relation;
                // Relation type 1 puts code 11 first, which onClick sends to deleteComment;
                // relation then starts the next slot at 1 instead of 0.
                if (CommentDataHelper.getRelationType(mainComment) == 1) {
                    menuCount = 1;
                    relation = 1;
                    labels[0] = String.valueOf(this.context.getResources().getString(2131755263));
                    types[0] = 11;
                } else {
                    relation = 0;
                }
                // Reply ids with the "request_publish" prefix get no reply entry. From here on,
                // labels is indexed by menuCount and types by relation; both grow by one each
                // time, so the two arrays stay in step.
                if (!mainComment.getReplyId().startsWith("request_publish")) {
                    labels[menuCount] = "回复";
                    types[relation] = 4;
                    relation++;
                    menuCount++;
                }
                RoseData rose = mainComment.getRose_data();
                boolean isType2 = "2".equals(rose.getType());
                boolean notType128 = !"128".equals(rose.getType());
                boolean notType8 = !"8".equals(rose.getType());
                boolean notType4 = !"4".equals(rose.getType());

                // Share needs a rose data type other than 128, 8 and 4, plus one of: type 2, mType
                // 0, 1 or 2, or a radio flag. The comment must also allow sharing, sit on the
                // timeline, and not be banned by detailData.
                if (notType128 && notType8 && notType4 && (isType2 || "0".equals(comments.mType) || "1".equals(
                        comments.mType) || "2".equals(comments.mType) || mainComment.isHasRadio())
                        && CommentUtils.isShareEnabled(mainComment)
                        && comments.isTimeline && !this.isCommentShareForbidden()) {
                    labels[menuCount] = "分享";
                    types[relation] = 9;
                    menuCount++;
                    relation++;
                }

                // Copy is offered only when the comment has no radio items.
                if (mainComment.getRadio().size() == 0) {
                    labels[menuCount] = "复制";
                    types[relation] = 7;
                    menuCount++;
                    relation++;
                }

                // Report appears only off the timeline, for comments with no role name and
                // relation type other than 1. With no detailData, no report ban applies.
                if (!comments.isTimeline && CommentDataHelper.getRoleName(mainComment).length() == 0
                        && CommentDataHelper.getRelationType(mainComment) != 1 && AdEventReporter.isCommentReportable(
                        mainComment) && (detailData == null || detailData.forbid_common_comment_report != 1)) {
                    // A comment already recorded as reported in CommentPrefs gets code 6 with one
                    // string resource; otherwise it gets code 5, which onClick routes to
                    // reportComment.
                    if (CommentPrefs.isCommentReported(mainComment.getCommentID(), mainComment.getReplyId())) {
                        labels[menuCount] = String.valueOf(context.getResources().getString(2131756048));
                        menuCount++;
                        types[relation] = 6;
                    } else {
                        labels[menuCount] = String.valueOf(context.getResources().getString(2131756045));
                        menuCount++;
                        types[relation] = 5;
                    }
                }
            }
        } else if (subComment != null && subComment.getReplyId().length() > 0) {
            labels[0] = "回复";
            types[0] = 4;
            RoseData rose = subComment.getRose_data();
            boolean isType2 = "2".equals(rose.getType());
            boolean notType128 = !"128".equals(rose.getType());
            boolean notType8 = !"8".equals(rose.getType());
            boolean notType4 = !"4".equals(rose.getType());
            int relation2;

            if (notType128 && notType8 && notType4 && (isType2 || "1".equals(
                    comments.mType) || "2".equals(comments.mType) || subComment.isHasRadio()) && CommentUtils.isShareEnabled(
                    subComment)) {
                // Example: share allowed gives reply and share, so count and the next slot are
                // both 2; adding copy, when there are no radio items, makes 3.
                menuCount = 2;
                labels[1] = "分享";
                types[1] = 9;
                relation2 = 2;
            } else {
                menuCount = 1;
                relation2 = 1;
            }

            if (subComment.getRadio().size() == 0) {
                labels[menuCount] = "复制";
                types[relation2] = 7;
                relation2++;
                menuCount++;
            }

            if (!comments.isTimeline && CommentDataHelper.getRoleName(subComment).length() == 0 && CommentDataHelper.getRelationType(
                    subComment) != 1 && AdEventReporter.isCommentReportable(subComment)) {
                if (CommentPrefs.isCommentReported(subComment.getCommentID(), subComment.getReplyId())) {
                    labels[menuCount] = String.valueOf(this.context.getResources().getString(2131756048));
                    menuCount++;
                    types[relation2] = 6;
                } else {
                    labels[menuCount] = String.valueOf(this.context.getResources().getString(2131756045));
                    menuCount++;
                    types[relation2] = 5;
                }
            }
        } else {
            // Any other case, such as index 1 with no sub comment, or an empty reply id, falls
            // back to copy alone.
            labels[0] = "复制";
            types[0] = 7;
            menuCount = 1;
        }

        menu.labels = labels;
        menu.types = types;
        menu.count = menuCount;
        return menu.count == 0 ? null : menu;
    }

    /**
     * Shares one radio comment through the share list. The item's collected images feed both image
     * URL lists, the first image becomes the card image, and detailData adds the live title and
     * status when present.
     */
    private void shareComment(RoseComment comment) {
        this.shareHelper.setRoseLifeParams(this.item, this.channel);
        String[] imgUrls = ShareImageCollector.collectShareImages(this.item, null);
        this.shareHelper.setImageWeiBoQZoneUrls(imgUrls);
        this.shareHelper.setImageWeiXinQQUrls(imgUrls);
        RoseRadioCommentSharing sharing = new RoseRadioCommentSharing();
        sharing.setRadioComment(true);
        sharing.setUserName(CommentDataHelper.getDisplayName((Comment) comment));
        if (this.detailData != null) {
            sharing.setLiveTitle(this.detailData.getTitle());
            sharing.setLiveStatus(this.detailData.getZhibo_status());
        }
        sharing.setDuration(comment);
        if (imgUrls.length > 0) {
            sharing.setImgUrl(imgUrls[0]);
        }
        this.shareHelper.setRadioCommentSharing(CommentDataHelper.buildRadioSharing(this.item, comment, sharing));
        this.shareHelper.showShareList(this.context, 129);
    }

    /**
     * Sends the like ("rose") request on the HTTP thread pool with a null callback, so the local
     * count changes made by toggleLike are not checked against the server reply.
     */
    private void sendRose(SendRoseParams params) {
        ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildSendRoseRequest(params.replyid,
                this.channel, this.item.getId(), params.receiveUin, params.commentid, this.item.getRoseLiveID(),
                params.msgid), null);
    }

    /**
     * Either the main or the common share ban flag set to 1 blocks sharing; a null detailData
     * blocks nothing.
     */
    private boolean isCommentShareForbidden() {
        return this.detailData != null && (this.detailData.forbid_main_comment_share == 1 || this.detailData.forbid_common_comment_share == 1);
    }

    /**
     * Routes to the login dialog and passes the like parameters along as "return_params".
     */
    private void openLoginDialog(SendRoseParams params) {
        Router.route(this.context, "/login/dialog").withInt("com.tencent.reading.login_from", 19).putSerializable(
                "return_params", params).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate();
    }

    /**
     * The view is inflated with a null parent, so the layout params are set by hand to fill the
     * popup.
     */
    private void init() {
        this.actionBar = (PopupActionBar) LayoutInflater.from(this.context).inflate(2131559092, null);
        this.actionBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.popupWindow = new AnchoredPopup(this.context, this.actionBar);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The highlight is cleared before anchorView and commentIndex are reset, because
                // updateTextBackground needs both to find the text view.
                RoseCommentMenu.this.updateTextBackground(false);
                RoseCommentMenu.this.comments = null;
                RoseCommentMenu.this.commentIndex = -1;
                RoseCommentMenu.this.anchorView = null;
            }
        });
        // The menu itself receives every button click, so onClick is the single dispatch point.
        this.actionBar.setBtnOnClickListener(this);
    }

    private void playLikeAnimation() {
        // Plays a Lottie animation if the like view is one; any other view type goes to the
        // listener's plus-one animation.
        if (this.anchorView != null && this.anchorView.findViewById(2131364220) != null) {
            View likeAnimView = this.anchorView.findViewById(2131364220);
            if (likeAnimView instanceof LottieAnimationView) {
                ((LottieAnimationView) likeAnimView).playAnimation();
            } else {
                this.listener.playPlusOneAnimation(this.anchorView.findViewById(2131364220));
            }
        }
    }

    private void openReply() {
        RoseComment curComm;
        // Without at least one comment in the group there is nothing to reply to.
        if (this.comments == null || this.comments.comments == null || this.comments.comments.length < 1) {
            return;
        }
        if (this.commentIndex == 0) {
            curComm = this.comments.mainComment;
        } else {
            curComm = this.comments.subComment;
        }
        if (curComm == null) {
            return;
        }
        // The report flags are 0 on the timeline and 1 off it, and 1 when the comment has a role
        // name.
        BossReporter2.reportRoseClick("bosss_rose_reply_click", this.comments.isTimeline ? 0 : 1, CommentDataHelper.getRoleName(
                curComm).length() > 0 ? 1 : 0, this.comments.mType, this.commentIndex);
        // The intent only carries extras: the item, channel, a rose-detail flag and the target
        // converted to a Comment.
        Intent intent = new Intent();
        if (this.item != null) {
            intent.putExtra("com.tencent.reading.write", (Parcelable) this.item);
        }
        intent.putExtra("com.tencent.reading.write.channel", this.channel);
        intent.putExtra("com.tencent.reading.write.isRoseDetail", true);
        if (curComm != null) {
            intent.putExtra("com.tencent.reading.write.tran", (Parcelable) curComm.convertToComment());
        }
        // When detailData is known and audio is not enabled, the text publish dialog opens
        // directly. With null detailData or audio enabled, the listener lets the user pick a reply
        // type.
        if (this.detailData != null && this.detailData.getEnable_audio() != 1) {
            PublishDialogFragment.open(this.context, intent.getExtras());
            return;
        }
        this.listener.showReplyTypeDialog(intent);
    }

    private void share() {
        RoseComment comment;
        RoseComment mainComment = null;
        Item item = this.item;
        if (this.detailData != null) {
            // This changes the shared Item's title in place, so later code that reads this.item
            // sees the live title too.
            item.setTitle(this.detailData.getTitle());
        }
        RoseComment[] comments = this.comments.comments;
        if (comments == null) {
            return;
        }
        // A lone comment of rose type "1" is paired with its attachment, turned into a comment.
        // The pair becomes [attachment, original] only if that attachment has text other than the
        // video placeholder literal, or has pictures or radio items.
        if (comments.length < 2 && "1".equals(comments[0].getRose_data().getType())) {
            RoseComment subComment = comments[0];
            if (comments.length > 1 && comments[comments.length - 2] != null) {
                comment = comments[comments.length - 2];
            } else if (comments.length == 1 && subComment.getRose_data() != null && subComment.getRose_data().getAttachment() != null) {
                comment = subComment.getRose_data().getAttachment().convertToRoseComment();
            } else {
                comment = null;
            }
            if (comment != null && !"[ 发表了一段视频 ]".equals(comment.getReplyContent()) && (comment.getReplyContent().length() > 0 || comment.getPic().size() > 0 || comment.getRadio().size() > 0)) {
                comments = new RoseComment[2];
                comments[0] = comment;
                comments[1] = subComment;
            }
        }
        // This choice feeds only the click report; the local comments array may have been replaced
        // above, while mainComment is read from the stored group.
        if (this.commentIndex == 0 && comments.length > 0) {
            mainComment = this.comments.mainComment;
        } else if (comments.length > 1) {
            mainComment = this.comments.subComment;
        }
        BossReporter2.reportRoseClick("boss_rose_share_click", this.comments.isTimeline ? 0 : 1, CommentDataHelper.getRoleName(
                mainComment).length() > 0 ? 1 : 0, this.comments.mType, this.commentIndex);
        // From the main position, a second element with radio is shared alone. From index 1 only
        // the first element is kept. Neither reassignment touches this.comments.
        if (this.commentIndex == 0 && comments.length > 1 && comments[1].isHasRadio()) {
            comments = new RoseComment[]{comments[1]};
        }
        if (this.commentIndex == 1) {
            comments = new RoseComment[]{comments[0]};
        }
        this.shareHelper.setIsFromCommentShare(true);
        // The radio share list is used only when every remaining element has radio, for example a
        // single radio comment; mixed or text-only content goes through CommentOperator.ShareTask
        // with share type 4.
        if (comments[0].isHasRadio() && (comments.length <= 1 || comments[1].isHasRadio())) {
            shareComment(comments[0]);
        } else {
            new CommentOperator.ShareTask(this.context, comments, item, 4).execute(new Void[0]);
        }
    }

    private void copyComment() {
        RoseComment curComm;
        if (this.comments == null) {
            return;
        }
        // Any index other than 0 or 1 returns before the click report is sent.
        if (this.commentIndex == 0) {
            curComm = this.comments.mainComment;
        } else if (this.commentIndex == 1) {
            curComm = this.comments.subComment;
        } else {
            return;
        }
        BossReporter2.reportRoseClick("boss_rose_copy_click", this.comments.isTimeline ? 0 : 1, CommentDataHelper.getRoleName(
                curComm).length() > 0 ? 1 : 0, this.comments.mType, this.commentIndex);
        // Uses the android.text ClipboardManager from the "clipboard" system service, and shows a
        // toast only when there was text to copy.
        if (curComm != null && curComm.getReplyContent().length() > 0) {
            ((ClipboardManager) this.context.getSystemService("clipboard")).setText(curComm.getReplyContent());
            Toast.makeText(this.context, this.context.getResources().getString(2131755240), 0).show();
        }
    }

    private void deleteComment() {
        RoseComment curComm;
        if (this.comments == null) {
            return;
        }
        // The delete always targets the last element of the comment array, whatever the index; the
        // index only picks which comment feeds the click report.
        CommentManager.getInstance().deleteComment(this.comments.comments[this.comments.comments.length - 1], 0, this.context);
        if (this.commentIndex == 0) {
            curComm = this.comments.mainComment;
        } else {
            curComm = this.comments.subComment;
        }
        BossReporter2.reportRoseClick("boss_rose_del_click", this.comments.isTimeline ? 0 : 1, CommentDataHelper.getRoleName(
                curComm).length() <= 0 ? 0 : 1, this.comments.mType, this.commentIndex);
    }

    private void reportComment() {
        if (this.comments != null) {
            RoseComment curComm;
            if (this.commentIndex == 0) {
                curComm = this.comments.mainComment;
            } else {
                curComm = this.comments.subComment;
            }
            if (curComm != null) {
                // Only the comment and reply ids are handed on; login and the report page are
                // handled by ReportNavigator.
                ReportNavigator.openCommentWebAfterLogin(this.context, curComm.getCommentID(), curComm.getReplyId());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Codes 0, 2 and 3 all toggle the like. Codes not listed here do nothing before the popup
        // closes.
        switch (v.getId()) {
            case 0:
            case 2:
            case 3:
                toggleLike();
                break;
            case 4:
                openReply();
                break;
            case 5:
                reportComment();
                break;
            case 7:
                copyComment();
                break;
            case 9:
                share();
                break;
            case 11:
                deleteComment();
                break;
        }
        // Dismissal must come after the action, since the dismiss listener sets comments to null
        // and commentIndex to -1, which every action reads.
        this.popupWindow.dismiss();
        EventCollector.getInstance().onViewClicked(v);
    }

    public void toggleLike() {
        RoseComment[] comments;
        boolean isLogined;
        // Always acts on the last comment in the group, not on the one chosen by commentIndex.
        if (this.comments != null && (comments = this.comments.comments) != null && comments.length > 0) {
            RoseComment currentComment = comments[comments.length - 1];
            // Comments whose reply id has the "request_publish" prefix cannot be liked.
            if (!currentComment.getReplyId().startsWith("request_publish")) {
                RoseComment currentComment2 = comments[comments.length - 1];
                boolean isUped = CommentPrefs.isCommentUp(currentComment.getCommentID(), currentComment.getReplyId());
                // The ref value is "2" when undoing a like and "1" when adding one, and it is sent
                // before any state changes.
                UserActionReporter reporter = UserActionReporter.create().setTarget("comment").setRef(ParamsFactory.createParams100901(isUped ? "2" : "1")).setElementInfo(ElementInfoFactory.commentElementInfo(currentComment2, "", this.item)).addParam("root_reply_id", currentComment2.getRootId()).addParam("last_reply_id", currentComment2.getReplyId());
                String articletype = "";
                if (this.item != null) {
                    articletype = this.item.getArticletype();
                }
                reporter.addParam("article_type", articletype).send();
                // Undoing a like works offline; only adding one needs the network.
                if (isUped) {
                    currentComment2.setHasSendRose("0");
                    try {
                        currentComment2.setHadUp(false);
                        // The result never drops below 0, e.g. "5" becomes
                        // "4". If the count does not parse, hadUp is still cleared but the stored
                        // mark is kept.
                        currentComment2.setAgreeCount(String.valueOf(Math.max(Long.parseLong(currentComment2.getAgreeCount()) - 1L, 0L)));
                        CommentPrefs.unmarkCommentUp(currentComment2.getCommentID(), currentComment2.getReplyId());
                    } catch (Exception e) {
                    }
                    // The up-count layout is rebuilt with flags for whether the item has a live
                    // video id and whether relation is 1, and then the timeline (0) or the other
                    // page (1) is refreshed.
                    CommentLayoutHelper2.applyUpNumLayout(currentComment2, !StringUtils2.isEmpty((CharSequence) this.item.getZhibo_vid()), this.comments.relation == 1);
                    this.listener.refreshPage(this.comments.isTimeline ? 0 : 1);
                } else if (NetStatusReceiver.isNetworkAvailable()) {
                    UserInfo currentUser = UserInfoManager.getInstance().getUserInfo();
                    final SendRoseParams params = new SendRoseParams(comments);
                    // A comment whose free-login flag is "1" can be liked without an available
                    // user.
                    isLogined = "1".equals(currentComment2.getIsFreeLogin()) || currentUser.isAvailable();
                    if (isLogined) {
                        currentComment2.setHasSendRose("1");
                        currentComment2.setHadUp(true);
                        try {
                            // A negative stored count is first raised to 0, so "-3" becomes "1"
                            // and "7" becomes "8". A count that does not parse leaves the number
                            // unchanged and the mark unset, but the request still goes out.
                            currentComment2.setAgreeCount(String.valueOf(Math.max(Long.parseLong(currentComment2.getAgreeCount()), 0L) + 1L));
                            CommentPrefs.markCommentUp(currentComment2.getCommentID(), currentComment2.getReplyId());
                        } catch (Exception e) {
                        }
                        sendRose(params);
                        playLikeAnimation();
                        CommentLayoutHelper2.applyUpNumLayout(currentComment2, !StringUtils2.isEmpty((CharSequence) this.item.getZhibo_vid()), this.comments.relation == 1);
                        this.listener.refreshPage(this.comments.isTimeline ? 0 : 1);
                        return;
                    }
                    // Retry the like once the user has logged in.
                    Consumer<AccountValueEvent> loginObserver = new Consumer<AccountValueEvent>() {
                        @Override
                        public void accept(AccountValueEvent accountValueEvent) throws Exception {
                            if (accountValueEvent.mEventType == 1) {
                                RoseCommentMenu.this.toggleLike();
                            }
                        }
                    };
                    // take(1) listens for only the next account event, so if that first event is
                    // not type 1 no retry happens. The retry acts on whatever comments the menu
                    // holds when the event arrives.
                    EventBus.getInstance().toObservable(AccountValueEvent.class).observeOn(AndroidSchedulers.mainThread()).take(1L).subscribe(loginObserver);
                    openLoginDialog(params);
                } else {
                    // With no network and no prior like, only a message is shown and nothing
                    // changes.
                    ToastHelper.getInstance().showSuccess(this.context.getResources().getString(2131756235));
                }
            }
        }
    }

    /**
     * Likes without showing the menu. Unlike showPopup, it leaves the popup as it is and does not
     * build a menu.
     */
    public void likeComment(View anchorView, RoseDataConvertComments comments, int commentType) {
        this.anchorView = anchorView;
        this.comments = comments;
        this.commentIndex = commentType;
        toggleLike();
    }

    public void showPopup(View anchorView, RoseDataConvertComments comments, int commentIndex, float yoffset, boolean bIsZB) {
        // If the dismiss listener fires during dismiss, it clears the previous selection before
        // the new one is stored; reversing these steps would wipe the new values.
        this.popupWindow.dismiss();
        this.anchorView = anchorView;
        this.comments = comments;
        this.commentIndex = commentIndex;
        ActionMenu menu = buildMenuItems(comments, commentIndex);
        if (menu == null) {
            return;
        }
        // Labels and types are both created with length six, so this check passes, and trim then
        // cuts them to the real count before the buttons are set.
        if (menu.labels != null && menu.types != null && menu.labels.length == menu.types.length) {
            menu.trim();
            this.actionBar.setButtons(menu.labels, menu.types);
            this.popupWindow.showAt(anchorView, this.actionBar, 0.0f, yoffset);
            // The comment text is highlighted only when the caller passes bIsZB; the dismiss
            // listener always clears it.
            if (bIsZB) {
                updateTextBackground(true);
            }
        }
    }

    /**
     * Finds the main or sub comment container by commentIndex and recolors its text view.
     * Highlighting uses one of two colors depending on whether the item has a live video id, and
     * clearing uses a third. With no anchor, an index other than 0 or 1, or no text view, nothing
     * changes.
     */
    public void updateTextBackground(boolean highlight) {
        View commentView;
        if (this.anchorView == null) {
            return;
        }
        if (this.commentIndex == 0) {
            commentView = this.anchorView.findViewById(2131364131);
        } else if (this.commentIndex == 1) {
            commentView = this.anchorView.findViewById(2131361976);
        } else {
            commentView = null;
        }
        if (commentView != null) {
            TextLayoutView cmtcont = (TextLayoutView) commentView.findViewById(2131364149);
            if (highlight) {
                if (cmtcont == null) {
                    return;
                }
                if (this.item != null && !StringUtils2.isEmpty((CharSequence) this.item.getZhibo_vid())) {
                    cmtcont.setBackgroundColor(this.context.getResources().getColor(2131100295));
                } else {
                    cmtcont.setBackgroundColor(this.context.getResources().getColor(2131099823));
                }
            } else if (cmtcont == null) {
                return;
            } else {
                cmtcont.setBackgroundColor(this.context.getResources().getColor(2131100174));
            }
        }
    }

    /**
     * Safe to call when nothing is shown; dismissing a visible popup triggers the listener that
     * clears the selection.
     */
    public void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }
}
