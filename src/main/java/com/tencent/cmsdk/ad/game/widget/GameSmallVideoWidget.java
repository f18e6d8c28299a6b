/*
 * Game ad widget with its own layout value that keeps the base order and gift texts and sets its
 * own download progress texts.
 */
package com.tencent.cmsdk.ad.game.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.cmsdk.ad.game.BaseGameView;
import com.tencent.cmsdk.widget.download.AdState;
import com.tencent.cmsdk.widget.download.DownloadProgressButton;

public class GameSmallVideoWidget extends BaseGameView {

    public GameSmallVideoWidget(Context context) {
        super(context);
    }

    public GameSmallVideoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return 2131558546;
    }

    /**
     * Sets the text without calling the superclass version, so in FINISH, INSTALLED, PAUSE and
     * NORMAL only these strings apply, and this method leaves any other state's button untouched.
     */
    @Override
    public void updateDownloadText(AdState state) {
        DownloadProgressButton downloadButton = this.downloadButton;
        switch (state) {
            case STATE_FINISH:
                downloadButton.setCurrentText(context.getString(2131755215));
                break;
            case STATE_INSTALLED:
                downloadButton.setCurrentText(context.getString(2131755221));
                break;
            case STATE_PAUSE:
                downloadButton.setCurrentText(context.getString(2131755206));
                break;
            case STATE_NORMAL:
                downloadButton.setCurrentText(context.getString(2131755209));
                break;
            default:
                break;
        }
    }
}
