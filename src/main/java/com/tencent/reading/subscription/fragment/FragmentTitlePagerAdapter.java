/*
 * Feeds a ViewPager from two parallel lists supplied by the caller: the fragment for each page and
 * the tab title at the same index. The page count comes from the fragment list alone, so the title
 * list must hold at least as many entries or getPageTitle throws for the extra positions.
 */
package com.tencent.reading.subscription.fragment;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * sub tab fragment 的adapter
 */

public class FragmentTitlePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments,
                                     List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * Left empty, so state the base adapter saved is never applied back; the pages always come
     * from the fragment list passed to the constructor.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Bounds-checked lookup that returns null for a position outside the list, for example -1 or
     * size, where getItem would throw.
     */
    public Fragment getFragmentAt(int position) {
        int size = fragments.size();
        if (position >= 0 && position < size) {
            return fragments.get(position);
        }

        return null;
    }
}
