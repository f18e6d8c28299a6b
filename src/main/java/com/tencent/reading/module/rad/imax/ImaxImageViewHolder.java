/*
 * Shows a full-screen image ad and moves the list on to the landing page. The cover comes from the
 * item's IMAX material image, falling back to the item's cover image. Each time the row attaches,
 * a delayed task scrolls to the host's web view position and reports a landing with scene 3;
 * detaching cancels it. Tapping the image does the same scroll at once and reports a click
 * instead. The constructor marks scene 3 as the host's current media scene.
 */
package com.tencent.reading.module.rad.imax;

import android.text.TextUtils;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.job.image.RoundedBitmapDrawable;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.model.ImaxMaterialInfo;
import com.tencent.reading.rss.channels.adapters.binder.ThumbnailOptions;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.imagelib.ScaleType;

/**
 * 沉浸赛道的图片类型视图
 */
class ImaxImageViewHolder extends ImaxBaseViewHolder {

    protected Item item;
    // 空任务
    protected Runnable noopTask;
    // 滚动到落地页
    protected Runnable scrollTask;

    protected AsyncImageView imageView;
    protected RoundedBitmapDrawable imageRequest;

    ImaxImageViewHolder(View view, Item item, ImaxHost host) {
        super(view, item, host);
        host.setMediaImaxSceneId(3);
    }

    /**
     * Creates fresh runnables on each call; the attach and detach callbacks read these fields when
     * they run, so cancelling uses the instances held at that moment.
     */
    private void setupTasks(){
        // 空任务
        noopTask = new Runnable() {
            @Override
            public void run() {}
        };

        // 计时滚动任务。
        scrollTask = new Runnable() {
            @Override
            public void run() {
                scrollToMedia();
                ImaxReporter.reportLanding(item, 3, null);
            }
        };
    }

    @Override
    protected void initViews() {
        // 底部按钮区
        actionButton = itemView.findViewById(R.id.action_button);
        infoGroup = itemView.findViewById(R.id.info_views_container);

        // image view
        imageView = itemView.findViewById(R.id.imax_image_media);
        imageView.setActualImageScaleType(ScaleType.FIT_Y_START);
        imageView.setDefaultImageScaleType(ScaleType.FIT_Y_START);

        imageRequest = ThumbnailOptions.createOptions(7);
    }

    @Override
    public void bindItem(ImaxAdapter.ImaxItemEntry entry) {
        // do nothing
    }

    @Override
    protected void refreshButton() {
        super.refreshButton();

        setupTasks();

        // 设置自动跳转到落地页逻辑。
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewAttachedToWindow(View v) {
                // slipAllowMs and imgDisplayMs come from the base holder; with an imgDisplayMs of
                // 3000, for example, the list scrolls to the landing page three seconds after the
                // row appears unless the row is detached first.
                itemView.postDelayed(noopTask, slipAllowMs);
                itemView.postDelayed(scrollTask, imgDisplayMs);
                ImaxReporter.reportAction(item, 3);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removing both stops a scroll to the landing page from firing after the row has
                // left the window.
                itemView.removeCallbacks(scrollTask);
                itemView.removeCallbacks(noopTask);
            }
        });
    }

    @Override
    protected void bindData(Item item) {
        this.item = item;
        ImaxMaterialInfo materialInfo = item.extraInfo != null ? item.extraInfo.imaxMaterialInfo : null;
        // A null extraInfo, a null material, or a null or empty imaxImg all fall back to the
        // channel cover image.
        String coverImage = (null != materialInfo && !TextUtils.isEmpty(materialInfo.imaxImg)) ? materialInfo.imaxImg : ChannelItemUtils.getCoverImage(item);
        imageView.setUrl(ImageRequest.of(coverImage, imageRequest, null, -1).build());
    }

    @Override
    protected void addScrollListener() {
        super.addScrollListener();

        // 图片点击触发落地页打开。
        imageView.setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onSingleClick(View v) {
                scrollToMedia();
                ImaxReporter.reportClick(item, 3, null);
            }

        });

    }

    @Override
    protected void layoutViews() {
        host.getShareBtn().setVisibility(View.GONE);
        host.getMuteBtn().setVisibility(View.GONE);
    }

    public void scrollToMedia() {
        // Setting the flag first makes the detail holder skip its own swipe and click reports when
        // this scroll ends there.
        host.setIsNotSwipedToLandingPage(true);
        host.getRecyclerView().smoothScrollToPosition(host.getWebViewPosInList());
    }

}
