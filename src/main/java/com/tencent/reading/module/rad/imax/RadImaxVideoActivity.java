/*
 * Full-screen, immersive activity that shows an ad item as a vertical list of up to two entries: a
 * media entry (video or image) above a web landing entry. It opens with an enter animation that
 * grows from the bounds of the launching view. onCreate reads the item, channel id and start
 * bounds from the intent, quits when no item arrived, builds the list, wires the close button and
 * starts the animation on the first pre-draw. As the ImaxHost, it lets view holders hand it the
 * video presenter, detail view, report time provider, scene id and scroll locking; it then
 * forwards resume, pause and destroy to them and reports when the user closes.
 */
package com.tencent.reading.module.rad.imax;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import android.animation.AnimatorListenerAdapter;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.model.ImaxMaterialInfo;
import com.tencent.reading.module.rad.report.events.VideoReportHelper;
import com.tencent.reading.module.rad.view.RadDetailView;
import com.tencent.reading.module.rad.view.UnScrollablePagerRecyclerView;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.support.v7.widget.LinearLayoutManager;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.utils.CompatUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.floatvideoplayer.FloatPlayerRegistry;
import com.tencent.thinker.framework.base.lifecycle.ComponentVisibilityCallback;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class RadImaxVideoActivity extends NavActivity implements ImaxHost, ComponentVisibilityCallback.ComponentVisibilityCallbackRegister {
    protected ImageView closeBtn;
    public ValueAnimator mEnterAnimator;
    protected Item mainItem;
    protected ImageView muteBtn;
    protected ImageView shareBtn;
    protected RadDetailView detailView;
    protected ComponentVisibilityCallback lifecycleListener;
    protected Callable<VideoReportHelper.TimeRange> mediaReportTimeProvider;
    protected Rect startViewBounds;
    protected ImaxAnimationLayout animationLayout;
    protected UnScrollablePagerRecyclerView recyclerView;
    protected ImaxAdapter adapter;
    /**
     * -1 marks that there is no media entry; initViews sets the pair once, to 0 and 1, or to -1
     * and 0.
     */
    protected int mediaPosInList = -1;
    protected int webViewPosInList = -1;
    protected VideoPlayerCompat videoPresenter;
    protected boolean isNotSwipedToLandingPage;
    protected int mediaImaxSceneId;
    protected String chlid;

    @Override
    protected boolean shouldEnableImmersiveMode() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams wlp = getWindow().getAttributes();
            // 1 is the short-edges cutout mode, which lets the window draw into a display cutout
            // on the short screen edges.
            wlp.layoutInDisplayCutoutMode = 1;
            getWindow().setAttributes(wlp);
        }
        // Window transitions are turned off here and in quitActivity, which leaves the enter
        // animation as the only visible transition.
        overridePendingTransition(0, 0);
        disableSlidingLayout(true);
        setContentView(R.layout.item_layout_end_frame_imax);
        readIntentExtras();
        // mainItem stays null when the extras are missing or parsing failed, and the activity
        // leaves before any view is set up.
        if (this.mainItem == null) {
            quitActivity();
            return;
        }
        initViews();
        setupCloseClick();
        startEnterAnimation(this.animationLayout);
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // Any failure is logged and the fields already assigned are kept. A non-empty channel id
        // with no item throws inside the try, so startViewBounds stays null and the missing item
        // then ends the activity.
        try {
            this.mainItem = (Item) extras.getParcelable("com.tencent.reading.detail");
            this.chlid = extras.getString("com.tencent_news_detail_chlid");
            if (!StringUtils2.isEmpty((CharSequence) this.chlid)) {
                this.mainItem.setChlid(this.chlid);
            }
            this.startViewBounds = (Rect) extras.getParcelable("start_view_bounds");
        } catch (Throwable th) {
            LogUploader.logError("imax-ad", "error when parsing intent", th);
        }
    }

    private void startEnterAnimation(final View v) {
        if (this.startViewBounds == null) {
            // no source bounds passed in: start from a vertically centered channel image
            this.startViewBounds = new Rect();
            int height = ChannelDimens.contentHeight;
            int width = ChannelDimens.contentWidth;
            // The top centres the content height on the screen; for example, a 600 px image on a
            // 2000 px screen starts at top 700.
            this.startViewBounds.top = (int) ((DeviceUtils2.getScreenHeight(this) - height) / 2.0f);
            this.startViewBounds.bottom = this.startViewBounds.top + height;
            this.startViewBounds.left = ChannelDimens.sidePadding;
            this.startViewBounds.right = this.startViewBounds.left + width;
        }
        this.mEnterAnimator = new ImaxEnterAnimator(this.animationLayout, this.startViewBounds);
        this.mEnterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The event is posted when the animation actually starts, not when it is built.
                EventBus.getInstance().post(new RadAdHelper.ClickAnimEvent());
            }
        });
        // The animator reads the layout's measured size, so it starts only after the first
        // pre-draw, once layout has run. Posting defers the start past the current frame, and
        // returning true lets that frame draw.
        v.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first keeps the animation from starting again on later
                // frames.
                v.getViewTreeObserver().removeOnPreDrawListener(this);
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        RadImaxVideoActivity.this.mEnterAnimator.start();
                    }
                });
                return true;
            }
        });
    }

    private void initViews() {
        this.animationLayout = (ImaxAnimationLayout) findViewById(R.id.animation_layout);
        this.closeBtn = (ImageView) findViewById(R.id.btn_close);
        this.muteBtn = (ImageView) findViewById(R.id.btn_mute);
        this.shareBtn = (ImageView) findViewById(R.id.btn_share);
        this.recyclerView = (UnScrollablePagerRecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.setNestedScrollingEnabled(true);
        this.adapter = new ImaxAdapter(this.recyclerView, this);
        this.recyclerView.setAdapter(this.adapter);
        // When a media entry exists it is always first, so media sits above the web entry, and the
        // two stored positions follow from that order.
        List<ImaxAdapter.ImaxItemEntry> entries = new ArrayList<>(2);
        ImaxAdapter.ImaxItemEntry videoEntry = buildEnterItem();
        // The web entry uses type 2 and wraps the original main item.
        ImaxAdapter.ImaxItemEntry webEntry = new ImaxAdapter.ImaxItemEntry(this.mainItem, 2);
        if (videoEntry != null) {
            entries.add(videoEntry);
            entries.add(webEntry);
            this.mediaPosInList = 0;
            this.webViewPosInList = 1;
        } else {
            entries.add(webEntry);
            this.mediaPosInList = -1;
            this.webViewPosInList = 0;
        }
        this.adapter.setDataList(entries);
    }

    private void setupCloseClick() {
        this.closeBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The entry on top decides the report. The media entry reports its scene id and
                // time range, the web entry reports scene 1 with no range, and any other position
                // reports nothing before quitting.
                int curPos = RadImaxVideoActivity.this.getCurrentTopVisibleItemPos();
                if (curPos == RadImaxVideoActivity.this.mediaPosInList) {
                    ImaxReporter.reportDetail(RadImaxVideoActivity.this.mainItem, RadImaxVideoActivity.this.getMediaImaxSceneId(), RadImaxVideoActivity.this.getMediaReportInfo());
                } else if (curPos == RadImaxVideoActivity.this.webViewPosInList) {
                    ImaxReporter.reportDetail(RadImaxVideoActivity.this.mainItem, 1, null);
                }
                RadImaxVideoActivity.this.quitActivity();
            }
        });
    }

    private ImaxAdapter.ImaxItemEntry buildEnterItem() {
        VideoInfo video = null;
        boolean useVideo = false;
        // Without material info there is no media entry, and the list shows only the web entry.
        if (this.mainItem == null || this.mainItem.extraInfo == null || this.mainItem.extraInfo.imaxMaterialInfo == null) {
            return null;
        }
        ImaxMaterialInfo info = this.mainItem.extraInfo.imaxMaterialInfo;
        // Video is used only for pic show type "2001" with a video whose vid is non-empty.
        // Otherwise an image entry of type 1 is built when imaxImg is set, and null means no media
        // entry.
        if ("2001".equals(this.mainItem.getPicShowType()) && (video = info.video) != null && !TextUtils.isEmpty(video.vid)) {
            useVideo = true;
        }
        if (!useVideo) {
            if (!TextUtils.isEmpty(info.imaxImg)) {
                return new ImaxAdapter.ImaxItemEntry(this.mainItem, 1);
            }
            return null;
        }
        // copy the item through a parcel so the video entry does not alter the main item
        Parcel parcel = Parcel.obtain();
        this.mainItem.writeToParcel(parcel, 0);
        // The parcel must be rewound before it is read back into the copy, and it is recycled once
        // the copy is built.
        parcel.setDataPosition(0);
        Item mediaItem = new Item(parcel);
        parcel.recycle();
        // The copy gets a video_channel container when it has none, so the chosen video can be
        // attached.
        if (mediaItem.video_channel == null) {
            mediaItem.video_channel = new PhotoGalleryInfo();
        }
        mediaItem.video_channel.video = video;
        // The cover image falls back in this order: the video's own img, then imaxImg, then the
        // main item's channel cover image.
        if (TextUtils.isEmpty(video.img)) {
            String imaxImg = info.imaxImg;
            if (TextUtils.isEmpty(imaxImg)) {
                imaxImg = ChannelItemUtils.getCoverImage(this.mainItem);
            }
            video.img = imaxImg;
        }
        return new ImaxAdapter.ImaxItemEntry(mediaItem, 0);
    }

    public int getCurrentTopVisibleItemPos() {
        RecyclerView.LayoutManager lm = this.recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        }
        // MIN_VALUE stands for an unknown position and matches neither stored position.
        return Integer.MIN_VALUE;
    }

    @Override
    public void disableListScroll(boolean disable) {
        // The host method takes a disable flag while the list takes a can-scroll flag, hence the
        // inversion.
        this.recyclerView.setCanScroll(!disable);
    }

    @Override
    public void setMediaReportTimeProvider(Callable<VideoReportHelper.TimeRange> provider) {
        this.mediaReportTimeProvider = provider;
    }

    @Override
    public void setRadDetailView(RadDetailView view) {
        this.detailView = view;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public void register(ComponentVisibilityCallback callback) {
        this.lifecycleListener = callback;
    }

    @Override
    public void unregister(ComponentVisibilityCallback callback) {
        // The stored callback is cleared whichever callback is passed in.
        this.lifecycleListener = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each of these is set by a view holder through the host methods and may still be null
        // here.
        if (this.videoPresenter != null) {
            this.videoPresenter.resume();
        }
        if (this.detailView != null) {
            this.detailView.onResume();
        }
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onVisible();
        }
    }

    @Override
    protected void onPause() {
        // These are paused before super.onPause, the reverse of onResume, which resumes them after
        // super.onResume.
        if (this.videoPresenter != null) {
            this.videoPresenter.pause(false);
        }
        if (this.detailView != null) {
            this.detailView.onPause();
        }
        if (this.lifecycleListener != null) {
            this.lifecycleListener.onInvisible();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (this.mEnterAnimator != null) {
            // Cancelling stops any further update frames from touching the layout after destroy.
            this.mEnterAnimator.cancel();
        }
        if (this.videoPresenter != null) {
            this.videoPresenter.release();
        }
        if (this.detailView != null) {
            this.detailView.onDestroy();
        }
        FloatPlayerRegistry.release(this);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Immersive mode is applied again each time the window regains focus.
            CompatUtils.applyImmersive(this, true);
        }
    }

    @Override
    public void quitActivity() {
        super.quitActivity();
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector sees each touch twice: once before dispatch, and once after with the
        // dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public void setVideoPlayerPresenter(VideoPlayerCompat v) {
        this.videoPresenter = v;
    }

    @Override
    public boolean getIsNotSwipedToLandingPage() {
        return this.isNotSwipedToLandingPage;
    }

    @Override
    public void setIsNotSwipedToLandingPage(boolean isNot) {
        this.isNotSwipedToLandingPage = isNot;
    }

    protected VideoReportHelper.TimeRange getMediaReportInfo() {
        // Any exception from the provider is swallowed and returned as null, the same as a missing
        // provider.
        try {
            if (this.mediaReportTimeProvider != null) {
                return this.mediaReportTimeProvider.call();
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    @Override
    public void setMediaImaxSceneId(int id) {
        this.mediaImaxSceneId = id;
    }

    @Override
    public Item getMainItem() {
        return this.mainItem;
    }

    @Override
    public ImageView getMuteBtn() {
        return this.muteBtn;
    }

    @Override
    public ImageView getShareBtn() {
        return this.shareBtn;
    }

    @Override
    public int getMediaImaxSceneId() {
        return this.mediaImaxSceneId;
    }

    @Override
    public int getMediaPosInList() {
        return this.mediaPosInList;
    }

    @Override
    public int getWebViewPosInList() {
        return this.webViewPosInList;
    }
}
