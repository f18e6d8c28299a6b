/*
 * A card holding a head-icon view and a subscribe button, inflated once through the constructor
 * chain. bindItem loads the icon from an RssCatListItem, then calls updateSubscribeState. That
 * method hides the button for a null item or when isSelf is set. Otherwise it shows the button
 * with the subscribed state from the IRssMediaDataManagerService found through AppManifest.
 * setIsSelf must be called before bindItem for the hiding to apply.
 */
package com.tencent.reading.kkvideo.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.ui.view.subscribe.SubscribeImageView;
import com.tencent.reading.user.view.HeadNameIconView;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ThrottledClickListener;

public class VideoDetailMediaCardView extends FrameLayout {
    private HeadNameIconView headView;
    private SubscribeImageView subscribeView;
    /**
     * Read only in updateSubscribeState, so changing it has no visible effect until the next
     * update or bind.
     */
    public boolean isSelf;

    public VideoDetailMediaCardView(Context context) {
        // Every constructor chains to the three-argument one, with null attrs and defStyle 0, so
        // initView runs exactly once.
        this(context, null);
    }

    public VideoDetailMediaCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailMediaCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // View.inflate with this card as root attaches the layout, so the lookups below find its
        // children.
        inflate(getContext(), R.layout.view_video_media_card_layout, this);
        headView = (HeadNameIconView) findViewById(R.id.head_iv);
        subscribeView = (SubscribeImageView) findViewById(R.id.subscribeSv);
    }

    public HeadNameIconView getHeadNameIconView() {
        return headView;
    }


    public SubscribeImageView getSubscribeSv() {
        return subscribeView;
    }

    public void setIsSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public void setSubscribeClickListener(ThrottledClickListener clickListener) {
        // A null listener is ignored, so an earlier listener cannot be cleared through this
        // method.
        if (clickListener != null && subscribeView != null) {
            subscribeView.setSubscribeClickListener(clickListener);
        }
    }

    public void updateSubscribeState(Context context, RssCatListItem rssCatListItem) {
        if (rssCatListItem == null || isSelf) {
            // Hiding leaves the button's earlier tag and subscribed state in place.
            subscribeView.setVisibility(GONE);
        } else {
            // 30 dp converted to pixels is passed to expandTouchArea for the button on every
            // visible update.
            DeviceUtils2.expandTouchArea(subscribeView, DeviceUtils2.dipToPx(30));
            subscribeView.setVisibility(VISIBLE);
            subscribeView.setEnabled(true);
            // The service must be registered with AppManifest, since the returned object is used
            // without a null check.
            boolean isSubed = AppManifest.getInstance()
                    .queryService(IRssMediaDataManagerService.class)
                    .isSubscribedRssMedia(rssCatListItem);
            subscribeView.setSubscribedState(isSubed, false);
            // Stores the item on the button under subscribe_view_tag_key, replacing the item from
            // any earlier bind.
            subscribeView.setTag(R.id.subscribe_view_tag_key, rssCatListItem);
        }
    }

    public void bindItem(RssCatListItem rssCatListItem) {
        if (rssCatListItem == null) {
            return;
        }
        String url = rssCatListItem.getIcon();
        headView.setUrlInfo(ImageRequestBuilder
                .create(url)
                .setWidth(R.drawable.default_head_icon)
                .setPlaceholderUrl(rssCatListItem.getFlex_icon())
                .setRadius(rssCatListItem.getVipLevel())
                .setCacheKey(rssCatListItem.getChlname()).build());
        // A null item returns before this call, so the button's visibility is left unchanged in
        // that case.
        updateSubscribeState(getContext(), rssCatListItem);
    }

    public void setSubscribedState(boolean isSubed, int anim) {
        // Does nothing if the subscribe button was not found in the layout.
        if (subscribeView != null)
            subscribeView.setSubscribedState(isSubed, anim);
    }
}
