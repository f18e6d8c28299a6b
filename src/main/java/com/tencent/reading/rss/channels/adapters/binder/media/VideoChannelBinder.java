/*
 * Binds video items into a list row built on ListItemBinder. bindViews runs initFunctionButtons,
 * which finds the cover container, play count, tag labels, publisher views and info bar, and wraps
 * the cover in a ListVideoHolderController. bindActions then gives that controller the adapter's
 * play listener. bindInfo fills tags, publisher and play count, then hands the item to the
 * controller, picking album or plain binding by article type. These view fields are shared across
 * the steps, so they stay null until bindViews has run.
 */
package com.tencent.reading.rss.channels.adapters.binder.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Publisher;
import com.tencent.reading.model.pojo.video.VideoTag;
import com.tencent.reading.rss.channels.adapters.ListVideoHolderController;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.TouchAreaUtils;

/**
 * 视频itemView复用列表模版
 */
public class VideoChannelBinder extends ListItemBinder {
    /**
     * 封面及视频
     */
    public LinearLayout baseContent;
    /**
     * 播放次数
     */
    public TextView playCountView;
    /**
     * 视频 Controler
     */
    public ListVideoHolderController videoHelper;
    /**
     * Holds the tag and publisher views; bindPublisher returns at once when this layout is absent.
     */
    public RelativeLayout labelInfoLayout;
    public TextView leftLabel;
    public TextView rightLabel;
    /**
     * 发布者头像
     */
    public AsyncImageView publisherIcon;
    /**
     * 发布者昵称
     */
    public TextView publisherName;
    /**
     * infoBar
     */
    protected View infoRoot;
    /**
     * Decoded once per binder instance, at creation, from application resources, and passed into
     * every publisher icon request below.
     */
    private Bitmap defaultIcon = BitmapFactory.decodeResource(
            AppGlobals.getApplication().getResources(), MainBaseResources.DrawableRes.comment_wemedia_head);

    public VideoChannelBinder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return MainBaseResources.Layout2.news_list_item_rss_channel_video;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Runs after super.bindViews(), so convertView is available for the lookups below.
        initFunctionButtons(convertView);
    }

    /**
     * 初始化功能按钮
     */
    protected void initFunctionButtons(View parentRoot) {
        // Looked up on convertView while the others use parentRoot. The two are the same view when
        // called from bindViews().
        infoRoot = convertView.findViewById(MainBaseResources.Id2.info_root);
        // Made visible on every setup, since the cover and the player both live inside it.
        baseContent = (LinearLayout) parentRoot.findViewById(MainBaseResources.Id2.base_content);
        baseContent.setVisibility(View.VISIBLE);
        // The inherited videoFlagView is set to null; this layout does no lookup for it.
        videoFlagView = null;
        playCountView = (TextView) parentRoot.findViewById(MainBaseResources.Id2.text_play_count);
        // A new controller is built on each call, around baseContent and infoRoot, and
        // forceVideoMode is set before any bind uses it.
        videoHelper = new ListVideoHolderController(context, baseContent, infoRoot);
        videoHelper.forceVideoMode = true;
        labelInfoLayout = (RelativeLayout) parentRoot.findViewById(MainBaseResources.Id2.video_label_info);
        publisherIcon = (AsyncImageView) parentRoot.findViewById(MainBaseResources.Id2.video_publisher_icon);
        publisherName = (TextView) parentRoot.findViewById(MainBaseResources.Id2.video_publish_name);
        leftLabel = (TextView) parentRoot.findViewById(MainBaseResources.Id2.left_label);
        rightLabel = (TextView) parentRoot.findViewById(MainBaseResources.Id2.right_label);
        // infoBar and likeCount are inherited fields filled from this layout; bindTags needs
        // infoBar to be non-null.
        infoBar = (RelativeLayout) parentRoot.findViewById(MainBaseResources.Id2.info_bar_root);
        likeCount = (TextView) parentRoot.findViewById(MainBaseResources.Id2.like_count);
    }

    @Override
    protected void bindActions(Item data, int position, View convertView) {
        // The listener is read from the adapter on each bind, so the helper gets the one the
        // adapter holds at that moment.
        super.bindActions(data, position, convertView);
        if (videoHelper != null) {
            videoHelper.setClickListener(getAdapter().videoPlayListener);
        }
    }

    @Override
    protected void bindInfo(final Item item, final int position) {
        super.bindInfo(item, position);
        // When the item or its id is null only the parent bind runs; tags, publisher and video
        // stay as they were for this recycled row.
        if (item == null || item.getId() == null) {
            return;
        }

        bindTags(item);
        bindPublisher(item);
        // A fresh listener is made on each bind and keeps this position. A click forwards to the
        // ListView as a row click, offset by the header count. E.g. position 3 with 2 headers
        // clicks row 5, while the id argument stays 3.
        if (textLayoutView != null && convertView != null) {
            textLayoutView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getAdapter().getListView() != null) {
                                ListView listView = getAdapter().getListView();
                                listView.performItemClick(convertView, position + listView.getHeaderViewsCount(), position);
                            }
                        }
                    }
            );
        }
        if (videoHelper != null) {
            // Article type "101" goes to bindAlbumItem with the channel's server id, or "UNKNOWN"
            // when the adapter has no channel; any other type uses the plain bindItem.
            if ("101".equals(item.getArticletype())) {
                videoHelper.bindAlbumItem(item, position, convertView,
                        getAdapter().getChannel() != null ? getAdapter().getChannel().getServerId() : "UNKNOWN");
            } else {
                videoHelper.bindItem(item, position, convertView);
            }
        }
    }

    /**
     * InfoBar的绑定
     */
    protected void bindPublisher(final Item item) {
        // Without the label layout the whole method is skipped, including the play-count text
        // further down.
        if (labelInfoLayout == null) {
            return;
        }
        // getVideo_channel() is used without a check, so the item must carry a video channel by
        // this point.
        final Publisher publisher = item.getVideo_channel().publisher;
        // The publisher views show only when a publisher exists with a non-empty nickname; the
        // icon and the name both open the channel preview for this item.
        if (publisher != null && !TextUtils.isEmpty(publisher.nickname)) {

            View.OnClickListener openPreview = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ChannelListItemHelper.openChannelPreview(context, item);
                }
            };

            if (publisherIcon != null) {
                publisherIcon.setVisibility(View.VISIBLE);
                publisherIcon.setUrl(ImageRequestBuilder
                        .create(publisher.icon, null, defaultIcon, -1).build());
                publisherIcon.setOnClickListener(openPreview);
                //扩大发布者头像点击热区
                if (publisherIcon != null) {
                    // The touch area grows by the same dimension on all four sides.
                    int expandSize = context.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.function_area_expand_size);
                    TouchAreaUtils.expandTouchArea(publisherIcon, expandSize, expandSize, expandSize, expandSize);
                }
            }

            if (publisherName != null) {
                publisherName.setVisibility(View.VISIBLE);
                publisherName.setText(publisher.nickname);
                publisherName.setOnClickListener(openPreview);
            }

        } else {
            // Rows are recycled, so both views are hidden and the icon's widened touch area is
            // cleared, leaving nothing from an earlier item.
            if (publisherIcon != null) {
                publisherIcon.setVisibility(View.GONE);
                TouchAreaUtils.clearTouchArea(publisherIcon);
            }
            if (publisherName != null) {
                publisherName.setVisibility(View.GONE);
            }
        }

        // 播放次数
        String text = item.getVideo_hits();
        // A null hit count leaves the play count view as it was; otherwise the text goes through
        // the "{0}次播放" pattern along with the video's vid.
        if (text != null) {
            ChannelListItemHelper.setCountText(playCountView, text, "{0}次播放", true,
                    item.getVideo_channel().getVideo().vid);
        }
    }

    protected void bindTags(Item item) {
        // All three views are needed; if any is missing, the labels and bar are left untouched.
        if (leftLabel == null || rightLabel == null || infoBar == null) {
            return;
        }
        VideoTag[] tat = item.getVideo_channel().tags;

        // No tags hides the bar and both labels. One tag fills the left label and hides the right.
        // Three or more show only the first two.
        if (tat == null || tat.length == 0) {
            infoBar.setVisibility(View.GONE);
            leftLabel.setVisibility(View.GONE);
            rightLabel.setVisibility(View.GONE);
        } else {
            infoBar.setVisibility(View.VISIBLE);
            ChannelListItemHelper.bindVideoTagView(context, leftLabel, tat[0]);
            // 若有两个tag，则显示第二个tag
            if (tat.length > 1) {
                ChannelListItemHelper.bindVideoTagView(context, rightLabel, tat[1]);
            } else {
                rightLabel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initViews() {
        // Only sets viewType; the parent initViews is not invoked here.
        viewType = 5;
    }

}
