/*
 * Binds a two-sided race card on top of LiveChannelBinder. The parent's updateCounts runs first
 * and sets the renderer; this class then loads both logos and shows one of two cells chosen by the
 * renderer type. The score cell uses "0" for any empty score, and the title reads "ht nick VS at
 * nick", with an optional leading icon span. bindViews finds the two cells and the two side views.
 * On SDK 19 and lower it also shortens the top container relative to the cover height.
 */
package com.tencent.reading.rss.channels.adapters.binder.gallery;

import com.tencent.reading.rss.channels.constants.ChannelDimens;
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
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseRaceInfo;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.system.NetTipHelper;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.imagelib.view.ImageLoaderView;

public class LiveRaceBinder extends LiveChannelBinder {
    private final String raceModeTitle = AppGlobals.getApplication().getResources().getString(2131756100);
    /**
     * Set to 30 dp on first use and kept for later bindViews calls.
     */
    private int statusBarHeight;
    protected ImageLoaderView imageView;
    protected TextView wordView;
    protected ImageLoaderView avatarView;

    public LiveRaceBinder(Context context) {
        super(context);
    }

    /**
     * Gives the index of the cell to hide: 1 maps to 0 and any other value maps to 1. Example:
     * type 0 hides cell 1, and type 1 hides cell 0.
     */
    private int invertIndex(int index) {
        return index == 1 ? 0 : 1;
    }

    @Override
    public int getLayoutResId() {
        return 2131559013;
    }

    @Override
    protected void initViews() {
        viewType = 2;
    }

    @Override
    protected boolean hasTopImage() {
        return true;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        cells[0] = convertView.findViewById(2131363095);
        cells[1] = convertView.findViewById(2131363094);

        // Both side views use the same child ids, so each lookup is scoped to its parent. The
        // first side gets the ht name and logo, the second the at name and logo.
        View first = convertView.findViewById(2131364270);
        subtitleView = (TextView) first.findViewById(2131363097);
        imageView = (ImageLoaderView) first.findViewById(2131363096);
        imageView.cacheable(true);
        View second = convertView.findViewById(2131364271);
        wordView = (TextView) second.findViewById(2131363097);
        avatarView = (ImageLoaderView) second.findViewById(2131363096);
        avatarView.cacheable(true);
        titleView10 = (TextView) this.convertView.findViewById(2131363098);

        // On SDK 19 and lower the top container's height becomes the cover height minus 30 dp.
        // Example: a 600 px cover on a density-2 device gives 540 px.
        if (Build.VERSION.SDK_INT <= 19 && this.singleImage != null) {
            if (statusBarHeight == 0) {
                statusBarHeight = DeviceUtils2.dipToPx(30);
            }
            ViewGroup group0 = (ViewGroup) convertView.findViewById(2131363093);
            ViewGroup.LayoutParams params0 = group0 != null ? group0.getLayoutParams() : null;
            if (params0 != null) {
                params0.height = this.singleImage.mImageView.getLayoutParams().height - statusBarHeight;
            }
        }
    }

    @Override
    protected void updateCounts(Item item, int position) {
        // The parent runs first so that statusRenderer matches this item before getType is read.
        super.updateCounts(item, position);
        if (item == null) {
            // A null item throws only in debuggable builds; other builds skip the race binding.
            if (DeviceUtils2.isDebuggable()) {
                throw new RuntimeException("item should not be null in ChannelBinderInLiveRaceMode position = " + position);
            }
        } else {
            LiveVideoInfo liveInfo = item.getLive_info();
            String articleType = item.getArticletype();
            String zhiboVid = item.getZhibo_vid();
            RoseRaceInfo raceInfo = liveInfo.getRaceInfo();
            if (this.singleImage != null) {
                bindCoverImage(this.singleImage, item);
            }
            ChannelRssUtils.loadImage(imageView, raceInfo.getHtlogo());
            ChannelRssUtils.loadImage(avatarView, raceInfo.getAtlogo());
            int type;
            type = this.statusRenderer.getType();
            int position2 = this.invertIndex(type);
            this.cells[type].setVisibility(View.VISIBLE);
            this.cells[position2].setVisibility(View.GONE);
            // Only the type-1 cell shows the score, and each empty score defaults to "0". Example:
            // ht "" and at "2" are passed to the renderer as "0" and "2".
            if (type == 1) {
                String score1 = StringUtils2.defaultIfEmpty(raceInfo.getHtscore(), "0");
                String score2 = StringUtils2.defaultIfEmpty(raceInfo.getAtscore(), "0");
                ((TextView) this.cells[type]).setText(this.statusRenderer.getText(score1, score2));
            }
            subtitleView.setText(raceInfo.getHtnick());
            wordView.setText(raceInfo.getAtnick());
            ImageSpan span = getTagSpan(articleType, zhiboVid);
            // When a span exists, the title starts with the two-character prefix 视频, and the span
            // covers indexes 0 to 2 so the icon replaces those characters.
            String title = (span != null ? "视频" : "") + raceInfo.getHtnick() + " VS " + raceInfo.getAtnick();
            SpannableString ss = new SpannableString(title);
            if (span != null) {
                ss.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (titleView10 != null) {
                titleView10.setTextSize(TypedValue.COMPLEX_UNIT_PX, ChannelDimens.getScaledTitleTextSize());
                titleView10.setText(ss);
                if (ChannelItemUtils.hasTagTitle(item)) {
                    labelView.setVisibility(View.VISIBLE);
                    shareIcon2.setVisibility(View.VISIBLE);
                    labelView.setText(item.getTag_title_content());
                } else {
                    labelView.setVisibility(View.GONE);
                    shareIcon2.setVisibility(View.GONE);
                }
            }
            NetTipHelper.updateVisibility(bottomBar2);
        }
    }

    @Override
    protected int getImageMargin() {
        return 2131231646;
    }
}
