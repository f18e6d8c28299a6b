/*
 * Fills a CellRecycleBin with pre-built rose cell views ahead of use. The constructor stores the
 * theme flags and then submits two tasks through ThreadPoolHelper.executeNamed. One task adds list
 * cells; the other adds two image views, two inner comment views and one video view. preload later
 * adds views for the message types in a batch, topping a pool slot up only while it holds fewer
 * than two views. getViewType maps message type strings to the slot numbers that both addScrapView
 * and getScrapCount use.
 */
package com.tencent.reading.rose.data;

import android.content.Context;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.rose.RoseDataConvertComments;
import com.tencent.reading.rose.CellRecycleBin;
import com.tencent.reading.rose.state.RoseStateManager;
import com.tencent.reading.rose.view.RoseAudioView;
import com.tencent.reading.rose.view.RoseH5FeedView;
import com.tencent.reading.rose.view.RoseImageView;
import com.tencent.reading.rose.view.RoseInnerCommentView;
import com.tencent.reading.rose.view.RoseListCellView;
import com.tencent.reading.rose.view.RoseQQMusicView;
import com.tencent.reading.rose.view.RoseVideoView;
import com.tencent.reading.rose.view.RoseVoteView;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;

import java.util.List;

public class RoseCellViewPreloader {
    public Context context;
    public CellRecycleBin viewPool;
    public boolean isImmersive;
    public boolean isNightMode;
    private boolean isCompact;
    /**
     * Theme code passed to applyTheme: 1 when built compact, 0 otherwise; nothing else here reads
     * isCompact.
     */
    public int viewMode;

    public RoseCellViewPreloader(Context context, CellRecycleBin cellRecycleBin, boolean isImmersive, boolean isNightMode, boolean isCompact) {
        this.context = context;
        this.viewPool = cellRecycleBin;
        this.isImmersive = isImmersive;
        this.isNightMode = isNightMode;
        this.isCompact = isCompact;
        this.viewMode = isCompact ? 1 : 0;
        // Both tasks are submitted from the constructor and read the fields above through the
        // outer instance, so those fields must be assigned before these calls.
        preloadListItems();
        preloadCacheViews();
    }

    private void preloadListItems() {
        ThreadPoolHelper.executeNamed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Enough list cells to fill the visible area, 75dp each.
                    int count = (DeviceUtils2.getScreenLongSide() - AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166734) - AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166549) - AppGlobals.getApplication().getResources().getDimensionPixelSize(2131166807)) / DeviceUtils2.dipToPx(75);
                    // Integer division truncates: e.g. 1920 px minus 400 px of subtracted
                    // dimensions, over 225 px for 75dp at 3x density, gives 6 cells. A result of
                    // zero or less skips the loop.
                    for (int i = 0; i < count; i++) {
                        // List cells go into slot 0, receive the immersive and night flags, are
                        // built with false as the last argument, and get no applyTheme call here.
                        RoseCellViewPreloader.this.viewPool.addScrapView(new RoseListCellView(RoseCellViewPreloader.this.context, RoseCellViewPreloader.this.viewPool, RoseCellViewPreloader.this.isImmersive, RoseCellViewPreloader.this.isNightMode, false), 0);
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        }, "RoseCellViewPreloader_preloadListItemView");
    }

    private void preloadCacheViews() {
        ThreadPoolHelper.executeNamed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Slot numbers match getViewType: 1 for image, 6 for inner comment and 2 for
                    // video. Each view is tagged and themed the same way preload treats them.
                    for (int i = 0; i < 2; i++) {
                        RoseImageView roseImageView = new RoseImageView(RoseCellViewPreloader.this.context);
                        roseImageView.setTag(R.id.view_pool_long_press_ob_res_id, true);
                        roseImageView.applyTheme(RoseCellViewPreloader.this.viewMode);
                        RoseCellViewPreloader.this.viewPool.addScrapView(roseImageView, 1);
                    }
                    for (int i = 0; i < 2; i++) {
                        RoseInnerCommentView roseInnerCommentView = new RoseInnerCommentView(RoseCellViewPreloader.this.context, RoseCellViewPreloader.this.viewPool);
                        roseInnerCommentView.setTag(R.id.view_pool_long_press_ob_res_id, true);
                        roseInnerCommentView.applyTheme(RoseCellViewPreloader.this.viewMode);
                        RoseCellViewPreloader.this.viewPool.addScrapView(roseInnerCommentView, 6);
                    }
                    // Only one video view is pre-built, against two each of the image and comment
                    // views.
                    RoseVideoView roseVideoView = new RoseVideoView(RoseCellViewPreloader.this.context);
                    roseVideoView.applyTheme(RoseCellViewPreloader.this.viewMode);
                    roseVideoView.setTag(R.id.view_pool_long_press_ob_res_id, true);
                    RoseCellViewPreloader.this.viewPool.addScrapView(roseVideoView, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "RoseCellViewPreloader_initCacheView");
    }

    /**
     * Maps "2" to 1 (image), "4" to 2 (video), "1" to 6 (inner comment), "32" to 7 (QQ music),
     * "128" to 5 (H5 feed) and "8" to 4 (vote). Any other string, null included, gives -1, for
     * which preload builds no view.
     */
    public int getViewType(String type) {
        if ("2".equals(type)) {
            return 1;
        }
        if ("4".equals(type)) {
            return 2;
        }
        if ("1".equals(type)) {
            return 6;
        }
        if ("32".equals(type)) {
            return 7;
        }
        if ("128".equals(type)) {
            return 5;
        }
        return "8".equals(type) ? 4 : -1;
    }

    /**
     * A list that ListUtils.isEmpty reports as empty submits no task. Otherwise the list is read
     * inside the submitted task, not at the moment preload is called.
     */
    public void preload(final List<IRoseMsgBase> list) {
        if (!ListUtils.isEmpty(list)) {
            ThreadPoolHelper.executeNamed(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (IRoseMsgBase base : list) {
                            // Each element is cast to RoseDataConvertComments. A failed cast, like
                            // any other exception, lands in the catch below and ends the pass for
                            // the remaining items.
                            RoseDataConvertComments roseDataConvertComments = (RoseDataConvertComments) base;
                            int viewType = RoseCellViewPreloader.this.getViewType(roseDataConvertComments.mType);
                            // The per-slot count is checked again for every item, so repeated
                            // types in one batch are each re-tested against the limit of two.
                            if (RoseCellViewPreloader.this.viewPool.getScrapCount(viewType) < 2) {
                                View view = null;
                                switch (viewType) {
                                    case 1:
                                        view = new RoseImageView(RoseCellViewPreloader.this.context);
                                        break;
                                    case 2:
                                        view = new RoseVideoView(RoseCellViewPreloader.this.context);
                                        break;
                                    case 3:
                                        view = new RoseAudioView(RoseCellViewPreloader.this.context);
                                        break;
                                    case 4:
                                        view = new RoseVoteView(RoseCellViewPreloader.this.context);
                                        break;
                                    case 5:
                                        view = new RoseH5FeedView(RoseCellViewPreloader.this.context);
                                        break;
                                    case 6:
                                        view = new RoseInnerCommentView(RoseCellViewPreloader.this.context, RoseCellViewPreloader.this.viewPool);
                                        break;
                                    case 7:
                                        view = new RoseQQMusicView(RoseCellViewPreloader.this.context);
                                        break;
                                }
                                if (view != null) {
                                    // Only views implementing RoseStateManager.RecyclableView get
                                    // the theme, but every built view gets the tag before it is
                                    // pooled.
                                    if (view instanceof RoseStateManager.RecyclableView) {
                                        ((RoseStateManager.RecyclableView) view).applyTheme(RoseCellViewPreloader.this.viewMode);
                                    }
                                    view.setTag(R.id.view_pool_long_press_ob_res_id, true);
                                    RoseCellViewPreloader.this.viewPool.addScrapView(view, viewType);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, "RoseCellViewPreloader_preload");
        }
    }
}
