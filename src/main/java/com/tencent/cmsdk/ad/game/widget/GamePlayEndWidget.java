/*
 * Game ad widget with its own layout value that shows download progress on the progress button
 * and, in both update methods, lets the base class run first before setting its own button text.
 */
package com.tencent.cmsdk.ad.game.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.cmsdk.ad.game.BaseGameView;
import com.tencent.cmsdk.widget.download.AdState;
import com.tencent.cmsdk.widget.download.DownloadProgressButton;

public class GamePlayEndWidget extends BaseGameView {

    public GamePlayEndWidget(Context context) {
        super(context);
    }

    public GamePlayEndWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return 2131558550;
    }

    /**
     * Reads the field into a local once, then, after the superclass update, sets the label for
     * NORMAL, FINISH, PAUSE and INSTALLED; other states keep the superclass text.
     */
    @Override
    public void updateDownloadText(AdState state) {
        super.updateDownloadText(state);
        DownloadProgressButton downloadButton = this.downloadButton;
        switch (state) {
            case STATE_NORMAL:
                downloadButton.setCurrentText(context.getString(2131755208));
                break;
            case STATE_FINISH:
                downloadButton.setCurrentText(context.getString(2131755213));
                break;
            case STATE_PAUSE:
                downloadButton.setCurrentText(context.getString(2131755207));
                break;
            case STATE_INSTALLED:
                downloadButton.setCurrentText(context.getString(2131755220));
                break;
            default:
                break;
        }
    }

    /**
     * Follows the base method, which has already applied the state, and replaces its text for INIT
     * and NORMAL, which share one string, and for GIFT, NO_ORDER, ORDERED and ALREADY_GIFT. Any
     * state outside these leaves the base result unchanged.
     */
    @Override
    public void updateButtonText(AdState state) {
        super.updateButtonText(state);
        switch (state) {
            case STATE_INIT:
            case STATE_NORMAL:
                downloadButton.setCurrentText(context.getString(2131755208));
                break;
            case STATE_GIFT:
                downloadButton.setCurrentText(context.getString(2131755211));
                break;
            case STATE_NO_ORDER:
                downloadButton.setCurrentText(context.getString(2131755222));
                break;
            case STATE_ORDERED:
                downloadButton.setCurrentText(context.getString(2131755223));
                break;
            case STATE_ALREADY_GIFT:
                downloadButton.setCurrentText(context.getString(2131755212));
                break;
            default:
                break;
        }
    }
}
