/*
 * Marks a news item as read when a suffix-scoped broadcast arrives. It stores the flag through
 * NewsReadPrefs and then redraws the attached expandable list so its rows show the new state.
 */
package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseExpandableListAdapter;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.shareprefrence.NewsReadPrefs;

public class SpecialNewsHadReadReceiver extends BroadcastReceiver {
    private String actionSuffix;
    private BaseExpandableListAdapter adapter;

    public SpecialNewsHadReadReceiver() {
    }

    public SpecialNewsHadReadReceiver(String actionSuffix, BaseExpandableListAdapter adapter) {
        this.actionSuffix = actionSuffix;
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The suffix ties a receiver to one sender; with the no-argument constructor the null
        // suffix is appended as the text "null".
        if (intent.getAction().equals("news_had_read_special_broadcast" + actionSuffix)) {
            // The "news_id" extra carries a whole Item, and its id is the key stored as read.
            Item item = intent.getExtras().getParcelable("news_id");
            NewsReadPrefs.markRead(item.getId());
            if(adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
