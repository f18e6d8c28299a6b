/*
 * Holds one main page's state: its page id, requested sub-page, start intent, lazily created
 * fragment and argument bundle. Equality depends only on pageId, so two infos for the same page
 * are equal whatever their fragment or sub-page. detachFragment removes the fragment and drops the
 * reference, so the next lookup builds a new one. removeFragment removes it but keeps the
 * reference.
 */
package com.tencent.reading.module.home.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentInfo {
    public String pageId;
    public String subPageId;
    protected Intent startIntent;
    public MainFragment fragment;
    public Bundle args;

    public FragmentInfo(String pageId, String subPageId, Intent intent) {
        this.pageId = pageId;
        this.subPageId = subPageId;
        this.startIntent = intent;
    }

    @Override
    public boolean equals(Object obj) {
        // Object.equals is identity, so this is a shortcut for the same instance.
        if (super.equals(obj)) {
            return true;
        }
        if (!(obj instanceof FragmentInfo)) {
            return false;
        }
        FragmentInfo otherInfo = (FragmentInfo) obj;
        return pageId.equals(otherInfo.pageId);
    }

    @Override
    public String toString() {
        return "FragmentInfo{" +
                "mStartIntent=" + startIntent +
                ", mPageId='" + pageId + '\'' +
                ", mSubPageId='" + subPageId + '\'' +
                ", mFragment=" + fragment +
                '}';
    }

    public Bundle getArgs() {
        // Created on first access, so getArgs never returns null and later callers share the same
        // bundle.
        if (args == null) {
            args = new Bundle();
        }
        return args;
    }

    protected void detachFragment(FragmentManager fragmentManager) {
        if (fragment != null) {
            removeFragment(fragmentManager);
            fragment = null;
        }
    }

    protected void removeFragment(FragmentManager fragmentManager) {
        if (fragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(fragment);
            // Allowing state loss lets the removal go through even after the host saved its state;
            // the pending execution below makes it take effect before the method returns.
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }
}
