/*
 * Shows a floating bar of comment actions where the user last pressed, and runs the action they
 * pick: open the article, delete after confirming, upvote or undo an upvote, forward, copy, share
 * or report. A provider first calls showActions with the titles, ids and callback; only after that
 * does a comment click, through onCommentClick, store the comment, its text, the comment array and
 * the anchor view, and open the bar. The host must pass touch events to onTouchEvent before that
 * click, so the bar opens at the last touch-down point. Upvotes go out as HTTP requests, and
 * upvoteListener updates the shared Comment when the reply comes back. If the user is not logged
 * in, the menu waits for one user-info event and then tries the upvote again.
 */
package com.tencent.reading.user.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.mediacenter.UserCenterActivity;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.action.CommentActionHelper;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.feedback.BossDetailReporter;
import com.tencent.reading.shareprefrence.UserCommentPrefs;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.view.FloatingPopupWindow;
import com.tencent.reading.ui.view.PopupActionBar;
import com.tencent.reading.user.message.UserMessageActivity;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CommentPopupMenu {
    /**
     * Holds the delete confirmation dialog that showDeleteDialog builds.
     */
    private Dialog dialog;
    private View anchorView;
    private Comment comment;
    /**
     * Stays null until showActions gets valid arrays, and showPopup shows nothing while it is
     * null.
     */
    private PopupActionData actions;
    private ActionCallback actionCallback;
    /**
     * Text that copyComment puts on the clipboard, set on each comment click.
     */
    String commentText;
    /**
     * Passed whole to the share task; shareComment does nothing when it is null or empty.
     */
    private Comment[] comments;
    private FloatingPopupWindow popupWindow = null;
    /**
     * Screen coordinates of the last ACTION_DOWN, where showPopup places the bar; they stay 0
     * until a down event is recorded.
     */
    private float touchRawX = 0.0f;
    private float touchRawY = 0.0f;
    private float touchX = 0.0f;
    private float touchY = 0.0f;
    /**
     * Reply id of the last upvote sent, used to block a second request for the same reply; an undo
     * resets it to empty.
     */
    private String lastReplyId = "";
    /**
     * Set by upvoteComment, and by reportComment unless sourceType is 0, in which case a report
     * reuses whatever value it last held.
     */
    private String commentId = "";
    /**
     * The constructor overwrites this default; routeToArticle accepts only 1, 2 and 3 and shows a
     * warning for any other value.
     */
    private int sourceType = 2;
    /**
     * Set by showActions; the copy and share events send "guest" when true and "my" when false.
     */
    private boolean isFromOthers = true;

    /**
     * Parallel arrays of button titles and action ids, plus how many of them to show.
     */
    public class PopupActionData {
        public String[] titles;
        public int[] ids;
        public int count;

        /**
         * Cuts each array down to its first count entries, for example 5 titles with count 3
         * leaves 3; an array shorter than count is left as it is, and count 0 leaves both arrays
         * empty.
         */
        public void trimToCount() {
            if (this.titles != null) {
                if (this.titles.length >= this.count) {
                    String[] temp = new String[this.count];
                    for (int i = 0; i < this.count; i++) {
                        temp[i] = this.titles[i];
                    }
                    this.titles = temp;
                }
            }
            if (this.ids != null) {
                if (this.ids.length >= this.count) {
                    int[] temp2 = new int[this.count];
                    for (int i2 = 0; i2 < this.count; i2++) {
                        temp2[i2] = this.ids[i2];
                    }
                    this.ids = temp2;
                }
            }
        }
    }

    /**
     * Receives the id of the finished action; only deleteComment calls it, passing 32.
     */
    public interface ActionCallback {
        void onActionDone(int i);
    }

    /**
     * Implemented by popupListener, which the provider receives in the constructor and calls.
     */
    public interface CommentPopupListener {
        void onCommentClick(String str, Comment comment, Comment[] commentArr, View view);

        void showActions(String[] strArr, int[] iArr, int i, ActionCallback actionCallback, boolean z);
    }

    public interface CommentPopupProvider {
        void setListener(CommentPopupListener commentPopupListener);
    }

    /**
     * Inflates the action bar without attaching it to parent, so the popup window can host it, and
     * wires up the click and dismiss listeners; sourceType replaces the default of 2.
     */
    public CommentPopupMenu(ViewGroup parent, CommentPopupProvider provider, int sourceType) {
        this.context = parent.getContext();
        this.parent = parent;
        this.provider = provider;
        // Works because field initializers, popupListener among them, run before the constructor
        // body.
        this.provider.setListener(this.popupListener);
        this.actionBar = (PopupActionBar) LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_action_bar_layout, (ViewGroup) parent, false);
        this.popupWindow = new FloatingPopupWindow(parent.getContext(), this.actionBar);
        this.actionBar.setBtnOnClickListener(this.actionClickListener);
        this.popupWindow.setOnDismissListener(this.dismissListener);
        this.sourceType = sourceType;
    }

    /**
     * Dismissing fires dismissListener, which clears the comment highlight.
     */
    public void dismiss() {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Errors and cancellations are ignored, so a failed request leaves the comment's count and
     * upvoted flag unchanged.
     */
    private HttpCallback upvoteListener = new HttpCallback() {
        @Override
        public void onHttpRecvError(HttpRequest3 httpRequest, HttpCode errCode, String netMsg) {
        }

        @Override
        public void onHttpRecvOK(HttpRequest3 httpRequest, Object data) {
            // Only replies tagged UP_ONE_COMMENT are handled; any other request returns at once.
            if (httpRequest == null || data == null || httpRequest.getTag() == null || !httpRequest.getTag().equals(HttpTag.UP_ONE_COMMENT)) {
                return;
            }
            String result = (String) data;
            if (result != null) {
                // -100: login expired; -3: blocked by the comment's author
                if (result.trim().equals("-100")) {
                    AccountPrefs.setAccountExpired(true);
                    AppManifest.getInstance().queryService(ILoginManager.class).startLoginActivity(CommentPopupMenu.this.context, true);
                    return;
                } else if (!result.trim().equals("-1") && !result.trim().equals("-2") && result.trim().equals("-3")) {
                    ToastManager.ToastHelper.getInstance().showDislike("您已被该用户加入黑名单，\n不能顶这条评论");
                    return;
                }
            }
            // Reads back the map that upvoteComment attached to the request under the key
            // "comment".
            Map<String, Comment> output = (Map) httpRequest.getExtraInfo();
            Comment mComment = output.get("comment");
            if (mComment != null) {
                // Saves the upvote in preferences so it is remembered, then bumps the count in
                // memory; for example an agree count of "7" becomes "8".
                UserCommentPrefs.setCommentUp(mComment.getCommentID(), mComment.getReplyId());
                mComment.setAgreeCount((Integer.parseInt(mComment.getAgreeCount()) + 1) + "");
                mComment.setHadUp(true);
            }
        }

        @Override
        public void onHttpRecvCancelled(HttpRequest3 request) {
        }
    };
    private CommentPopupListener popupListener = new CommentPopupListener() {
        @Override
        public void onCommentClick(String commentText, Comment comment, Comment[] comments, View anchor) {
            // Saves the clicked comment's state for the action handlers, then tries to show the
            // bar at the last recorded touch.
            CommentPopupMenu.this.commentText = commentText;
            CommentPopupMenu.this.comment = comment;
            CommentPopupMenu.this.comments = comments;
            CommentPopupMenu.this.anchorView = anchor;
            CommentPopupMenu.this.showPopup();
        }

        @Override
        public void showActions(String[] titles, int[] ids, int count, ActionCallback cb, boolean isFromOthers) {
            // Only non-null arrays of equal length are accepted; otherwise the previous actions,
            // callback and isFromOthers stay in place.
            if (titles != null && ids != null && titles.length == ids.length) {
                PopupActionData data = new PopupActionData();
                data.titles = titles;
                data.ids = ids;
                data.count = count;
                CommentPopupMenu.this.setActions(data);
                CommentPopupMenu.this.actionCallback = cb;
                CommentPopupMenu.this.isFromOthers = isFromOthers;
            }
        }
    };
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Whenever the bar closes, by a button or otherwise, the anchor's highlight is
            // removed.
            CommentPopupMenu.this.clearHighlight();
        }
    };
    private PopupActionBar actionBar;
    private Context context;
    private ViewGroup parent;
    private CommentPopupProvider provider;
    /**
     * Runs the handler whose action id, 31 to 37, matches the clicked view's id; any other id just
     * closes the bar.
     */
    private View.OnClickListener actionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Events use the "at" names on the message screen and the "my" names everywhere else.
            boolean isFromMessage = CommentPopupMenu.this.context instanceof UserMessageActivity;
            switch (id) {
                case 31:
                    CommentPopupMenu.this.openCommentArticle();
                    break;
                case 32:
                    CommentPopupMenu.this.showDeleteDialog();
                    break;
                case 33:
                    CommentPopupMenu.this.upvoteComment();
                    break;
                case 34:
                    CommentPopupMenu.this.forwardComment();
                    BossReporter.trackCustomEvent(CommentPopupMenu.this.context, isFromMessage ? "boss_at_comment_click_tran_comment_btn" : "boss_my_comment_click_tran_comment_btn");
                    break;
                case 35:
                    CommentPopupMenu.this.copyComment();
                    if (isFromMessage) {
                        BossReporter.trackCustomEvent(CommentPopupMenu.this.context, "boss_at_comment_click_copy_btn");
                        break;
                    } else {
                        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                        properties.put("from", CommentPopupMenu.this.isFromOthers ? "guest" : "my");
                        BossReporter.trackCustomEventWithProps(CommentPopupMenu.this.context, "boss_my_comment_click_copy_btn", properties);
                        break;
                    }
                case 36:
                    CommentPopupMenu.this.shareComment();
                    if (isFromMessage) {
                        BossReporter.trackCustomEvent(CommentPopupMenu.this.context, "boss_at_comment_click_share_btn");
                        break;
                    } else {
                        PropertiesSafeWrapper properties2 = new PropertiesSafeWrapper();
                        properties2.put("from", CommentPopupMenu.this.isFromOthers ? "guest" : "my");
                        BossReporter.trackCustomEventWithProps(CommentPopupMenu.this.context, "boss_my_comment_click_share_btn", properties2);
                        break;
                    }
                case 37:
                    CommentPopupMenu.this.reportComment();
                    BossReporter.trackCustomEvent(CommentPopupMenu.this.context, isFromMessage ? "boss_at_comment_click_report_btn" : "boss_my_comment_click_report_btn");
                    break;
            }
            // Closes the bar after every click, and closing it also clears the highlight.
            CommentPopupMenu.this.popupWindow.dismiss();
        }
    };

    /**
     * take(1) handles only the first UserInfoEvent after subscribing and then ends the
     * subscription; every call adds a new one. The retry acts on whatever comment is current when
     * that event arrives.
     */
    public void subscribeToLogin() {
        EventBus.getInstance().toObservable(UserInfoEvent.class).take(1L).subscribe(new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                handleUserInfo((UserInfoEvent) obj);
            }

            public void handleUserInfo(UserInfoEvent event) {
                // Only event type 1 retries the upvote; any other type is ignored.
                if (event.mEventType == 1) {
                    CommentPopupMenu.this.upvoteComment();
                }
            }
        });
    }

    /**
     * Sets the background of the anchor's full and shortened comment views to 0, which is
     * transparent; either view may be missing.
     */
    private void clearHighlight() {
        if (this.anchorView != null) {
            TextView commentTv = (TextView) this.anchorView.findViewById(R.id.comment_content);
            TextView ellipsisedTv = (TextView) this.anchorView.findViewById(R.id.ellipsed_comment_content);
            if (commentTv != null) {
                commentTv.setBackgroundColor(0);
            }
            if (ellipsisedTv != null) {
                ellipsisedTv.setBackgroundColor(0);
            }
        }
    }

    public void setActions(PopupActionData actions) {
        this.actions = actions;
    }

    /**
     * Masking with 255 removes the pointer-index bits, so any ACTION_DOWN is recorded; move and up
     * events are ignored.
     */
    public void onTouchEvent(MotionEvent event) {
        if ((event.getAction() & 255) == 0) {
            event.getRawX();
            event.getRawY();
            this.touchRawX = event.getRawX();
            this.touchRawY = event.getRawY();
            this.touchX = event.getX();
            this.touchY = event.getY();
        }
    }

    /**
     * Checks the arrays again because setActions is public, then trims them in place, so the
     * stored actions stay shortened afterward.
     */
    public void showPopup() {
        if (this.actions != null && this.actions.titles != null && this.actions.ids != null && this.actions.titles.length == this.actions.ids.length) {
            this.actions.trimToCount();
            this.actionBar.setItems(this.actions.titles, this.actions.ids);
            // Uses the raw screen coordinates of the last down event, or 0,0 if none was recorded.
            this.popupWindow.showAt(this.parent, this.actionBar, this.touchRawX, this.touchRawY);
        }
    }

    /**
     * Uses the text ClipboardManager and copies commentText even when comment is null; the
     * analytics event is sent only when a comment is set.
     */
    private void copyComment() {
        ClipboardManager cm = (ClipboardManager) this.context.getSystemService("clipboard");
        cm.setText(this.commentText);
        Toast.makeText(this.context, this.context.getResources().getString(R.string.cppy_finished_message), 0).show();
        if (this.comment != null) {
            // The area is "list_comment" in the user center and "list_article" on any other
            // screen.
            String area = this.context instanceof UserCenterActivity ? "list_comment" : "list_article";
            ElementActionReport.create().setArea(area).setActionInfo(ElementParamFactory.create101210()).setElementInfo(ElementInfoFactory.commentInfo("", "", "", this.comment.getUin(), this.comment.getCommentID(), this.comment.getReplyId(), "")).addParam("article_type", this.comment.getArticleType()).sendDefault();
        }
    }

    /**
     * Turns the comment's article fields into an Item and opens the publish dialog with it.
     */
    private void forwardComment() {
        if (this.comment == null) {
            return;
        }
        Intent intent = new Intent();
        Item item = new Item();
        item.setTitle(this.comment.getArticleTitle());
        item.setId(this.comment.getArticleID());
        item.setCommentid(this.comment.getCommentID());
        item.setUrl(this.comment.getUrl());
        item.setArticletype(this.comment.getArticleType());
        intent.putExtra("com.tencent.reading.write", (Parcelable) item);
        // The comment goes along as a forward source only when its message type is not "3" and its
        // support flag is not "1".
        if (this.comment != null && !this.comment.getMsgType().equals("3") && !this.comment.getIsSupportMsg().equals("1")) {
            intent.putExtra("com.tencent.reading.write.tran", (Parcelable) this.comment);
        }
        intent.putExtra("write_comment_area", this.context instanceof UserCenterActivity ? "list_comment" : "list_article");
        // On the message screen this also sends an analytics event and marks the write source as
        // "list_article".
        if (this.context instanceof UserMessageActivity) {
            String seq = item.getSeq_no();
            String vid = item.getVideoCommon();
            ElementActionReport.create().setArea("list_article").setActionInfo(ElementParamFactory.create101106()).setElementInfo(ElementInfoFactory.commentInfo(item.getId(), seq, vid, "", item.getCommentid(), "", "")).addParam("root_reply_id", this.comment.getReplyId()).addParam("last_reply_id", this.comment.getReplyId()).addParam("article_type", item.getArticletype()).sendDefault();
            intent.putExtra("write_comment_source", "list_article");
        }
        // Only the extras bundle is passed on; the Intent itself is never started.
        PublishDialogFragment.open(this.context, intent.getExtras());
    }

    /**
     * Needs a network connection and a comment. If the comment is already upvoted, the upvote is
     * undone only in local state and prefs; otherwise a request is sent unless the same reply's
     * request is already recorded.
     */
    public void upvoteComment() {
        if (this.comment != null) {
            if (!NetStatusReceiver.isNetworkAvailable()) {
                ToastManager.ToastHelper.getInstance().showWarning(this.context.getResources().getString(R.string.string_http_data_nonet));
                return;
            } else if (this.comment.getIsFreeLogin().equals("1") || !(UserInfoManager.getInstance().getUserInfo() == null || !UserInfoManager.getInstance().getUserInfo().isAvailable())) {
                if (this.comment.isHadUp()) {
                    this.lastReplyId = "";
                    this.comment.setHadUp(false);
                    try {
                        // The count is clamped at zero, for example "0" gives -1 and then 0; a
                        // count that cannot be parsed is caught and left as it is.
                        int currentCount = Integer.parseInt(this.comment.getAgreeCount()) - 1;
                        int newCount = Math.max(currentCount, 0);
                        this.comment.setAgreeCount(newCount + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Undoing sends no network request; it only clears the saved upvote for this
                    // reply.
                    UserCommentPrefs.removeCommentUps(new String[]{this.comment.getReplyId()}, this.comment.getCommentID());
                    return;
                }
                this.commentId = this.comment.getCommentID();
                Comment mComment = this.comment;
                // ignore a repeated request for the same reply
                if (!"".equals(this.lastReplyId) && this.lastReplyId.equals(mComment.getReplyId())) {
                    return;
                }
                // Recorded before sending, so a second tap on the same reply returns early at the
                // check above.
                this.lastReplyId = mComment.getReplyId();
                String cattr = this.comment.getCattr();
                NewsRequestFactory.getInstance();
                HttpRequest3 httpRequest = NewsRequestFactory.reportInterestDetail("", this.commentId, mComment.getCoral_uid(), mComment.getUin(), mComment.getReplyId(), cattr, "", null);
                // onHttpRecvOK uses this map to find which comment to update.
                Map<String, Comment> extra = new HashMap<>();
                extra.put("comment", mComment);
                httpRequest.setExtraInfo(extra);
                TaskExecutor.execute(httpRequest, this.upvoteListener);
            } else {
                // Subscribes before starting login, so the user-info event that login produces can
                // retry the upvote.
                subscribeToLogin();
                launchLogin();
            }
        }
    }

    /**
     * Only the positive button deletes; the negative button has an empty handler.
     */
    protected void showDeleteDialog() {
        this.dialog = new AlertDialog.Builder(this.context, R.style.Common_Dialog).setTitle("删除评论").setMessage("确定删除该评论？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                CommentPopupMenu.this.deleteComment();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        }).create();
        this.dialog.show();
    }

    /**
     * Hands the deletion to CommentManager with this menu's sourceType, then tells the callback
     * (id 32) and sends a report right after that call returns.
     */
    private void deleteComment() {
        if (this.comment != null) {
            CommentManager.getInstance().deleteComment(this.comment, this.sourceType, this.context);
            if (this.actionCallback != null) {
                this.actionCallback.onActionDone(32);
            }
            String id = this.comment.getCommentID();
            String uin = this.comment.getUin();
            String reply_id = this.comment.getReplyId();
            ElementActionReport.create().setArea("list_comment").setActionInfo(ElementParamFactory.create101108()).setElementInfo(ElementInfoFactory.commentInfo("", "", "", uin, id, reply_id, "")).addParam("article_type", this.comment.getArticleType()).sendDefault();
        }
    }

    public void openCommentArticle() {
        // Shows a no-network warning and stops before looking at the comment.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastManager.ToastHelper.getInstance().showWarning(this.context.getResources().getString(R.string.string_http_data_nonet));
            return;
        }
        Comment comment = this.comment;
        if (comment != null) {
            String articleID = comment.getArticleID();
            // An id that is blank after trimming counts as invalid, so a whitespace-only id gets a
            // warning instead of opening.
            if (articleID != null && !articleID.trim().equals("") && articleID.length() > 0) {
                routeToArticle(articleID);
            } else {
                ToastManager.ToastHelper.getInstance().showWarningNow("参数非法");
            }
        }
    }

    /**
     * Maps sourceType 2, 1 and 3 to "at", "my" and "user"; any other value shows a warning and
     * does not navigate.
     */
    private void routeToArticle(String articleID) {
        String str;
        if (this.sourceType == 2) {
            str = "at";
        } else if (this.sourceType == 1) {
            str = "my";
        } else if (this.sourceType == 3) {
            str = "user";
        } else {
            str = null;
        }
        if (str == null) {
            ToastManager.ToastHelper.getInstance().showWarning("参数非法");
            return;
        }
        // Opens the article with that tag and a fixed channel extra.
        Router.routeComponent(this.context, articleID, str).withString("com.tencent_news_detail_chlid", "news_news_top").navigate();
    }

    /**
     * Asks the login manager service for the login activity class and starts it with login-source
     * code 12.
     */
    private void launchLogin() {
        Intent intent = new Intent();
        intent.setClass(this.context, AppManifest.getInstance().queryService(ILoginManager.class).getLoginActivityClass());
        intent.addFlags(67108864);
        intent.putExtra("com.tencent.reading.login_from", 12);
        this.context.startActivity(intent);
    }

    /**
     * Sends the report even when comment is null, using an empty reply id and the commentId held
     * from earlier.
     */
    private void reportComment() {
        String replyId = "";
        if (this.comment != null) {
            replyId = this.comment.getReplyId();
            if (this.sourceType != 0) {
                this.commentId = this.comment.getCommentID();
            }
            // Only source types 2 and 3 send an analytics event, with areas "list_article" and
            // "list_comment"; type 1 and any other value send none.
            switch (this.sourceType) {
                case 1:
                default:
                    break;
                case 2:
                    ElementActionReport.create().setArea("list_article").setActionInfo(ElementParamFactory.create101002()).setElementInfo(ElementInfoHelper.buildCommentElementInfo(this.comment, "", null)).sendDefault();
                    break;
                case 3:
                    ElementActionReport.create().setArea("list_comment").setActionInfo(ElementParamFactory.create101002()).setElementInfo(ElementInfoHelper.buildCommentElementInfo(this.comment, "", null)).sendDefault();
                    break;
            }
        }
        BossDetailReporter.reportComment(this.context, this.commentId, replyId);
    }

    /**
     * Shares the whole comment array, using the article title when it is non-empty and a fixed
     * default title otherwise.
     */
    private void shareComment() {
        if (this.comment != null && this.comments != null && this.comments.length > 0) {
            Item item = new Item();
            item.setTitle("分享");
            if (!StringFormatUtils.isEmpty((CharSequence) this.comment.getArticleTitle())) {
                item.setTitle(this.comment.getArticleTitle());
            }
            item.setId(this.comment.article_id);
            item.setArticletype(this.comment.getArticleType());
            CommentActionHelper.ShareCommentTask task = new CommentActionHelper.ShareCommentTask(this.context, this.comments, item, 5);
            // Analytics params are set only on the message and user center screens; on any other
            // screen the task runs without them.
            if (this.context instanceof UserMessageActivity) {
                task.setBossParams("list_article", ElementInfoFactory.commentInfo(this.comment.getArticleID(), "", "", this.comment.getUin(), this.comment.getCommentID(), this.comment.getReplyId(), ""));
            } else if (this.context instanceof UserCenterActivity) {
                task.setBossParams("list_comment", ElementInfoFactory.commentInfo(this.comment.getArticleID(), "", "", this.comment.getUin(), this.comment.getCommentID(), this.comment.getReplyId(), ""));
            }
            task.execute(new Void[0]);
        }
    }
}
