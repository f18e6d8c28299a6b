/*
 * Bundles the immutable inputs a renderer needs: the target SurfaceTexture, the viewport width and
 * height, the video scale type, and an optional executor for render work. All fields are final and
 * set once in the constructor. The four-argument constructor delegates with a null executor.
 */
package com.tencent.ams.fusion.widget.alpha;

import android.graphics.SurfaceTexture;

import com.tencent.ams.fusion.widget.alpha.render.VideoScaleType;

import java.util.concurrent.Executor;

/**
 * Renderer使用的信息
 */
public class RendererInfo
{
    public final SurfaceTexture surfaceTexture;
    public final int width;
    public final int height;
    public final VideoScaleType scaleType;

    public final Executor renderExecutor;

    public RendererInfo(SurfaceTexture surfaceTexture,
                        int width,
                        int height,
                        VideoScaleType scaleType)
    {
        this(surfaceTexture, width, height, scaleType, null);
    }

    public RendererInfo(SurfaceTexture surfaceTexture,
                        int width,
                        int height,
                        VideoScaleType scaleType,
                        Executor renderExecutor)
    {
        this.surfaceTexture = surfaceTexture;
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.renderExecutor = renderExecutor;
    }

    @Override
    public String toString()
    {
        // Uses plain string concatenation, so any null field prints as "null" instead of throwing.
        return "RendererInfo{" +
                "surfaceTexture=" + surfaceTexture +
                ", width=" + width +
                ", height=" + height +
                ", scaleType=" + scaleType +
                ", renderExecutor=" + renderExecutor +
                '}';
    }
}
