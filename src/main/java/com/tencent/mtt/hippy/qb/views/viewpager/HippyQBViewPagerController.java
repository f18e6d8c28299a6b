/*
 * Backs the QBViewPager component. Each child the engine adds goes into the PageAdapter's list at
 * its index, and the adapter hands pages to the ViewPager on demand. An initialPage that points
 * past the pages present so far is stored in the adapter and applied by addView once enough pages
 * exist.
 */
package com.tencent.mtt.hippy.qb.views.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mtt.hippy.annotation.HippyController;
import com.tencent.mtt.hippy.annotation.HippyControllerProps;
import com.tencent.mtt.hippy.uimanager.HippyGroupController;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages that swipe sideways: each child the page adds becomes one page, in order.
 */
@HippyController(name = "QBViewPager")
public class HippyQBViewPagerController extends HippyGroupController<ViewPager> {

    @Override
    protected View createViewImpl(Context context) {
        ViewPager pager = new ViewPager(context);
        // The adapter is created once per pager, and addView and setInitialPage both reach it
        // through getAdapter.
        pager.setAdapter(new PageAdapter());
        return pager;
    }

    @Override
    protected void addView(ViewGroup parentView, View child, int index) {
        PageAdapter adapter = (PageAdapter) ((ViewPager) parentView).getAdapter();
        adapter.add(child, index);
        // A stored initialPage is applied as soon as it becomes a valid position. With initialPage
        // 3, the jump happens when the fourth page arrives.
        if (adapter.initialPage >= 0 && adapter.initialPage < adapter.getCount()) {
            ((ViewPager) parentView).setCurrentItem(adapter.initialPage, false);
            // Clearing the stored value keeps later additions from snapping the pager back to that
            // page.
            adapter.initialPage = -1;
        }
    }

    @HippyControllerProps(name = "initialPage", defaultType = HippyControllerProps.NUMBER)
    public void setInitialPage(ViewPager view, int page) {
        PageAdapter adapter = (PageAdapter) view.getAdapter();
        // If the page already exists, nothing is stored. Otherwise the page is remembered: with 2
        // pages and page 4, 4 is stored and the pager waits on the last page for now.
        adapter.initialPage = page < adapter.getCount() ? -1 : page;
        // ViewPager clamps positions past the end, so this moves to the last existing page until
        // the stored one can be reached.
        view.setCurrentItem(page, false);
    }

    static class PageAdapter extends PagerAdapter {
        private final List<View> pages = new ArrayList<>();
        int initialPage = -1;

        /**
         * The same view is added at most once; a repeat call leaves the order unchanged.
         */
        void add(View page, int index) {
            if (pages.contains(page)) {
                return;
            }
            // An index that is negative or past the end appends: with 2 pages, index 5 becomes
            // position 2.
            pages.add(index < 0 || index > pages.size() ? pages.size() : index, page);
            // Notifying the adapter makes the ViewPager recount the pages and ask getItemPosition
            // where its current ones now sit.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            // A page that still has a parent is not added again, because adding a view that
            // already has a parent throws.
            if (page.getParent() == null) {
                container.addView(page);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the container but stays in the pages list, so instantiateItem can
            // attach it again later.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages still in the list report their current index, so the pager follows pages that
            // an insertion has shifted. POSITION_NONE applies only to objects that are no longer
            // listed.
            int index = pages.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    }
}
