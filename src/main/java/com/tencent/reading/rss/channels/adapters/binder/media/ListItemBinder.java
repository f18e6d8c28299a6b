/*
 * Binds a feed row built from separate like, share, opt and comment-count views, plus an info bar
 * and a function bar root. bindViews looks up those views, widens the tap areas of the like and
 * opt buttons, and hides the function bar root on the plus version. bindItem then runs bindInfo,
 * which sets the title, the counts, the comment icon and the top divider, followed by bindActions,
 * which sets the click listeners. commentButton is never looked up in this class, so the code that
 * uses it only runs if a subclass assigns it.
 */
package com.tencent.reading.rss.channels.adapters.binder.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.plugin.verticlal.VerticalChannelUtils;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.ui.view.TextLayoutView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.TouchAreaUtils;

/**
 * Subclasses can override bindInfo and bindActions; both skip any button that is null.
 */
public abstract class ListItemBinder extends BaseChannelListItemBinder {
    protected String picWording = AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.detail_expression_wording_pic);
    public ImageView likeButton;
    public ImageView shareButton;
    public ImageView commentButton;
    public ImageView optButton;
    public LinearLayout bottomBar;
    /**
     * The same view is passed as both count-view arguments to the helper, and it also opens the
     * comment detail when tapped.
     */
    private TextView commentCount;

    public RelativeLayout infoBar;
    public RelativeLayout functionBarRoot;
    public TextView channelDividerText;
    public TextView likeCount;
    protected float titleTextSize;
    public TextView textView;
    public ListItemBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindViews() {
        this.textLayoutView = (TextLayoutView) convertView.findViewById(MainBaseResources.Id2.list_title_text);

        this.infoBar = (RelativeLayout) convertView.findViewById(MainBaseResources.Id2.info_bar_root);
        functionBarRoot = (RelativeLayout) convertView.findViewById(MainBaseResources.Id2.functionbar_root);
        this.channelDividerText = (TextView) convertView.findViewById(MainBaseResources.Id2.channel_divider_text);
        this.likeCount = (TextView) convertView.findViewById(MainBaseResources.Id2.like_count);
        this.commentCount = (TextView) convertView.findViewById(MainBaseResources.Id2.text_comment_count);
        this.topDivider = convertView.findViewById(MainBaseResources.Id2.rss_divider);
        // Runs after functionBarRoot is looked up, because it sets that view's visibility.
        initFunctionButtons(convertView);
    }

    private void initFunctionButtons(View rootView) {
        likeButton = (ImageView) rootView.findViewById(MainBaseResources.Id2.btn_function_up);
        shareButton = (ImageView) rootView.findViewById(MainBaseResources.Id2.btn_function_share);
        optButton = (ImageView)rootView.findViewById(MainBaseResources.Id2.btn_function_opt);
        // One expansion size is applied to all four sides of the like and opt buttons.
        int expandSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.function_area_expand_size);
        if (likeButton != null) {
            TouchAreaUtils.expandTouchArea(likeButton, expandSize, expandSize, expandSize, expandSize);
        }
        if (optButton != null) {

            TouchAreaUtils.expandTouchArea(optButton, expandSize, expandSize, expandSize, expandSize);
        }
        if (functionBarRoot != null) {
            // Decided once, when the views are bound, not for each item.
            if (DeviceIdentityUtil.isPlusVersion()) {
                functionBarRoot.setVisibility(View.GONE);
            } else {
                functionBarRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
        bindInfo(item, position);
        bindActions(item, position, convertView);
    }

    protected void bindInfo(Item item, int position) {
        // An early return here also skips updateMarginVisibility, so the top divider keeps its
        // previous visibility.
        if (item == null || item.getId() == null) {
            return;
        }
        ChannelListItemHelper.bindTitleLayout(textLayoutView, item);
        ChannelListItemHelper.bindCommentCount(commentCount, commentCount, item, null, false);
        // likeCount fills both count-view arguments; the channel id falls back to "UNKNOWN" as
        // elsewhere.
        ChannelListItemHelper.bindLikeButton(likeCount, likeCount, likeButton, item, getAdapter().getChannel()!=null ? getAdapter().getChannel().getServerId() : "UNKNOWN", null, false);

        // The icon is set in both branches so that a recycled row does not keep a stale enabled or
        // disabled look.
        if (commentButton !=null) {
            if (ChannelListItemHelper.canShowComment(item)) {
                commentButton.setImageResource(MainBaseResources.DrawableRes.list_icon_gif_nor_icon_pizhu_selector);
            } else {
                commentButton.setImageResource(MainBaseResources.DrawableRes.list_icon_gif_nor_icon_pizhu_disable);
            }
        }

        updateMarginVisibility(item.isRssHead(), item.isRssSecond());
    }

    @Override
    protected void updateMarginVisibility(boolean isRssHead, boolean isRssSecond) {
        if (topDivider != null) {
            // Visibility is set on every bind so recycled views are reset. The margin is hidden
            // only for an rss head while the adapter shows its footer.
            topDivider.setVisibility(getAdapter().showFooter && isRssHead ? View.GONE : View.VISIBLE);
        }
        // Runs after the line above, so for an rss second item with the footer shown it can turn the
        // margin back off.
        if (getAdapter().showFooter && isRssSecond) {
            // Example: an item that is an rss second item but not a head, with the footer shown,
            // first gets VISIBLE above, then GONE here if the channel is vertical and the adapter
            // is visible.
            hideDividerIfNeeded();
        }
    }

    private void hideDividerIfNeeded() {

        // All three must hold (footer shown, vertical channel, adapter visible) before the margin
        // stays hidden.
        if (VerticalChannelUtils.isVerticalChannel(getAdapter().getChannel())
                && getAdapter().visible) {

            /*
             * 垂直频道下第一条隐藏第二条的margin
             */
            if (topDivider != null) {
                topDivider.setVisibility(View.GONE);
            }
        }
    }

    protected void bindActions(final Item item, final int position, final View convertView) {
        // Captured at bind time and shared by the like and comment-write listeners; the
        // comment-count listener reads the channel again when tapped.
        final String channelId = getAdapter().getChannel()!=null ? getAdapter().getChannel().getServerId() : "UNKNOWN";
        if (likeButton != null) {
            // Each bind replaces the listener, so taps always act on the item most recently bound
            // to this row.
            likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChannelListItemHelper.doLikeAction(context, item, channelId, likeButton,
                            likeCount, likeCount, null, false, picWording);
                }
            });
        }

        if (commentButton !=null) {
            commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChannelListItemHelper.openCommentWrite(context, item, channelId,
                            null, true);
                }
            });
        }

        if (shareButton !=null) {
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String[] thumb = ChannelListItemHelper.getThumbnailUrls(item);
                    // Share goes ahead only when an action listener exists and thumbnail URLs were
                    // found, and the share is reported as a video event.
                    if (getAdapter().actionListener != null && thumb != null) {
                        getAdapter().actionListener.actionShare(item, thumb, view,
                                position, headerPosition);
                        if (null != item) {
                            ChannelListItemHelper.reportVideoEvent(context, item.id,
                                    item.getVideo_channel().getVideo().vid,
                                    null == getAdapter().getChannel() ? "" : getAdapter().getChannel().getServerId(),
                                            "boss_video_share_three",
                                    item.getSeq_no());
                        }

                    }
                }
            });
        }

        if (optButton != null) {
            optButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dislike dialog gets the row's convertView and position together with the
                    // adapter's getServerId2 value.
                    ChannelListItemHelper.showDislikeDialog(context, view, convertView, item, position,
                            getAdapter().getServerId2());
                }
            });
        }

        if (commentCount !=null) {
            commentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context != null && getAdapter().getChannel()!=null) {
                        // Does nothing if there is no context or the adapter has no channel when
                        // the tap happens.
                        ChannelListItemHelper.openCommentDetail(context, item, getAdapter().getChannel().getServerId());
                    }
                }
            });
        }
    }
}
