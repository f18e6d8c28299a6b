/*
 * Game ad widget with its own layout value whose two update methods let the base class run first
 * and then replace the download button's text, so its strings are the ones shown for each state
 * the switches list.
 */
package com.tencent.cmsdk.ad.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.cmsdk.ad.game.BaseGameView;
import com.tencent.cmsdk.widget.download.AdState;

public class GameLandspaceWidget extends BaseGameView implements View.OnClickListener {

    public GameLandspaceWidget(Context context) {
        super(context);
    }

    public GameLandspaceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return 2131558549;
    }

    /**
     * After the superclass update, the label changes only for NORMAL, FINISH, PAUSE and INSTALLED;
     * other states keep what the superclass set.
     */
    @Override
    public void updateDownloadText(AdState state) {
        super.updateDownloadText(state);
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
     * The base class has already applied the state and its own text, and this switch then replaces
     * the text for the five order and gift states. In ORDERED and ALREADY_GIFT, the text passed to
     * setState by the base is overwritten by setCurrentText here.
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
