/*
 * Builds every tab's fragment once, in the constructor, from the tabs MediaTabManager holds at
 * that moment, and records the fragment the pager shows as primary.
 */
package com.tencent.reading.mediacenter.bixin;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaPagerAdapter extends FragmentPagerAdapter {

    public Fragment currentFragment;
    private List<Fragment> fragments = new ArrayList<>();

    public MediaPagerAdapter(FragmentManager fm) {
        super(fm);
        // The fragment list is a snapshot. MediaTabManager.refresh must run before this
        // constructor, and later refreshes do not change this adapter's pages.
        for (MediaTab tab : MediaTabManager.getInstance().getTabs()) {
            fragments.add(tab.createPage());
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (ListUtils.hasIndex(fragments, position)) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Gives callers the visible page's fragment. It stays null until the pager first sets a
        // primary item.
        currentFragment = (Fragment) object;
    }

}
