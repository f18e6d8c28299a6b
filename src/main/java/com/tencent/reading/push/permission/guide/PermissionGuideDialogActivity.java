/*
 * Shows the permission guide as a paged dialog with one page per permission not yet granted,
 * chosen from the flags cached in PermissionGuideState: notifications first, then location.
 * initFragments must run before initViews, because the adapter, the page listener and the dot
 * indicator all depend on the list and listener it builds. The main button hands off to the
 * current page's PermissionAction, while skip just reports and closes. Each onResume marks a
 * report as pending, so PermissionGuideState.reportIfPending can later compare permission states
 * from before and after the guide.
 */
package com.tencent.reading.push.permission.guide;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.push.permission.guide.a.LocationPermissionFragment;
import com.tencent.reading.push.permission.guide.a.NotificationPermissionFragment;

import java.util.ArrayList;

public class PermissionGuideDialogActivity extends FragmentActivity {
    /**
     * Kept as the base adapter type; the main button reads the current page's fragment back
     * through its getItem.
     */
    public FragmentStatePagerAdapter mAdapter;
    public ArrayList<Fragment> mFragmentList;
    public ViewPager mViewPager;
    private View firstPoint;
    private ViewGroup pointContainer;
    private ViewPager.OnPageChangeListener pageListener;
    private TextView nextButton;
    private View secondPoint;
    private TextView skipButton;

    /**
     * Two dots for two possible pages: page 0 makes the first dot white and the second red, page 1
     * swaps them, and any other index leaves both unchanged.
     */
    public void changeSlidingPointBg(final int n) {
        switch (n) {
            case 0:
                this.firstPoint.setBackgroundResource(R.drawable.point_shape_white);
                this.secondPoint.setBackgroundResource(R.drawable.point_shape_red);
                break;
            case 1:
                this.firstPoint.setBackgroundResource(R.drawable.point_shape_red);
                this.secondPoint.setBackgroundResource(R.drawable.point_shape_white);
                break;
        }
    }

    /**
     * Both flags false gives [notification, location]; one false gives a single page; both true
     * gives an empty list and a dialog with no pages.
     */
    private void initFragments() {
        this.mFragmentList = new ArrayList<Fragment>();
        if (!PermissionGuideState.notifyAllowed) {
            this.mFragmentList.add(new NotificationPermissionFragment());
        }
        if (!PermissionGuideState.locationAllowed) {
            this.mFragmentList.add(new LocationPermissionFragment());
        }
        // Built here rather than in initViews, which attaches it; if the order were reversed, a
        // null listener would be set.
        this.pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(final int n) {
            }

            @Override
            public void onPageScrolled(final int n, final float n2, final int n3) {
            }

            @Override
            public void onPageSelected(final int n) {
                PermissionGuideDialogActivity.this.changeSlidingPointBg(n);
            }
        };
    }

    private void initViews() {
        this.firstPoint = this.findViewById(R.id.point_one);
        this.secondPoint = this.findViewById(R.id.point_two);
        (this.skipButton = (TextView) this.findViewById(R.id.tv_skip)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public void onClick(final View view) {
                PermissionGuideBoss.reportButtonClick("key_skip_btn");
                PermissionGuideDialogActivity.this.finish();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        this.mViewPager = (ViewPager) this.findViewById(R.id.view_pager);
        final GuidePagerAdapter adapter;
        this.mAdapter = (FragmentStatePagerAdapter) (adapter = new GuidePagerAdapter(this.getSupportFragmentManager()));
        this.mViewPager.setAdapter(adapter);
        this.mViewPager.setOnPageChangeListener(this.pageListener);
        this.pointContainer = (ViewGroup) this.findViewById(R.id.two_point);
        final ViewGroup pointContainer = this.pointContainer;
        int visibility;
        // The dots are shown (0, VISIBLE) only when there are two pages; with zero or one page
        // they are hidden (8, GONE), since there is nothing to swipe to.
        if (this.mFragmentList != null && this.mFragmentList.size() > 1) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        pointContainer.setVisibility(visibility);
        (this.nextButton = (TextView) this.findViewById(R.id.bottom_main_btn)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public void onClick(final View view) {
                // With an empty list, getItem(0) returns a plain Fragment that is not a
                // PermissionAction, so the click only reaches the event collector.
                if (PermissionGuideDialogActivity.this.mAdapter.getItem(PermissionGuideDialogActivity.this.mViewPager.getCurrentItem()) instanceof PermissionAction) {
                    ((PermissionAction) PermissionGuideDialogActivity.this.mAdapter.getItem(PermissionGuideDialogActivity.this.mViewPager.getCurrentItem())).performAction();
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        // The collector is told about the touch twice: before dispatch with a false result, then
        // after with the real result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, false, true);
        final boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, motionEvent, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dialog_activity_permission_guide);
        // Requests portrait (orientation value 1) on every API level except 26, where the
        // orientation is left unchanged.
        if (26 != Build.VERSION.SDK_INT) {
            this.setRequestedOrientation(1);
        }
        this.initFragments();
        this.initViews();
    }

    protected void onResume() {
        super.onResume();
        // Set on every resume, including a return from a settings screen, so a report stays
        // pending until reportIfPending clears it.
        PermissionGuideState.reportPending = true;
        PermissionGuideBoss.reportDialogShown(PermissionGuideState.notifyAllowed, PermissionGuideState.locationAllowed);
    }

    public interface PermissionAction {
        void performAction();
    }

    private class GuidePagerAdapter extends FragmentStatePagerAdapter {
        private GuidePagerAdapter(final FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Returns 0 when the list has not been built yet.
         */
        public int getCount() {
            int size;
            if (PermissionGuideDialogActivity.this.mFragmentList != null) {
                size = PermissionGuideDialogActivity.this.mFragmentList.size();
            } else {
                size = 0;
            }
            return size;
        }

        /**
         * An out-of-range or missing index gives a new empty Fragment instead of throwing.
         */
        public Fragment getItem(final int n) {
            if (PermissionGuideDialogActivity.this.mFragmentList != null && n >= 0 && n < PermissionGuideDialogActivity.this.mFragmentList.size()) {
                return PermissionGuideDialogActivity.this.mFragmentList.get(n);
            }
            return new Fragment();
        }
    }
}
