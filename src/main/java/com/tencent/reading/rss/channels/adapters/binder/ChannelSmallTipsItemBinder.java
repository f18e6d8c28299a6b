/*
 * Extends the avatar-and-title row with a cover image and a small tips badge. bindContent picks
 * the badge text from the row's viewType and the item: a video duration, a gallery image count, a
 * thumbnail count or a default string. When no case matches, it hides the badge. bindViews finds
 * the tips view and sets up the cover image; setImage later loads the cover URL into it, with face
 * data.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.Map;

public class ChannelSmallTipsItemBinder extends ChannelAvatarTextBinder {

    protected ImageLoaderView coverImage;

    public ChannelSmallTipsItemBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindContent(Item item) {
        if (item == null) {
            return;
        }
        // With no tips view nothing is changed. The badge is neither shown nor hidden.
        if (smallTipsView != null) {
            if (matchesGallery(item)) {
                bindDuration(item);
            } else if (matchesImageGroup(item)) {
                bindGalleryCount(item);
            } else if (applyCard(item)) {
                bindImageCount(item);
            } else if (matchesDefault(item)) {
                bindDefaultTips(item);
            } else {
                smallTipsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return 2131558901;
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        smallTipsView = (ChannelSmallTipsView) convertView
                .findViewById(2131365069);
        initImageView();
        super.initImageView();
    }

    @Override
    protected void initImageView() {
        // An absent image view makes the cover optional. setImage and adjustLayoutSize both return
        // early when coverImage is null.
        coverImage = (ImageLoaderView) convertView.findViewById(androidx.appcompat.R.id.image);
        if (coverImage == null) {
            return;
        }
        // Only the first two corners get ChannelDimens.cornerRadius; the last two stay square.
        coverImage.apply(ThumbnailOptions.createOptions(1))
                .corners(ChannelDimens.cornerRadius, ChannelDimens.cornerRadius, 0f, 0f);
    }

    @Override
    protected void adjustLayoutSize() {
        // The superclass sizing runs first, then the cover height is replaced with
        // ChannelDimens.listItemPaddingTop.
        super.adjustLayoutSize();
        if (coverImage == null) {
            return;
        }
        ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
        // With no layout params yet, the height is left as is.
        if (lp != null) {
            lp.height = ChannelDimens.listItemPaddingTop;
            coverImage.setLayoutParams(lp);
        }
    }

    @Override
    public void setImage(Item item) {
        if (coverImage == null) {
            return;
        }
        // An empty cover URL returns before any load, so the view keeps its previous image.
        String imgUrl = ChannelItemUtils.getCoverImage(item);
        if (StringUtils2.isEmpty(imgUrl)) {
            return;
        }

        Map<String, FaceDimen> faceMap = item.getImg_face();
        // The face-aware load runs before the URL is set on the view, and it receives the item's
        // face map together with the same URL.
        ChannelItemUtils.loadFaceImage(coverImage, item, faceMap, imgUrl);
        coverImage.url(imgUrl).recycle();
    }

    protected boolean matchesGallery(Item item) {
        // The item argument is not used; the match depends only on this binder's viewType.
        return isGalleryStyle();
    }

    protected boolean applyCard(Item item) {
        return isVideoStyle();
    }

    protected boolean matchesDefault(Item item) {
        // With this false, the default-tips branch of bindContent is never reached unless a
        // subclass overrides it.
        return false;
    }

    protected boolean matchesImageGroup(Item item) {
        return ChannelItemUtils.isSpecialLayoutItem(item);
    }

    protected void bindDuration(Item item) {
        PhotoGalleryInfo galleryInfo = item.getVideo_channel();
        // The duration defaults to empty, so a missing gallery or video object ends up hiding the
        // badge.
        String duration = "";
        if (galleryInfo != null) {
            final VideoInfo video = galleryInfo.getVideo();
            if (video != null) {
                duration = video.getDuration();
            }
        }
        // Zero-length durations count as empty. For example, "00:00" becomes "" and hides the
        // badge, while "03:25" is shown with the icon.
        if (duration.equals("0") || duration.equals("00:00") || duration.equals("00:00:00")) {
            duration = "";
        }
        if (smallTipsView != null) {
            if ("".equals(duration)) {
                smallTipsView.setVisibility(View.GONE);
            } else {
                smallTipsView.setTextAndIcon(duration, 2131755621);
                smallTipsView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void bindImageCount(Item item) {
        // The thumbnail count is read first, but it is only applied for the isVideoStyle view
        // types.
        int imgCount = ArticleUtils.getThumbnailCount(item);
        if (smallTipsView != null && isVideoStyle()) {
            // Only two or more thumbnails are worth a badge. For example, 3 shows "3图"; 1 or 0
            // clears the text and icon and hides the view.
            if (imgCount > 1) {
                smallTipsView.setTextAndIcon(imgCount + "图", 2131755497);
                smallTipsView.setVisibility(View.VISIBLE);
            } else {
                smallTipsView.setTextAndIcon("", -1);
                smallTipsView.setVisibility(View.GONE);
            }
        }
    }

    protected void bindDefaultTips(Item item) {
        final String shareText = AppGlobals.getApplication().getResources().getString(2131755810);
        if (smallTipsView != null) {
            smallTipsView.setTextAndIcon(shareText, -1);
            smallTipsView.setVisibility(View.VISIBLE);
        }
    }

    protected void bindGalleryCount(Item item) {
        // The count comes from getImgShowNum, not from the thumbnails. For example, 12 gives
        // "12图".
        final String text = item.getImgShowNum() + "图";
        if (smallTipsView != null) {
            // The four-argument form also passes the background drawable from getTipsIcon and a
            // trailing 0.
            smallTipsView.setTextAndIcon(
                    text, 2131755489, getTipsIcon(), 0);
            smallTipsView.setVisibility(View.VISIBLE);
        }
    }

    // view types whose tips show the image count
    private boolean isVideoStyle() {
        return viewType == 39 || viewType == 44 ||
                viewType == 45 || viewType == 38 || viewType == 61;
    }

    protected Drawable getTipsIcon() {
        // A new background drawable is created on every call to bindGalleryCount.
        return ChannelDimens.createDefaultBackground();
    }

    private boolean isGalleryStyle() {
        return viewType == 40;
    }

}
