/*
 * A scroll-list video holder that keeps the playing item in step with feed refreshes and guards
 * receiver unregistration. When the list for the playing channel is refreshed, onListUpdated looks
 * for the current item again, either directly or inside a block's special list. It then moves to
 * the item's new position, or releases the player if the item is gone. registerPlayReceiver sets
 * isPlayStarted, which gates unregisterPlayReceiver, and createViews routes the controller's like
 * button to kkPlayListener.onVideoRetry.
 */
package com.tencent.reading.kkvideo.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.AbsPlayerController;
import com.tencent.reading.ui.view.player.VideoPlayManager;
import com.tencent.reading.utils.StringUtils2;

import java.util.List;

public class KkScrollVideoHolderView extends ScrollVideoHolderView {
    /**
     * Set once a receiver registration has returned; unregisterPlayReceiver reads it.
     */
    public boolean isPlayStarted;
    /**
     * Top edge of the window's visible display frame, captured in createViews.
     */
    private int windowTop;

    public KkScrollVideoHolderView(Context context) {
        super(context);
    }

    public KkScrollVideoHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KkScrollVideoHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getCurrentViewState() {
        // -1 means there is no controller or video view to ask.
        return (this.playerController == null || this.playerController.getVideoView() == null) ? -1 : this.playerController.getVideoView().getViewState();
    }

    public void setRssContentTag(String tag) {
        // The tag is stored in extraString.
        this.extraString = tag;
    }

    @Override
    public void startPlayVideo() {
        super.startPlayVideo();
    }

    @Override
    public void onListUpdated(String channelOfNews, List<Item> itemsList) {
        // Runs only when the holder is visible, has a current item and is not in videoMode 1. The
        // refreshed list must also be non-empty and belong to the playing channel, compared
        // ignoring case; otherwise the update is ignored.
        if (this.mVisibleWhere != -1 && this.currentItem != null && !StringUtils2.isEmpty(channelOfNews) && 1 != this.videoMode && channelOfNews.equalsIgnoreCase(this.playingChannelId) && itemsList != null && itemsList.size() > 0) {
            int i = 0;
            Item targetItem = null;
            // Linear scan: an item matches on its own id. When inBlockPosition is set, it can also
            // match through its special list item at that index, and then the nested item becomes
            // the target. The loop leaves i at the matching index, or at the list size if nothing
            // matched.
            while (true) {
                if (i >= itemsList.size()) {
                    break;
                }
                targetItem = itemsList.get(i);
                boolean find = (targetItem == null || this.currentItem == null || !targetItem.getId().equals(this.currentItem.getId())) ? false : true;
                if (!find && targetItem != null && this.inBlockPosition >= 0 && targetItem.getSpecialListItems().length > this.inBlockPosition && targetItem.getSpecialListItems()[this.inBlockPosition] != null && targetItem.getSpecialListItems()[this.inBlockPosition].getId().equals(this.currentItem.getId())) {
                    targetItem = targetItem.getSpecialListItems()[this.inBlockPosition];
                    find = true;
                }
                if (find) {
                    break;
                }
                i++;
            }
            // Example: the current item sat at data position 3 and the refresh puts it at 5.
            // mDataPosition becomes 5, the global play list is renotified and the info is redrawn.
            // An unchanged position needs no work, and for a nested match the stored position is
            // the outer index.
            if (i < itemsList.size()) {
                if (this.mDataPosition != i) {
                    setItem(targetItem);
                    this.mDataPosition = i;
                    notifyGlobalPlayList(itemsList, this.currentItem, this.mDataPosition);
                    refreshVideoInfo();
                    return;
                }
                return;
            }
            // The playing item is no longer in its channel's list, so the player is released.
            if (this.playerController != null) {
                this.playerController.release();
            }
        }
    }

    @Override
    protected void createPlayerController() {
        this.playerController = VideoPlayManager.createDefaultPlayer(this.context, 10, this.cover);
        // Requested orientation 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, and in that case
        // the KK controller is reset. The cast requires the context to be an Activity.
        if (getContext() != null && ((Activity) getContext()).getRequestedOrientation() == 0) {
            this.playerController.getVideoView().resetKkController();
        }
    }

    @Override
    protected void registerPlayReceiver() {
        super.registerPlayReceiver();
        // The flag is set after super, so it records only a registration that returned without
        // throwing.
        this.isPlayStarted = true;
    }

    @Override
    protected void unregisterPlayReceiver() {
        if (this.isPlayStarted) {
            super.unregisterPlayReceiver();
        }
    }

    @Override
    protected void createViews() {
        // The code below dereferences playerController, so it must exist once super.createViews
        // returns. The context must also be an Activity for the window lookup.
        super.createViews();
        Rect outRect1 = new Rect();
        ((Activity) this.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        this.windowTop = outRect1.top;
        this.playerController.getVideoView().setOnControllerVisibleListener(new AbsPlayerController.ControllerChangedListener() {
            @Override
            public void onChanged(boolean isControllerVisible) {
            }

            @Override
            public void onLikeClick() {
                // Like taps go to kkPlayListener's retry callback when a listener is set.
                if (KkScrollVideoHolderView.this.kkPlayListener != null) {
                    KkScrollVideoHolderView.this.kkPlayListener.onVideoRetry();
                }
            }

            @Override
            public void onFloatVideoClick() {
            }
        });
    }
}
