/*
 * Renders the cover header of a media page: a circular avatar, the media name, a one-line summary
 * of fan, read and favorite counts, and a bar of page tabs. Data arrives through bind, the
 * MediaCenterInfoManager callback, which stores the item and calls updateView to fill in the name,
 * counts and avatar. setHasPage builds the tabs, and setOnPageeSelectedEvent then attaches one
 * click listener per existing tab, so it must run after the tabs exist. setSelectedIndex and
 * setPagerBarUnselectedColor recolor the tabs. setCurrentPage stores the mediaTag that the
 * favorite count later reads and posts a PageSwitchTask to the UI thread.
 */
package com.tencent.reading.mediacenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.fresco.drawee.drawable.ScalingUtils;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchy;
import com.tencent.fresco.drawee.generic.GenericDraweeHierarchyBuilder;
import com.tencent.fresco.drawee.generic.RoundingParams;
import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageBroderView;
import com.tencent.reading.mediacenter.manager.info.MediaCenterInfoManager;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.manager.SubscriptionManager;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.view.ViewPagerEx;
import com.tencent.reading.utils.ReadingStringUtils;

public class MediaCenterCoverView extends RelativeLayout implements MediaCenterInfoManager.MediaCenterInfoCallback {

    /**
     * Four page background drawables. parseIndex reduces any page title to an index inside this
     * array.
     */
    static final int[] centerBgResIds = new int[] { R.drawable.center_bg_no1, R.drawable.center_bg_no2, R.drawable.center_bg_no3, R.drawable.center_bg_no4 };
    Context context;
    FrameLayout headerLayout;
    private LinearLayout viewPagerBar;

    /**
     * 媒体头像
     */
    private AsyncImageBroderView mediaIconView;
    /**
     * 媒体昵称
     */
    private TextView mediaNameView;
    /**
     * 媒体信息：粉丝、阅读、收藏
     */
    private TextView infoView;
    private RssCatListItem catItem;
    private ImageView qiehaoIcon;
    
    /**
     * Written by setFakeSubcount and read in setFunsCount. Because the field is volatile, a write
     * made on one thread is visible to a reader on another.
     */
    private volatile boolean fakeSubcountEnabled = false;
    private String fakeSubcountMediaId = "";

    private String mediaTag;

    private boolean hasArticlePage;
    private boolean hasVideoPage;

    /**
     * Decoded once per instance through application resources. updateView wraps it as the fallback
     * drawable each time it loads an avatar URL.
     */
    private Bitmap defaultHeadBitmap = BitmapFactory.decodeResource(Application.getInstance().getResources(), R.drawable.media_center_default_head);

    /**
     * Text color for tabs that are not selected. Each new tab also starts with this color.
     */
    private int unselectedColor = -4144960;
    private int selectedIndex = 0;

    public MediaCenterCoverView(Context context) {
        super(context);
        init();
    }

    public MediaCenterCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaCenterCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.context = getContext();
        initViews();
        // The whole cover is clickable through a CoverClickListener that is given this view.
        this.setOnClickListener(new CoverClickListener(this));
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.media_center_cover_layout, this);
        headerLayout = (FrameLayout) findViewById(R.id.media_center_cover_header);
        viewPagerBar = (LinearLayout) findViewById(R.id.media_center_viewpager_bar);
        mediaIconView = (AsyncImageBroderView) findViewById(R.id.media_center_cover_media_icon);
        mediaNameView = (TextView) findViewById(R.id.media_center_cover_media_name);
        infoView = (TextView) findViewById(R.id.media_center_cover_info);
        qiehaoIcon = (ImageView) findViewById(R.id.media_center_cover_icon_qiehao);

        // 生成image hierarchy
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).setRoundingParams(RoundingParams.asCircle()).setRoundingParams(RoundingParams.asCircle())
                .setPlaceholderImage(context.getResources().getDrawable(R.drawable.media_center_default_head), ScalingUtils.ScaleType.FIT_CENTER).build();
        // The hierarchy fits the image inside the view, crops it to a circle, and shows
        // media_center_default_head until the remote image arrives.
        mediaIconView.setHierarchy(hierarchy);

    }
    
    public void setFakeSubcount(boolean fake, String mediaId) {
        this.fakeSubcountEnabled = fake;
        this.fakeSubcountMediaId = mediaId;
    }

    public void setCurrentPage(String pageTitle, String mediaTag) {
        this.mediaTag = mediaTag;
        int idx = parseIndex(pageTitle);
        // This check always passes because parseIndex already returns 0 to 3, so every call posts
        // a PageSwitchTask. mediaTag is stored first because setFunsCount uses it to get the local
        // favorite count.
        if (idx >= 0 && idx < centerBgResIds.length) {
            Application.getInstance().runOnUIThread(new PageSwitchTask(this, idx));
        }

    }

    private int parseIndex(String pageTitle) {
        int retIdx = 0;
        try {
            retIdx = Integer.parseInt(pageTitle);
        } catch (NumberFormatException e) {
            retIdx = 0;
        } catch (Exception e) {
            retIdx = 0;
        }
        // Any number wraps into 0..3: a title of "6" gives 2, and an unparseable title such as
        // "abc" falls back to 0.
        retIdx = retIdx % 4;
        if (retIdx >= centerBgResIds.length) {
            retIdx = centerBgResIds.length - 1;
        }
        // Java's remainder keeps the sign of the dividend, so "-5" gives -1 here and is clamped to
        // 0.
        if (retIdx < 0) {
            retIdx = 0;
        }
        return retIdx;
    }

    public void setViewPagerBarBgColor(int color) {
        viewPagerBar.setBackgroundColor(color);
    }

    /**
     * 相关辅助view设置透明度
     */
    public void setRelatedViewsTransparentRate(float trasnparentRate) {
        // Only the icon, the info line and the avatar fade; the media name keeps its alpha.
        qiehaoIcon.setAlpha(trasnparentRate);
        infoView.setAlpha(trasnparentRate);
        mediaIconView.setAlpha(trasnparentRate);
    }

    public void setHasPage(boolean hasArticle, boolean hasVideo, boolean hasDiscussPage) {
        this.hasArticlePage = hasArticle;
        this.hasVideoPage = hasVideo;
        // Tabs are appended in the order article, video, info, so a tab's position depends on
        // which pages exist. Each call appends again without removing earlier tabs.
        if (hasArticlePage) {
            addPagerBarItem(context, context.getResources().getString(R.string.media_center_pager_type_article));
        }
        if (hasVideoPage) {
            addPagerBarItem(context, context.getResources().getString(R.string.media_center_pager_type_video));
        }
        if (hasDiscussPage) {
            addPagerBarItem(context, context.getResources().getString(R.string.media_center_pager_type_info));
        }
    }

    private void setFunsCount(RssCatListItem catListItem) {
        boolean br = false;
        String siteCount_1 = ReadingStringUtils.nonNull(catListItem.getSubCount());
        String siteCount_2 = ReadingStringUtils.nonNull(catListItem.getReadCount());
        String siteCount_3 = ReadingStringUtils.nonNull(catListItem.getColCount());

        // The favorite total is the server column count plus the local count for mediaTag. If the
        // server value does not parse, count stays 0 and only the local count is shown.
        int farotiteCnt = MediaCenterActivity.getFavoriteCount(mediaTag);
        long count = 0L;
        try {
            count = Long.parseLong(siteCount_3);
        } catch (NumberFormatException e) {

        }
        count += farotiteCnt;
        // siteCount_3 can no longer be empty, so only a zero total hides the favorite segment.
        siteCount_3 = count + "";

        StringBuilder siteCountContent = new StringBuilder("");

        if (!"".equals(ReadingStringUtils.nonNull(siteCount_1))) {
            // When the fake count is on and the user is subscribed to that media id, one is added
            // to the fan count. A non-numeric count is left as it is.
            if (fakeSubcountEnabled && SubscriptionManager.getInstance().isSubscribed(fakeSubcountMediaId)) {
                try {
                    siteCount_1 = "" + (Integer.parseInt(siteCount_1) + 1);
                } catch (NumberFormatException e) {
                    
                }
            }
            if (!"0".equals(ReadingStringUtils.nonNull(siteCount_1))) {
                siteCountContent.append("粉丝 " + ReadingStringUtils.formatCount(siteCount_1.toString()));
                br = true;
            }
        }

        if (!"".equals(ReadingStringUtils.nonNull(siteCount_2))) {
            if (!"0".equals(ReadingStringUtils.nonNull(siteCount_2))) {
                // br records whether an earlier segment was written, so a separator appears only
                // between shown segments. Example: fans "120", reads "0", and favorites 5 plus 2
                // local give the fan segment, one separator, then the favorite segment for 7.
                if (br) {
                    siteCountContent.append("  |  ");
                }

                siteCountContent.append("阅读 " + ReadingStringUtils.formatCount(siteCount_2.toString()));
                br = true;
            }
        }

        if (!"".equals(ReadingStringUtils.nonNull(siteCount_3))) {
            if (!"0".equals(ReadingStringUtils.nonNull(siteCount_3))) {
                if (br) {
                    siteCountContent.append("  |  ");
                }
                siteCountContent.append("收藏 " + ReadingStringUtils.formatCount(siteCount_3.toString()));
            }
        }

        if (infoView != null) {
            infoView.setText(siteCountContent.toString());
        }

    }

    public float getMediaNameY() {
        float mediaNameY = 0.0F;
        int[] position = new int[2];
        if (mediaNameView != null) {
            mediaNameView.getLocationInWindow(position);
            // Window Y of the name's vertical center; height/2 uses integer division. Returns 0
            // when the view is missing.
            mediaNameY = position[1] + mediaNameView.getHeight() / 2;
        }
        return mediaNameY;
    }

    public String getMediaName() {
        return mediaNameView != null && mediaNameView.getText() != null ? mediaNameView.getText().toString() : "";
    }

    public void hideRelatedViews() {
        if (infoView != null) {
            // INVISIBLE keeps each view's layout space, so hiding and showing does not shift the
            // header.
            infoView.setVisibility(INVISIBLE);
        }
        if (mediaNameView != null) {
            mediaNameView.setVisibility(INVISIBLE);
        }
        if (qiehaoIcon != null) {
            qiehaoIcon.setVisibility(INVISIBLE);
        }
        if (mediaIconView != null) {
            mediaIconView.setVisibility(INVISIBLE);
        }
    }

    public void showRelatedViews() {
        if (infoView != null) {
            infoView.setVisibility(VISIBLE);
        }
        if (mediaNameView != null) {
            mediaNameView.setVisibility(VISIBLE);
        }
        if (qiehaoIcon != null) {
            qiehaoIcon.setVisibility(VISIBLE);
        }
        if (mediaIconView != null) {
            mediaIconView.setVisibility(VISIBLE);
        }
    }

    private void addPagerBarItem(Context itemContext, String title) {
        ViewPagerBarItem pagerBarItem = new ViewPagerBarItem(itemContext);
        pagerBarItem.setItemText(title);
        pagerBarItem.setItemTextColor(unselectedColor);
        // MATCH_PARENT width, WRAP_CONTENT height and weight 1 give every tab an equal share of
        // the bar's free space. refreshBarColors is not called here, so a new tab shows no
        // selection until setSelectedIndex or setPagerBarUnselectedColor runs.
        pagerBarItem.setLayoutParams(new LinearLayout.LayoutParams(-1, -2, 1.0F));
        viewPagerBar.addView(pagerBarItem);
    }

    public void setOnPageeSelectedEvent(ViewPagerEx viewPager) {
        if (viewPagerBar != null) {
            // Each tab present now gets a listener carrying its own index. The cast assumes every
            // child of the bar is a ViewPagerBarItem.
            for (int i = 0; i < viewPagerBar.getChildCount(); i++) {
                ViewPagerBarItem item = (ViewPagerBarItem) viewPagerBar.getChildAt(i);
                if (item != null) {
                    item.setOnClickListener((new PagerItemClickListener(this, viewPager, i)));
                }
            }
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        refreshBarColors();
    }

    private void refreshBarColors() {
        for (int i = 0; i < viewPagerBar.getChildCount(); i++) {
            ViewPagerBarItem item = (ViewPagerBarItem) viewPagerBar.getChildAt(i);
            // The selected tab gets the accent color and its underline, while the rest use
            // unselectedColor with the underline GONE. An index outside the child range leaves
            // every tab unselected.
            if (i == selectedIndex) {
                item.setItemTextColor(0xFFF97157);
                item.setUnderLineVisibility(View.VISIBLE);
            } else {
                item.setItemTextColor(unselectedColor);
                item.setUnderLineVisibility(View.GONE);
            }
        }
    }

    public void setPagerBarUnselectedColor(int unselectedColor) {
        this.unselectedColor = unselectedColor;
        refreshBarColors();
    }

    @Override
    public void bind(RssCatListItem item) {
        // A null item keeps the previously bound one, and updateView then redraws it. Before any
        // non-null bind, updateView returns without changing anything.
        if (item != null) {
            this.catItem = item;
        }
        updateView();
    }

    public void updateView() {
        if (null == catItem) {
            return;
        }
        mediaNameView.setText(ReadingStringUtils.nonNull(catItem.getChlname()));
        
        setFunsCount(catItem);

        String iconUrl = ReadingStringUtils.nonNull(catItem.getIcon());
        // An empty icon URL skips the load, leaving whatever image or placeholder the avatar
        // already shows.
        if (null != iconUrl && iconUrl.length() > 0) {
            mediaIconView.setUrl(iconUrl, ImageRequest.ImageType.SMALL, new BitmapDrawable(getResources(), defaultHeadBitmap));
        }
        this.invalidate();
    }

}
