/*
 * Shows a looping cover-flow carousel of item covers and opens the item tapped. updateItems pulls
 * a list from the presenter and builds a CoverPagerAdapter with eleven pages per item, starting on
 * the tenth copy so the user can swipe both ways. Pages map back to items by remainder, and
 * recenterPage jumps from either end to a page showing the same item. Where the manufacturer
 * string contains SMARTISAN, there is one page per item, the pager starts at page 1 and never
 * wraps. Event-bus subscriptions refresh the presenter or jump to a chosen item until the hosting
 * activity is destroyed.
 */
package com.tencent.reading.plugin.customvertical.young;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.reading.boss.BossState;
import com.tencent.reading.boss.good.event.builder.BossReporter;
import com.tencent.reading.boss.good.BossItemParams;
import com.tencent.reading.boss.good.params.common.CommonParams;
import com.tencent.reading.event.ChannelChangeEvent;
import com.tencent.reading.event.ListToYoungChannelEvent;
import com.tencent.reading.event.SplashActivityEvent;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.view.SingleImageView;
import com.tencent.reading.rss.channels.weibo.WeiboOpener;
import com.tencent.reading.rss.special.younglist.activity.RssYoungListActivity;
import com.tencent.reading.ui.view.coverflow.CoverFlowHelper;
import com.tencent.reading.ui.view.coverflow.PagerContainer;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.StringUtils;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.thinker.imagelib.ScaleType;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

public class YoungTopViewImpl extends FrameLayout {

    private  Context context;
    private YoungCellContract.YoungCellPresenter presenter;

    private boolean isSmartisanDevice;
    private PagerContainer pagerContainer;
    public  ViewPager viewPager;
    /**
     * Static, so every instance shares it; updateItems overwrites it with the size of the latest
     * list.
     */
    public  static int itemCount = 8;
    private static final String channelId = "kb_news_young1";
    private List<Item> items;
    private CoverPagerAdapter adapter;
    private String lastDataKey;
    /**
     * Total pager pages in looping mode; updateItems sets it to eleven times the list size, and
     * recenterPage treats its last page as an end.
     */
    private int virtualCount = 200;
    private int touchDownX;
    private long lastTouchTime;
    /**
     * findTargetIndex clears this when no item in the current list has this id.
     */
    private String targetItemId; // 小鲜肉列表item点击的时候 id

    public YoungTopViewImpl(Context context, YoungCellContract.YoungCellPresenter presenter) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        initView();
    }

    protected void initView() {
        LayoutInflater.from(context).inflate(AppResources.layout.layout_young_vertical_cell_container, this);
        pagerContainer = (PagerContainer) this.findViewById(AppResources.id.young_top_viewpager_container);
        pagerContainer.setPresenter(presenter);
        viewPager = pagerContainer.getViewPager();
        viewPager.setClipChildren(false);

        // Picks the paging mode: on these devices the adapter has no virtual pages, the pager
        // starts at page 1, recenterPage does nothing, and 15 pages stay offscreen instead of 4.
        isSmartisanDevice = DisplayUtils.getManufacturer().contains("SMARTISAN");
        int offScreenNum = isSmartisanDevice ? 15 : 4;
        viewPager.setOffscreenPageLimit(offScreenNum);

        viewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = (int) event.getX();
                        lastTouchTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        // A tap is a release within 500 ms and within 30 px horizontally of the
                        // press; anything longer or wider is treated as a swipe and left to the
                        // pager.
                        if (System.currentTimeMillis() - lastTouchTime < 500
                                && Math.abs(touchDownX - event.getX()) < 30) {
                            // 点击
                            openItemAt(-1);
                        }
                        break;
                }

                // Returning false lets the ViewPager still receive every event, so swiping keeps
                // working alongside tap detection.
                return false;
            }
        });

          setupCoverFlow();
          subscribeEvents();
    }

    /**
     * An index of -1 means the page currently shown. The pager position is reduced by remainder to
     * a list index; for example, page 53 with 5 items opens item 3.
     */
    private void openItemAt(int index) {
        if (index == -1) {
            index = viewPager.getCurrentItem();
        }
        // viewpager 在循环状态下取值不准确
        index = index % items.size();
        presenter.openItem(items.get(index).id);
        final int  i = index;
        final Item  item = items.get(i);
        if(item!=null) {
            // Reports a click for the list_article module and tags the item with the same area
            // before it is handed on.
            BossReporter.instance().module("list_article").withParams(CommonParams.create())
                    .withItem(BossItemParams.fromItem(item)).report();
            item.boss_ref_area = "list_article";
            //如果是微博open
            String  articleType = item.getArticletype();
            if(!TextUtils.isEmpty(articleType) && "101".equals(articleType) ){

                // Opening is deferred 150 ms through the container's handler, and the index passed
                // on is the list index, not the pager page.
                pagerContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WeiboOpener.open(context, i, item, channelId, channelId, true ,"");
                    }
                },150);

            }else{//文章open
                // The item travels as a parcelable extra, and the channel id travels as a separate
                // extra.
                final Intent intent = new Intent(context, RssYoungListActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putParcelable("com.tencent.reading.detail", item);
                intent.putExtra("com.tencent_news_detail_chlid", channelId);
                intent.putExtras(bundle);

                pagerContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(intent);

                    }
                },150);
            }
        }
    }

    private void  subscribeEvents() {
        if(context == null){
            return;
        }

        //小鲜肉每次回到app，都刷新一次数据
        LifeCycleBaseFragmentActivity lifeCycleBaseFragmentActivity = (LifeCycleBaseFragmentActivity)context;
        RxBus.getInstance().observe(SplashActivityEvent.ActivityResumeEvent.class)
                .compose(lifeCycleBaseFragmentActivity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                   @Override
                   public void accept(Object param) throws Exception {
                      handleEvent((SplashActivityEvent.ActivityResumeEvent) param);
                   }

                    public void handleEvent(SplashActivityEvent.ActivityResumeEvent paramActivityResumeEvent) {
                        // Refreshes only when the channel last recorded as current is this one.
                        if (channelId.equals(BossState.currentChannelId)) {
                            if (presenter == null) {
                                return;
                            }
                            presenter.refresh();
                        }
                    }
                });
        //toutiao中切换到小鲜肉频道，刷新一下数据
        RxBus.getInstance().observeSticky(ChannelChangeEvent.class)
                .compose(lifeCycleBaseFragmentActivity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object param) throws Exception {
                        handleEvent((ChannelChangeEvent) param);
                    }

                    public void handleEvent(ChannelChangeEvent paramChannelChangeEvent) {
                        // Only a switch to this view's channel triggers a refresh.
                        if (channelId.equals(paramChannelChangeEvent.channel)) {
                            if (presenter == null) {
                                return;
                            }
                            presenter.refresh();
                        }
                    }
                });

        //小鲜肉列表页点击返回小鲜肉频道，跳转到指定位置
        RxBus.getInstance().observeSticky(ListToYoungChannelEvent.class)
                .compose(lifeCycleBaseFragmentActivity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Object>() {

                   @Override
                    public void accept(Object param) throws Exception {
                        handleEvent((ListToYoungChannelEvent) param);
                    }

                    public void handleEvent(ListToYoungChannelEvent paramListToYoungChannelEvent) {
                        // The id is kept even if the list has not loaded yet, so a later
                        // updateItems can still jump to it.
                        targetItemId = paramListToYoungChannelEvent.mMsg;
                        final int index = findTargetIndex();
                        if (items == null || viewPager== null || index==-1){
                            return;
                        }
                        // Lands on the tenth copy of the list; for example, item 2 of 5 becomes
                        // page 52.
                        viewPager.setCurrentItem(items.size() * 10 + index);
                    }
                });
        }

    private void setupCoverFlow() {
        // Neighbouring covers are configured with scale 0.2, no rotation and a spacing equal to
        // minus the dp10 dimension.
        int paddingLeft = getResources().getDimensionPixelSize(AppResources.dimen.dp10);
        CoverFlowHelper.Builder builder =  new CoverFlowHelper.Builder()
                .setViewPager(viewPager)
                .setScale(0.2f)
                .setSpacing(-paddingLeft)
                .setRotation(0.0f);
                builder.build();
    }

    public void updateItems() {
        final YoungCellData data = presenter.getData();
        // Nothing changes when the data is empty, has no key, or has the key already shown, so
        // repeated calls with the same data keep the current adapter and page.
        if (data == null || data.items == null || data.items.size() < 1) {
            return;
        }
        if(StringUtils.isEmpty(data.dataKey) )
            return;
        if(data.dataKey.equals(lastDataKey))
            return;
        lastDataKey = data.dataKey;
        items = data.items;
        itemCount = items.size();
        // For example, 5 items give 55 pages, and the pager starts at page 50, which shows item 0
        // with ten copies of the list to its left.
        virtualCount = items.size() * 11;
        // A new adapter each time starts with a fresh recycle queue, so views queued by the
        // previous adapter are not reused.
        adapter = new CoverPagerAdapter(context);
        viewPager.setAdapter(adapter);
        // 把小屁孩click之跳的index保存下来
        final int index = findTargetIndex();
        //viewpager轮播
        if(!isSmartisanDevice) {
            viewPager.setCurrentItem(items.size() * 10);
        }
        else{
            viewPager.setCurrentItem(1);
        }
        // 说明有index，那么跳到index上
        if (index != -1) {
            // A pending target from the list page overrides the default start; for example, target
            // item 3 of 5 puts the pager on page 53.
            viewPager.setCurrentItem(items.size() * 10 + index);
        }

        recenterPage();
    }

    private int findTargetIndex() {
        if (StringUtils.isEmpty(targetItemId) || CollectionUtils.isEmpty(items)) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (targetItemId.equals(items.get(i).id)) {
                return i;
            }
        }
        // A target that is not in the current list is forgotten, so it cannot redirect later
        // loads.
        targetItemId = null;
        return -1;
    }

    public void recenterPage() {
        if (viewPager== null || items == null)  return;
        if(isSmartisanDevice){
            return;
        }
        final int currentIndex = viewPager.getCurrentItem();
        // At either end of the virtual range, jumps without animation to a page showing the same
        // item. With 5 items, page 0 goes to page 5, and both show item 0. The last page, 54, goes
        // to page 4, and both show item 4.
        if (currentIndex == 0) {
            viewPager.setCurrentItem(items.size(), false);
        } else if (currentIndex == virtualCount - 1) {
            int index = items.size() - 1;
            viewPager.setCurrentItem(index, false);
        }
    }

    public void clearAdapterCache() {
        if(adapter == null)
            return;
        adapter.clearRecycled();
    }

    private class CoverPagerAdapter  extends PagerAdapter {
        private LayoutInflater inflater;
        /**
         * Views removed by destroyItem wait here for reuse by instantiateItem; both methods
         * recreate the queue if clearRecycled has dropped it.
         */
        private Queue<View>  recycledViews;

        CoverPagerAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            recycledViews = new ArrayDeque<>(6);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (items == null || items.size() < 1) {
                return null;
            }
            // 避免越界crash
            final int wrappedPosition = position % items.size();
            if (!isSmartisanDevice) {
                position = wrappedPosition;
            }
            if(recycledViews == null) {
                recycledViews = new ArrayDeque<>(6);
            }
            // Reuses a detached view when one is queued, otherwise inflates a new one without a
            // parent; the container adds it below.
            View view = recycledViews.poll();
            if (view == null) {
                view = inflater.inflate(AppResources.layout.item_young_viewpager_cover, null);
             }
            bindCover(view,position);
            container.addView(view);
            return view;
        }

        private void bindCover (View view, int position) {
                final String[] imageUrl = items.get(position).thumbnails;
                final String title =  items.get(position).title;
                // With no thumbnails the cover is left unbound, so a reused view stays blank from
                // resetCover and its title is not set either.
                if (imageUrl == null ||  imageUrl.length == 0) {
                    return;
                }
                SingleImageView singleImageView = (SingleImageView) view.findViewById(AppResources.id.young_image_cover);
                int width = getResources().getDimensionPixelSize(AppResources.dimen.dp180);
                int heght =  getResources().getDimensionPixelSize(AppResources.dimen.dp100);
                float adjustRadius = context.getResources().getDimensionPixelSize(AppResources.dimen.rss_item_image_corner_radius);
                singleImageView.configure(width, heght, adjustRadius, adjustRadius, adjustRadius, adjustRadius, 60, ScaleType.GOLDEN_SELECTION, true, AppResources.drawable.shape_young_channel_top);

                if (!StringUtils.isEmpty(imageUrl[0])) {
                    singleImageView.setImage(imageUrl[0]);
                } else {
                    singleImageView.imageView.setImageResource(AppResources.drawable.default_young_logo);
                }
                final TextView tvTitle = (TextView) view.findViewById(AppResources.id.young_text_cover);
                tvTitle.setText(title);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            if (recycledViews == null) {
                recycledViews = new ArrayDeque<>(6);
            }

            View item = (View) view;
            if (item == null) {
                return;
            }
            // The view is cleared before it is queued, so a reused cover never shows the old
            // item's image or title.
            container.removeView(item);
            resetCover(item);
            recycledViews.add(item);
        }

        private void resetCover(View view) {
            SingleImageView singleImageView = (SingleImageView) view.findViewById(AppResources.id.young_image_cover);
            TextView tvTitle = (TextView) view.findViewById(AppResources.id.young_text_cover);
            if (singleImageView != null) {
                singleImageView.setImage("");
            }
            if (tvTitle != null) {
                tvTitle.setText("");
            }
        }


        public void clearRecycled() {
            if(recycledViews != null) {
                recycledViews.clear();
                // After this, the queue is rebuilt empty the next time a page is created or
                // destroyed.
                recycledViews  = null;
            }
        }


        @Override
        public int getCount() {
            if(items == null) return 0;
            if(isSmartisanDevice) {
                return items.size();
            }
            // Looping mode reports the virtual count, and an absent list reports 0 pages.
            return virtualCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check is the match.
            return view == object;
        }

        /**
         *  当动画滚动完成，将页面置为中间页面
         * @param container
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            // Runs after every pager update, so reaching either end of the virtual range is
            // corrected right away.
            recenterPage();
        }
    }

}
