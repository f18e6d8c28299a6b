/*
 * Renders a live sports-contest row on top of the generic live-row binding. After the parent binds
 * the shared views, it finds two team panels (name and logo each) and two score slots. In bindInfo
 * the parent runs first and sets statusFormatter, which then picks which score slot to show. The
 * title is built as "home VS away", with an optional video icon span over its first two
 * characters. On API 19 and below the content area's height is shrunk relative to the poster
 * height.
 */
package com.tencent.reading.rss.channels.adapters.binder.media;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseRaceInfo;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.util.RssItemUtil;
import com.tencent.reading.system.PermissionUtils;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class LiveContestBinder extends LiveItemBinder2 {
    private final String defaultStatusText;
    /**
     * Pixel offset set once per binder instance to 30 dp the first time it is needed, then
     * subtracted from the poster height.
     */
    private int titleOffset;

    public LiveContestBinder(Context context) {
        super(context);
        defaultStatusText = AppGlobals.getApplication().getResources().getString(R.string.rss_item_live_contest_status_default);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.news_list_item_live_contest;
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        // Slot 0 and slot 1 are alternatives: bindInfo shows exactly one of them, chosen by
        // statusFormatter.getDefaultRes(). Slot 1 is the text view that gets the score.
        scoreViews[0] = convertView.findViewById(R.id.item_live_content_score_eve);
        scoreViews[1] = convertView.findViewById(R.id.item_live_content_score);

        // Both team panels use the same inner ids, so the name and logo are looked up inside each
        // panel rather than on convertView, which would return the first panel's views twice.
        View homeTeamLayout = convertView.findViewById(R.id.rss_item_live_contest_team_left);
        homeTeamName = (TextView) homeTeamLayout.findViewById(R.id.item_live_content_team_name);
        homeLogo = (ImageLoaderView) homeTeamLayout.findViewById(R.id.item_live_content_team_logo);
        homeLogo.setDither(true);

        View awayTeamLayout = convertView.findViewById(R.id.rss_item_live_contest_team_right);
        awayTeamName = (TextView) awayTeamLayout.findViewById(R.id.item_live_content_team_name);
        awayLogo = (ImageLoaderView) awayTeamLayout.findViewById(R.id.item_live_content_team_logo);
        awayLogo.setDither(true);

        titleView6 = (TextView) convertView.findViewById(R.id.item_live_content_title);

        // Example: with a 200 px poster and titleOffset of 90 px (30 dp at density 3), the content
        // layout height becomes 110 px. The poster height is read from its layout params when the
        // views are bound.
        if (Build.VERSION.SDK_INT <= 19 && posterView != null) {
            if (titleOffset == 0) {
                titleOffset = MobileUtil.dp2px(30);
            }

            ViewGroup contentView = (ViewGroup) convertView.findViewById(R.id.item_live_content_layout);
            ViewGroup.LayoutParams lp = contentView != null ? contentView.getLayoutParams() : null;
            if (lp != null) {
                // 设置高度挤压
                lp.height = posterView.imageLoader.getLayoutParams().height - titleOffset;
            }
        }
    }

    @Override
    protected void bindInfo(Item item, final int position) {
        super.bindInfo(item, position);

        // The parent's bindInfo has already returned early for a null item; here it throws in
        // debuggable builds and returns quietly otherwise.
        if (item == null) {
            if (MobileUtil.isDebuggable()) {
                throw new RuntimeException("item should not be null in ChannelBinderInLiveRaceMode position = " + position);
            }
            return;
        }

        LiveVideoInfo liveVideoInfo = item.getLive_info();
        String articleType = item.getArticletype();
        String video_vid = item.getZhibo_vid();
        // Live info and race info must be present. Every race field below is read from raceInfo
        // without a null check.
        RoseRaceInfo raceInfo = liveVideoInfo.getRaceInfo();

        if (posterView != null) {
            bindImage(posterView, item);
        }

        RssItemUtil.loadImage(homeLogo, raceInfo.getHtlogo());
        RssItemUtil.loadImage(awayLogo, raceInfo.getAtlogo());

        // If defaultIndex is 1, slot 1 is shown and slot 0 hidden, and the score text is formatted
        // from the home and away scores. An empty score becomes "0", so a missing away score
        // renders as 0 for that side.
        int defaultIndex = statusFormatter.getDefaultRes();
        int otherIndex = getOppositeIndex(defaultIndex);
        scoreViews[defaultIndex].setVisibility(View.VISIBLE);
        scoreViews[otherIndex].setVisibility(View.GONE);
        if (defaultIndex == 1) {// index为1时为比分状态，需要填充内容
            String htscore = StringFormatUtils.defaultIfEmpty(raceInfo.getHtscore(), "0");
            String atscore = StringFormatUtils.defaultIfEmpty(raceInfo.getAtscore(), "0");
            ((TextView) scoreViews[defaultIndex]).setText(statusFormatter.getText(htscore, atscore));
        }

        homeTeamName.setText(raceInfo.getHtnick());
        awayTeamName.setText(raceInfo.getAtnick());

        // Null when the article type is "102" and there is no video vid; otherwise the same cached
        // span on every call.
        ImageSpan videoSpan = getVideoSpan(articleType, video_vid);

        // The two-character prefix only reserves room for the icon span set over indices 0 to 2,
        // so "视频A VS B" displays as icon + "A VS B". Changing the prefix length means changing the
        // span range too.
        String titleResText = (videoSpan != null ? "视频" : "") + raceInfo.getHtnick()
                + " VS " + raceInfo.getAtnick();

        SpannableString title = new SpannableString(titleResText);
        if (videoSpan != null) {
            title.setSpan(videoSpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (titleView6 != null) {
            // Pixel size is the base title dimension times the user's title text scale.
            titleView6.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    textSize * SettingsManager.getInstance().getTitleTextScale());
            titleView6.setText(title);
            if (ChannelListItemHelper.isVideoItem(item)) {
                tagTitleView.setVisibility(View.VISIBLE);
                tagDivider.setVisibility(View.VISIBLE);
                tagTitleView.setText(item.getTag_title_content());
            } else {
                tagTitleView.setVisibility(View.GONE);
                tagDivider.setVisibility(View.GONE);
            }
        }

        PermissionUtils.report(reportData);
    }

    @Override
    protected boolean checkPluginVisibility() {
        return true;
    }

    @Override
    protected void initViews() {
        // Contest rows report view type 2; the parent's plain live rows use 1.
        viewType = 2;
    }

    @Override
    protected int getPlaceholderRes() {
        return R.drawable.news_list_item_contest_poster_cover;
    }

    /**
     * Maps 1 to 0 and any other index to 1.
     */
    private int getOppositeIndex(int index) {
        return index == 1 ? 0 : 1;
    }
}
