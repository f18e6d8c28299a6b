/*
 * Binds each row of a message list from a Comment array and routes the row's touches, audio
 * callbacks, follow toggles and popup-menu actions back to that row. In each array the last
 * element is the message itself, and the element before it is the comment it answered. getView
 * inflates or reuses a row, stamps position or holder tags through setViewTags, and then bindItem
 * fills the views in a fixed order. onTouch reads those tags back to find the row's data:
 * ACTION_DOWN sets pressed looks and ACTION_UP navigates or opens the comment menu.
 * onOuterCommentClick stores lastClickedPosition before showing the menu, so that onActionDone can
 * later remove that same row.
 */
package com.tencent.reading.user.message2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.anim.collapse.ItemCollapseAnimator;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.comment.span.CommentUtils;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.mediacenter.launch.UserCenterLauncher;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.comment.CommentActionHelper;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.ReportBuilder;
import com.tencent.reading.rose.header.HeaderListener;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.search.util.SearchUiUtils;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.subscription.jump.UserCenterNavigator;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.ui.adapter.VoteListBase;
import com.tencent.reading.ui.view.CommentAudioView;
import com.tencent.reading.ui.view.MessageCommentContent;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.user.message.UserMessageActivity;
import com.tencent.reading.user.uplist.UserMessageUpListActivity;
import com.tencent.reading.user.view.CommentPopupMenu;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.imagelib.view.ImageLoaderView;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.List;

/**
 * Also acts as the touch listener for most row views, the audio callback target, and the
 * popup-menu provider and action callback, so all of these reach one shared set of fields.
 */
public class UserMessageAdapter extends VoteListBase<Comment[]> implements View.OnTouchListener, CommentAudioView.AudioCallback, CommentPopupMenu.CommentPopupProvider, CommentPopupMenu.ActionCallback {

    /**
     * Static, so the value is shared by every adapter instance; 0 means not yet resolved, and
     * initViewHolder loads both colors from the first context that inflates a row.
     */
    private static int blueColor = 0;
    private static int blackColor = 0;
    /**
     * Computed once from the application context when the class loads; it is a pixel distance
     * compared against finger movement in onTouch.
     */
    private static final float touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();

    /**
     * Placeholder sized to the article image dimensions; loaded once here and reused for every
     * row's article thumbnail.
     */
    private Bitmap defaultBitmap;
    /**
     * Together with downY, holds the coordinates of the last ACTION_DOWN; one pair serves every
     * view, so only the most recent press is tracked.
     */
    private float downX;
    private float downY;
    /**
     * Written by onOuterCommentClick and read by onActionDone; it is a list position, not a
     * comment, and removeItem only range-checks it.
     */
    private int lastClickedPosition;
    private int nameMaxWidth;
    /**
     * Copied into the audio views only when a row is first inflated, so rows created before
     * onAudioPlayingAttached keep whatever value was set then.
     */
    private HeaderListener audioPlaybackListener;
    /**
     * While this is null, onOuterCommentClick and showCommentMenu do nothing, so tapping a comment
     * opens no menu.
     */
    private CommentPopupMenu.CommentPopupListener commentActionListener;

    /**
     * The context, listView and dataList fields come from VoteListBase; listView is later used to
     * bind follow requests to the view's lifecycle.
     */
    public UserMessageAdapter(Context context, ListView lv) {
        this.context = context;
        listView = lv;
        // Default cap for the nickname width, e.g. 540 px on a 1080 px wide screen; setFollowHint
        // changes it per row.
        nameMaxWidth = MobileUtil.getScreenWidth() / 2;

        defaultBitmap = BitmapCache.getBitmap(
                MainBaseResources.DrawableRes.default_small_logo,
                context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.user_message_list_item_article_image_width),
                context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.user_message_list_item_article_image_height)
        );
    }

    @Override
    public void onAudioClick(View audioPlayLayout, String audio_url) {
        // The audio layout's tag is the ViewHolder itself (see setViewTags), which is how the
        // callback finds the row's ids.
        if (audioPlayLayout != null && audioPlayLayout.getTag() != null && audioPlayLayout.getTag() instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) audioPlayLayout.getTag();
            String inner_reply_id = holder.innerReplyId;
            String outer_reply_id = holder.outerReplyId;
            if (audio_url.equals(inner_reply_id) && holder.audioLayout != null && holder.audioLayout.getVisibility() == View.VISIBLE) {
                //点击的是当前评论的语音
                holder.audioLayout.resetView();
            } else if (audio_url.equals(outer_reply_id) && holder.innerComment != null && holder.innerComment.isAudioShowing()) {
                //点击的是当前评论被评论的语音
                holder.innerComment.onPlayStateChanged(audio_url, "stop");
            }
        }
    }

    @Override
    public void onAudioProgress(View audioPlayLayout, String audio_url, String state, int progress, int timeLength) {
        if (audioPlayLayout != null && audioPlayLayout.getTag() != null && audioPlayLayout.getTag() instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) audioPlayLayout.getTag();
            String inner_reply_id = holder.innerReplyId;
            String outer_reply_id = holder.outerReplyId;
            if (audio_url.equals(inner_reply_id) && holder.audioLayout != null && holder.audioLayout.getVisibility() == View.VISIBLE) {
                //点击的是当前评论的语音
                holder.audioLayout.updateAudioState(audio_url, state, progress, timeLength);
            } else if (audio_url.equals(outer_reply_id) && holder.innerComment != null && holder.innerComment.isAudioShowing()) {
                //点击的是当前评论被评论的语音
                holder.innerComment.onPlayStateChanged(audio_url, state);
            }
        }
    }

    @Override
    public void onAudioPlayingAttached(HeaderListener listener) {
        audioPlaybackListener = listener;
    }

    @Override
    public void setListener(CommentPopupMenu.CommentPopupListener listener) {
        commentActionListener = listener;
    }

    @Override
    public int getCount() {
        if (dataList == null) return 0;
        return dataList.size();
    }

    @Override
    public void onSizeChanged(int w, int h) {
        //Do Nothing
    }

    @Override
    public Object getItem(int pos) {
        return getComments(pos);
    }

    public Comment[] getComments(int pos) {
        // Out-of-range or missing data yields null; onTouch and onOuterCommentClick rely on this
        // and bail out instead of throwing.
        if (dataList == null || pos < 0 || pos >= dataList.size())
            return null;
        return dataList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;//position
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View ret = null;
        ViewHolder holder = null;
        final Comment[] comments = dataList.get(position);
        if(convertView == null){
            holder = new ViewHolder();
            // Inflated without a parent, so the row's root layout params from XML are not applied
            // against the list.
            ret = LayoutInflater.from(context).inflate(MainBaseResources.Layout2.user_message_list_item, null);
            holder = initViewHolder(ret, holder);
            ret.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            ret = convertView;
        }
        // Must be refreshed on every call, because a recycled holder still carries the position of
        // the row it showed before.
        holder.position = position;
        // Runs after the position update so that every tag written here reflects the current row.
        holder = setViewTags(holder);
        if (comments != null) {
            bindItem(position, comments, holder);
            int commentsLength = comments.length;
            if (commentsLength > 0
                    && comments[commentsLength - 1] != null
                    && comments[commentsLength - 1].isReported)
            {
                // A reported message collapses its row and is then removed at its current
                // position, looked up when the animation ends, since the list may have changed.
                ItemCollapseAnimator.collapse(ret, new Runnable() {
                    @Override
                    public void run() {
                        // indexOf compares the arrays by identity; if the row was already removed,
                        // it returns -1 and removeItem does nothing.
                        removeItem(dataList == null ? -1 : dataList.indexOf(comments));
                    }
                });
            }
        }
        return ret;
    }

    /**
     * Ignores empty lists and out-of-range positions, so a stale index never throws. After a
     * deletion leaves the list empty, the hosting UserMessageActivity, if that is the context,
     * shows its empty view.
     */
    private void removeItem(int position) {
        if (CollectionUtils.isEmpty(dataList) || position < 0 || position >= dataList.size()) {
            return;
        }
        deleteRecord(position);
        notifyDataSetChanged();

        if (dataList.size() == 0 && context instanceof UserMessageActivity) {
            ((UserMessageActivity) context).showEmptyView();
        }
    }

    @Override
    public void onActionDone(int id) {
        if (id == 32) {
            removeItem(lastClickedPosition);
        }
    }

    /**
     * Caches a row's views so that recycled rows skip findViewById; the two reply ids are matched
     * against audio URLs in the audio callbacks.
     */
    public static class ViewHolder {
        int position;
        HeadIconView headIcon = null;
        TextView nameView = null;
        TextView followHint = null;
        LinearLayout upContainer = null;
        HeadIconView upUser1 = null;
        HeadIconView upUser2 = null;
        HeadIconView upUser3 = null;
        View upArrow = null;
        MessageCommentContent outerComment = null;
        MessageCommentContent innerComment = null;
        CommentAudioView audioLayout = null;
        RelativeLayout articleLayout = null;
        TextView articleTitle = null;
        ImageLoaderView articleImage = null;
        TextView videoTime = null;
        TextView messageTime = null;
        SubscribeImageAndBgView subscribeButton;
        ChannelSmallTipsView smallTips;
        /**
         * Set in bindReplyIds to the message's own reply id when it has audio, otherwise null.
         */
        String innerReplyId;
        /**
         * Either the combined "current_inner" id when the replied comment has audio, or the
         * message's own id for an up message with audio; null otherwise.
         */
        String outerReplyId;
    }

    /**
     * Finds every child view once per inflated row and applies the settings that do not change per
     * item, such as text size, colors, width caps and touch listeners. It returns null if either
     * argument is null.
     */
    private ViewHolder initViewHolder(View view, ViewHolder holder) {
        if (view == null || holder == null) {
            return null;
        }

        // The colors are resolved only while both are still 0; after that, every row reuses the
        // cached values.
        if (blueColor == 0 && blackColor == 0) {
            blueColor = context.getResources().getColor(
                    MainBaseResources.ColorResources.user_message_list_item_color_blue);
            blackColor = context.getResources().getColor(
                    MainBaseResources.ColorResources.user_message_list_item_color_black);
        }
        holder.headIcon = (HeadIconView) view.findViewById(MainBaseResources.Id2.message_user_icon);
        holder.nameView = (TextView) view.findViewById(MainBaseResources.Id2.message_user_name);
        holder.followHint = (TextView) view.findViewById(MainBaseResources.Id2.follow_wording);
        holder.upContainer = (LinearLayout) view.findViewById(MainBaseResources.Id2.message_up_container);
        // The up avatars and arrow are looked up inside upContainer, so the layout must contain
        // that container.
        holder.upUser1 = (HeadIconView) holder.upContainer.findViewById(MainBaseResources.Id2.up_user1);
        holder.upUser2 = (HeadIconView) holder.upContainer.findViewById(MainBaseResources.Id2.up_user2);
        holder.upUser3 = (HeadIconView) holder.upContainer.findViewById(MainBaseResources.Id2.up_user3);
        holder.upArrow = holder.upContainer.findViewById(MainBaseResources.Id2.up_arrow);
        holder.outerComment = (MessageCommentContent) view.findViewById(MainBaseResources.Id2.outer_comment);
        holder.audioLayout = (CommentAudioView) view.findViewById(MainBaseResources.Id2.audio_play_layout);
        holder.innerComment = (MessageCommentContent) view.findViewById(MainBaseResources.Id2.inner_comment);
        holder.articleLayout = (RelativeLayout) view.findViewById(MainBaseResources.Id2.article_layout);
        holder.articleTitle = (TextView) view.findViewById(MainBaseResources.Id2.article_title);
        holder.articleImage = (ImageLoaderView) view.findViewById(MainBaseResources.Id2.article_image);
        holder.videoTime = (TextView) view.findViewById(MainBaseResources.Id2.video_time_container);
        holder.messageTime = (TextView) view.findViewById(MainBaseResources.Id2.message_time);
        if (holder.outerComment != null) {
            // Both comment views use a fixed 14 sp text size.
            holder.outerComment.setContentTextSize(TypedValue.COMPLEX_UNIT_SP,
                    14);
            holder.outerComment.setNameAndContentColor(blueColor, blackColor);
            holder.outerComment.setOnTouchListener(this);
        }
        if (holder.innerComment != null) {
            holder.innerComment.setContentTextSize(TypedValue.COMPLEX_UNIT_SP,
                    14);
            holder.innerComment.setNameAndContentColor(blueColor, blackColor);
            // Hands over whatever audio listener is attached at this moment; a later
            // onAudioPlayingAttached does not reach this row.
            holder.innerComment.setAudioPlayingListener(audioPlaybackListener);
            holder.innerComment.setOnTouchListener(this);
        }

        if (holder.nameView != null) {
            holder.nameView.setMaxWidth(nameMaxWidth);
        }

        // On the plus version the avatar and name get no touch listener, so tapping them does
        // nothing.
        if (holder.headIcon != null && !DeviceIdentityUtil.isPlusVersion()) {
            holder.headIcon.setOnTouchListener(this);
        }

        if (holder.nameView != null && !DeviceIdentityUtil.isPlusVersion()) {
            holder.nameView.setOnTouchListener(this);
        }

        if (holder.audioLayout != null) {
            holder.audioLayout.setAudioPlayingListener(audioPlaybackListener);
            holder.audioLayout.setOnTouchListener(this);
        }

        holder.subscribeButton = (SubscribeImageAndBgView) view.findViewById(MainBaseResources.Id2.media_card_sub_icon_btn);
        holder.smallTips = (ChannelSmallTipsView) view.findViewById(MainBaseResources.Id2.small_tips);
        return holder;
    }

    /**
     * Most views get the Integer position as their tag. The outer comment and audio layout get the
     * holder itself, because onOuterCommentClick and the audio callbacks need the reply ids as
     * well as the position. onTouch accepts either kind of tag.
     */
    private ViewHolder setViewTags(ViewHolder holder) {
        if (holder.nameView != null) {
            holder.nameView.setTag(holder.position);
        }
        if (holder.headIcon != null) {
            holder.headIcon.setTag(holder.position);
        }
        if (holder.articleLayout != null) {
            holder.articleLayout.setTag(holder.position);
        }
        if (holder.articleTitle != null) {
            holder.articleTitle.setTag(holder.position);
        }
        if (holder.outerComment != null) {
            holder.outerComment.setTag(holder);
        }
        if (holder.innerComment != null) {
            holder.innerComment.setTag(holder.position);
        }
        if (holder.audioLayout != null) {
            holder.audioLayout.setTag(holder);
        }
        if (holder.upContainer != null) {
            holder.upContainer.setTag(holder.position);
        }
        if (holder.upUser1 != null) {
            holder.upUser1.setTag(holder.position);
        }
        if (holder.upUser2 != null) {
            holder.upUser2.setTag(holder.position);
        }
        if (holder.upUser3 != null) {
            holder.upUser3.setTag(holder.position);
        }
        return holder;
    }

    /**
     * An isSupport value of "1" marks an up message, and "7" sets isFriendOfSubscribedMedia. Up
     * messages take their VIP type and follow button from the attached card, and their name from
     * system info, while other messages use the commenter's own fields.
     */
    private void bindUserInfo(ViewHolder holder, final Comment currentComment, final Comment currentInnerComment) {
        boolean isUp = "1".equals(currentComment.getIsSupport());
        boolean isFriendOfSubscribedMedia = "7".equals(currentComment.getIsSupport());
        // 头像
        if (holder.headIcon != null) {
            int vipType;
            if (!isUp) {
                vipType = currentComment.getVip_type();
            } else {
                // For up messages, the VIP type comes from the card, and is 0 when there is no
                // card.
                RssCatListItem card = currentComment.getCard();
                if (card != null) {
                    vipType = currentComment.getCard().getVipTypeInt();
                } else {
                    vipType = 0;
                }
            }

            bindAvatar(currentComment, holder, vipType);
        }

        if (isUp && holder.nameView != null) {
            // 昵称
            String name;
            // A missing system nickname falls back to a fixed default label.
            if (StringFormatUtils.isEmpty(currentComment.getSysInfo_nick())) {
                name = "赞小报";
            } else {
                name = currentComment.getSysInfo_nick();
            }
            holder.nameView.setText(name);
            int nameColor = MainBaseResources.ColorResources.user_message_list_item_color_black;
            // The plus version draws the name in the section color instead of black.
            if (DeviceIdentityUtil.isPlusVersion()) {
                nameColor = MainBaseResources.ColorResources.comment_group_section_color;
            }
            holder.nameView.setTextColor(context.getResources().getColor(nameColor));
        } else {
            bindNickname(holder, currentComment);
        }

        // The second flag is always false here, so only the "7" case can show the hint text.
        if (!isUp) {
            setFollowHint(isFriendOfSubscribedMedia, false, holder);
        } else if (holder.followHint != null) {
            holder.followHint.setVisibility(View.GONE);
        }

        bindFollowButton(holder, currentComment);
    }

    /**
     * Binds the article preview first, then the relative time. pubTime is a decimal string of
     * seconds scaled to milliseconds, e.g. "12.5" becomes 12500; a null or non-numeric value makes
     * Double.parseDouble throw.
     */
    private void bindTime(ViewHolder holder, Comment currentComment, Comment currentInnerComment, int position) {
        if (context != null) {
            bindArticle(currentComment, currentInnerComment, holder, position);
        }
        if (holder.messageTime != null) {
            holder.messageTime.setText(StringFormatUtils.formatRelativeTimeShort((long) (Double.parseDouble(currentComment.getPubTime()) * 1000)));
        }
    }

    /**
     * The button appears only for up messages that carry a card whose disableFollowButton is 0;
     * every other row hides it.
     */
    private void bindFollowButton(final ViewHolder holder, final Comment comment) {
        // 只有赞小报有关注按钮
        boolean isUp = "1".equals(comment.getIsSupport());
        if (!isUp || comment.getCard() == null || comment.getCard().getDisableFollowButton() != 0) {
            holder.subscribeButton.setVisibility(View.GONE);
            return;
        }

        holder.subscribeButton.setVisibility(View.VISIBLE);

        final RssCatListItem card = comment.getCard();

        // Subscription is checked by the card's real media id, and the finer state is then fetched
        // from the same service and applied by setFollowState.
        boolean isSubscribed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(card.getRealMediaId());
        holder.subscribeButton.setSubscribedState(isSubscribed);

        int state = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(card);
        setFollowState(holder, isSubscribed, state);

        // A new debounced listener is set on every bind, so a recycled button always acts on the
        // card of the row it currently shows.
        holder.subscribeButton.setSubscribeClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                toggleSubscribe(holder, card, card.getRealMediaId());
            }
        });
    }

    private void setFollowEnabled(ViewHolder holder, boolean enabled) {
        holder.subscribeButton.setEnabled(enabled);
    }

    /**
     * Disables the button first so repeated taps cannot start a second request, then chooses
     * remove or add from the service's current state rather than from the button's look. Results
     * arrive on the main thread, tied to listView's lifecycle, and doOnTerminate re-enables the
     * button whether the request completes or errors.
     */
    private void toggleSubscribe(final ViewHolder holder, final RssCatListItem card, String chlid) {
        setFollowEnabled(holder, false);
        if (AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(chlid)) {
            // 取消关注
            ReportBuilder.of(context).action("user_message_unsubscribe_click").withDefaults().report();
            // 17 is passed through unchanged to the media service.
            AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaWithCallback(card, 17).observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(listView))
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() {
                            // 无论成功还是失败，都要将按钮置为enabled
                            setFollowEnabled(holder, true);
                        }
                    }).subscribe(new BaseObserver() {
                        boolean handled = false;

                        @Override
                        public void onNext(Object o) {
                            handleResult((SyncResult2) o);
                        }

                        public void handleResult(SyncResult2<FocusChangeEvent> result) {
                            handled = true;
                            // Only code 1 updates the button to unsubscribed and rebinds the list;
                            // other codes leave the display as it was, and the button is
                            // re-enabled by doOnTerminate.
                            if (result.getCode() == 1) {
                                SearchUiUtils.prepare();
                                setFollowEnabled(holder, true);
                                setFollowState(holder, false, 0);
                                // Rebinding lets other rows for the same media pick up the new
                                // subscription state.
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure, the button is restored to subscribed, using the state
                            // the service reports now.
                            setFollowState(holder, true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(card));
                            SearchUiUtils.showFocusRemovalFailureTip();
                        }
                    });
        } else {
            // 关注
            ReportBuilder.of(context).action("user_message_subscribe_click").withDefaults().report();
            // Same flow as the removal branch, but it adds the subscription and shows the follow
            // tip with the context on success.
            AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaWithCallback(card, 17)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(listView)).doOnTerminate(new Action() {
                        @Override
                        public void run() {
                            // 无论成功还是失败，都要将按钮置为enabled
                            setFollowEnabled(holder, true);
                        }
                    }).subscribe(new BaseObserver() {
                        boolean handled = false;

                        @Override
                        public void onNext(Object o) {
                            handleResult((SyncResult2) o);
                        }

                        public void handleResult(SyncResult2<FocusChangeEvent> result) {
                            handled = true;
                            // Only code 1 switches the button to subscribed, using the state the
                            // service reports right after adding.
                            if (result.getCode() == 1) {
                                setFollowEnabled(holder, true);
                                setFollowState(holder, true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(card));
                                SearchUiUtils.showFocusTagTipWithContext(context);
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure, the button is restored to unsubscribed with state 0.
                            setFollowState(holder, false, 0);
                            SearchUiUtils.showFocusFailureTip();
                        }
                    });
        }
    }

    /**
     * Does nothing when the row has no subscribe button.
     */
    private void setFollowState(ViewHolder holder, boolean isSubscribed, int state) {
        if(holder.subscribeButton != null){
            holder.subscribeButton.setSubscribedState(isSubscribed, state);
        }
    }

    /**
     * Hides the slot when there is no comment or it has no text, picture, video or audio;
     * getReplyContent must not return null. For up messages, bindItem passes the message itself
     * here.
     */
    private void bindInnerComment(ViewHolder holder, Comment currentInnerComment) {
        if (currentInnerComment == null
                || (currentInnerComment.getReplyContent().length() == 0
                && !currentInnerComment.isHasPic()
                && !currentInnerComment.hasVideo()
                && !currentInnerComment.isHasRadio()))
        {
            holder.innerComment.setVisibility(View.GONE);
        } else {
            holder.innerComment.setVisibility(View.VISIBLE);
            holder.innerComment.bindComment(currentInnerComment);
        }
    }

    /**
     * Chooses one of three layouts: the audio view for non-up messages with audio, the up
     * container for up messages (even those with audio), or the text comment. When the message has
     * no text, audio or picture, all three are hidden.
     */
    private void bindOuterComment(ViewHolder holder, Comment currentComment) {
        final boolean isAudioShow = currentComment.isHasRadio();
        if (currentComment.getReplyContent().length() != 0
                || isAudioShow
                || currentComment.isHasPic())
        {
            // 音频评论只显示语音视图，不显示文字评论
            if (isAudioShow && !"1".equals(currentComment.getIsSupport())){
                holder.outerComment.setVisibility(View.GONE);
                holder.upContainer.setVisibility(View.GONE);
                holder.audioLayout.setVisibility(View.VISIBLE);
                holder.audioLayout.setAudioShow(currentComment);
            } else {
                holder.audioLayout.setVisibility(View.GONE);
                if ("1".equals(currentComment.getIsSupport())) {
                    // 点赞信息
                    holder.outerComment.setVisibility(View.GONE);
                    holder.upContainer.setVisibility(View.VISIBLE);
                    holder.upContainer.setOnTouchListener(this);
                    // 头像
                    List<GuestInfo> userList = currentComment.getSysInfo_userlist();
                    // At most three avatars are shown. With 5 users and sysInfo_upnum 5, three
                    // icons and the arrow appear; with 2 users and sysInfo_upnum 2, the third icon
                    // and the arrow are hidden.
                    int size = userList.size() > 3 ? 3 : userList.size();
                    HeadIconView icons[] = {holder.upUser1, holder.upUser2,holder.upUser3};
                    for (int i = 0; i < size; i++) {
                        bindHeadIcon(userList.get(i), icons[i]);
                        icons[i].setVisibility(View.VISIBLE);
                        icons[i].setOnTouchListener(this);
                    }
                    // Hides the slots left over from a recycled row that had more users.
                    for (int i = size; i < icons.length; i++) {
                        icons[i].setVisibility(View.GONE);
                    }
                    // An empty user list hides all avatars and the arrow, whatever count the
                    // message reports.
                    if(size <= 0){
                        holder.upUser1.setVisibility(View.GONE);
                        holder.upUser2.setVisibility(View.GONE);
                        holder.upUser3.setVisibility(View.GONE);
                        holder.upArrow.setVisibility(View.GONE);
                    } else if (currentComment.sysInfo_upnum > 3) {
                        holder.upArrow.setVisibility(View.VISIBLE);
                    } else {
                        holder.upArrow.setVisibility(View.GONE);
                    }
                    ((TextView)(holder.upContainer.findViewById(MainBaseResources.Id2.up_text))).setText(currentComment.getSysInfo_content());
                } else {
                    holder.upContainer.setVisibility(View.GONE);
                    // 文字评论
                    holder.outerComment.setVisibility(View.VISIBLE);
                    holder.outerComment.bindSpreadComment(currentComment);
                }
            }
        } else {
            holder.audioLayout.setVisibility(View.GONE);
            holder.outerComment.setVisibility(View.GONE);
            holder.upContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Loads a guest avatar with flex_icon as cache key and the VIP level passed to setWidth, and
     * routes its touch callback to this adapter.
     */
    private void bindHeadIcon(final GuestInfo info, HeadIconView icon) {
        icon.setUrlInfo(
                ImageRequestBuilder.create(info.getHead_url())
                        .setCacheKey(info.getFlex_icon())
                        .setWidth(info.getVipLevel())
                        .build());
        icon.setTouchListener(this);
    }

    /**
     * Uses the last array element as the message and the second-to-last, when present, as the
     * replied comment. An empty array or a null last element returns early, leaving the recycled
     * views showing the previous row.
     */
    private void bindItem(int position, final Comment[] comments, final ViewHolder holder) {
        if (comments == null || holder == null) {
            return;
        }
        int commentsLength = comments.length;
        final Comment currentComment = commentsLength >= 1 ? comments[commentsLength - 1] : null;
        if (currentComment == null) {
            return;
        }
        final Comment currentInnerComment = commentsLength >= 2 ? comments[commentsLength - 2] : null;
        // Reply ids are set first so that audio callbacks arriving during the rebind match this
        // row.
        bindReplyIds(holder, currentComment, currentInnerComment);
        bindUserInfo(holder, currentComment, currentInnerComment);
        bindOuterComment(holder, currentComment);
        // Up messages show their own content in the inner slot; other messages show the comment
        // they answered.
        if ("1".equals(currentComment.getIsSupport())) {
            bindInnerComment(holder, currentComment);
        } else {
            bindInnerComment(holder, currentInnerComment);
        }
        // Must run after bindInnerComment, because bindArticle picks its top margin from the inner
        // comment's visibility.
        bindTime(holder, currentComment, currentInnerComment, position);
    }

    /**
     * With message id "A" having audio and replied id "B" having audio, a normal message gets
     * innerReplyId "A" and outerReplyId "A_B". An up message with audio instead gets null and "A".
     */
    private void bindReplyIds(ViewHolder holder, Comment currentComment, Comment currentInnerComment) {
        if ("1".equals(currentComment.getIsSupport()) && currentComment.isHasRadio()) {
            // 点赞是音频评论，只有外层回复id
            holder.innerReplyId = null;
            holder.outerReplyId = currentComment.getReplyId();
        } else {
            // 内层回复id
            if (currentComment.isHasRadio()) {
                holder.innerReplyId = currentComment.getReplyId();
            } else {
                holder.innerReplyId = null;
            }
            // 外层回复id
            if (currentInnerComment != null && currentInnerComment.isHasRadio()) {
                holder.outerReplyId = currentComment.getReplyId() + "_" + currentInnerComment.getReplyId();
                // Records the message's id on the replied comment, matching the "A" part of the
                // combined key.
                currentInnerComment.setOutermostReplyId(currentComment.getReplyId());
            } else {
                holder.outerReplyId = null;
            }
        }
    }

    private void bindAvatar(Comment c, ViewHolder holder, int vipType) {
        // Up messages use the system-info head URL; others prefer the media head URL and fall back
        // to the plain head URL when it is empty. getMb_head_url must not be null.
        String url = "1".equals(c.getIsSupport()) ? c.getSysInfo_headurl() : (c.getMb_head_url().length() > 0 ? c.getMb_head_url() : c.getHeadUrl());
        holder.headIcon.setUrlInfo(
                ImageRequestBuilder.create(url)
                        .setCacheKey(c.getFlex_icon())
                        .setWidth(vipType)
                        .build());
    }

    /**
     * Sets the nickname from getDisplayName and colors it; both null arguments and a missing name
     * view are skipped.
     */
    private void bindNickname(ViewHolder holder, Comment c) {
        if (holder == null || c == null) return;
        if (holder.nameView != null) {
            holder.nameView.setText(getDisplayName(c));
            final Resources resources = context.getResources();
            if (DeviceIdentityUtil.isPlusVersion()) {
                holder.nameView.setTextColor(resources.getColor(MainBaseResources.ColorResources.comment_group_section_color));
            } else {
                holder.nameView.setTextColor(resources.getColor(MainBaseResources.ColorResources.comment_group_section_color));
            }
        }
    }

    /**
     * Tries the media nickname, then the nickname, then uin, and takes the first non-empty one;
     * e.g. an empty media nickname and a nickname "x" give "x". If all are empty, the result is
     * "".
     */
    private String getDisplayName(Comment comment) {
        String displayName = "";
        if (comment == null) return displayName;
        if (comment.getMb_nick_name() != null && comment.getMb_nick_name().length() > 0) {
            displayName = comment.getMb_nick_name();
        } else if (comment.getNick() != null && comment.getNick().length() > 0) {
            displayName = comment.getNick();
        } else if (comment.getUin() != null && comment.getUin().length() > 0) {
            displayName = comment.getUin();
        }
        return displayName;
    }

    /**
     * With neither flag set, it hides the hint and restores the half-screen name cap. Otherwise it
     * picks the hint text by flag and narrows the name to five times its text size, e.g. 42 px
     * text gives 210 px, so both fit on one line.
     */
    private void setFollowHint(boolean isFriendOfSubscribedMedia, boolean isReplyToSubscribedMedia, ViewHolder holder) {
        if (!isFriendOfSubscribedMedia && !isReplyToSubscribedMedia) {
            if (holder.followHint != null) {
                holder.followHint.setVisibility(View.GONE);
                if (holder.nameView != null) {
                    holder.nameView.setMaxWidth(MobileUtil.getScreenWidth() / 2);
                }
            }
            return;
        }
        // A row without the hint view keeps its current name width.
        if (holder.followHint == null) {
            return;
        }
        holder.followHint.setText(isFriendOfSubscribedMedia ?
                MainBaseResources.StringResources.user_message_reply_on_my_subscription :
                MainBaseResources.StringResources.user_message_comment_on_my_reply);
        holder.followHint.setVisibility(View.VISIBLE);
        if (holder.nameView != null) {
            holder.nameView.setMaxWidth(((int) holder.nameView.getTextSize() * 5));
        }
    }

    /**
     * Hides the preview when views, article id or title are missing, for up messages, and when the
     * replied comment's cattr is "qa". Otherwise it lays out, binds and wires the article card.
     */
    private void bindArticle(final Comment currentComment, Comment currentInnerComment, final ViewHolder holder, final int position) {
        if (holder.articleLayout == null || holder.articleTitle == null || currentComment == null
                || currentComment.getArticleID().length() <= 0 || currentComment.getArticleTitle().length() <= 0
                || "1".equals(currentComment.getIsSupport())) {
            if (holder.articleLayout != null) {
                holder.articleLayout.setVisibility(View.GONE);
            }
        } else if (currentInnerComment != null && "qa".equals(currentInnerComment.getCattr())) {
            holder.articleLayout.setVisibility(View.GONE);
        } else {
            // The card's id has no branch in onTouch, so its events are not consumed there and the
            // click listener below still fires.
            holder.articleLayout.setOnTouchListener(this);
            // 设置布局
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.articleLayout.getLayoutParams();
            // 2 dp below a visible inner comment and 10 dp otherwise, which depends on
            // bindInnerComment having run first.
            if (holder.innerComment.getVisibility() == View.VISIBLE) {
                lp.topMargin = MobileUtil.dp2px(2);
            } else {
                lp.topMargin = MobileUtil.dp2px(10);
            }
            holder.articleLayout.setLayoutParams(lp);

            holder.articleLayout.setVisibility(View.VISIBLE);
            holder.articleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rapid repeated taps are dropped before any navigation or report.
                    if (MobileUtil.isRapidRepeat()) return;
                    openArticleIfOnline(currentComment.getArticleID(), null);
                    BossReportHelper.reportMessageClickArticle(context, currentComment.getArticleID(), currentComment.getArticleType(), "message");
                }
            });
            //配图
            if (holder.articleImage != null) {
                // Without an image, the title gets vertical padding so it keeps its height. With
                // an image, the vertical padding is removed and the thumbnail loads over the
                // shared placeholder.
                if (StringFormatUtils.isEmpty(currentComment.getArticleImgurl())) { // 此条目无图
                    holder.articleTitle.setPadding(
                            context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp10),
                            context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.user_detail_record_orig_text_padding_top_bottom),
                            context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp12),
                            context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.user_detail_record_orig_text_padding_top_bottom));
                    holder.articleImage.setVisibility(View.GONE);

                } else {
                    holder.articleTitle.setPadding(
                            context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp10),
                            0,
                            context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.dp12),
                            0);
                    holder.articleImage.setVisibility(View.VISIBLE);
                    holder.articleImage.setPlaceholderDrawable(new BitmapDrawable(context.getResources(), defaultBitmap)).
                            setUrl2(currentComment.getArticleImgurl()).release();
                }

            }

            // 视频时长
            setVideoTime(holder, currentComment.getArticleIsVideo(), currentComment.getArticleVideoTime());
            //标题
            holder.articleTitle.setText(currentComment.getArticleTitle());
            // 图片数量提示
            if (holder.smallTips != null) {
                // Only picShowType "19" with a positive count shows the tip, e.g. 6 gives "6图";
                // every other case hides it.
                if (currentComment.news_listitem != null && "19".equals(currentComment.news_listitem.getPicShowType())) {
                    int imgShowNum = currentComment.news_listitem.getImgShowNum();
                    if (imgShowNum > 0) {
                        holder.smallTips.setTextAndIcon(imgShowNum + "图", MainBaseResources.StringResources.icon_image);
                        holder.smallTips.setVisibility(View.VISIBLE);
                    } else {
                        holder.smallTips.setVisibility(View.GONE);
                    }
                } else {
                    holder.smallTips.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides the label for non-video items and treats "0" and "00:00" as no duration. time must not
     * be null for a video.
     */
    private void setVideoTime(ViewHolder holder, boolean isVideo, String time) {
        if (holder.videoTime == null) {
            return;
        }
        if (isVideo) {
            if (time.equals("0") || time.equals("00:00")) {
                time = "";
            }
            if (!"".equals(time)) {
                holder.videoTime.setText(time);
                holder.videoTime.setVisibility(View.VISIBLE);
            } else {
                holder.videoTime.setVisibility(View.GONE);
            }
        } else {
            holder.videoTime.setVisibility(View.GONE);
        }
    }

    private void openArticleIfOnline(final String id, final ElementInfoWrapper wrapper) {
        // The network check runs first, so an offline tap shows the no-network toast even if the
        // id is invalid.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastManager.ToastHelper.getInstance().showWarning(context.getResources().getString(MainBaseResources.StringResources.string_http_data_nonet));
            return;
        }

        // Rejects a null or blank id with a warning toast instead of routing.
        if (id == null || id.trim().equals("") || id.length() <= 0) {
            ToastManager.ToastHelper.getInstance().showWarningNow("参数非法");
            return;
        }

        openArticle(id, wrapper);
    }

    private void openArticle(final String id, final ElementInfoWrapper wrapper) {
        // Opens the article id as an "at" route; wrapper may be null, as it is for article-card
        // taps.
        Router.routeComponent(context, id, "at")
                .withExtra("com.tencent_news_detail_chlid", "news_news_top")
                .withExtra("boss_ref_area", "list_article")
                .withExtra("boss_ref_element", wrapper)
                .start();
    }

    /**
     * Builds a list item from one liker's guest info and sends it to the user-center navigator
     * with a comment element report; a null info does nothing.
     */
    private void openGuestChannel(GuestInfo info, Comment c) {
        if(info == null){
            return;
        }
        RssCatListItem item = new RssCatListItem();
        item.setChlid(info.getMediaid());
        item.setChlname(info.getNick());
        item.setCoral_uid(info.getCoral_uid());
        item.setUin(info.getUin());
        UserCenterNavigator.reportClick(context, item, "user_message", "list_article", ElementInfoHelper.buildCommentElementInfo(c, "", null));
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        // 首先取得tag
        Object tag = view.getTag();
        // Views tagged by other code can carry their position under the comment_position key
        // instead of the main tag.
        if (!(tag instanceof Integer) && !(tag instanceof ViewHolder)) {
            tag = view.getTag(MainBaseResources.Id2.comment_position);
        }

        int pos = -1;
        if (tag != null && tag instanceof Integer) {
            pos = (Integer) tag;
        }
        if (tag != null && tag instanceof ViewHolder) {
            pos = ((ViewHolder) tag).position;
        }
        if (pos < 0) {
            return false;
        }

        // 获取原始数据等信息
        final Comment[] comments = getComments(pos);
        if (comments == null) {
            return false;
        }
        int commentLength = comments.length;
        // The array must be non-empty, because its last element is read without a length check.
        final Comment currentComment = comments[commentLength - 1];
        Comment originalComment;
        if (currentComment == null || currentComment.getIsSupportMsg().trim().equals("1")
                || currentComment.getCommentType() == 5) {
            return false;
        }

        // The original comment is the message itself for up messages and otherwise the element
        // before it, as bound in the inner slot. With a single element there is none, and
        // inner-comment taps are ignored.
        if ("1".equals(currentComment.getIsSupport())) {
            originalComment = currentComment;
        } else if (commentLength > 1) {
            originalComment = comments[commentLength - 2];
        } else {
            originalComment = null;
        }

        int viewId = view.getId();
        // 处理事件
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Each avatar or name tap clears its pressed look after 120 ms, so the highlight stays
            // briefly visible.
            if (viewId == MainBaseResources.Id2.message_user_icon) {
                reportHeaderClick(currentComment.getCattr());
                openMediaCenter(currentComment);
                resetPressState(view, viewId, 120);
            } else if (viewId == MainBaseResources.Id2.up_user1) {
                // The three up avatars map to list indices 0 to 2, and a tap on a slot past the
                // list's end is consumed without navigating.
                if(currentComment.getSysInfo_userlist().size() < 1){
                    resetPressState(view, viewId, 120);
                    return true;
                }
                openGuestChannel(currentComment.getSysInfo_userlist().get(0), currentComment);
                resetPressState(view, viewId, 120);
            } else if (viewId == MainBaseResources.Id2.up_user2) {
                if(currentComment.getSysInfo_userlist().size() < 2){
                    resetPressState(view, viewId, 120);
                    return true;
                }
                openGuestChannel(currentComment.getSysInfo_userlist().get(1), currentComment);
                resetPressState(view, viewId, 120);
            } else if (viewId == MainBaseResources.Id2.up_user3) {
                if(currentComment.getSysInfo_userlist().size() < 3){
                    resetPressState(view, viewId, 120);
                    return true;
                }
                openGuestChannel(currentComment.getSysInfo_userlist().get(2), currentComment);
                resetPressState(view, viewId, 120);
            } else if (viewId == MainBaseResources.Id2.message_user_name) {
                reportNameClick();
                openMediaCenter(currentComment);
                resetPressState(view, viewId, 120);
            } else if (viewId == MainBaseResources.Id2.message_up_container) {
                // Opens the full up list for this message, keyed by comment id and reply id; no
                // pressed look was set for the container, so none is cleared.
                Intent intent = new Intent(context, UserMessageUpListActivity.class);
                intent.putExtra("targetid", currentComment.getCommentID());
                intent.putExtra("reply_id", currentComment.getReplyId());
                context.startActivity(intent);
            } else if (viewId == MainBaseResources.Id2.outer_comment) {
                onOuterCommentClick(view);
                reportCommentClick("comment", "guest");
            } else if (viewId == MainBaseResources.Id2.inner_comment) {
                // Does nothing without an original comment, matching the ACTION_DOWN branch, which
                // refuses the press in that case.
                if (originalComment != null) {
                    String replied_article_id = originalComment.getArticleID();
                    // 兼容老评论数据
                    if (replied_article_id.length() == 0 && currentComment.getArticleID().length() > 0) {
                        // The fallback id is also written back onto the original comment before
                        // its element info is built.
                        replied_article_id = currentComment.getArticleID();
                    }

                    if (replied_article_id.length() > 0) {
                        originalComment.setArticleID(replied_article_id);
                        openArticleIfOnline(replied_article_id, ElementInfoHelper.buildCommentElementInfo(originalComment, "", null));
                    }
                    reportCommentClick("comment", "my");
                }
            } else if (viewId == MainBaseResources.Id2.audio_play_layout) {
                // The audio layout is tagged with the holder, so it reaches the same menu path as
                // the outer comment.
                onOuterCommentClick(view);
            } else {
                return false;
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stored for the ACTION_MOVE slop check that clears the pressed look.
            downX = event.getX();
            downY = event.getY();
            if (viewId == MainBaseResources.Id2.message_user_icon) {
                if (MobileUtil.isRapidRepeat()) {
                    return false;
                }
                // Media-card up messages refuse the press here, so no avatar or name highlight is
                // shown for them.
                if (isMediaCard(currentComment)) {
                    return false;
                }
                if (view instanceof HeadIconView) {
                    ((HeadIconView) view).setHeadIconClicked(true);
                }
            } else if (viewId == MainBaseResources.Id2.up_user1 || viewId == MainBaseResources.Id2.up_user2 || viewId == MainBaseResources.Id2.up_user3) {
                if (MobileUtil.isRapidRepeat()) {
                    return false;
                }
                if (view instanceof HeadIconView) {
                    ((HeadIconView) view).setHeadIconClicked(true);
                }
            } else if (viewId == MainBaseResources.Id2.message_user_name) {
                if (MobileUtil.isRapidRepeat()) {
                    return false;
                }
                if (isMediaCard(currentComment)) {
                    return false;
                }
                view.setBackgroundColor(context.getResources().getColor(
                        MainBaseResources.ColorResources.user_name_onclick_color));
            } else if (viewId == MainBaseResources.Id2.outer_comment) {
                if (MobileUtil.isRapidRepeat()) {
                    return false;
                }
                // Up messages get no text highlight on the outer comment.
                if ("1".equals(currentComment.getIsSupport())){
                    return false;
                }
                highlightComment(view);
            } else if (viewId == MainBaseResources.Id2.inner_comment) {
                if (MobileUtil.isRapidRepeat()) {
                    return false;
                }
                if (originalComment == null) {
                    return false;
                }
            } else if (viewId == MainBaseResources.Id2.message_up_container) {
                if (MobileUtil.isRapidRepeat()) {
                    return false;
                }
            } else {
                return false;
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Clears the pressed look at once when x or y has moved by more than the touch slop
            // since ACTION_DOWN; this event is never consumed.
            if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                resetPressState(view, viewId, 0);
            }
            return false;
        } else {
            // Cancel and any other action clear the pressed look at once.
            resetPressState(view, viewId, 0);
            return false;
        }
    }

    /**
     * Sends the comment-click event with its type and source; "guest" is used for outer comments
     * and "my" for inner ones.
     */
    private void reportCommentClick(String type, String from) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("type", type);
        properties.put("from", from);
        BossReporter.trackCustomEventWithProps(context, "boss_user_message_click_comment", properties);
    }

    /**
     * Sets the pressed color on both the full and the ellipsized text views when present;
     * resetPressState clears the same two views for outer_comment.
     */
    private void highlightComment(View view) {
        TextView normalText = (TextView) view.findViewById(MainBaseResources.Id2.comment_content);
        TextView ellipseText = (TextView) view.findViewById(MainBaseResources.Id2.ellipsed_comment_content);
        if (normalText != null) {
            normalText.setBackgroundColor(context.getResources().getColor(MainBaseResources.ColorResources.comment_text_pressed_color));
        }
        if (ellipseText != null) {
            ellipseText.setBackgroundColor(context.getResources().getColor(MainBaseResources.ColorResources.comment_text_pressed_color));
        }
    }

    /**
     * The message's cattr value is sent as the event's "type" property.
     */
    private void reportHeaderClick(String channelId) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("type", channelId);
        BossReporter.trackCustomEventWithProps(context, "boss_at_comment_click_header_btn", properties);
    }

    private void reportNameClick() {
        BossReporter.trackCustomEvent(context, "boss_at_comment_click_name_btn");
    }

    /**
     * Opens the card's media page with position -1 and a comment element report.
     */
    private void openCardMedia(Comment comment) {
        UserCenterNavigator.reportClick(context, comment.getCard(), "user_message", -1, "list_article", ElementInfoHelper.buildCommentElementInfo(comment, "", null));
    }

    /**
     * Up messages with a card go to the card's media. Otherwise a non-empty media id opens the
     * heart center with a bare item flagged empty, and a missing id opens the user center by coral
     * uid and uin, with the VIP flag true when vip_type is above 0.
     */
    private void openMediaCenter(Comment comment) {
        if ("1".equals(comment.getIsSupport()) && comment.getCard() != null) {
            openCardMedia(comment);
            return;
        }
        String weMediaId = comment.getMediaID();
        if (!StringFormatUtils.isEmpty(weMediaId)) {
            RssCatListItem item = new RssCatListItem();
            item.setChlid(weMediaId);
            item.setChlname(comment.getNick());
            item.setUin(comment.getUin());

            item.setEmpty(true);
            HeartCenterLauncher.create(
                    context, item, "user_message", -1)
                    .report("list_article", ElementInfoHelper.buildCommentElementInfo(comment, "", null));
        } else {
            UserCenterLauncher.create(context,
                    comment.getCoral_uid(), comment.getUin(), "user_message", comment.getVip_type() > 0, -1)
                    .report("list_article", ElementInfoHelper.buildCommentElementInfo(comment, "", null));
        }
    }

    /**
     * Posts the reset through TaskExecutor after the given delay: 120 ms after a completed tap, 0
     * on move or cancel. It undoes what ACTION_DOWN set for that view id, and other ids are left
     * unchanged.
     */
    private void resetPressState(final View view, final int id, long delay) {
        TaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (id == MainBaseResources.Id2.message_user_icon) {
                    if (view instanceof HeadIconView) {
                        ((HeadIconView) view).setHeadIconClicked(false);
                    }
                } else if (id == MainBaseResources.Id2.up_user1 || id == MainBaseResources.Id2.up_user2 || id == MainBaseResources.Id2.up_user3) {
                    if (view instanceof HeadIconView) {
                        ((HeadIconView) view).setHeadIconClicked(false);
                    }
                } else if (id == MainBaseResources.Id2.message_user_name) {
                    view.setBackgroundColor(0);
                } else if (id == MainBaseResources.Id2.outer_comment) {
                    TextView normalText = (TextView) view.findViewById(MainBaseResources.Id2.comment_content);
                    TextView ellipseText = (TextView) view.findViewById(MainBaseResources.Id2.ellipsed_comment_content);
                    if (normalText != null) {
                        normalText.setBackgroundColor(0);
                    }
                    if (ellipseText != null) {
                        ellipseText.setBackgroundColor(0);
                    }
                }
            }
        }, delay);
    }

    /**
     * True only for up messages whose card has cardType 2; these refuse avatar and name presses.
     */
    private boolean isMediaCard(Comment currentComment) {
        return currentComment != null
                && "1".equals(currentComment.getIsSupport())
                && currentComment.getCard() != null
                && currentComment.getCard().cardType == 2;
    }

    /**
     * "回复" with action 34 always comes first. Messages with audio or video get no share or copy
     * entries, and report is added only when shouldShowComment is false, there is no video and
     * canBeReported is true. A shareable, reportable text comment gives actions 34, 36, 35, 37
     * with count 4.
     */
    private void showCommentMenu(Comment comment) {
        if (comment != null && commentActionListener != null) {

            String[] titles = new String[6];
            // Six slots are allocated, but at most four are filled; count always equals index,
            // telling the listener how many are valid.
            int[] actions = new int[6];
            titles[0] = "回复";
            actions[0] = 34;
            int count = 1;
            int index = 1;

            // 根据条件判断是否需要显示分享、复制菜单
            if (comment.getRadio().size() > 0 || comment.hasVideo()) {
                // 有音频类型或视频类型，不插入分享、复制选项
            } else {
                if (CommentActionHelper.isCommentShareable(comment)) {
                    // 可以分享
                    titles[index] = "分享";
                    actions[index] = 36;
                    count++;
                    index++;
                }
                titles[index] = "复制";
                actions[index] = 35;
                count++;
                index++;
            }
            // 根据条件判断是否需要显示举报
            if (CommentUtils.shouldShowComment(comment) || comment.hasVideo()) {

            } else {
                if (comment.canBeReported()) {
                    // 可以举报
                    titles[index] = "投诉";
                    actions[index] = 37;
                    count++;
                    index++;
                }
            }

            commentActionListener.showActions(titles, actions, count, this, false);
        }
    }

    /**
     * Requires a menu listener and a holder tag, which only the outer comment and the audio layout
     * carry. It records the row position, shows the menu, and then passes the displayed text and
     * comments to the listener.
     */
    private void onOuterCommentClick(View view){
        if(commentActionListener == null){
            return;
        }
        Object tag = view.getTag();
        if(tag == null || !(tag instanceof ViewHolder)){
            return;
        }
        ViewHolder holder = (ViewHolder) tag;
        int pos = holder.position;
        if (pos < 0) {
            return;
        }

        // 获取原始数据等信息
        final Comment[] comments = getComments(pos);
        if (comments == null) {
            return;
        }
        String content = "";
        int commentLength = comments.length;
        // findViewById returns the view itself when its id matches, so an outer-comment tap reads
        // its own text; for other views the text stays empty unless a child has that id.
        MessageCommentContent item = (MessageCommentContent) view.findViewById(MainBaseResources.Id2.outer_comment);
        if(item != null){
            content = item.getTextViewContent();
        }

        final Comment currentComment = comments[commentLength - 1];
        // Up messages, isSupport "2" messages and comment type 5 get no menu.
        if (currentComment == null
                || currentComment.getCommentType() == 5
                || "1".equals(currentComment.getIsSupport())
                || "2".equals(currentComment.getIsSupport())){//点赞消息禁止以下操作
            return;
        }

        // Recorded before the menu opens, so that onActionDone removes this row when the matching
        // action comes back.
        lastClickedPosition = pos;

        showCommentMenu(currentComment);
        commentActionListener.onCommentClick(content, currentComment, comments, item);
    }
}
