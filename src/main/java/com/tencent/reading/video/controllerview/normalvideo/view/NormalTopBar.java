/*
 * Top bar of the fullscreen video controller. It shows a channel icon and a title built from the
 * channel name and current definition, plus buttons that toggle fullscreen, share the video and
 * open a channel dialog. It is shown when the controller enters a fullscreen mode while the
 * controls are visible, and hidden on mode 0. Two item references feed it: boundData (a
 * VideoPlayInfo) drives the title and the channel dialog, while item from setItem drives mode
 * selection and sharing. The share manager is created on the first share and dropped on release.
 */
package com.tencent.reading.video.controllerview.normalvideo.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.MediaInfoDialog;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.TouchDelegateHelper;
import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView;
import com.tencent.reading.videotab.listener.DislikeCallback;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;
import com.tencent.thinker.framework.core.video.player.ui.view.AbsTopBarView;

import io.reactivex.disposables.Disposable;

public class NormalTopBar extends AbsTopBarView implements View.OnClickListener {
    protected AsyncImageBroderView channelIcon;
    protected IconFont controllerModeButton;
    /**
     * Created on the first share and registered with the share manager only at that moment.
     */
    protected DislikeCallback dislikeCallback;
    protected IconFont shareButton;
    /**
     * Created lazily by prepareShare; release9 sets it back to null.
     */
    protected ShareController shareHelper;
    protected TextView titleView;

    public NormalTopBar(Context context) {
        super(context);
    }

    public NormalTopBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NormalTopBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_normal_top_bar;
    }

    @Override
    public void bindItem(VideoPlayInfo videoPlayInfo) {
        // A null argument keeps the previously bound data.
        if (videoPlayInfo != null) {
            this.boundData = videoPlayInfo;
        }
        // Outside fullscreen the title is not refreshed here; setControllerMode2 refreshes it when
        // fullscreen is entered.
        if (ControllerUtils.isFullscreenMode(getControllerMode())) {
            updateTitle();
        }
    }

    @Override
    public void onClick(View view) {
        // A rapid repeat click skips the action, but the click is still passed to EventCollector
        // below.
        if (!DeviceUtils2.isRapidClick()) {
            int id = view.getId();
            if (id == R.id.video_fullscreen_controller_button) {
                // Leaving fullscreen goes to mode 0; otherwise the fullscreen mode comes from
                // ControllerUtils.getModeForItem for the current item.
                int controllerMode = ControllerUtils.isFullscreenMode(getControllerMode()) ? 0 : ControllerUtils.getModeForItem(this.item);
                if (getControllerPresenter() != null && getControllerPresenter().getControllerListener() != null) {
                    getControllerPresenter().getControllerListener().onSetControllerMode(controllerMode);
                }
            } else if (id == R.id.video_share_button) {
                share();
            } else if (id == R.id.chid_icon) {
                openChannel();
            }
        }
        EventCollector.getInstance().onViewClicked(view);
    }

    /**
     * Does nothing before findViews has assigned the share button.
     */
    public void setShareIfVisible(boolean z) {
        IconFont iconFont = this.shareButton;
        if (iconFont != null) {
            iconFont.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void findViews() {
        this.controllerModeButton = (IconFont) findViewById(R.id.video_fullscreen_controller_button);
        this.channelIcon = (AsyncImageBroderView) findViewById(R.id.chid_icon);
        this.titleView = (TextView) findViewById(R.id.video_normal_title);
        this.shareButton = (IconFont) findViewById(R.id.video_share_button);
        TouchDelegateHelper.expandTouchAreaByDimen(this.controllerModeButton, 2131165940);
    }

    @Override
    public void setItem(Item item) {
        this.item = item;
    }

    @Override
    public boolean setControllerMode2(int i) {
        boolean result = super.setControllerMode2(i);
        // Entering fullscreen refreshes the title but shows the bar only if the controller overlay
        // is currently visible.
        if (ControllerUtils.isFullscreenMode(i)) {
            updateTitle();
            if (getControllerView() != null && getControllerView().isControllerVisible()) {
                show();
            }
        } else if (i == 0) {
            hide();
        }
        return result;
    }

    @Override
    public void initListeners() {
        // findViews must have run first, since the three views are dereferenced directly.
        this.controllerModeButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.channelIcon.setOnClickListener(this);
    }

    protected void reportDislike(String str) {
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Does nothing while boundData is null.
     */
    protected void updateTitle() {
        if (this.boundData != null) {
            RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            // With an item and style type 0, the icon is shown only when a channel icon URL
            // exists. The title reads "channel: definition", for example chlname "Sports" and
            // definition "HD" give "Sports: HD", while an empty channel name leaves just "HD". In
            // every other case the icon is hidden and the title is only the definition.
            if (this.boundData.item != null && remoteConfig != null && remoteConfig.getVideoFullScreenStyleType() == 0) {
                if (!TextUtils.isEmpty(this.boundData.item.getChlicon())) {
                    this.channelIcon.setUrl(ImageRequest.from(this.boundData.item.getChlicon(), null, null, R.drawable.default_user_icon).build());
                    this.channelIcon.setVisibility(View.VISIBLE);
                } else {
                    this.channelIcon.setVisibility(View.GONE);
                }
                String nullToEmpty = StringUtils2.nullToEmpty(this.boundData.currentDefinition);
                StringBuilder sb = new StringBuilder();
                sb.append(TextUtils.isEmpty(this.boundData.item.getChlname()) ? "" : this.boundData.item.getChlname() + ": ");
                sb.append(nullToEmpty);
                this.titleView.setText(sb.toString());
                return;
            }
            this.channelIcon.setVisibility(View.GONE);
            this.titleView.setText(StringUtils2.nullToEmpty(this.boundData.currentDefinition));
        }
    }

    protected void onDislikeDismissed() {
    }

    /**
     * Builds the share manager on first use, then loads it with the current item's vid, share
     * images and context. With no item, the manager is created but not filled.
     */
    protected void prepareShare() {
        if (this.shareHelper == null) {
            this.shareHelper = ShareMode.createShareManager(getContext());
        }
        if (this.item != null) {
            this.shareHelper.setVid(VideoItemUtils.getVid3(this.item));
            this.shareHelper.setImageWeiBoQZoneUrls(ShareImageCollector.collectShareImages(this.item, null));
            this.shareHelper.setImageWeiXinQQUrls(ShareImageCollector.collectShareImages(this.item, null));
            this.shareHelper.setContext(getContext(), this.item);
        }
    }

    protected void share() {
        if (this.item == null) {
            return;
        }
        prepareShare();
        ensureDislikeCallback();
        // Collapses the visible controls before the share list opens.
        if ((getControllerView() instanceof NormalVideoControllerView) && ((NormalVideoControllerView) getControllerView()).controlsShowing) {
            getControllerView().toggleVisibility();
        }
        this.shareHelper.setBossParams("list_article", ElementInfoFactory.buttonElement("share", this.item.getId()), "is_fullscreen", "1");
        this.shareHelper.setChannelId(getChannelId());
        this.shareHelper.showShareList(getContext(), 122);
        UserActionReporter.create().setArea("list_article").setRef(ParamsFactory.createParams100201()).setElementInfo(ElementInfoFactory.buttonElement("share", this.item.getId())).report();
    }

    /**
     * Relies on shareHelper being non-null, so it must run after prepareShare.
     */
    protected void ensureDislikeCallback() {
        if (this.dislikeCallback == null) {
            this.dislikeCallback = new DislikeCallback() {
                @Override
                public void onDismiss() {
                    NormalTopBar.this.onDislikeDismissed();
                }

                @Override
                public void onDislikeClick(View view) {
                    NormalTopBar.this.reportDislike("3dot");
                }

                @Override
                public void onCancel() {
                }
            };
            this.shareHelper.setVideoDislikeCallback(this.dislikeCallback);
        }
    }

    protected void openChannel() {
        VideoPlayInfo videoPlayInfo = this.boundData;
        // The dialog opens only when the item has a channel id, name and small icon, all
        // non-empty.
        if (videoPlayInfo == null || videoPlayInfo.item == null || TextUtils.isEmpty(this.boundData.item.getChlid()) || TextUtils.isEmpty(this.boundData.item.getChlname()) || TextUtils.isEmpty(this.boundData.item.getChlsicon())) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_fullscreen", true);
        MediaInfoDialog.showDialog(getContext(), bundle, MediaInfoDialog.defaultDialogType, this.boundData.item, 5);
    }

    @Override
    public void release9() {
        // Clearing the reference after disposing makes a second release skip this step. The share
        // manager is dropped so the next share rebuilds it.
        Disposable disposable = this.disposables;
        if (disposable != null && !disposable.isDisposed()) {
            this.disposables.dispose();
            this.disposables = null;
        }
        this.shareHelper = null;
    }
}
