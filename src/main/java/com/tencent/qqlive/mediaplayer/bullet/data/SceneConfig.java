/*
 * Configuration served for view type 10. It shows a single comment row and fixes the frame cap at
 * 40, even where the base would raise it to 60.
 */
package com.tencent.qqlive.mediaplayer.bullet.data;

import android.graphics.Color;

public class SceneConfig extends BaseConfig{
    public SceneConfig() {
        DEFAULT_ROWS = 1;
        DEFAULT_MARGIN_TOP = 12;
        DEFAULT_ROW_SPACE = 12;
        DEFAULT_COMMENT_SPACE = 5;
        DEFAULT_MOVE_TIME = 8;
        DEFAULT_ALPHA = 0xFF;
        DEFAULT_TEXT_SIZE = 18;
        DEFAULT_PRAISE_ENABLE = true;
        DEFAULT_PRAISED_COLOR = Color.rgb(0xFF, 0x8B, 0x00);
        DEFAULT_BORDER_WIDTH = 4;
        DEFAULT_UNDER_LINE_HEIGHT = 4;
        DEFAULT_HAS_SHADOW = false;
        DEFAULT_HAS_STROKE = true;
        DEFAULT_HAS_ANTI_ALIAS = false;
        DEFAULT_MAX_FRAME = 40;
        // The base constructor already ran init with the base defaults; this second call reapplies
        // the values set above.
        init();
    }
}
