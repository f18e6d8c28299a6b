/*
 * Extends RelatedTextBinder with an image, a video flag and mask, and a GIF badge. initViews
 * configures the SingleImageView only the first time, with width from
 * RelatedItemLayout.getImageWidth and height from a dimension resource. bind runs the parent bind,
 * then, for a non-null item, sets the image and tips and toggles the flags. onPostBind
 * reconfigures the image when the screen width differs from the recorded one, then stores the new
 * width.
 */
package com.tencent.reading.module.webdetails.cascadecontent.binder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.webdetails.cascadecontent.RelatedItemLayout;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.imagelib.ScaleType;

import java.util.List;

public class RelateSingleImageBinder extends RelatedTextBinder {

    // GIF 角标
    private TextView gifFlagView;

    private SingleImageView singleImageView;

    // 视频遮罩图片
    private View videoMaskView;
    // 视频标志
    private View videoFlagView;

    public RelateSingleImageBinder(Context context, int type) {
        super(context, type);
    }


    @Override
    protected void initViews() {
        super.initViews();

        // The null check means configureImage runs only the first time, even if initViews is
        // called again.
        if (singleImageView == null) {
            singleImageView = (SingleImageView) contentView.findViewById(MainBaseResources.Id2.list_item_echelonimage);
            // 初始化时的图片宽度是根据屏幕宽度算的，如果屏幕宽度发生了变化，就需要调整图片宽度
            int imageWidth = RelatedItemLayout.getImageWidth();
            if (singleImageView != null) {
                // The first and fourth corner arguments use this computed radius; the second and
                // third use the static ListDimens value.
                float radius = ListDimens.getImageCornerRadius();
                singleImageView.configureImage(
                        imageWidth // 宽
                        , context.getResources().getDimensionPixelOffset(MainBaseResources.DimenIds.related_single_image_item_img_height) // 高
                        , radius // 圆角
                        , ListDimens.imageCornerRadius // 圆角
                        , ListDimens.imageCornerRadius // 圆角
                        , radius // 圆角
                        , 1
                        , ScaleType.GOLDEN_SELECTION
                        , false
                        , -1
                        , true
                );
            }
        }

        videoMaskView = contentView.findViewById(MainBaseResources.Id2.video_mask);
        videoFlagView = contentView.findViewById(MainBaseResources.Id2.video_flag);

        gifFlagView = (TextView) contentView.findViewById(MainBaseResources.Id2.gif_flag);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.news_list_item_rss_related;
    }

    @Override
    public void bind(Item data, SimpleNewsDetail detail, int position, int totalCount, View.OnClickListener listener, List<Item> allDatas) {
        super.bind(data, detail, position, totalCount, listener, allDatas);
        // Checked after the parent bind, so the parent must cope with a null item.
        if (data == null) {
            return;
        }

        updateImage(data);
        updateVideoFlag(data);
        updateGifFlag(data);
    }

    @Override
    protected void onPostBind() {
        // Example: bound at width 1080 and now 2160: the image is reconfigured and 2160 is stored,
        // so the next bind with an unchanged width does nothing.
        if (this.screenWidth != MobileUtil.getScreenWidth()) {
            // 调整图片的宽度
            if (this.singleImageView != null) {
                // Unlike initViews, this uses one corner dimension for all four corners.
                int radius = AppGlobals.getApplication().getResources().getDimensionPixelSize(
                        MainBaseResources.DimenIds.related_single_image_item_img_corner);
                this.singleImageView.configureImage(RelatedItemLayout.getImageWidth(),
                                 AppGlobals.getApplication().getResources().getDimensionPixelOffset(
                                         MainBaseResources.DimenIds.related_single_image_item_img_height), // 高
                                 radius, radius, radius, radius, // 圆角
                                 1,
                                 ScaleType.GOLDEN_SELECTION,
                                 false,
                                 -1,
                                 true
                );
            }
            // Updated even when singleImageView is null, so the check does not repeat for the same
            // width.
            this.screenWidth = MobileUtil.getScreenWidth();
        }
    }

    public void updateGifFlag(Item data) {
        if (this.gifFlagView == null) {
            return;
        }
        // Visible only when hasGif is 1, the network is not Wi‑Fi and the pic show type is "8";
        // for example, on Wi‑Fi the badge is always hidden.
        if (data.getHasGif() == 1 && !NetStatusReceiver.isWifi() && "8".equals(data.getPicShowType())) {
            this.gifFlagView.setVisibility(View.VISIBLE);
        } else {
            this.gifFlagView.setVisibility(View.GONE);
        }
    }

    protected void updateVideoFlag(Item item) {
        // If either view is missing, neither is changed, so flag and mask stay in sync.
        if (videoFlagView == null || videoMaskView == null) {
            return;
        }

        if (ChannelListItemHelper.isVideoItem(item)) {
            // 视频
            videoFlagView.setVisibility(View.VISIBLE);
            videoMaskView.setVisibility(View.VISIBLE);
        } else {
            // 非视频
            videoFlagView.setVisibility(View.GONE);
            videoMaskView.setVisibility(View.GONE);
        }
    }

    protected void updateImage(Item data) {
        if(singleImageView==null){
            return;
        }
        singleImageView.setImage(data);
        // Example: type "19" with imgShowNum 5 gives the tip "5图"; any other type clears the tip,
        // so a recycled view drops an old one.
        if ("19".equals(data.getPicShowType())) {
            // 用新的角标（多图类型）
            String tips = data.getImgShowNum() + "图";
            singleImageView.setTips(tips,
                                   MainBaseResources.StringResources.icon_image, 0);
        } else {
            singleImageView.setTips(null, 0);
        }
    }

}
