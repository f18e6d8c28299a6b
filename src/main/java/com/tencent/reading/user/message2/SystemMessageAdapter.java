/*
 * Binds a list of system messages to recycled list rows, each showing the sender's avatar, name,
 * relative time and text, plus a detail section chosen by the message type (report types can also
 * show a reason line). getView reuses a row through the ViewHolder kept in its tag, and
 * bindMessage first hides every optional section, then dispatches on the type string to the
 * binders for report notices, articles, feed items and comments. Those binders attach click
 * listeners that open the user or media center, the article detail page, or the live comment page;
 * the last two go through openTarget, which checks the network and the target id first. Colors
 * live in static fields shared by all adapters, and the two fallback bitmaps are loaded in the
 * constructor at the article image size.
 */
package com.tencent.reading.user.message2;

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

import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.job.cache.BitmapCache;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SystemMsg;
import com.tencent.reading.model.pojo.SystemMsgArticle;
import com.tencent.reading.model.pojo.SystemMsgMedisUser;
import com.tencent.reading.report.BossReportHelper;
import com.tencent.reading.report.ClickReporter;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.ui.adapter.VoteListBase;
import com.tencent.reading.ui.view.MessageCommentContent;
import com.tencent.reading.user.activity.UserSystemMessageActivity;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class SystemMessageAdapter extends VoteListBase {
    /**
     * Shared by every adapter instance and filled from resources in initViewHolder; they hold 0
     * until the first row is inflated.
     */
    private static int colorBlack;
    private static int colorBlue;
    private static int colorGrey;
    private static int colorHalfBlack;
    private static int colorPlaceholder;
    /**
     * Half the screen width, computed in the constructor and applied as the sender name's max
     * width on each newly built holder.
     */
    private int maxNameWidth;
    /**
     * Placeholder drawn while an article or item image is loading, sized to the article image
     * dimensions.
     */
    private Bitmap defaultImage = null;
    /**
     * Drawn in place of an image when the message supplies no usable image URL; same size as
     * defaultImage.
     */
    private Bitmap defaultPicture = null;

    @Override
    public Object getItem(int position) {
        // Goes through getMsg, so an out-of-range position or a missing list yields null instead
        // of throwing.
        return getMsg(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list contents change.
        return position;
    }

    @Override
    public int getCount() {
        // A missing list counts as empty.
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public SystemMsg getMsg(int position) {
        // Bounds-checked lookup; getView indexes items directly, since the list only asks for
        // positions below getCount().
        if (this.items == null || position < 0 || position >= this.items.size()) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View retView;
        ViewHolder viewHolder;
        // Only a fresh row inflates the layout and looks up its views; a recycled row already
        // carries its holder in the tag.
        if (view == null) {
            ViewHolder viewHolder2 = new ViewHolder();
            View retView2 = LayoutInflater.from(this.context).inflate(MainBaseResources.Layout2.user_system_message_list_item, (ViewGroup) null);
            ViewHolder holder = initViewHolder(retView2, viewHolder2);
            retView2.setTag(holder);
            retView = retView2;
            viewHolder = holder;
        } else {
            ViewHolder holder2 = (ViewHolder) view.getTag();
            retView = view;
            viewHolder = holder2;
        }
        // A null entry returns the row without binding, so it keeps whatever it showed when
        // inflated or last bound.
        SystemMsg msg = this.items.get(position);
        if (msg == null) {
            return retView;
        }
        bindMessage(position, msg, viewHolder);
        // The position is stored after binding and then copied into the view tags, so the tags
        // match the message now shown.
        viewHolder.position = position;
        setViewTags(viewHolder);
        return retView;
    }

    private ViewHolder initViewHolder(View v, ViewHolder holder) {
        if (v == null || holder == null) {
            return null;
        }
        // Colors are read only while these cached values are all zero, so later holders and
        // adapters reuse the static values.
        if (colorBlack == 0 && colorBlue == 0 && colorPlaceholder == 0 && colorGrey == 0) {
            colorBlue = this.context.getResources().getColor(MainBaseResources.ColorResources.user_message_list_item_color_blue);
            colorGrey = this.context.getResources().getColor(MainBaseResources.ColorResources.user_message_list_item_color_grey);
            colorBlack = this.context.getResources().getColor(MainBaseResources.ColorResources.user_message_list_item_color_black);
            colorHalfBlack = this.context.getResources().getColor(MainBaseResources.ColorResources.user_message_list_item_color_half_black);
        }
        holder.itemLayout = v.findViewById(MainBaseResources.Id2.user_sys_msg_list_item_layout);
        // The row container itself gets no listener; the clickable parts are the avatar, name,
        // comment, article and media views, set on each bind.
        holder.itemLayout.setOnClickListener(null);
        holder.userIcon = (HeadIconView) v.findViewById(MainBaseResources.Id2.message_user_icon);
        holder.userName = (TextView) v.findViewById(MainBaseResources.Id2.message_user_name);
        holder.messageText = (TextView) v.findViewById(MainBaseResources.Id2.message_text);
        holder.reportReasonText = (TextView) v.findViewById(MainBaseResources.Id2.report_reason_text);
        holder.articleLayout = (RelativeLayout) v.findViewById(MainBaseResources.Id2.article_layout);
        holder.articleTitle = (TextView) v.findViewById(MainBaseResources.Id2.article_title);
        holder.articleImage = (ImageLoaderView) v.findViewById(MainBaseResources.Id2.article_image);
        holder.videoTimeContainer = (ImageView) v.findViewById(MainBaseResources.Id2.video_time_container);
        holder.commentText = (MessageCommentContent) v.findViewById(MainBaseResources.Id2.orign_comment_text);
        // Starting colors only; bindComment sets the content color again for each comment
        // according to its status.
        holder.commentText.setNameAndContentColor(colorBlue, colorBlack);
        holder.commentText.setContentTextSize(2, 14.0f);
        holder.mediaUserInfo = (LinearLayout) v.findViewById(MainBaseResources.Id2.media_user_info);
        holder.userInfoIcon = (HeadIconView) v.findViewById(MainBaseResources.Id2.user_info_icon);
        holder.name = (TextView) v.findViewById(MainBaseResources.Id2.name);
        holder.summary = (TextView) v.findViewById(MainBaseResources.Id2.summary);
        holder.messageTime = (TextView) v.findViewById(MainBaseResources.Id2.message_time);
        if (holder.userName != null) {
            holder.userName.setMaxWidth(this.maxNameWidth);
        }
        holder.smallTips = (ChannelSmallTipsView) v.findViewById(MainBaseResources.Id2.small_tips);
        return holder;
    }

    /**
     * Tags the clickable views with the row position as an Integer, refreshed after every bind.
     */
    private ViewHolder setViewTags(ViewHolder holder) {
        if (holder.userName != null) {
            holder.userName.setTag(Integer.valueOf(holder.position));
        }
        if (holder.userIcon != null) {
            holder.userIcon.setTag(Integer.valueOf(holder.position));
        }
        if (holder.articleLayout != null) {
            holder.articleLayout.setTag(Integer.valueOf(holder.position));
        }
        if (holder.articleTitle != null) {
            holder.articleTitle.setTag(Integer.valueOf(holder.position));
        }
        return holder;
    }

    /**
     * Binds the common header (avatar, name, time, text) and then exactly one type-specific
     * section; because rows are recycled, every section must be reset here before the type binder
     * runs.
     */
    protected void bindMessage(int position, SystemMsg msg, ViewHolder holder) {
        if (msg == null || holder == null) {
            return;
        }
        GuestInfo guestInfo = msg.getSenderInfo();
        if (holder.userIcon != null) {
            bindUserIcon(guestInfo, holder);
        }
        bindUserName(holder, guestInfo);
        if (holder.messageTime != null) {
            // msg_time is a decimal string of seconds, scaled to milliseconds; for example
            // "1500.25" becomes 1500250. It must be numeric, or parseDouble throws.
            holder.messageTime.setText(StringFormatUtils.formatRelativeTimeShort((long) (Double.parseDouble(msg.getMsg_time()) * 1000.0d)));
        }
        if (holder.messageText != null) {
            holder.messageText.setText(msg.getContent());
        }
        // Every optional section is set to GONE (8) before dispatch so that a recycled row drops
        // the sections of its previous message; reportReasonText has no null check, so the layout
        // must contain it.
        holder.reportReasonText.setVisibility(8);
        if (holder.commentText != null) {
            holder.commentText.setVisibility(8);
        }
        if (holder.articleLayout != null) {
            holder.articleLayout.setVisibility(8);
        }
        if (holder.mediaUserInfo != null) {
            holder.mediaUserInfo.setVisibility(8);
        }
        String type = msg.getType();
        // Types "0", "1" and "2" are report notices whose detail is a comment, an article or a
        // media account; "3" is an article opened as a live comment page, "5" a feed Item and "6"
        // a comment. Any other type shows only the header and text.
        boolean isReportType = "0".equals(type) || "1".equals(type) || "2".equals(type);
        boolean isArticle = "3".equals(type);
        boolean isItem = "5".equals(type);
        boolean isComment = "6".equals(type);
        if (isReportType) {
            bindReportType(msg, holder);
        } else if (isArticle) {
            bindArticleMsg(msg, holder);
        } else if (isItem) {
            bindItemMsg(msg, holder);
        } else if (isComment) {
            bindCommentClick(msg, holder);
        }
        // Runs on every bind, so a row that scrolls back into view is reported again.
        if (msg.wf_detail != null && !StringFormatUtils.isEmpty(msg.wf_detail.type)) {
            ClickReporter.report(this.context, msg.wf_detail.type);
        }
    }

    /**
     * For type 6 the detail is expected to be a Comment; bindComment decides whether it is shown
     * and whether it is expandable.
     */
    private void bindCommentClick(final SystemMsg msg, final ViewHolder holder) {
        bindComment((Comment) msg.getDetail(), holder);
        // A listener is attached only when the comment ended up visible (0) and expandable, that
        // is, its status is not "1"; otherwise it is cleared so a recycled row does not keep an
        // old listener.
        if (holder.commentText.getVisibility() == 0 && holder.commentText.isExpandable) {
            holder.commentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MobileUtil.isRapidRepeat()) {
                        return;
                    }
                    holder.targetType = 0;
                    Comment comment = (Comment) msg.getDetail();
                    // Opens the article the comment belongs to in the detail page, passing element
                    // info built from the comment through to openArticleDetail.
                    SystemMessageAdapter.this.openTarget(comment.getArticleID(), holder.targetType, ElementInfoHelper.buildCommentElementInfo(comment, "", null));
                }
            });
        } else {
            holder.commentText.setOnClickListener(null);
        }
    }

    /**
     * The reason line must be made visible before any detail binder runs, because bindComment,
     * bindArticle and bindMediaUser read its visibility to choose their top margin.
     */
    private void bindReportType(final SystemMsg msg, final ViewHolder holder) {
        // getReportReason() must be non-null; an empty reason leaves the line hidden as
        // bindMessage set it.
        if (msg.getReportReason().length() > 0) {
            holder.reportReasonText.setText("投诉理由：" + msg.getReportReason());
            holder.reportReasonText.setVisibility(0);
        }
        // Type "0" with a Comment detail binds the comment and returns, using the same
        // expandable-click rule as type "6".
        if ("0".equals(msg.getType()) && (msg.getDetail() instanceof Comment)) {
            bindComment((Comment) msg.getDetail(), holder);
            if (holder.commentText.getVisibility() == 0 && holder.commentText.isExpandable) {
                holder.commentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MobileUtil.isRapidRepeat()) {
                            return;
                        }
                        holder.targetType = 0;
                        Comment comment = (Comment) msg.getDetail();
                        SystemMessageAdapter.this.openTarget(comment.getArticleID(), holder.targetType, ElementInfoHelper.buildCommentElementInfo(comment, "", null));
                    }
                });
                return;
            } else {
                holder.commentText.setOnClickListener(null);
                return;
            }
        }
        // A type "1" article opens in the detail page (targetType 0) and type "2" shows a media
        // account card; a detail of any other class leaves the section hidden.
        if ("1".equals(msg.getType()) && (msg.getDetail() instanceof SystemMsgArticle)) {
            holder.targetType = 0;
            bindArticle((SystemMsgArticle) msg.getDetail(), holder);
        } else if ("2".equals(msg.getType()) && (msg.getDetail() instanceof SystemMsgMedisUser)) {
            bindMediaUser((SystemMsgMedisUser) msg.getDetail(), holder);
        }
    }

    private void bindArticleMsg(SystemMsg msg, ViewHolder holder) {
        if (msg.getDetail() instanceof SystemMsgArticle) {
            // targetType 1 makes a tap on this article open the live comment page instead of the
            // article detail.
            holder.targetType = 1;
            bindArticle((SystemMsgArticle) msg.getDetail(), holder);
        }
    }

    private void bindItemMsg(SystemMsg msg, ViewHolder holder) {
        if (msg.getDetail() instanceof Item) {
            // Items open in the article detail page.
            holder.targetType = 0;
            bindItem((Item) msg.getDetail(), holder);
        }
    }

    /**
     * Uses mb_head_url when it is non-empty and head_url otherwise; the flex icon is passed as the
     * cache key and the VIP level to setWidth, exactly as the builder calls show.
     */
    private void bindUserIcon(final GuestInfo info, ViewHolder holder) {
        String uri;
        if (info.getMb_head_url().length() > 0) {
            uri = info.getMb_head_url();
        } else {
            uri = info.getHead_url();
        }
        holder.userIcon.setUrlInfo(ImageRequestBuilder.create(uri).setCacheKey(info.getFlex_icon()).setWidth(info.getVipLevel()).build());
        // Only senders with vipType above 0 get a tappable avatar that opens their user center;
        // for the rest the listener is cleared because the view may be recycled.
        if (info.getVipType() > 0) {
            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MobileUtil.isRapidRepeat()) {
                        return;
                    }
                    MediaCenterManager.startUserCenter(SystemMessageAdapter.this.context, info.getCoral_uid(), info.getUin(), true, "user_message");
                }
            });
        } else {
            holder.userIcon.setOnClickListener(null);
        }
    }

    private void bindUserName(ViewHolder holder, final GuestInfo info) {
        if (holder == null || info == null || holder.userName == null) {
            return;
        }
        // Falls back from the media nickname to the nickname to the uin; for example, an empty
        // mb_nick_name, nick "Reader" and uin "123" give "Reader".
        String name = getDisplayName(info);
        holder.userName.setText(name);
        // Same VIP rule as the avatar: a listener when vipType is above 0, otherwise null to clear
        // the one left by a previous bind.
        holder.userName.setOnClickListener(info.getVipType() > 0 ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MobileUtil.isRapidRepeat()) {
                    return;
                }
                MediaCenterManager.startUserCenter(SystemMessageAdapter.this.context, info.getCoral_uid(), info.getUin(), true, "user_message");
            }
        } : null);
    }

    private String getDisplayName(GuestInfo info) {
        if (info == null) {
            // Returns an empty string when the media nickname, the nickname and the uin are all
            // null or empty, or when info is null.
            return "";
        }
        return info.getMb_nick_name() != null && info.getMb_nick_name().length() > 0 ? info.getMb_nick_name() : (info.getNick() == null || info.getNick().length() <= 0) ? (info.getUin() == null || info.getUin().length() <= 0) ? "" : info.getUin() : info.getNick();
    }

    private void bindArticle(final SystemMsgArticle article, final ViewHolder holder) {
        // Shows the article only when both the id and the title are non-empty; otherwise the
        // section stays hidden. The id and title getters must not return null, because length() is
        // called on them.
        if (holder.articleLayout == null || holder.articleTitle == null || article == null || article.getArticle_id().length() <= 0 || article.getArticle_title().length() <= 0) {
            if (holder.articleLayout != null) {
                holder.articleLayout.setVisibility(8);
                return;
            }
            return;
        }
        String articleTitle = article.getArticle_title();
        holder.articleTitle.setText(articleTitle);
        // Resets the title color each time, since bindItem may have left the translucent color on
        // this recycled row.
        holder.articleTitle.setTextColor(this.context.getResources().getColor(MainBaseResources.ColorResources.user_message_list_item_article_title_text_color));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.articleLayout.getLayoutParams();
        // With a visible reason line the section sits directly below it; otherwise it gets a 10dp
        // gap. The same rule is used for comments, items and media cards.
        if (holder.reportReasonText.getVisibility() == 0) {
            params.topMargin = 0;
        } else {
            params.topMargin = MobileUtil.dp2px(10);
        }
        holder.articleLayout.setLayoutParams(params);
        holder.articleLayout.setVisibility(0);
        holder.articleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MobileUtil.isRapidRepeat()) {
                    return;
                }
                // holder.targetType is read at tap time, not bind time; since the holder is
                // rebound for each new message, it reflects the message currently shown.
                SystemMessageAdapter.this.openTarget(article.getArticle_id(), holder.targetType, null);
                BossReportHelper.reportMessageClickArticle(SystemMessageAdapter.this.context, article.getArticle_id(), "0", "notify");
            }
        });
        if (holder.articleImage != null) {
            // With an image URL the placeholder shows until the load finishes; without one the
            // default picture is set directly.
            if (!StringFormatUtils.isEmpty(article.getArticle_imgurl())) {
                holder.articleImage.setVisibility(0);
                holder.articleImage.setPlaceholderDrawable(new BitmapDrawable(this.context.getResources(), this.defaultImage)).setUrl2(article.getArticle_imgurl()).release();
            } else {
                holder.articleImage.setVisibility(0);
                holder.articleImage.setImageDrawable(new BitmapDrawable(this.context.getResources(), this.defaultPicture));
            }
            // videoTimeContainer is changed only inside this block, so it must exist whenever
            // articleImage does.
            if (article.isVideoArticle()) {
                holder.videoTimeContainer.setVisibility(0);
            } else {
                holder.videoTimeContainer.setVisibility(8);
            }
            if (holder.smallTips != null) {
                // Shows an image-count tip only when picShowType is "19" and imgShowNum is
                // positive; for example, 4 yields the text "4图". All other cases hide the tip.
                if ("19".equals(article.picShowType)) {
                    int imgNum = article.imgShowNum;
                    if (imgNum > 0) {
                        holder.smallTips.setTextAndIcon(imgNum + "图", MainBaseResources.StringResources.icon_image);
                        holder.smallTips.setVisibility(0);
                        return;
                    }
                    holder.smallTips.setVisibility(8);
                    return;
                }
                holder.smallTips.setVisibility(8);
            }
        }
    }

    private void bindItem(final Item item, final ViewHolder holder) {
        // Unlike bindArticle, an Item without an id is still shown; only the view references and a
        // null item make the section hide.
        if (holder.articleLayout == null || holder.articleTitle == null || item == null) {
            if (holder.articleLayout != null) {
                holder.articleLayout.setVisibility(8);
                return;
            }
            return;
        }
        // The title is the card's channel name, or a fixed default when it is empty, followed by a
        // fixed suffix. The abstract is appended when present, otherwise a picture count: with no
        // channel name, no abstract and 3 thumbnails the result is "快报网友的微博:发布了3张图片".
        String mediaTitle = "快报网友";
        if (item.getCard() != null && !StringFormatUtils.isEmpty(item.getCard().getChlname())) {
            mediaTitle = item.getCard().getChlname();
        }
        String articleTitle = mediaTitle + "的微博";
        if (!StringFormatUtils.isEmpty(item.getBstract())) {
            articleTitle = articleTitle + ":" + item.getBstract();
        } else if (item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0) {
            articleTitle = articleTitle + ":发布了" + item.getThumbnails_qqnews().length + "张图片";
        }
        holder.articleTitle.setText(articleTitle);
        // An item without an id gets the translucent title color, and the click listener below
        // ignores taps on it.
        if (StringFormatUtils.isEmpty(item.getId())) {
            holder.articleTitle.setTextColor(this.context.getResources().getColor(MainBaseResources.ColorResources.user_message_list_item_article_title_text_color_translucent));
        } else {
            holder.articleTitle.setTextColor(this.context.getResources().getColor(MainBaseResources.ColorResources.user_message_list_item_article_title_text_color));
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.articleLayout.getLayoutParams();
        if (holder.reportReasonText.getVisibility() == 0) {
            params.topMargin = 0;
        } else {
            params.topMargin = MobileUtil.dp2px(10);
        }
        holder.articleLayout.setLayoutParams(params);
        holder.articleLayout.setVisibility(0);
        holder.articleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MobileUtil.isRapidRepeat()) {
                    return;
                }
                // Taps on id-less items do nothing; the rest open the detail page and report the
                // click with the item's article type.
                if (!StringFormatUtils.isEmpty(item.getId())) {
                    SystemMessageAdapter.this.openTarget(item.getId(), holder.targetType, null);
                    BossReportHelper.reportMessageClickArticle(SystemMessageAdapter.this.context, item.getId(), item.getArticletype(), "notify");
                }
            }
        });
        if (holder.articleImage != null) {
            // Items never show the image-count tip, so it is hidden to clear any state from an
            // earlier article bound to this row.
            if (holder.smallTips != null) {
                holder.smallTips.setVisibility(8);
            }
            // The first qqnews thumbnail must be non-empty for an image to load; otherwise the
            // default picture is shown with no video icon.
            if (item.getThumbnails_qqnews() != null && item.getThumbnails_qqnews().length > 0 && !StringFormatUtils.isEmpty(item.getThumbnails_qqnews()[0])) {
                holder.articleImage.setVisibility(0);
                String pic_URL = item.getThumbnails_qqnews()[0];
                // For an available video the first entry of getThumbnails() replaces the qqnews
                // thumbnail when it is non-empty; getVideo_channel().getVideo() must be non-null,
                // and getThumbnails() must have at least one entry here.
                if (item.getVideo_channel().getVideo().isAvailable()) {
                    holder.videoTimeContainer.setVisibility(0);
                    if (!StringFormatUtils.isEmpty(item.getThumbnails()[0])) {
                        pic_URL = item.getThumbnails()[0];
                    }
                } else {
                    holder.videoTimeContainer.setVisibility(8);
                }
                holder.articleImage.setPlaceholderDrawable(new BitmapDrawable(this.context.getResources(), this.defaultImage)).setUrl2(pic_URL).release();
                return;
            }
            holder.articleImage.setVisibility(0);
            holder.videoTimeContainer.setVisibility(8);
            holder.articleImage.setImageDrawable(new BitmapDrawable(this.context.getResources(), this.defaultPicture));
        }
    }

    private void bindComment(final Comment comment, ViewHolder holder) {
        boolean ret;
        // A comment is shown only when the nickname is non-empty and it carries reply text, audio
        // (isHasRadio), video or a picture; otherwise the comment view is hidden.
        if (comment.getReplyContent().length() > 0 || comment.isHasRadio() || comment.hasVideo() || comment.isHasPic()) {
            ret = true;
        } else {
            ret = false;
        }
        if (holder.commentText != null && comment.getNick().length() > 0 && ret) {
            // Status "1" uses the half-black content color and turns off expandable, so the
            // callers attach no click listener to it.
            if ("1".equals(comment.getStatus())) {
                holder.commentText.setNameAndContentColor(colorBlue, colorHalfBlack);
                holder.commentText.isExpandable = false;
            } else {
                holder.commentText.setNameAndContentColor(colorBlue, colorBlack);
                holder.commentText.isExpandable = true;
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.commentText.getLayoutParams();
            if (holder.reportReasonText.getVisibility() == 0) {
                params.topMargin = 0;
            } else {
                params.topMargin = MobileUtil.dp2px(10);
            }
            holder.commentText.setLayoutParams(params);
            holder.commentText.setVisibility(0);
            // The view is made visible before it is filled, and callers check its visibility and
            // isExpandable right after this returns.
            holder.commentText.bindComment(comment);
            return;
        }
        if (holder.commentText != null) {
            holder.commentText.setVisibility(8);
        }
    }

    private void bindMediaUser(final SystemMsgMedisUser user, ViewHolder holder) {
        // The card is shown only when the channel name, channel id and uin are all non-empty;
        // these getters must not return null.
        if (holder.mediaUserInfo != null && user.getChlname().length() > 0 && user.getChlid().length() > 0 && user.getUin().length() > 0) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.mediaUserInfo.getLayoutParams();
            if (holder.reportReasonText.getVisibility() == 0) {
                params.topMargin = 0;
            } else {
                params.topMargin = MobileUtil.dp2px(10);
            }
            holder.mediaUserInfo.setLayoutParams(params);
            holder.mediaUserInfo.setVisibility(0);
            bindMediaUserIcon(user, holder);
            holder.name.setText(user.getChlname());
            // Tapping the name opens the same media center page as tapping the card's icon.
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MobileUtil.isRapidRepeat()) {
                        return;
                    }
                    SystemMessageAdapter.this.openMediaChannel(user);
                }
            });
            if (user.getDesc().length() > 0) {
                holder.summary.setText(user.getDesc());
                return;
            }
            // Cleared explicitly so a recycled row does not keep the description of a previous
            // card.
            holder.summary.setText("");
            return;
        }
        if (holder.mediaUserInfo != null) {
            holder.mediaUserInfo.setVisibility(8);
        }
    }

    private void bindMediaUserIcon(final SystemMsgMedisUser user, ViewHolder holder) {
        String uri;
        // Prefers icon and falls back to sicon when it is empty; center crop is requested when
        // chlid is non-empty, which always holds when called from bindMediaUser.
        if (user.getIcon().length() > 0) {
            uri = user.getIcon();
        } else {
            uri = user.getSicon();
        }
        holder.userInfoIcon.setUrlInfo(ImageRequestBuilder.forUrl(uri).setWidth(user.vip_type).setCenterCrop(user.getChlid().length() > 0).build());
        holder.userInfoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MobileUtil.isRapidRepeat()) {
                    return;
                }
                SystemMessageAdapter.this.openMediaChannel(user);
            }
        });
    }

    /**
     * Builds a minimal RssCatListItem from the three fields that bindMediaUser checked, flags it
     * with setEmpty(true), and opens the media center with the "user_message" source.
     */
    private void openMediaChannel(SystemMsgMedisUser user) {
        RssCatListItem rssCatListItem = new RssCatListItem();
        rssCatListItem.setChlid(user.getChlid());
        rssCatListItem.setChlname(user.getChlname());
        rssCatListItem.setUin(user.getUin());
        rssCatListItem.setEmpty(true);
        MediaCenterManager.startMediaCenter(this.context, rssCatListItem, "user_message");
    }

    /**
     * Nothing in these rows depends on the list size, so size changes are ignored.
     */
    @Override
    public void onSizeChanged(int width, int height) {
    }

    /**
     * Checks in order: no network shows the no-network warning; a null or blank id (for example "
     * ", empty after trim) shows the invalid-parameter warning; only then is the page chosen by
     * targetType. Any other targetType, such as the holder's initial -1, does nothing.
     */
    private void openTarget(String targetId, int targetType, ElementInfoWrapper localInfoWrapper) {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showWarning(this.context.getResources().getString(MainBaseResources.StringResources.string_http_data_nonet));
        } else if (targetId == null || targetId.trim().equals("") || targetId.length() <= 0) {
            ToastHelper.getInstance().showWarningNow("参数非法");
        } else {
            switch (targetType) {
                case 0:
                    openArticleDetail(targetId, localInfoWrapper);
                    break;
                case 1:
                    openLiveComment(targetId);
                    break;
            }
        }
    }

    /**
     * Works only when the adapter was created with a UserSystemMessageActivity as its context;
     * with any other context the tap is ignored.
     */
    private void openLiveComment(String targetId) {
        if (this.context != null && (this.context instanceof UserSystemMessageActivity)) {
            ((UserSystemMessageActivity) this.context).openLiveCommentPage(targetId);
        }
    }

    /**
     * Routes the id with the "at" path and fixed channel and reference-area extras; the element
     * info is null for article and item taps and set only for comment taps.
     */
    private void openArticleDetail(String id, ElementInfoWrapper localInfoWrapper) {
        Router.routeComponent(this.context, id, "at").putString("com.tencent_news_detail_chlid", "news_news_top").putString("boss_ref_area", "list_article").putObject("boss_ref_element", localInfoWrapper).start();
    }

    /**
     * context must be assigned first, because the resource lookups for the default bitmaps below
     * read it.
     */
    public SystemMessageAdapter(Context context, ListView listview) {
        this.context = context;
        this.listView = listview;
        this.maxNameWidth = MobileUtil.getScreenWidth() / 2;
        // Both fallback bitmaps are sized to the article image width and height, so they fill the
        // same slot as a loaded image.
        this.defaultImage = BitmapCache.getBitmap(MainBaseResources.DrawableRes.default_small_logo, this.context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.user_message_list_item_article_image_width), this.context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.user_message_list_item_article_image_height));
        this.defaultPicture = BitmapCache.getBitmap(MainBaseResources.DrawableRes.pic_article_default_picture, this.context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.user_message_list_item_article_image_width), this.context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.user_message_list_item_article_image_height));
    }

    /**
     * Holds the row's views, found once per inflated row, plus two per-bind values: position and
     * targetType.
     */
    public static class ViewHolder {
        View itemLayout = null;
        HeadIconView userIcon = null;
        TextView userName = null;
        TextView messageText = null;
        TextView reportReasonText = null;
        RelativeLayout articleLayout = null;
        TextView articleTitle = null;
        ImageLoaderView articleImage = null;
        ImageView videoTimeContainer = null;
        MessageCommentContent commentText = null;
        LinearLayout mediaUserInfo = null;
        HeadIconView userInfoIcon = null;
        TextView name = null;
        TextView summary = null;
        TextView messageTime = null;
        /**
         * Position of the message last bound to this row, copied into the view tags by
         * setViewTags.
         */
        int position = 0;
        // 0 opens the article detail page, 1 opens the live comment page
        int targetType = -1;
        ChannelSmallTipsView smallTips = null;
    }
}
