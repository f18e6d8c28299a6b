/*
 * Game ad widget with its own layout value that shows download and order progress through the
 * text-and-image control instead of the progress button. Both update methods start from the base
 * class result and then set the label, so the texts here are the ones shown for each state they
 * list.
 */
package com.tencent.cmsdk.ad.game.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.cmsdk.ad.game.BaseGameView;
import com.tencent.cmsdk.widget.download.AdState;
import com.tencent.cmsdk.widget.download.DownloadTextImage;

public class GamePlayingWidget extends BaseGameView {

    public GamePlayingWidget(Context context) {
        super(context);
    }

    public GamePlayingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return 2131558545;
    }

    /**
     * After the superclass runs, only NORMAL, FINISH, PAUSE and INSTALLED change the label; other
     * states keep it.
     */
    @Override
    public void updateDownloadText(AdState state) {
        super.updateDownloadText(state);
        DownloadTextImage downloadTextImage = this.downloadTextImage;
        switch (state) {
            case STATE_NORMAL:
                downloadTextImage.setText(context.getString(2131755209));
                break;
            case STATE_FINISH:
                downloadTextImage.setText(context.getString(2131755213));
                break;
            case STATE_PAUSE:
                downloadTextImage.setText(context.getString(2131755207));
                break;
            case STATE_INSTALLED:
                downloadTextImage.setText(context.getString(2131755220));
                break;
            default:
                break;
        }
    }

    /**
     * After the superclass, the label follows the state. INIT and NORMAL show the image and every
     * other listed state hides it, while ORDERED and ALREADY_GIFT also change the text color.
     * States not listed leave the label, image and color as they were.
     */
    @Override
    public void updateButtonText(AdState state) {
        super.updateButtonText(state);
        if (downloadTextImage == null) {
            return;
        }
        DownloadTextImage downloadTextImage = this.downloadTextImage;
        switch (state) {
            case STATE_INIT:
            case STATE_NORMAL:
                downloadTextImage.setText(context.getString(2131755209));
                downloadTextImage.showImage();
                break;
            case STATE_GIFT:
                downloadTextImage.setText(context.getString(2131755211));
                downloadTextImage.hideImage();
                break;
            case STATE_NO_ORDER:
                downloadTextImage.setText(context.getString(2131755218));
                downloadTextImage.hideImage();
                break;
            case STATE_ORDERED:
                downloadTextImage.setText(context.getString(2131755223));
                downloadTextImage.hideImage();
                this.downloadTextImage.setTextColor(getResources().getColor(2131099788));
                break;
            case STATE_ALREADY_GIFT:
                downloadTextImage.setText(context.getString(2131755212));
                downloadTextImage.hideImage();
                this.downloadTextImage.setTextColor(getResources().getColor(2131099788));
                break;
            default:
                break;
        }
    }
}
