/*
 * Hosts an ImmersiveDanmakuView inside the player's AbsDanmuView. getLayoutId names the layout,
 * initViews finds the danmaku child in it and configures it, release2 forwards to that child, and
 * setSize resizes this container. initViews has to run before release2 or getDanmakuView, because
 * until then the child reference is null.
 */
package com.tencent.reading.video.immersive.danmu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.core.video.model.PlayInfo;
import com.tencent.thinker.framework.core.video.player.ui.view.AbsDanmuView;

public class ImmersiveDanmuView extends AbsDanmuView {

    /**
     * Null until initViews assigns it, and release2 dereferences it directly.
     */
    ImmersiveDanmakuView danmakuView;

    public ImmersiveDanmuView(Context context) {
        super(context);
    }

    public ImmersiveDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersiveDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return MainBaseResources.Layout2.widget_readinjoy_video_controller_danmu;
    }

    @Override
    public void initViews() {
        // The cast requires the layout's danmaku id to be an ImmersiveDanmakuView; any other view
        // type throws ClassCastException.
        danmakuView = (ImmersiveDanmakuView) findViewById(MainBaseResources.Id2.danmaku);
        setupDanmaku();
    }

    @Override
    public void release2() {
        danmakuView.ʾ();
    }

    public ImmersiveDanmakuView getDanmakuView() {
        return danmakuView;
    }

    public void setSize(int width, int height, int defination) {
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            // Non-positive sizes, and params that are not FrameLayout params, leave the layout
            // untouched. Definition 2 fills the parent; any other value, e.g. 1 with 640x360, sets
            // exactly 640 by 360.
            if (width > 0 && height > 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                if (defination == 2) {
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                } else {
                    params.width = width;
                    params.height = height;
                }
                // Setting the params again is what makes the changed width and height take effect
                // in layout.
                setLayoutParams(params);
            }
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void bindItem(PlayInfo playInfo) {

    }

    private void setupDanmaku() {
        danmakuView.ʼ(false);
        // The extra debug call is made only when the debug helper asks for danmu debug info.
        if (DebugHelperService.PROXY.get().needShowDanmuDebugInfo()) {
            danmakuView.ʻ(true);
        }
    }

}
