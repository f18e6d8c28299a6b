/*
 * Shows an IMAX poster image and moves the host's list to the linked article page, either
 * automatically or on a tap. The constructor tells the host that the media scene is the image
 * scene. initView looks up the views, bindItem picks the poster URL, and updateButton adds an
 * attach listener that posts the delayed runnables and cancels them on detach. Once the view has
 * been attached for imgDisplayMs, the list scrolls to the article on its own, and a tap on the
 * image does the same at once. The share and mute buttons are hidden in this style.
 */
package com.tencent.reading.module.rad.imax;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tencent.reading.job.image.RoundedDrawable;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.model.AdExtraInfo;
import com.tencent.reading.module.rad.model.ImaxMaterialInfo;
import com.tencent.reading.rss.channels.adapters.binder.LogoOptionsProvider;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequestBuilder;
import com.tencent.reading.utils.DebouncedClickListener;
import com.tencent.thinker.imagelib.ScaleType;

/**
 * 海报 imax 样式。
 */
@SuppressWarnings("WeakerAccess")
class ImaxImageHolder extends ImaxViewHolder {

    /**
     * Set in bindItem so that reports sent later from listeners and runnables carry the bound
     * item.
     */
    protected Item item;//item for event report

    protected AsyncImageView imageView;
    protected RoundedDrawable imageOptions;

    /**
     * Both runnables are created in createRunnables, which updateButton calls before it adds the
     * attach listener, so they are non-null whenever that listener posts them.
     */
    protected Runnable pendingShowRunnable;
    protected Runnable autoJumpRunnable;

    ImaxImageHolder(View itemView, Item item, @NonNull ImaxHost host) {
        super(itemView, item, host);
        host.setMediaImaxSceneId(ImaxEventReporter.SCENE_ID_IMAGE);
    }

    @Override
    protected void initView() {
        buttonView = itemView.findViewById(MainBaseResources.Id2.more_wording_tv);
        overlayGroup = itemView.findViewById(MainBaseResources.Id2.more_btn_group);
        imageView = itemView.findViewById(MainBaseResources.Id2.ad_fullscreen_image);
        imageView.setActualImageScaleType(ScaleType.FIT_Y_START);
        imageView.setDefaultImageScaleType(ScaleType.FIT_Y_START);

        // The rounded logo options are built once here and reused for the image request in
        // bindItem.
        imageOptions = LogoOptionsProvider.createLogoOptions(7);
    }

    @Override
    protected void updateButton() {
        super.updateButton();

        createRunnables();

        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Both runnables are posted on every attach and removed on detach, so the auto
                // jump fires only if the view stays attached for imgDisplayMs. Each reattach
                // starts the timer again.
                itemView.postDelayed(pendingShowRunnable, slipAllowMs);
                itemView.postDelayed(autoJumpRunnable, imgDisplayMs);
                // A scene event is sent on every attach, not only the first.
                ImaxEventReporter.reportSceneEvent(item, ImaxEventReporter.SCENE_ID_IMAGE);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                itemView.removeCallbacks(autoJumpRunnable);
                itemView.removeCallbacks(pendingShowRunnable);
            }
        });
    }

    /**
     * 构造运行器。
     */
    private void createRunnables() {
        // 等待滑动感知的
        pendingShowRunnable = new Runnable() {
            @Override
            public void run() {

            }
        };

        // 自动跳转的
        autoJumpRunnable = new Runnable() {
            @Override
            public void run() {
                scrollToLandingPage();
                // No time span is passed, so the report takes the current moment as its begin
                // time.
                ImaxEventReporter.reportDetailDuration(item, ImaxEventReporter.SCENE_ID_IMAGE, null);
            }
        };
    }

    @Override
    protected void bindItem(Item item) {
        this.item = item;
        AdExtraInfo extraInfo = item.extraInfo;
        ImaxMaterialInfo info = extraInfo != null ? extraInfo.imaxMaterialInfo : null;

        // Uses imaxImg from the material info when it is present. If the extra info or material
        // info is missing, or imaxImg is null or empty, it falls back to the item's cover image.
        String url = info != null && !TextUtils.isEmpty(info.imaxImg)
                ? info.imaxImg
                : ChannelListItemHelper.getCoverImageUrl(item);
        imageView.setUrl(ImageRequestBuilder.of(url, imageOptions, null, -1).build());
    }

    @Override
    protected void addScrollListener() {
        super.addScrollListener();

        imageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                scrollToLandingPage();
                ImaxEventReporter.reportLandingDuration(item, ImaxEventReporter.SCENE_ID_IMAGE, null);
            }
        });
    }

    /**
     * 滚动到关联的图文页面。
     */
    private void scrollToLandingPage() {
        // The flag is set before scrolling so that the web holder's scroll listener skips its own
        // more-click and landing reports when the page is reached this way.
        host.setIsNotSwipedToLandingPage(true);
        host.getRecyclerView().smoothScrollToPosition(host.getWebViewPosInList());
    }

    @Override
    protected void refreshState() {
        // The image style has no sound or share action, so both host buttons are hidden.
        host.getShareBtn().setVisibility(View.GONE);
        host.getMuteBtn().setVisibility(View.GONE);
    }

    @Override
    public void bindPage(ImaxAdapter.ImaxItemEntry payload) {
        // ignored
    }

}
