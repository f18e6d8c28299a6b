/*
 * Abstract header view for a person or media center page: it inflates a layout of head icon,
 * title, intro, follow area and count row, then offers setters the page calls to fill counts, fade
 * parts, and add a channel bar tied to a ViewPager. Every constructor runs initFromContext, which
 * finds the hosting fragment by tag, binds views, then calls the onInit hook. Layout choice, hooks
 * such as onPageSetup and onShow, and setters such as setData are left for subclasses. Fling and
 * immersive state come from the hosting fragment or activity when they are person center types.
 */
package com.tencent.reading.mediacenter.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.kbcontext.feeds.facade.ChannelBarClickListener;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.BasePersonCenterActivity;
import com.tencent.reading.mediacenter.BasePersonCenterFragment;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.ui.view.subscribe.SubscribeImageAndBgView;
import com.tencent.reading.user.view.HeadIconView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePersonCenterCoverView extends RelativeLayout {

    /**
     * Only onExpand is called in this class, once after the next global layout that
     * setHeightChangeListener waits for.
     */
    public interface OnIntroExpandListener {
        void onExpand();
        void onExpandStateChanged(boolean expandState);
    }

    protected HeadIconView headIconView;
    protected IconFont iconFont;
    protected SubscribeImageAndBgView focusView;
    protected View relatedView;
    protected ViewGroup introduceContainer;
    protected LinearLayout extraContainer;
    protected MediaExtraView fansExtra;
    protected MediaExtraView followExtra;
    protected MediaExtraView browseExtra;
    // may be null
    protected MediaExtraView extraView3;

    protected LinearLayout rootLayout;
    protected TextView titleView;
    protected TextView subtitleView;
    protected TextView descriptionView;
    protected LinearLayout contentLayout;
    /**
     * Kept so it can be removed on detach and replaced when setHeightChangeListener runs again.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    protected View headerView;
    protected Context context;
    protected ViewGroup infoView;
    protected ImageView coverImage;
    /**
     * Fragment tagged "PersonCenterFragment"; stays null when the context is not a
     * FragmentActivity or no fragment has that tag.
     */
    protected Fragment parentFragment;
    /**
     * Changed only when a channel bar tap moves the pager in bindViewPager.
     */
    public int currentPage;

    //是不是vip的主页
    protected boolean vipMainPage;
    protected View focusContainer;
    //是不是自己主页
    protected boolean isSelf;
    //是否可以显示关注按钮
    protected boolean canShowButton = true;
    /**
     * Set true by setCounts; the count row is shown only then.
     */
    protected boolean dataLoaded;
    protected OnIntroExpandListener introExpandListener;
    /**
     * Created only by setHasPage, so each method that uses it checks for null first.
     */
    protected MyMediaPagerChannelBar channelBar;
    protected View bottomView;
    protected volatile boolean fakeSubcountEnabled;//开启模拟关注数
    /**
     * Media id checked against the subscription service when fake counts are on; empty until
     * setFakeSubcount.
     */
    protected String rssMediaId = "";

    public BasePersonCenterCoverView(Context context) {
        super(context);
        initFromContext();
    }

    public BasePersonCenterCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromContext();
    }

    public BasePersonCenterCoverView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromContext();
    }

    public boolean getCanShowButton() {
        return canShowButton;
    }

    public View getFocusContainer() {
        return focusContainer;
    }

    /**
     * 获取head的高度
     * */
    public int getHeaderCoverHeight(){
        // Measured height is 0 before the first measure pass, so this is only meaningful after
        // layout.
        return getInfoView().getMeasuredHeight();
    }

    /**
     * Screen rectangle of the head icon built from dimensions: x is the image padding, y is status
     * bar height plus head padding, and the size is the icon width.
     */
    public GalleryPhotoPositon getIconGalleryPosition() {
        GalleryPhotoPositon position = new GalleryPhotoPositon();
        position.posX = (int) AppGlobals.getApplication().getResources().getDimension(
                R.dimen.hot_news_single_shard_img_padding);
        position.posY = ImmersiveHelper.statusBarHeight +
                (int) AppGlobals.getApplication().getResources().getDimension(
                        R.dimen.common_info_padding_head);

        position.width = (int) AppGlobals.getApplication().getResources().getDimension(
                R.dimen.media_center_icon_width);
        // Height copies width, so the rectangle is always square.
        position.height = position.width;
        return position;
    }

    public View getInfoView() {
        return infoView;
    }

    /**
     * Subclasses may return another layout; initViews looks up the same ids in it, and several
     * later methods use those views without null checks.
     */
    protected int getLayoutRes() {
        return R.layout.common_person_center_coverview_layout;
    }

    public View getMediaHeadIcon() {
        return this.headIconView;
    }

    public SubscribeImageAndBgView getPersonFocusView() {
        return focusView;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any exception here is rethrown as RuntimeException only in debuggable builds; otherwise
        // it is swallowed so detaching still finishes.
        try {
            rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } catch (Exception e) {
            if(DeviceUtils2.isDebuggable()) {
                throw new RuntimeException(e);
            }
        }

        super.onDetachedFromWindow();
    }

    public void setActive(int pageIndex) {
        if (channelBar != null) {
            channelBar.setActive(pageIndex);
        }
    }

    public void setExtraInfo(boolean mShowChildDivider) {
    }

    /**
     * Only stores values that setCounts reads, so it must run before setCounts to affect the fan
     * count.
     */
    public void setFakeSubcount(boolean fakeSubcount, String id) {
        fakeSubcountEnabled = fakeSubcount;
        rssMediaId = id;
    }

    /**
     * A null or empty list adds no bar, leaving channelBar null. Each non-empty call adds another
     * bar to contentLayout.
     */
    public void setHasPage(ArrayList<String> names) {
        if (names != null && names.size() > 0) {
            channelBar = new MyMediaPagerChannelBar(context);
            contentLayout.addView(channelBar, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            channelBar.setChannelNames(names);
            channelBar.init();
            // Runs after the bar has names and is initialised, so subclasses get a ready bar.
            onPageSetup();
        }
    }

    /**
     * Drops any earlier listener, then waits for the next global layout of rootLayout.
     */
    public void setHeightChangeListener() {
        ViewTreeObserver viewTreeObserver = rootLayout.getViewTreeObserver();
        if (layoutListener != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(layoutListener);
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes onExpand fire once per setHeightChangeListener call
                // instead of on every layout pass.
                rootLayout.getViewTreeObserver()
                        .removeGlobalOnLayoutListener(this);
                if (introExpandListener != null) {
                    introExpandListener.onExpand();
                }
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
    }

    protected void setIntroduceTransparentRate(float itemAlpha) {
        if (introduceContainer != null) {
            introduceContainer.setAlpha(itemAlpha);
        }
    }

    /**
     * Own page: the follow area is hidden and getCanShowButton then reports false.
     */
    public void setIsSelf() {
        this.isSelf = true;
        canShowButton = false;
        focusContainer.setVisibility(View.GONE);
    }

    /**
     * VIP page: the follow area is shown if present and getCanShowButton reports true.
     */
    public void setIsVipMainPage() {
        this.vipMainPage = true;
        canShowButton = true;
        if (focusContainer != null) {
            focusContainer.setVisibility(View.VISIBLE);
        }
    }

    public void setMediaInfoTxtColor(int color) {
        fansExtra.setCountColor(color);
        followExtra.setCountColor(color);
        browseExtra.setCountColor(color);

        // The extra_3 cell is optional in the layout; the other three cells are used directly.
        if (extraView3 != null) {
            extraView3.setCountColor(color);
        }
    }

    public void setOnIntroExpandListener(OnIntroExpandListener listener) {
        introExpandListener = listener;
    }

    /**
     * One alpha, 0 to 1 as View.setAlpha takes, goes to cover, count row, intro, head icon,
     * related view and follow area; for example 0.5 shows them all half faded.
     */
    public void setRelatedViewsTransparentRate(float percent) {
        if (coverImage != null) {
            coverImage.setAlpha(percent);
        }
        extraContainer.setAlpha(percent);
        setIntroduceTransparentRate(percent);
        headIconView.setAlpha(percent);
        relatedView.setAlpha(percent);

        focusContainer.setAlpha(percent);
    }

    /**
     * 查找所属 Fragment，初始化视图并回调 onInit
     */
    protected void initFromContext() {
        // This runs inside the base constructor, before any subclass field initializers, so values
        // those initializers set are not yet in place during initViews and onInit and overwrite
        // what onInit stored.
        context = getContext();
        // Outside a FragmentActivity parentFragment stays null, and the fling and immersive checks
        // fall back to the activity.
        if (context instanceof FragmentActivity
                && ((FragmentActivity) context).getSupportFragmentManager() != null) {
            parentFragment = ((FragmentActivity) context).getSupportFragmentManager()
                    .findFragmentByTag("PersonCenterFragment");
        }
        initViews();
        onInit();
    }

    /**
     * Scroll callbacks are forwarded only when a channel bar exists.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (channelBar != null) {
            channelBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageScrollStateChanged(int state, int position) {
        if (channelBar != null) {
            channelBar.onPageScrollStateChanged(state, position);
        }
    }

    /**
     * Each count is formatted by StringUtils2.formatNumber. Example: fake counts on, realFollow
     * false and rssMediaId subscribed turn fansCount 99 into 100 before formatting; any condition
     * failing leaves 99.
     */
    public void setCounts(long fansCount, long followCount,
                          long browseCount, long other, boolean realFollow) {
        // 开启模拟关注数时，已订阅且非真实关注的情况下粉丝数加一
        if (fakeSubcountEnabled
                && !realFollow
                && AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                .isSubscribedRssMedia(rssMediaId)) {
            fansCount += 1;
        }

        // Only the fans cell has its divider turned off here.
        fansExtra.setDividerShow(false);
        fansExtra.setTitle("粉丝");
        fansExtra.setCount(StringUtils2.formatNumber(fansCount));
        followExtra.setTitle("关注");
        followExtra.setCount(StringUtils2.formatNumber(followCount));

        browseExtra.setTitle("浏览");
        browseExtra.setCount(StringUtils2.formatNumber(browseCount));
        dataLoaded = true;

        // dataLoaded was just set, so the row becomes visible once counts arrive.
        extraContainer.setVisibility(dataLoaded ? View.VISIBLE : View.GONE);
    }

    /**
     * Wires channel bar taps to the pager; nothing happens if setHasPage has added no bar.
     */
    public void bindViewPager(final ViewPager viewPager) {
        if (channelBar != null) {
            channelBar
                    .setOnChannelBarClickListener(new ChannelBarClickListener() {

                        @Override
                        public void onSelected(int index) {

                            // A tap is ignored while either the hosting fragment or the activity
                            // reports a fling, or when viewPager is null.
                            boolean isFling = false;
                            if (parentFragment instanceof BasePersonCenterFragment) {
                                isFling = ((BasePersonCenterFragment) parentFragment)
                                        .isFling();
                            }

                            boolean isActivityFling = false;
                            if (context instanceof BasePersonCenterActivity) {
                                isActivityFling = ((BasePersonCenterActivity) context)
                                        .isFling();
                            }

                            if (viewPager != null && !isActivityFling && !isFling) {
                                channelBar.setActive(index);
                                // false jumps to the page without the smooth scroll animation.
                                viewPager.setCurrentItem(index, false);
                                currentPage = index;
                                channelBar.requestLayout();
                            }
                        }

                        @Override
                        public void onClickSelected() {
                        }
                    });
        }
    }

    public void setCatItem(RssCatListItem cardItem) {
    }

    public void setData(Object object) {
    }

    public void setDataList(List<RssCatListItem> dataList, boolean channelProgress) {
    }

    /**
     * contentLayout is null-checked here, unlike showContent.
     */
    public void setContentHidden(boolean isHidden) {
        if (contentLayout != null) {
            contentLayout.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        }
    }

    public boolean hasHeader() {
        return false;
    }

    protected void onInit() {
    }
    public void onShow(){

    }

    /**
     * Removes every child and inflates again, so all view fields point to new views; onInit is not
     * called again.
     */
    public void refresh() {
        removeAllViews();
        initViews();
    }

    public void initViews() {
        // Inflated with this as root, so the layout's views become children of this view.
        LayoutInflater.from(context).inflate(getLayoutRes(),
                this);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        infoView = (ViewGroup) findViewById(R.id.layout_info_view);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        headIconView = (HeadIconView) findViewById(2131364984);
        titleView = (TextView) findViewById(R.id.media_title);
        headerView = findViewById(R.id.header_layout);

        //关注数等数据
        extraContainer = (LinearLayout) findViewById(R.id.extra_container);
        // Count cells are looked up inside extraContainer, so that row must be found first.
        fansExtra = (MediaExtraView) extraContainer.findViewById(R.id.fans_extra);
        followExtra = (MediaExtraView) extraContainer.findViewById(R.id.follow_extra);
        browseExtra = (MediaExtraView) extraContainer.findViewById(R.id.browse_extra);
        extraView3 = (MediaExtraView) extraContainer.findViewById(R.id.extra_3);

        coverImage = (ImageView) findViewById(R.id.afl_content_media_cover);
        focusContainer = findViewById(R.id.focus_container);
        focusView = (SubscribeImageAndBgView) findViewById(R.id.focus_view);
        subtitleView = (TextView) findViewById(R.id.sub_title);
        introduceContainer = (ViewGroup) findViewById(R.id.introduce_container);
        iconFont = (IconFont) findViewById(R.id.iconfont);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        bottomView = findViewById(R.id.bottom_c);
        relatedView = findViewById(R.id.afl_content_related_container);
    }

    public void onHide(){

    }

    /**
     * Adds the status bar height to infoView's top padding when the fragment or, failing that, the
     * activity enables immersive mode.
     */
    public void applyImmersivePadding() {
        boolean isImmersiveEnabled = false;
        if (parentFragment instanceof BasePersonCenterFragment) {
            isImmersiveEnabled = ((BasePersonCenterFragment) parentFragment).isImmersiveEnabled();
        }
        if (!isImmersiveEnabled && context instanceof BasePersonCenterActivity && ((BasePersonCenterActivity) context).isImmersiveEnabled()) {
            isImmersiveEnabled = true;
        }

        if (!isImmersiveEnabled) return;

        // Padding accumulates: two calls with a 24 px status bar add 48 px, so one call per view
        // gives the intended offset.
        infoView.setPadding(infoView.getPaddingLeft(), infoView.getPaddingTop() + ImmersiveHelper.statusBarHeight, infoView.getPaddingRight(), infoView.getPaddingBottom());
    }

    /**
     * 当pager setup之后调用
     */
    protected void onPageSetup() {
    }

    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void showBottomView() {
        if (bottomView != null) {
            bottomView.setVisibility(VISIBLE);
        }
    }

    public void onAttachView() {
    }

    public void onDetachView() {
    }
}
