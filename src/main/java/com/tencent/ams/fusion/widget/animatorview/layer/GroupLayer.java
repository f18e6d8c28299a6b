/*
 * Gathers child layers into one list in the order given, skipping nulls. The group's own update,
 * progress and draw methods do nothing.
 */
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * 图层组，可以将多个图层聚合成一个图层管理
 */
public class GroupLayer extends BaseLayer {

    /**
     * Public and mutable, so callers can read or change the children directly.
     */
    public List<BaseLayer> layers = new ArrayList<>();

    public GroupLayer(BaseLayer... layers) {
        super();
        addLayers(layers);
    }


    @Override
    public void setProgress(float progress) {

    }

    @Override
    public void update(float scaleX, float scaleY, float targetCenterX, float targetCenterY, float progress) {

    }

    @Override
    public void draw(Canvas canvas) {

    }

    public void addLayers(BaseLayer... layers) {
        for (BaseLayer l : layers) {
            if (l != null) {
                this.layers.add(l);
            }
        }
    }
}
