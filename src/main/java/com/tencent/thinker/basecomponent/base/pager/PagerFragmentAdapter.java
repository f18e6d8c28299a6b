/*
 * ViewPager adapter that builds one fragment per PagerItem on demand and remembers which fragment
 * is currently shown. Saved page state is ignored on restore, and every existing page is treated
 * as gone on each data change, so pages are rebuilt from the items.
 */
package com.tencent.thinker.basecomponent.base.pager;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tencent.reading.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * pager的基础adapter
 */
public class PagerFragmentAdapter<D extends TabData> extends FragmentStatePagerAdapter {
    List<PagerItem<D, Fragment>> items = new ArrayList<>();
    private Fragment currentFragment;

    public PagerFragmentAdapter(FragmentManager supportFragmentManager, List<PagerItem<D, Fragment>> items) {
        super(supportFragmentManager);
        // A null or empty list becomes a fresh empty one; otherwise the caller's list is kept by
        // reference, so later changes to it show up after notifyDataSetChanged.
        if (CollectionUtils.isEmpty(items)) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }


    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this when a position has no live fragment, so each call
        // creates a new fragment.
        return items.get(position).createPage();
    }

    @Override
    public int getCount() {
        return CollectionUtils.getSize(items);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null data value gives an empty title.
        TabData data = items.get(position).getData();
        return data != null ? data.getTabName() : "";
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // 不恢复已保存的页面状态
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The shown fragment is remembered for getCurrentFragment and explicitly marked
        // user-visible.
        currentFragment = (Fragment) object;

        // 下面代码用于实现fragment可见性接口
        if (currentFragment != null) {
            currentFragment.setUserVisibleHint(true);
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * 始终返回POSITION_NONE，数据更新时页面全部重建。
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
