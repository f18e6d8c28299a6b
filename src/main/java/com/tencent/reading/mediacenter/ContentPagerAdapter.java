/*
 * Pages a fixed list of pre-built content views in a ViewPager. The constructor copies the list
 * and keeps its size as the page count. instantiateItem attaches the stored view for a position
 * and returns it as the page key, and destroyItem detaches it, so the same views are reused and
 * never rebuilt.
 */
package com.tencent.reading.mediacenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tencent.reading.rss.RssContentView;

import java.util.ArrayList;
import java.util.List;

public class ContentPagerAdapter extends PagerAdapter {
    private ArrayList<android.view.View> views = new ArrayList<>();
    public int count;

    public ContentPagerAdapter(List<RssContentView> views) {
        this.views.addAll(views);
        count = views.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A page matches only when the key is the very view that instantiateItem returned.
        return view.equals(o);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // Positions beyond the list attach nothing and return a null key.
        if (views != null && views.size() > position) {
            view = views.get(position);
            container.addView(view);
        }
        //展示缓存的view
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
