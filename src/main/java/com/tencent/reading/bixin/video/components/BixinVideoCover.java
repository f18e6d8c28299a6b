/*
 * Shows the cover image for a video card, sizes it to the video's proportions, and puts a network
 * tips check in front of playback. It works as a VideoAlbumCover that inflates its own layout into
 * itself. setData loads the item's image URL through setCoverImage and then resizes the image view
 * with updateCoverLayout. coverUrl keeps the last loaded URL, so each new load can carry a
 * cache-deleting request for the previous one. The network tips view is attached three levels up
 * the parent chain, and removeTipsView detaches it from wherever it ended up.
 */
package com.tencent.reading.bixin.video.components;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.kkvideo.detail.controls.VideoPlayer;
import com.tencent.reading.kkvideo.detail.small.SmallVideoDimens;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.VideoBixinNetWorkTipsView;
import com.tencent.reading.ui.view.VideoNetWorkTipsView;
import com.tencent.reading.ui.view.player.VideoAlbumCover;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class BixinVideoCover extends VideoAlbumCover {
    public BixinVideoCover(Context context) {
        super(context);
    }

    public BixinVideoCover(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void addNetWorkTipsView() {
        // Nothing happens before this view has a parent. If the grandparent or great-grandparent
        // is missing, the tips view is not added, but bringToFront still runs.
        if (getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) getParent();
            ViewGroup viewGroup2 = viewGroup != null ? (ViewGroup) viewGroup.getParent() : viewGroup;
            ViewGroup viewGroup3 = viewGroup2 != null ? (ViewGroup) viewGroup2.getParent() : viewGroup2;
            if (viewGroup3 != null) {
                viewGroup3.addView(this.netWorkTipsView);
            }
            bringToFront();
        }
    }

    @Override
    protected void inflateLayout(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bixin_video_cover, (ViewGroup) this);
        this.coverImage = (ImageLoaderView) findViewById(2131362060);
        // The error drawable is a placeholder bitmap sized to defaultCoverSize by the screen's
        // long side. It is shown when the URL fails to load.
        this.coverImage.error(new BitmapDrawable(this.context.getResources(), BitmapUtils2.getBitmap(2131232360, R.color.hot_big_image_placeholder, this.defaultCoverSize, DeviceUtils2.getScreenLongSide()))).scaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void setCoverImage(String str) {
        // A missing image view or an empty URL leaves both the shown image and coverUrl unchanged.
        if (this.coverImage == null || TextUtils.isEmpty(str)) {
            return;
        }
        (!TextUtils.isEmpty(this.coverUrl) ? this.coverImage.url(str).apply(ThreadPoolManager.getInstance().createImageLoader(getContext()).load(this.coverUrl).deleteCache()) : this.coverImage.url(str)).recycle();
        this.coverUrl = str;
    }

    public void setData(Item item) {
        setCoverImage(getCoverUrl(item));
        updateCoverLayout(item);
    }

    private String getCoverUrl(Item item) {
        // Any missing link in the item, channel or video chain yields "", and setCoverImage
        // ignores it.
        return (item == null || item.getVideo_channel() == null || item.getVideo_channel().getVideo() == null) ? "" : item.getVideo_channel().getVideo().getImg();
    }

    protected void updateCoverLayout(Item item) {
        ViewGroup.LayoutParams layoutParams;
        // Near-square videos fill the parent (-1 is MATCH_PARENT). Other videos take the screen
        // width and a height scaled from the video, e.g. 1080 wide for a 720x1280 video gives
        // 1080/720*1280 = 1920.
        if (VideoItemUtils.isNearSquare(item)) {
            layoutParams = this.coverImage.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
        } else {
            int intSafe = StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getWidth());
            int i = (int) (SmallVideoDimens.SCREEN_WIDTH * 0.5625f);
            // A width of 0, which toIntSafe gives for a missing or unparsable width, keeps the
            // 16:9 default, e.g. 1080*0.5625 = 607.
            if (intSafe != 0) {
                i = (int) (((float) SmallVideoDimens.SCREEN_WIDTH / intSafe) * StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getHeight()));
            }
            layoutParams = this.coverImage.getLayoutParams();
            layoutParams.width = SmallVideoDimens.SCREEN_WIDTH;
            layoutParams.height = i;
        }
        this.coverImage.setLayoutParams(layoutParams);
    }

    @Override
    public void showNetWorkTips(VideoPlayer videoPlayer, Item item, final String str) {
        if (videoPlayer == null) {
            return;
        }
        // Both the tips check and the remote switch must allow the dialog. Otherwise playback of
        // str starts at once. The dialog receives only the player, not str.
        if (VideoNetWorkTipsView.canShowTips() && NewsRemoteConfigHelper.getInstance().getRemoteConfig().enableBixinNetTips()) {
            VideoBixinNetWorkTipsView.showNetTipsDialog(this.context, videoPlayer);
        } else {
            videoPlayer.startPlay(str, true);
        }
    }

    public void removeTipsView() {
        // This does nothing if the tips view was never created or is already detached.
        if (this.netWorkTipsView == null || this.netWorkTipsView.getParent() == null) {
            return;
        }
        ((ViewGroup) this.netWorkTipsView.getParent()).removeView(this.netWorkTipsView);
    }
}
