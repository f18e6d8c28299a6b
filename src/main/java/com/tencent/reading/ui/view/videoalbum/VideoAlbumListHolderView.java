/*
 * Shows a video album list item: the main cover comes from the first entry of the item's video
 * list, and two side covers with duration labels come from the second and third entries.
 * getVideoInfo fills the three video fields, setCoverContent2 binds the side covers after the base
 * cover, and setCoverContent then attaches click listeners. Each click routes to the item's detail
 * page with the channel id, the list position and the chosen video's vid. The side covers use the
 * placeholder bitmap that loadPlaceholderCover sizes from calculateSize.
 */
package com.tencent.reading.ui.view.videoalbum;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class VideoAlbumListHolderView
        extends ListVideoHolderView
{
    TextView albumTitleView;

    FrameLayout coverContainer;

    LinearLayout bottomLayout;

    /**
     * Filled by getVideoInfo from video list entry 1; entry 2 fills secondVideo.
     */
    VideoInfo firstVideo;

    VideoInfo secondVideo;

    private ImageLoaderView firstCoverView;
    private Button firstDurationButton;
    private ImageLoaderView secondCoverView;
    private Button secondDurationButton;

    /**
     * Sent as the detail channel extra; stays null until setChannelId is called.
     */
    String channelId;

    public VideoAlbumListHolderView(Context context)
    {
        super(context);
    }

    public VideoAlbumListHolderView(Context context,
                                    VideoPlayHost videoPlayHost,
                                    OnVideoPlayListener listViewPlayBehavior,
                                    int listLeftRightMargin,
                                    int listRightBlankSapce,
                                    boolean isUseTagV3)
    {
        super(context, videoPlayHost, listViewPlayBehavior, listLeftRightMargin, listRightBlankSapce, isUseTagV3);
    }

    /**
     * currentItem and position are read at click time, not when the listener is built. A null
     * videoInfo, as used for the title, sends an empty play_video extra.
     */
    private View.OnClickListener createVideoClickListener(final VideoInfo videoInfo)
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mContext != null)
                {
                    Router.route(mContext, ItemConverter.fromOldItem(currentItem))
                            .putString("com.tencent_news_detail_chlid", channelId)
                            .putString("com.tencent_news_list_item", String.valueOf(position))
                            .putString("com.tencent.reading.play_video", videoInfo != null ? (videoInfo.getVid() + "") : "")
                            .dispatch();
                }
                // The click is reported even when no context is available to route.
                EventCollector.getInstance().onViewClicked(v);
            }
        };
    }

    /**
     * 给第一个视频和第二个视频绑定 图片加载信息
     *
     * @param videoInfo 视频对象
     */
    private void bindVideoItem(VideoInfo videoInfo, ImageLoaderView vHolder, Button btnHolder)
    {
        if (videoInfo == null)
        {
            // A missing video leaves its cover INVISIBLE, so it keeps its space, while its
            // duration label is GONE.
            if (vHolder != null)
            {
                vHolder.setVisibility(INVISIBLE);
            }
            if (btnHolder != null)
            {
                btnHolder.setVisibility(GONE);
            }
            return;
        }
        // 封面图片url
        String imgUrl = videoInfo.getImg();
        // 1.加载视频封面
        if (vHolder != null)
        {
            vHolder.setVisibility(VISIBLE);
            // coverBitmap is the error drawable, so loadPlaceholderCover must run first or the
            // error image has no bitmap.
            vHolder.error(new BitmapDrawable(mContext.getResources(), coverBitmap))
                    .scaleType(ScaleType.CENTER_CROP).url(imgUrl).recycle();
        }

        // 2.加载视频时长
        String time = videoInfo.getDuration();
        if (btnHolder != null)
        {
            btnHolder.setText(time);
            // An empty or null duration hides the label.
            btnHolder.setVisibility(TextUtils.isEmpty(time) ? GONE : VISIBLE);
        }

    }

    private void updateFormatList()
    {
        // New listeners are built on every bind, so each one holds the side videos current at that
        // bind.
        if (albumTitleView != null)
        {
            albumTitleView.setOnClickListener(createVideoClickListener(null));
        }
        if (firstCoverView != null)
        {
            firstCoverView.setOnClickListener(createVideoClickListener(firstVideo));
        }
        if (secondCoverView != null)
        {
            secondCoverView.setOnClickListener(createVideoClickListener(secondVideo));
        }
    }

    @Override
    protected void getVideoInfo()
    {
        PhotoGalleryInfo[] videolist = currentItem.getVideolist();
        // At least three entries are needed: index 0 fills the main videoInfo and indexes 1 and 2
        // fill the two side videos. A null entry gives a null video, which bindVideoItem hides.
        if (videolist != null && currentItem.getVideolist().length >= 3)
        {
            this.videoInfo = currentItem.getVideolist()[0] == null ? null : currentItem.getVideolist()[0].getVideo();
            this.firstVideo = currentItem.getVideolist()[1] == null ? null : currentItem.getVideolist()[1].getVideo();
            this.secondVideo = currentItem.getVideolist()[2] == null ? null : currentItem.getVideolist()[2].getVideo();
        }
        else
        {
            // Clearing all three fields keeps videos from an earlier bound item from showing when
            // the list is too short.
            this.videoInfo = null;
            this.firstVideo = null;
            this.secondVideo = null;
        }
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    @Override
    public void setCoverContent(Item item, String item_id, int position, boolean isAdReport)
    {
        super.setCoverContent(item, item_id, position, isAdReport);
        updateFormatList();
    }

    @Override
    protected void loadPlaceholderCover()
    {
        // The size comes from calculateSize, e.g. itemWidth 1000 gives width 650 and the height
        // from the album dimen.
        coverBitmap = BitmapUtils2.getBitmap(com.tencent.reading.lib.R.drawable.list_default,
                itemHeightWidth, itemHeight);
        if (coverImage != null && coverImage.mImageView != null)
        {
            coverImage.mImageView.error(new BitmapDrawable(mContext.getResources(), coverBitmap))
                    .scaleType(ScaleType.CENTER_CROP);
        }
    }



    @Override
    protected void setCoverContent2(String item_id, String img, boolean isAdReport)
    {
        super.setCoverContent2(item_id, img, isAdReport);
        // Side covers are bound after the base class has handled the main cover.
        bindVideoItem(firstVideo, firstCoverView, firstDurationButton);
        bindVideoItem(secondVideo, secondCoverView, secondDurationButton);
    }

    @Override
    protected void inflateLayout()
    {
        LayoutInflater.from(mContext).inflate(R.layout.video_album_item_layout, this, true);
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        firstCoverView = (ImageLoaderView) findViewById(R.id.first_video_cover);
        secondCoverView = (ImageLoaderView) findViewById(R.id.second_video_cover);
        firstDurationButton = (Button) findViewById(R.id.first_video_duration);
        secondDurationButton = (Button) findViewById(R.id.second_video_duration);
        coverContainer = (FrameLayout) findViewById(R.id.cover_container);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        albumTitleView = (TextView) findViewById(R.id.title_view);
    }

    @Override
    protected void calculateSize()
    {
        super.calculateSize();
        // This replaces the height the base class computed with a fixed dimension for the album's
        // bottom part.
        itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen
                .video_album_bottom_part_height);
        // 0.65 of itemWidth, e.g. 1000 px gives 650 px.
        itemHeightWidth = (int) ((float) itemWidth * 0.650f);
    }


}
