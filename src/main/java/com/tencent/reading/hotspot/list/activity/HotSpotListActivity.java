/*
 * Opens the hot-spot list screen. start packs an Item and an entry-source string into the
 * launching Intent, and onCreate passes those same extras on as arguments to a HotSpotListFragment
 * placed in hot_spot_list_container. An existing fragment is reused when the fragment manager
 * still holds one, so none is added twice. Back presses go through quitActivity.
 */
package com.tencent.reading.hotspot.list.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.tencent.reading.R;
import com.tencent.reading.hotspot.list.fragment.HotSpotListFragment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.AbsDetailActivity;
import com.tencent.reading.utils.ActivityHelper;

public class HotSpotListActivity extends AbsDetailActivity {

    HotSpotListFragment fragment;

    public static void start(Context context, Item item, String from) {
        Intent intent = new Intent(context, HotSpotListActivity.class);
        // The key must match what HotSpotListFragment.readArguments reads, and the cast picks the
        // Parcelable overload of putExtra.
        intent.putExtra("com.tencent.reading.detail", (Parcelable) item);
        intent.putExtra("hot_spot_list_entry_source", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_spot);

        fragment = (HotSpotListFragment) getSupportFragmentManager().findFragmentById(R.id.hot_spot_list_container);
        if (fragment == null) {
            fragment = HotSpotListFragment.newInstance(getEntryArguments());
            ActivityHelper.addFragment(getSupportFragmentManager(), fragment, R.id.hot_spot_list_container);
        }
    }

    @Override
    public void onBackPressed() {
        quitActivity();
    }

    private Bundle getEntryArguments() {
        return getIntent() == null ? null : getIntent().getExtras();
    }
}
