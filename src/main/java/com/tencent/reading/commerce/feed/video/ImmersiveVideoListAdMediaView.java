/*
 * Media view for an ad in the immersive video list. initViews inflates the layout from getLayoutId
 * and looks up the head image, subscribe button and action text. updateViews then fills the head
 * image and picks the action label from the item. Clicks on the view itself do nothing, and
 * bindListeners turns off the head image's clickability after the parent binds its listeners.
 */
package com.tencent.reading.commerce.feed.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.download.e.DownloadDialogUtils;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.video.immersive.view.ImmersiveVideoMediaView;

public class ImmersiveVideoListAdMediaView extends ImmersiveVideoMediaView {

    protected TextView actionText;

    public ImmersiveVideoListAdMediaView(Context context) {
        super(context);
    }

    public ImmersiveVideoListAdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersiveVideoListAdMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses override this to inflate a different layout; it is read once in initViews.
     */
    protected int getLayoutId() {
        return R.layout.immersive_video_crop_ad;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initViews() {
        inflate(getContext(), getLayoutId(), this);
        headView = findViewById(R.id.head_view);
        subscribeButton = findViewById(R.id.wemedia_sub_icon);
        actionText = findViewById(R.id.immersive_crop_image_ad_action_tv);
    }

    @Override
    protected void updateViews(Item newsItem, RssCatListItem newsChannel) {
        if (headView == null || newsItem == null) {
            return;
        }
        // When the channel name is empty the cache key falls back to the fixed ad label, so all
        // nameless ads share one key.
        headView.setUrlInfo(ImageRequestBuilder.create(newsItem.getChlicon()).setWidth(2131231002).setCacheKey(TextUtils.isEmpty(newsItem.getChlname()) ? "广告" : newsItem.getChlname()).build());
        // Label order: an item with product type "12" whose download package is in a finished
        // state gets the open-app label. Otherwise the button text sent with the item wins, then
        // the see-more string.
        if (newsItem.productType.equals("12") && newsItem.downloadInfo != null
                && DownloadDialogUtils.isFinishedStatus(newsItem.downloadInfo.packageName)) {
            actionText.setText("打开应用");
        } else {
            //优先使用下发的按钮文案
            if (!TextUtils.isEmpty(newsItem.extraInfo.rightButtonTxt)) {
                actionText.setText(newsItem.extraInfo.rightButtonTxt);
            } else {
                actionText.setText(getResources().getString(R.string.see_more));
            }
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Must follow super.bindListeners, because setting a click listener on an Android view
        // makes it clickable again.
        headView.setClickable(false);
    }

}
