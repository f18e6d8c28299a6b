/*
 * Debug screen whose four buttons call DeviceSubDbHelper directly. They insert one item twice,
 * rebuild the stored list from RssMediaDataManager's current subscriptions, wipe everything, or
 * read every row back. Each click handler does its database work first and then reports the click
 * to EventCollector.
 */
package com.tencent.reading.subscription.ds.media;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.data.RssMediaDataManager;

import java.util.List;

public class TestDsActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test_ds);

    findViewById(R.id.testDuplicateAdd).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Builds a single item by hand so the duplicate-insert case can be triggered with a known
        // chlid.
        RssCatListItem item = new RssCatListItem();
        item.chlid = "111111111111";
        item.chlname = "wsw";

        DeviceSubDbHelper.getInstance().insertItem(item);

        // The same object is changed and inserted again, so both inserts carry the same chlid with
        // different names, which exercises how insertItem treats a repeated id.
        item.chlname = "wyz";

        DeviceSubDbHelper.getInstance().insertItem(item);
        EventCollector.getInstance().onViewClicked(v);
      }
    });

    findViewById(R.id.testForceUpdate).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Empties the store before writing the in-memory current subscription list, so the stored
        // copy ends up matching that list.
        DeviceSubDbHelper.getInstance().clearAll();

        List<RssCatListItem> list = RssMediaDataManager.getInstance().getCurrentRssMediaList();
        DeviceSubDbHelper.getInstance().replaceAll(list);
        EventCollector.getInstance().onViewClicked(v);
      }
    });

    findViewById(R.id.testClear).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DeviceSubDbHelper.getInstance().clearAll();
        EventCollector.getInstance().onViewClicked(v);
      }
    });

    findViewById(R.id.getall).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads every stored item back from the helper.
        List<RssCatListItem> list =   DeviceSubDbHelper.getInstance().getAllItems();
        for (RssCatListItem item : list) {

        }
        EventCollector.getInstance().onViewClicked(v);
      }
    });
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Forwards configuration changes to the reporting collector after the framework handles them.
    EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
  }
}
