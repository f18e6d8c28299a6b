/*
 * Pager adapter over a fragment list that the owner assigns after construction through the public
 * fragments field.
 */
package com.tencent.reading.articlehistory;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class HistoryPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<Fragment> fragments;

    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // An unset list or an out-of-range position returns null instead of throwing, and count is
        // 0 while the list is unset.
        if (this.fragments == null || position < 0 || position >= this.fragments.size()) {
            return null;
        }
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        if (this.fragments != null) {
            return this.fragments.size();
        }
        return 0;
    }
}
