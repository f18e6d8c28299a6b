/*
 * Base for overlay panels that sit over a video player and offer sharing of the current item. The
 * base constructor calls setupViews, where each subclass builds its own content, and each subclass
 * supplies its own layout params. The base holds the state that subclasses and callers fill in:
 * player view, parent, item, share mode and source. share opens the full share list through a
 * ShareMode created on first use, and dismiss detaches the panel from parentView and hides it.
 */
package com.tencent.reading.ui.view.player.shareExpose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayerViewControl;

public abstract class AbsVideoShareExposedView extends RelativeLayout {
    /**
     * view显示持续时间
     */
    private int countDownDuration = 5000;
    protected NewPlayerVideoView playerView;
    protected ViewGroup parentView;
    protected ShareMode shareMode;
    protected Item item;
    protected PlayerViewControl playerListener;
    protected View contentView;
    protected String shareSource;

    public AbsVideoShareExposedView(Context context) {
        this(context, null);
    }

    public AbsVideoShareExposedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsVideoShareExposedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs during base construction, before subclass constructor bodies and subclass
        // field initializers, so a field a subclass sets here must have no initializer or it would
        // be reset afterward.
        setupViews();
    }

    public int getCountDownDuration() {
        return countDownDuration;
    }

    public void setCountDownDuration(int duration) {
        this.countDownDuration = duration;
    }

    abstract void setupViews();

    abstract ViewGroup.LayoutParams getSelfLayoutParams();

    public void share(String source, int type) {
        if (getContext() == null) return;

        // The ShareMode is built once and reused; bindItem below rebinds the current item and
        // source on every call.
        if (shareMode == null) {
            shareMode = ShareMode.create(getContext(), item, source);
        }

        shareMode.bindItem(item, source);
        String shareElement = "3dot";
        String newId = item != null ? item.getId() : "";
        IShareService s = AppManifest.getInstance().queryService(IShareService.class);
        // 122: 更多分享
        if (type == 122) {
            // Only the more-share type attaches these report params, with the full-screen flag
            // "1", and logs the three-dot click; other types, such as 0 from the inner panel, open
            // the list directly.
            shareMode.getShareManager().setBossParams("article",
                    ElementInfoFactory.buttonElement(shareElement, newId),
                    "is_fullscreen", "1");
            s.bossDetailShareDotsClick(item);
        }
        shareMode.getShareManager().showShareList(getContext(), type);
    }


    public void dismiss() {
        try {
            if (null != parentView) {
                parentView.removeView(this);
            }
        } catch (Exception e) {
            VideoUploadLog.i("AbsVideoPostView", e.getLocalizedMessage());
        } finally {
            // This runs even when removal throws, so the panel ends up hidden whether or not it
            // was detached; removal is skipped while parentView is null.
            setVisibility(GONE);
        }
    }
}
