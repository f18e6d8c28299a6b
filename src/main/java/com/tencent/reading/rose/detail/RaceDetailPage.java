/*
 * Live detail page for races that puts a race info header at the top of the movable header layout.
 * shareFromTopBar builds the header and fixes the layout's minimum height, and dismissCommentList
 * wires its share, back and scroll-to-top buttons. updateDetail pushes detail data into it, and
 * onDestroy builds an AnimatedHeaderHandler over it. raceInfoHeadView is created only in
 * shareFromTopBar, so every method here except setRaceInfo needs that hook to have run first.
 */
package com.tencent.reading.rose.detail;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseRaceInfo;
import com.tencent.reading.rose.header.AnimatedHeaderHandler;
import com.tencent.reading.rose.view.RoseMoveHeadView;
import com.tencent.reading.rose.view.RoseRaceInfoHeadView;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.content.ShareImageCollector;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.statusbar.StatusBarHelper;

public class RaceDetailPage extends RoseLiveDetailController {

    private RoseRaceInfoHeadView raceInfoHeadView;

    @Override
    protected void shareFromTopBar() {
        raceInfoHeadView = new RoseRaceInfoHeadView(activity);
        // Index 0 places the header above the layout's existing children.
        movableLayout.addView(raceInfoHeadView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The minimum height is the channel bar plus the title bar, plus the status bar in
        // immersive full screen: 40 px, 48 px and 24 px would give 112 px.
        int height = activity.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.rose_live_activity_channel_bar_height)
                + activity.getResources().getDimensionPixelSize(MainBaseResources.DimenIds.titlebar_layout_height);
        if (activity.isImmersiveEnabled() && activity.isFullScreenMode()) {
            height = height + StatusBarHelper.statusBarHeight;
        }
        ((RoseMoveHeadView) movableLayout).setMinHeight(height);
    }

    @Override
    protected void dismissCommentList() {
        super.dismissCommentList();
        // The share action copies the abstract into the item's attached info and gives the same
        // collected image URLs to both share target groups before showing the list with code 101.
        raceInfoHeadView.setShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item5.setNewsAppExAttachedInfo(item5.getBstract());
                ShareController controller = ShareMode.createShareManager2(activity);
                controller.setRoseLifeParams(item5, channelId3);
                String[] imgs = ShareImageCollector.collectImageUrls(item5, null);
                controller.setImageWeiBoQZoneUrls(imgs);
                controller.setImageWeiXinQQUrls(imgs);
                controller.showShareList(activity, 101);
            }
        });

        raceInfoHeadView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.quitActivity();
            }
        });

        raceInfoHeadView.setTopClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The current content view can be null, so scroll-to-top is skipped then.
                if (currentContentView != null)
                    currentContentView.scrollToTop();
            }
        });
    }

    @Override
    public void updateDetail(RoseDetailData data) {
        super.updateDetail(data);
        // The header title falls back to "直播" when the item's title is empty.
        raceInfoHeadView.setData(data, StringFormatUtils.isEmpty((CharSequence) item5.getTitle()) ? "直播" : item5.getTitle(), item5, channelId3);
        // Set after super.updateDetail so it is the last background applied to the title bar here.
        titleBar.setBackgroundResource(MainBaseResources.DrawableRes.transparent_pic);
    }

    public void setRaceInfo(RoseRaceInfo info) {
        if (raceInfoHeadView != null) {
            // Applied only when both team nicknames are non-empty; it is ignored until the header
            // exists.
            if (info.getAtnick().length() > 0 && info.getHtnick().length() > 0) {
                raceInfoHeadView.setRaceInfo(info);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Replaces listTouchHandler with one that animates this page's header inside the movable
        // and view pager layouts.
        this.listTouchHandler = new AnimatedHeaderHandler(activity, raceInfoHeadView, this, movableLayout, viewPagerLayout);
    }

}
