/*
 * Stand-in for the video SDK's reporting module (an analytics SDK, outside code that no registry
 * serves): it takes the app's calls and reports nothing.
 */
package com.tencent.qqlive.module.videoreport.collect;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

public class EventCollector {

    private static final EventCollector INSTANCE = new EventCollector();

    public static EventCollector getInstance() {
        return INSTANCE;
    }

    public void onViewClicked(View view) {
    }

    public void onActivityDispatchTouchEvent(Activity activity, MotionEvent event, boolean result, boolean beforeDispatch) {
    }

    public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onListGetView(int position, View convertView, ViewGroup parent, long itemId) {
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void onListScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
