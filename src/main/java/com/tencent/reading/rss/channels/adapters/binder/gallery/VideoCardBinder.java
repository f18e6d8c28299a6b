/*
 * Binds a video card in a feed: a play-count text, up to two video tags, the publisher's icon and
 * name, and a VideoCardHolder that renders the video or album part. bindViews first runs the
 * inherited lookups and then bindIcons, which finds this card's views and creates a fresh
 * VideoCardHolder. setClickListeners hands the adapter's play listener to that holder.
 * updateCounts fills the tags, publisher and play count, then has the holder bind either an album
 * or a video.
 */
package com.tencent.reading.rss.channels.adapters.binder.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Publisher;
import com.tencent.reading.model.pojo.video.VideoTag;
import com.tencent.reading.rss.channels.adapters.VideoCardHolder;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.TouchDelegateHelper;

public class VideoCardBinder extends CommonFeedItemBinder {
    protected View containerView;
    private Bitmap defaultIcon;
    public VideoCardHolder tagHelper;
    public RelativeLayout publisherLayout;
    public AsyncImageView publisherIcon;
    public TextView publisherName;
    public LinearLayout videoInfoLayout;
    public TextView tag1View;
    public TextView tag2View;
    public TextView playCountText;

    public VideoCardBinder(Context context) {
        super(context);
        // Decoded once per binder and passed into every publisher icon ImageRequest built in
        // bindPublisher.
        this.defaultIcon = BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), 2131231002);
    }

    @Override
    public int getLayoutResId() {
        return 2131559040;
    }

    @Override
    protected void initViews() {
        // Only sets the view type to 5. The inherited initViews is not called, and the card's
        // views are found later in bindIcons.
        this.viewType = 5;
    }

    protected void bindIcons(View v) {
        // The container comes from convertView while the other views come from v; bindViews passes
        // convertView, so both lookups use the same root.
        this.containerView = this.convertView.findViewById(R.id.container);
        this.videoInfoLayout = (LinearLayout) v.findViewById(R.id.video_info_layout);
        this.videoInfoLayout.setVisibility(View.VISIBLE);
        // Cleared so inherited code that reads this field sees no small tips view for this card.
        this.smallTipsView = null;
        this.playCountText = (TextView) v.findViewById(R.id.play_count);
        // A new holder is created on every bindIcons call, so a listener set on an earlier holder
        // is not carried over; setClickListeners sets it only on the holder that exists when it
        // runs.
        this.tagHelper = new VideoCardHolder(this.context, this.videoInfoLayout, this.containerView);
        this.tagHelper.forceVideoMode = true;
        this.publisherLayout = (RelativeLayout) v.findViewById(R.id.video_publisher_layout);
        this.publisherIcon = (AsyncImageView) v.findViewById(R.id.video_publisher_icon);
        this.publisherName = (TextView) v.findViewById(R.id.video_publisher_name);
        this.tag1View = (TextView) v.findViewById(R.id.tag1);
        this.tag2View = (TextView) v.findViewById(R.id.tag2);
        this.headerLayout = (RelativeLayout) v.findViewById(R.id.header_layout);
        this.shareCountView = (TextView) v.findViewById(R.id.share_count);
    }

    @Override
    protected void setClickListeners(Item item, int position, View convertView) {
        super.setClickListeners(item, position, convertView);
        VideoCardHolder videoCardHolder = this.tagHelper;
        // Null until bindIcons has run; in that case no play listener is handed over.
        if (videoCardHolder != null) {
            videoCardHolder.clickListener = getAdapter().videoPlayListener;
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        bindIcons(this.convertView);
    }

    @Override
    protected void updateCounts(final Item item, final int position) {
        super.updateCounts(item, position);
        // Items without an id get only the inherited count binding.
        if (item != null && item.getId() != null) {
            bindTags(item);
            bindPublisher(item);
            View view = this.textLayoutView;
            if (!(view == null || this.convertView == null)) {
                // A tap on the text area is forwarded as a list item click. The list position adds
                // the header count, so with 2 headers the row at position 3 is reported at 5, with
                // id 3.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (VideoCardBinder.this.getAdapter().getListView() != null) {
                            ListView realListView = VideoCardBinder.this.getAdapter().getListView();
                            realListView.performItemClick(VideoCardBinder.this.convertView, realListView.getHeaderViewsCount() + position, (long) position);
                        }
                        EventCollector.getInstance().onViewClicked(view);
                    }
                });
            }
            // Tags and publisher above are bound even when no holder exists; only the holder
            // binding is skipped.
            VideoCardHolder videoCardHolder = this.tagHelper;
            if (videoCardHolder == null) {
                return;
            }
            // Article type "101" is bound as an album, using the channel's server id, or "UNKNOWN"
            // when the adapter has no channel. Any other type is bound as a video.
            if ("101".equals(item.getArticletype())) {
                this.tagHelper.bindAlbum(item, position, this.convertView, getAdapter().getChannel() != null ? getAdapter().getChannel().getServerId() : "UNKNOWN");
            } else {
                videoCardHolder.bindVideo(item, position, this.convertView);
            }
        }
    }

    protected void bindPublisher(final Item item) {
        View.OnClickListener listener;
        if (this.publisherLayout != null) {
            // The item must carry video channel data here; only the publisher itself may be
            // absent.
            Publisher publisher = item.getVideo_channel().publisher;
            // With no publisher or an empty nickname, both icon and name are hidden, and the
            // hidden icon is still passed to addTouchDelegate.
            if (publisher == null || TextUtils.isEmpty(publisher.nickname)) {
                AsyncImageView asyncImageView = this.publisherIcon;
                if (asyncImageView != null) {
                    asyncImageView.setVisibility(View.GONE);
                    TouchDelegateHelper.addTouchDelegate(this.publisherIcon);
                }
                TextView textView = this.publisherName;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            } else {
                // One listener is shared by icon and name: it opens the channel detail for this
                // item and reports the click to the event collector.
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ChannelItemUtils.openChannelDetail(VideoCardBinder.this.context, item);
                        EventCollector.getInstance().onViewClicked(view);
                    }
                };
                AsyncImageView asyncImageView2 = this.publisherIcon;
                if (asyncImageView2 != null) {
                    asyncImageView2.setVisibility(View.VISIBLE);
                    this.publisherIcon.setUrl(ImageRequest.of(publisher.icon, null, this.defaultIcon, -1).build());
                    this.publisherIcon.setOnClickListener(listener);
                    AsyncImageView asyncImageView3 = this.publisherIcon;
                    if (asyncImageView3 != null) {
                        // The same pixel size is passed for all four sides to expandTouchArea.
                        int pxResId = this.context.getResources().getDimensionPixelSize(2131166092);
                        TouchDelegateHelper.expandTouchArea(asyncImageView3, pxResId, pxResId, pxResId, pxResId);
                    }
                }
                TextView textView2 = this.publisherName;
                if (textView2 != null) {
                    textView2.setVisibility(View.VISIBLE);
                    this.publisherName.setText(publisher.nickname);
                    this.publisherName.setOnClickListener(listener);
                }
            }
            String videoHits = item.getVideo_hits();
            // The play count is written only when the item has a hits string, using the play-count
            // template and the video's vid; otherwise the text view keeps whatever it showed
            // before.
            if (videoHits != null) {
                ChannelItemUtils.setCountText(this.playCountText, videoHits, "{0}次播放", true, item.getVideo_channel().getVideo().vid);
            }
        }
    }

    protected void bindTags(Item item) {
        // Skipped entirely unless the header and both tag views exist.
        if (this.tag1View != null && this.tag2View != null && this.headerLayout != null) {
            VideoTag[] tags = item.getVideo_channel().tags;
            // With null or empty tags, the whole header and both tag views are hidden.
            if (tags == null || tags.length == 0) {
                this.headerLayout.setVisibility(View.GONE);
                this.tag1View.setVisibility(View.GONE);
                this.tag2View.setVisibility(View.GONE);
                return;
            }
            this.headerLayout.setVisibility(View.VISIBLE);
            ChannelItemUtils.bindVideoTag(this.context, this.tag1View, tags[0]);
            // Only the first two tags are shown: three tags bind tags[0] and tags[1] and drop the
            // third. With a single tag, the second view is hidden.
            if (tags.length > 1) {
                ChannelItemUtils.bindVideoTag(this.context, this.tag2View, tags[1]);
            } else {
                this.tag2View.setVisibility(View.GONE);
            }
        }
    }
}
