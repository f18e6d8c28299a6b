/*
 * Gives Hippy a font scale, 1 by default, that setFontScale replaces for all later getFontScale
 * calls.
 */
package com.tencent.mtt.hippy.qb.adapter.font;

import com.tencent.mtt.hippy.adapter.font.DefaultFontScaleAdapter;

/**
 *  字体适配
 */
public class QBFontScaleAdapter extends  DefaultFontScaleAdapter
{

    // 当前默认值为1
    private float SCALE_RATE = 1F;


    @Override
    public float getFontScale()
    {
        return SCALE_RATE;
    }

    public void setFontScale(float scale) {

        SCALE_RATE = scale;
    }
}
