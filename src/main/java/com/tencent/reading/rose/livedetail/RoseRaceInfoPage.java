/*
 * Builds a live-room page whose header is a race info view showing team scores, with share, back
 * and scroll-to-top buttons. onAttached creates that header at the top of headerContainer and
 * gives the container a minimum height. setDetailData, bindClickListeners and onBeforeSetAdapter
 * then use the header, so onAttached must run before them. Score updates arrive separately through
 * setRaceInfo.
 */
package com.tencent.reading.rose.livedetail;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseRaceInfo;
import com.tencent.reading.rose.drag.SmoothDragController;
import com.tencent.reading.rose.view.RoseMoveHeadView;
import com.tencent.reading.rose.view.RoseRaceInfoHeadView;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;

public class RoseRaceInfoPage extends BaseRoseLiveView {

    private RoseRaceInfoHeadView raceInfoHead;

    @Override
    public void setDetailData(RoseDetailData detailData) {
        super.setDetailData(detailData);
        // Falls back to the title "直播" when the item has no title.
        raceInfoHead.setData(detailData, StringUtils2.isEmpty(item.getTitle())?"直播":item.getTitle(),item, liveId);
        titleBar.setBackgroundResource(R.drawable.liveroomtitlebg);
    }

    public void setRaceInfo(RoseRaceInfo raceInfo) {
        // Scores are pushed only when both team nicknames are non-empty and the header exists.
        if(raceInfoHead !=null && raceInfo.getAtnick().length()>0 && raceInfo.getHtnick().length()>0) {
            raceInfoHead.updateScores(raceInfo);
        }
    }

    @Override
    protected void onAttached() {
        raceInfoHead = new RoseRaceInfoHeadView(activity);
        headerContainer.addView(raceInfoHead, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The collapsed header keeps room for the anchor bar and title bar, e.g. 48 + 56 = 104 px,
        // plus the status bar height (say 24, giving 128) when immersive full-screen mode draws
        // under it.
        int minHeight = activity.getResources().getDimensionPixelSize(R.dimen.detail_voting_anchor_height)
                + activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        if (activity.isImmersiveEnabled() && activity.isFullScreenMode()) {
            minHeight += ImmersiveHelper.statusBarHeight;
        }
        ((RoseMoveHeadView) headerContainer).setMinHeight(minHeight);
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();
        raceInfoHead.setShareClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The abstract is copied into the attached info first so the share controller
                // built below can read it.
                item.setNewsAppExAttachedInfo(item.getBstract());

                ShareController chain = ShareMode.createShareManager(activity);
                chain.setRoseLifeParams(item, liveId);
                // One image array serves both groups of share targets.
                String[] imgUrls  = ShareImageCollector.collectShareImages(item,null);
                chain.setImageWeiBoQZoneUrls(imgUrls);
                chain.setImageWeiXinQQUrls(imgUrls);
                chain.showShareList(activity, 101);
                EventCollector.getInstance().onViewClicked(v);
            }
        });

        raceInfoHead.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.quitActivity();
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        raceInfoHead.setTopClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentContentView != null) {
                    currentContentView.scrollToTop();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    @Override
    protected void onBeforeSetAdapter() {
        // The drag controller moves the race info header as the list is dragged.
        listTouchHandler = new SmoothDragController(activity, raceInfoHead, this, headerContainer, extraContainer);
    }


}
