/*
 * Plain holder for the source path, scale type, mute and loop settings AlphaVideoView applies.
 */
package com.tencent.ams.fusion.widget.alpha;

import com.tencent.ams.fusion.widget.alpha.render.VideoScaleType;

public class AlphaVideoPlayInfo
{
    public String resourcePath;

    public VideoScaleType scaleType;

    public boolean muted;

    public boolean loop;
}
