/*
 * A header that shows pages in a ViewPager with a row of dot indicators and wraps around from
 * either end. refreshPages fills the inner adapter from headViews and tailViews; outside style
 * mode it also adds a copy page at each end. It then rebuilds one dot for each page between the
 * two ends. The page change listener moves the selected dot and, when scrolling settles on an end
 * page, jumps without animation to the page it copies. onMeasure sets the pager height, and
 * dispatchTouchEvent keeps the parent from taking horizontal swipes. currentIndex and
 * selectedIndicator are shared by refreshPages and both setSelectedState methods.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.reading.R;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PullViewPagerHeadView extends FrameLayout {
    private static final int PHOTO_HEIGHT = DisplayUtils.dp(116);
    private static final int COMPACT_HEIGHT = DisplayUtils.dp(96);
    private ViewPager pager;

    private Context context;

    private ImagePagerAdapter adapter;
    private LinearLayout indicatorLayout;
    private View selectedIndicator;
    private int currentIndex;
    /**
     * Element 0 is used only as the copy page placed last; the elements from index 1 on are real
     * pages.
     */
    private List<PullImageHeadView> headViews = new ArrayList<PullImageHeadView>();
    /**
     * The last element is used only as the copy page placed first; the others follow the head
     * pages.
     */
    private List<PullImageHeadView> tailViews = new ArrayList<PullImageHeadView>();
    private List<PullImageHeadView> extraViews = new ArrayList<PullImageHeadView>();

    private OnMeasureListener measureListener;

    protected boolean styleMode;
    private boolean hasQishu;

    public PullViewPagerHeadView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullViewPagerHeadView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PullViewPagerHeadView(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(
                R.layout.pull_list_viewpager_head, this, true);

        pager = (ViewPager) findViewById(R.id.head_pager);
        indicatorLayout = (LinearLayout)findViewById(R.id.image_list_layout);
        adapter = new ImagePagerAdapter(this.context);
        pager.setAdapter(adapter);
        pager.setPageMargin(5);
        pager.setOnPageChangeListener(new PageChangeListener());

        touchSlop = ViewConfiguration.get(Application.getInstance()).getScaledTouchSlop();
    }

    public void setHasQishu(boolean hasQishu) {
        this.hasQishu = hasQishu;
    }

    /**
     * Rebuilds the pages right away, since style mode decides whether tail pages and end copies
     * are used.
     */
    public void setStyleMode(final boolean styleMode) {
        this.styleMode = styleMode;
        refreshPages(styleMode);
    }

    // Builds a looping page list: a copy of the last page first and a copy of the first page last
    public void refreshPages(boolean styleMode) {

        int size1 = headViews.size();
        int size2 = tailViews.size();

        // With fewer than two head views, the adapter and the dots are left untouched.
        if (size1 >= 2) {


            View head = null;
            View tail = null;

            // Example: head views H0, H1, H2 and tail views T0, T1, T2 give pages T2, H1, H2, T0,
            // T1, H0, which is 6 pages and 4 dots. In style mode the same lists give only H1, H2,
            // which is 2 pages and no dots.
            adapter.clearItems();

            if (styleMode) {
                size2 = 0;
            }

            if (size1 > 0) {
                head = headViews.get(0);
            }
            if (size2 > 0) {
                tail = tailViews.get(size2 - 1);
            }

            if (size1 > 0 && size2 > 0) {
                adapter.addItem(tail);
            }

            int i = 0;
            for (View view : headViews) {
                if (i > 0) {
                    adapter.addItem(view);
                }
                i += 1;
            }

            if (!styleMode) {
                i = 0;
                for (View view : tailViews) {
                    i += 1;
                    if (i != size2) {
                        adapter.addItem(view);
                    }
                }
                if (size1 > 0 && size2 > 0) {
                    adapter.addItem(head);
                }
            }

            // Old page views are detached first so that instantiateItem can add them again.
            // Because getItemPosition returns POSITION_NONE, notifyDataSetChanged drops and
            // re-creates every page.
            pager.removeAllViews();

            adapter.notifyDataSetChanged();

            indicatorLayout.removeAllViews();
            int count = adapter.getItemCount();
            if (count > 2) {
                // Keeps currentIndex between 1 and count - 2. With count 6, an index of 5 becomes
                // 4 and an index of 0 becomes 1.
                if (currentIndex > 1 && currentIndex >= count - 1) {
                    currentIndex = count - 2;
                }
                if (currentIndex < 1) {
                    currentIndex = 1;
                }
                pager.setCurrentItem(currentIndex, false);
                int margin = getResources().getDimensionPixelSize(R.dimen.news_first_photo_indicator);
                // Creates count - 2 dots, and the dot at currentIndex - 1 becomes the selected
                // one. The margins are set on the LinearLayout params created during addView, so
                // they take effect at the next layout.
                for (int j = 0; j < count - 2; j++) {
                    ImageView indicator = new ImageView(context);
                    indicator.setImageResource(R.drawable.ad_figure_point_1);
                    indicatorLayout.addView(indicator);
                    LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) indicator.getLayoutParams();
                    params1.leftMargin = 5;
                    params1.rightMargin = 5;
                    params1.bottomMargin = margin;
                    if (currentIndex > 0 && j == currentIndex - 1) {
                        selectedIndicator = indicator;
                    }
                }
                // selectedIndicator already refers to this dot, so the call resets it to the plain
                // drawable and then marks it selected.
                setSelectedState(selectedIndicator);
            }
        }
    }

    /**
     * Maps a page position to its dot. Pages 1 to count - 2 select dot position - 1, page 0
     * selects the last dot (count - 3) and page count - 1 selects dot 0; with count 6, page 0
     * selects dot 3 and page 5 selects dot 0. Negative positions are made positive and positions
     * that are too large are wrapped, so the adapter must hold at least one page or the modulo
     * divides by zero.
     */
    public void setSelectedState(int position) {
        int count = adapter.getItemCount();
        if (position < 0) {
            position = -position;
        }
        if (position >= count) {
            position = position%count;
        }

        currentIndex = position;

        if (position > 0 && position < count - 1) {
            View child = indicatorLayout.getChildAt(position - 1);
            if (child != null) {
                setSelectedState(child);
            }
        } else if (position == 0) {
            View child = indicatorLayout.getChildAt(count - 3);
            if (child != null) {
                setSelectedState(child);
            }
        } else if (position == count - 1) {
            View child = indicatorLayout.getChildAt(0);
            if (child != null) {
                setSelectedState(child);
            }
        }
    }

    /**
     * Returns the previous dot to the plain drawable before marking the new one; a null view
     * leaves the selection unchanged.
     */
    public void setSelectedState(View view) {
        if (view != null) {
            if (selectedIndicator != null) {
                ((ImageView) selectedIndicator).setImageResource(R.drawable.ad_figure_point_1);
            }
            selectedIndicator = view;
            ((ImageView) selectedIndicator).setImageResource(R.drawable.ad_figure_point_2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0) {
            // The default height is width x 330 / 640 in integer math, so 1080 px gives 556. Style
            // mode replaces it with a fixed 116 dp when hasQishu is set, and with 96 dp otherwise.
            int height = width * 330 / 640;
            if(styleMode && hasQishu){
                height = PHOTO_HEIGHT;
            } else if (styleMode) {
                height = COMPACT_HEIGHT;
            }

            // The pager height is set before super.onMeasure so that this same pass measures the
            // pager at the new height.
            FrameLayout.LayoutParams params = (LayoutParams) pager.getLayoutParams();
            params.height = height;
            pager.setLayoutParams(params);
        }

        // The listener receives the raw specs before this view measures itself.
        if (measureListener != null) {
            measureListener.onSizeMeasured(widthMeasureSpec, heightMeasureSpec);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Scaled touch slop, the distance a vertical drag must exceed before the parent may intercept
     * again.
     */
    private int touchSlop;
    private float currentX;
    private float currentY;
    private float touchDownX;
    private float touchDownY;

    private boolean isDragging;

    // Lets the parent intercept again once a mostly vertical drag is detected
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // With one page or none, events go straight to the superclass and the parent's intercept
        // state is not touched.
        if (adapter.getCount() > 1) {
            int action = ev.getAction();

            action = action & MotionEvent.ACTION_MASK;

            int xOffset = 0;
            int yOffset = 0;

            currentX = ev.getX();
            currentY = ev.getY();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    isDragging = true;
                    touchDownY = ev.getY();
                    touchDownX = ev.getX();

                    // Every press first blocks the parent from intercepting, so horizontal swipes
                    // reach the pager.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    xOffset = (int) (currentX - touchDownX);
                    yOffset = (int) (currentY - touchDownY);
                    if (isDragging) {
                        // The release happens at most once per gesture: dy must exceed the slop
                        // and also outweigh dx. With a slop of 24, a move of dx 10, dy 30 hands
                        // the gesture back, while dx 40, dy 30 keeps it.
                        if (Math.abs(yOffset) > touchSlop && Math.abs(yOffset) > Math.abs(xOffset)) {
                            isDragging = false;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }

                    break;
            }
        }


        return super.dispatchTouchEvent(ev);
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        this.measureListener = listener;
    }

    public interface OnMeasureListener {
        void onSizeMeasured(int widthMeasureSpec, int heightMeasureSpec);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageSelected(int arg0) {
            // Also fires after the jumps made in onPageScrollStateChanged; each end page maps to
            // the same dot as the page it copies.
            int count = pager.getAdapter().getCount();
            if (count > 2) {
                setSelectedState(arg0);
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // Jumps from the copied edge pages to the matching real page once scrolling stops
        @Override
        public void onPageScrollStateChanged(int arg0) {
            // State 0 is ViewPager.SCROLL_STATE_IDLE. With count 6, settling on page 0 jumps to
            // page 4, and settling on page 5 jumps to page 1.
            if (arg0 == 0) {
                int count = pager.getAdapter().getCount();
                if (count > 2) {
                    int index = pager.getCurrentItem();
                    if (index == 0) {
                        pager.setCurrentItem(count - 2, false);
                    } else if (index > count - 2) {
                        pager.setCurrentItem(1, false);
                    }
                }
            }
        }


    }

    public class ImagePagerAdapter extends PagerAdapter {
        private Context context;

        private List<View> views;

        public ImagePagerAdapter(Context context) {
            views = new ArrayList<View>();
            this.context = context;
        }

        /**
         * Added items only take effect after notifyDataSetChanged, which refreshPages calls.
         */
        public void addItem(View view) {
            views.add(view);
        }
        
        public void clearItems() {
            views.clear();
        }
        
        public int getItemCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Positions are folded into range the same way setSelectedState folds them.
            if (position < 0) {
                position = -position;
            }
            if (position >= views.size()) {
                position = position % views.size();
            }
            View view = views.get(position);
            // Any exception from addView, such as the one raised for a view that still has a
            // parent, is ignored, and the view is still returned as the page key.
            try {
                ((ViewPager) container).addView(view, 0);
            } catch (Exception e) {
            }
            return view;
        }

        public void destroyItem(View container, int position, Object object) {
            if (position < 0) {
                position = -position;
            }
            if (position >= views.size()) {
                position = position % views.size();
            }
            View view = views.get(position);
            ((ViewPager) container).removeView(view);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own view, because instantiateItem returns the view itself.
            return view == object;
        }

        /**
         * 强制viewpager重新加载所有页面
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

}
