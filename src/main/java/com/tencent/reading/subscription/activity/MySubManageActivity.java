/*
 * Builds a subscription management screen with a title bar and two tabs, subscribed and
 * recommended, each backed by its own SubDiscoverFragment. The tab labels and fragments are built
 * as two parallel lists, the tabs are added to the TabLayout, and a SubPagerAdapter pairs each
 * fragment with its label in the ViewPager. setupWithViewPager then keeps the tab selection and
 * the swiped page in step.
 */
package com.tencent.reading.subscription.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.subscription.fragment.SubDiscoverFragment;
import com.tencent.reading.subscription.fragment.SubPagerAdapter;
import com.tencent.reading.subscription.view.TabLayout;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;

import java.util.ArrayList;

/**
 * 订阅管理
 */

public class MySubManageActivity extends BaseActivity {

    private View rootView;
    private TitleBar titleBar;
    private TabLayout tabLayout;        //tab layout
    private ViewPager contentPager;        //view pager
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sub_manage);
        rootView = findViewById(R.id.activity_root);
        titleBar = findViewById(R.id.title_bar_tb);
        tabLayout = findViewById(R.id.tablayout);
        contentPager = findViewById(R.id.content_vp);
        ArrayList<String> tabLabel = new ArrayList<>();
        tabLabel.add(getString(R.string.page_title_subscribeed));
        tabLabel.add(getString(R.string.page_title_recommend));
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // The count of 2 matches the two labels above; the adapter pairs fragment i with label i,
        // so both lists must stay the same length.
        for (int i = 0; i < 2; i++) {
            SubDiscoverFragment mf = new SubDiscoverFragment();
            Bundle bundle1 = new Bundle();
            // Each fragment gets a "content" argument of "Content-0" or "Content-1" according to
            // its position.
            bundle1.putString("content", "Content-" + i);
            mf.setArguments(bundle1);
            fragmentList.add(mf);
        }
        //将标题名称设置到tabLayout中
        for (String tab: tabLabel) {
            TabLayout.Tab tl = tabLayout.newTab();
            tl.setText(tab);
            tabLayout.addTab(tl);
        }
        //创建viewpager的适配器
        SubPagerAdapter adapter = new SubPagerAdapter(getSupportFragmentManager(), fragmentList, tabLabel);
        //绑定适配器到viewpager
        contentPager.setAdapter(adapter);
        //设置tabLayout和viewpager联动
        tabLayout.setupWithViewPager(contentPager);
        // Immersive padding is applied to the whole root view, with mode argument 1 rather than
        // the 0 used by the tag page.
        ImmersiveHelper.applyImmersivePadding(rootView, this, 1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
