/*
 * Text news row with one image on the right, built on CommonNewsHolder. initViews configures the
 * image view once per holder, and bind then adds the image with its picture-count tip, the video
 * icon and the offline GIF tip. onThemeChanged, called from the base bind, re-configures the image
 * only when the screen short side has changed since the last layout.
 */
package com.tencent.reading.module.webdetails.cascadecontent.holder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeSizes;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.system.NetStatusChecker;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.imagelib.ScaleType;

import java.util.List;

public class SingleImageHolder extends CommonNewsHolder {

    private SingleImageView singleImageView;
    private View iconContainer;
    private View videoIcon;
    private TextView gifTipView;

    public SingleImageHolder(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_cascade_common_item_single_img;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The null check keeps the image setup to the first attach of this holder.
        if (singleImageView == null) {
            singleImageView = (SingleImageView) itemView.findViewById(R.id.img_item_right);
            int outerMargin = CascadeSizes.getOuterMargin();

            if (singleImageView != null) {
                float cornerRadius = ChannelDimens.getCornerRadius();
                // Two corners use getCornerRadius() and the other two use
                // ChannelDimens.cornerRadius; the margins come from the outer margin and the
                // right-margin dimension.
                singleImageView.configureImage(outerMargin,
                        context.getResources().getDimensionPixelOffset(R.dimen.channel_item_img_right_margin_config),
                        cornerRadius, ChannelDimens.cornerRadius, ChannelDimens.cornerRadius, cornerRadius,
                        1, ScaleType.GOLDEN_SELECTION, false, -1, true);
            }
        }

        iconContainer = itemView.findViewById(R.id.video_icon_container);
        videoIcon = itemView.findViewById(R.id.play_tag);
        gifTipView = (TextView) itemView.findViewById(R.id.img_gif_tip);
    }

    public void updateGifTip(Item item) {
        if (gifTipView != null) {
            // All three must hold: the item has a GIF, there is no network connection, and the
            // picture show type is "8"; any other case hides the tip.
            boolean shouldShowGifTip = item.getHasGif() == 1 && !NetStatusChecker.isConnected() && "8".equals(item.getPicShowType());
            gifTipView.setVisibility(shouldShowGifTip ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void bind(Item item, SimpleNewsDetail newsDetail, int position, int totalCount, View.OnClickListener itemClickListener, List<Item> data) {
        // The base bind inside this call has already run onThemeChanged, so the image is sized
        // before it is set.
        super.bind(item, newsDetail, position, totalCount, itemClickListener, data);
        if (item == null) {
            return;
        }
        updateImage(item);
        updateVideoIcon(item);
        updateGifTip(item);
    }

    @Override
    protected void onThemeChanged() {
        // Unlike initViews, this uses inner_view_corner_radius for all four corners.
        if (skinVersion != DeviceUtils2.getScreenShortSide()) {
            if (singleImageView != null) {
                Resources res = AppGlobals.getApplication().getResources();
                int outerMargin = CascadeSizes.getOuterMargin();
                int cornerRadius = res.getDimensionPixelSize(R.dimen.inner_view_corner_radius);
                singleImageView.configureImage(outerMargin,
                        AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.channel_item_img_right_margin_config),
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        1, ScaleType.GOLDEN_SELECTION, false, -1, true);
            }
            // Stored so later binds skip the re-configuration until the short side changes again.
            skinVersion = DeviceUtils2.getScreenShortSide();
        }
    }

    protected void updateVideoIcon(Item item) {
        if (videoIcon == null || iconContainer == null) {
            return;
        }
        // The play tag and its container always share one visibility.
        boolean visible = ChannelItemUtils.isVideoItem(item);
        int visibility = visible ? View.VISIBLE : View.GONE;
        videoIcon.setVisibility(visibility);
        iconContainer.setVisibility(visibility);
    }

    protected void updateImage(Item item){
        if (singleImageView == null) {
            return;
        }
        singleImageView.setImage(item);

        // Picture show type "19" adds a count tip, e.g. getImgShowNum 5 gives "5图"; any other type
        // clears the tips.
        if ("19".equals(item.getPicShowType())) {
            String tip = item.getImgShowNum() + "图";
            singleImageView.setTips(tip, R.string.item_picture_tip, 0);
        } else {
            singleImageView.setTips(null, 0);
        }
    }

}
