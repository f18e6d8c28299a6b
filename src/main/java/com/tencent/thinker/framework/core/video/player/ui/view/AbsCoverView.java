/*
 * Cover-image layer of the video player: stores the bound item and leaves loading the cover URL
 * and sizing to subclasses, sized either from explicit width, height and corner radius or from an
 * item.
 */
package com.tencent.thinker.framework.core.video.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.model.pojo.Item;

/**
 * 视频播放器控制UI插件化抽象, 视频封面.
 */

public abstract class AbsCoverView extends BaseWidgetView {

    public boolean ready;

    public AbsCoverView(Context context) {
        super(context);
    }

    public AbsCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setItem(Item item) {
        this.item = item;
    }


    public abstract void setCoverUrl(String cover);

    public abstract void setCoverSize(int width, int height, int radius);

    public abstract void setCoverSize(Item item);

}
