/*
 * Game ad widget with its own layout value that keeps the base button text logic for order and
 * gift states and replaces only the texts for download progress.
 */
package com.tencent.cmsdk.ad.game.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.cmsdk.ad.game.BaseGameView;
import com.tencent.cmsdk.widget.download.AdState;
import com.tencent.cmsdk.widget.download.DownloadProgressButton;

public class GameSmallVideoNewStyleWidget extends BaseGameView {

    public GameSmallVideoNewStyleWidget(Context context) {
        super(context);
    }

    public GameSmallVideoNewStyleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return 2131558547;
    }

    /**
     * After the superclass update, the button gets its own strings for FINISH, INSTALLED, PAUSE
     * and NORMAL; other states keep what the superclass set.
     */
    @Override
    public void updateDownloadText(AdState state) {
        super.updateDownloadText(state);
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
