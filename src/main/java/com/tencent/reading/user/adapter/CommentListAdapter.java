/*
 * Shows a list of user-message rows, where each row is an array of Comment objects: the last
 * element is the head item and the one before it, if present, is the reply it answers. getView
 * inflates or reuses a row, caches its child views in a ViewHolder, tags those views with the row
 * position or the holder, and fills them through the bind helpers. A single onTouch handler
 * resolves the row from the touched view's tag and opens profiles, articles, guest lists or the
 * action menu. Audio callbacks find the right player by matching audio ids against keys stored in
 * each holder. Follow buttons start an Rx add or remove call whose result updates the row.
 */
package com.tencent.reading.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.anim.collapse.CollapseAnimation;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.launch.HeartCenterLauncher;
import com.tencent.reading.mediacenter.launch.UserCenterLauncher;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.comment.CommentUtils;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.report.ArticleReporter;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.rose.drag.AudioPlayListener;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.subscription.jump.SubscriptionJumper;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;
import com.tencent.reading.ui.view.CommentAudioView;
import com.tencent.reading.ui.view.MessageCommentContent;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.user.message.UserMessageActivity;
import com.tencent.reading.user.uplist.UserMessageUpListActivity;
import com.tencent.reading.user.view.CommentActionPopup;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

import java.util.List;

/**
 * Besides adapting the data, the adapter is itself the touch listener for most child views, the
 * audio listener for the rows, and the callback that receives the menu choice chosen in the popup.
 */
public class CommentListAdapter extends AbstractVoteListAdapter<Comment[]> implements
        View.OnTouchListener,
        CommentAudioView.AudioActionListener,
        CommentAudioView.CommentAudioListener,
        CommentActionPopup.ListenerRegistrar,
        CommentActionPopup.ActionCallback {

    /**
     * Read once when the class loads, from the application context, so it needs no Activity;
     * ACTION_MOVE compares finger travel against it.
     */
    private static final float touchSlop = ViewConfiguration.get(AppGlobals.getApplication()).getScaledTouchSlop();
    /**
     * Static, so the two colors are loaded from resources once in bindViews and then shared by
     * every adapter instance; zero marks them as not yet loaded.
     */
    private static int nameColor;
    private static int contentColor;

    private CommentActionPopup.CommentActionListener clickListener;
    private AudioPlayListener audioListener;
    /**
     * Set on ACTION_DOWN and read on ACTION_MOVE; one pair serves every view this adapter listens
     * to.
     */
    private float downX, downY;
    /**
     * Starts at half the short screen side; setSubscribeText narrows it while the tag beside the
     * nick is visible and restores it when the tag is hidden.
     */
    private int maxNickWidth;//昵称可显示最大宽度
    /**
     * Decoded once in the constructor and reused as the error drawable for every article
     * thumbnail.
     */
    private Bitmap defaultIcon;
    /**
     * Row index saved by onContentClick just before the menu opens, so that onAction can later
     * remove that same row.
     */
    private int playingPosition;

    /**
     * context and listView are fields inherited from the base adapter; listView later bounds the
     * lifetime of the follow and unfollow requests.
     */
    public CommentListAdapter(Context mContext, ListView listView) {
        this.context = mContext;
        this.listView = listView;
        maxNickWidth = DeviceUtils2.getScreenShortSide() / 2;
        // The bitmap is decoded at a size taken from two dimension resources, so its scale does
        // not depend on the drawable's own pixel size.
        defaultIcon = BitmapUtils.decodeResource(R.drawable.icon_add_video, context.getResources().getDimensionPixelSize(R.dimen.bg_round_page_mark_width), context.getResources().getDimensionPixelSize(R.dimen.header_view_height));
    }

    /**
     * Runs once per newly inflated row: it finds every child view, applies the fixed text size and
     * colors, and registers this adapter as their touch and audio listener. It returns null when
     * either argument is null, otherwise the same holder now filled in.
     */
    private ViewHolder bindViews(View convertView, ViewHolder holder) {
        if (convertView == null || holder == null) {
            return null;
        }

        // Both colors are tested because an unset static int is zero; they are loaded together, so
        // one nonzero value means both are set.
        if (nameColor == 0 && contentColor == 0) {
            nameColor = context.getResources().getColor(R.color.comment_nick_color);
            contentColor = context.getResources().getColor(R.color.comment_content_color);
        }

        holder.headIcon = convertView.findViewById(R.id.head_icon);
        holder.nickView = convertView.findViewById(R.id.comment_nick);
        holder.subscribeTextView = convertView.findViewById(R.id.subscribe_text);

        holder.sysInfoLayout = convertView.findViewById(R.id.sys_info_layout);
        // The three guest icons and the more view are looked up inside sysInfoLayout, so the row
        // layout is expected to contain sys_info_layout.
        holder.sysHeadIcon1 = holder.sysInfoLayout.findViewById(R.id.sys_info_head_icon_1);
        holder.sysHeadIcon2 = holder.sysInfoLayout.findViewById(R.id.sys_info_head_icon_2);
        holder.sysHeadIcon3 = holder.sysInfoLayout.findViewById(R.id.sys_info_head_icon_3);
        holder.moreView = holder.sysInfoLayout.findViewById(R.id.sys_more);
        holder.contentView = convertView.findViewById(R.id.commen_content);
        holder.audioView = convertView.findViewById(R.id.audio_content);
        holder.replyContentView = convertView.findViewById(R.id.reply_content);
        holder.articleLayout = convertView.findViewById(R.id.article_layout);

        holder.articleTitleView = convertView.findViewById(R.id.message_article_title);
        holder.articleImage = convertView.findViewById(R.id.message_article_image);
        holder.durationView = convertView.findViewById(R.id.item_video_duration);
        holder.timeView = convertView.findViewById(R.id.comment_time);

        if (holder.contentView != null) {
            // Both the head content and the reply content use 14sp text and the same name and
            // content colors.
            holder.contentView.setContentTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            holder.contentView.setNameAndContentColor(nameColor, contentColor);
            holder.contentView.setOnTouchListener(this);
        }

        if (holder.replyContentView != null) {
            holder.replyContentView.setContentTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            holder.replyContentView.setNameAndContentColor(nameColor, contentColor);
            // The audio listener is captured here at bind time, so bindAudioPlayer has to be
            // called before rows are inflated for them to receive it.
            holder.replyContentView.setAudioPlayingListener(audioListener);
            holder.replyContentView.setOnTouchListener(this);
        }

        if (holder.nickView != null) {
            holder.nickView.setMaxWidth(maxNickWidth);//设置最大宽度
        }

        // On isPlus devices the head icon and the nick get no touch listener, so taps on them
        // never reach onTouch.
        if (holder.headIcon != null && !DeviceIdentities.isPlus()) {
            holder.headIcon.setOnTouchListener(this);
        }

        if (holder.nickView != null && !DeviceIdentities.isPlus()) {
            holder.nickView.setOnTouchListener(this);
        }

        if (holder.audioView != null) {
            holder.audioView.setAudioPlayingListener(audioListener);
            holder.audioView.setOnTouchListener(this);
        }

        holder.subscribeView = convertView.findViewById(R.id.subscribe_button);

        // The tips view shows the picture-count label set in bindArticleCard.
        holder.imageCountTips = (ChannelSmallTipsView) convertView.findViewById(R.id.image_count_tips);
        return holder;
    }

    /**
     * Called on every getView after holder.position is updated, so a recycled row's views always
     * point at the row now shown. The content and audio views get the whole holder, because
     * onContentClick and the audio callbacks need it; the other views get the boxed position.
     * onTouch accepts either form.
     */
    private ViewHolder bindTags(ViewHolder holder) {
        if (holder.nickView != null) {
            holder.nickView.setTag(Integer.valueOf(holder.position));
        }

        if (holder.headIcon != null) {
            holder.headIcon.setTag(Integer.valueOf(holder.position));
        }

        if (holder.articleLayout != null) {
            holder.articleLayout.setTag(Integer.valueOf(holder.position));
        }

        if (holder.articleTitleView != null) {
            holder.articleTitleView.setTag(Integer.valueOf(holder.position));
        }

        if (holder.contentView != null) {
            holder.contentView.setTag(holder);
        }

        if (holder.replyContentView != null) {
            holder.replyContentView.setTag(Integer.valueOf(holder.position));
        }

        if (holder.audioView != null) {
            holder.audioView.setTag(holder);
        }

        if (holder.sysInfoLayout != null) {
            holder.sysInfoLayout.setTag(Integer.valueOf(holder.position));
        }

        if (holder.sysHeadIcon1 != null) {
            holder.sysHeadIcon1.setTag(Integer.valueOf(holder.position));
        }

        if (holder.sysHeadIcon2 != null) {
            holder.sysHeadIcon2.setTag(Integer.valueOf(holder.position));
        }

        if (holder.sysHeadIcon3 != null) {
            holder.sysHeadIcon3.setTag(Integer.valueOf(holder.position));
        }

        return holder;
    }

    /**
     * Falls back from the mb nick to the nick to the uin, taking the first non-empty one; for
     * example an empty mb nick and a nick of "A" gives "A". It returns "" for a null comment or
     * when all three are empty.
     */
    private String getDisplayName(Comment comment) {
        if (comment == null) {
            return "";
        }
        String nick = "";
        if (comment.getMb_nick_name() != null && comment.getMb_nick_name().length() > 0) {
            nick = comment.getMb_nick_name();
        } else if (comment.getNick() != null && comment.getNick().length() > 0) {
            nick = comment.getNick();
        } else if (comment.getUin() != null && comment.getUin().length() > 0) {
            //免登录
            nick = comment.getUin();
        }
        return nick;
    }

    /**
     * Sent when the nick is tapped; a tap on the head icon is reported through reportHeaderClick
     * instead.
     */
    private void reportNameClick() {
        BossReporter.trackEvent(context, "boss_at_comment_click_name_btn");
    }

    /**
     * Picks the head as the last array element and the reply as the one before it. For an array of
     * three, the head is index 2, the reply is index 1, and index 0 is not used. Nothing is bound
     * when the array is empty or its last element is null.
     */
    private void bindItem(int position, Comment[] comments, ViewHolder holder) {
        if (comments == null || holder == null) {
            return;
        }

        int length = comments.length;
        Comment head = null;
        Comment reply = null;

        if (length >= 1) {
            head = comments[length - 1];
        }

        if (head == null) return;

        if (length >= 2) {
            reply = comments[length - 2];
        }

        // The order matters: bindReply must run before bindFooter, because bindArticleCard sets
        // the card's top margin from whether the reply view is visible.
        bindReplyKey(holder, head, reply);

        bindHeader(holder, head, reply);

        bindContent(holder, head);

        // For rows whose isSupport is "1", the reply area shows the head item itself instead of
        // the earlier comment.
        if ("1".equals(head.getIsSupport())) {
            bindReply(holder, head);
        } else {
            bindReply(holder, reply);
        }

        bindFooter(holder, head, reply, position);
    }


    /**
     * Gives the content's text views the pressed background on ACTION_DOWN; scheduleHeadReset
     * later sets them back to transparent.
     */
    private void setTextBackgrounds(View v) {
        TextView contentTextView = v.findViewById(R.id.content_textview);
        TextView viewAllTextView = v.findViewById(R.id.view_all_message_textview);
        if (contentTextView != null) {
            contentTextView.setBackgroundColor(context.getResources().getColor(R.color.wheel_transparent));
        }
        if (viewAllTextView != null) {
            viewAllTextView.setBackgroundColor(context.getResources().getColor(R.color.wheel_transparent));
        }
    }

    /**
     * Posts to the main thread after the given delay and restores the look of whichever view was
     * pressed, chosen by its id. Ids not listed here leave the view as it is. A delay of 0 is used
     * when the finger moves away or the gesture ends some other way, and 120 ms after a handled
     * tap.
     */
    private void scheduleHeadReset(final View v, final int id, long delay) {
        // 清除点击状态
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (id == R.id.head_icon) {
                    if (v instanceof HeadIconView) {
                        ((HeadIconView) v).setHeadIconClicked(false);
                    }
                } else if (id == R.id.sys_info_head_icon_1 || id == R.id.sys_info_head_icon_2 || id == R.id.sys_info_head_icon_3) {
                    if (v instanceof HeadIconView) {
                        ((HeadIconView) v).setHeadIconClicked(false);
                    }
                } else if (id == R.id.comment_nick) {
                    v.setBackgroundColor(Color.TRANSPARENT);
                } else if (id == R.id.commen_content) {
                    TextView contentTextView = v.findViewById(R.id.content_textview);
                    TextView viewAllTextView = v.findViewById(R.id.view_all_message_textview);
                    if (contentTextView != null) {
                        contentTextView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    if (viewAllTextView != null) {
                        viewAllTextView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
        }, delay);
    }

    /**
     * Callers check that getCard() is non-null before calling this; the row is reported with
     * source "user_message" and area "list_article".
     */
    private void openMediaCard(Comment head) {
        RssCatListItem item = head.getCard();
        SubscriptionJumper.openWithWrapper(context, item, "user_message", -1, "list_article", ElementInfoFactory.commentElementInfo(head, "", null));
    }

    /**
     * Shows the article card only when the card views exist, item is non-null with a non-empty
     * article id and title, its isSupport is not "1", and next is null or its cattr is not "qa".
     * Every other path reaches the hide at the end. The id and title getters are expected to
     * return non-null strings.
     */
    private void bindArticleCard(final Comment item, Comment next, ViewHolder holder, int position) {
        if (holder.articleLayout != null && holder.articleTitleView != null && item != null
                && item.getArticleID().length() > 0
                && item.getArticleTitle().length() > 0) {
            if (!"1".equals(item.getIsSupport())) {
                if (next == null || !"qa".equals(next.getCattr())) {
                    holder.articleLayout.setOnTouchListener(this);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.articleLayout.getLayoutParams();
                    // The top margin is 2dp when a reply is visible above the card and 10dp when
                    // it is not.
                    lp.topMargin = holder.replyContentView.getVisibility() == View.VISIBLE ? DeviceUtils2.dipToPx(2) : DeviceUtils2.dipToPx(10);
                    holder.articleLayout.setLayoutParams(lp);
                    holder.articleLayout.setVisibility(View.VISIBLE);
                    holder.articleLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The rapid-click guard only skips the jump and the report; the click
                            // is still passed to EventCollector.
                            if (!DeviceUtils2.isRapidClick()) {
                                jumpToAt(item.getArticleID(), null);
                                BossReporter2.reportUserMessageClickArticle(context, item.getArticleID(), item.getArticleType(), "message");
                            }
                            EventCollector.getInstance().onViewClicked(v);
                        }
                    });
                    if (holder.articleImage != null) {
                        // With no image URL the title gets vertical padding and the thumbnail is
                        // hidden; with one, the vertical padding is removed and the image loads,
                        // using defaultIcon if it fails.
                        if (StringUtils2.isEmpty(item.getArticleImgurl())) {
                            holder.articleTitleView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.comment_threetab_padding_left),
                                    context.getResources().getDimensionPixelSize(R.dimen.comment_article_title_padding_vertical),
                                    context.getResources().getDimensionPixelSize(R.dimen.comment_threetab_padding_right),
                                    context.getResources().getDimensionPixelSize(R.dimen.comment_article_title_padding_vertical));
                            holder.articleImage.setVisibility(View.GONE);
                        } else {
                            holder.articleTitleView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.comment_threetab_padding_left),
                                    0,
                                    context.getResources().getDimensionPixelSize(R.dimen.comment_threetab_padding_right),
                                    0);
                            holder.articleImage.setVisibility(View.VISIBLE);
                            holder.articleImage.error(new BitmapDrawable(context.getResources(), defaultIcon)).url(item.getArticleImgurl()).recycle();
                        }
                    }

                    //播放时长设置
                    setDuration(holder, item.getArticleIsVideo(), item.getArticleVideoTime());

                    holder.articleTitleView.setText(item.getArticleTitle());

                    //显示'n图'
                    if (holder.imageCountTips != null) {
                        // Only items with pic show type "19" and a positive image count show the
                        // label; for example a count of 4 shows "4图".
                        if (item.news_listitem != null && "19".equals(item.news_listitem.getPicShowType())) {
                            int count = item.news_listitem.getImgShowNum();
                            if (count > 0) {
                                holder.imageCountTips.setTextAndIcon(count + "图", R.string.hk_shuzi_hua);
                                holder.imageCountTips.setVisibility(View.VISIBLE);
                            } else {
                                holder.imageCountTips.setVisibility(View.GONE);
                            }
                        } else {
                            holder.imageCountTips.setVisibility(View.GONE);
                        }
                    }
                    // Returning here keeps the card visible by skipping the hide below.
                    return;
                }
            }
        }
        if (holder.articleLayout != null) {
            holder.articleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For isSupport "1" the URL is the system-info head URL; otherwise it is the mb head URL when
     * that is non-empty, and the plain head URL in all other cases. The flex icon is the
     * placeholder, and the VIP value passed in sets the corner radius.
     */
    private void loadHeadIcon(Comment comment, ViewHolder holder, int vipTypeInt) {
        String url;
        if ("1".equals(comment.getIsSupport())) {
            url = comment.getSysInfo_headurl();
        } else if (comment.getMb_head_url().length() > 0) {
            url = comment.getMb_head_url();
        } else {
            url = comment.getHeadUrl();
        }
        holder.headIcon.setUrlInfo(ImageRequestBuilder.create(url).setPlaceholderUrl(comment.getFlex_icon())
                .setRadius(vipTypeInt).build());
    }

    /**
     * The follow button is shown only for isSupport "1" items that have a card whose
     * disableFollowButton is 0. Its starting state comes from the media data service, and a
     * throttled click calls toggleSubscribe with the card's real media id. subscribeView is used
     * without a null check.
     */
    private void bindSubscribe(ViewHolder holder, Comment item) {
        if ("1".equals(item.getIsSupport()) && item.getCard() != null && item.getCard().getDisableFollowButton() == 0) {
            holder.subscribeView.setVisibility(View.VISIBLE);
            final RssCatListItem card = item.getCard();
            boolean hasSubscribed = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(card.getRealMediaId());
            holder.subscribeView.setSubscribedState(hasSubscribed);
            setSubscribedState(holder, hasSubscribed, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(card));
            holder.subscribeView.setSubscribeClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    toggleSubscribe(holder, card, card.getRealMediaId());
                }
            });
        } else {
            holder.subscribeView.setVisibility(View.GONE);
        }
    }

    /**
     * isSupport "1" marks a system row and "7" a Q&A row. The VIP value for the avatar comes from
     * the comment for normal rows, and from the card for system rows, or 0 when there is no card.
     */
    private void bindHeader(ViewHolder holder, Comment head, Comment reply) {
        final boolean isSys = "1".equals(head.getIsSupport());
        final boolean isQa = "7".equals(head.getIsSupport());
        if (holder.headIcon != null) {
            loadHeadIcon(head, holder, !isSys ? head.getVip_type() : (head.getCard() != null ? head.getCard().getVipTypeInt() : 0));
        }

        if (isSys && holder.nickView != null) {
            // An empty system nick falls back to a fixed label; non-isPlus devices use the comment
            // content color for it instead of the title color.
            holder.nickView.setText(StringUtils2.isEmpty(head.getSysInfo_nick()) ? "赞小报" : head.getSysInfo_nick());
            int color = R.color.item_today_reading_title_text_color;
            if (!DeviceIdentities.isPlus()) {
                color = R.color.comment_content_color;
            }
            holder.nickView.setTextColor(context.getResources().getColor(color));
        } else {
            bindNick(holder, head);
        }

        if (!isSys) {
            // subscribed is always passed as false here, so the tag beside the nick appears only
            // for Q&A rows.
            setSubscribeText(isQa, false, holder);
        } else if (holder.subscribeTextView != null) {
            holder.subscribeTextView.setVisibility(View.GONE);
        }

        bindSubscribe(holder, head);

    }

    /**
     * The card is bound only when context is set; the time is always formatted when timeView
     * exists.
     */
    private void bindFooter(ViewHolder holder, Comment head, Comment reply, int position) {
        if (context != null) {
            // 绑定文章卡片
            bindArticleCard(head, reply, holder, position);
        }
        // 绑定时间
        if (holder.timeView != null) {
            // pubTime is a number of seconds, possibly fractional, parsed and turned into
            // milliseconds, so "12.5" becomes 12500. A non-numeric string throws
            // NumberFormatException.
            double msNum = Double.parseDouble(head.getPubTime()) * 1000;
            holder.timeView.setText(StringUtils2.formatTimeAgoShort((long) msNum));
        }
    }

    //1.如果不是视频类型 ，不显示
    //2.是视频类型，根据数据中显示或隐藏时间标识控制
    private void setDuration(ViewHolder holder, boolean is_video, String time) {
        // time must be non-null when is_video is true; the values "0" and "00:00" count as no
        // duration and hide the label.
        if (holder.durationView == null) {
            return;
        }

        if (!is_video) {
            holder.durationView.setVisibility(View.GONE);
            return;
        } else {
            if (time.equals("0") || time.equals("00:00")) {
                time = "";
            }

            if ("".equals(time)) {
                holder.durationView.setVisibility(View.GONE);
            } else {
                holder.durationView.setText(time);
                holder.durationView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a minimal media item from the guest's media id, nick, coral uid and uin, and opens it
     * with the head comment as report context; a null guest does nothing.
     */
    private void openGuestMedia(GuestInfo guestInfo, Comment head) {
        if (guestInfo == null)
            return;

        RssCatListItem item = new RssCatListItem();
        item.setChlid(guestInfo.getMediaid());
        item.setChlname(guestInfo.getNick());
        item.setCoral_uid(guestInfo.getCoral_uid());
        item.setUin(guestInfo.getUin());
        SubscriptionJumper.openWithElement(context, item, "user_message", "list_article", ElementInfoFactory.commentElementInfo(head, "", null));
    }

    /**
     * setTouchListener is a HeadIconView method separate from setOnTouchListener, which
     * bindContent also sets on the same icons.
     */
    private void loadGuestIcon(GuestInfo guest, HeadIconView icon) {
        icon.setUrlInfo(ImageRequestBuilder.create(guest.getHead_url()).setPlaceholderUrl(guest.getFlex_icon())
                .setRadius(guest.getVipLevel()).build());
        icon.setTouchListener(this);
    }

    /**
     * Both values go into one tracking event; onTouch uses from "guest" for head content taps and
     * "my" for reply taps.
     */
    private void reportCommentClick(String type, String from) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("type", type);
        properties.put("from", from);
        BossReporter.trackEventWithProperties(context, "boss_user_message_click_comment",
                properties);
    }

    /**
     * When neither qa nor subscribed is true the tag is hidden and the nick width goes back to
     * half the short screen side. Otherwise the tag shows the Q&A text or the followed text, and
     * the nick is capped at five times its text size; for example a 42px text size gives 210px.
     * The text size is cut to an int before it is multiplied.
     */
    private void setSubscribeText(boolean qa, boolean subscribed, ViewHolder holder) {
        if (!subscribed && !qa) {
            if (holder.subscribeTextView != null) {
                holder.subscribeTextView.setVisibility(View.GONE);
                if (holder.nickView != null) {
                    holder.nickView.setMaxWidth(DeviceUtils2.getScreenShortSide() / 2);
                }
            }
            return;
        }

        if (holder.subscribeTextView == null) {
            return;
        }

        //设置提示文字
        int strResource = qa ? R.string.msg_relate_answer : R.string.msg_have_subscribe;
        holder.subscribeTextView.setText(strResource);
        holder.subscribeTextView.setVisibility(View.VISIBLE);
        if (holder.nickView != null) {
            holder.nickView.setMaxWidth((int) (holder.nickView.getTextSize()) * 5);
        }

    }

    /**
     * A media card is an isSupport "1" item whose card has cardType 2; for such rows, ACTION_DOWN
     * on the head icon returns false without setting the pressed state.
     */
    private boolean isMediaCard(Comment head) {
        return head != null && "1".equals(head.getIsSupport()) && head.getCard() != null && head.getCard().cardType == 2;
    }

    /**
     * Acts only on views whose tag is a ViewHolder, meaning the content and audio views. Heads
     * with commentType 5 or isSupport "1" or "2" open no menu. Otherwise it saves the row for
     * onAction, builds the menu, and passes the shown text to the listener.
     */
    private void onContentClick(View v) {
        if (clickListener == null || v.getTag() == null || !(v.getTag() instanceof ViewHolder)) {
            return;
        }

        ViewHolder holder = (ViewHolder) v.getTag();
        int position = holder.position;
        if (position < 0) return;
        Comment[] comments = getCommentsAt(position);
        if (comments == null) {
            return;
        }
        int length = comments.length;
        // 确保不是互动点赞, 系统点赞, 系统信息小报等无长按事件的事件
        MessageCommentContent contentView = (MessageCommentContent) v.findViewById(R.id.commen_content);
        String content = contentView != null ? contentView.getTextViewContent() : "";
        // The row's array is expected to be non-empty here, since length - 1 is used as an index.
        Comment head = comments[length - 1];
        if (head != null && head.getCommentType() != 5 && !"1".equals(head.getIsSupport()) && !"2".equals(head.getIsSupport())) {
            this.playingPosition = position;
            this.showMenu(head);
            clickListener.onCommentActionRequested(content, head, comments, contentView);
        }
    }

    /**
     * Leads to one of three pages: the media card for isSupport "1" items that have a card, the
     * media page when a media id is present, and otherwise the user center, marked as VIP when
     * vip_type is above 0.
     */
    private void openSource(final Comment comment) {
        // 点击媒体卡片头像或者原文章卡片头像
        if ("1".equals(comment.getIsSupport()) && comment.getCard() != null) {
            openMediaCard(comment);
        } else {
            final String mediaId = comment.getMediaID();
            if (!StringUtils2.isEmpty(mediaId)) {
                RssCatListItem item = new RssCatListItem();
                item.setChlid(mediaId);
                item.setChlname(comment.getNick());
                item.setUin(comment.getUin());
                item.setEmpty(true);
                HeartCenterLauncher.create(context, item, "user_message", -1).report("list_article", ElementInfoFactory.commentElementInfo(comment, "", null));
            } else {
                UserCenterLauncher.create(context, comment.getCoral_uid(), comment.getUin(), "user_message", comment.getVip_type() > 0, -1).report("list_article", ElementInfoFactory.commentElementInfo(comment, "", null));
            }
        }
    }

    /**
     * The reply view is shown when the item has reply text, a picture, a video or audio, and is
     * hidden for a null item or when it has none of these. getReplyContent is expected to return
     * non-null.
     */
    private void bindReply(ViewHolder holder, Comment item) {
        if (item != null) {
            String content = item.getReplyContent();
            boolean hasPic = item.isHasPic();
            boolean hasVideo = item.hasVideo();
            boolean hasRadio = item.isHasRadio();
            if (content.length() != 0 || hasPic || hasVideo || hasRadio) {
                holder.replyContentView.setVisibility(View.VISIBLE);
                holder.replyContentView.bindReplyComment(item);
                return;
            }
        }
        holder.replyContentView.setVisibility(View.GONE);
    }

    /**
     * Stores the ids that audio callbacks match against. For an isSupport "1" head with audio, the
     * reply area plays the head, so replyKey is the head's reply id and radioId is null. Otherwise
     * radioId is the head's id when it has audio. When the reply has audio, replyKey joins both
     * ids, so head "h" and reply "r" give "h_r", and the reply is told its outermost id is "h".
     */
    private void bindReplyKey(ViewHolder holder, Comment head, Comment reply) {
        if ("1".equals(head.getIsSupport()) && head.isHasRadio()) {
            holder.radioId = null;
            holder.replyKey = head.getReplyId();
        } else {
            if (head.isHasRadio()) {
                holder.radioId = head.getReplyId();
            } else {
                holder.radioId = null;
            }
            if (reply != null && reply.isHasRadio()) {
                holder.replyKey = head.getReplyId() + "_" + reply.getReplyId();
                reply.setOutermostReplyId(head.getReplyId());
            } else {
                holder.replyKey = null;
            }
        }
    }

    /**
     * The header click is reported with the head's cattr as its type.
     */
    private void reportHeaderClick(String type) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("type", type);
        BossReporter.trackEventWithProperties(context, "boss_at_comment_click_header_btn", properties);
    }


    /**
     * Opens the "at" page for the given id through the router, with a fixed channel id and the
     * report area and element as parameters.
     */
    private void openAtPage(String commentId, ElementInfoWrapper wrapper) {
        Router.createRequest(context, commentId, "at")
                .withParam("com.tencent_news_detail_chlid", "news_news_top")
                .withParam("boss_ref_area", "list_article")
                .withParam("boss_ref_element", wrapper)
                .start();
    }

    // 点击评论，弹出的菜单列表
    private void showMenu(Comment comment) {
        // The menu arrays hold six slots but at most four are filled; currentIndex is passed as
        // the real count. Share and copy are left out when the comment has audio entries or a
        // video. The report item needs a comment that is not pooled, has no video and passes the
        // reportable check. This adapter is passed as the callback, so the chosen id comes back to
        // onAction.
        if (comment == null || clickListener == null)
            return;

        String[] names = new String[6];
        int[] types = new int[6];
        int currentIndex = 0;
        names[currentIndex] = "回复";
        types[currentIndex++] = 34;
        boolean shared = comment.getRadio().size() > 0 || comment.hasVideo();
        if (!shared) {
            // 分享按钮
            if (CommentUtils.isShareEnabled(comment)) {
                names[currentIndex] = "分享";
                types[currentIndex++] = 36;
            }

            // 复制回复
            names[currentIndex] = "复制";
            types[currentIndex++] = 35;
        }

        if (!com.tencent.reading.comment.display.CommentUtils.isPooledComment(comment) && !comment.hasVideo()) {
            if (AdEventReporter.isCommentReportable(comment)) {
                names[currentIndex] = "举报";
                types[currentIndex++] = 37;
            }
        }

        clickListener.onMenuRequested(names, types, currentIndex, this, false);
    }

    /**
     * Picks one of four layouts. With no text, audio or picture everything is hidden. Audio on a
     * non-"1" item shows only the audio view. An isSupport "1" item shows the system-info block
     * with up to three guest avatars. Anything else shows the plain content view.
     */
    private void bindContent(ViewHolder holder, Comment item) {
        String content = item.getReplyContent();
        boolean hasRadio = item.isHasRadio();
        boolean hasPic = item.isHasPic();

        if ((content.length() == 0 && !hasRadio && !hasPic)) {
            holder.audioView.setVisibility(View.GONE);
            holder.contentView.setVisibility(View.GONE);
            holder.sysInfoLayout.setVisibility(View.GONE);
        } else {
            if (hasRadio && !"1".equals(item.getIsSupport())) {
                holder.contentView.setVisibility(View.GONE);
                holder.sysInfoLayout.setVisibility(View.GONE);

                holder.audioView.setVisibility(View.VISIBLE);
                holder.audioView.setAudioShow(item);
            } else {
                holder.audioView.setVisibility(View.GONE);

                if ("1".equals(item.getIsSupport())) {
                    holder.contentView.setVisibility(View.GONE);
                    holder.sysInfoLayout.setVisibility(View.VISIBLE);
                    holder.sysInfoLayout.setOnTouchListener(this);

                    List<GuestInfo> guestList = item.getSysInfo_userlist();

                    // The number of avatars is capped at three: a guest list of five fills all
                    // three icons, and a list of two shows icons one and two and hides the third.
                    int limit = guestList.size() > 3 ? 3 : guestList.size();
                    HeadIconView[] iconViews = new HeadIconView[]{holder.sysHeadIcon1, holder.sysHeadIcon2, holder.sysHeadIcon3};

                    for (int i = 0; i < limit; i++) {
                        loadGuestIcon(guestList.get(i), iconViews[i]);
                        iconViews[i].setVisibility(View.VISIBLE);
                        iconViews[i].setOnTouchListener(this);
                    }
                    for (int i = limit; i < iconViews.length; i++) {
                        iconViews[i].setVisibility(View.GONE);
                    }

                    // With no guests the loop above has already hidden all three icons; this
                    // branch also hides the more view. With guests, more is shown only when the up
                    // count is above 3.
                    if (limit <= 0) {
                        holder.sysHeadIcon1.setVisibility(View.GONE);
                        holder.sysHeadIcon2.setVisibility(View.GONE);
                        holder.sysHeadIcon3.setVisibility(View.GONE);
                        holder.moreView.setVisibility(View.GONE);
                    } else {
                        if (item.sysInfo_upnum > 3) {
                            holder.moreView.setVisibility(View.VISIBLE);
                        } else {
                            holder.moreView.setVisibility(View.GONE);
                        }
                    }

                    TextView text = holder.sysInfoLayout.findViewById(R.id.sys_info_intro);
                    text.setText(item.getSysInfo_content());
                } else {
                    holder.sysInfoLayout.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.VISIBLE);
                    holder.contentView.bindSystemComment(item);
                }
            }
        }
    }

    /**
     * The color is the same on every device; the nick text comes from the getDisplayName fallback.
     */
    private void bindNick(ViewHolder holder, Comment comment) {
        if (holder == null || comment == null || holder.nickView == null) {
            return;
        }
        holder.nickView.setText(getDisplayName(comment));
        int colorId = R.color.item_today_reading_title_text_color;
        if (DeviceIdentities.isPlus()) {
            colorId = R.color.item_today_reading_title_text_color;
        }
        holder.nickView.setTextColor(context.getResources().getColor(colorId));
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Comment[] getItem(int position) {
        return getCommentsAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when rows are removed.
        return position;
    }

    /**
     * Reuses convertView when possible; only new views go through bindViews. holder.position is
     * set before bindTags so every tag names the current row. dataList.get is called without a
     * bounds check, unlike getCommentsAt.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Comment[] someComments = dataList.get(position);
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_comment_list, null);
            holder = bindViews(view, holder);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.position = position;

        bindTags(holder);
        if (someComments != null) {
            bindItem(position, someComments, holder);
            final int length = someComments.length;

            if (length > 0) {
                final Comment head = someComments[length - 1];
                // A head flagged as reported collapses the row, and when the animation ends the
                // row at the captured position is removed.
                if (head != null && head.isReported) {
                    CollapseAnimation.collapse(view, new Runnable() {
                        @Override
                        public void run() {
                            removeItem(position);
                        }
                    });
                }
            }
        }
        // Every row is passed to the event collector with its position and id.
        EventCollector.getInstance().onListGetView(position, view, parent, getItemId(position));
        return view;
    }

    /**
     * Finds the row from the touched view's tag, either an Integer position or a ViewHolder, and
     * falls back to the tag stored under the view_pager key. Returning false for an unknown row, a
     * support-message head or commentType 5 lets the touch go on to the view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == null) return false;

        Object tag = v.getTag();
        if (!(tag instanceof Integer) && !(tag instanceof ViewHolder)) {
            tag = v.getTag(R.id.view_pager);
        }
        int position = -1;
        if (tag != null && tag instanceof Integer) {
            position = (Integer) tag;
        }

        if (tag != null && tag instanceof ViewHolder) {
            position = ((ViewHolder) tag).position;
        }
        if (position < 0) return false;

        Comment[] comments = getCommentsAt(position);
        if (comments == null) return false;

        int length = comments.length;
        Comment head = comments[length - 1];
        if (head == null || head.getIsSupportMsg().trim().equals("1") || head.getCommentType() == 5)
            return false;

        Comment reply = null;
        // For isSupport "1" heads the reply area shows the head itself, so reply taps act on the
        // head.
        if ("1".equals(head.getIsSupport())) {
            reply = head;
        } else if (length > 1) {
            reply = comments[length - 2];
        }

        int id = v.getId();
        // Handled taps either return early or drop through to the reset below, which clears the
        // pressed look 120 ms later. The head icon, guest icons with a matching guest, and the
        // nick take the drop-through path.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (id == R.id.head_icon) {
                reportHeaderClick(head.getCattr());
                openSource(head);
            } else if (id == R.id.sys_info_head_icon_1) {
                // Guest icon n needs at least n guests in the list; when there are fewer, the
                // pressed look is cleared and the tap is consumed without opening anything.
                if (head.getSysInfo_userlist().size() < 1) {
                    scheduleHeadReset(v, id, 120);
                    return true;
                }
                GuestInfo guest = head.getSysInfo_userlist().get(0);
                openGuestMedia(guest, head);
            } else if (id == R.id.sys_info_head_icon_2) {
                if (head.getSysInfo_userlist().size() < 2) {
                    scheduleHeadReset(v, id, 120);
                    return true;
                }
                GuestInfo guest = head.getSysInfo_userlist().get(1);
                openGuestMedia(guest, head);
            } else if (id == R.id.sys_info_head_icon_3) {
                if (head.getSysInfo_userlist().size() < 3) {
                    scheduleHeadReset(v, id, 120);
                    return true;
                }
                GuestInfo guest = head.getSysInfo_userlist().get(2);
                openGuestMedia(guest, head);
            } else if (id == R.id.comment_nick) {
                reportNameClick();
                openSource(head);
            } else if (id == R.id.sys_info_layout) {
                // Opens the list of users behind a system message, passing the comment id and
                // reply id as extras.
                Intent intent = new Intent(context, UserMessageUpListActivity.class);
                intent.putExtra("targetid", head.getCommentID());
                intent.putExtra("reply_id", head.getReplyId());
                context.startActivity(intent);
                return true;
            } else if (id == R.id.commen_content) {
                onContentClick(v);
                reportCommentClick("comment", "guest");
                return true;
            } else if (id == R.id.reply_content) {
                if (reply == null) return true;
                String id_article = reply.getArticleID();
                // A reply without an article id borrows the head's, so an empty reply id with head
                // article "a1" gives "a1", which is also written back into the reply before the
                // jump.
                if (id_article.length() == 0 && head.getArticleID().length() > 0) {
                    id_article = head.getArticleID();
                }
                if (id_article.length() > 0) {
                    reply.setArticleID(id_article);
                    jumpToAt(id_article, ElementInfoFactory.commentElementInfo(reply, "", null));
                }
                reportCommentClick("comment", "my");
                return true;
            } else if (id == R.id.audio_content) {
                onContentClick(v);
                return true;
            } else {
                return false;
            }
            // 清除点击状态
            scheduleHeadReset(v, id, 120);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            if (id == R.id.head_icon) {
                if (DeviceUtils2.isRapidClick()) {
                    return false;
                }
                if (isMediaCard(head)) {
                    return false;
                }
                if (v instanceof HeadIconView) {
                    ((HeadIconView) v).setHeadIconClicked(true);
                }
                return true;
            } else if (id == R.id.sys_info_head_icon_1 || id == R.id.sys_info_head_icon_2 || id == R.id.sys_info_head_icon_3) {
                if (DeviceUtils2.isRapidClick()) {
                    return false;
                }
                if (v instanceof HeadIconView) {
                    ((HeadIconView) v).setHeadIconClicked(true);
                }
                return true;
            } else if (id == R.id.commen_content) {
                if (DeviceUtils2.isRapidClick()) {
                    return false;
                }
                // Content taps on isSupport "1" heads are not taken, so they get no highlight.
                if ("1".equals(head.getIsSupport())) {
                    return false;
                }
                setTextBackgrounds(v);
                return true;
            } else if (id == R.id.reply_content) {
                if (DeviceUtils2.isRapidClick()) {
                    return false;
                }
                if (reply != null) {
                    return true;
                }
                return false;
            } else if (id == R.id.sys_info_layout) {
                return !DeviceUtils2.isRapidClick();
            } else {
                return false;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //离开区域
            if (event.getX() - downX > touchSlop || event.getY() - downY > touchSlop) {
                scheduleHeadReset(v, id, 0);
            }
            return false;
        }

        // Any other action, such as a cancel, clears the pressed look at once.
        scheduleHeadReset(v, id, 0);
        return false;
    }

    /**
     * Only action id 32 is handled; it removes the row saved in playingPosition by the last
     * onContentClick.
     */
    @Override
    public void onAction(int actionId) {
        if (actionId == 32) {
            removeItem(playingPosition);
        }
    }

    @Override
    public void onOffsetChanged(int progress, int duration) {
        // NOP
    }

    /**
     * The view's tag must be the row's ViewHolder. When audioId equals the holder's radioId and
     * the head audio view is visible, that player is reset; otherwise, when it equals replyKey and
     * the reply shows audio, the reply player is told to stop. audioId is expected to be non-null.
     */
    @Override
    public void onAudioClicked(View view, String audioId) {
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        String key = holder.radioId;
        String key2 = holder.replyKey;
        if (audioId.equals(key) && holder.audioView != null && holder.audioView.getVisibility() == View.VISIBLE) {
            holder.audioView.resetPlayState();
        } else if (audioId.equals(key2) && holder.replyContentView != null && holder.replyContentView.isAudioShowing()) {
            holder.replyContentView.onPlayStateChanged(audioId, "stop");
        }
    }

    /**
     * Uses the same matching as onAudioClicked, but sends the reported state, duration and
     * position to the matched player.
     */
    @Override
    public void onAudioStateChanged(View view, String audioId, String state, int duration, int current) {
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        String key = holder.radioId;
        String key2 = holder.replyKey;
        if (audioId.equals(key) && holder.audioView != null && holder.audioView.getVisibility() == View.VISIBLE) {
            holder.audioView.updateAudio(audioId, state, duration, current);
        } else if (audioId.equals(key2) && holder.replyContentView != null && holder.replyContentView.isAudioShowing()) {
            holder.replyContentView.onPlayStateChanged(audioId, state);
        }
    }

    /**
     * Views already created keep the listener they got in bindViews; only rows inflated after this
     * call receive the new one.
     */
    @Override
    public void bindAudioPlayer(AudioPlayListener audioListener) {
        this.audioListener = audioListener;
    }

    /**
     * One holder per inflated row, stored as that row's tag and reused when the row is recycled.
     */
    public static class ViewHolder {

        /**
         * The row this holder shows now, rewritten on every getView.
         */
        int position;

        View moreView;
        HeadIconView headIcon, sysHeadIcon1, sysHeadIcon2, sysHeadIcon3;
        LinearLayout sysInfoLayout;
        TextView nickView, subscribeTextView;

        MessageCommentContent replyContentView, contentView;
        CommentAudioView audioView;

        /**
         * Audio ids this row answers to, set by bindReplyKey: radioId for the head audio view,
         * replyKey for audio in the reply area.
         */
        String radioId;
        String replyKey;

        TextView articleTitleView;
        TextView durationView;
        TextView timeView;
        ImageLoaderView articleImage;
        RelativeLayout articleLayout;

        SubscribeImageAndBgView subscribeView;
        ChannelSmallTipsView imageCountTips;
    }

    /**
     * Disables the button, then removes or adds the media depending on the state the service
     * reports now. Results arrive on the main thread, the request is tied to listView's lifecycle,
     * and the button is enabled again when the stream ends for any reason. Only resultCode 1
     * changes the stored display.
     */
    public void toggleSubscribe(final ViewHolder holder, final RssCatListItem card, final String realMediaId) {
        setSubscribeEnabled(holder, false);
        Observable<SyncResult<RssMediaChangeEvent>> oba;
        BaseObserver<SyncResult<RssMediaChangeEvent>> observer;
        if (AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).isSubscribedRssMedia(realMediaId)) {
            // 取消订阅
            ArticleReporter.newBuilder(context).setEventName("user_message_unsubscribe_click").build().report();
            oba = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaWithCallback(card, 17)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(com.trello.rxlifecycle3.android.RxLifecycleAndroid.bindView(this.listView))
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() {
                            setSubscribeEnabled(holder, true);
                        }
                    });
            observer = new BaseObserver<SyncResult<RssMediaChangeEvent>>() {
                boolean done = false;

                @Override
                public void onError(Throwable e) {
                    // A failed unfollow shows the followed state again, using the detailed state
                    // from the service.
                    setSubscribedState(holder, true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(card));
                    SearchInputUtils.showRetryToast();
                }

                @Override
                public void onNext(SyncResult<RssMediaChangeEvent> value) {
                    handleResult(value);
                }

                public void handleResult(SyncResult<RssMediaChangeEvent> value) {
                    done = true;
                    // On success the button shows not followed and the list refreshes, so other
                    // rows for the same media pick up the new state.
                    if (value.resultCode == 1) {
                        SearchInputUtils.doNothing();
                        setSubscribeEnabled(holder, true);
                        setSubscribedState(holder, false, 0);
                        notifyDataSetChanged();
                    }
                }
            };
        } else {
            // 订阅
            ArticleReporter.newBuilder(context).setEventName("user_message_subscribe_click").build().report();
            oba = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaWithCallback(card, 17)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(com.trello.rxlifecycle3.android.RxLifecycleAndroid.bindView(this.listView))
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() {
                            setSubscribeEnabled(holder, true);
                        }
                    });
            observer = new BaseObserver<SyncResult<RssMediaChangeEvent>>() {
                boolean done = false;

                @Override
                public void onError(Throwable e) {
                    // A failed follow shows the not-followed state again.
                    setSubscribedState(holder, false, 0);
                    SearchInputUtils.showLoadFailed();
                }

                @Override
                public void onNext(SyncResult<RssMediaChangeEvent> value) {
                    handleResult(value);
                }

                public void handleResult(SyncResult<RssMediaChangeEvent> value) {
                    done = true;
                    // On success the button shows followed with the service's detailed state, and
                    // the list refreshes.
                    if (value.resultCode == 1) {
                        setSubscribeEnabled(holder, true);
                        setSubscribedState(holder, true, AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).getSubscribedRssMediaState(card));
                        SearchInputUtils.showNetworkErrorOnce(context);
                        notifyDataSetChanged();
                    }
                }
            };
        }
        // Nothing is sent until this subscribe call; each observer is used for one request only.
        oba.subscribe(observer);
    }

    public void setSubscribeEnabled(ViewHolder holder, boolean enable) {
        // subscribeView is used without a null check here, unlike in setSubscribedState.
        holder.subscribeView.setEnabled(enable);
    }

    /**
     * The follow button is updated only when the row has one; subscribeState is the detailed state
     * from the media service, and 0 is passed when the button shows not followed.
     */
    public void setSubscribedState(ViewHolder holder, boolean state, int subscribeState) {
        if (holder.subscribeView != null) {
            holder.subscribeView.setSubscribedState(state, subscribeState);
        }
    }

    @Override
    public void register(CommentActionPopup.CommentActionListener listener) {
        // Only one listener is kept; a later call replaces the earlier one.
        this.clickListener = listener;
    }


    /**
     * The network check comes first, so offline taps show the no-network toast even when the id is
     * bad. A null, empty or blank id shows a fixed error toast instead of opening the page.
     */
    public void jumpToAt(String topicId, ElementInfoWrapper wrapper) {
        if (!NetStatusReceiver.isNetworkConnected()) {
            ToastHelper.getInstance().showSuccess(context.getResources().getString(R.string.network_not_available));
        } else {
            if (topicId == null || topicId.trim().equals("") || topicId.length() <= 0) {
                ToastHelper.getInstance().showDefaultText("参数非法");
            } else {
                openAtPage(topicId, wrapper);
            }
        }
    }

    /**
     * Returns null when the list is null or the position is outside it, so callers can pass -1 or
     * a stale index safely.
     */
    public Comment[] getCommentsAt(int position) {
        if (dataList != null && position >= 0 && position < dataList.size()) {
            return dataList.get(position);
        }

        return null;
    }

    /**
     * Indices outside the list are ignored. After a removal the list refreshes, and when the last
     * row is gone inside UserMessageActivity, that activity shows its empty view.
     */
    public void removeItem(int index) {
        if (ListUtils.isEmpty(dataList)) return;
        if (index >= 0 && index < dataList.size()) {
            removeItemAt(index);
            notifyDataSetChanged();
            if (dataList.size() == 0 && context instanceof UserMessageActivity) {
                ((UserMessageActivity)context).showEmptyView();
            }
        }
    }
}
