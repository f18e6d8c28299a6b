/*
 * Pager adapter that creates every page fragment up front, one per PageManager item and in the
 * same order, keeps them for its whole life, and records the fragment the pager last made primary.
 */
package com.tencent.reading.mediacenter.bixin;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.reading.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PagerAdapter2 extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private Fragment currentFragment;

    public PagerAdapter2(FragmentManager fragmentManager) {
        super(fragmentManager);
        // The item list is read only here; a later PageManager.init does not change this adapter's
        // pages or count.
        ArrayList<MediaPageItem> items = PageManager.getInstance().getPageItems();
        for (MediaPageItem item : items) {
            fragments.add(item.create());
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when CollectionUtils.isValidIndex rejects the position.
        if (CollectionUtils.isValidIndex(fragments, position)) {
            return fragments.get(position);
        }
        return null;

    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The object the pager passes here is one of the fragments from getItem;
        // getCurrentFragment returns null until the first call.
        this.currentFragment = (Fragment) object;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
