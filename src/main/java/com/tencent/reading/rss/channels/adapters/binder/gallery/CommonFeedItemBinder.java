/*
 * Binds a feed item's title, comment and share counts, and action icons into a row view.
 * Subclasses provide the layout. bindViews must run before bindItem: it looks up the views and,
 * through bindIcons, widens the comment and close icon touch areas and sets the ad layout's
 * visibility. bindItem then calls updateCounts to fill text, icons and the divider, and
 * setClickListeners to attach a handler to each icon that exists. Each handler captures the item,
 * position and channel id from the bind that created it. Every handler also reports the click to
 * EventCollector.
 */
package com.tencent.reading.rss.channels.adapters.binder.gallery;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.TouchDelegateHelper;

public abstract class CommonFeedItemBinder extends BaseChannelListItemBinder {
    protected float cornerRadius;
    public ImageView likeIcon;
    public LinearLayout bottomBar;
    public ImageView commentIcon;
    public TextView commentCountView;
    /**
     * Read once per instance from the application's resources. It is passed to ChannelItemUtils as
     * the text to use when no count is available.
     */
    protected String placeholderText = AppGlobals.getApplication().getResources().getString(R.string.text_good_empty_not_received);

    public ImageView closeIcon;

    public TextView infoView;

    private TextView functionDescView;

    public RelativeLayout headerLayout;

    public RelativeLayout adLayout;
    public TextView shareCountView;
    public ImageView shareIcon;

    /**
     * Runs at the end of bindViews, after adLayout has been looked up, so the visibility step
     * below sees the current layout. If the order changed, adLayout would still be null here on a
     * first bind and its visibility would never be set.
     */
    private void bindIcons(View convertView) {
        this.commentIcon = (ImageView) convertView.findViewById(R.id.comment_icon);
        this.shareIcon = (ImageView) convertView.findViewById(R.id.share_icon);
        this.closeIcon = (ImageView) convertView.findViewById(R.id.icon_close);
        // One dp_16 pixel size is used on all four sides. For example, if dp_16 resolves to 48 px,
        // a 60 px icon gets a touch target of about 156 px on each axis.
        int dimensionPixelSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.dp_16);
        ImageView imageView = this.commentIcon;
        if (imageView != null) {
            TouchDelegateHelper.expandTouchArea(imageView, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        }
        ImageView imageView2 = this.closeIcon;
        if (imageView2 != null) {
            TouchDelegateHelper.expandTouchArea(imageView2, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
        }
        RelativeLayout relativeLayout = this.adLayout;
        if (relativeLayout != null) {
            // Plus devices hide the ad layout. Other devices show it.
            relativeLayout.setVisibility(DeviceIdentities.isPlus() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        updateCounts(item, position);
        setClickListeners(item, position, this.convertView);
    }

    /**
     * Sets a new listener on every bind, replacing the one from the previous item, so a recycled
     * row never acts on a stale item. Icons that are missing from the layout are skipped.
     */
    protected void setClickListeners(final Item item, final int position, final View view) {
        String channelId;
        // When the adapter has no channel, the fixed "UNKNOWN" id is captured instead, so the
        // handlers never need to look up the channel.
        if (getAdapter().getChannel() != null) {
            channelId = getAdapter().getChannel().getServerId();
        } else {
            channelId = "UNKNOWN";
        }
        ImageView imageView = this.commentIcon;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes shareCountView in both count slots and placeholderText as the empty
                    // text, as updateCounts does.
                    ChannelItemUtils.bindLikeIcon(CommonFeedItemBinder.this.context, item, channelId, CommonFeedItemBinder.this.commentIcon, CommonFeedItemBinder.this.shareCountView, CommonFeedItemBinder.this.shareCountView, null, false, CommonFeedItemBinder.this.placeholderText);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        ImageView imageView2 = this.likeIcon;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelItemUtils.openCommentPublish(CommonFeedItemBinder.this.context, item, channelId, null, true);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        ImageView imageView3 = this.shareIcon;
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing goes ahead only when the adapter has an action listener and the item
                    // yields photo URLs. Otherwise, only the click event below is reported.
                    String[] photoUrls = ChannelItemUtils.getPhotoUrls(item);
                    if (CommonFeedItemBinder.this.getAdapter().actionListener != null && photoUrls != null) {
                        CommonFeedItemBinder.this.getAdapter().actionListener.actionShare(item, photoUrls, v, CommonFeedItemBinder.this.position, CommonFeedItemBinder.this.headerPosition);
                        if (item != null) {
                            // Channel id falls back to an empty string here, not "UNKNOWN",
                            // because it is read again at click time rather than taken from the
                            // captured value.
                            ChannelItemUtils.reportVideoEvent(CommonFeedItemBinder.this.context, item.id, item.getVideo_channel().getVideo().vid, CommonFeedItemBinder.this.getAdapter().getChannel() == null ? "" : CommonFeedItemBinder.this.getAdapter().getChannel().getServerId(), "boss_video_share_three", item.getSeq_no());
                        }
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        ImageView imageView4 = this.closeIcon;
        if (imageView4 != null) {
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChannelItemUtils.showDislikeDialog(CommonFeedItemBinder.this.context, v, view, item, position, CommonFeedItemBinder.this.getAdapter().getServerId2());
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        TextView textView = this.functionDescView;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening comment detail needs both a context and a channel. Without either,
                    // the tap only reports the click.
                    if (CommonFeedItemBinder.this.context != null && CommonFeedItemBinder.this.getAdapter().getChannel() != null) {
                        ChannelItemUtils.openCommentDetail(CommonFeedItemBinder.this.context, item, CommonFeedItemBinder.this.getAdapter().getChannel().getServerId());
                    }
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
    }

    @Override
    protected void updateMarginVisibility(boolean isFirst, boolean isSecond) {
        View view = this.bottomDivider;
        if (view != null) {
            // The divider is hidden only when the adapter asks to hide the first divider and this
            // row is first. For example, hideFirstDivider=true with isFirst=false gives VISIBLE.
            // isSecond is ignored.
            view.setVisibility((!getAdapter().hideFirstDivider || !isFirst) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void bindViews() {
        // Looks up only the views this class needs. Any id missing from the subclass layout leaves
        // its field null, and later steps check for that.
        this.textLayoutView = (TextLayoutView) this.convertView.findViewById(R.id.text_layout);
        this.headerLayout = (RelativeLayout) this.convertView.findViewById(R.id.header_layout);
        this.adLayout = (RelativeLayout) this.convertView.findViewById(R.id.ad_layout);
        this.commentCountView = (TextView) this.convertView.findViewById(R.id.comment_count);
        this.shareCountView = (TextView) this.convertView.findViewById(R.id.share_count);
        this.functionDescView = (TextView) this.convertView.findViewById(R.id.view_channel_function_desc);
        this.bottomDivider = this.convertView.findViewById(R.id.bottom_divider);
        bindIcons(this.convertView);
    }

    /**
     * Returns before touching any view when the item or its id is null. The recycled row then
     * keeps the text, icons and divider state from its previous item.
     */
    protected void updateCounts(Item item, int position) {
        String channelId;
        if (item == null || item.getId() == null) {
            return;
        }
        ChannelItemUtils.bindTitleLayout(this.textLayoutView, item);
        TextView textView = this.functionDescView;
        // functionDescView is passed as both comment-count targets.
        ChannelItemUtils.bindCommentCount(textView, textView, item, null, false);
        TextView textView2 = this.shareCountView;
        ImageView imageView = this.commentIcon;
        if (getAdapter().getChannel() != null) {
            channelId = getAdapter().getChannel().getServerId();
        } else {
            channelId = "UNKNOWN";
        }
        ChannelItemUtils.bindLikeIconAndCount(textView2, textView2, imageView, item, channelId, null, false);
        if (this.likeIcon != null) {
            // canShowComment chooses between the two drawables, so the icon reflects whether this
            // item allows comments.
            this.likeIcon.setImageResource(ChannelItemUtils.canShowComment(item) ? R.drawable.icon_channel_be_comment : R.drawable.icon_channel_flush_good);
        }
        // Passes the item's RSS head and second flags. Only the head flag affects the divider
        // here.
        updateMarginVisibility(item.isRssHead(), item.isRssSecond());
    }

    public CommonFeedItemBinder(Context context) {
        super(context);
    }
}
