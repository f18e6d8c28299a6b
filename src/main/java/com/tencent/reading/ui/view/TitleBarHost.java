/*
 * Holds a callback interface that receives an alpha value for a comment title bar underline.
 */
package com.tencent.reading.ui.view;

public class TitleBarHost {

    public interface TitleBarUnderlineListener {
        public void showCommentTitleBarUnderline(int alpha);
    }
}
