/*
 * Serves a fixed list of fragments and a parallel list of tab titles to a ViewPager, so page i
 * uses fragments.get(i) and titles.get(i). Restoring saved pager state is skipped, and getFragment
 * offers a bounds-checked lookup that returns null where getItem would throw.
 */
package com.tencent.reading.subscription.fragment;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * 构造
     *
     * @param fm 支持类包中的FragmentManager
     */
    public ChannelPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least as many entries as fragments, or this throws for the later
        // pages.
        return titles.get(position);
    }

    public Fragment getFragment(int position) {
        int fragmentSize = fragments.size();
        if (position >= 0 && position < fragmentSize) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        //do nothing
    }
}
