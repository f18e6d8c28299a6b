/*
 * Backs a ListView of system messages whose rows show a sender header and at most one detail
 * section: a comment, an article, a feed item or a media user. getView inflates a row or reuses
 * one, keeping its views in a ViewHolder stored as the row's tag, then calls bindMessageView. That
 * method hides every optional section and dispatches on the message type string to one binder,
 * which turns its own section back on. Article and comment taps go through openMessageTarget,
 * where holder.clickAction picks the live comment page or news detail; avatar, nickname and user
 * taps open user or media center pages. The colors are held in static fields shared by all
 * instances.
 */
package com.tencent.reading.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SystemMsg;
import com.tencent.reading.model.pojo.SystemMsgArticle;
import com.tencent.reading.model.pojo.SystemMsgMedisUser;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.MineBonusReporter;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;
import com.tencent.reading.ui.view.MessageCommentContent;
import com.tencent.reading.user.activity.UserSystemMessageActivity;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

/**
 * context, listView and dataList are inherited fields; context must be set before any row is
 * bound, because binders read its resources.
 */
public class SystemMessageAdapter extends AbstractVoteListAdapter<SystemMsg> {

    /**
     * 评论色
     */
    private static int titleColor = 0;
    /**
     * These fields are static, so the first row bound anywhere loads them and every adapter
     * instance shares them. dimColor is only read, in the "not loaded yet" check.
     */
    private static int dimColor = 0;
    private static int nameColor = 0;
    private static int contentColor = 0;
    /**
     * Loaded together with the other colors but left out of the zero check; bindCommentContent
     * uses it as the content color of deleted comments.
     */
    private static int readColor = 0; // 消息对应的评论已删除，灰色显示

    /**
     * Computed once in the constructor, so it keeps the value from construction time.
     */
    private int maxTextWidth;// 昵称最大宽度
    /**
     * Set directly on the thumbnail when a message has no thumbnail URL at all.
     */
    private Bitmap onImageFailBitmap;
    /**
     * Passed to thumbnail.error(...) when a URL exists, as the image shown if that load fails.
     */
    private Bitmap bitmap;


    /**
     * Context must be non-null, since its resources give both bitmap sizes; both bitmaps use the
     * same two dimensions, so they fit the same thumbnail slot.
     */
    public SystemMessageAdapter(Context context, ListView listView) {
        super();
        this.context = context;
        this.listView = listView;
        this.maxTextWidth = DeviceUtils2.getScreenShortSide() / 2; // 最大宽度为屏幕一半
        bitmap = BitmapUtils2.getBitmap(2131231036, context.getResources()
                .getDimensionPixelSize(2131167226),
                context.getResources().getDimensionPixelSize(2131167224));
        this.onImageFailBitmap = BitmapUtils2.getBitmap(2131231698, context.getResources()
                .getDimensionPixelSize(2131167226),
                context.getResources().getDimensionPixelSize(2131167224));
    }

    /**
     * Runs once per inflated row and looks up every child view, so later binds of a reused row
     * skip findViewById. It returns null if either argument is null.
     */
    private ViewHolder bindHolderViews(View view, ViewHolder holder) {
        if (view == null || holder == null) return null;

        // Lazy one-time load. It relies on the loaded colors being non-zero; a color whose value
        // is 0 would make this reload on every new row.
        if (titleColor == 0 && dimColor == 0 && nameColor == 0 && contentColor == 0) {
            nameColor = context.getResources().getColor(2131100607);
            titleColor = context.getResources().getColor(2131100608);
            contentColor = context.getResources().getColor(2131100606);
            readColor = context.getResources().getColor(2131100609);
        }

        holder.clickArea = view.findViewById(R.id.item_rlayout);
        // Clears any listener on the row's click area. Nothing in this adapter sets one later, so
        // taps on the bare row background do nothing.
        holder.clickArea.setOnClickListener(null);

        holder.avatar = (HeadIconView) view.findViewById(R.id.icon);
        holder.nickNameText = (TextView) view.findViewById(R.id.nick);
        holder.contentText = (TextView) view.findViewById(R.id.content);
        holder.reportReasonText = (TextView) view.findViewById(R.id.report_reason);
        holder.articleLayout = (RelativeLayout) view.findViewById(R.id.article_layout);
        holder.titleText = (TextView) view.findViewById(R.id.title);
        holder.thumbnail = (ImageLoaderView) view.findViewById(R.id.thumb);
        holder.videoIcon = (ImageView) view.findViewById(R.id.video_icon);
        holder.commentContent = (MessageCommentContent) view.findViewById(R.id.comment_content);
        // Default colors; bindCommentContent sets them again per row to grey out deleted comments.
        holder.commentContent.setNameAndContentColor(nameColor, contentColor);
        holder.commentContent.setContentTextSize(2, 14.0F);

        holder.userLayout = (LinearLayout) view.findViewById(R.id.user_layout);
        holder.userAvatar = (HeadIconView) view.findViewById(R.id.user_portrait);
        holder.chlNameText = (TextView) view.findViewById(R.id.u_nick);
        holder.descText = (TextView) view.findViewById(R.id.user_desc);
        holder.timeText = (TextView) view.findViewById(R.id.time);
        // Caps the nickname at half the short screen side, e.g. 540px on a 1080x1920 screen.
        if (holder.nickNameText != null) {
            holder.nickNameText.setMaxWidth(this.maxTextWidth);
        }

        // 图片数量提示
        holder.imageCountTips = (ChannelSmallTipsView) view.findViewById(R.id.image_count_tips);

        return holder;
    }

    /*
     * 复用ViewHolder，若有tag则设上
     */
    private ViewHolder setHolderTags(ViewHolder holder) {

        if (holder.nickNameText != null) {
            holder.nickNameText.setTag(Integer.valueOf(holder.position));
        }

        if (holder.avatar != null) {
            holder.avatar.setTag(Integer.valueOf(holder.position));
        }

        if (holder.articleLayout != null) {
            holder.articleLayout.setTag(Integer.valueOf(holder.position));
        }

        if (holder.titleText != null) {
            holder.titleText.setTag(Integer.valueOf(holder.position));
        }

        return holder;
    }

    /**
     * Per-row view cache kept as the row view's tag and reused when ListView recycles the row.
     */
    public static class ViewHolder {
        int position;
        /**
         * Starts at -1, which matches neither case in openMessageTarget's switch. Binders set it
         * to 0 (news detail) or 1 (live comment page), and it keeps its last value across reuse.
         */
        int clickAction = -1;

        View clickArea;
        TextView nickNameText;
        HeadIconView avatar;
        TextView contentText;
        TextView reportReasonText;
        RelativeLayout articleLayout;
        TextView titleText;
        ImageLoaderView thumbnail;
        ImageView videoIcon;
        MessageCommentContent commentContent;
        LinearLayout userLayout;
        HeadIconView userAvatar;
        TextView chlNameText;
        TextView descText;
        TextView timeText;

        ChannelSmallTipsView imageCountTips;
    }

    /**
     * Returns the first non-empty value among mb nick name, nick and uin, or "" for null info or
     * when all three are empty. Example: an empty mb nick name and the nick "Ann" give "Ann".
     */
    private String getDisplayName(GuestInfo userInfo) {
        String nickName = "";
        if (userInfo == null) {
            return "";
        }
        if ((userInfo.getMb_nick_name() != null) && (userInfo.getMb_nick_name().length() > 0)) {
            nickName = userInfo.getMb_nick_name();
        } else if ((userInfo.getNick() != null) && (userInfo.getNick().length() > 0)) {
            nickName = userInfo.getNick();
        } else if ((userInfo.getUin() != null) && (userInfo.getUin().length() > 0)) {
            nickName = userInfo.getUin();
        }

        return nickName;
    }

    /**
     * 评论内容
     *
     * @param commentItem
     * @param holder
     */
    private void bindCommentContent(final Comment commentItem, final ViewHolder holder) {
        // 评论内容不为空
        boolean isVisible = commentItem.getReplyContent().length() > 0
                || commentItem.isHasRadio() || commentItem.hasVideo() || commentItem.isHasPic();
        // The block shows only when the comment has a non-empty nick and has text, audio, video or
        // a picture; otherwise it is hidden. commentItem and the strings from getReplyContent and
        // getNick must be non-null.
        if (holder.commentContent != null && commentItem.getNick().length() > 0 && isVisible) {
            // Status "1" marks a deleted comment. It is greyed out, and enabled=false
            // stops callers from attaching a click listener.
            if ("1".equals(commentItem.getStatus())) {
                // 评论不存在
                holder.commentContent.setNameAndContentColor(nameColor, readColor);
                holder.commentContent.enabled = false;
            } else {
                holder.commentContent.setNameAndContentColor(nameColor, contentColor);
                holder.commentContent.enabled = true;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.commentContent
                    .getLayoutParams();
            // The top margin drops to 0 when the report reason line is visible, and is 10dp
            // otherwise. This read needs the report reason visibility already settled for this
            // row, which bindMessageView and bindSystemMessage do first. The other section binders
            // follow the same rule.
            if (holder.reportReasonText.getVisibility() == View.VISIBLE) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = DeviceUtils2.dipToPx(10);
            }
            holder.commentContent.setLayoutParams(layoutParams);
            holder.commentContent.setVisibility(View.VISIBLE);
            // Visibility and enabled are settled before this returns, because callers read both to
            // decide whether to attach a click listener.
            holder.commentContent.bindReplyComment(commentItem);
        } else {
            if (holder.commentContent != null) {
                holder.commentContent.setVisibility(View.GONE);
            }
        }
    }

    // 新闻item
    private void bindItemContent(final Item item, final ViewHolder holder) {
        // Hides the article block and returns when the row lacks the block views or the item is
        // null.
        if (holder.articleLayout == null || holder.titleText == null || item == null) {
            if (holder.articleLayout != null) {
                holder.articleLayout.setVisibility(View.GONE);
            }
            return;
        }

        // The title prefix is the card's channel name, or a fixed default nick when there is no
        // card or the name is empty, followed by a fixed suffix.
        String nick = "快报网友";
        if (item.getCard() != null && !StringUtils2.isEmpty(item.getCard().getChlname())) {
            nick = item.getCard().getChlname();
        }
        nick += "的微博";

        String title = "";
        // Title order is the abstract, then an image count, then the prefix alone. Example: no
        // abstract and 3 qqnews thumbnails give the prefix, ":", the fixed "published" text, 3 and
        // the fixed unit.
        if (!StringUtils2.isEmpty(item.getBstract())) {
            title = nick + ":" + item.getBstract();
        } else if (item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
            title = nick + ":发布了" + item.getThumbnails_qqnews().length + "张图片";
        } else {
            title = nick;
        }

        holder.titleText.setText(title);
        // An item with an empty id gets a different title color, and the click listener below also
        // ignores taps for it.
        if (StringUtils2.isEmpty(item.getId())) {
            holder.titleText.setTextColor(context.getResources().getColor(2131100605));
        } else {
            holder.titleText.setTextColor(context.getResources().getColor(2131100604));
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.articleLayout.getLayoutParams();
        if (holder.reportReasonText.getVisibility() == View.VISIBLE) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = DeviceUtils2.dipToPx(10);
        }
        holder.articleLayout.setLayoutParams(layoutParams);
        holder.articleLayout.setVisibility(View.VISIBLE);
        // The listener reads holder.clickAction at tap time; bindItemDetail has set it to 0, so a
        // tap opens news detail.
        holder.articleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DeviceUtils2.isRapidClick() && !StringUtils2.isEmpty(item.getId())) {
                    openMessageTarget(item.getId(), holder.clickAction, null);
                    BossReporter2.reportUserMessageClickArticle(context, item.getId(),item.getArticletype(), "notify");
                }
                // Placed outside the guard, so the collector is told of every tap, including rapid
                // and ignored ones.
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        if (holder.thumbnail != null) {
            // Items never show the image-count tip; only bindArticleMessage can turn it on.
            if (holder.imageCountTips != null) {
                holder.imageCountTips.setVisibility(View.GONE);
            }
            // No usable first thumbnail: the fallback bitmap is shown and the video icon is
            // hidden.
            if (item.getThumbnails_qqnews() == null
                    || item.getThumbnails_qqnews().length <= 0
                    || StringUtils2.isEmpty(item.getThumbnails_qqnews()[0])) {
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.videoIcon.setVisibility(View.GONE);
                holder.thumbnail.setImageDrawable(new BitmapDrawable(context.getResources(), onImageFailBitmap));
            } else {
                holder.thumbnail.setVisibility(View.VISIBLE);
                String thumbnail_url = item.getThumbnails_qqnews()[0];

                // 视频显示播放按钮
                if (item.getVideo_channel().getVideo().isAvailable()) {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    if (!StringUtils2.isEmpty(item.getThumbnails()[0])) {
                        thumbnail_url = item.getThumbnails()[0];
                    }
                } else {
                    holder.videoIcon.setVisibility(View.GONE);
                }
                // Loads thumbnail_url; the shared error bitmap covers a failed load.
                holder.thumbnail.error(new BitmapDrawable(this.context.getResources(), bitmap)).url
                        (thumbnail_url).recycle();
            }
        }
    }

    // 评论消息
    private void bindCommentMessage(final SystemMsg msg, final ViewHolder holder) {
        // Used for type "6". It expects getDetail() to be a Comment and holder.commentContent to
        // exist, because the cast and the visibility read below are not guarded.
        bindCommentContent((Comment)msg.getDetail(), holder);
        // A listener is attached only for a visible comment that is not deleted. Otherwise the
        // listener from the row's previous use is cleared.
        if (holder.commentContent.getVisibility() == View.VISIBLE && holder.commentContent.enabled) {
            holder.commentContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DeviceUtils2.isRapidClick()) {
                        // On tap clickAction becomes 0, so openMessageTarget opens news detail for
                        // the comment's article, passing element info built from the comment as
                        // the reference element.
                        holder.clickAction = 0;
                        Comment detail = (Comment) msg.getDetail();
                        openMessageTarget(detail.getArticleID(), holder.clickAction, ElementInfoFactory.commentElementInfo(detail, "", null));
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        } else {
            holder.commentContent.setOnClickListener(null);
        }
    }

    // 仅新闻
    private void bindArticleMessage(final SystemMsgArticle article, final ViewHolder holder) {
        // Shows the block only for a non-null article with a non-empty id and title; getArticle_id
        // and getArticle_title must not return null.
        if (holder.articleLayout == null || holder.titleText == null || article == null) {
            if (holder.articleLayout != null) {
                holder.articleLayout.setVisibility(View.GONE);
            }
            return;
        }

        if (article.getArticle_id().length() <= 0 || article.getArticle_title().length() <= 0) {
            if (holder.articleLayout != null) {
                holder.articleLayout.setVisibility(View.GONE);
            }
            return;
        }

        String title = article.getArticle_title();
        holder.titleText.setText(title);
        holder.titleText.setTextColor(context.getResources().getColor(2131100604));
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.articleLayout.getLayoutParams();
        if (holder.reportReasonText.getVisibility() == View.VISIBLE) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = DeviceUtils2.dipToPx(10);
        }
        holder.articleLayout.setLayoutParams(layoutParams);
        holder.articleLayout.setVisibility(View.VISIBLE);
        holder.articleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DeviceUtils2.isRapidClick()) {
                    // No id check at tap time because bind already required a non-empty id.
                    // clickAction is 1 for type "3" rows (live comment page) and 0 for type "1"
                    // rows (news detail).
                    openMessageTarget(article.getArticle_id(), holder.clickAction, null);
                    // The article type is reported as the fixed "0", unlike item taps, which
                    // report the item's own type.
                    BossReporter2.reportUserMessageClickArticle(context, article.getArticle_id(), "0", "notify");
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        if (holder.thumbnail != null) {
            // An empty image URL shows the fallback bitmap; otherwise the URL loads, with the
            // error bitmap covering a failure.
            if (StringUtils2.isEmpty(article.getArticle_imgurl())) {
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.thumbnail.setImageDrawable(new BitmapDrawable(context.getResources(), onImageFailBitmap));
            } else {
                holder.thumbnail.setVisibility(View.VISIBLE);
                holder.thumbnail.error(new BitmapDrawable(this.context.getResources(), bitmap)).url
                        (article.getArticle_imgurl()).recycle();
            }
            // The video icon follows isVideoArticle, whether or not a thumbnail URL exists.
            if (article.isVideoArticle()) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoIcon.setVisibility(View.GONE);
            }

            // 图片数量提示
            if (holder.imageCountTips != null) {
                // The tip appears only when picShowType equals "19" and imgShowNum is positive;
                // e.g. 4 shows "4图". Other cases hide it so a reused row does not keep an old
                // count.
                if ("19".equals(article.picShowType)) {
                    int imgShowNum = article.imgShowNum;
                    if (imgShowNum > 0) {
                        holder.imageCountTips.setTextAndIcon(imgShowNum + "图", 2131755497);
                        holder.imageCountTips.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageCountTips.setVisibility(View.GONE);
                    }
                } else {
                    holder.imageCountTips.setVisibility(View.GONE);
                }
            }
        }
    }

    private void bindNickName(final ViewHolder holder, final GuestInfo userInfo) {
        // Returns without touching the view on null input, so the nickname text and listener from
        // the row's previous use stay as they were.
        if (holder == null || userInfo == null || holder.nickNameText == null) {
            return;
        }

        holder.nickNameText.setText(getDisplayName(userInfo));

        // Only a positive vip type makes the nickname open the user center. Otherwise the listener
        // is removed so a reused row does not keep one.
        if (userInfo.getVipType() > 0) {
            holder.nickNameText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!DeviceUtils2.isRapidClick()) {
                        MediaCenterManager.startUserCenter(context, userInfo.getCoral_uid(), userInfo.getUin
                                (), true, "user_message");
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        } else {
            holder.nickNameText.setOnClickListener(null);
        }

    }

    /**
     * 绑定头像
     *
     * @param userInfo
     * @param holder
     */
    private void bindAvatar(final GuestInfo userInfo, final ViewHolder holder) {
        // Prefers the mb head url and falls back to head_url even when that is empty. userInfo
        // must be non-null, since bindMessageView calls this whenever the avatar view exists.
        String url = "";
        if (userInfo.getMb_head_url().length() > 0) {
            url = userInfo.getMb_head_url();
        } else {
            url = userInfo.getHead_url();
        }

        // The placeholder comes from the flex icon and the radius argument from the vip level.
        holder.avatar.setUrlInfo(ImageRequestBuilder.create(url)
                .setPlaceholderUrl(userInfo.getFlex_icon())
                .setRadius(userInfo.getVipLevel())
                .build());

        // Same rule as the nickname: a positive vip type opens the user center on tap, otherwise
        // the listener is cleared.
        if (userInfo.getVipType() > 0) {
            holder.avatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!DeviceUtils2.isRapidClick()) {
                        MediaCenterManager.startUserCenter(context, userInfo.getCoral_uid(), userInfo.getUin(), true, "user_message");
                    }

                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        } else {
            holder.avatar.setOnClickListener(null);
        }
    }

    /**
     * 打开新闻
     *
     * @param articleId 新闻ID
     */
    private void openNewsDetail(String articleId, ElementInfoWrapper wrapper) {
        // Routes to the article id with the "at" key, a fixed channel id and reference area, and
        // the wrapper as reference element. The wrapper is null for item and article taps and
        // built from the comment for comment taps.
        Router.createRequest(context, articleId, "at")
                .withParam("com.tencent_news_detail_chlid", "news_news_top")
                .withParam("boss_ref_area", "list_article")
                .withParam("boss_ref_element", wrapper)
                .start();
    }

    private void bindSystemMessage(final SystemMsg msg, final ViewHolder holder) {
        // Shown only for a non-empty reason; bindMessageView hid it first. This runs before the
        // section binders because each reads this visibility to choose its top margin.
        if (msg.getReportReason().length() > 0) {
            holder.reportReasonText.setText("举报理由：" + msg.getReportReason());
            holder.reportReasonText.setVisibility(View.VISIBLE);
        }

        // 评论
        if ("0".equals(msg.getType()) && msg.getDetail() instanceof Comment) {
            // Same binding and listener flow as bindCommentMessage, for type "0" rows.
            bindCommentContent((Comment)msg.getDetail(), holder);
            if (holder.commentContent.getVisibility() == View.VISIBLE && holder.commentContent.enabled) {
                holder.commentContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!DeviceUtils2.isRapidClick()) {
                            holder.clickAction = 0;
                            Comment detail = (Comment) msg.getDetail();
                            openMessageTarget(detail.getArticleID(), holder.clickAction, ElementInfoFactory.commentElementInfo(detail, "", null));
                        }
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
            } else {
                holder.commentContent.setOnClickListener(null);
            }
        } else if ("1".equals(msg.getType()) && msg.getDetail() instanceof SystemMsgArticle) {
            // 仅新闻
            holder.clickAction = 0;
            // clickAction was set to 0 just before, so article taps on type "1" rows open news
            // detail.
            bindArticleMessage((SystemMsgArticle)msg.getDetail(), holder);
        } else if ("2".equals(msg.getType()) && msg.getDetail() instanceof SystemMsgMedisUser) {
            // 用户信息
            bindUserMessage((SystemMsgMedisUser)msg.getDetail(), holder);
        }
    }

    /**
     * 用户信息
     *
     * @param msgMedisUser
     * @param holder
     */
    private void bindUserMessage(final SystemMsgMedisUser msgMedisUser, final ViewHolder holder) {
        // Channel name, channel id and uin must all be non-empty (and non-null), or the user block
        // is hidden.
        if (holder.userLayout == null || msgMedisUser.getChlname().length() <= 0 || msgMedisUser
                .getChlid().length() <= 0 || msgMedisUser.getUin().length() <= 0) {
            if (holder.userLayout != null) {
                holder.userLayout.setVisibility(View.GONE);
            }
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.userLayout.getLayoutParams();
        if (holder.reportReasonText.getVisibility() == View.VISIBLE) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = DeviceUtils2.dipToPx(10);
        }
        holder.userLayout.setLayoutParams(layoutParams);
        holder.userLayout.setVisibility(View.VISIBLE);

        // Both the avatar and the channel name open the media center through followUser.
        bindUserAvatar(msgMedisUser, holder);
        holder.chlNameText.setText(msgMedisUser.getChlname());
        holder.chlNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DeviceUtils2.isRapidClick()) {
                    followUser(msgMedisUser);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        // The empty desc is set explicitly so a reused row drops the previous user's text.
        if (msgMedisUser.getDesc().length() > 0) {
            holder.descText.setText(msgMedisUser.getDesc());
        } else {
            holder.descText.setText("");
        }
    }

    /**
     * 绑定媒体端人的头像
     *
     * @param msgMedisUser
     * @param holder
     */
    private void bindUserAvatar(final SystemMsgMedisUser msgMedisUser, final ViewHolder holder) {
        // Uses the icon, or sicon when the icon is empty.
        String iconUrl = "";
        if (msgMedisUser.getIcon().length() > 0) {
            iconUrl = msgMedisUser.getIcon();
        } else {
            iconUrl = msgMedisUser.getSicon();
        }

        // Radius comes from vip_type. Circle needs a non-empty chlid, which bindUserMessage
        // already requires before calling this, so every avatar drawn here is a circle.
        holder.userAvatar.setUrlInfo(ImageRequestBuilder.create(iconUrl)
                .setRadius(msgMedisUser.vip_type)
                .setCircle(msgMedisUser.getChlid().length() > 0)
                .build());
        holder.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DeviceUtils2.isRapidClick()) {
                    followUser(msgMedisUser);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * Builds an RssCatListItem holding only channel id, channel name and uin, flagged empty, and
     * passes it to MediaCenterManager.startMediaCenter with the "user_message" source.
     */
    public void followUser(SystemMsgMedisUser msgMedisUser) {
        RssCatListItem rssCatListItem = new RssCatListItem();
        rssCatListItem.setChlid(msgMedisUser.getChlid());
        rssCatListItem.setChlname(msgMedisUser.getChlname());
        rssCatListItem.setUin(msgMedisUser.getUin());
        rssCatListItem.setEmpty(true);
        MediaCenterManager.startMediaCenter(context, rssCatListItem, "user_message");
    }

    /**
     * 打开直播评论页面
     */
    private void openLiveComment(String artical_id) {
        // Works only when the adapter's context is a UserSystemMessageActivity; with any other
        // context, or null, the tap does nothing.
        if (context != null && context instanceof UserSystemMessageActivity) {
            ((UserSystemMessageActivity)context).openLiveCommentPage(artical_id);
        }
    }

    /**
     * 仅新闻
     *
     * @param msg
     * @param holder
     */
    private void bindArticleDetail(final SystemMsg msg, final ViewHolder holder) {
        // Type "3": clickAction 1 sends article taps to the live comment page instead of news
        // detail. A detail that is not a SystemMsgArticle binds nothing.
        if (msg.getDetail() instanceof SystemMsgArticle) {
            holder.clickAction = 1;
            bindArticleMessage((SystemMsgArticle)msg.getDetail(), holder);
        }
    }

    private void bindItemDetail(final SystemMsg msg, final ViewHolder holder) {
        // Type "5": clickAction 0, so item taps open news detail. A detail that is not an Item
        // binds nothing.
        if (msg.getDetail() instanceof Item) {
            holder.clickAction = 0;
            bindItemContent((Item)msg.getDetail(), holder);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public SystemMsg getItem(int position) {
        // Delegates to the bounds-checked getMessage, so an out-of-range position gives null
        // rather than an exception.
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable when dataList changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view = convertView;

        // A new row is inflated without a parent, its holder is filled once and stored as the tag;
        // a reused row gets its holder back from that tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(2131559228, null);
            holder = bindHolderViews(view, holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Indexes dataList directly; ListView passes positions below getCount. A null entry skips
        // binding and tagging.
        final SystemMsg msg = dataList.get(position);

        if (msg != null) {
            bindMessageView(position, msg, holder);
            // Position is stored after binding and right before setHolderTags, which reads it.
            holder.position = position;
            holder = setHolderTags(holder);
        }

        EventCollector.getInstance().onListGetView(position, view, parent, getItemId(position));
        return view;
    }

    public SystemMsg getMessage(int position) {
        // Returns null for a null list or a position outside 0..size-1.
        if ((dataList != null) && (position >= 0 && position < dataList.size())) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public void onOffsetChanged(int firstVisibleItem, int visibleItemCount) {

    }

    /**
     * 绑定View
     *
     * @param position
     * @param msg
     * @param holder
     */
    protected void bindMessageView(int position, final SystemMsg msg, final ViewHolder holder) {

        // Reuses the caller's holder, so every view state set for one message has to be reset or
        // overwritten for the next.
        if (msg == null || holder == null) {
            return;
        }
        final GuestInfo userInfo = msg.getSenderInfo();

        if (holder.avatar != null) {
            bindAvatar(userInfo, holder);
        }
        // 昵称
        bindNickName(holder, userInfo);
        // 时间
        if (holder.timeText != null) {
            // msg_time is a seconds value as a decimal string, scaled to milliseconds; e.g. "12.5"
            // becomes 12500. A null or non-numeric string throws from parseDouble.
            String timeago = StringUtils2.formatTimeAgoShort((long)(Double.parseDouble(msg.getMsg_time()) * 1000));
            holder.timeText.setText(timeago);
        }

        if (holder.contentText != null) {
            holder.contentText.setText(msg.getContent());
        }

        // Every optional section is hidden before dispatch, so a reused row shows only what this
        // message's binder turns back on. The layout must contain report_reason, since this call
        // is not null-checked.
        holder.reportReasonText.setVisibility(View.GONE);
        if (holder.commentContent != null) {
            holder.commentContent.setVisibility(View.GONE);
        }

        if (holder.articleLayout != null) {
            holder.articleLayout.setVisibility(View.GONE);
        }

        if (holder.userLayout != null) {
            holder.userLayout.setVisibility(View.GONE);
        }

        // 系统消息 0:评论回复 1:新闻 2:用户信息

        final String type = msg.getType();
        // Types "0" to "2" share bindSystemMessage, which checks the exact type again. "3", "5"
        // and "6" have their own binders, and any other type shows only avatar, nickname, time and
        // content.
        final boolean TYPE_0_1_2 = "0".equals(type)||"1".equals(type)||"2".equals(type);
        final boolean TYPE_3 = "3".equals(type);
        final boolean TYPE_5 = "5".equals(type);
        final boolean TYPE_6 = "6".equals(type);

        if (TYPE_0_1_2) {// 评论回复,新闻,用户头像
            bindSystemMessage(msg, holder);
        } else if(TYPE_3) {
            // 文章
            bindArticleDetail(msg, holder);
        } else if(TYPE_5) {
            // 新闻
            bindItemDetail(msg, holder);
        } else if(TYPE_6) {
            // 评论
            bindCommentMessage(msg, holder);
        }

        // Reported on every bind with a non-empty wf_detail type, so a row scrolled back into view
        // reports again.
        if(msg.wf_detail != null && !StringUtils2.isEmpty(msg.wf_detail.type)) {
            MineBonusReporter.trackUserMessageBonusExposure(context, msg.wf_detail.type);
        }

    }

    /**
     * A missing network shows a toast from a string resource and stops. A null or blank id shows
     * an invalid-parameter toast. After that, action 1 opens live comments, 0 opens news detail,
     * and any other value, such as the initial -1, does nothing.
     */
    public void openMessageTarget(String targetId, int action, ElementInfoWrapper wrapper) {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(context.getResources()
                    .getString(2131756235));
            return;
        } else if (targetId == null || targetId.trim().equals("") || targetId.length() <= 0) {
            ToastHelper.getInstance().showDefaultText("参数非法");
            return;
        }

        switch (action) {
            case 1:
                openLiveComment(targetId);
                break;
            case 0:
                openNewsDetail(targetId, wrapper);
                break;
        }
    }
}
