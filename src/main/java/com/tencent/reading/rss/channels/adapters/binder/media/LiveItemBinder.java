/*
 * Abstract base for live-broadcast rows. Its bindViews replaces ListItemBinder's lookups with the
 * live layout's views and sizes the live image to the screen width. Because super.bindViews is not
 * called, likeButton, infoBar, functionBarRoot, topDivider and the other inherited fields stay
 * null unless a subclass sets them. The inherited bindItem then skips whichever of its branches
 * check for null. Subclasses choose the image's plugin visibility and placeholder through two
 * hooks.
 */
package com.tencent.reading.rss.channels.adapters.binder.media;

import android.content.Context;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.rss.channels.live.LiveStatusFactory;
import com.tencent.reading.rss.channels.live.LiveStatusRenderer;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.ui.iconfont.IconFontView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.thinker.imagelib.ScaleType;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public abstract class LiveItemBinder extends ListItemBinder {

    public ImageLoaderView posterView;
    public LinearLayout typeLayout;
    public TextView contentTitle;
    public TextView userCountOrStartTime;
    public IconFontView stateIcon;
    public TextView stateText;
    IconFontView pointIcon;
    public View stateContainer;
    public IconFontView stateIconLeft;
    TextView stateTextLeft;
    protected View videoIconLayout;
    public SingleImageView liveImage;

    protected ImageSpan titleSpan;
    public TextView liveDivider;
    public TextView infoText;
    protected View liveDividerView;
    public LiveStatusFactory liveStatusFactory;
    protected View kingcardTips;
    TextView kuaibaoExclusive;
    public ImageLoaderView placeholderView;
    public LiveStatusRenderer<Boolean, String> liveStatusRenderer;
    public View[] extraViews = new View[2];

    public LiveItemBinder(Context context) {
        super(context);
    }

    /**
     * This override does not call super.initViews, so ListItemBinder's lookups (textLayoutView,
     * likeCount, buttons, topDivider) are not done here.
     */
    @Override
    protected void bindViews() {
        // Fills the inherited titleTextSize field with a pixel size taken from the live-title
        // dimension.
        titleTextSize = AppGlobals.getApplication().getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rss_item_live_txt_title);
        this.liveImage = (SingleImageView) convertView.findViewById(MainBaseResources.Id2.item_live_img);
        int liveImageWidth = MobileUtil.getScreenWidth();
        // The width is multiplied before the division so integer division loses less: a 1080 px
        // screen gives 1080 * 202 / 360 = 606 px.
        int liveImageHeight = ((liveImageWidth * 202) / 360);
        // The two hooks are called here while the views are being bound, so a subclass override
        // must return its value by this point.
        liveImage.configureImage(
                liveImageWidth,
                liveImageHeight,
                0, 0, 0, 0, 1,
                ScaleType.GOLDEN_SELECTION,
                checkPluginVisibility(), getPlaceholderRes(), false);
        this.contentTitle = (TextView) convertView.findViewById(MainBaseResources.Id2.item_live_content_title);
        this.typeLayout = (LinearLayout) convertView.findViewById(MainBaseResources.Id2.item_live_type_layout);
        this.userCountOrStartTime = (TextView) convertView.findViewById(MainBaseResources.Id2.item_live_usercount_or_starttime);
        this.stateContainer = convertView.findViewById(MainBaseResources.Id2.item_live_state_con);
        // stateIcon and stateText are looked up inside the container, so they stay null when the
        // layout has no item_live_state_con.
        if (stateContainer != null) {
            this.stateIcon = (IconFontView) stateContainer.findViewById(MainBaseResources.Id2.item_live_state_icon);
            this.stateText = (TextView) stateContainer.findViewById(MainBaseResources.Id2.item_live_state_txt);

        }
        this.stateTextLeft = (TextView) convertView.findViewById(MainBaseResources.Id2.item_live_state_txt_left);
        this.kuaibaoExclusive = (TextView) convertView.findViewById(MainBaseResources.Id2.item_live_kuaibao_exclusive);
        this.pointIcon = (IconFontView) convertView.findViewById(MainBaseResources.Id2.item_live_point);
        this.stateIconLeft = (IconFontView) convertView.findViewById(MainBaseResources.Id2.item_live_state_icon_left);
        videoIconLayout = convertView.findViewById(MainBaseResources.Id2.item_live_img_video_icon_layout);
        this.liveDividerView = (View) convertView.findViewById(MainBaseResources.Id2.item_live_divider);
        this.kingcardTips = convertView.findViewById(MainBaseResources.Id2.kingcard_tips_live_video);
    }

    /**
     * Defaults to false; subclasses override this to change the value passed to configureImage.
     */
    protected boolean checkPluginVisibility() {
        return false;
    }

    /**
     * Defaults to -1, which is passed unchanged to configureImage unless a subclass returns its
     * own resource.
     */
    protected int getPlaceholderRes() {
        return -1;
    }

}
