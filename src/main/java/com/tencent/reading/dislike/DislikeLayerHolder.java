/*
 * Links a RssDislikeLayerView to refresh and drag events. refresh dismisses the layer and setAlpha
 * passes the progress to dragBy. Both do nothing while layerView is null, as after the container
 * constructor.
 */
package com.tencent.reading.dislike;

import android.view.ViewGroup;

import com.tencent.reading.ui.view.LayerDismissListener;
import com.tencent.reading.ui.view.Refreshable2;

@Deprecated
public class DislikeLayerHolder implements LayerDismissListener, Refreshable2 {
    public RssDislikeLayerView layerView;
    public boolean enabled = true;
    private ViewGroup container;

    public DislikeLayerHolder(ViewGroup container) {
        this.container = container;
    }

    public DislikeLayerHolder(RssDislikeLayerView layerView) {
        this.layerView = layerView;
    }

    @Override
    public void refresh() {
        if (layerView != null) {
            layerView.dismiss();
        }
    }

    @Override
    public void setAlpha(float progress) {
        if (layerView != null) {
            layerView.dragBy(progress);
        }
    }
}
