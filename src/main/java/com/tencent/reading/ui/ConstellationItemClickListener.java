/*
 * Relies on the activity's starList and its quitActivity; the listener itself keeps only the
 * activity.
 */
package com.tencent.reading.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.reading.model.pojo.StarItem;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;

/**
 * 点选一个星座：记下它（星座频道和星座页读 ChannelVersionPrefs 的 star sign），把中文名交回给
 * 打开本页的星座页（"star_sign_select_record_chname"），然后关闭本页。
 */
class ConstellationItemClickListener implements AdapterView.OnItemClickListener {

    private final ConstellationActivity activity;

    ConstellationItemClickListener(ConstellationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes starList directly, so the grid must show that list in the same
        // order.
        StarItem star = activity.starList.get(position);
        ChannelVersionPrefs.saveStarSign(star.getName());
        Intent result = new Intent();
        result.putExtra("star_sign_select_record_chname", star.getName_china());
        // The result is set before quitActivity so that it goes back with the closing page.
        activity.setResult(Activity.RESULT_OK, result);
        activity.quitActivity();
    }
}
