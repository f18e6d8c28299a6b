package com.tencent.mtt.hippy.views.common;

/**
 * Stand-in for the Hippy engine's border contract (the engine is not served): a view whose border
 * radius, width, style and colour a page sets, for all sides or one side.
 */
public interface CommonBorder {

    enum BorderWidthDirection {
        ALL,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM
    }

    void setBorderRadius(float radius, int position);

    void setBorderWidth(float width, int position);

    void setBorderStyle(int borderStyle);

    void setBorderColor(int color, int position);
}
