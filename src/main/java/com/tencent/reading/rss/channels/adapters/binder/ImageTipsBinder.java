/*
 * Text-with-image channel row that adds a small tips label to its text binding. bindContent checks
 * item kinds in a fixed order and acts on the first match. A video item gets the inherited content
 * binding. A special-layout item gets an image count with an icon drawable. A pic show type 19
 * item gets a plain image count. An isOtherItem match, which never happens here unless a subclass
 * overrides it, gets the all-tags label. Anything else hides the label. bindViews finds the label
 * and the cover image view, and setImage loads the cover with face data.
 */
package com.tencent.reading.rss.channels.adapters.binder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.ChannelSmallTipsView;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.FaceDimen;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

import java.util.Map;

public class ImageTipsBinder extends TextItemBinder {

    protected ImageLoaderView imageView;

    public ImageTipsBinder(Context context) {
        super(context);
    }

    @Override
    protected void bindContent(Item item) {
        // A null item or a layout without the tips view leaves the label untouched.
        if (item == null) {
            return;
        }
        if (smallTipsView == null) {
            return;
        }
        // Order matters: an item that is both a video and a special layout is treated as a video.
        if (isSpecialCard(item)) {
            bindBase(item);
        } else if (isPicItem(item)) {
            showImageCountWithIcon(item);
        } else if (applyCard(item)) {
            showImageCount(item);
        } else if (isOtherItem(item)) {
            showTip(item);
        } else {
            smallTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return com.tencent.reading.R.layout.channel_list_item_text_pic_simple_un_overlay;
    }

    @Override
    protected Drawable getIconDrawable() {
        return ChannelDimens.createDefaultBackground();
    }

    @Override
    public void bindItem(Item item, int position) {
        super.bindItem(item, position);
    }

    @Override
    protected void bindViews() {
        // The parent binds its views first; the tips view and image view are then looked up in the
        // inflated row.
        super.bindViews();
        smallTipsView = convertView.findViewById(com.tencent.reading.R.id.text_view_tips);
        initImageView();
        // The label starts hidden so a reused row shows no stale tip until bindContent picks one.
        hideSmallTips();
    }

    protected boolean isSpecialCard(Item item) {
        return ChannelItemUtils.isVideoItem(item);
    }

    protected boolean applyCard(Item item) {
        return ArticleUtils.isPicShowType19(item);
    }

    @Override
    protected void adjustLayoutSize() {
        // After the parent sizes the row, the cover image height is forced to
        // ChannelDimens.listItemPaddingTop.
        super.adjustLayoutSize();
        if (imageView != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                params.height = ChannelDimens.listItemPaddingTop;
                imageView.setLayoutParams(params);
            }
        }
    }

    protected boolean isOtherItem(Item item) {
        // Always false here, so the showTip branch is reached only in subclasses that override
        // this.
        return false;
    }

    protected boolean isPicItem(Item item) {
        return ChannelItemUtils.isSpecialLayoutItem(item);
    }

    @Override
    protected void initImageView() {
        imageView = (ImageLoaderView) convertView.findViewById(R.id.image);
        if (imageView != null) {
            // Applies thumbnail options, then sets only the first two corner radii and leaves the
            // last two square.
            imageView.apply(ThumbnailOptions.createOptions(1))
                    .corners(ChannelDimens.cornerRadius,
                            ChannelDimens.cornerRadius,
                            0.0F, 0.0F);
        }
    }

    @Override
    public void setImage(Item item) {
        if (imageView == null) {
            return;
        }
        String coverImage = ChannelItemUtils.getCoverImage(item);
        // Items without a cover image keep whatever the view already shows.
        if (StringUtils2.isEmpty((CharSequence) coverImage)) {
            return;
        }
        Map<String, FaceDimen> faces = item.getImg_face();
        // Face regions go to the loader before the URL is set, so they are in place when the load
        // starts.
        ChannelItemUtils.loadFaceImage(imageView, item, faces, coverImage);
        imageView.url(coverImage)
                .recycle();
    }

    protected void bindBase(Item item) {
        super.bindContent(item);
    }

    protected void showImageCount(Item item) {
        final int showNum = item.getImgShowNum();
        // The count and the character 图 are joined, so a count of 5 reads "5图".
        String imgShowNumStr = showNum + "图";
        if (smallTipsView != null) {
            smallTipsView.setVisibility(View.VISIBLE);
            smallTipsView.setTextAndIcon(imgShowNumStr, com.tencent.reading.R.string.ic_item_pic_num);
        }
    }

    protected void showTip(Item item) {
        Resources res = AppGlobals.getApplication().getResources();
        String text = res.getString(com.tencent.reading.R.string.alltags);
        if (smallTipsView != null) {
            // An icon id of -1 shows the all-tags text without an icon.
            smallTipsView.setTextAndIcon(text, -1);
            smallTipsView.setVisibility(View.VISIBLE);
        }
    }

    protected void showImageCountWithIcon(Item item) {
        final int showNum = item.getImgShowNum();
        String imgShowNumStr = showNum + "图";
        if (smallTipsView != null) {
            // Unlike showImageCount, this also passes getIconDrawable(), the default background
            // from ChannelDimens, with 0 as the last argument.
            smallTipsView.setTextAndIcon(imgShowNumStr, com.tencent.reading.R.string.ic_photo, getIconDrawable(), 0);
            smallTipsView.setVisibility(View.VISIBLE);
        }
    }
}
