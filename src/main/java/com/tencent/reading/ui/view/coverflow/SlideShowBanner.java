/*
 * Shows a looping carousel of images loaded from URLs, with a row of dot views beneath it that
 * marks the current image. The ViewPager adapter reports Integer.MAX_VALUE pages and maps each
 * pager position to a list index by modulo, so swiping never reaches an end. setSources stores the
 * list, attaches the adapter and the page listener, opens the pager far from position 0, and
 * rebuilds the dots. Page selection updates the dot backgrounds and runs the in or out animator on
 * dots whose state changed. startAutoPlay starts an Rx interval that moves the pager forward on
 * the main thread until stopAutoPlay disposes it or the hosting activity is destroyed.
 */
package com.tencent.reading.ui.view.coverflow;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ArrayUtils;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SlideShowBanner extends ConstraintLayout {
    /**
     * Checked on every auto-play tick; setting it to false skips ticks without stopping the
     * interval.
     */
    public boolean autoPlay;
    /**
     * Non-null while an auto-play subscription exists; startAutoPlay does nothing while it is set.
     */
    private Disposable autoPlayDisposable;
    private PagerAdapter banner;
    private int banner_delay;
    public LinearLayout bottomLl;
    public NoScrollViewPager viewPager;
    /**
     * Holds the pager position, not the list index: it is written by onPageSelected and advanced
     * by auto-play.
     */
    public int currentPosition;
    /**
     * True only when there is more than one source. It enables swiping, shows the dots and lets
     * auto-play ticks through.
     */
    public boolean isScrolled;
    public Animator mAnimatorIn;
    public Animator mAnimatorOut;
    public boolean mNeedAnimator;
    public BannerClickListener yesOnclickListener;
    public List<String> sources;
    /**
     * Delay in milliseconds before the first auto-play tick; banner_delay sets the spacing of the
     * ticks after it.
     */
    private int surfingtime = 3000;
    private int banner_width;
    private int banner_spacing;
    private int banner_height;
    /**
     * Records which dots are highlighted, so the animators run only when a dot changes state.
     */
    public SparseBooleanArray selectList = null;
    private Context mContext;
    /**
     * Keeps repeated setSources calls from adding a second page listener.
     */
    private boolean pageListenerAdded;

    /**
     * Builds each page from the shared sources list; every page is rebuilt on
     * notifyDataSetChanged.
     */
    public class MyBannerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        public MyBannerAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // Jumps back into the data range when the pager reaches either end of its virtual range.
        public void dynamicSetTotalPageNum() {
            if (SlideShowBanner.this.viewPager != null && !ArrayUtils.isEmpty(SlideShowBanner.this.sources)) {
                int size = SlideShowBanner.this.sources.size();
                int currentItem = SlideShowBanner.this.viewPager.getCurrentItem();
                // Example with 5 sources: at item 0 the pager jumps to item 5, which is index 0
                // again. At item Integer.MAX_VALUE - 1 it jumps to item 4. Any other item returns
                // at once.
                if (currentItem != 0) {
                    if (currentItem != Integer.MAX_VALUE - 1) {
                        return;
                    }
                    size--;
                }
                SlideShowBanner.this.viewPager.setCurrentItem(size, false);
            }
        }

        @Override
        public void finishUpdate(ViewGroup viewGroup) {
            // The pager calls finishUpdate after each update pass, so the end check runs after
            // every page change.
            dynamicSetTotalPageNum();
        }

        @Override
        public int getCount() {
            // A null list yields no pages; any non-null list makes the pager act as if it had no
            // end.
            if (SlideShowBanner.this.sources == null) {
                return 0;
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public int getItemPosition(Object object) {
            // notifyDataSetChanged rebuilds every page.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (ArrayUtils.isEmpty(SlideShowBanner.this.sources)) {
                return null;
            }
            // Example: with 5 sources, position 500 gives index 0 and position 503 gives index 3.
            int index = position % SlideShowBanner.this.sources.size();
            View itemView = this.inflater.inflate(2131558980, (ViewGroup) null);
            AsyncImageView asyncImageView = (AsyncImageView) itemView.findViewById(R.id.now_banner_img);
            asyncImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder bitmap is decoded from app resources each time a page is built.
            asyncImageView.setUrl(ImageRequest.of(SlideShowBanner.this.sources.get(index), null, BitmapFactory.decodeResource(AppGlobals.getApplication().getResources(), 2131231727), -1).build());
            // Passes the list index, so click callbacks report a source index and not the pager
            // position.
            bindItem(itemView, index);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        private void bindItem(final View view, final int i) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    // Clicks that DeviceUtils2 flags as rapid, or clicks with no listener set, are
                    // not forwarded, but they are still reported to EventCollector.
                    if (!DeviceUtils2.isRapidClick() && SlideShowBanner.this.yesOnclickListener != null) {
                        SlideShowBanner.this.yesOnclickListener.BannerPositionClick(i);
                    }
                    EventCollector.getInstance().onViewClicked(view2);
                }
            });
        }
    }

    public interface BannerClickListener {
        void BannerPositionClick(int i);
    }

    public SlideShowBanner(Context context) {
        this(context, null);
    }

    public SlideShowBanner(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void addListener() {
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the empty check so that auto-play goes on from wherever a swipe
                // left the pager.
                SlideShowBanner.this.currentPosition = position;
                if (ArrayUtils.isEmpty(SlideShowBanner.this.sources)) {
                    return;
                }
                // Example: position 502 with 5 sources highlights dot 2.
                int size = SlideShowBanner.this.sources.size() == 0 ? 0 : position % SlideShowBanner.this.sources.size();
                for (int i = 0; i < SlideShowBanner.this.bottomLl.getChildCount(); i++) {
                    View childAt2 = SlideShowBanner.this.bottomLl.getChildAt(i);
                    if (i == size) {
                        childAt2.setBackgroundResource(2131231607);
                        // One shared animator is retargeted to the dot that changed; with
                        // mNeedAnimator false only the background and state change.
                        if (!SlideShowBanner.this.selectList.get(i)) {
                            SlideShowBanner.this.mAnimatorIn.setTarget(SlideShowBanner.this.bottomLl.getChildAt(i));
                            if (SlideShowBanner.this.mNeedAnimator) {
                                SlideShowBanner.this.mAnimatorIn.start();
                            }
                            SlideShowBanner.this.selectList.put(i, true);
                        }
                    } else {
                        childAt2.setBackgroundResource(2131231608);
                        if (SlideShowBanner.this.selectList.get(i)) {
                            SlideShowBanner.this.mAnimatorOut.setTarget(SlideShowBanner.this.bottomLl.getChildAt(i));
                            if (SlideShowBanner.this.mNeedAnimator) {
                                SlideShowBanner.this.mAnimatorOut.start();
                            }
                            SlideShowBanner.this.selectList.put(i, false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces all dots with one view per source. Each dot after the first gets banner_spacing as
     * its left margin, so there is no gap before the first dot.
     */
    private void initBottomViews() {
        if (ArrayUtils.isEmpty(this.sources)) {
            return;
        }
        int size = this.sources.size();
        this.selectList = new SparseBooleanArray();
        this.bottomLl.removeAllViews();
        for (int i = 0; i < size; i++) {
            View view = new View(this.mContext);
            view.setBackgroundResource(2131231608);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.banner_width, this.banner_height);
            if (i != 0) {
                layoutParams.leftMargin = this.banner_spacing;
            }
            this.bottomLl.addView(view, layoutParams);
            this.selectList.put(i, false);
        }
        // Dot 0 starts highlighted because setupViewPager opens at item size * 100, whose index is
        // 0. This runs after that jump, so it overrides any highlight that onPageSelected set.
        this.bottomLl.getChildAt(0).setBackgroundResource(2131231607);
        this.mAnimatorIn.setTarget(this.bottomLl.getChildAt(0));
        if (this.mNeedAnimator) {
            this.mAnimatorIn.start();
        }
        this.selectList.put(0, true);
    }

    private void initViews() {
        // Inflates straight into this layout; the dimensions read here are the defaults that
        // setDotSize and setDotSpace replace before the next setSources.
        View view = LayoutInflater.from(this.mContext).inflate(2131558979, this, true);
        this.viewPager = (NoScrollViewPager) view.findViewById(R.id.view_page);
        this.bottomLl = (LinearLayout) view.findViewById(R.id.bottom_ll);
        this.banner_width = this.mContext.getResources().getDimensionPixelSize(2131165929);
        this.banner_height = this.mContext.getResources().getDimensionPixelSize(2131165711);
        this.banner_spacing = this.mContext.getResources().getDimensionPixelSize(2131165711);
    }

    private void loadAnimators() {
        // Both animators are shared by every dot and are retargeted before each start.
        this.mAnimatorIn = AnimatorInflater.loadAnimator(this.mContext, 2130837505);
        this.mAnimatorOut = AnimatorInflater.loadAnimator(this.mContext, 2130837506);
    }

    /**
     * Saves the flag for the auto-play filter and passes it to the pager's setCanScroll.
     */
    private void setControlsVisible(boolean isScrolled) {
        this.isScrolled = isScrolled;
        NoScrollViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.setCanScroll(isScrolled);
        }
        LinearLayout linearLayout = this.bottomLl;
        if (linearLayout != null) {
            // INVISIBLE: the dot row keeps its space while hidden.
            linearLayout.setVisibility(isScrolled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Reuses an adapter set earlier through setAdapter; a new MyBannerAdapter is built only when
     * none exists.
     */
    private void setupViewPager() {
        if (this.viewPager == null) {
            return;
        }
        if (this.banner == null) {
            this.banner = new MyBannerAdapter(this.mContext);
        }
        if (!this.pageListenerAdded) {
            this.pageListenerAdded = true;
            addListener();
        }
        this.viewPager.setAdapter(this.banner);
        // Start far from position 0 so the banner can also be swiped backwards.
        this.viewPager.setCurrentItem(this.sources.size() * 100);
        // With one source, swiping is turned off, the dots are hidden and auto-play ticks are
        // filtered out; otherwise all three are on.
        if (this.sources.size() == 1) {
            setControlsVisible(false);
        } else {
            setControlsVisible(true);
        }
    }

    public List<String> getDataList() {
        return this.sources;
    }

    /**
     * If the pager is missing or the adapter is null, the adapter is only stored, and
     * setupViewPager attaches the stored one later.
     */
    public void setAdapter(PagerAdapter pagerAdapter) {
        this.banner = pagerAdapter;
        if (this.viewPager == null || pagerAdapter == null) {
            return;
        }
        this.viewPager.setAdapter(pagerAdapter);
    }

    public void setDelay(int delay) {
        this.banner_delay = delay;
    }

    public void setDotSize(int w, int h) {
        this.banner_width = w;
        this.banner_height = h;
    }

    public void setDotSpace(int spacing) {
        this.banner_spacing = spacing;
    }

    /**
     * Height 0 lets the constraint ratio set the height from the width. For example, 1.5 becomes
     * the ratio string "1.5", so a pager 300 px wide is 200 px tall. Values of zero or less are
     * ignored.
     */
    public void setImageAspectRatio(float hasScale) {
        if (hasScale > 0.0f) {
            ViewGroup.LayoutParams layoutParams = this.viewPager.getLayoutParams();
            layoutParams.height = 0;
            this.viewPager.setLayoutParams(layoutParams);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(this);
            constraintSet.setDimensionRatio(this.viewPager.getId(), String.valueOf(hasScale));
            constraintSet.applyTo(this);
        }
    }

    public void setNeedAnimation(boolean mNeedAnimator) {
        this.mNeedAnimator = mNeedAnimator;
    }

    public void setOnClickListener(BannerClickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    /**
     * A null or empty list is stored but skips pager and dot setup. Otherwise the pager is set up
     * before the dots are rebuilt.
     */
    public void setSources(List<String> list) {
        this.sources = list;
        if (ArrayUtils.isEmpty(list)) {
            return;
        }
        setupViewPager();
        initBottomViews();
    }

    /**
     * The first tick comes after surfingtime and then every banner_delay; with the defaults, ticks
     * fall at 3 s, 7 s, 11 s. The context must be a LifeCycleBaseFragmentActivity, whose DESTROY
     * event ends the subscription. Errors are only logged.
     */
    public void startAutoPlay() {
        if (this.autoPlayDisposable != null) {
            return;
        }
        this.autoPlayDisposable = Observable.interval(this.surfingtime, this.banner_delay, TimeUnit.MILLISECONDS).compose(((LifeCycleBaseFragmentActivity) this.mContext).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).filter(new Predicate<Object>() {
            @Override
            public boolean test(Object bool) {
                return SlideShowBanner.this.autoPlay && SlideShowBanner.this.viewPager != null && SlideShowBanner.this.isScrolled;
            }
        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object bool) {
                SlideShowBanner slideShowBanner = SlideShowBanner.this;
                // Moves one page forward from the last selected position with a smooth scroll; the
                // resulting onPageSelected writes the same value back.
                slideShowBanner.currentPosition++;
                slideShowBanner.viewPager.setCurrentItem(SlideShowBanner.this.currentPosition, true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) {
                LogUploader.logDebug("SlideShowBanner", "SlideShowBanner exception:" + th.getMessage());
            }
        });
    }

    /**
     * Clearing the field is what lets a later startAutoPlay subscribe again.
     */
    public void stopAutoPlay() {
        Disposable disposable = this.autoPlayDisposable;
        if (disposable == null || disposable.isDisposed()) {
            return;
        }
        this.autoPlayDisposable.dispose();
        this.autoPlayDisposable = null;
    }

    /**
     * Defaults are set here (auto-play and animation on, 4000 ms between ticks), and the views and
     * animators are built before any setter can run.
     */
    public SlideShowBanner(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.autoPlay = true;
        this.mNeedAnimator = true;
        this.banner_delay = 4000;
        this.mContext = context;
        initViews();
        loadAnimators();
    }
}
