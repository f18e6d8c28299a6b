/*
 * Screen that lists the BossDisplayItem entries held by BossDisplayStorage in an expandable list.
 * onCreate inflates the layout, binds the views, attaches BossDisplayAdapter and wires the title
 * bar. It then copies the stored items into the adapter. onStop asks the same storage to flush.
 */
package com.tencent.reading.report.bossdisplay;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.reading.R;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;

import java.util.ArrayList;

public class BossDisplayActivity extends BaseActivity {

    private TitleBar titleBar;
    private ExpandableListView listView;
    private BossDisplayAdapter adapter;
    private BossDisplayHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_display);
        // The order matters: views can only be found after setContentView, and initAdapter and
        // initTitleBar use the listView and titleBar fields that initViews sets.
        initViews();
        initAdapter();
        initTitleBar();
        helper = new BossDisplayHelper(this);
        loadDisplayItems();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.debug_title);
        listView = (ExpandableListView) findViewById(R.id.eplistview);
        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    private void initAdapter() {
        adapter = new BossDisplayAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initTitleBar() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BossDisplayActivity.this.quitActivity();
            }
        });
        // INVISIBLE rather than GONE, so the hidden button still takes its space in the bar.
        titleBar.getRightBtn().setVisibility(View.INVISIBLE);
    }

    private void loadDisplayItems() {
        // Items are copied into a fresh list, so the adapter holds its own list rather than the
        // collection storage returned; notifyDataSetChanged then redraws it.
        ArrayList<BossDisplayItem> items = new ArrayList<>();
        items.addAll(BossDisplayStorage.getInstance(this).loadItems());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BossDisplayStorage.getInstance(this).flush();
    }
}
